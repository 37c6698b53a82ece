/*
 * Shows one comment as a list header above a paged list of its replies, and lets the user like the
 * comment or any reply and post a reply through a bottom-sheet dialog. The opened comment arrives
 * as an intent extra, fills the header and supplies the ids for loading replies and for
 * publishing. The fields parentPid and replyNpid hold the current reply target: onCommentClicked
 * and selectReplyTarget set them, and sendReply reads them. EventBus is registered in initData and
 * unregistered in onDestroy, so that like changes posted as CommentPraiseChangedEvent keep the
 * header's like state in step.
 */
package com.telriria.gamingcommunity.ui.activity.home;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.requstbody.DoubleDeckRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.PraiseRequestBody;
import com.telriria.gamingcommunity.core.data.bean.Comment;
import com.telriria.gamingcommunity.core.data.bean.VideoInfo;
import com.telriria.gamingcommunity.core.data.event.CommentPraiseChangedEvent;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.callback.ResultCallback;
import com.telriria.gamingcommunity.ui.activity.group.threads.ThreadsDetailActivity;
import com.telriria.gamingcommunity.ui.activity.mine.PersonalCenterActivity;
import com.telriria.gamingcommunity.ui.activity.video.VideoPlayerActivity;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.utils.ActivityNavigator;
import com.telriria.gamingcommunity.utils.AdapterDataUtils;
import com.telriria.gamingcommunity.utils.DateUtil;
import com.telriria.gamingcommunity.utils.EventBusUtils;
import com.telriria.gamingcommunity.utils.ImageLoader;
import com.telriria.gamingcommunity.utils.InteractionApi;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.utils.ToastUtils;
import com.telriria.gamingcommunity.utils.ValidationUtils;
import com.telriria.gamingcommunity.widget.SmartLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 评论详情页面
 * 
 */

public class CommentDetailActivity extends BaseActivity implements
		OnItemChildClickListener {

	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	@BindView(R.id.comment_tv)
	TextView mCommentTv;
	/**
	 * Built once by initReplyDialog and reused for every reply; it is shown either for the opened
	 * comment or for a chosen reply.
	 */
	BottomSheetDialog replyDialog;
	private EditText replyEditText;
	/**
	 * Backing list given to the adapter; onItemChildClick and selectReplyTarget index into it by
	 * the clicked position.
	 */
	private List<Comment> comments = new ArrayList<>();
	private CommentDetailAdapter commentAdapter;
	/**
	 * Next page to request. It starts at 1, and loadComments raises it only after a successful
	 * load.
	 */
	private int pageIndex = 1;
	private int parentPid;
	private Comment comment;
	/**
	 * Passed to sendReply as the npid. It is 0 when replying to the opened comment and takes a
	 * reply's npid after selectReplyTarget.
	 */
	private int replyNpid;

	@Override
	public int getLayoutId() {
		return R.layout.activity_comment_detail;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		setTitleText(getString(R.string.comment_detail));
		// 注册EventBus
		EventBusUtils.register(this);
		// The comment must be passed under the key "extra_comment", as start() does. Without it
		// the next line fails with a NullPointerException.
		comment = getIntent()
				.getParcelableExtra("extra_comment");
		// The reply parent starts as the opened comment's pid. selectReplyTarget changes it, and
		// onCommentClicked sets it back.
		parentPid = comment.getPid();
		// The adapter must exist before addHeaderView, which attaches the header to it, and before
		// loadComments fills it.
		commentAdapter = new CommentDetailAdapter(comments, true);
		commentAdapter.setLoadMoreView(new SmartLoadMoreView());
		// Runs when the list scrolls to its end, and requests the page that pageIndex currently
		// points at.
		commentAdapter.setOnLoadMoreListener(() -> {
            loadComments();
        }, mRecyclerView);
		commentAdapter.setOnItemChildClickListener(this);

		LinearLayoutManager manager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(manager);
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
				this, DividerItemDecoration.VERTICAL) {
			@Override
			public void getItemOffsets(Rect outRect, View view,
					RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// Adapter position 0 is the header view added below. Zeroing its offsets keeps the
				// divider's spacing off the header row.
				if (parent.getChildAdapterPosition(view) == 0) {
					outRect.set(0, 0, 0, 0);
				}
			}
		};
		dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this,
				R.drawable.shape_mine_divider));
		mRecyclerView.addItemDecoration(dividerItemDecoration);
		mRecyclerView.setAdapter(commentAdapter);

		initReplyDialog();

		addHeaderView();

		loadComments();
	}

	/**
	 * Inflates the header row from the opened comment: author, content, subject, time and like
	 * state. It can also show a "from" strip that links to the source of the comment. The header's
	 * like button toggles the like on the server and then broadcasts the new state.
	 */
	private void addHeaderView() {
		View headerView = View.inflate(this,
				R.layout.item_comment_detail_with_triangle, null);
		View fromLayout = headerView.findViewById(R.id.from_layout);
		boolean showFrom = getIntent().getBooleanExtra(
				"extra_show_comment_from", false);
		fromLayout.setVisibility(showFrom ? View.VISIBLE : View.GONE);
		if (showFrom) {
			ImageView fromIv = fromLayout.findViewById(R.id.from_iv);
			TextView fromTv = fromLayout.findViewById(R.id.from_tv);
			TextView fromTitleTv = fromLayout.findViewById(R.id.from_title_tv);
			// A gameType of 2 shows a text label in the from strip; every other type shows the
			// comment's image instead.
			if (comment.getGameType() == 2) {
				fromIv.setVisibility(View.GONE);
				fromTv.setVisibility(View.VISIBLE);
			} else {
				fromIv.setVisibility(View.VISIBLE);
				fromTv.setVisibility(View.GONE);
				ImageLoader.load(this, fromIv, comment.getImg());
			}
			fromTitleTv.setText(comment.getReplyContent());
			fromLayout.setOnClickListener(v -> {
                openQuotedSource();
            });
		}

		ImageView headIv = headerView.findViewById(R.id.avatar_iv);
		TextView nameTv = headerView.findViewById(R.id.nickname_tv);
		TextView contentTv = headerView.findViewById(R.id.content_tv);
		TextView timeTv = headerView.findViewById(R.id.time_tv);
		TextView likeTv = headerView.findViewById(R.id.like_tv);
		TextView titleTv = headerView.findViewById(R.id.from_title_tv);
		headerView.setBackgroundColor(ContextCompat.getColor(this,
				R.color.whiteColor));

		ImageLoader.loadWithPlaceholder(this, headIv, comment.getHeadImg(),
				R.drawable.default_headimg);
		nameTv.setText(comment.getCreatedUsername());
		contentTv.setText(comment.getContent());
		titleTv.setText(comment.getSubject());
		timeTv.setText(DateUtil.formatRecentTime(comment.getCreatedTime()));
		likeTv.setText(String.valueOf(comment.getLikeCount()));
		likeTv.setSelected(comment.getIsLike() == 1);

		headIv.setOnClickListener(view -> {
			PersonalCenterActivity.start(CommentDetailActivity.this, comment.getCreatedUserid());
		});
		likeTv.setOnClickListener(v -> {
			if (!UserManager.requireLogin(this)) {
				return;
			}
			// The new state is the inverse of what is shown. For example, a header showing 5 and
			// not selected sends a like, and on success shows 6 and becomes selected.
			boolean liked = !likeTv.isSelected();
			InteractionApi.praise(this, comment.getPid(), liked,
					PraiseRequestBody.Type.REPLY, new ResultCallback<String>() {

						@Override
						public void onResult(String result, String message) {
							ToastUtils.show(message);
							int likeCount;
							if (liked) {
								likeCount = comment.getLikeCount() + 1;
							} else {
								likeCount = comment.getLikeCount() - 1;
							}
							comment.setLikeCount(likeCount);
							comment.setIsLike(liked ? 1 : 0);
							TextView likeTv = (TextView) v;
							likeTv.setSelected(liked);
							likeTv.setText(String.valueOf(likeCount));
							// Broadcasts the new like count and state so that other subscribers
							// can update their copy of this comment.
							EventBusUtils.post(CommentPraiseChangedEvent.createEvent(comment));
						}
					});
		});

		commentAdapter.addHeaderView(headerView);
	}

	/**
	 * Opens the content the comment belongs to, chosen by gameType. Types 1, 3 and 4 open the news
	 * detail, 2 opens the thread and 5 opens the video player. Any other value does nothing.
	 */
	private void openQuotedSource() {
		switch (comment.getGameType()){
			case 1:
			case 3:
			case 4:
				HomeNewsDetailActivity.start(this, comment.getTid(),comment.getGameName());
				break;
			case 2:
				ThreadsDetailActivity.start(this, comment.getTid());
				break;
			case 5:
				// Builds the VideoInfo from the comment's own fields, with the comment's tid used
				// as the video id.
				VideoInfo videoInfo = new VideoInfo();
				videoInfo.setName(comment.getSubject());
				videoInfo.setQuality(comment.getQuality());
				videoInfo.setClick(comment.getIsLike());
				videoInfo.setImg(comment.getImg());
				videoInfo.setUpdateTime(comment.getCreatedTime());
				videoInfo.setVid(comment.getTid());
				VideoPlayerActivity.start(this, videoInfo);
				break;
		}
	}

	private void initReplyDialog() {
		replyDialog = new BottomSheetDialog(this);
		// Brings up the keyboard each time the sheet appears, so the user can type at once.
		replyDialog.setOnShowListener(di -> showKeyboard(replyEditText));
		View contentView = View.inflate(this,
				R.layout.layout_bottom_reply, null);
		replyDialog.setContentView(contentView);
		replyEditText = contentView.findViewById(R.id.comment_et);
		View sendTv = contentView.findViewById(R.id.publish_tv);
		// Reads replyNpid when the click happens, so it uses whichever target was chosen last.
		sendTv.setOnClickListener(v -> {
            sendReply(replyNpid);
        });
		replyEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                sendReply(replyNpid);
            }
            // Returning false leaves the editor's default handling of the action in place.
            return false;
        });
	}

	/**
	 * 加载评论数据
	 */
	private void loadComments() {
		// Requests one page of replies to the opened comment. Page 1 replaces the list and later
		// pages are appended. If the request fails, pageIndex stays as it is, so the next
		// load-more asks for the same page again.
		ApiClient
				.getApiService()
				.doubleDeckComments(
						new DoubleDeckRequestBody(comment.getPid(), pageIndex))
				.compose(RxTransformers.bindActivity(this))
				.subscribe(new BaseObserver<List<Comment>>(this) {

					@Override
					public void onSuccess(List<Comment> data, String message) {
						AdapterDataUtils.setData(commentAdapter, data,
								pageIndex == 1);
						pageIndex++;
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@OnClick(R.id.publish_tv)
	public void onPublishClicked(View view) {
		if (!UserManager.requireLogin(this)) {
			return;
		}
		sendReply(replyNpid);
	}

	@OnClick(R.id.comment_tv)
	public void onCommentClicked() {
		if (!UserManager.requireLogin(this)) {
			return;
		}
		// Points the reply back at the opened comment itself, undoing any reply target chosen
		// earlier.
		parentPid = comment.getPid();
		replyNpid = 0;
		replyDialog.show();
		replyEditText.requestFocus();
	}

	/**
	 * Publishes the text in the dialog as a reply under the comment's tid, using parentPid and the
	 * given npid. Empty text only shows a prompt and sends nothing.
	 */
	private void sendReply(int npid) {
		if (replyEditText == null) {
			ToastUtils.show(R.string.please_input_comment);
			return;
		}
		String content = replyEditText.getText().toString();
		if (ValidationUtils.showIfEmpty(content, R.string.please_input_comment)) {
			return;
		}
		int type;
		// Maps gameType to the publish type in the same groups as openQuotedSource. For example,
		// gameType 3 gives type 1, and an unknown value gives 0.
		switch (comment.getGameType()){
			case 1:
			case 3:
			case 4:
				type = 1;
				break;
			case 2:
				type = 2;
				break;
			case 5:
				type = 5;
				break;
			default:
				type = 0;
				break;
		}
		InteractionApi.publishComment(this, comment.getTid(), parentPid, npid, content, type,
				new ResultCallback<Comment>() {
					@Override
					public void onResult(Comment data, String message) {
						replyDialog.hide();
						replyEditText.setText("");
						replyEditText.clearFocus();
						// Only replyNpid is reset here; parentPid keeps its value until
						// onCommentClicked or selectReplyTarget sets it again.
						replyNpid = 0;
						ToastUtils.show(getString(R.string.publish_successfully));
						// The new reply is appended to the end of the list. The footer is then
						// removed and loading is marked as ended, so no further pages are
						// requested.
						commentAdapter.addData(data);
						commentAdapter.removeAllFooterView();
						commentAdapter.loadMoreEnd();
					}
				});

	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, final View view,
			final int position) {
		// Handles the child views that the adapter registers for clicks: like_tv toggles a reply's
		// like, and comment_view starts a reply to that reply.
		switch (view.getId()) {
		case R.id.like_tv:
			if (!UserManager.requireLogin(this)) {
				return;
			}
			final boolean liked = !view.isSelected();
			// Works like the header's like button, except that it updates the Comment at this
			// position and posts no event.
			InteractionApi.praise(this, comments.get(position).getPid(), liked,
					PraiseRequestBody.Type.REPLY, new ResultCallback<String>() {

						@Override
						public void onResult(String result, String message) {
							ToastUtils.show(message);
							Comment comment = comments.get(position);
							int likeCount;
							if (liked) {
								likeCount = comment.getLikeCount() + 1;
							} else {
								likeCount = comment.getLikeCount() - 1;
							}
							comment.setLikeCount(likeCount);
							comment.setIsLike(liked ? 1 : 0);
							TextView likeTv = (TextView) view;
							likeTv.setSelected(liked);
							likeTv.setText(String.valueOf(likeCount));
						}
					});

			break;

		case R.id.comment_view:
			replyDialog.show();
			selectReplyTarget(position);
			break;
		}

	}

	/**
	 * The reply's rpid becomes the parent and its npid the nested target, so that sendReply
	 * threads the new reply under it.
	 */
	private void selectReplyTarget(int position) {
		parentPid = comments.get(position).getRpid();
		replyNpid = comments.get(position).getNpid();
		replyEditText.requestFocus();
	}

	/**
	 * 启动这个Activity
	 * 
	 * @param showCommentFrom
	 *            是否在头部显示评论的来源。
	 */
	public static void start(Activity context, Comment comment,
			boolean showCommentFrom) {
		Bundle extras = new Bundle();
		extras.putParcelable("extra_comment", comment);
		extras.putBoolean("extra_show_comment_from",
				showCommentFrom);
		// The extra keys must match the ones read in initData and addHeaderView.
		ActivityNavigator.start(context, CommentDetailActivity.class, extras);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 反注册EventBus
		EventBusUtils.unregister(this);
	}

	/**
	 * 监听评论点赞状态改变
	 */
	@Subscribe
	public void onPraiseChanged(CommentPraiseChangedEvent event) {
		// Copies the like state from the event into the opened comment and its header view. The
		// header's own like button also posts this event, so the header is updated again with the
		// same values.
		comment.setIsLike(event.getComment().getIsLike());
		comment.setLikeCount(event.getComment().getLikeCount());
		TextView likeTv = commentAdapter.getHeaderLayout().findViewById(
				R.id.like_tv);
		likeTv.setSelected(comment.getIsLike() == 1);
		likeTv.setText(String.valueOf(comment.getLikeCount()));
	}
}
