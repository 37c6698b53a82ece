package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng Share's ShareAction. Nothing leaves the device: share() keeps the action as
 * the last one shared (getLastShared(), for tests) and reports onStart then onResult to the
 * listener.
 */
public class ShareAction {

    private static ShareAction lastShared;

    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private UMWeb media;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public void share() {
        lastShared = this;
        if (callback != null) {
            callback.onStart(platform);
            // onError and onCancel are never reported here, even with no platform set or its app
            // missing; Umeng's share can report either.
            callback.onResult(platform);
        }
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMWeb getMedia() {
        return media;
    }

    /**
     * The action share() was last called on, or null.
     */
    public static ShareAction getLastShared() {
        return lastShared;
    }
}
