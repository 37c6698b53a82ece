/*
 * Tests the news detail screen against the stub server. It covers how the article HTML reaches the
 * WebView and the like, comment and collect counts under it. It also covers comment paging and the
 * empty-state text, toggling like and collect with and without a session, and writing comments
 * through the bottom sheet. The last parts are liking a comment, opening its author, and sharing.
 * The article WebView and the bar are the first two children of the comment adapter's header.
 * Tests sign in where the server needs a user and wait on adapter data or the last toast, because
 * answers arrive asynchronously.
 */
package com.telriria.gamingcommunity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.Comment;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.stub.Store;
import com.telriria.gamingcommunity.ui.activity.MainActivity;
import com.telriria.gamingcommunity.ui.activity.home.HomeNewsDetailActivity;
import com.telriria.gamingcommunity.ui.activity.login.LoginActivity;
import com.telriria.gamingcommunity.ui.activity.mine.PersonalCenterActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The news detail: the article, its comments, likes, collects, writing a comment and sharing. */
public class NewsDetailTest extends HomeTest {

    private static BaseQuickAdapter<Comment, ?> comments(HomeNewsDetailActivity detail) {
        return (BaseQuickAdapter<Comment, ?>) list(detail).getAdapter();
    }

    /** The like, comment and collect bar under the article. */
    private static View bar(HomeNewsDetailActivity detail) {
        // Header child 0 is the article WebView and child 1 the bar; the helpers depend on that
        // order.
        return comments(detail).getHeaderLayout().getChildAt(1);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void articleWithItsCommentsOrItsFooter() throws Exception {
        JsonObject one = Store.find(server.getStore().news, "id", 1);
        // A paragraph holding '%' and '#' is added to the body of news 1 in the store before the
        // article is opened.
        one.addProperty("body", one.get("body").getAsString() + "<p>胜率上升5%，排名#1</p>");
        MainActivity main = startMain();
        HomeNewsDetailActivity detail = openNewsOne(main);
        WebView article = (WebView) comments(detail).getHeaderLayout().getChildAt(0);
        // the page is given as text, so '%' and '#' are not read as parts of a URL
        String html = shadowOf(article).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("李白新皮肤曝光，特效全面升级</h2>") && html.contains("<p>李白新皮肤曝光")
                && html.contains("胜率上升5%，排名#1"));
        // News 1 starts with 139 likes, 12 comments and 1 collect, read in the bar's order.
        assertEquals(Arrays.asList("139", "12", "1"), texts(bar(detail)));
        // Once the article has loaded, the spinner is hidden and the comment input shows.
        assertEquals(View.GONE, detail.findViewById(R.id.spin_view).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.comment_layout).getVisibility());
        assertEquals(10, comments(detail).getData().size());
        // Row 11 is the last of ten comments after the header; binding it loads the remaining two.
        row(list(detail), 11);
        waitFor(() -> comments(detail).getData().size() == 12);
        assertEquals("下次还来看", comments(detail).getData().get(11).getContent());

        // Row 3 is news 2, which has no comments, so the adapter is empty and the list shows its
        // empty-state text.
        HomeNewsDetailActivity other = openNews(main, showPage(main, 1), 3);
        assertTrue(comments(other).getData().isEmpty());
        assertTrue(texts(list(other)).contains("暂无评论"));
    }

    @Test
    public void likeAndCollectStayChangedAndNeedSignIn() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = startMain();
        HomeNewsDetailActivity detail = openNewsOne(main);
        TextView like = bar(detail).findViewById(R.id.like_tv);
        TextView collect = bar(detail).findViewById(R.id.collect_tv);
        // For this user, news 1 starts collected and not liked.
        assertTrue(!like.isSelected() && collect.isSelected());
        like.performClick();
        waitFor(like::isSelected);
        assertEquals("点赞成功", lastToast());
        collect.performClick();
        waitFor(() -> !collect.isSelected());
        assertEquals("已取消收藏", lastToast());
        // The like raised the count from 139 to 140 and removing the collect dropped it from 1 to
        // 0.
        assertEquals(Arrays.asList("140", "12", "0"), texts(bar(detail)));

        // Reopening loads from the server, so the new counts and selections must have been stored,
        // not only drawn.
        HomeNewsDetailActivity again = openNewsOne(main);
        assertEquals(Arrays.asList("140", "12", "0"), texts(bar(again)));
        assertTrue(bar(again).findViewById(R.id.like_tv).isSelected());
        assertFalse(bar(again).findViewById(R.id.collect_tv).isSelected());

        // Once signed out, both buttons start the login screen instead of sending a request.
        UserManager.getInstance().logout();
        for (int id : new int[]{R.id.like_tv, R.id.collect_tv}) {
            bar(again).findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        }
        // The like count is unchanged by the signed-out tap.
        assertEquals("140", text(bar(again), R.id.like_tv));
    }

    @Test
    public void writeACommentButNotAnEmptyOne() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = startMain();
        // news 2 has no comments yet
        HomeNewsDetailActivity detail = openNews(main, showPage(main, 1), 3);
        // The stored count is kept so the test can prove that empty attempts send nothing.
        int stored = server.getStore().comments.size();
        // Publishing with nothing typed only shows the prompt toast.
        detail.findViewById(R.id.publish_tv).performClick();
        assertEquals("请输入评论内容", lastToast());

        detail.findViewById(R.id.comment_layout).findViewById(R.id.comment_tv).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.publish_tv).performClick();
        assertEquals("请输入评论内容", lastToast());
        // settle lets any request the tap might have made reach the server before the store is
        // counted again.
        settle();
        assertEquals(stored, server.getStore().comments.size());

        ((EditText) sheet.findViewById(R.id.comment_et)).setText("貂蝉yyds");
        sheet.findViewById(R.id.publish_tv).performClick();
        waitFor(() -> comments(detail).getData().size() == 1);
        // A sent comment closes the sheet, replaces the empty-state text and shows in row 1, right
        // under the header.
        assertFalse(sheet.isShowing());
        assertFalse(texts(list(detail)).contains("暂无评论"));
        assertTrue(texts(row(list(detail), 1)).contains("貂蝉yyds"));
        assertEquals(stored + 1, server.getStore().comments.size());
    }

    @Test
    public void likeACommentAndOpenItsAuthor() throws Exception {
        signIn("13800000002", "123456");
        MainActivity main = startMain();
        HomeNewsDetailActivity detail = openNewsOne(main);
        row(list(detail), 1).findViewById(R.id.like_tv).performClick();
        // Liking the first comment marks it liked, raises its count to 2 and adds the like to the
        // store.
        waitFor(() -> comments(detail).getData().get(0).getIsLike() == 1);
        View first = row(list(detail), 1);
        assertTrue(first.findViewById(R.id.like_tv).isSelected());
        assertEquals("2", text(first, R.id.like_tv));
        assertTrue(server.getStore().likes.contains("comment:1:2"));

        // The avatar of the second comment opens its author's page, uid 2.
        row(list(detail), 2).findViewById(R.id.avatar_iv).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("extra_uid", -1));
    }

    @Test
    public void shareTheArticle() throws Exception {
        HomeNewsDetailActivity detail = openNewsOne(startMain());
        detail.findViewById(R.id.right_menu_tv).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        for (int id : new int[]{R.id.iv_wechat, R.id.iv_wechat_friends, R.id.iv_qq, R.id.iv_weibo}) {
            assertEquals(View.VISIBLE, sheet.findViewById(id).getVisibility());
        }
        sheet.findViewById(R.id.iv_wechat).performClick();
        // No sharing app counts as installed under the test, so picking one only shows this toast.
        assertEquals("您还没有安装微信", lastToast());

        // One platform is marked installed; the finally resets it so later tests again see nothing
        // installed.
        UMShareAPI.setInstalled(SHARE_MEDIA.QQ, true);
        try {
            detail.findViewById(R.id.right_menu_tv).performClick();
            // The sheet is reopened and tapped through the earlier reference, so the screen must
            // reuse one dialog.
            sheet.findViewById(R.id.iv_qq).performClick();
            settle();
        } finally {
            UMShareAPI.setInstalled(SHARE_MEDIA.QQ, false);
        }
        assertEquals("分享成功", lastToast());
        ShareAction shared = ShareAction.getLastShared();
        assertEquals(SHARE_MEDIA.QQ, shared.getPlatform());
        // The shared link is the article's page URL and its title is the news title.
        assertEquals("https://news.example.com/1.html", shared.getMedia().toUrl());
        assertEquals("李白新皮肤曝光，特效全面升级", shared.getMedia().getTitle());
    }
}
