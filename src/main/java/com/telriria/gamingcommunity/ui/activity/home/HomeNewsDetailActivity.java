/*
 * Shows one news article and its comment thread in a single RecyclerView. initData reads the news
 * id and game name from the intent, sets up the adapter and starts loadNewsDetail. That call zips
 * the article request with the first comment page; on success it stores the comments and
 * newsDetail, then loads the article HTML into a WebView. The first onPageFinished adds the
 * WebView and a like/comment/collect bar as headers and sets the footer or load-more state. Later
 * pages come from loadMoreComments and new comments from publishComment, and the shared page
 * counter tracks which comment page to request next.
 */
package com.telriria.gamingcommunity.ui.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.BaseResponse;
import com.telriria.gamingcommunity.core.api.requstbody.CollectRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.CommentRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.HomeNewsDetailRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.PraiseRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.PublishCommentRequestBody;
import com.telriria.gamingcommunity.core.data.bean.Comment;
import com.telriria.gamingcommunity.core.data.bean.HomeNewsDetail;
import com.telriria.gamingcommunity.core.data.bean.HomeNewsDetailAndComment;
import com.telriria.gamingcommunity.core.data.event.CommentPraiseChangedEvent;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.callback.ResultCallback;
import com.telriria.gamingcommunity.ui.activity.group.threads.CommentAdapter;
import com.telriria.gamingcommunity.ui.activity.mine.PersonalCenterActivity;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.utils.ActivityNavigator;
import com.telriria.gamingcommunity.utils.AdapterDataUtils;
import com.telriria.gamingcommunity.utils.EventBusUtils;
import com.telriria.gamingcommunity.utils.InteractionApi;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.utils.ShareDialog;
import com.telriria.gamingcommunity.utils.ToastUtils;
import com.telriria.gamingcommunity.utils.ValidationUtils;
import com.telriria.gamingcommunity.widget.SmartLoadMoreView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Also listens for taps on views inside comment rows: avatar, comment body and like button.
 */
public class HomeNewsDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.comment_layout)
    View mCommentLayout;
    @BindView(R.id.spin_view)
    View mSpinView;
    @BindView(R.id.comment_tv)
    TextView mCommentTv;
    @BindView(R.id.publish_tv)
    TextView mPublishTv;
    /**
     * Built in code rather than from the layout so it can be added as an adapter header; onDestroy
     * destroys it.
     */
    private WebView webView;
    /**
     * Taken from the intent; -1 means the extra was absent and ends the activity in initData.
     */
    private int newsId;
    private String gameName;
    /**
     * Backing list given to the adapter; the comment click handlers index into it directly with
     * the clicked position.
     */
    private List<Comment> commentList = new ArrayList<>();
    private CommentAdapter commentAdapter;
    /**
     * Next comment page to request. It starts at 1, advances after each successful load and is
     * recomputed after publishing.
     */
    private int page = 1;
    /**
     * Set only from the first page; onPageFinished uses it to either end or complete load-more.
     */
    private boolean isLoadEnd;
    /**
     * Null until the comment dialog is first built; publishComment checks for this before reading
     * it.
     */
    private EditText commentEt;
    /**
     * Created on the first tap of the comment bar and then reused.
     */
    BottomSheetDialog commentDialog;
    /**
     * Guards onPageFinished so the headers and footer are added once, even if the WebView reports
     * another finished page.
     */
    private boolean pageLoaded;
    /**
     * Created on the first share tap and then reused.
     */
    private ShareDialog shareHelper;
    /**
     * Null until the combined request succeeds; sharing, the header bar, praise and collect all
     * read it.
     */
    private HomeNewsDetail newsDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_news_detail;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.news_detail));
        setLeftMenuVisible(true);
        setRightMenuVisible(true);
        setRightMenuTextWithIcon("", ContextCompat.getDrawable(this, R.mipmap.ic_share));
        // Both extras are put by start(); a missing id reads as -1, which is treated as a bad
        // launch.
        newsId = getIntent().getIntExtra("extra_news_id", -1);
        gameName = getIntent().getStringExtra("extra_news_game_name");
        if (newsId == -1) {
            ToastUtils.showToast(R.string.param_error);
            finish();
            // Returning here skips creating the WebView and adapter, which is why onDestroy checks
            // webView for null.
            return;
        }
        // Tapping the comment bar needs a logged-in user. The dialog is built once and its input
        // focused, and the dialog's show listener raises the keyboard.
        mCommentTv.setOnClickListener(v -> {
            if (!UserManager.requireLogin(this)) {
                return;
            }
            if (commentDialog == null) {
                initCommentDialog();
            }
            commentDialog.show();
            commentEt.requestFocus();
        });
        // Before the dialog has ever been built, commentEt is null and publishComment only shows
        // the please-input toast.
        mPublishTv.setOnClickListener(v -> publishComment(0, 0));
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!pageLoaded) {
                    mCommentLayout.setVisibility(View.VISIBLE);
                    mSpinView.setVisibility(View.GONE);
                    pageLoaded = true;
                    // The WebView becomes header 0 and the like/comment/collect bar header 1.
                    // createHeaderView reads newsDetail, which onSuccess sets before loading the
                    // page.
                    commentAdapter.addHeaderView(webView);
                    commentAdapter.addHeaderView(createHeaderView());
                    // Returns to the top, since the headers were inserted above the comment rows.
                    mRecyclerView.scrollToPosition(0);
                    // With no comments, a footer row is shown instead of load-more; publishComment
                    // removes it once a comment is added. Otherwise isLoadEnd from the first page
                    // decides whether more can be loaded.
                    if (commentList.isEmpty()) {
                        commentAdapter.addFooterView(View.inflate(HomeNewsDetailActivity.this, R.layout.layout_article_footer, null));
                    } else {
                        if (isLoadEnd) {
                            commentAdapter.loadMoreEnd();
                        } else {
                            commentAdapter.loadMoreComplete();
                        }
                    }
                }
            }
        });
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        commentAdapter = new CommentAdapter(commentList, true, true, false);
        // Reaching the end of the list triggers loadMoreComments.
        commentAdapter.setOnLoadMoreListener(() -> loadMoreComments(), mRecyclerView);
        commentAdapter.setLoadMoreView(new SmartLoadMoreView());
        commentAdapter.setOnItemChildClickListener(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The row at adapter position 0, the header layout, gets no divider spacing.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, 0, 0, 0);
                }
            }
        };
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        mRecyclerView.addItemDecoration(itemDecoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(commentAdapter);
        // Everything above must exist before this call, since its success handler fills
        // commentList and loads the WebView.
        loadNewsDetail();
    }

    /**
     * Builds the bottom-sheet input; commentEt is assigned here and used by every later publish.
     */
    private void initCommentDialog() {
        commentDialog = new BottomSheetDialog(this);
        commentDialog.setOnShowListener(dialog -> showKeyboard(commentEt));
        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Copies the unsent draft into the comment bar so it stays visible after the sheet
                // is cancelled.
                mCommentTv.setText(commentEt.getText());
            }
        });
        View bottomInputView = View.inflate(this, R.layout.layout_bottom_reply, null);
        commentDialog.setContentView(bottomInputView);
        commentEt = bottomInputView.findViewById(R.id.comment_et);
        // The sheet's own publish button routes to onClick, whose publish_tv branch calls
        // publishComment.
        bottomInputView.findViewById(R.id.publish_tv).setOnClickListener(this);
        commentEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                publishComment(0, 0);
            }
            // Returning false leaves the editor action unconsumed, so the default IME handling
            // still runs.
            return false;
        });
    }

    /**
     * Builds the like/comment/collect bar from newsDetail's counts and flags. The selected state
     * set here is what praise and collect later read to decide whether a tap adds or removes.
     */
    private View createHeaderView() {
        View headerView = View.inflate(this, R.layout.layout_threads_like_comment_collect_detail, null);
        TextView likeView = headerView.findViewById(R.id.like_tv);
        TextView commentView = headerView.findViewById(R.id.comment_tv);
        TextView collectView = headerView.findViewById(R.id.collect_tv);
        likeView.setOnClickListener(this::praise);
        commentView.setOnClickListener(v -> {
        });
        collectView.setOnClickListener(this::collect);
        int click = newsDetail.getClick();
        boolean isClicked = newsDetail.isIsClicked();
        int favourite = newsDetail.getFavourite();
        boolean isFavourited = newsDetail.isIsFavourited();
        int comment = newsDetail.getComment();
        likeView.setText(String.valueOf(click));
        likeView.setSelected(isClicked);
        collectView.setText(String.valueOf(favourite));
        collectView.setSelected(isFavourited);
        commentView.setText(String.valueOf(comment));
        return headerView;
    }


    /**
     * Handles taps on views inside comment rows; position indexes commentList.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.avatar_iv:
                // position is an index into commentList. Adapter positions also count the header
                // layout, one row holding both headers, so comment 0 is notified at position 1.
                PersonalCenterActivity.start(this, commentList.get(position).getCreatedUserid());
                break;
            case R.id.comment_view:
                CommentDetailActivity.start(this, commentList.get(position), false);
                break;
            case R.id.like_tv:
                if (!UserManager.requireLogin(this)) {
                    return;
                }
                // Liking a comment needs login, and the requested state is the opposite of the
                // button's current selection.
                boolean liked = !view.isSelected();
                InteractionApi.praise(this, commentList.get(position).getPid(), liked, PraiseRequestBody.Type.REPLY, new ResultCallback<String>() {
                    @Override
                    public void onResult(String result, String msg) {
                        // On success the comment is re-read and its like count moves one step (4
                        // becomes 5 when liking, 3 when unliking). The flag is stored as 1 or 0,
                        // the row refreshed, and an event posted with the updated comment.
                        Comment comment = commentList.get(position);
                        int likeCount = comment.getLikeCount();
                        likeCount = liked ? likeCount + 1 : likeCount - 1;
                        comment.setLikeCount(likeCount);
                        comment.setIsLike(liked ? 1 : 0);
                        commentAdapter.notifyItemChanged(position + commentAdapter.getHeaderLayoutCount());
                        EventBusUtils.post(CommentPraiseChangedEvent.createEvent(comment));
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The share icon in the right menu; without loaded details there is nothing to share.
        if (id == R.id.right_menu_tv) {
            if (newsDetail == null) {
                ToastUtils.showToast(R.string.share_fail);
                return;
            }
            // The share dialog is made once. Its onShareReady attaches a web link built from the
            // article's URL, title, description and image.
            if (shareHelper == null) {
                shareHelper = new ShareDialog(this, new ShareDialog.ShareCallback() {
                    @Override
                    public void onShareReady(ShareAction shareAction, SHARE_MEDIA shareMedia) {
                        shareAction.withMedia(new UMWeb(newsDetail.getNewsUrl(), newsDetail.getTitle(), newsDetail.getDescription(), new UMImage
                                (HomeNewsDetailActivity.this, newsDetail.getImg())));
                    }

                    @Override
                    public void onShareStart(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onShareResult(SHARE_MEDIA share_media) {
                        ToastUtils.showToast(getString(R.string.share_success));
                    }

                    @Override
                    public void onShareCancel(SHARE_MEDIA share_media) {
                        ToastUtils.showToast(getString(R.string.share_cancel));
                    }

                    @Override
                    public void onShareError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.showToast(getString(R.string.share_fail));
                    }

                });
            }
            shareHelper.show();
        } else if (id == R.id.publish_tv) {
            publishComment(0, 0);
        }
    }

    /**
     * Likes or unlikes the article, sending newsDetail's otype as the type. The count is read back
     * from the label, not from newsDetail: with the label at 12 and not selected, success selects
     * it and shows 13.
     */
    public void praise(View textView) {
        if (!UserManager.requireLogin(this)) {
            return;
        }
        boolean selected = !textView.isSelected();
        InteractionApi.praise(this, newsDetail.getId(), selected, newsDetail.getOtype(), new ResultCallback<String>() {
            @Override
            public void onResult(String result, String msg) {
                ToastUtils.showToast(msg);
                TextView label = (TextView) textView;
                int count = Integer.parseInt(label.getText().toString());
                label.setSelected(selected);
                count = selected ? count + 1 : count - 1;
                label.setText(String.valueOf(count));
            }
        });
    }

    /**
     * Same toggle as praise but for favouriting, sent with the news collect type; only the label
     * changes, newsDetail keeps its old counts.
     */
    public void collect(View textView) {
        if (!UserManager.requireLogin(this)) {
            return;
        }
        boolean selected = !textView.isSelected();
        InteractionApi.collect(this, newsDetail.getId(), selected, CollectRequestBody.TYPE.NEWS, new ResultCallback<String>() {
            @Override
            public void onResult(String result, String msg) {
                ToastUtils.showToast(msg);
                TextView label = (TextView) textView;
                int count = Integer.parseInt(label.getText().toString());
                label.setSelected(selected);
                count = selected ? count + 1 : count - 1;
                label.setText(String.valueOf(count));
            }
        });
    }

    /**
     * Posts the sheet's text as an article comment on newsId, passing pid and npid through; every
     * caller here passes 0 for both.
     */
    private void publishComment(int pid, int npid) {
        if (!UserManager.requireLogin(this)) {
            return;
        }
        if (commentEt == null) {
            ToastUtils.showToast(R.string.please_input_comment);
            return;
        }
        String commentContent = commentEt.getText().toString();
        // A true result from showIfEmpty stops the publish.
        if (ValidationUtils.showIfEmpty(commentContent, R.string.please_input_comment)) {
            return;
        }
        InteractionApi.publishComment(this, newsId, pid, npid, commentContent, PublishCommentRequestBody.TYPE_ARTICLE, new ResultCallback<Comment>() {
            @Override
            public void onResult(Comment comment, String msg) {
                hideKeyboard(commentEt);
                commentEt.setText("");
                mCommentTv.setText("");
                commentAdapter.addData(comment);
                int size = commentAdapter.getData().size();
                // Recomputes the next page from how many comments are held: with 20 per page, 45
                // comments give 45 / 20 + 1 = 3.
                page = size / AdapterDataUtils.PAGE_SIZE + 1;
                // Fewer than one page in total means there is nothing more to fetch.
                if (size < AdapterDataUtils.PAGE_SIZE) {
                    commentAdapter.loadMoreEnd();
                } else {
                    commentAdapter.loadMoreComplete();
                }
                // Drops the no-comments footer added when the thread was empty.
                commentAdapter.removeAllFooterView();
                if (commentDialog != null) {
                    commentDialog.dismiss();
                }
            }
        });
    }

    /**
     * Requests the article and the first comment page together; zip waits for both and merges them
     * into one response.
     */
    private void loadNewsDetail() {
        Observable.zip(
                ApiClient.getApiService().getHomeNewsDetail(new HomeNewsDetailRequestBody(newsId, gameName)),
                ApiClient.getApiService().getComments(new CommentRequestBody(newsId, page, CommentRequestBody.CommentType.COMMENT_TYPE_NEWS)),
                (newsDetailResponse, commentsResponse) -> {
                    BaseResponse<HomeNewsDetailAndComment> baseResponse = new BaseResponse<>();
                    HomeNewsDetailAndComment homeNewsDetailAndComment = new HomeNewsDetailAndComment();
                    baseResponse.setData(homeNewsDetailAndComment);
                    // The merged response gets the success code only when the article request
                    // succeeded. The comment list is attached only if its own request succeeded,
                    // so a failed comment fetch leaves it unset while the article still loads.
                    if (newsDetailResponse.getCode() == BaseObserver.CODE_SUCCESS) {
                        baseResponse.setCode(BaseObserver.CODE_SUCCESS);
                        homeNewsDetailAndComment.setHomeNewsDetail(newsDetailResponse.getData());
                    }
                    if (commentsResponse.getCode() == BaseObserver.CODE_SUCCESS) {
                        homeNewsDetailAndComment.setCommentList(commentsResponse.getData());
                    }
                    return baseResponse;
                }).compose(RxTransformers.bindActivity(this)).subscribe(new BaseObserver<HomeNewsDetailAndComment>(this) {

            @Override
            public void onSuccess(HomeNewsDetailAndComment body, String msg) {
                List<Comment> firstPage = body.getCommentList();
                if (firstPage != null && !firstPage.isEmpty()) {
                    commentList.addAll(firstPage);
                    // Only a non-empty first page advances page to 2; an empty one leaves it at 1.
                    isLoadEnd = AdapterDataUtils.isLastPage(firstPage);
                    page++;
                }
                // Must be set before loading, because onPageFinished builds the header from it. The
                // page goes in as text, not as a URL, so '#', '%' and Chinese text stay as written.
                newsDetail = body.getHomeNewsDetail();
                webView.loadDataWithBaseURL(null, buildHtml(newsDetail), "text/html", "utf-8", null);
            }
        });
    }

    /**
     * Fetches the page numbered by page and hands it to AdapterDataUtils with the current comment
     * count. page advances only on success, so a failed request asks for the same page next time.
     */
    private void loadMoreComments() {
        ApiClient.getApiService().getComments(new CommentRequestBody(newsId, page, CommentRequestBody.CommentType.COMMENT_TYPE_NEWS))
                .compose(RxTransformers.bindActivity(this)).subscribe(new BaseObserver<List<Comment>>(this) {

            @Override
            public void onSuccess(List<Comment> body, String msg) {
                AdapterDataUtils.setPageData(commentAdapter, body, commentList.size(), false);
                page++;
            }

        });
    }

    /**
     * Wraps the title and body in a page whose viewport matches the device width and whose images
     * scale to fit it; the body is inserted as raw HTML.
     */
    private String buildHtml(HomeNewsDetail newsDetail) {
        String content = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;} .center_horizontal{text-align:center;}</style></head>" +
                "<body><h2 class='center_horizontal'>" + newsDetail.getTitle() + "</h2><div>" + newsDetail.getBody() + "</div></body></html>";
        return content;
    }

    /**
     * Launches this screen with the two extras initData reads; the keys must match the ones read
     * there.
     */
    public static void start(Activity activity, int newsId, String gameName) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_news_id", newsId);
        bundle.putString("extra_news_game_name", gameName);
        ActivityNavigator.start(activity, HomeNewsDetailActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so it can deliver the outcome of platform screens it
        // launched to the share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Releases the WebView created in code; it may be null if initData finished early.
            webView.destroy();
        }
    }
}
