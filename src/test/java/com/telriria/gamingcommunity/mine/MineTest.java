/*
 * Builds one main screen per test, only when first needed, and keeps its controller so the Mine
 * tab can be reopened and the screen taken through stop and start again. The static helpers click,
 * read and fill views and answer the latest dialog, each letting queued main-thread work run
 * before the test looks. mine() and comeBack() both rely on main(), so comeBack() needs main() to
 * have run first, or mainController is still null.
 */
package com.telriria.gamingcommunity.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telriria.gamingcommunity.AppTest;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Helpers of the Mine tab's tests: the main screen kept by its controller, so a test can leave it
 * and come back (the Mine tab refreshes on start).
 */
abstract class MineTest extends AppTest {

    /**
     * Null until main() first runs; one instance then serves the whole test.
     */
    ActivityController<MainActivity> mainController;

    MainActivity main() {
        if (mainController == null) {
            // setup() takes the activity to resumed and shown; settle() then runs what its start
            // queued.
            mainController = Robolectric.buildActivity(MainActivity.class).setup();
            settle();
        }
        return mainController.get();
    }

    /** Opens the Mine tab and answers its root view. */
    View mine() {
        click(main().findViewById(R.id.tab_mine));
        // The Mine tab's fragment is found by the tag "tab4", after the click has shown it.
        return main().getSupportFragmentManager().findFragmentByTag("tab4").getView();
    }

    /** The main screen goes to the back and comes to the front again. */
    void comeBack() {
        mainController.pause().stop().restart().start().resume();
        settle();
    }

    /** A click, then what it set going (the click debouncer lets the next click in only then). */
    static void click(View view) {
        view.performClick();
        settle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Sets the text directly with no key events, so text watchers on the field fire from setText
     * alone.
     */
    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Presses the positive button of the alert dialog shown last. */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    static Dialog dialog() {
        // Idles the main looper first, so a dialog posted by the last click is shown before the
        // latest one is taken.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }
}
