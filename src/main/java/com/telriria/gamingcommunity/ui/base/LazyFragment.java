/*
 * Fragment base that waits to build its real layout until it is shown. While hidden it shows a
 * placeholder layout. When setUserVisibleHint reports it visible, it swaps the placeholder's
 * children for getLayoutId(), runs BaseFragment's setup and calls lazyLoadData. dataLoaded records
 * that this swap has happened and is reset on detach. Once loaded, visibility changes are passed
 * on to onVisible or onInvisible.
 */
package com.telriria.gamingcommunity.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telriria.gamingcommunity.R;

public abstract class LazyFragment extends BaseFragment {
    private View rootView;
    /**
     * Stays true across view recreation while the fragment is attached, so a rebuilt view skips
     * the placeholder.
     */
    private boolean dataLoaded = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Already visible on first creation, or the view is built again after being loaded, so
        // the real layout is built at once and marked as loaded.
        if (getUserVisibleHint() || dataLoaded) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            rootView.setBackgroundColor(getLazyBackgroundColor());
            dataLoaded = true;
        } else {
            rootView = inflater.inflate(R.layout.lazy_loading, container, false);
            rootView.setBackgroundColor(getLazyBackgroundColor());
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        // 此fragment被显示或视图已经加载过，才回调父类onViewCreated方法
        if (getUserVisibleHint() || dataLoaded) {
            super.onViewCreated(view, bundle);
            // Coming from the real-layout branch of onCreateView, dataLoaded is already true, so
            // each real-layout creation calls lazyLoadData here. For example, a fragment visible
            // at creation sets dataLoaded in onCreateView and then loads here.
            if (dataLoaded) {
                lazyLoadData();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the fragment is added. In that case nothing happens here, and
        // onCreateView reads getUserVisibleHint instead.
        if (isAdded()) {
            // 如果此fragment正在被显示，且还没有加载过，则把懒加载视图换成真正的布局，并调用父类onViewCreated()方法
            if (isVisibleToUser && !dataLoaded && rootView != null && rootView instanceof ViewGroup) {
                ViewGroup llRoot = (ViewGroup) rootView;
                llRoot.removeAllViews();
                // The real layout goes inside the placeholder root, which has to be a ViewGroup.
                // Bindings and initData then run against that root with no saved state.
                llRoot.addView(LayoutInflater.from(getActivity()).inflate(getLayoutId(), llRoot, false));
                super.onViewCreated(rootView, null);
                rootView.setBackgroundColor(getLazyBackgroundColor());
                lazyLoadData();
                dataLoaded = true;
            }
            // 数据加载过，并且rootView还存在，则调用onVisible()/onInvisible()方法
            if (dataLoaded && rootView != null) {
                if (isVisibleToUser) {
                    onVisible();
                } else {
                    onInvisible();
                }
            }
        }
    }

    protected int getLazyBackgroundColor() {
        return ContextCompat.getColor(getActivity(), R.color.lazy_fragment_background);
    }

    protected abstract void lazyLoadData();

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After a detach, the next view creation shows the placeholder again unless the fragment
        // is visible at that time.
        dataLoaded = false;
    }
}
