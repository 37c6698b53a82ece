/*
 * Base fragment that inflates getLayoutId() and, once the view exists, registers for events, binds
 * views and sizes an optional title bar. It then calls the subclass's initData and then
 * onViewsReady. onDestroy undoes the event registration and the bindings. A NetworkChangedEvent
 * that reports an available network calls onNetworkAvailable, which subclasses can override.
 */
package com.telriria.gamingcommunity.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.event.NetworkChangedEvent;
import com.telriria.gamingcommunity.utils.EventBusUtils;
import com.telriria.gamingcommunity.utils.StatusBarUtils;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    protected final String className = getClass().getCanonicalName();

    private TextView titleTv;
    private TextView leftMenuTv;
    private TextView rightMenuTv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This registration is what lets onNetworkChanged below receive events. It is undone in
        // onDestroy.
        EventBusUtils.register(this);
        unbinder = ButterKnife.bind(this, view);
        View toolbar = view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            titleTv = toolbar.findViewById(R.id.title_tv);
            leftMenuTv = toolbar.findViewById(R.id.left_menu_tv);
            rightMenuTv = toolbar.findViewById(R.id.right_menu_tv);

            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
            // Unlike BaseActivity there is no switch to turn this off: the toolbar always grows by
            // the status bar height, so 144 px plus 72 px gives 216 px.
            toolbar.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.titlebar_height) + statusBarHeight;
            toolbar.setPadding(toolbar.getPaddingLeft(), statusBarHeight, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            Log.d("status bar height = ", statusBarHeight + "");
            // This call sets the left, right and bottom padding to 0, replacing the values kept by
            // the setPadding above, so only the status bar padding at the top remains.
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }
        // initData receives the root view along with the saved state, which is null on a fresh
        // start.
        initData(savedInstanceState, view);
        onViewsReady();
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState, View rootView);

    protected void setTitleText(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    /**
     * 当控件都创建出来后回调此方法，该方法回调在initData()之后
     */
    public void onViewsReady() {

    }

    /**
     * 网络正常时回调
     */
    public void onNetworkAvailable() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            // Clearing the unbinder means a later call finds nothing to unbind, since a binding
            // throws if it is unbound twice.
            unbinder = null;
        }
        EventBusUtils.unregister(this);
    }

    @Subscribe
    public void onNetworkChanged(NetworkChangedEvent event) {
        // Events that report a lost network are ignored; only the available case calls back.
        if (event.isNetworkAvaliable()) {
            onNetworkAvailable();
        }
    }

    protected void hideKeyboard(EditText editText) {
        // getActivity() is used here, so these helpers must only be called while the fragment is
        // attached.
        InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    protected void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }
}
