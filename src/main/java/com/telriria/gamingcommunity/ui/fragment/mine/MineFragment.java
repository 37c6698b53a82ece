/*
 * Runs the "mine" screen: it shows either a login prompt or the signed-in user's nickname,
 * description and avatar, follow and fan counts and an unread badge, with entries to the profile's
 * sub-screens. onStart redraws from UserManager each time and, when a user is signed in, fires two
 * API requests that fill the counts and the badge. Tapping the avatar starts a chain: the system
 * image picker (request 0), then a 1:1 crop (request 1), then an upload. A successful upload
 * updates the avatar view, stores the image as a Base64 string in preferences and saves the
 * returned user. The static avatarUri carries the picked image from the first result to the
 * second.
 */
package com.telriria.gamingcommunity.ui.fragment.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.requstbody.PersonalHomePageRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.ReadMessageRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.UploadAvatarRequestBody;
import com.telriria.gamingcommunity.core.data.bean.PersonalPage;
import com.telriria.gamingcommunity.core.data.bean.ReadMessage;
import com.telriria.gamingcommunity.core.data.bean.User;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.activity.MainActivity;
import com.telriria.gamingcommunity.ui.activity.login.LoginActivity;
import com.telriria.gamingcommunity.ui.activity.mine.AboutUsActivity;
import com.telriria.gamingcommunity.ui.activity.mine.EditActivity;
import com.telriria.gamingcommunity.ui.activity.mine.FeedBackActivity;
import com.telriria.gamingcommunity.ui.activity.mine.SystemSettingActivity;
import com.telriria.gamingcommunity.ui.activity.mine.VideoCacheActivity;
import com.telriria.gamingcommunity.ui.activity.mine.history.WatchHistoryActivity;
import com.telriria.gamingcommunity.ui.activity.mine.mycollect.MyCollectActivity;
import com.telriria.gamingcommunity.ui.activity.mine.myfans.MyFansActivity;
import com.telriria.gamingcommunity.ui.activity.mine.myfocus.MyFocusActivity;
import com.telriria.gamingcommunity.ui.activity.mine.mymessage.MyMessageActivity;
import com.telriria.gamingcommunity.ui.activity.mine.mypost.MyPostActivity;
import com.telriria.gamingcommunity.ui.activity.mine.myreplay.MyReplyActivity;
import com.telriria.gamingcommunity.ui.activity.mine.systemmessage.SystemMessageActivity;
import com.telriria.gamingcommunity.ui.base.BaseFragment;
import com.telriria.gamingcommunity.utils.ActivityNavigator;
import com.telriria.gamingcommunity.utils.BitmapUtils;
import com.telriria.gamingcommunity.utils.CircleTransform;
import com.telriria.gamingcommunity.utils.NetworkUtils;
import com.telriria.gamingcommunity.utils.PreferenceUtils;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.utils.ToastUtils;
import com.telriria.gamingcommunity.widget.FixAppBarLayoutBehavior;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class MineFragment extends BaseFragment {
    private static final String TAG = "MineFragment";

    @BindView(R.id.iv_mine_avatar)
    ImageView mAvatarIv;
    @BindView(R.id.tv_nickname)
    TextView mNickNameTv;
    @BindView(R.id.layout_login)
    View mLoginLayout;
    @BindView(R.id.layout_no_login)
    View mNoLoginLayout;
    @BindView(R.id.tv_message_count)
    TextView mMessageCount;
    @BindView(R.id.tv_fans_count)
    TextView mFansCount;
    @BindView(R.id.tv_focus_count)
    TextView mFocusCount;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_desc)
    TextView mDescTv;
    private File tempFile;//临时文件

    /**
     * Static, so it is shared by every instance and outlives the fragment object for as long as
     * the process lives.
     */
    protected static Uri avatarUri; //头像Uri地址

    @Override
    public int getLayoutId() {
        return R.layout.framgent_mine;
    }

    @Override
    public void initData(Bundle savedInstanceState, View view) {
        ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams())
                .setBehavior(new FixAppBarLayoutBehavior());
        // The video-cache entry is wired by hand here and is not in the @OnClick id list below.
        view.findViewById(R.id.tv_video_cache).setOnClickListener(v -> ActivityNavigator.start(getActivity(), VideoCacheActivity.class));
    }

    /**
     * 显示用户信息
     */
    private void showUserInfo(User user) {
        // A null user means logged out: only the login prompt layout is visible, and the counts
        // go back to 0.
        if (user == null) {
            //显示未登录
            mLoginLayout.setVisibility(View.GONE);
            mNoLoginLayout.setVisibility(View.VISIBLE);
            mFocusCount.setText("0");
            mFansCount.setText("0");
        } else {
            mLoginLayout.setVisibility(View.VISIBLE);
            mNoLoginLayout.setVisibility(View.GONE);
            mNickNameTv.setText(user.getNickname());
            String imgUrl = user.getHeadimg();
            mDescTv.setText(user.getDesc());
            Log.d(TAG, "initUserData: 0955");
            // A Base64 string saved by saveAvatarLocally takes precedence over the headimg URL
            // from the user object.
            String imageStr = PreferenceUtils.getString(getActivity(), "image");
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.default_avatar)
                    .transform(new CircleTransform());
            // Only when no string is stored is the URL loaded, with the placeholder and the circle
            // transform. Stored bytes are decoded and loaded without either option.
            if (imageStr == null) {
                Glide.with(getActivity()).load(imgUrl).apply(options).into(mAvatarIv);
            } else {
                Log.d(TAG, "initUserData: 1011");
                byte[] bytes = Base64.decode(imageStr, Base64.DEFAULT);
                Glide.with(getActivity()).load(bytes).into(mAvatarIv);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitleText(getString(R.string.mine));
        // Because this runs on every start, coming back from login, edit or upload screens redraws
        // the profile from the current user.
        showUserInfo(UserManager.getInstance().getCurrentUser());
        //加载关注数量、粉丝数量
        if (UserManager.getInstance().getCurrentUser() != null) {
            // Both requests need a signed-in user; loadCounts reads the uid straight from the
            // current user.
            loadCounts();
            loadMessageCount();
        }
    }

    private void loadCounts() {
        // Precondition: a current user exists, since getUid is called on it directly; onStart
        // checks this before calling.
        long uid = UserManager.getInstance().getCurrentUser().getUid();
        Log.d(TAG, "getCount: 1404=" + uid);
        ApiClient.getApiService()
                .getPersonalHomePage(new PersonalHomePageRequestBody(uid, 1))
                .compose(RxTransformers.bindToLifecycle(getActivity()))
                .subscribe(new BaseObserver<PersonalPage>(getActivity()) {
                    @Override
                    public void beforeRequest() {
                        // A background refresh, so loading display is switched off before the base
                        // hook runs.
                        this.setShowLoading(false);
                        super.beforeRequest();
                    }

                    @Override
                    public void onSuccess(PersonalPage personalPage, String message) {
                        int attentionCount = personalPage.getAttentionCount();
                        int fansCount = personalPage.getFansCount();
                        // The counts are shown as returned; for example 12 followed and 40 fans
                        // become "12" and "40".
                        mFocusCount.setText(String.valueOf(attentionCount));
                        mFansCount.setText(String.valueOf(fansCount));
                    }
                });
    }

    /**
     * 加载未读消息
     */
    public void loadMessageCount() {
        // The badge total is notices plus likes, so 2 notices and 3 likes show "5".
        ApiClient.getApiService()
                .getReadMessage(new ReadMessageRequestBody(0, 1))
                .compose(RxTransformers.bindToLifecycle(getActivity()))
                .subscribe(new BaseObserver<ReadMessage>(getActivity()) {
                    @Override
                    public void beforeRequest() {
                        this.setShowLoading(false);
                        super.beforeRequest();
                    }

                    @Override
                    public void onSuccess(ReadMessage readMessage, String msg) {
                        int notices_num = readMessage.getNotices_num();
                        int liked_num = readMessage.getLiked_num();
                        // If either count is above zero, the badge is shown and the host is told
                        // there is unread content. The cast requires the host activity to be
                        // MainActivity. When both are zero only the badge is hidden;
                        // setUnreadStatus is called only in the positive case.
                        if (notices_num > 0 || liked_num > 0) {
                            Log.d(TAG, "onSuccess: 大于0");
                            mMessageCount.setVisibility(View.VISIBLE);
                            mMessageCount.setBackgroundResource(R.drawable.my_message_shape);
                            mMessageCount.setText(String.valueOf(notices_num + liked_num));
                        ((MainActivity) MineFragment.this.getActivity()).setUnreadStatus(true);
                        } else {
                            Log.d(TAG, "onSuccess: 小于0");
                            mMessageCount.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 点击各功能入口
     */
    @OnClick({R.id.tv_mine_edit, R.id.ll_focus, R.id.ll_fans, R.id.rl_my_message, R.id.tv_my_post,
            R.id.tv_my_replay, R.id.tv_my_collect, R.id.tv_watch_history, R.id.tv_system_message,
            R.id.tv_feedback, R.id.tv_about_us, R.id.tv_system_setting, R.id.iv_mine_avatar})
    public void onViewedClick(View view) {
        // Fans, focus, message, collect, post and reply check login. The other entries open
        // without a check.
        switch (view.getId()) {
            // The avatar tap starts the pick, crop and upload chain.
            case R.id.iv_mine_avatar:
                pickAvatar();
                break;
            case R.id.ll_fans:
                // A false result from requireLogin stops the navigation and shows the relogin
                // toast instead.
                if (!UserManager.requireLogin(getActivity())) {
                    ToastUtils.showRes(R.string.please_relogin);
                    return;
                }
                ActivityNavigator.start(getActivity(), MyFansActivity.class);
                break;
            case R.id.ll_focus:
                if (!UserManager.requireLogin(getActivity())) {
                    ToastUtils.showRes(R.string.please_relogin);
                    return;
                }
                ActivityNavigator.start(getActivity(), MyFocusActivity.class);
                break;
            case R.id.rl_my_message:
                if (!UserManager.requireLogin(getActivity())) {
                    ToastUtils.showRes(R.string.please_relogin);
                    return;
                }
                ActivityNavigator.start(getActivity(), MyMessageActivity.class);
                break;
            case R.id.tv_about_us:
                ActivityNavigator.start(getActivity(), AboutUsActivity.class);
                break;
            case R.id.tv_feedback:
                ActivityNavigator.start(getActivity(), FeedBackActivity.class);
                break;
            case R.id.tv_mine_edit:
                ActivityNavigator.start(getActivity(), EditActivity.class);
                break;
            case R.id.tv_my_collect:
                if (!UserManager.requireLogin(getActivity())) {
                    ToastUtils.showRes(R.string.please_relogin);
                    return;
                }
                ActivityNavigator.start(getActivity(), MyCollectActivity.class);
                break;
            case R.id.tv_my_post:
                if (!UserManager.requireLogin(getActivity())) {
                    ToastUtils.showRes(R.string.please_relogin);
                    return;
                }
                ActivityNavigator.start(getActivity(), MyPostActivity.class);
                break;
            case R.id.tv_my_replay:
                if (!UserManager.requireLogin(getActivity())) {
                    ToastUtils.showRes(R.string.please_relogin);
                    return;
                }
                ActivityNavigator.start(getActivity(), MyReplyActivity.class);
                break;
            case R.id.tv_system_message:
                ActivityNavigator.start(getActivity(), SystemMessageActivity.class);
                break;
            case R.id.tv_system_setting:
                ActivityNavigator.start(getActivity(), SystemSettingActivity.class);
                break;
            case R.id.tv_watch_history:
                ActivityNavigator.start(getActivity(), WatchHistoryActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 点击跳转登录
     */
    @OnClick(R.id.login_btn)
    public void onLoginClicked(View view) {
        // Started through the fragment; when the screen comes back, onStart redraws the profile
        // from the current user.
        LoginActivity.startFromFragment(this);
    }

    /**
     * 点击选择头像
     */
    private void pickAvatar() {
        int network = NetworkUtils.getNetworkType(getActivity());
        // A network type of -1 stops here with a check-network toast, before the picker opens.
        if (network == -1) {
            ToastUtils.show(getString(R.string.please_check_network));
            return;
        }
        //启动图像选择器
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 0 marks the picker result in onActivityResult; cropImage uses 1.
        this.startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are told apart by request code only; resultCode is not checked. A null data
        // Intent is what skips each step.
        if (requestCode == 0) {
            //相册选择回来的
            if (data != null) {
                // Kept in the static field because the crop result comes back only as a bitmap
                // extra, while processBitmap later needs the source Uri.
                avatarUri = data.getData();
                cropImage(avatarUri);
            }
        } else if (requestCode == 1) {
            //裁剪头像返回
            if (data != null) {
                //获得裁剪后的头像
                Bitmap photo = data.getParcelableExtra("data");
                // The "data" extra holds the cropped bitmap because cropImage asked for
                // return-data.
                if (photo != null) {
                    // The image is kept in two forms. The output of processBitmap is
                    // Base64-encoded for the upload and later saved to preferences, while the PNG
                    // bytes of the raw crop are what Glide shows after the upload succeeds.
                    Bitmap bitmap = BitmapUtils.processBitmap(photo, avatarUri);
                    //压缩图片
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    //压缩
                    photo.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    // The PNG bytes are taken at quality 100 and held until the upload's onSuccess
                    // uses them.
                    byte[] bytes = outStream.toByteArray();
                    //上传头像
                    uploadAvatar(bitmapToBase64(bitmap), bytes, bitmap);
                }
            }
            // Cleanup runs after every crop result, even when data or the photo is null; any
            // exception from delete is caught and printed.
            try {
                tempFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every request code is still passed on to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * All local updates happen inside onSuccess. Nothing on screen, in preferences or in
     * UserManager changes unless the request succeeds.
     */
    private void uploadAvatar(String avatarBase64, byte[] bytes, Bitmap processedBitmap) {
        ApiClient.getApiService()
                .uploadAvatar(new UploadAvatarRequestBody(avatarBase64))
                .compose(RxTransformers.bindToLifecycle(getActivity()))
                .subscribe(new BaseObserver<User>(getActivity()) {
                    @Override
                    public void onSuccess(User user, String message) {
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.mipmap.default_avatar)
                                .transform(new CircleTransform());
                        // The bytes captured in onActivityResult are shown with the placeholder
                        // and the circle transform.
                        Glide.with(MineFragment.this.getActivity()).load(bytes).apply(options).into(mAvatarIv);
                        // Saving the string makes showUserInfo prefer it over headimg on later
                        // starts.
                        saveAvatarLocally(processedBitmap);
                        // The returned user replaces the stored one, so its headimg carries the
                        // new address.
                        UserManager.getInstance().updateUser(user);  // 保存新的头像地址
                    }
                });
    }

    private void saveAvatarLocally(Bitmap bitmap) {
        //第一步:将Bitmap压缩至字节数组输出流ByteArrayOutputStream
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality of 80 here and the stored string holds
        // the full image.
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
        //第二步:利用Base64将字节数组输出流中的数据转换成字符串String
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // DEFAULT flags wrap the output with line breaks; showUserInfo decodes it with the same
        // flags.
        String imageString = Base64.encodeToString(byteArray, Base64.DEFAULT);
        //保存图片的字符串String
        PreferenceUtils.putString(getActivity(), "image", imageString);
    }

    protected void cropImage(Uri uri) {
        this.avatarUri = uri;
        // A system crop action. The extras ask for a 1:1 aspect, a 150 by 150 output and the
        // bitmap returned inline in the result's "data" extra.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        // Request code 1 sends the result to the crop branch of onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * bitmap转为base64
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // Encodes a PNG at quality 100 with DEFAULT flags; the resulting string becomes the upload
        // request body.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

}
