/*
 * Drives the comment detail screen against the stub server. It opens the screen from a news
 * comment, pages the replies, likes the comment and a reply, and posts replies to the comment and
 * to a reply. It then checks that a comment opened from the user's reply list links back to a
 * screen chosen by the comment's type. The helpers read the replies adapter and the server store,
 * so each step can wait for exactly one more item or one new stored record.
 */
package com.telriria.gamingcommunity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.requstbody.CommentRequestBody;
import com.telriria.gamingcommunity.core.data.bean.Comment;
import com.telriria.gamingcommunity.ui.activity.MainActivity;
import com.telriria.gamingcommunity.ui.activity.group.threads.ThreadsDetailActivity;
import com.telriria.gamingcommunity.ui.activity.home.CommentDetailActivity;
import com.telriria.gamingcommunity.ui.activity.home.HomeNewsDetailActivity;
import com.telriria.gamingcommunity.ui.activity.video.VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A comment's detail: its replies, likes, replying to it and to a reply, and where it came from. */
public class CommentDetailTest extends HomeTest {

    /**
     * Unchecked cast: the list is taken to hold Comment items. The header row is not part of
     * getData, so adapter row n shows data index n - 1.
     */
    private static BaseQuickAdapter<Comment, ?> replies(CommentDetailActivity detail) {
        return (BaseQuickAdapter<Comment, ?>) list(detail).getAdapter();
    }

    /** Types the reply into the sheet that the tap opened and sends it. */
    private static void reply(CommentDetailActivity detail, View tap, String text) {
        // The count is taken before the tap so the wait below ends only when this reply has
        // arrived, whatever the list already held.
        int count = replies(detail).getData().size();
        tap.performClick();
        // The sheet is found as the newest dialog, so the tap passed in must be the one that opens
        // it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.comment_et)).setText(text);
        sheet.findViewById(R.id.publish_tv).performClick();
        waitFor(() -> replies(detail).getData().size() == count + 1);
        assertEquals("发布成功", lastToast());
    }

    private JsonObject lastStored() {
        // New comments are added at the end of the store's list, so its last entry is the one just
        // posted.
        return server.getStore().comments.get(server.getStore().comments.size() - 1);
    }

    @Test
    public void repliesLikesAndReplies() throws Exception {
        // Ten records with tid 1 and rpid 1 are replies to the opened comment. Together with its
        // own replies they give 12, more than the first page of 10 can hold.
        for (int pid = 100; pid < 110; pid++) {
            server.getStore().comments.add(JsonParser.parseString("{\"pid\":" + pid + ",\"type\":1,\"tid\":1,\"rpid\":1,\"npid\":1,"
                    + "\"content\":\"顶" + pid + "\",\"createdUserid\":4,\"createdTime\":\"2024-05-28 08:00:00\"}").getAsJsonObject());
        }
        signIn("13800000001", "123456");
        HomeNewsDetailActivity news = openNewsOne(startMain());
        // Row 1 is the first comment, since row 0 is the article header.
        row(list(news), 1).findViewById(R.id.comment_view).performClick();
        CommentDetailActivity detail = startedActivity(news, CommentDetailActivity.class);
        View header = replies(detail).getHeaderLayout();
        assertTrue(texts(header).contains("写得很好，学到了"));
        assertEquals(10, replies(detail).getData().size());
        assertTrue(texts(row(list(detail), 1)).contains("同意，我也这么觉得"));
        // Row 11 is the last row after the header and ten replies; binding it asks for the next
        // page, which brings the total to 12.
        row(list(detail), 11);
        waitFor(() -> replies(detail).getData().size() == 12);

        TextView like = header.findViewById(R.id.like_tv);
        like.performClick();
        waitFor(like::isSelected);
        assertEquals("2", like.getText().toString());
        row(list(detail), 2).findViewById(R.id.like_tv).performClick();
        // Data index 1 is the reply shown in row 2, the one just tapped.
        waitFor(() -> replies(detail).getData().get(1).getIsLike() == 1);
        assertEquals("点赞成功", lastToast());
        assertTrue(server.getStore().likes.contains("comment:14:1"));

        View bar = detail.findViewById(R.id.comment_tv);
        reply(detail, bar, "楼上说得对");
        // A reply sent from the bottom bar is stored against the opened comment, rpid 1.
        assertEquals(1, lastStored().get("rpid").getAsInt());
        // a reply to 峡谷老司机's reply shows whom it answers
        reply(detail, row(list(detail), 1).findViewById(R.id.comment_view), "谢谢");
        // After 12 loaded replies and two posted ones, row 14 is the last of 14, so new replies
        // are added at the end.
        assertTrue(texts(row(list(detail), 14)).contains("回复峡谷老司机：谢谢"));
        // the next reply from the bar goes to the comment again
        reply(detail, bar, "再顶一下");
        assertEquals(1, lastStored().get("rpid").getAsInt());
        // Checking npid as well as rpid proves that the target picked by the earlier row tap does
        // not carry over to a bar reply.
        assertEquals(0, lastStored().get("npid").getAsInt());
        assertTrue(texts(row(list(detail), 15)).contains("再顶一下"));
    }

    /** Opens the first comment of the target, from the list of the user's replies, and taps its source. */
    private Intent source(MainActivity main, int tid, int type) {
        // The comment is fetched directly from the API on the test thread; blockingFirst waits for
        // the answer before the screen is started with it.
        Comment comment = ApiClient.getApiService().getComments(new CommentRequestBody(tid, 1, type)).blockingFirst().getData().get(0);
        // The screen is started with the flag set, which is the case where from_layout must be
        // visible.
        CommentDetailActivity.start(main, comment, true);
        CommentDetailActivity detail = startedActivity(main, CommentDetailActivity.class);
        View from = detail.findViewById(R.id.from_layout);
        assertEquals(View.VISIBLE, from.getVisibility());
        from.performClick();
        // The intent is only read, not launched, so the target screen never runs.
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void theQuotedSourceOpensWhereTheCommentWasWritten() {
        MainActivity main = startMain();
        // Type 1 must lead to the news detail, 2 to a thread and 5 to the video player; for the
        // first two, tid 1 is passed on as the id extra.
        Intent news = source(main, 1, 1);
        assertEquals(HomeNewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(1, news.getIntExtra("extra_news_id", -1));
        assertEquals("moba", news.getStringExtra("extra_news_game_name"));
        Intent thread = source(main, 1, 2);
        assertEquals(ThreadsDetailActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(1, thread.getIntExtra("extra_group_item_tid", -1));
        Intent video = source(main, 1, 5);
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
    }
}
