/*
 * Shared base for the Game tab tests, run on a 400 by 2000 dp screen so that every shown day and
 * match row is bound. Holder lookups and matchRow only see bound rows. openGameTab taps the tab
 * and waits until the first game's page has days. openMatch finds a match's row by scheduleid in
 * the nested day lists, taps it and builds the detail activity from the recorded intent. addChat
 * seeds rows into the server's store, and scrollToEnd and chat read the detail screen's chat
 * adapter.
 */
package com.telriria.gamingcommunity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.telriria.gamingcommunity.AppTest;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.ChatMessage;
import com.telriria.gamingcommunity.core.data.bean.ScheduleList;
import com.telriria.gamingcommunity.stub.StubServer;
import com.telriria.gamingcommunity.ui.activity.MainActivity;
import com.telriria.gamingcommunity.ui.activity.game.ChatRoomAdapter;
import com.telriria.gamingcommunity.ui.activity.game.GameDetailActivity;
import com.telriria.gamingcommunity.ui.fragment.game.GamePageAdapter;
import com.telriria.gamingcommunity.ui.fragment.game.ScheduleItemAdapter;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/** The Game tab's screens, on a screen tall enough to show a whole schedule page. */
@Config(qualifiers = "w400dp-h2000dp")
public abstract class GameTest extends AppTest {

    /** Opens the Game tab and returns its first game's schedule list once it has loaded. */
    protected static RecyclerView openGameTab(MainActivity main) {
        // The list exists before its data arrives, so the wait polls the adapter until it has
        // days.
        main.findViewById(R.id.tab_game).performClick();
        settle();
        RecyclerView list = main.findViewById(R.id.rv_schedule_page);
        waitFor(() -> !days(list).isEmpty());
        settle();
        return list;
    }

    protected static List<ScheduleList.ScheduleListBean> days(RecyclerView list) {
        // getData is the adapter's data list, read as it is at the time of the call.
        return ((GamePageAdapter) list.getAdapter()).getData();
    }

    /** Taps the row of the match among the shown days and returns the detail screen it opens. */
    protected static ActivityController<GameDetailActivity> openMatch(MainActivity main, RecyclerView list, int scheduleid) {
        // Only rows in bound nested lists can be found.
        View row = matchRow(list, scheduleid);
        if (row == null) {
            fail("match " + scheduleid + " not shown");
        }
        row.performClick();
        // Consumes the intent that the tap recorded on the main activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<GameDetailActivity> detail = Robolectric.buildActivity(GameDetailActivity.class, intent).setup();
        settle();
        return detail;
    }

    /** Adds messages "第1条" .. "第n条" of user 4 to the match's room, oldest first. */
    protected static void addChat(int scheduleid, int n) {
        // Messages are appended in order 1..n with the same uid and ctime. n of 0 adds nothing.
        for (int i = 1; i <= n; i++) {
            JsonObject message = new JsonObject();
            message.addProperty("scheduleid", scheduleid);
            message.addProperty("uid", 4);
            message.addProperty("message", "第" + i + "条");
            message.addProperty("ctime", "20:00");
            StubServer.store().chat.add(message);
        }
    }

    /** Scrolls the chat to its end until no more pages come. */
    protected static void scrollToEnd(GameDetailActivity detail) {
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        // The -1 start guarantees at least one pass. The loop stops after a scroll and settle
        // leave the size unchanged, meaning no further page arrived.
        for (int size = -1; size != chat(detail).size(); ) {
            size = chat(detail).size();
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            settle();
        }
    }

    /** The rows of the detail screen's chat. */
    protected static List<ChatMessage> chat(GameDetailActivity detail) {
        return ((ChatRoomAdapter) ((RecyclerView) detail.findViewById(R.id.recycler_view)).getAdapter()).getData();
    }

    /**
     * Depth-first search that returns the first matching row, or null. A RecyclerView using
     * ScheduleItemAdapter is searched through its adapter data and is not descended into. Any
     * other ViewGroup, including other RecyclerViews, is searched child by child.
     */
    private static View matchRow(View view, int scheduleid) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ScheduleItemAdapter) {
            RecyclerView matches = (RecyclerView) view;
            List<ScheduleList.ScheduleListBean.ListBean> data = ((ScheduleItemAdapter) matches.getAdapter()).getData();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getScheduleid() == scheduleid) {
                    return matches.findViewHolderForAdapterPosition(i).itemView;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = matchRow(((ViewGroup) view).getChildAt(i), scheduleid);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }
}
