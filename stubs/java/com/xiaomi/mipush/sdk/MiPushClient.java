// Stand-in for the Xiaomi push SDK (not served by any registry): registration, alias and
// enable/disable are accepted; no message arrives until a test or the start harness calls
// deliverClick, which hands it to the given receiver while push is enabled.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private static boolean enabled = true;

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void setAlias(Context context, String alias, String category) {
    }

    public static void enablePush(Context context) {
        enabled = true;
    }

    public static void disablePush(Context context) {
        enabled = false;
    }

    public static void deliverClick(Context context, PushMessageReceiver receiver, MiPushMessage message) {
        if (enabled) {
            receiver.onNotificationMessageClicked(context, message);
        }
    }
}
