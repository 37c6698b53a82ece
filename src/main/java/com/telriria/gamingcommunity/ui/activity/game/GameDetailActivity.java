/*
 * Shows one scheduled game passed in the launch intent and chooses a layout from its status code:
 * "2" plays a video above the chat room, "3" shows a team header with "VS" and hides the comment
 * bar, and "1" shows the header with the final score above the chat room. Chat pages load through
 * loadChatMessages, which shares pageIndex with the adapter's load-more callback and with
 * publishing. Publishing requires login, inserts the new message at the top and reloads from page
 * 1. Video playback callbacks switch the app bar's scroll flags, and a rotate request toggles
 * between a full-screen landscape player and the portrait height stored in videoHeight. onStop
 * reads exitingFromBackPress to decide whether to pause the player or release it.
 */
package com.telriria.gamingcommunity.ui.activity.game;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.requstbody.ChatMessageRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.PublishChatMessageRequestBody;
import com.telriria.gamingcommunity.core.data.bean.ChatMessage;
import com.telriria.gamingcommunity.core.data.bean.ScheduleList;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.utils.ActivityNavigator;
import com.telriria.gamingcommunity.utils.AdapterDataUtils;
import com.telriria.gamingcommunity.utils.ImageLoader;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.utils.ToastUtils;
import com.telriria.gamingcommunity.utils.ValidationUtils;
import com.telriria.gamingcommunity.widget.MediaControllerView;
import com.telriria.gamingcommunity.widget.SmartLoadMoreView;
import com.telriria.ijkplayer.media.IjkVideoView;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class GameDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, MediaControllerView.PlaybackListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.comment_layout)
    View mCommentLayout;

    @BindView(R.id.comment_tv)
    TextView mCommentTv;

    /**
     * Created on the first tap of the comment bar, so it and replyEditText stay null until then.
     */
    BottomSheetDialog commentDialog;

    private MediaControllerView videoController;
    private IjkVideoView videoView;

    /**
     * Portrait player height from setupVideo, restored when rotating back from landscape.
     */
    private int videoHeight;

    private ChatRoomAdapter chatAdapter;

    /**
     * Handed to the adapter as its backing list.
     */
    private List<ChatMessage> chatMessages = new ArrayList<>();

    private EditText replyEditText;

    /**
     * Read from the intent extra in initData; its schedule id is sent with every chat load and
     * every publish.
     */
    private ScheduleList.ScheduleListBean.ListBean gameBean;

    /**
     * Next chat page to request, starting at 1. It advances after each successful load and is
     * reset after publishing.
     */
    private int pageIndex = 1;

    /**
     * Set just before the default back handling, so the following onStop releases the player
     * instead of only pausing it.
     */
    private boolean exitingFromBackPress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_detail;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.today_schedule));
        setLeftMenuVisible(true);

        // The login check runs before the dialog is built, so a signed-out user never creates
        // commentDialog or replyEditText.
        mCommentTv.setOnClickListener(v -> {
            if (!UserManager.requireLogin(this)) {
                return;
            }
            if (commentDialog == null) {
                initCommentDialog();
            }
            commentDialog.show();
            replyEditText.requestFocus();
        });

        chatAdapter = new ChatRoomAdapter(chatMessages);

        // Its empty_tv text is replaced with no_chat_data once a load finishes with no messages.
        final View emptyView = View.inflate(this, R.layout.game_empty_view, null);
        chatAdapter.setEmptyView(emptyView);
        chatAdapter.setLoadMoreView(new SmartLoadMoreView());
        // Scrolling to the end calls onLoadMoreRequested, which fetches the page in pageIndex.
        chatAdapter.setOnLoadMoreListener(this, mRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(chatAdapter);

        // The key must match the one written in start; the status code is switched on directly, so
        // the extra must be present with a non-null status code.
        gameBean = getIntent().getParcelableExtra("extra_game_bean");

        final String statuscode = gameBean.getStatuscode();
        final String status = gameBean.getStatus();
        final String ename = gameBean.getEname();
        final String oneseedname = gameBean.getOneseedname();
        final String twoseedname = gameBean.getTwoseedname();
        final String statuscolor = gameBean.getStatuscolor();
        final String onewin = gameBean.getOnewin();
        final String twowin = gameBean.getTwowin();

        switch (statuscode) {
            case "2":
                mCommentLayout.setVisibility(View.VISIBLE);
                // The inflated video stub is the view that holds the player, its toolbar and its
                // controller.
                setupVideo(((ViewStub) findViewById(R.id.view_stub_video_view)).inflate());
                loadChatMessages();
                break;

            // This state builds only the header and hides the comment bar; no chat page is
            // requested.
            case "3":
                final View headerView = ((ViewStub) findViewById(R.id.view_stub_game_detail_header)).inflate();

                final TextView statusTv = (TextView) headerView.findViewById(R.id.schedule_status_tv);
                final TextView typeAndTimeTv = (TextView) headerView.findViewById(R.id.schedule_time_and_type);
                final TextView scoreTv = (TextView) headerView.findViewById(R.id.schedule_score_tv);
                final TextView forumTv = (TextView) headerView.findViewById(R.id.schedule_forum_tv);
                final TextView team1NameTv = (TextView) headerView.findViewById(R.id.home_team_name_tv);
                final TextView team2NameTv = (TextView) headerView.findViewById(R.id.away_team_name_tv);

                statusTv.setText(status);
                typeAndTimeTv.setText(ename);
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so statuscolor must be a color string such as "#FF0000".
                statusTv.setBackgroundColor(Color.parseColor(statuscolor));
                scoreTv.setText("VS");
                forumTv.setText(R.string.event_discussion_area);
                team1NameTv.setText(oneseedname);
                team2NameTv.setText(twoseedname);

                ImageLoader.load(this, (ImageView) headerView.findViewById(R.id.home_team_iv),
                        gameBean.getOneicon(), R.mipmap.defult_all_background);
                ImageLoader.load(this, (ImageView) headerView.findViewById(R.id.away_team_iv),
                        gameBean.getTwoicon(), R.mipmap.defult_all_background);
                mCommentLayout.setVisibility(View.GONE);
                break;

            // This state keeps the comment bar and chat room and shows the final score in the
            // header.
            case "1":
                mCommentLayout.setVisibility(View.VISIBLE);
                final View detailHeaderView = ((ViewStub) findViewById(R.id.view_stub_game_detail_header)).inflate();

                final TextView historyStatusTv = (TextView) detailHeaderView.findViewById(R.id.schedule_status_tv);
                final TextView historyTypeAndTimeTv = (TextView) detailHeaderView.findViewById(R.id.schedule_time_and_type);
                final TextView historyScoreTv = (TextView) detailHeaderView.findViewById(R.id.schedule_score_tv);
                final TextView historyForumTv = (TextView) detailHeaderView.findViewById(R.id.schedule_forum_tv);
                final TextView historyTeam1NameTv = (TextView) detailHeaderView.findViewById(R.id.home_team_name_tv);
                final TextView historyTeam2NameTv = (TextView) detailHeaderView.findViewById(R.id.away_team_name_tv);

                historyStatusTv.setText(status);
                historyTypeAndTimeTv.setText(ename);
                // With onewin "2" and twowin "1" the score reads "2  :   1".
                historyScoreTv.setText(onewin + "  :   " + twowin);
                historyForumTv.setText(R.string.check_game_data);
                historyTeam1NameTv.setText(oneseedname);
                historyTeam2NameTv.setText(twoseedname);
                historyStatusTv.setBackgroundColor(Color.parseColor(statuscolor));

                ImageLoader.load(this, (ImageView) detailHeaderView.findViewById(R.id.home_team_iv),
                        gameBean.getOneicon(), R.mipmap.defult_all_background);
                ImageLoader.load(this, (ImageView) detailHeaderView.findViewById(R.id.away_team_iv),
                        gameBean.getTwoicon(), R.mipmap.defult_all_background);
                loadChatMessages();
                break;

            default:
                break;
        }
    }

    private void initCommentDialog() {
        commentDialog = new BottomSheetDialog(this);
        // The keyboard opens each time the sheet is shown, not only on the first show.
        commentDialog.setOnShowListener(dialog -> showKeyboard(replyEditText));
        // Cancelling copies the unsent draft into the comment bar, so the text is kept and the
        // user can see it.
        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mCommentTv.setText(replyEditText.getText());
            }
        });
        final View view = View.inflate(this, R.layout.layout_bottom_reply, null);
        commentDialog.setContentView(view);
        replyEditText = (EditText) view.findViewById(R.id.comment_et);
        final TextView publishTv = (TextView) view.findViewById(R.id.publish_tv);
        publishTv.setOnClickListener(this::onPublishClicked);
        // Returning false leaves the editor's default handling of the action in place after
        // publishing starts.
        replyEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onPublishClicked(findViewById(R.id.publish_tv));
            }
            return false;
        });
    }

    /**
     * Without the scroll flag the header stays pinned while the video plays.
     */
    @Override
    public void onPlayStarted() {
        setHeaderScrollFlags(false, false);
    }

    /**
     * On pause the header can scroll away again and snaps fully in or out.
     */
    @Override
    public void onPlayPaused() {
        setHeaderScrollFlags(true, true);
    }

    /**
     * The current orientation decides the direction: portrait goes to landscape and any other
     * orientation goes back to portrait.
     */
    @Override
    public void onRotateRequested() {
        if (videoView == null) {
            return;
        }
        int newOrientation;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoView.setFullScreen(this, false);
            // From API 18 the user-landscape value lets the sensor choose either landscape
            // direction, as the user setting allows.
            newOrientation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ?
                    ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE :
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            // The portrait width becomes the player height; on a 1080 x 1920 screen it is 1080,
            // the full height of the screen once it turns landscape.
            videoView.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;
            mToolbar.setVisibility(View.GONE);
            videoView.setFullScreen(this, true);
        } else {
            newOrientation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ?
                    ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT :
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            mToolbar.setVisibility(View.VISIBLE);
            // videoHeight was computed in setupVideo, so this branch restores the portrait size it
            // had before rotating.
            videoView.getLayoutParams().height = videoHeight;
            videoView.setFullScreen(this, false);
        }
        setRequestedOrientation(newOrientation);
    }

    /**
     * With a video in landscape, back rotates to portrait and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        // In landscape video mode, back rotates to portrait instead of leaving
        if (videoView != null &&
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onRotateRequested();
        } else {
            exitingFromBackPress = true;
            super.onBackPressed();
        }

    }

    /**
     * Runs only for the video state ("2"). Going to the background while isPlaying() is true
     * takes the first branch; leaving by back press always takes the second. native_profileEnd
     * pairs with native_profileBegin in setupVideo.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (videoView != null) {
            if (!exitingFromBackPress && videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.stopPlayback();
                videoView.release(true);
                videoView.stopBackgroundPlay();
            }
            IjkMediaPlayer.native_profileEnd();
        }
    }

    /**
     * Runs both from the activity's publish_tv through the view binding and from the dialog's own
     * publish button and keyboard action; the view argument is not read.
     */
    @OnClick(R.id.publish_tv)
    public void onPublishClicked(View view) {
        if (!UserManager.requireLogin(this)) {
            return;
        }
        // replyEditText is null until the dialog is created, so a click that arrives before the
        // comment bar was ever tapped only shows the prompt.
        if (replyEditText == null) {
            ToastUtils.show(R.string.please_input_comment);
            return;
        }
        final String content = replyEditText.getText().toString();
        // Publishing stops here when showIfEmpty reports the content as empty.
        if (ValidationUtils.showIfEmpty(content, R.string.please_input_comment)) {
            return;
        }
        ApiClient.getApiService().publishChatMessage(new PublishChatMessageRequestBody(gameBean.getScheduleid(), content))
                .compose(RxTransformers.applySchedulers(this)).subscribe(new BaseObserver<String>(this) {
            @Override
            public void onSuccess(String model, String message) {
                ToastUtils.show(getString(R.string.comments_success));
                mCommentTv.setText("");
                replyEditText.setText("");
                // A local copy of the message is shown at once, using the current user's nickname
                // and avatar and a fixed time label instead of a server time.
                final ChatMessage chatMessage = new ChatMessage();
                chatMessage.setCtime("刚刚");
                chatMessage.setNickname(UserManager.getInstance().getCurrentUser().getNickname());
                chatMessage.setHeadimg(UserManager.getInstance().getCurrentUser().getHeadimg());
                chatMessage.setMessage(content);
                // Position 0 puts the newest message at the top of the list.
                chatAdapter.addData(0, chatMessage);
                // The new message shifts the server's pages by one, so the room is read again from
                // its first page and later pages line up.
                pageIndex = 1;
                loadChatMessages();
            }

            // Runs after the request finishes, whether it succeeded or failed, so the dialog
            // closes in both cases.
            @Override
            public void finishLoading(boolean success) {
                super.finishLoading(success);
                // The bound view is null after the view binding's unbind has run.
                if (mCommentTv != null) {
                    mCommentTv.clearFocus();
                }
                if (commentDialog != null) {
                    commentDialog.dismiss();
                }
            }
        });
    }

    /**
     * Called only for status "2" and before any rotation, since onRotateRequested uses
     * videoHeight.
     */
    private void setupVideo(View controllerView) {
        setHeaderScrollFlags(false, true);
        // Height keeps the screen's aspect ratio at full width
        videoHeight = (int) (getResources().getDisplayMetrics().widthPixels /
                ((float) getResources().getDisplayMetrics().heightPixels / getResources().getDisplayMetrics().widthPixels));
        videoView = (IjkVideoView) controllerView.findViewById(R.id.ijk_video_view);
        videoView.getLayoutParams().height = videoHeight;
        final Toolbar toolbar = (Toolbar) controllerView.findViewById(R.id.action_bar);
        // The toolbar inside the video stub becomes the support action bar, which the controller
        // then receives.
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        videoController = new MediaControllerView(this, findViewById(R.id.layout_video_control));
        videoController.setListener(this);
        videoController.setActionBar(actionBar);

        // The native libraries must be loaded before profiling begins and before the view plays
        // anything.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        videoView.setMediaController(videoController);
        // The stream path is fixed and does not come from gameBean.
        videoView.setVideoPath("http://devimages.apple.com.edgekey.net/streaming/examples/bipbop_4x3/gear1/prog_index.m3u8");
        videoView.start();
    }

    /**
     * scrollable true and snap true gives scroll, enter-always and snap; scrollable true and snap
     * false gives scroll and enter-always; scrollable false gives enter-always alone, which
     * without the scroll flag keeps the header fixed.
     */
    private void setHeaderScrollFlags(boolean scrollable, boolean snap) {
        final FrameLayout headerLayout = (FrameLayout) findViewById(R.id.layout_game_detail_header);
        final AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) headerLayout.getLayoutParams();
        int scrollFlags = scrollable ?
                (snap ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                        | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP :
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS) :
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS;
        params.setScrollFlags(scrollFlags);
    }

    private void loadChatMessages() {
        // The request carries the current pageIndex; the counter advances only after a successful
        // response, so a failed page is requested again on the next load.
        ApiClient.getApiService().getChatMessages(new ChatMessageRequestBody(gameBean.getScheduleid(), pageIndex))
                .compose(RxTransformers.applySchedulers(this))
                .subscribe(new BaseObserver<List<ChatMessage>>(this) {
                    @Override
                    public void onSuccess(List<ChatMessage> model, String message) {
                        // The pageIndex == 1 flag is what tells AdapterDataUtils that this
                        // response is the first page and not a later one.
                        AdapterDataUtils.setData(chatAdapter, model, pageIndex == 1);
                        pageIndex++;
                        if (chatAdapter.getData().isEmpty()) {
                            ((TextView) chatAdapter.getEmptyView().
                                    findViewById(R.id.empty_tv)).setText(R.string.no_chat_data);
                        }
                    }
                });
    }

    /**
     * pageIndex already points past the last loaded page, so this fetches the next one.
     */
    @Override
    public void onLoadMoreRequested() {
        loadChatMessages();
    }

    /**
     * The bean travels as a Parcelable under the key that initData reads back.
     */
    public static void start(Activity activity, ScheduleList.ScheduleListBean.ListBean gameBean) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("extra_game_bean", gameBean);
        ActivityNavigator.start(activity, GameDetailActivity.class, bundle);
    }
}
