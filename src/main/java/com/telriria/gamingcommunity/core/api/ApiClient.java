/*
 * Builds the Retrofit service lazily and caches it in a static field. init must run before the
 * first getApiService call, because Retrofit's builder rejects a null base URL. Both methods
 * synchronize on the class, so a rebuild after init cannot interleave with a read.
 */
package com.telriria.gamingcommunity.core.api;

import com.google.gson.Gson;
import com.telriria.gamingcommunity.core.session.UserManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the app's REST server. The base URL is the string resource api_base_url,
 * handed in by the Application; the signed-in user's token goes with every request in the
 * "token" header.
 */
public class ApiClient {

    public static final String TOKEN_HEADER = "token";

    private static final Gson gson = new Gson();
    private static String baseUrl;
    private static GamingCommunityApi apiService;

    public static synchronized void init(String url) {
        baseUrl = url;
        // Clearing the cache makes the next getApiService build a new client on the new URL; a
        // service obtained earlier keeps the old one.
        apiService = null;
    }

    public static synchronized GamingCommunityApi getApiService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request.Builder request = chain.request().newBuilder();
                        // The token is read on each request, not when the client is built, so
                        // signing in or out takes effect without a rebuild; a null token sends no
                        // header.
                        String token = UserManager.getInstance().getToken();
                        if (token != null) {
                            request.header(TOKEN_HEADER, token);
                        }
                        return chain.proceed(request.build());
                    })
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(GamingCommunityApi.class);
        }
        return apiService;
    }

    public static Gson getGson() {
        return gson;
    }
}
