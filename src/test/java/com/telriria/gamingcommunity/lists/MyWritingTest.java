/*
 * Checks the three lists of the user's own writing against the stub server. Posts can be opened
 * and deleted, replies follow a like made in the comment detail, and system messages have an empty
 * state. The delete and like tests check both the row on screen and, for the delete, the stub
 * store record, so the screen and the server state must agree. The like test also posts an event
 * straight through EventBusUtils to show that rows react only to the comment they hold.
 */
package com.telriria.gamingcommunity.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.Comment;
import com.telriria.gamingcommunity.core.data.event.CommentPraiseChangedEvent;
import com.telriria.gamingcommunity.stub.Store;
import com.telriria.gamingcommunity.ui.activity.MainActivity;
import com.telriria.gamingcommunity.ui.activity.group.threads.ThreadsDetailActivity;
import com.telriria.gamingcommunity.ui.activity.home.CommentDetailActivity;
import com.telriria.gamingcommunity.ui.activity.mine.mypost.MyPostActivity;
import com.telriria.gamingcommunity.ui.activity.mine.myreplay.MyReplyActivity;
import com.telriria.gamingcommunity.ui.activity.mine.systemmessage.SystemMessageActivity;
import com.telriria.gamingcommunity.utils.EventBusUtils;

import org.junit.Test;

/** My posts, my replies and the system messages. */
public class MyWritingTest extends ListsTest {

    @Test
    public void postsOpenAndDelete() {
        signIn("13800000001", "123456");
        MyPostActivity posts = open(startMain(), R.id.tv_my_post, MyPostActivity.class);
        RecyclerView list = posts.findViewById(R.id.rv_my_post);
        waitForItems(list, 5);
        assertTrue(texts(row(list, 1)).containsAll(java.util.Arrays.asList("吐槽一下匹配机制", "王者荣耀")));
        // Deletes the second row, the thread with tid 5. The list drops to four rows and the store
        // no longer holds that thread.
        row(list, 1).findViewById(R.id.tv_my_message_delete).performClick();
        waitForItems(list, 4);
        assertEquals("删除成功", lastToast());
        assertNull(Store.find(server.getStore().threads, "tid", 5));
        // After the delete, row 1 holds what was row 2 (tid 9), so the remaining rows have shifted
        // up rather than the deleted row lingering; here the content area is clicked instead of
        // the whole row.
        row(list, 1).findViewById(R.id.ll_my_post_item_content).performClick();
        assertStarted(posts, ThreadsDetailActivity.class, "extra_group_item_tid", 9);
        row(list, 0).performClick();
        assertStarted(posts, ThreadsDetailActivity.class, "extra_group_item_tid", 1);
    }

    @Test
    public void replyLikedInItsDetailChangesOnlyItsRow() {
        signIn("13800000001", "123456");
        MyReplyActivity replies = open(startMain(), R.id.tv_my_replay, MyReplyActivity.class);
        RecyclerView list = replies.findViewById(R.id.rv_my_replay);
        waitForItems(list, 6);
        assertTrue(texts(row(list, 0)).containsAll(java.util.Arrays.asList("楼主说得对", "新赛季第一天就上了星耀，分享一下心得", "0")));
        row(list, 0).performClick();
        CommentDetailActivity detail = startedActivity(replies, CommentDetailActivity.class);
        RecyclerView detailList = detail.findViewById(R.id.recycler_view);
        // The like button lives in the detail list's header, reached through the BaseQuickAdapter
        // header layout.
        TextView like = ((BaseQuickAdapter<?, ?>) detailList.getAdapter()).getHeaderLayout().findViewById(R.id.like_tv);
        like.performClick();
        waitFor(like::isSelected);
        // Settling lets the like change reach the replies screen underneath before its row is
        // read; its count goes from 0 to 1.
        settle();
        assertEquals("1", text(row(list, 0), R.id.tv_my_replay_like_count));

        // a like on another comment, e.g. from a news page, leaves the rows alone
        Comment other = new Comment();
        // A comment with pid 5 and 7 likes matches none of the listed replies, so row 0 keeps its
        // count of 1 and row 1 its 0.
        other.setPid(5);
        other.setLikeCount(7);
        EventBusUtils.post(CommentPraiseChangedEvent.createEvent(other));
        settle();
        assertEquals("1", text(row(list, 0), R.id.tv_my_replay_like_count));
        assertEquals("0", text(row(list, 1), R.id.tv_my_replay_like_count));
    }

    @Test
    public void systemMessagesAndTheirEmptyState() {
        MainActivity main = startMain();
        SystemMessageActivity messages = open(main, R.id.tv_system_message, SystemMessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.rv_system_message);
        waitForItems(list, 3);
        assertTrue(texts(row(list, 0)).containsAll(java.util.Arrays.asList("端午节活动开启，连续签到可领取限定头像框。", "2024-05-28 12:00:00")));

        messages.finish();
        // The store is cleared before the screen is reopened, so the new screen's first load
        // returns nothing and shows the empty text.
        server.getStore().systemMessages.clear();
        RecyclerView empty = open(main, R.id.tv_system_message, SystemMessageActivity.class).findViewById(R.id.rv_system_message);
        waitFor(() -> texts(empty).contains("暂无消息"));
    }
}
