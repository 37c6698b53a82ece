/*
 * Shows one home tab for a game category: a banner carousel, a match header and a paged news list
 * with pull-to-refresh and load-more. initData wires up the views and starts the schedule request.
 * lazyLoadData shows cached banners and page-1 news at once, then requests fresh copies. pageIndex
 * is the paging state shared by loadNews, which tags each request with it, and showNews, which
 * clears the list on page 1 and advances the index only for network results. Banners and page-1
 * news are cached under keys that include the category's game name.
 */
package com.telriria.gamingcommunity.ui.fragment.home;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.requstbody.HomeBannerRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.HomeNewsListRequestBody;
import com.telriria.gamingcommunity.core.data.bean.HomeBanner;
import com.telriria.gamingcommunity.core.data.bean.HomeCategory;
import com.telriria.gamingcommunity.core.data.bean.HomeNews;
import com.telriria.gamingcommunity.core.data.bean.ScheduleList;
import com.telriria.gamingcommunity.ui.activity.game.GameDetailActivity;
import com.telriria.gamingcommunity.ui.activity.home.HomeNewsDetailActivity;
import com.telriria.gamingcommunity.ui.activity.mine.OfficialWebsiteActivity;
import com.telriria.gamingcommunity.ui.base.LazyFragment;
import com.telriria.gamingcommunity.utils.AdapterDataUtils;
import com.telriria.gamingcommunity.utils.AdapterExtensionsKt;
import com.telriria.gamingcommunity.utils.BannerImageLoader;
import com.telriria.gamingcommunity.utils.CacheUtils;
import com.telriria.gamingcommunity.utils.ImageLoader;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.widget.SmartLoadMoreView;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomeCategoryFragment extends LazyFragment implements BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    public static HomeCategoryFragment newInstance(HomeCategory category) {
        Bundle args = new Bundle();
        args.putParcelable("extra_home_category", category);
        HomeCategoryFragment fragment = new HomeCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private HomeCategory category;
    private HomeCategoryAdapter adapter;

    private List<String> bannerUrls = new ArrayList<>();
    private List<HomeBanner> banners;
    private List<HomeCategoryAdapter.NewsItem> newsItems = new ArrayList<>();
    private List<HomeCategoryAdapter.NewsItem> headerItems = new ArrayList<>();

    /**
     * The next news page to request. It starts at 1 and is reset to 1 by a refresh.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_category;
    }

    @Override
    public void initData(Bundle savedInstanceState, View view) {
        category = getArguments().getParcelable("extra_home_category");

        mBanner.setImageLoader(new BannerImageLoader());
        // Paging goes through the adapter's load-more instead of the refresh layout, which handles
        // pull-to-refresh only.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(this);
        adapter = new HomeCategoryAdapter(newsItems);
        adapter.setOnLoadMoreListener(() -> {
            loadNews();
        }, mRecyclerView);
        adapter.setOnItemChildClickListener(this);
        adapter.setLoadMoreView(new SmartLoadMoreView());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // The first two adapter positions, which hold the header rows, get zero offsets so
                // no divider space sits above the list.
                if (position == 0 || position == 1) {
                    outRect.set(0, 0, 0, 0);
                }
            }
        };
        divider.setDrawable(ActivityCompat.getDrawable(getActivity(), R.drawable.divider_horizontal_margin_12dp));
        mRecyclerView.addItemDecoration(divider);
        // The schedule request starts here for every category. After this, onRefresh reloads it
        // only for the recommend category.
        loadSchedule();
        // A single header-type row is kept here and re-added at the top of the list each time page
        // 1 is shown.
        headerItems.add(new HomeCategoryAdapter.NewsItem(HomeCategoryAdapter.NewsItem.ITEM_TYPE_HEADER_SCHEDULE));
        mRecyclerView.setAdapter(adapter);
        mBanner.setOnBannerListener(pos -> {
            // pos indexes banners, which stays the same length as bannerUrls because showBanners
            // replaces both together.
            String url = banners.get(pos).getUrl();
            OfficialWebsiteActivity.start(getActivity(), "", url);
        });
    }

    /**
     * The network banner request is sent first, but the cached copy is shown at once and replaced
     * when the response arrives.
     */
    @Override
    protected void lazyLoadData() {
        loadBanners();
        Type bannerType = new TypeToken<List<HomeBanner>>() {}.getType();
        List<HomeBanner> banners = (List<HomeBanner>) CacheUtils.get(getActivity(), "key_banner" + category.getGameName(), bannerType);
        showBanners(banners, "");

        Type newsType = new TypeToken<List<HomeNews>>() {}.getType();
        List<HomeNews> newsList = (List<HomeNews>) CacheUtils.get(getActivity(), "key_news_list" + category.getGameName(), newsType);
        // fromCache true keeps pageIndex at 1, so the loadNews call below still asks for page 1
        // and replaces the cached rows.
        showNews(newsList, "", true);

        loadNews();
    }

    private void loadBanners() {
        ApiClient.getApiService().getHomeBanners(new HomeBannerRequestBody(category.getGameName()))
                .compose(RxTransformers.bindLifecycle(this))
                .subscribe(new BaseObserver<List<HomeBanner>>(getActivity()) {

                    @Override
                    public void beforeRequest() {
                        setShowLoading(false);
                        super.beforeRequest();
                    }

                    @Override
                    public void onSuccess(List<HomeBanner> result, String message) {
                        showBanners(result, message);
                    }
                });
    }

    /**
     * Called once on lazy load, by the adapter's load-more and by a refresh, each time for the
     * current pageIndex.
     */
    private void loadNews() {
        // The page asked for; an answer for a page that a refresh has since reset is dropped.
        int page = pageIndex;
        ApiClient.getApiService().getHomeNews(new HomeNewsListRequestBody(category.getGameName(), page))
                .compose(RxTransformers.bindLifecycle(this))
                .subscribe(new BaseObserver<List<HomeNews>>(getActivity()) {

                    @Override
                    public void beforeRequest() {
                        setShowLoading(false);
                        super.beforeRequest();
                    }

                    @Override
                    public void onSuccess(List<HomeNews> result, String message) {
                        if (page == pageIndex) {
                            showNews(result, message, false);
                        }
                    }

                    @Override
                    public void finishLoading(boolean success) {
                        super.finishLoading(success);

                        // The view may already be unbound when the request ends. Refresh is
                        // finished on both success and failure.
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh();
                        }

                        // pageIndex only passes 1 after page 1 has loaded, so a failed load-more
                        // is marked for retry while a failed first page is not.
                        if (!success && pageIndex != 1) {
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * 近日赛程列表
     */
    private void loadSchedule() {
        // This request is bound to the activity's lifecycle, while the banner and news requests
        // are bound to this fragment's.
        ApiClient.getApiService().getSchedule().compose(RxTransformers.bindLifecycle(getActivity()))
                .subscribe(new BaseObserver<ScheduleList.ScheduleListBean.ListBean>(getActivity()) {
                    @Override
                    public void beforeRequest() {
                        setShowLoading(false);
                        super.beforeRequest();
                    }

                    @Override
                    public void onSuccess(ScheduleList.ScheduleListBean.ListBean result, String message) {
                        // A null result leaves any existing header and its tap unchanged.
                        if (result == null) {
                            return;
                        }

                        // The header view is inflated once and reused, so later loads rebind the
                        // same views, its tap included. getHeaderLayout() is the adapter's wrapper
                        // around it.
                        View headerView = adapter.getHeaderLayout();
                        if (headerView == null) {
                            headerView = View.inflate(getActivity(), R.layout.item_today_schedule, null);
                            adapter.addHeaderView(headerView);
                        } else {
                            headerView = adapter.getHeaderLayout().getChildAt(0);
                        }

                        TextView scheduleTimeTypeTv = headerView.findViewById(R.id.schedule_time_and_type);
                        TextView scheduleScoreTv = headerView.findViewById(R.id.schedule_score_tv);
                        ImageView homeTeamIv = headerView.findViewById(R.id.home_team_iv);
                        TextView homeTeamNameTv = headerView.findViewById(R.id.home_team_name_tv);
                        ImageView awayTeamIv = headerView.findViewById(R.id.away_team_iv);
                        TextView awayTeamNameTv = headerView.findViewById(R.id.away_team_name_tv);

                        // Only the first entry of each score list is used. For example, scores 2
                        // and 1 show as 2 : 1, and -1 on either side shows VS.
                        int homeTeamScore = result.getOneScore().get(0);
                        int awayTeamScore = result.getTwoScore().get(0);
                        if (homeTeamScore == -1 || awayTeamScore == -1) {
                            scheduleScoreTv.setText("VS");
                        } else {
                            scheduleScoreTv.setText(homeTeamScore + " : " + awayTeamScore);
                        }

                        scheduleTimeTypeTv.setText(result.getEname());
                        homeTeamNameTv.setText(result.getOneseedname());
                        awayTeamNameTv.setText(result.getTwoseedname());
                        ImageLoader.load(getActivity(), homeTeamIv, result.getOneicon());
                        ImageLoader.load(getActivity(), awayTeamIv, result.getTwoicon());

                        headerView.setOnClickListener(v -> GameDetailActivity.start(getActivity(), result));
                    }
                });
    }

    /**
     * Shows the banners and caches them. Both the cached copy and the network copy come through
     * here, and message is not read.
     */
    private void showBanners(List<HomeBanner> result, String message) {

        if (result != null) {
            // The old banners and URLs are replaced only when the new list has entries. An empty
            // result leaves the previous ones in place, so pos still indexes banners.
            if (!result.isEmpty()) {
                banners = result;
                bannerUrls.clear();
            }

            // The result is cached even when it is empty.
            CacheUtils.put(getActivity(), "key_banner" + category.getGameName(), ApiClient.getGson().toJson(result));

            // An empty result adds nothing. A list of 2 after a previous list of 3 clears the 3
            // URLs first and leaves 2.
            for (HomeBanner banner : result) {
                bannerUrls.add(banner.getImg());
            }

            mBanner.setImages(bannerUrls);
            mBanner.start();
        }
    }

    /**
     * Builds news rows from result and tracks paging. For example, a refresh sets pageIndex to 1,
     * the response clears the list, adds the header row and the news rows, and raises pageIndex to
     * 2, so the next load-more appends page 2.
     */
    private void showNews(List<HomeNews> result, String message, boolean fromCache) {

        // Only a non-null page 1 is cached, under a per-game key. Later pages never overwrite it.
        if (pageIndex == 1 && result != null) {
            CacheUtils.put(getActivity(), "key_news_list" + category.getGameName(), ApiClient.getGson().toJson(result));
        }

        // A null result ends the load-more spinner and leaves both the list and pageIndex
        // unchanged.
        if (result == null) {
            adapter.loadMoreComplete();
            return;
        }

        // Page 1 replaces everything, with the header row always in first place.
        if (pageIndex == 1) {
            AdapterExtensionsKt.clearData(adapter);
            adapter.addData(headerItems);
        }

        List<HomeCategoryAdapter.NewsItem> newsItemList = new ArrayList<>(result.size());
        for (HomeNews news : result) {
            HomeCategoryAdapter.NewsItem newsItem = new HomeCategoryAdapter.NewsItem(HomeCategoryAdapter.NewsItem.ITEM_TYPE_NORMAL);
            newsItem.setNews(news);
            newsItemList.add(newsItem);
        }

        AdapterDataUtils.setData(adapter, newsItemList, false);

        // Cached rows do not count as a loaded page, so the next request still fetches page 1.
        if (!fromCache) {
            pageIndex++;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // mBanner can be null once the views are unbound.
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Autoplay resumes only if there are banner images to show and the fragment is attached.
        if (mBanner != null && !bannerUrls.isEmpty()) {
            if (isAdded()) {
                mBanner.startAutoPlay();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the fragment is attached and its views are bound, so it
        // returns early in that case.
        if (!isAdded()) {
            return;
        }

        if (isVisibleToUser) {
            mBanner.startAutoPlay();
        } else {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.news_view:
                // position is used directly as an index into newsItems, the adapter's backing
                // list.
                HomeNews news = newsItems.get(position).getNews();
                HomeNewsDetailActivity.start(getActivity(), news.getId(), news.getGameName());
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the next loadNews fetch page 1 and clear the list, and an older
        // page response arriving later is dropped.
        pageIndex = 1;
        loadBanners();
        loadNews();
        // The schedule header is refreshed only on the tab whose name equals the
        // category_recommend string.
        if (category.getName().equals(getString(R.string.category_recommend))) {
            loadSchedule();
        }
    }
}
