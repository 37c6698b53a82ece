/*
 * Collects a feedback text, an optional contact email and an optional image, then sends them in
 * one request. Tapping the image opens the gallery with request code 0. The picked image goes to
 * the system crop action with request code 1. The crop's small bitmap is shown as the preview and,
 * after processing, kept as a Base64 PNG in imageBase64. submitFeedback checks the inputs, and
 * sendFeedback posts them with the session token and closes the screen on success.
 */
package com.telriria.gamingcommunity.ui.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.requstbody.FeedbackRequestBody;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.utils.BitmapUtils;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.utils.ToastUtils;
import com.telriria.gamingcommunity.utils.ValidationUtils;

import java.io.ByteArrayOutputStream;

/**
 * 功能反馈
 */

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.et_feedback_content)
    EditText mContent;
    @BindView(R.id.et_email)
    EditText mEmail;
    @BindView(R.id.btn_commit)
    Button mCommit;
    @BindView(R.id.iv_feedback_image)
    ImageView mFeedbackImage;

    private Bitmap bitmap;
    /**
     * Static, so it is shared across instances; cropImage sets it, and it is read when the crop
     * result is processed.
     */
    protected static Uri imageUri;
    /**
     * Null until a cropped image arrives; it is sent as it stands, so feedback without an image
     * carries null.
     */
    private String imageBase64;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText(getString(R.string.feed_back));
        setBackVisible(true);
    }

    @Override
    protected void initListener() {

        mFeedbackImage.setOnClickListener(this);
        mCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_menu_tv:
                onBackPressed();
                break;
            case R.id.iv_feedback_image:
                openImagePicker();
                break;
            case R.id.btn_commit:
                submitFeedback();
                break;
            default:
                break;
        }
    }

    private void openImagePicker() {
        Intent albumIntent = new Intent(Intent.ACTION_PICK);
        albumIntent.setType("image/*");
        startActivityForResult(albumIntent, 0);
    }

    /**
     * 设置照片图片
     *
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the gallery pick, and its Uri is passed on to be cropped. Request code
        // 1 is the crop result, read from the 'data' extra because cropImage asked for
        // return-data.
        if (requestCode == 0) {
            if (data != null) {
                Uri uri = data.getData();
                cropImage(uri);
            }
        } else if (requestCode == 1) {
            if (data != null) {
                Bitmap photo = data.getParcelableExtra("data");
                // The preview below is drawn from the raw crop bitmap, while the upload is encoded
                // from the bitmap processed by BitmapUtils.
                this.bitmap = BitmapUtils.processCroppedImage(photo, imageUri);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] photoBytes = baos.toByteArray();
                Glide.with(this).load(photoBytes).into(mFeedbackImage);
                imageBase64 = encodeBitmapToBase64(this.bitmap);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Compresses the bitmap to PNG, which is lossless, so the quality of 100 has no effect. The
     * bytes are then Base64-encoded with DEFAULT flags, which wrap long output with line breaks.
     */
    public static String encodeBitmapToBase64(Bitmap bitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] imgBytes = baos.toByteArray();
        return  Base64.encodeToString(imgBytes, Base64.DEFAULT);
    }

    /**
     * 剪切图片
     */
    private void cropImage(Uri uri) {
        imageUri = uri;
        // 裁剪图片的意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //同意图片裁剪
        intent.putExtra("crop", "true");
        // 裁剪框的比例是1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后的图片相对大小
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        // 启动一个带有返回值的Activity，请求码为1
        startActivityForResult(intent, 1);
    }

    private void submitFeedback() {
        String content = mContent.getText().toString().trim();
        String email = mEmail.getText().toString().trim();
        // Content is required, but the email is optional. An empty email passes, and a non-empty
        // one that isEmail rejects shows a toast and sends nothing.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(R.string.feedback_cannot_empty);
        } else if (!ValidationUtils.isEmail(email) && !email.equals("")) {
            ToastUtils.show(R.string.please_input_correct_email);
        } else {
            sendFeedback(content, email);
        }
    }


    private void sendFeedback(String content,String email) {
        // The request carries the session token, the content, the contact email and the cropped
        // image (null when none was picked).
        String token = UserManager.getInstance().getToken();
        ApiClient.getApiService()
                .feedback(new FeedbackRequestBody(token, content, email, imageBase64))
                .compose(RxTransformers.bindLifecycle(this))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onSuccess(String s, String message) {
                        // Only the success path is handled here: the server's message is shown and
                        // the screen closes.
                        ToastUtils.show(message);
                        finish();
                    }
                });

    }

}
