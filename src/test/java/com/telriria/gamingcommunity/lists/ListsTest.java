/*
 * Shared steps for tests of the lists under the Mine tab. They open a screen by tapping one of
 * that tab's rows, read a list's BaseQuickAdapter and row texts, and wait for an exact item count.
 * assertStarted checks which screen was started next and with which int extra; it consumes that
 * intent, so calls check starts in order.
 */
package com.telriria.gamingcommunity.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriria.gamingcommunity.AppTest;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.ui.activity.MainActivity;

/** Steps shared by the tests of the Mine tab's lists. */
abstract class ListsTest extends AppTest {

    /** Taps the row of the Mine tab and returns the screen it opened. */
    static <T extends Activity> T open(MainActivity main, int rowId, Class<T> type) {
        main.findViewById(R.id.tab_mine).performClick();
        // settle lets the Mine tab show before its row is tapped.
        settle();
        main.findViewById(rowId).performClick();
        return startedActivity(main, type);
    }

    static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /** Waits until the list's adapter holds that many items. */
    static void waitForItems(RecyclerView list, int count) {
        // Only an exact count ends the wait, not a larger one.
        waitFor(() -> adapter(list).getData().size() == count);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Checks that the activity started the screen last, with this int extra, and returns it. */
    static Intent assertStarted(Activity from, Class<?> type, String extra, int value) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // A null extra skips the extra check, for screens started without one.
        if (extra != null) {
            // The default of -1 makes a missing extra fail unless -1 is the expected value.
            assertEquals(value, intent.getIntExtra(extra, -1));
        }
        return intent;
    }
}
