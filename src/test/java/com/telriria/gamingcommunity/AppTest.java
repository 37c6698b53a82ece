/*
 * Gives every Robolectric test a fresh StubServer and an ApiClient aimed at it, plus helpers that
 * turn asynchronous answers into steady screens. startServer runs before each test body, so server
 * is always set when a test starts. It also resets static library state that would otherwise leak
 * from one test into the next. Answers come back on the server's thread and are then posted to the
 * main looper, so waitFor and settle keep draining that looper while they poll. startMain,
 * startedActivity and row all end in settle, so views are bound and laid out before anything is
 * asserted. texts flattens a view tree into the visible strings that screen checks compare.
 */
package com.telriria.gamingcommunity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.requstbody.LoginRequestBody;
import com.telriria.gamingcommunity.core.data.bean.User;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.stub.StubServer;
import com.telriria.gamingcommunity.ui.activity.MainActivity;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: each test gets a fresh REST stand-in on a free port, the app's client
 * pointed at it, and helpers to wait for answers and read the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Replaced before every test; subclasses read its store to seed or inspect data.
     */
    protected StubServer server;

    /**
     * Each test starts as a fresh process would: no push registration id yet, no platform app
     * installed, and taps taken (ButterKnife ignores taps until a posted runnable, lost when a test
     * ends, re-enables them).
     */
    @Before
    public void startServer() throws Exception {
        // The field is static, so the set call passes null as its target.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // registrationId is an instance field, so it is cleared on the PushAgent singleton that
        // getInstance returns.
        Field id = PushAgent.class.getDeclaredField("registrationId");
        id.setAccessible(true);
        id.set(PushAgent.getInstance(null), null);
        // Every platform starts out not installed and with no platform info, so any test that
        // needs a platform must set it itself.
        for (SHARE_MEDIA platform : new SHARE_MEDIA[] {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA}) {
            UMShareAPI.setInstalled(platform, false);
            UMShareAPI.setPlatformInfo(platform, null);
        }
        // Port 0 lets the system pick a free port, and init must come after start so that getPort
        // already reports the chosen one.
        server = new StubServer().start(0);
        ApiClient.init("http://127.0.0.1:" + server.getPort() + "/");
    }

    @After
    public void stopServer() {
        // Runs even when a test has already stopped the server itself, as CoreTest's
        // network-failure test does.
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds (answers arrive from the server's thread).
     */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 s. The looper is drained before each check, so a condition that
        // already holds returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked only after the condition, so a condition first met after the deadline has
            // passed still succeeds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending requests finish: waits until the main looper stays empty for a moment. */
    public static void settle() {
        // quiet counts milliseconds of back-to-back idle checks, and any busy check resets it to
        // 0. It therefore returns only after 15 straight 20 ms rounds that each end idle. There is
        // no overall timeout.
        long quiet = 0;
        while (quiet < 300) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 20 : 0;
        }
    }

    protected MainActivity startMain() {
        // setup drives create, start and resume, and settle then lets the screen's first requests
        // answer.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller.get();
    }

    /** Signs a seeded user in through the server, as the login screen does. */
    protected User signIn(String phone, String password) {
        // blockingFirst waits on the test thread for the first response rather than going through
        // the main looper. The session is then stored, so later requests carry the user's token.
        User user = ApiClient.getApiService()
                .login(new LoginRequestBody(phone, password, "test-device")).blockingFirst().getData();
        UserManager.getInstance().login(user);
        return user;
    }

    /** The activity that the given one started last, built and shown. */
    protected static <T extends Activity> T startedActivity(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the recorded intent, so the next call returns a later
        // start or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        // Building from the recorded intent passes its extras to the new activity.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The row at the adapter position, scrolled to and laid out. */
    public static View row(RecyclerView list, int position) {
        // Only bound rows have a holder, so the scroll and settle must come before the lookup.
        list.scrollToPosition(position);
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, holder != null);
        return holder.itemView;
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every shown text under the view, depth first. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree. Empty TextViews are
     * skipped too. Parents come before their children in depth-first order.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
