/*
 * Shows one group thread with its comment list below it. loadThreadsDetail fetches the thread
 * detail and the first page of comments together, then takes one of two paths. If the thread has a
 * video URL, initVideoView builds an inline ijkplayer with a control to switch to fullscreen
 * landscape. Otherwise the subject and content are rendered in a WebView, and the header rows are
 * added only once that page has finished loading. The page counter and the comments list are
 * shared by the first load, load-more, and publishing; the lifecycle callbacks pause, resume and
 * release the player.
 */
package com.telriria.gamingcommunity.ui.activity.group.threads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.BaseResponse;
import com.telriria.gamingcommunity.core.api.requstbody.CollectRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.CommentRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.PraiseRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.PublishCommentRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.ThreadsPostRequestBody;
import com.telriria.gamingcommunity.core.data.bean.Comment;
import com.telriria.gamingcommunity.core.data.bean.ThreadsDetail;
import com.telriria.gamingcommunity.core.data.bean.ThreadsDetailAndComment;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.callback.ResultCallback;
import com.telriria.gamingcommunity.ui.activity.home.CommentDetailActivity;
import com.telriria.gamingcommunity.ui.activity.login.LoginActivity;
import com.telriria.gamingcommunity.ui.activity.mine.PersonalCenterActivity;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.utils.ActivityNavigator;
import com.telriria.gamingcommunity.utils.AdapterDataUtils;
import com.telriria.gamingcommunity.utils.DateUtil;
import com.telriria.gamingcommunity.utils.ImageLoader;
import com.telriria.gamingcommunity.utils.InteractionApi;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.utils.ToastUtils;
import com.telriria.gamingcommunity.utils.ValidationUtils;
import com.telriria.gamingcommunity.widget.MediaControllerView;
import com.telriria.gamingcommunity.widget.SmartLoadMoreView;
import com.telriria.ijkplayer.media.IjkVideoView;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 圈子旖旎详情页
 */
public class ThreadsDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, MediaControllerView.PlaybackListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.comment_layout)
    View mCommentLayout;
    @BindView(R.id.spin_view)
    View mSpinView;
    @BindView(R.id.comment_et)
    EditText mCommentEt;
    @BindView(R.id.publish_tv)
    TextView mPublishTv;
    @BindView(R.id.horizontal_video_container)
    FrameLayout mHorizontalVideoContainer;
    @BindView(R.id.detail_layout)
    LinearLayout mDetailLayout;

    /**
     * Thread id read from the intent; -1 means it was missing. Every detail, comment and publish
     * request uses it.
     */
    private int threadsTid;
    /**
     * Null until loadThreadsDetail succeeds; the header builders and the like and collect handlers
     * read it, so they must only run after that.
     */
    private ThreadsDetail.Info threadsInfo;
    /**
     * Makes the WebView header rows get added exactly once, even though onPageFinished can fire
     * for each of the HTML loads made in onSuccess.
     */
    private boolean headerAdded;
    private CommentAdapter commentAdapter;
    /**
     * Backing list handed to commentAdapter. Item clicks index it by position, and new text-thread
     * comments are added straight into it.
     */
    private List<Comment> comments = new ArrayList<>();
    /**
     * Next comment page to request. It starts at 1, goes up after each successful load, and is
     * recomputed after a comment is published.
     */
    private int page = 1;
    /**
     * Set by the first load; when the header rows are added, a true value calls loadMoreEnd so no
     * further pages are requested.
     */
    private boolean lastPage;
    /**
     * Non-null only for video threads; onBackPressed and the lifecycle methods check it before
     * touching the player.
     */
    private IjkVideoView videoView;
    private MediaControllerView mediaController;
    /**
     * Set only in onBackPressed, so onStop fully releases the player when the user backs out; any
     * other stop just pauses it.
     */
    private boolean leavingByBack;
    /**
     * Inline (portrait) player height computed in initVideoView; restored when leaving fullscreen.
     */
    private int videoHeight;
    /**
     * Recorded in onStop before pausing, so onStart resumes playback only if the video was playing
     * when the screen was left.
     */
    private boolean wasPlayingBeforeStop;
    /**
     * Created lazily and only for threads without a video.
     */
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_threads_detail;
    }

    /**
     * Reads the thread id, wires the comment input and the paged comment list, then starts the
     * first load. It finishes early if the id is absent, so nothing else is set up.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText(getString(R.string.thread_detail));
        // The key must match the one written by start().
        threadsTid = getIntent().getIntExtra("extra_group_item_tid", -1);
        if (threadsTid == -1) {
            ToastUtils.show(R.string.param_error);
            finish();
            return;
        }
        // Guests cannot type a comment: focus is dropped at once and the login screen opens.
        mCommentEt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && !UserManager.getInstance().isLoggedIn()) {
                mCommentEt.clearFocus();
                LoginActivity.startFromActivity(this);
            }
        });
        // Returning false leaves the keyboard's own handling of the action in place. Both the Done
        // action and the publish button post a top-level comment (pid 0, replied 0).
        mCommentEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                publishComment(0, 0);
            }
            return false;
        });
        mPublishTv.setOnClickListener(v -> publishComment(0, 0));
        // 评论列表
        commentAdapter = new CommentAdapter(comments, true, true, false);
        // Load-more fires as the list nears its end and calls loadMoreComments for the current
        // page.
        commentAdapter.setOnLoadMoreListener(this::loadMoreComments, mRecyclerView);
        commentAdapter.setLoadMoreView(new SmartLoadMoreView());
        commentAdapter.setOnItemChildClickListener(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adapter position 0 is the first header row, so it gets no divider offset.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, 0, 0, 0);
                }
            }
        };
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(commentAdapter);
        // Called last, once the adapter is attached, because the success path adds data, headers
        // and footers to commentAdapter.
        loadThreadsDetail();
    }

    /**
     * Headers are deferred until the HTML has rendered: until then the spinner stays visible and
     * the comment bar stays hidden.
     */
    private void initWebView() {
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!headerAdded) {
                    mCommentLayout.setVisibility(View.VISIBLE);
                    mSpinView.setVisibility(View.GONE);
                    headerAdded = true;
                    View header = createDetailHeader();
                    // A text thread has no video, so the header's thumbnail block is hidden.
                    header.findViewById(R.id.layout_video_thumb).setVisibility(View.GONE);
                    // Header order follows the call order: author header, then the rendered
                    // WebView, then the like/comment/collect bar.
                    commentAdapter.addHeaderView(header);
                    commentAdapter.addHeaderView(webView);
                    commentAdapter.addHeaderView(createInteractionBar());
                    mRecyclerView.scrollToPosition(0);
                    // With no comments, a footer layout is shown instead. Otherwise, if the first
                    // page was already the last, load-more is ended at once.
                    if (comments.isEmpty()) {
                        commentAdapter.addFooterView(View.inflate(ThreadsDetailActivity.this, R.layout.layout_article_footer, null));
                    } else {
                        if (lastPage) {
                            commentAdapter.loadMoreEnd();
                        }
                    }
                }
            }
        });
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds the video thread's header. threadsInfo must already be set. It must be called after
     * the first comment page is put into the adapter, because the footer choice at the end checks
     * the adapter's data.
     */
    private void initVideoView() {
        View header = createDetailHeader();
        TextView titleTv = header.findViewById(R.id.title_tv);
        TextView contentTv = header.findViewById(R.id.content_tv);
        FrameLayout videoContainer = header.findViewById(R.id.video_container);
        View thumbLayout = header.findViewById(R.id.layout_video_thumb);
        ImageView thumbImage = header.findViewById(R.id.video_thumb_iv);
        ImageView playBtn = header.findViewById(R.id.play_btn);
        // A null or empty subject or content shows as blank text.
        titleTv.setText(TextUtils.isEmpty(threadsInfo.getSubject()) ? "" : threadsInfo.getSubject());
        contentTv.setText(TextUtils.isEmpty(threadsInfo.getContent()) ? "" : threadsInfo.getContent());
        titleTv.setVisibility(View.VISIBLE);
        contentTv.setVisibility(View.VISIBLE);
        thumbLayout.setVisibility(View.VISIBLE);
        // 视频容器
        View videoFrame = View.inflate(this, R.layout.layout_threads_video, null);
        View loadingLayout = videoFrame.findViewById(R.id.loading_layout);
        ImageView rotationIv = videoFrame.findViewById(R.id.rotation_iv);
        videoView = videoFrame.findViewById(R.id.ijk_video_view);
        mediaController = new MediaControllerView(this, videoFrame);
        mediaController.setListener(this);
        mediaController.setActionBar(getSupportActionBar());
        // 初始化ijkplayer
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(threadsInfo.getVideoUrl());
        videoView.setOnBufferListener(new IjkVideoView.OnBufferListener() {
            @Override
            public void onBufferingStart() {
                loadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBufferingEnd() {
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onBufferingChanged(boolean b) {

            }
        });
        // When playback ends, the thumbnail and play button come back.
        videoView.setOnCompletionListener(iMediaPlayer -> thumbLayout.setVisibility(View.VISIBLE));
        // The thumbnail is hidden before playing so it does not cover the video.
        playBtn.setOnClickListener(v -> {
            // 播放或暂停
            if (videoView.isPlaying()) {
                mediaController.pauseVideo();
            } else {
                thumbLayout.setVisibility(View.GONE);
                mediaController.playVideo();
            }
        });
        // 更改屏幕方向
        rotationIv.setVisibility(View.VISIBLE);
        rotationIv.setOnClickListener(v -> {
            // A FrameLayout at index 0 is taken to mean the player is still inline in the header;
            // otherwise it is taken from the horizontal container.
            View playerView = videoContainer.getChildAt(0);
            // 是否全屏
            if (playerView instanceof FrameLayout) {
                // 播放器 在竖屏FrameLayout中 需要切换至全屏
                videoContainer.removeViewAt(0);
                // The orientation has not changed yet, so the portrait metrics are swapped: a
                // 1080x1920 screen gives a 1920x1080 player.
                playerView.getLayoutParams().width = getResources().getDisplayMetrics().heightPixels;
                playerView.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;
                mHorizontalVideoContainer.addView(playerView);
            } else {
                // 播放器 在横屏FrameLayout中 需要切换至竖屏
                playerView = mHorizontalVideoContainer.getChildAt(0);
                playerView.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
                playerView.getLayoutParams().height = videoHeight;
                mHorizontalVideoContainer.removeView(playerView);
                // The player goes back to index 0 so the inline check above finds it there next
                // time.
                videoContainer.addView(playerView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            int orientation;
            // 当前为竖屏
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                videoView.setFullScreen(this, false);
                // The USER_ orientation constants exist only from API 18; older devices use the
                // fixed landscape value.
                orientation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                mHorizontalVideoContainer.setVisibility(View.VISIBLE);
                videoView.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;
                videoView.setFullScreen(this, true);
            } else {
                // 当前为横屏
                orientation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                mHorizontalVideoContainer.setVisibility(View.GONE);
                videoView.getLayoutParams().height = videoHeight;
                videoView.setFullScreen(this, false);
            }
            // Requested after the views are moved, so the rotated layout already holds the player
            // in its new container.
            setRequestedOrientation(orientation);
        });
        // 缩略图
        ImageLoader.load(this, thumbImage, threadsInfo.getVideoImg());
        // 设置播放器布局
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) videoContainer.getLayoutParams();
        // Width available to the player once the container's side margins are removed.
        int horizontalMargins = mlp.leftMargin + mlp.rightMargin;
        int width = getResources().getDisplayMetrics().widthPixels - horizontalMargins;
        // 竖屏充满屏幕
        videoHeight = (int) (width / (((float) getResources().getDisplayMetrics().heightPixels) / width));
        videoContainer.getLayoutParams().width = width;
        videoContainer.getLayoutParams().height = videoHeight;
        videoContainer.addView(videoFrame, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Unlike the text path, there is no WebView row; the title and content live in the
        // header's own text views.
        commentAdapter.addHeaderView(header);
        commentAdapter.addHeaderView(createInteractionBar());
        if (commentAdapter.getData().isEmpty()) {
            commentAdapter.addFooterView(View.inflate(this, R.layout.layout_article_footer, null));
        } else {
            if (lastPage) {
                commentAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Used by both thread types. It fills in the author's name, avatar and time; tapping the
     * avatar opens the creator's personal center.
     */
    private View createDetailHeader() {
        View detailHeaderLayout = View.inflate(this, R.layout.layout_threads_detail_header, null);
        ImageView avatarIv = detailHeaderLayout.findViewById(R.id.avatar_iv);
        TextView nicknameTv = detailHeaderLayout.findViewById(R.id.nickname_tv);
        TextView datetimeTv = detailHeaderLayout.findViewById(R.id.datetime_tv);
        nicknameTv.setText(threadsInfo.getCreatedUsername());
        ImageLoader.loadWithPlaceholder(this, avatarIv, threadsInfo.getHeadimg(), R.drawable.default_headimg);
        avatarIv.setOnClickListener(v -> PersonalCenterActivity.start(this, threadsInfo.getCreatedUserid()));
        String createdTime = threadsInfo.getCreatedTime();
        // The created time is parsed with this pattern before DateUtil formats it.
        datetimeTv.setText(DateUtil.formatRecentTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA), createdTime));
        return detailHeaderLayout;
    }

    /**
     * Counts and selected states come from threadsInfo. A flag value of 1 means the current user
     * has already liked or collected the thread.
     */
    private View createInteractionBar() {
        View interactionLayout = View.inflate(this, R.layout.layout_threads_like_comment_collect_detail, null);
        TextView likeTv = interactionLayout.findViewById(R.id.like_tv);
        TextView commentTv = interactionLayout.findViewById(R.id.comment_tv);
        TextView collectTv = interactionLayout.findViewById(R.id.collect_tv);
        likeTv.setOnClickListener(v -> toggleLike(v));
        commentTv.setOnClickListener(v -> {
        });
        collectTv.setOnClickListener(v -> toggleCollect(v));
        int like = threadsInfo.getLikeCount();
        boolean isLiked = threadsInfo.getIsClick() == 1;
        int fav = threadsInfo.getMemberfav();
        boolean isFav = threadsInfo.getIsFavorite() == 1;
        int repliesNum = threadsInfo.getRepliesnum();
        likeTv.setText(String.valueOf(like));
        likeTv.setSelected(isLiked);
        collectTv.setText(String.valueOf(fav));
        collectTv.setSelected(isFav);
        commentTv.setText(String.valueOf(repliesNum));
        return interactionLayout;
    }

    /**
     * Requires login. The new state is the opposite of the view's selected state, and the view and
     * count change only inside onResult. The updated count is written back to threadsInfo so it
     * stays in step with the view.
     */
    private void toggleLike(View v) {
        if (!UserManager.requireLogin(this)) {
            return;
        }
        boolean like = !v.isSelected();
        InteractionApi.praise(this, threadsInfo.getTid(), like, PraiseRequestBody.Type.THREAD, new ResultCallback<String>() {
            @Override
            public void onResult(String result, String msg) {
                ToastUtils.show(msg);
                // For example, liking at 7 gives 8; unliking at 7 gives 6.
                int count = threadsInfo.getLikeCount();
                if (like) {
                    count++;
                } else {
                    count--;
                }
                threadsInfo.setLikeCount(count);
                TextView likeView = (TextView) v;
                likeView.setSelected(like);
                likeView.setText(String.valueOf(count));
            }
        });
    }

    /**
     * Requires login. Unlike toggleLike, the count is parsed from the view's own text and not from
     * threadsInfo, so memberfav is left unchanged.
     */
    private void toggleCollect(View v) {
        if (!UserManager.requireLogin(this)) {
            return;
        }
        boolean collect = !v.isSelected();
        InteractionApi.collect(this, threadsInfo.getTid(), collect, CollectRequestBody.TYPE.THREAD, new ResultCallback<String>() {
            @Override
            public void onResult(String result, String msg) {
                ToastUtils.show(collect ? R.string.collect_successfully : R.string.collect_failure);
                TextView collectView = (TextView) v;
                // For example, the text "12" becomes 13 after collecting, or 11 after
                // uncollecting.
                int count = Integer.parseInt(collectView.getText().toString());
                collectView.setSelected(collect);
                if (collect) {
                    count++;
                } else {
                    count--;
                }
                collectView.setText(String.valueOf(count));
            }
        });
    }

    /**
     * Handles taps inside comment rows. position indexes comments directly.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.like_tv:
                // 点赞
                if (!UserManager.requireLogin(this)) {
                    return;
                }
                // Liking a comment sends its pid with the REPLY type.
                boolean like = !view.isSelected();
                InteractionApi.praise(this, comments.get(position).getPid(), like, PraiseRequestBody.Type.REPLY, new ResultCallback<String>() {
                    @Override
                    public void onResult(String result, String msg) {
                        ToastUtils.show(msg);
                        // The stored Comment's count and like flag are updated as well, so a
                        // rebound row shows the same state.
                        Comment commentBean = comments.get(position);
                        int count;
                        if (like) {
                            count = commentBean.getLikeCount() + 1;
                        } else {
                            count = commentBean.getLikeCount() - 1;
                        }
                        commentBean.setLikeCount(count);
                        commentBean.setIsLike(like ? 1 : 0);
                        TextView likeView = (TextView) view;
                        likeView.setSelected(like);
                        likeView.setText(String.valueOf(count));
                    }
                });
                break;
            case R.id.comment_view:
                // The tapped comment is passed to CommentDetailActivity.
                CommentDetailActivity.start(this, comments.get(position), false);
                break;
            default:
                break;
        }
    }

    /**
     * 发表评论
     */
    private void publishComment(int pid, int replied) {
        String content = mCommentEt.getText().toString();
        if (ValidationUtils.showIfEmpty(content, R.string.please_input_comment)) {
            return;
        }
        InteractionApi.publishComment(this, threadsTid, pid, replied, content, PublishCommentRequestBody.TYPE_POST, new ResultCallback<Comment>() {
            @Override
            public void onResult(Comment result, String msg) {
                hideKeyboard(mCommentEt);
                mCommentEt.setText("");
                // 成功后添加进适配器
                commentAdapter.addData(result);
                int size = commentAdapter.getData().size();
                // 更新页码
                page = size / AdapterDataUtils.PAGE_SIZE + 1;
                // Fewer items than one page means there is nothing more to load.
                if (size < AdapterDataUtils.PAGE_SIZE) {
                    commentAdapter.loadMoreEnd();
                } else {
                    commentAdapter.loadMoreComplete();
                }
            }
        });
    }

    /**
     * 加载帖子详情与评论列表
     */
    private void loadThreadsDetail() {
        // zip waits for both requests and merges them into one response. Its code is 1 only when
        // the detail request succeeded; a failed comment request just leaves the comment list
        // unset.
        Observable.zip(
                ApiClient.getApiService().getThreadsDetail(new ThreadsPostRequestBody(threadsTid)),
                ApiClient.getApiService().getComments(new CommentRequestBody(threadsTid, page, CommentRequestBody.CommentType.COMMENT_TYPE_POST)), (threadsDetailBaseResponse, listBaseResponse) -> {
                    BaseResponse<ThreadsDetailAndComment> response = new BaseResponse<>();
                    ThreadsDetailAndComment threadsDetailAndComment = new ThreadsDetailAndComment();
                    response.setData(threadsDetailAndComment);
                    if (threadsDetailBaseResponse.getCode() == 1) {
                        response.setCode(1);
                        threadsDetailAndComment.setThreadsDetail(threadsDetailBaseResponse.getData());
                    }
                    if (listBaseResponse.getCode() == 1) {
                        threadsDetailAndComment.setCommentList(listBaseResponse.getData());
                    }
                    return response;
                }).compose(RxTransformers.bindToActivity(this))
                .subscribe(new BaseObserver<ThreadsDetailAndComment>(this) {
                    @Override
                    public void beforeRequest() {
                        // Set before super.beforeRequest so the flag is already in place when the
                        // base class runs its pre-request step.
                        setShowLoading(false);
                        super.beforeRequest();
                    }

                    @Override
                    public void onSuccess(ThreadsDetailAndComment result, String msg) {
                        threadsInfo = result.getThreadsDetail().getInfo();
                        // A non-empty video URL selects the video path; anything else renders as
                        // HTML.
                        if (!TextUtils.isEmpty(threadsInfo.getVideoUrl())) {
                            mCommentLayout.setVisibility(View.VISIBLE);
                            mSpinView.setVisibility(View.GONE);
                            List<Comment> list = result.getCommentList();
                            // With page 1 this fills the adapter as a refresh and reports whether
                            // this was the last page. It must come before initVideoView, which
                            // reads the adapter data.
                            lastPage = AdapterDataUtils.setPageData(commentAdapter, list, page == 1);
                            // 初始化视频设置
                            initVideoView();
                            page++;
                        } else {
                            // This local list shadows the field. Its items go into the shared
                            // list, and page only moves on when comments came back.
                            List<Comment> comments = result.getCommentList();
                            if (comments != null && !comments.isEmpty()) {
                                ThreadsDetailActivity.this.comments.addAll(comments);
                                lastPage = AdapterDataUtils.isLastPage(comments);
                                page++;
                            }
                            // The WebView is created once and reused.
                            if (webView == null) {
                                initWebView();
                            }
                            webView.loadDataWithBaseURL(null, buildHtml(threadsInfo), "text/html", "utf-8", null);
                        }
                        // For a video thread webView is null, so only the text path reloads.
                        // headerAdded stops a second onPageFinished from adding headers twice.
                        threadsInfo = result.getThreadsDetail().getInfo();
                        if (webView != null) {
                            webView.loadDataWithBaseURL(null, buildHtml(threadsInfo), "text/html", "utf-8", null);
                        }
                    }
                });
    }

    /**
     * Requests the current page and appends it without a refresh, then moves page forward.
     */
    private void loadMoreComments() {
        ApiClient.getApiService().getComments(new CommentRequestBody(threadsTid, page, CommentRequestBody.CommentType.COMMENT_TYPE_POST))
                .compose(RxTransformers.bindToActivity(ThreadsDetailActivity.this))
                .subscribe(new BaseObserver<List<Comment>>(this) {
                    @Override
                    public void onSuccess(List<Comment> result, String msg) {
                        AdapterDataUtils.setPageData(commentAdapter, result, comments.size(), false);
                        page++;
                    }

                    // The empty body means this method shows no message for load-more responses.
                    @Override
                    public void showMessage(String msg) {}
                });
    }

    /**
     * The viewport fixes the page to the device width and turns off zoom; images and videos are
     * held to the page width. The subject is HTML-encoded into a centered heading, while the
     * content is inserted as it is, so its own markup renders.
     */
    private String buildHtml(ThreadsDetail.Info threadsInfo) {
        return "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;} video{max-width: 100%; width:auto; height:auto;} .center_horizontal{text-align:center;}</style></head>" +
                "<body>" +
                "<h2 class='center_horizontal'>" + TextUtils.htmlEncode(String.valueOf(threadsInfo.getSubject())) + "</h2>" +
                "<div>" + threadsInfo.getContent() + "</div>" +
                "<div></div>" +
                "</body></html>";
    }

    /**
     * Stores the id under the key initView reads, then opens this screen.
     */
    public static void start(Activity activity, int threadsTid) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_group_item_tid", threadsTid);
        ActivityNavigator.start(activity, ThreadsDetailActivity.class, bundle);
    }

    /**
     * Called by the media controller. It reuses the rotation button's click so the same view swap
     * and orientation logic runs. The lookup returns null when that button is not in the window,
     * as for a text thread.
     */
    @Override
    public void onRotateRequested() {
        ImageView iv = findViewById(R.id.rotation_iv);
        if (iv != null) {
            iv.performClick();
        }
    }

    @Override
    public void onBackPressed() {
        // 视频帖横屏直接返回竖屏
        if (videoView != null && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_UNDEFINED
                || getResources().getConfiguration().orientation == 11
                || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            onRotateRequested();
        } else {
            // Set before super.onBackPressed so the onStop that follows does the full release.
            leavingByBack = true;
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes only if the video was playing at the last stop.
        if (wasPlayingBeforeStop && mediaController != null) {
            mediaController.playVideo();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoView != null) {
            // Read before pausing, since the pause would make isPlaying false.
            wasPlayingBeforeStop = videoView.isPlaying();
            if (mediaController != null) {
                mediaController.pauseVideo();
            }
            // Full teardown only when leaving by back: stop, release, stop background play, and
            // end the native profile begun in initVideoView.
            if (leavingByBack) {
                videoView.stopPlayback();
                videoView.release(true);
                videoView.stopBackgroundPlay();
                IjkMediaPlayer.native_profileEnd();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is destroyed explicitly when the screen goes away.
            webView.destroy();
        }
        // 未经返回键退出（如被系统销毁、重建）时也释放播放器
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
