/*
 * Connects AccountAndSafeActivity's annotated view fields to its layout. The constructor looks up
 * each id in source, checks its type and assigns the view to the matching field, and unbind()
 * reverses this. The binding holds the activity in target until unbind(), which clears that
 * reference and every field it set.
 */
package com.telriria.gamingcommunity.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;

public class AccountAndSafeActivity_ViewBinding implements Unbinder {
    private AccountAndSafeActivity target;

    @UiThread
    public AccountAndSafeActivity_ViewBinding(AccountAndSafeActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an exception naming the field, given by the string
        // argument, if the id is absent or the view is not of the requested class. A layout
        // missing one of these ids therefore fails here, not at first use.
        target.mBindPhone = Utils.findRequiredViewAsType(source, R.id.rl_bind_phone, "field 'mBindPhone'", RelativeLayout.class);
        target.mWechatAccount = Utils.findRequiredViewAsType(source, R.id.rl_wechat_account, "field 'mWechatAccount'", RelativeLayout.class);
        target.mQQAccount = Utils.findRequiredViewAsType(source, R.id.rl_qq_account, "field 'mQQAccount'", RelativeLayout.class);
        target.mWeiboAccount = Utils.findRequiredViewAsType(source, R.id.rl_weibo_account, "field 'mWeiboAccount'", RelativeLayout.class);
        target.mMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mMobile'", TextView.class);
        target.mWechatStatus = Utils.findRequiredViewAsType(source, R.id.tv_wechat_bind_status, "field 'mWechatStatus'", TextView.class);
        target.mQQStatus = Utils.findRequiredViewAsType(source, R.id.tv_qq_bind_status, "field 'mQQStatus'", TextView.class);
        target.mWeiboStatus = Utils.findRequiredViewAsType(source, R.id.tv_weibo_bind_status, "field 'mWeiboStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountAndSafeActivity target = this.target;
        // A second unbind() finds target already null and throws, so unbinding may happen at most
        // once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mBindPhone = null;
        target.mWechatAccount = null;
        target.mQQAccount = null;
        target.mWeiboAccount = null;
        target.mMobile = null;
        target.mWechatStatus = null;
        target.mQQStatus = null;
        target.mWeiboStatus = null;
    }
}
