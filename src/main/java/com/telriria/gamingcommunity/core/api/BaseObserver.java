/*
 * Each request gets its own subclass instance, passed to an RxJava2 subscribe: onSubscribe opens
 * the HUD, and onNext or onError closes it through finishLoading. The HUD lives in one field, so
 * an instance serves one request at a time. setShowLoading has effect only when called before
 * subscribing.
 */
package com.telriria.gamingcommunity.core.api;

import android.app.Activity;
import android.text.TextUtils;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of every API call: shows a loading HUD unless told not to, hands a successful answer
 * (code 1) to onSuccess, a failure's message to showMessage, an expired token to onLoginExpired,
 * and ends each request with finishLoading(success).
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    public static final int CODE_SUCCESS = 1;
    public static final int CODE_LOGIN_EXPIRED = 401;

    private final Activity activity;
    private boolean showLoading = true;
    private KProgressHUD hud;

    public BaseObserver(Activity activity) {
        this.activity = activity;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    @Override
    public void onSubscribe(Disposable d) {
        beforeRequest();
    }

    public void beforeRequest() {
        // No HUD is shown when loading is off or the activity is null or finishing; hud then stays
        // null, and finishLoading has nothing to dismiss.
        if (showLoading && activity != null && !activity.isFinishing()) {
            hud = KProgressHUD.create(activity)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(activity.getString(R.string.loading))
                    .show();
        }
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // Example: code 1 runs onSuccess, then finishLoading(true). Code 401 signs the user out,
        // and 0 or any other code toasts msg; both of these end with finishLoading(false).
        if (response.getCode() == CODE_SUCCESS) {
            onSuccess(response.getData(), response.getMsg());
        } else if (response.getCode() == CODE_LOGIN_EXPIRED) {
            onLoginExpired();
        } else {
            showMessage(response.getMsg());
        }
        finishLoading(response.getCode() == CODE_SUCCESS);
    }

    public abstract void onSuccess(T data, String message);

    @Override
    public void onError(Throwable e) {
        // Every error the observable emits lands here and shows the generic network-error string,
        // never a server message.
        showMessage(ToastUtils.getString(R.string.network_error));
        finishLoading(false);
    }

    @Override
    public void onComplete() {
    }

    /**
     * success is ignored here and matters only to overrides; clearing hud lets the next request on
     * this instance open a new one.
     */
    public void finishLoading(boolean success) {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        hud = null;
    }

    public void showMessage(String msg) {
        // A null or empty msg shows nothing, so a failure reply without a message passes silently.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    /**
     * The server no longer knows the token: the user is signed out and asked to sign in again.
     */
    public void onLoginExpired() {
        UserManager.getInstance().logout();
        ToastUtils.show(R.string.login_expired);
    }
}
