package com.umeng.message;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for Umeng Push's PushAgent. register() makes up a device token, keeps it as the
 * registration id and hands it to the callback; before that the registration id is null.
 */
public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    private String registrationId;

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void register(IUmengRegisterCallback callback) {
        registrationId = UUID.randomUUID().toString().replace("-", "");
        // Reports at once; Umeng's register answers later, after reaching its servers.
        callback.onSuccess(registrationId);
    }
}
