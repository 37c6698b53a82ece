package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng Share's UMShareAPI. No platform app counts as installed, and getPlatformInfo
 * reports an error, unless a test says otherwise through setInstalled and setPlatformInfo; then
 * getPlatformInfo hands that account data to onComplete.
 */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Boolean> installed = new EnumMap<>(SHARE_MEDIA.class);
    private static final Map<SHARE_MEDIA, Map<String, String>> platformInfo = new EnumMap<>(SHARE_MEDIA.class);

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Test hook: whether the platform's app counts as installed.
     */
    public static void setInstalled(SHARE_MEDIA platform, boolean isInstalled) {
        installed.put(platform, isInstalled);
    }

    /**
     * Test hook: the account data the platform hands over on sign-in; null takes it away.
     */
    public static void setPlatformInfo(SHARE_MEDIA platform, Map<String, String> info) {
        if (info == null) {
            platformInfo.remove(platform);
        } else {
            platformInfo.put(platform, info);
        }
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return Boolean.TRUE.equals(installed.get(platform));
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> info = platformInfo.get(platform);
        if (info == null) {
            // Both outcomes are reported before getPlatformInfo returns; Umeng's call hands over
            // to the platform's app or a web page and reports later, through onActivityResult.
            listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new Throwable("授权失败"));
        } else {
            listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, new HashMap<>(info));
        }
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
            listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<>());
        }
    }

    /**
     * Nothing comes back from another app here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
