// Stand-in for the Umeng social SDK (not served by any registry): no platform client exists on
// this machine, so an auth or profile request hands back the run's user of that platform (uid and
// screen name derived from the platform name, unless setRunUser gave others); a platform stays
// authorised until its authorisation is removed, which reports done. Results arrive on the main
// thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;
    private static String runUid;
    private static String runScreenName;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final EnumSet<SHARE_MEDIA> authorised = EnumSet.noneOf(SHARE_MEDIA.class);

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** The user every platform hands back from now on; null uid goes back to the derived one. */
    public static void setRunUser(String uid, String screenName) {
        runUid = uid;
        runScreenName = screenName;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        authorised.add(platform);
        postUser(platform, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        postUser(platform, listener);
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return authorised.contains(platform);
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        authorised.remove(platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 0, new HashMap<String, String>());
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void postUser(final SHARE_MEDIA platform, final UMAuthListener listener) {
        String name = platform.name().toLowerCase(Locale.ROOT);
        final Map<String, String> user = new HashMap<String, String>();
        String uid = runUid != null ? runUid : name + "-user";
        user.put("uid", uid);
        user.put("unionid", uid);
        user.put("screen_name", runUid != null ? runScreenName : name + "用户");
        user.put("profile_image_url", "");
        user.put("avatar_hd", "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 0, user);
            }
        });
    }
}
