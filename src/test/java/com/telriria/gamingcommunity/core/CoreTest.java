/*
 * Tests how BaseObserver routes answers and how UserManager keeps and gates the session. Recorder
 * subclasses BaseObserver and logs onSuccess and finishLoading in call order. request composes a
 * call with bindActivity, subscribes the recorder and polls until one of the finish entries
 * appears. Tests then compare the whole log, the latest toast and the session state for
 * successful, rejected, expired-token and unreachable-server cases, and for a simulated restart.
 */
package com.telriria.gamingcommunity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telriria.gamingcommunity.AppTest;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.BaseResponse;
import com.telriria.gamingcommunity.core.api.requstbody.LoginRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.PersonalHomePageRequestBody;
import com.telriria.gamingcommunity.core.data.bean.PersonalPage;
import com.telriria.gamingcommunity.core.data.bean.User;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.activity.MainActivity;
import com.telriria.gamingcommunity.ui.activity.login.LoginActivity;
import com.telriria.gamingcommunity.utils.RxTransformers;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/** The request plumbing and the session that every screen rests on. */
public class CoreTest extends AppTest {

    /** Records what BaseObserver hands on; onSuccess and finishLoading in call order. */
    private static class Recorder<T> extends BaseObserver<T> {
        /**
         * Entries look like "success <message>" and "finish <true|false>". Tests compare
         * list.toString(), so order and count both matter.
         */
        final List<String> calls = new ArrayList<>();

        Recorder(MainActivity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(T data, String message) {
            calls.add("success " + message);
        }

        @Override
        public void finishLoading(boolean success) {
            // super runs first so the base handling still happens before the call is logged.
            super.finishLoading(success);
            calls.add("finish " + success);
        }
    }

    /**
     * The wait ends on either finish entry, so a failed request also returns instead of timing
     * out.
     */
    private <T> Recorder<T> request(MainActivity main, Observable<BaseResponse<T>> call) {
        Recorder<T> recorder = new Recorder<>(main);
        call.compose(RxTransformers.bindActivity(main)).subscribe(recorder);
        waitFor(() -> recorder.calls.contains("finish true") || recorder.calls.contains("finish false"));
        return recorder;
    }

    @Test
    public void answersRouteBySuccessFailureAndExpiredToken() {
        MainActivity main = startMain();
        Recorder<User> ok = request(main, ApiClient.getApiService().login(new LoginRequestBody("13800000001", "123456", "d")));
        // A good login logs the server's message and then finish true. ArrayList.toString renders
        // this as "[a, b]".
        assertEquals("[success 登录成功, finish true]", ok.calls.toString());

        Recorder<User> wrong = request(main, ApiClient.getApiService().login(new LoginRequestBody("13800000001", "bad", "d")));
        // A rejected password never reaches onSuccess. The server's message is shown as a toast
        // instead.
        assertEquals("[finish false]", wrong.calls.toString());
        assertEquals("密码错误", lastToast());

        User user = signIn("13800000001", "123456");
        // Only the server forgets the token, so the client still counts as signed in until the
        // next answer reports expiry and the session is dropped.
        server.getStore().signOut(user.getToken());
        Recorder<PersonalPage> expired = request(main,
                ApiClient.getApiService().getPersonalHomePage(new PersonalHomePageRequestBody(user.getUid(), 1)));
        assertEquals("[finish false]", expired.calls.toString());
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals("登录已过期，请重新登录", lastToast());
    }

    @Test
    public void networkFailureIsShownAndEndsTheRequest() {
        MainActivity main = startMain();
        // Stopped before the request, so the call fails to connect and ends with finish false and
        // the network toast.
        server.stop();
        Recorder<User> down = request(main, ApiClient.getApiService().login(new LoginRequestBody("13800000001", "123456", "d")));
        assertEquals("[finish false]", down.calls.toString());
        assertEquals("网络连接失败，请检查网络", lastToast());
    }

    @Test
    public void sessionSurvivesARestartAndGatesActions() {
        MainActivity main = startMain();
        // When signed out, requireLogin returns false and starts LoginActivity for result with
        // request code 1. That start is read once from the for-result record and once from the
        // plain one.
        assertFalse(UserManager.requireLogin(main));
        assertEquals(1, shadowOf(main).getNextStartedActivityForResult().requestCode);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        User user = signIn("13800000002", "123456");
        // Calling init again reloads the stored session as a restart would. Getting the same token
        // back shows that login persisted it.
        UserManager.getInstance().init(RuntimeEnvironment.getApplication());
        assertEquals(user.getToken(), UserManager.getInstance().getToken());
        assertTrue(UserManager.requireLogin(main));
        // When signed in, requireLogin starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        UserManager.getInstance().logout();
        // logout also clears the stored copy, so a reload finds no user.
        UserManager.getInstance().init(RuntimeEnvironment.getApplication());
        assertNull(UserManager.getInstance().getCurrentUser());
    }
}
