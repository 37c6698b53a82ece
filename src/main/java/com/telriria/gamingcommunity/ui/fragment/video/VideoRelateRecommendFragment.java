/*
 * Shows videos recommended for one video and posts that video's details on the event bus. The id
 * comes from newInstance through the arguments and is read in initData. The adapter is only built
 * in lazyLoadData, which then runs the first loadRecommendations, and each load-more calls it
 * again. On the first response the info part goes out as a VideoInfoEvent and the reclist fills
 * the list; later responses are passed with the first-page flag set to false.
 */
package com.telriria.gamingcommunity.ui.fragment.video;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.requstbody.VideoDetailRecommendRequestBody;
import com.telriria.gamingcommunity.core.data.bean.RecommendVideoInfo;
import com.telriria.gamingcommunity.core.data.bean.VideoInfo;
import com.telriria.gamingcommunity.core.data.event.VideoInfoEvent;
import com.telriria.gamingcommunity.ui.activity.video.ChannelVideoListAdapter;
import com.telriria.gamingcommunity.ui.activity.video.VideoPlayerActivity;
import com.telriria.gamingcommunity.ui.base.LazyFragment;
import com.telriria.gamingcommunity.utils.AdapterDataUtils;
import com.telriria.gamingcommunity.utils.EventBusUtils;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.widget.SmartLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class VideoRelateRecommendFragment extends LazyFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener{
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private ChannelVideoListAdapter recommendAdapter;
    /**
     * Holds the latest response; it is written in onSuccess and is not read in this class.
     */
    private RecommendVideoInfo recommendInfo;
    private List<VideoInfo> videos = new ArrayList<>();
    /**
     * Read from the "extra_vid" argument in initData, and 0 if that argument is missing.
     */
    private int videoId;
    /**
     * Starts at 1; while it is 1, a response counts as the first page and also posts the event.
     */
    private int currentPage = 1;

    /**
     * The key "extra_vid" must match the key that initData reads.
     */
    public static VideoRelateRecommendFragment newInstance(int videoId){
        Bundle bundle = new Bundle();
        bundle.putInt("extra_vid", videoId);
        VideoRelateRecommendFragment fragment = new VideoRelateRecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState, View contentView) {
        videoId = getArguments().getInt("extra_vid", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_relate_recommend;
    }

    @Override
    protected int getLazyBackgroundColor() {
        return ContextCompat.getColor(getActivity(), R.color.whiteColor);
    }

    @Override
    protected void lazyLoadData() {
        // Built here instead of in initData, so the recycler view has no adapter until the
        // fragment is first loaded.
        recommendAdapter = new ChannelVideoListAdapter(R.layout.item_recommend_video, videos);
        recommendAdapter.setLoadMoreView(new SmartLoadMoreView());
        recommendAdapter.setOnLoadMoreListener(this, mRecyclerView);
        recommendAdapter.setOnItemChildClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(recommendAdapter);
        loadRecommendations();
    }

    @Override
    public void onLoadMoreRequested() {
        loadRecommendations();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any child click opens the player; the tapped child view's id is not checked.
        VideoPlayerActivity.start(getActivity(), videos.get(position));
    }

    /**
     * currentPage moves on only after a successful response. The body has no page: type 0 asks
     * for the recommended list, whose short page ends load-more.
     */
    private void loadRecommendations() {
        ApiClient.getApiService().getVideoDetailRecommend(new VideoDetailRecommendRequestBody(videoId, 0))
                .compose(RxTransformers.bindToLifecycle(this))
                .subscribe(new BaseObserver<RecommendVideoInfo>(getActivity()) {
                    @Override
                    public void beforeRequest() {
                        setShowLoading(false);
                        super.beforeRequest();
                    }

                    @Override
                    public void onSuccess(RecommendVideoInfo recommendInfo, String msg) {
                        if(currentPage == 1) {
                            // Only the first response posts the video details, so load-more
                            // responses do not send the event again.
                            EventBusUtils.post(VideoInfoEvent.createEvent(recommendInfo.getInfo()));
                        }
                        VideoRelateRecommendFragment.this.recommendInfo = recommendInfo;
                        // The request body holds only videoId and 0, so each call sends the same
                        // values; the flag decides whether the reclist starts the list or follows
                        // it.
                        AdapterDataUtils.setData(recommendAdapter, recommendInfo.getReclist(), currentPage == 1);
                        ++currentPage;
                    }
                });
    }

}
