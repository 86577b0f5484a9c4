// Stand-in for the Xiaomi push SDK (not served by any registry): registration, alias and
// enable/disable are accepted; registerPush answers with a "register" command result broadcast
// to the app's receivers (action RECEIVE_MESSAGE, package-scoped) as the SDK's service would. No
// message arrives until a test or the start harness calls deliverClick, which (while push is
// enabled) hands it to the given receiver, or broadcasts it to the app's manifest receiver.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    private static boolean enabled = true;
    private static final List<String> aliases = new ArrayList<String>();

    public static void registerPush(Context context, String appId, String appKey) {
        broadcast(context, new MiPushCommandMessage(COMMAND_REGISTER));
    }

    public static void setAlias(Context context, String alias, String category) {
        aliases.clear();
        aliases.add(alias);
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<String>(aliases);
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

    public static void deliverClick(Context context, MiPushMessage message) {
        if (enabled) {
            message.setNotified(true);
            broadcast(context, message);
        }
    }

    private static void broadcast(Context context, java.io.Serializable message) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.KEY_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
