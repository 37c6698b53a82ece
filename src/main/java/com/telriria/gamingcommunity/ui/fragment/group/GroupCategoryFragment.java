/*
 * Shows one tab's sub-groups in a three-column grid. newInstance puts the list and tab title into
 * the arguments, and lazyLoadData reads them back when the page first loads, then builds the
 * adapter, empty view and grid. refreshEmptyView decides between a login prompt and a plain empty
 * view, and it runs again after login events and after a login screen returns without RESULT_OK.
 * GroupFragment pushes reloaded lists in through updateGroups, which does nothing until
 * lazyLoadData has created the adapter.
 */
package com.telriria.gamingcommunity.ui.fragment.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.core.data.bean.Group;
import com.telriria.gamingcommunity.core.data.event.LoginEvent;
import com.telriria.gamingcommunity.ui.activity.group.GroupDetailActivity;
import com.telriria.gamingcommunity.ui.activity.login.LoginActivity;
import com.telriria.gamingcommunity.ui.base.LazyFragment;
import com.telriria.gamingcommunity.utils.AdapterExtensionsKt;
import com.telriria.gamingcommunity.utils.EmptyViewFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GroupCategoryFragment extends LazyFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private GroupCategoryAdapter adapter;

    private List<Group.Subs> groups;

    private String itemTitle;

    /**
     * The two argument keys must match the ones lazyLoadData reads.
     */
    public static GroupCategoryFragment newInstance (ArrayList<Group.Subs> subs, String title) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("extra_group_data", subs);
        args.putString("extra_group_item_title", title);
        GroupCategoryFragment fragment = new GroupCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_category;
    }

    @Override
    public void initData(Bundle savedInstanceState, View view) {
    }

    @Override
    protected void lazyLoadData() {
        // A missing list becomes an empty one, so the adapter and the isEmpty check below always
        // have a list to work with.
        groups = getArguments().getParcelableArrayList("extra_group_data");
        itemTitle = getArguments().getString("extra_group_item_title");
        if (groups == null) {
            groups = new ArrayList<>();
        }
        adapter = new GroupCategoryAdapter(groups);
        // This must come after itemTitle and adapter are set, because refreshEmptyView reads both.
        refreshEmptyView();
        adapter.getEmptyView().setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        // position indexes groups, the list the adapter was built from, and the tapped entry opens
        // its detail screen.
        adapter.setOnItemChildClickListener((quickAdapter, itemView, position) -> {
            GroupDetailActivity.launch(getActivity(), groups.get(position));
        });

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. A result other than RESULT_OK, such as a cancelled
        // login, rebuilds the empty view against the current login state.
        if (requestCode == 1) {
            if (resultCode != Activity.RESULT_OK) {
                refreshEmptyView();
            }
        }
    }

    @Subscribe
    public void onLoginStatusChangeEvent(LoginEvent event) {
        // A logout brings the login prompt back and a login takes it away; GroupFragment then
        // reloads and pushes fresh subs through updateGroups.
        refreshEmptyView();
    }

    public void refreshEmptyView() {
        // Only the tab whose title equals the my_focus string depends on login. For example, a
        // logged-out user sees the login button there, and every other tab always gets the plain
        // empty view.
        if (itemTitle.equals(getString(R.string.my_focus))) {
            if (!UserManager.getInstance().isLoggedIn()) {
                showLoginEmptyView();
            } else {
                showEmptyView();
            }
        } else {
            showEmptyView();
        }
    }

    private void showEmptyView() {
        // The retry action reruns lazyLoadData, which rereads the arguments and replaces the
        // adapter with a new one.
        adapter.setEmptyView(EmptyViewFactory.create(getActivity(), R.mipmap.ic_group_empty, R.string.empty_group_tips,
                () -> lazyLoadData()));
    }

    private void showLoginEmptyView() {
        View loginEmptyView = View.inflate(getActivity(), R.layout.empty_view_no_login, null);
        Button loginBtn = loginEmptyView.findViewById(R.id.login_btn);
        // The login screen is started from this fragment, so its result comes back through
        // onActivityResult.
        loginBtn.setOnClickListener(v -> LoginActivity.startFromFragment(this));
        adapter.setEmptyView(loginEmptyView);
        AdapterExtensionsKt.clearAndNotify(adapter);
    }

    /**
     * Called by GroupFragment on reloads. A null adapter means lazyLoadData has not run, and the
     * call is ignored.
     */
    public void updateGroups(List<Group.Subs> subs) {
        if (adapter == null) {
            return;
        }

        if (subs != null) {
            // The com.tmgp.rxdj build does not list this game
            if (requireActivity().getPackageName().equals("com.tmgp.rxdj")) {
                // Only the first matching entry is removed, and it is removed from the caller's
                // list in place.
                Iterator<Group.Subs> iterator = subs.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getName().equals("王者荣耀")) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }

        // Old rows are cleared before the new list is added. A null list leaves the grid empty and
        // only triggers a refresh.
        AdapterExtensionsKt.clearData(adapter);
        if (subs != null) {
            adapter.addData(subs);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
