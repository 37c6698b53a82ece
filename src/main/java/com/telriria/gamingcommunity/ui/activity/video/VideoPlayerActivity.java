/*
 * Plays one video passed in the intent through an IjkVideoView, with a pager of related-video and
 * comment fragments below it. The video's quality list, used at indexes 0 to 2, supplies the
 * default stream, the three quality buttons and the shared link. The MediaControllerView reports
 * play, pause and rotate through the PlaybackListener methods, which change how the header
 * collapses or switch between the portrait and landscape layouts. onStop saves whether playback
 * was running so onStart can resume it, and frees the player only when the screen is finishing.
 * Title and channel details come from a VideoInfoEvent on the event bus, registered in initData
 * and unregistered in onDestroy.
 */
package com.telriria.gamingcommunity.ui.activity.video;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.requstbody.CollectRequestBody;
import com.telriria.gamingcommunity.core.data.bean.RecommendVideoInfo;
import com.telriria.gamingcommunity.core.data.bean.VideoInfo;
import com.telriria.gamingcommunity.core.data.event.VideoInfoEvent;
import com.telriria.gamingcommunity.core.data.ui.FragmentPage;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.callback.ResultCallback;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.ui.base.FragmentPageAdapter;
import com.telriria.gamingcommunity.ui.fragment.video.VideoCommentFragment;
import com.telriria.gamingcommunity.ui.fragment.video.VideoRelateRecommendFragment;
import com.telriria.gamingcommunity.utils.ActivityNavigator;
import com.telriria.gamingcommunity.utils.EventBusUtils;
import com.telriria.gamingcommunity.utils.ImageLoader;
import com.telriria.gamingcommunity.utils.InteractionApi;
import com.telriria.gamingcommunity.utils.ShareDialog;
import com.telriria.gamingcommunity.utils.ToastUtils;
import com.telriria.gamingcommunity.widget.MediaControllerView;
import com.telriria.ijkplayer.media.IjkVideoView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 视频的播放
 */
public class VideoPlayerActivity extends BaseActivity implements
        ShareDialog.ShareCallback,
        MediaControllerView.PlaybackListener {

    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.avatar_iv)
    ImageView mAvatarIv;
    @BindView(R.id.avatar_tv)
    TextView mAvatarTv;
    @BindView(R.id.video_title_tv)
    TextView mVideoTitleTv;
    @BindView(R.id.collect_iv)
    ImageView mCollectIv;
    @BindView(R.id.ijk_video_view)
    IjkVideoView mIjkVideoView;
    @BindView(R.id.smart_tab_layout)
    TabLayout mSmartTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.quality_hd)
    TextView mQualityHDTv;
    @BindView(R.id.quality_strand)
    TextView mQualityStrandTv;
    @BindView(R.id.quality_shd)
    TextView mQualitySuperHDTv;

    @BindView(R.id.loading_layout)
    View mLoadingView;
    @BindView(R.id.quality_tv)
    TextView mQualityTv;
    @BindView(R.id.quality_layout)
    View mQualityLayout;

    @BindView(R.id.video_info_layout)
    View mVideoInfoLayout;
    @BindView(R.id.video_bottom_layout)
    View mVideoBottomLayout;

    //视频播放的控制界面
    private MediaControllerView mediaController;
    /**
     * Set only when back leaves from portrait; together with isFinishing() it decides whether
     * onStop releases the player.
     */
    private boolean finishing;
    /**
     * The portrait player height computed in initData, restored when rotating back from landscape.
     */
    private int videoHeight;

    private VideoInfo videoInfo;
    /**
     * Only set by onVideoInfoReceived; holds the title and channel shown in the header.
     */
    private RecommendVideoInfo.Info videoDetail;
    /**
     * Saved in onStop before pausing and read in onStart to resume playback.
     */
    private boolean wasPlaying;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // start fills this under the same key; if the extra is missing, the title line below
        // throws.
        videoInfo = getIntent().getParcelableExtra("extra_video_info");
        EventBusUtils.register(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        TextView titleTextView = toolbar.findViewById(R.id.title_tv);
        titleTextView.setText(videoInfo.getName());
        //默认播放高清
        String defaultUrl = getQuality(1).getUrl();

        mQualityTv.setText("高清");
        mQualityStrandTv.setText(videoInfo.getQuality().get(0).getName());
        mQualityHDTv.setText(videoInfo.getQuality().get(1).getName());
        mQualitySuperHDTv.setText(videoInfo.getQuality().get(2).getName());
        // 视频关联的推荐列表界面
        VideoRelateRecommendFragment videoRelateRecommendFragment = VideoRelateRecommendFragment.newInstance(videoInfo.getVid());
        VideoCommentFragment videoCommentFragment = VideoCommentFragment.newInstance(videoInfo.getVid());
        List<FragmentPage> list = new ArrayList<>();
        list.add(new FragmentPage(videoRelateRecommendFragment, getString(R.string.related_suggestion)));
        list.add(new FragmentPage(videoCommentFragment, getString(R.string.comment)));
        FragmentPageAdapter fragmentPageAdapter = new FragmentPageAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(fragmentPageAdapter);
        mSmartTabLayout.setupWithViewPager(mViewPager);

        // Fades the collect icon as the header scrolls away: with a range of 300 and an offset of
        // -150, the ratio is 0.5 and the alpha is 0.5.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            // A zero range would make the float division give NaN or infinity.
            if (totalScrollRange == 0) return;
            float cropHeight = Math.abs(verticalOffset);
            float ratio = cropHeight / totalScrollRange;
            mCollectIv.setAlpha(1 - ratio);
        });

        mediaController = new MediaControllerView(this, findViewById(R.id.app_bar_layout));
        mediaController.setListener(this);
        mediaController.setActionBar(actionBar);
        // False picks the enter-always flags, the same ones onPlayStarted sets.
        setToolbarScrollFlags(false, true);

        //高度按屏幕的宽高比缩放
        int videoWidth = getResources().getDisplayMetrics().widthPixels;
        // This equals width squared over height: a 1080 x 1920 screen gives 1080 / 1.777… = 607
        // px.
        videoHeight = (int) ((float) videoWidth / ((float) getResources().getDisplayMetrics().heightPixels / videoWidth));
        mIjkVideoView = findViewById(R.id.ijk_video_view);
        mIjkVideoView.getLayoutParams().height = videoHeight;
        // The native libraries are loaded before the player is used; profileBegin is matched by
        // profileEnd in onStop when the screen finishes.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        mIjkVideoView.setMediaController(mediaController);
        mIjkVideoView.setVideoPath(defaultUrl);

        mIjkVideoView.setOnBufferListener(new IjkVideoView.OnBufferListener() {

            @Override
            public void onBufferingStart() {
                mLoadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBufferingEnd() {
                mLoadingView.setVisibility(View.GONE);
            }

            // Only a true toggle acts, and it goes through the controller rather than calling the
            // view directly.
            @Override
            public void onPlayToggle(boolean toggle) {
                if (toggle) {
                    if (mIjkVideoView.isPlaying()) {
                        mediaController.pauseVideo();
                    } else {
                        mediaController.playVideo();
                    }
                }
            }
        });

        mIjkVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                mLoadingView.setVisibility(View.GONE);
                ToastUtils.show(R.string.video_play_error);
                // After hiding the spinner and showing a toast, returning true marks the error as
                // handled.
                return true;
            }
        });
        // Playback starts right away; buffering and errors are reported through the listeners
        // above.
        mIjkVideoView.start();
    }

    @OnClick({R.id.quality_tv, R.id.title_tv, R.id.quality_strand, R.id.quality_hd, R.id.quality_shd})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.quality_tv:
                // Toggles the quality menu based on whether it is currently shown.
                setQualityVisible(!mQualityLayout.isShown());
                break;
            case R.id.quality_shd: {
                // The position is read before the new path replaces the source, so seekTo can
                // return to it; at 42000 ms, the new stream resumes near 42000 ms. The other two
                // quality cases differ only in the index.
                int currentPosition = mIjkVideoView.getCurrentPosition();
                VideoInfo.Quality quality = getQuality(2);
                mIjkVideoView.setVideoPath(quality.getUrl());
                mQualityTv.setText(quality.getName());
                setQualityVisible(false);
                mIjkVideoView.seekTo(currentPosition);
                break;
            }
            case R.id.quality_hd: {
                int currentPosition = mIjkVideoView.getCurrentPosition();
                VideoInfo.Quality quality = getQuality(1);
                mIjkVideoView.setVideoPath(quality.getUrl());
                mQualityTv.setText(quality.getName());
                setQualityVisible(false);
                mIjkVideoView.seekTo(currentPosition);
                break;
            }
            case R.id.quality_strand: {
                int currentPosition = mIjkVideoView.getCurrentPosition();
                VideoInfo.Quality quality = getQuality(0);
                mIjkVideoView.setVideoPath(quality.getUrl());
                mQualityTv.setText(quality.getName());
                setQualityVisible(false);
                mIjkVideoView.seekTo(currentPosition);
                break;
            }
            case R.id.title_tv: {
                // Tapping the title fully expands the header, with animation.
                mAppBarLayout.setExpanded(true, true);
                break;
            }
            default:
        }
    }

    private void setQualityVisible(boolean visible) {
        if (visible) {
            mQualityLayout.setVisibility(View.VISIBLE);
        } else {
            mQualityLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.collect_iv)
    public void collectVideo(final View view) {
        // Stops here when requireLogin reports no signed-in user.
        if (!UserManager.requireLogin(this)) {
            return;
        }
        // The icon's selected state means collected; it flips only when the collect call reports
        // back through onResult.
        final boolean doCollect = !view.isSelected();
        InteractionApi.collect(this, videoInfo.getVid(), doCollect, CollectRequestBody.TYPE.VIDEO, new ResultCallback<String>() {
            @Override
            public void onResult(String result, String message) {
                view.setSelected(doCollect);
            }
        });
    }

    @OnClick(R.id.share_iv)
    public void onSharedClicked(View view) {
        // The activity is both the dialog's context and its share callback.
        new ShareDialog(this, this).show();
    }

    @Override
    @OnClick(R.id.back_iv)
    public void onBackPressed() {
        //如果当前是横屏，则先转为竖屏
        if (getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE ||
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onRotateRequested();
        } else {
            // Set before super.onBackPressed so that the following onStop releases the player.
            finishing = true;
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes only if playback was running when the screen stopped.
        if(wasPlaying) {
            mediaController.playVideo();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //记住播放状态
        if(mIjkVideoView.isPlaying()) {
            wasPlaying = true;
        } else {
            wasPlaying = false;
        }
        mediaController.pauseVideo();

        //页面结束时（返回键或其他方式）强制释放内存
        if (finishing || isFinishing()) {
            mIjkVideoView.stopPlayback();
            mIjkVideoView.release(true);
            mIjkVideoView.stopBackgroundPlay();

            IjkMediaPlayer.native_profileEnd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData.
        EventBusUtils.unregister(this);
    }

    @Override
    public void onPlayStarted() {
        //不要把视频给折叠了
        setToolbarScrollFlags(false, false);
    }

    @Override
    public void onPlayPaused() {
        // A paused video may scroll away: scroll plus exit-until-collapsed lets the header
        // collapse.
        setToolbarScrollFlags(true, true);
    }

    @Override
    public void onRotateRequested() {
        if((mIjkVideoView == null)) {
            return;
        }
        int orientation;
        //如果当前是竖屏，则切换横屏，否则切回竖屏
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 从竖屏变为横屏
            mIjkVideoView.setFullScreen(this, false);
            // Android 4.3以上切换为：用户横屏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // USER_LANDSCAPE lets the sensor and the user's setting pick either landscape
                // side; older releases lock to plain landscape.
                orientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
            } else {
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
            // The menu is closed before the fullscreen layout is applied. The height below is read
            // before the rotation request at the end of this method, so widthPixels is still the
            // portrait width, e.g. 1080 px on a 1080 x 1920 screen.
            setQualityVisible(false);
            //视频全屏
            mIjkVideoView.getLayoutParams().height =
                    (getResources().getDisplayMetrics().widthPixels);
            // Only landscape shows the quality button and hides the info and bottom panels; the
            // portrait branch undoes each of these.
            mQualityTv.setVisibility(View.VISIBLE);
            mVideoBottomLayout.setVisibility(View.GONE);
            mVideoInfoLayout.setVisibility(View.GONE);

            mIjkVideoView.setFullScreen(this, true);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
            } else {
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }

            mQualityTv.setVisibility(View.GONE);
            mVideoBottomLayout.setVisibility(View.VISIBLE);
            mVideoInfoLayout.setVisibility(View.VISIBLE);

            // Restores the portrait height computed in initData.
            mIjkVideoView.getLayoutParams().height = videoHeight;
            mIjkVideoView.setFullScreen(this, false);
        }
        // The rotation is requested last, after the layout for the new orientation is set.
        setRequestedOrientation(orientation);
    }

    @Subscribe
    public void onVideoInfoReceived(VideoInfoEvent videoInfoEvent) {
        // The event goes to every player; one covered by another player's screen keeps its own info.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) return;
        // Fills the header with the title, channel name and icon; the default head image shows
        // until the icon loads.
        videoDetail = videoInfoEvent.getInfo();
        mVideoTitleTv.setText(videoDetail.getTitle());
        mAvatarTv.setText(videoDetail.getChannelName());
        ImageLoader.loadWithPlaceholder(this, mAvatarIv, videoDetail.getChannelIcon(), R.drawable.default_headimg);
    }

    private void setToolbarScrollFlags(boolean collapsing, boolean pinned) {
        // Looks up the header on each call. collapsing true gives scroll with
        // exit-until-collapsed; false gives enter-always.
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.layout_game_detail_header);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        int flags = collapsing
                ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                : AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS;
        params.setScrollFlags(flags);
    }

    private VideoInfo.Quality getQuality(int index) {
       // Throws IndexOutOfBoundsException when the list has no entry at this index.
       return videoInfo.getQuality().get(index);
    }

    /**
     * Puts the video under the key that initData reads.
     */
    public static void start(Activity activity, VideoInfo videoInfo) {
        Bundle data = new Bundle();
        data.putParcelable("extra_video_info", videoInfo);
        ActivityNavigator.start(activity, VideoPlayerActivity.class, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK so that a share started from here can report back.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onShareReady(ShareAction shareAction, SHARE_MEDIA platform) {
        // Shares the index-1 stream link together with the video's name, subname and cover image.
        UMWeb umWeb = new UMWeb(getQuality(1).getUrl(), videoInfo.getName(), videoInfo.getSubname(),
                new UMImage(this, videoInfo.getImg()));
        shareAction.withMedia(umWeb);
    }

    @Override
    public void onShareStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onShareResult(SHARE_MEDIA platform) {
        ToastUtils.show(getString(R.string.share_success));
    }

    @Override
    public void onShareCancel(SHARE_MEDIA platform) {
        ToastUtils.show(getString(R.string.share_cancel));
    }

    @Override
    public void onShareError(SHARE_MEDIA platform, Throwable t) {
        ToastUtils.show(getString(R.string.share_fail));
    }
}
