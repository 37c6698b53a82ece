/*
 * Checks the Mine tab on MainActivity in both states. Signed out, it offers a sign-in view; signed
 * in, it shows the profile, follow and fan counts, and an unread badge. Row navigation is tested
 * twice: first for the rows that need a user and start login for a result, then after sign-in for
 * every row in a fixed order. The avatar test walks the pick, crop and upload chain by handing
 * each started intent a result, and ends when the new image is in preferences and on the server.
 * mine(), main(), click and comeBack come from MineTest and are used as given.
 */
package com.telriria.gamingcommunity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.stub.Store;
import com.telriria.gamingcommunity.ui.activity.login.LoginActivity;
import com.telriria.gamingcommunity.ui.activity.mine.AboutUsActivity;
import com.telriria.gamingcommunity.ui.activity.mine.EditActivity;
import com.telriria.gamingcommunity.ui.activity.mine.FeedBackActivity;
import com.telriria.gamingcommunity.ui.activity.mine.SystemSettingActivity;
import com.telriria.gamingcommunity.ui.activity.mine.history.WatchHistoryActivity;
import com.telriria.gamingcommunity.ui.activity.mine.mycollect.MyCollectActivity;
import com.telriria.gamingcommunity.ui.activity.mine.myfans.MyFansActivity;
import com.telriria.gamingcommunity.ui.activity.mine.myfocus.MyFocusActivity;
import com.telriria.gamingcommunity.ui.activity.mine.mymessage.MyMessageActivity;
import com.telriria.gamingcommunity.ui.activity.mine.mypost.MyPostActivity;
import com.telriria.gamingcommunity.ui.activity.mine.myreplay.MyReplyActivity;
import com.telriria.gamingcommunity.ui.activity.mine.systemmessage.SystemMessageActivity;
import com.telriria.gamingcommunity.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public class MineTabTest extends MineTest {

    @Test
    public void signedOutShowsTheSignInViewWhoseButtonOpensLogin() {
        View mine = mine();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.layout_no_login).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.layout_login).getVisibility());
        // The login button starts LoginActivity for a result, not as a plain start, so the check
        // reads the next started-for-result intent.
        click(mine.findViewById(R.id.login_btn));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main()).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void signedInShowsProfileCountsAndUnreadBadge() {
        signIn("13800000001", "123456");
        View mine = mine();
        // The counts and badge arrive after the tab is shown, so the test waits for the badge
        // before reading any field.
        waitFor(() -> mine.findViewById(R.id.tv_message_count).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.layout_login).getVisibility());
        assertEquals("电竞小白", text(mine, R.id.tv_nickname));
        assertEquals("每天一局王者荣耀", text(mine, R.id.tv_desc));
        assertEquals("2", text(mine, R.id.tv_focus_count));
        assertEquals("2", text(mine, R.id.tv_fans_count));
        // The expected badge is recomputed from the store: each of user 1's messages whose read
        // flag is false counts 1.
        int unread = Store.filter(server.getStore().messages, "uid", 1).stream()
                .mapToInt(m -> m.get("read").getAsBoolean() ? 0 : 1).sum();
        assertEquals(String.valueOf(unread), text(mine, R.id.tv_message_count));
        assertEquals(View.VISIBLE, main().findViewById(R.id.mine_unread_dot).getVisibility());
    }

    @Test
    public void eachRowOpensItsScreenAndListsOfPeopleAskForSignIn() {
        View mine = mine();
        // Signed out, the fans, follows and messages rows each toast a sign-in prompt and start
        // login for a result; the loop checks one started intent per row.
        for (int row : new int[]{R.id.ll_fans, R.id.ll_focus, R.id.rl_my_message}) {
            click(mine.findViewById(row));
            assertEquals("请先登录", lastToast());
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(main()).getNextStartedActivityForResult().intent.getComponent().getClassName());
        }

        signIn("13800000001", "123456");
        // comeBack returns to the main screen after sign-in, so the tab reflects the user before
        // any row is clicked.
        comeBack();
        // LinkedHashMap keeps insertion order, so rows are clicked and checked in exactly the
        // listed order, each taking the next started intent.
        Map<Integer, Class<?>> rows = new LinkedHashMap<>();
        rows.put(R.id.tv_mine_edit, EditActivity.class);
        rows.put(R.id.ll_focus, MyFocusActivity.class);
        rows.put(R.id.ll_fans, MyFansActivity.class);
        rows.put(R.id.rl_my_message, MyMessageActivity.class);
        rows.put(R.id.tv_my_post, MyPostActivity.class);
        rows.put(R.id.tv_my_replay, MyReplyActivity.class);
        rows.put(R.id.tv_my_collect, MyCollectActivity.class);
        rows.put(R.id.tv_watch_history, WatchHistoryActivity.class);
        rows.put(R.id.tv_system_message, SystemMessageActivity.class);
        rows.put(R.id.tv_feedback, FeedBackActivity.class);
        rows.put(R.id.tv_about_us, AboutUsActivity.class);
        rows.put(R.id.tv_system_setting, SystemSettingActivity.class);
        for (Map.Entry<Integer, Class<?>> row : rows.entrySet()) {
            click(mine.findViewById(row.getKey()));
            assertEquals(row.getValue().getName(),
                    shadowOf(main()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndShown() {
        signIn("13800000001", "123456");
        View mine = mine();
        click(mine.findViewById(R.id.iv_mine_avatar));
        ShadowActivity shadow = shadowOf(main());
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick result is a media-store image uri with id 7; receiving it makes the screen
        // start the crop step.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop result carries a 150 by 150 bitmap under the extra named data, which is what
        // the screen goes on to upload.
        Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The upload finishes asynchronously; the image preference turning non-null marks its end.
        waitFor(() -> PreferenceUtils.getString(main(), "image") != null);

        String headimg = server.getStore().user(1).get("headimg").getAsString();
        // The stored headimg must differ from the seeded avatar and match the current user's, so
        // the server record and the local session agree.
        assertNotEquals("https://img.example.com/avatar/1.png", headimg);
        assertEquals(headimg, UserManager.getInstance().getCurrentUser().getHeadimg());
    }

    @Test
    public void aboutUsShowsItsPage() {
        click(mine().findViewById(R.id.tv_about_us));
        AboutUsActivity about = startedActivity(main(), AboutUsActivity.class);
        // The page's title and app name are looked for anywhere in the window's view tree.
        assertTrue(texts(about.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("关于我们", "游戏社区")));
    }
}
