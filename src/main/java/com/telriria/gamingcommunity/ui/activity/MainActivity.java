/*
 * Hosts the bottom-tab fragments in one container, switching with hide and show rather than
 * replace so each tab keeps its view state. It also shows a dot on the mine tab, set by
 * UnReadMessageEvent and cleared on logout, through handlers that EventBusIndex lists for this
 * class.
 */
package com.telriria.gamingcommunity.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.event.LoginEvent;
import com.telriria.gamingcommunity.core.data.event.UnReadMessageEvent;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.ui.fragment.game.GameFragment;
import com.telriria.gamingcommunity.ui.fragment.home.HomeFragment;
import com.telriria.gamingcommunity.ui.fragment.video.VideoFragment;
import com.telriria.gamingcommunity.ui.fragment.group.GroupFragment;
import com.telriria.gamingcommunity.ui.fragment.mine.MineFragment;
import com.telriria.gamingcommunity.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * The launcher: five tabs (home, video, game, group, mine) along the bottom. A tab's fragment is
 * created the first time the tab is chosen and kept, hidden, while another tab shows.
 */
public class MainActivity extends BaseActivity {

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_video, R.id.tab_game, R.id.tab_group, R.id.tab_mine};

    /**
     * Slot i holds the fragment for TAB_IDS[i], null until the tab is first chosen.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * -1 so the first selectTab(0) is never skipped as a repeat.
     */
    private int currentTab = -1;
    private View unreadDot;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and finishes the screens above
        // it instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        unreadDot = findViewById(R.id.mine_unread_dot);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int tab = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(tab));
        }
        FragmentManager manager = getSupportFragmentManager();
        // After recreation the FragmentManager has restored earlier tab fragments; finding them by
        // tag lets selectTab show them instead of adding duplicates to the container.
        for (int i = 0; i < TAB_IDS.length; i++) {
            fragments[i] = manager.findFragmentByTag(tag(i));
        }
        // Tab 0 shows first, also after recreation, since currentTab is not saved.
        selectTab(0);
        EventBusUtils.register(this);
    }

    private static String tag(int tab) {
        return "tab" + tab;
    }

    private Fragment createTab(int tab) {
        switch (tab) {
            case 0:
                return new HomeFragment();
            case 1:
                return new VideoFragment();
            case 2:
                return new GameFragment();
            case 3:
                return new GroupFragment();
            // Index 4, and any index past it, gives the mine tab.
            default:
                return new MineFragment();
        }
    }

    public void selectTab(int tab) {
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every other created fragment is hidden, whatever was showing before, so exactly one tab
        // is visible after the commit.
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null && i != tab) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[tab] == null) {
            fragments[tab] = createTab(tab);
            transaction.add(R.id.main_container, fragments[tab], tag(tab));
        } else {
            transaction.show(fragments[tab]);
        }
        // Commits at once, so fragments[tab] is attached when this returns, and still runs after
        // onSaveInstanceState instead of throwing.
        transaction.commitNowAllowingStateLoss();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Marks only the chosen tab's view as selected.
            findViewById(TAB_IDS[i]).setSelected(i == tab);
        }
        currentTab = tab;
    }

    public void setUnreadStatus(boolean unread) {
        // Needs initData to have run, since unreadDot is looked up there.
        unreadDot.setVisibility(unread ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void onUnreadMessageEvent(UnReadMessageEvent event) {
        setUnreadStatus(event.isUnRead());
    }

    @Subscribe
    public void onLoginStatusChangeEvent(LoginEvent event) {
        // Only logout changes the dot; a login leaves it for the next UnReadMessageEvent to set.
        if (!event.isLogin()) {
            setUnreadStatus(false);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super so no event reaches this activity while it is torn down.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
