package com.luck.picture.lib.permissions;

import android.app.Activity;

import io.reactivex.Observable;

/**
 * Stand-in for the RxPermissions bundled with PictureSelector 2.x: every request is granted.
 */
public class RxPermissions {

    public RxPermissions(Activity activity) {
    }

    /**
     * Grants at once; RxPermissions asks the user and emits false on a denial.
     */
    public Observable<Boolean> request(String... permissions) {
        return Observable.just(true);
    }
}
