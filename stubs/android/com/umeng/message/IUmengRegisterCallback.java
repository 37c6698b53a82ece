package com.umeng.message;

/**
 * Stand-in for Umeng Push's IUmengRegisterCallback, told the device token or why there is none.
 */
public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
