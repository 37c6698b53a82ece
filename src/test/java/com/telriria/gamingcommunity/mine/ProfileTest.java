/*
 * Checks the Mine tab's profile editor and feedback form against the server's store. The edit test
 * opens the nickname screen for a result and hands its result back by hand. It then sets gender,
 * birthday and city through their dialogs, types the description and saves. The stored user
 * record, and the Mine tab after comeBack(), must then show the new values. The feedback tests
 * check that empty content and a malformed email are refused before anything is sent, and that the
 * email and a picked, cropped picture reach the stored record.
 */
package com.telriria.gamingcommunity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.ui.activity.mine.EditActivity;
import com.telriria.gamingcommunity.ui.activity.mine.FeedBackActivity;
import com.telriria.gamingcommunity.ui.activity.mine.NicknameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class ProfileTest extends MineTest {

    @Test
    public void editedProfileIsSavedAndShown() {
        signIn("13800000001", "123456");
        View mine = mine();
        click(mine.findViewById(R.id.tv_mine_edit));
        EditActivity edit = startedActivity(main(), EditActivity.class);
        View root = edit.getWindow().getDecorView();
        assertEquals("电竞小白", text(root, R.id.tv_nickname));
        // The counter shows the description's length; typing a four-character text later makes it
        // read "4".
        assertEquals("8", text(root, R.id.tv_current_count));

        click(root.findViewById(R.id.rl_nickname));
        // The nickname screen is started for a result, so the test builds it from that intent and,
        // once it finishes, passes its result code and data back to the edit screen itself.
        ShadowActivity.IntentForResult forName = shadowOf(edit).getNextStartedActivityForResult();
        NicknameActivity nickname = Robolectric.buildActivity(NicknameActivity.class, forName.intent).setup().get();
        click(nickname.findViewById(R.id.btn_save_nickname));
        // An empty nickname is refused with a toast and the screen stays open.
        assertEquals("昵称不能为空", lastToast());
        type(nickname.getWindow().getDecorView(), R.id.et_nick_name, "辅助专业户");
        click(nickname.findViewById(R.id.btn_save_nickname));
        waitFor(nickname::isFinishing);
        shadowOf(edit).receiveResult(forName.intent, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        assertEquals("辅助专业户", text(root, R.id.tv_nickname));

        click(root.findViewById(R.id.rl_gender));
        // Choosing the female row shows its label at once and is saved later as sex 2.
        click(dialog().findViewById(R.id.rl_female));
        assertEquals("女", text(root, R.id.tv_gender));

        click(root.findViewById(R.id.rl_birthday));
        // The dialog's three pickers are set directly; confirming writes the value as
        // year-month-day with a two-digit month, so month 2 comes out as "02".
        Dialog birthday = dialog();
        ((NumberPicker) birthday.findViewById(R.id.time_picker_year)).setValue(2000);
        ((NumberPicker) birthday.findViewById(R.id.time_picker_month)).setValue(2);
        ((NumberPicker) birthday.findViewById(R.id.time_picker_day)).setValue(29);
        click(birthday.findViewById(R.id.time_picker_confirm_tv));
        assertEquals("2000-02-29", text(root, R.id.tv_birthday));

        click(root.findViewById(R.id.rl_city));
        // The city pickers are found by tag; indices 2, 1 and 2 pick one province, city and
        // district, whose names the field shows joined with no separator.
        View picker = dialog().getWindow().getDecorView();
        ((NumberPicker) picker.findViewWithTag("options1")).setValue(2);
        ((NumberPicker) picker.findViewWithTag("options2")).setValue(1);
        ((NumberPicker) picker.findViewWithTag("options3")).setValue(2);
        click(picker.findViewWithTag("btnSubmit"));
        assertEquals("广东省深圳市南山区", text(root, R.id.tv_city));

        type(root, R.id.et_personal_explain, "只玩辅助");
        assertEquals("4", text(root, R.id.tv_current_count));
        click(root.findViewById(R.id.btn_save));
        // The store is read only after the screen finishes, since the save goes out
        // asynchronously.
        waitFor(edit::isFinishing);

        JsonObject user = server.getStore().user(1);
        assertEquals("辅助专业户", user.get("nickname").getAsString());
        assertEquals(2, user.get("sex").getAsInt());
        assertEquals("2000-02-29", user.get("dateofbirth").getAsString());
        assertEquals("广东省深圳市南山区", user.get("city").getAsString());
        assertEquals("只玩辅助", user.get("desc").getAsString());
        // Stopping and starting the main screen makes the Mine tab refresh, so the new nickname
        // and description show in the view taken before.
        comeBack();
        assertEquals("辅助专业户", text(mine, R.id.tv_nickname));
        assertEquals("只玩辅助", text(mine, R.id.tv_desc));
    }

    @Test
    public void feedbackIsCheckedAndKept() {
        signIn("13800000001", "123456");
        click(mine().findViewById(R.id.tv_feedback));
        FeedBackActivity feedback = startedActivity(main(), FeedBackActivity.class);
        View root = feedback.getWindow().getDecorView();
        // Empty content is checked first, before the email.
        click(root.findViewById(R.id.btn_commit));
        assertEquals("反馈内容不能为空", lastToast());
        type(root, R.id.et_feedback_content, "希望增加夜间模式");
        // An address with nothing after "@" is refused, and the feedback list stays empty, so no
        // request went out.
        type(root, R.id.et_email, "abc@");
        click(root.findViewById(R.id.btn_commit));
        assertEquals("请输入正确的邮箱地址", lastToast());
        assertTrue(server.getStore().feedbacks.isEmpty());
        type(root, R.id.et_email, "abc@example.com");
        click(root.findViewById(R.id.btn_commit));
        waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", lastToast());
        assertEquals("希望增加夜间模式", server.getStore().feedbacks.get(0).get("content").getAsString());
        assertEquals(1, server.getStore().feedbacks.get(0).get("uid").getAsInt());
    }

    @Test
    public void feedbackSendsTheContactEmailAndThePicture() {
        signIn("13800000001", "123456");
        click(mine().findViewById(R.id.tv_feedback));
        FeedBackActivity feedback = startedActivity(main(), FeedBackActivity.class);
        View root = feedback.getWindow().getDecorView();
        click(root.findViewById(R.id.iv_feedback_image));
        ShadowActivity shadow = shadowOf(feedback);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // Picking an image returns a content uri; the screen then starts a crop for a result,
        // whose "data" extra carries the bitmap.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // A 150×150 bitmap is handed back as the crop's result.
        Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        type(root, R.id.et_feedback_content, "希望增加夜间模式");
        type(root, R.id.et_email, "abc@example.com");
        click(root.findViewById(R.id.btn_commit));
        waitFor(feedback::isFinishing);
        JsonObject kept = server.getStore().feedbacks.get(0);
        assertEquals("abc@example.com", kept.get("email").getAsString());
        // The picture is sent as text in "image_data"; the test only checks that it is not empty.
        assertFalse(kept.get("image_data").getAsString().isEmpty());
    }
}
