/*
 * Base screen that prepares the window, layout, view binding and an optional title bar before
 * handing over to subclass hooks. onCreate runs, in this order: onPreCreate, the fullscreen flags,
 * setContentView(getLayoutId()), binding, toolbar setup, initData(Bundle) and onViewsReady. The
 * title and menu helpers act only when the layout has a toolbar view holding the matching text
 * views; otherwise they do nothing. A click on the left menu goes back, and onDestroy releases the
 * bindings.
 */
package com.telriria.gamingcommunity.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.utils.StatusBarUtils;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected final String className = getClass().getCanonicalName();

    private Unbinder unbinder;

    private TextView titleTv;
    private TextView leftMenuTv;
    private TextView rightMenuTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // onPreCreate runs before super.onCreate, so none of this screen's views exist yet when it
        // is called.
        onPreCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this step has to come first.
        if (isFullScreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutId());
        // Binding must follow setContentView, because it looks up views in the content that was
        // just set.
        unbinder = ButterKnife.bind(this);
        View view = findViewById(R.id.toolbar);
        if (view != null) {
            titleTv = view.findViewById(R.id.title_tv);
            leftMenuTv = view.findViewById(R.id.left_menu_tv);
            rightMenuTv = view.findViewById(R.id.right_menu_tv);
            if (leftMenuTv != null) {
                leftMenuTv.setOnClickListener(this);
            }
            // Right menu clicks also reach onClick, but the base onClick only handles the left
            // menu, so a subclass must override onClick to react to the right one.
            if (rightMenuTv != null) {
                rightMenuTv.setOnClickListener(this);
            }

            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (useStatusBarPadding()) {
                // Example: with titlebar_height at 144 px and a 72 px status bar, the toolbar
                // becomes 216 px tall, and 144 px are left for its contents below the 72 px top
                // padding.
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.titlebar_height) + statusBarHeight;
                view.setLayoutParams(layoutParams);
                // The added height is the top padding, so the content sits below the status bar.
                view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
            }

            Log.d("status bar height = ", statusBarHeight + "");
        }
        // savedInstanceState is null on a fresh start and holds the saved state after recreation.
        initData(savedInstanceState);
        onViewsReady();
    }

    /**
     * Screens either override this or use the hooks it runs in order: init, initView, initData()
     * and initListener.
     */
    public void initData(Bundle savedInstanceState) {
        init(savedInstanceState);
        initView(savedInstanceState);
        initData();
        initListener();
    }

    public void init(Bundle savedInstanceState) {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initData() {
    }

    protected void initListener() {
    }

    public abstract int getLayoutId();

    protected void setTitleText(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    protected void setRightMenuText(String menu) {
        if (rightMenuTv != null) {
            // Setting the text also shows the right menu, so callers need not call
            // setRightMenuVisible first.
            setRightMenuVisible(true);
            rightMenuTv.setText(menu);
        }
    }

    protected void setRightMenuTextWithIcon(String menu, Drawable drawable) {
        if (rightMenuTv != null) {
            setRightMenuVisible(true);
            rightMenuTv.setText(menu);
            // The icon sits at the left of the text at its intrinsic size; passing a null drawable
            // removes any left icon.
            rightMenuTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    protected void setLeftMenuVisible(boolean visible) {
        if (leftMenuTv != null) {
            // GONE rather than INVISIBLE, so a hidden menu takes no room in the title bar.
            leftMenuTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setBackVisible(boolean visible) {
        setLeftMenuVisible(visible);
    }

    protected void setRightMenuVisible(boolean visible) {
        if (rightMenuTv != null) {
            rightMenuTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 当控件都创建出来后回调此方法，该方法回调在initData()之后
     */
    protected void onViewsReady() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is set only in onCreate, so it is null if onCreate never reached the bind step.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The field's window token is used, so the field must be attached to this window for
            // the keyboard to close.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    protected void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput flips the keyboard state, so calling this while the keyboard is
            // already shown can hide it.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    /**
     * 如果有初始化需要在BaseActivity onCreate 之前进行
     */
    public void onPreCreate(Bundle savedInstanceState) {
    }

    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Returning false keeps the toolbar at its layout height, with no added status bar padding.
     */
    public boolean useStatusBarPadding() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_menu_tv) {
            onBackPressed();
        }
    }
}
