/*
 * Shows the comments of one video in a paged list and lets a logged-in user post a comment or
 * toggle a like on one. The video id goes from newInstance into the fragment arguments, and
 * initData reads it back and wires the adapter over the shared comments list. lazyLoadData and
 * each load-more call loadComments, and currentPage holds the next page to fetch. Posting goes
 * through a bottom-sheet dialog that is built on first use and kept in replyDialog and
 * commentInput, and onPublishComment needs both before it can send anything.
 */
package com.telriria.gamingcommunity.ui.fragment.video;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.requstbody.CommentRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.PraiseRequestBody;
import com.telriria.gamingcommunity.core.data.bean.Comment;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.callback.ResultCallback;
import com.telriria.gamingcommunity.ui.activity.home.CommentDetailAdapter;
import com.telriria.gamingcommunity.ui.base.LazyFragment;
import com.telriria.gamingcommunity.utils.AdapterDataUtils;
import com.telriria.gamingcommunity.utils.InteractionApi;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.utils.ToastUtils;
import com.telriria.gamingcommunity.utils.ValidationUtils;
import com.telriria.gamingcommunity.widget.SmartLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentFragment extends LazyFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private CommentDetailAdapter commentAdapter;

    private BottomSheetDialog replyDialog;
    private EditText commentInput;

    /**
     * Backing list handed to the adapter in initData; like clicks read and update the item at the
     * clicked adapter position in this list.
     */
    private List<Comment> comments = new ArrayList<>();

    /**
     * Next page number to request; it starts at 1, and while it is 1 a response is treated as the
     * first page.
     */
    private int currentPage = 1;
    private int videoId;

    /**
     * The id is stored under "extra_vid", the same key initData reads, so both strings must stay
     * equal.
     */
    public static VideoCommentFragment newInstance(int vid){
        Bundle bundle = new Bundle();
        bundle.putInt("extra_vid", vid);
        VideoCommentFragment fragment = new VideoCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState, View contentView) {
        // Falls back to 0 when the argument is missing, and 0 is then sent to the server as the
        // video id.
        videoId = getArguments().getInt("extra_vid", 0);
        commentAdapter = new CommentDetailAdapter(comments, true);
        commentAdapter.setOnItemChildClickListener(this);
        commentAdapter.setLoadMoreView(new SmartLoadMoreView());
        // Load-more is tied to this recycler view, so scrolling to the end calls
        // onLoadMoreRequested and then loadComments.
        commentAdapter.setOnLoadMoreListener(this, mRecyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(commentAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_comment;
    }

    @Override
    protected int getLazyBackgroundColor() {
        return ContextCompat.getColor(getActivity(), R.color.whiteColor);
    }

    @Override
    public void onLoadMoreRequested() {
        loadComments();
    }

    @Override
    protected void lazyLoadData() {
        loadComments();
    }

    /**
     * Requests the video's comments (type 5) page by page. currentPage only advances on success, so a failed page is
     * requested again with the same number on the next load-more.
     */
    private void loadComments() {
        ApiClient.getApiService().getComments(new CommentRequestBody(videoId, currentPage, CommentRequestBody.CommentType.COMMENT_TYPE_VIDEO))
                .compose(RxTransformers.bindToLifecycle(this))
                .subscribe(new BaseObserver<List<Comment>>(getActivity()) {
                    @Override
                    public void beforeRequest() {
                        // Set before super.beforeRequest() so the base setup already sees that no
                        // loading indicator is wanted for these page loads.
                        setShowLoading(false);
                        super.beforeRequest();
                    }

                    @Override
                    public void onSuccess(List<Comment> info, String msg) {
                        // currentPage == 1 tells setData that this response is the first page;
                        // later pages, such as page 3 after pages 1 and 2, come after it.
                        AdapterDataUtils.setData(commentAdapter, info, currentPage == 1);
                        ++currentPage;
                    }
                });
    }

    @OnClick(R.id.comment_tv)
    public void onCommentClicked(View view){
        // requireLogin returns false when the user is not logged in, and the click then does
        // nothing.
        if(!UserManager.requireLogin(this)) return;

        // The dialog and commentInput are built once and reused on later clicks.
        if(replyDialog == null){
            initReplyDialog();
        }
        replyDialog.show();
    }

    @OnClick(R.id.publish_tv)
    public void onPublishComment(View view){
        if(!UserManager.requireLogin(this)) return;

        // commentInput is still null if publish is tapped before the dialog was ever opened, so
        // there is no text to read yet.
        if(commentInput == null){
            ToastUtils.show(R.string.please_input_comment);
            return;
        }
        String content = commentInput.getText().toString();
        // A true result from showIfEmpty for empty content stops the post before any request is
        // made.
        if(ValidationUtils.showIfEmpty(content, R.string.please_input_comment)){
            return;
        }
        InteractionApi.publishComment(getActivity(), videoId, 0, 0, content, 5, new ResultCallback<Comment>() {
            @Override
            public void onResult(Comment comment, String msg) {
                // On success the keyboard and dialog are closed and the input is cleared, so
                // reopening the dialog starts with an empty field.
                hideKeyboard(commentInput);
                replyDialog.hide();
                commentInput.setText("");
                commentAdapter.addData(comment);
                // A size of 1 means the posted comment is the only item, so load-more is ended and
                // the adapter stops asking for further pages below it.
                if(commentAdapter.getData().size() == 1){
                    commentAdapter.loadMoreEnd();
                }
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(view.getId() == R.id.like_tv){
            // liked is the new state: an item whose isLike is 1 gets false (an unlike), and any
            // other value gets true.
            boolean liked = comments.get(position).getIsLike() != 1;
            InteractionApi.praise(getActivity(), comments.get(position).getPid(), liked, PraiseRequestBody.Type.REPLY, new ResultCallback<String>() {
                @Override
                public void onResult(String result, String msg) {
                    // Runs only after the praise call succeeds. For example, isLike 0 with
                    // likeCount 4 becomes isLike 1 with likeCount 5, and then only that row is
                    // redrawn.
                    int likeCount = comments.get(position).getLikeCount();
                    comments.get(position).setIsLike(liked ? 1 : 0);
                    comments.get(position).setLikeCount(liked ? ++likeCount : --likeCount);
                    commentAdapter.notifyItemChanged(position);
                }
            });
        }
    }

    private void initReplyDialog() {
        replyDialog = new BottomSheetDialog(getActivity());
        // The listener runs at show time, after commentInput has been assigned further down, so
        // the keyboard opens for the input field.
        replyDialog.setOnShowListener((di)->{
           showKeyboard(commentInput);
        });

        View view = View.inflate(getActivity(), R.layout.layout_bottom_reply, null);
        replyDialog.setContentView(view);
        commentInput = view.findViewById(R.id.comment_et);
        View publishView = view.findViewById(R.id.publish_tv);
        // The dialog's own publish button calls the same handler as the publish_tv view bound in
        // the fragment layout.
        publishView.setOnClickListener(this::onPublishComment);

        commentInput.setOnEditorActionListener((tv, actionId, event)->{
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Passes null because onPublishComment does not read its view; returning false
                // leaves the action unconsumed, so the editor's default handling still runs.
                onPublishComment(null);
            }
            return false;
        });
    }
}
