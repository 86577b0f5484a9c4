// Stand-in for the Umeng push SDK (not served by any registry): registration and aliases succeed
// at once; no message arrives until a test or the start harness calls deliver(Context, UMessage),
// which hands it to the registered click handler while push is enabled.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class PushAgent {
    private static PushAgent instance;
    private UmengNotificationClickHandler clickHandler;
    private boolean enabled = true;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public static void deliver(Context context, UMessage msg) {
        PushAgent agent = getInstance(context);
        if (agent.enabled && agent.clickHandler != null) {
            agent.clickHandler.dealWithCustomAction(context, msg);
        }
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onSuccess("standin-device-token");
    }

    public void addExclusiveAlias(String alias, String type, UTrack.ICallBack callback) {
        if (callback != null) {
            callback.onMessage(true, alias);
        }
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public void onAppStart() {
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        enabled = false;
        callback.onSuccess();
    }
}
