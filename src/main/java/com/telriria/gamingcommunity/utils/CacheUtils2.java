package com.telriria.gamingcommunity.utils;

import android.content.Context;

import com.telriria.gamingcommunity.core.api.ApiClient;

import java.lang.reflect.Type;

/**
 * A persistent key to JSON store for data shown before the network answers.
 */
public class CacheUtils2 {

    private static final String PREFS = "data_cache";

    public static void put(Context context, String key, String json) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, json).apply();
    }

    public static void saveString(Context context, String key, String json) {
        put(context, key, json);
    }

    /**
     * The stored JSON read as the given type, or null when nothing is stored under the key.
     */
    public static Object get(Context context, String key, Type type) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
        return json == null ? null : ApiClient.getGson().fromJson(json, type);
    }

    public static Object readObject(Context context, String key, Type type) {
        return get(context, key, type);
    }
}
