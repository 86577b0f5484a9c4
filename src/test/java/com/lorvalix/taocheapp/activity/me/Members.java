/*
 * Helpers for the me-tab tests prepare member state against the StandIn server. fresh must run
 * before each test: it drops the SignManager singleton so no state carries over, and it blocks
 * until the start-up device-id answer has arrived. login then runs the server's OAuth login and
 * stores the returned username, ticket and appuk through ShareAuthHelper, where the app's screens
 * read the session.
 */
package com.lorvalix.taocheapp.activity.me;

import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.activity.me.sign.SignManager;
import com.lorvalix.taocheapp.util.ShareAuthHelper;
import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.netModel.GetAuthLoginModel;

import java.lang.reflect.Field;

/** Members of the stand-in server for the me tab's tests. */
public final class Members {

    private Members() {
    }

    /**
     * SignManager is a process-wide singleton: each test starts with a new one. The application's
     * start-up device-id answer stores its appuk, so a test waits for it before anyone logs in.
     */
    public static void fresh() throws Exception {
        // The static field is reset through reflection so that the next getInstance call creates a
        // new SignManager.
        Field instance = SignManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Polls until the stored device id is no longer "0", which shows the start-up answer has
        // been saved.
        StandIn.waitFor(() -> !"0".equals(AppPreferences.getDeviceId()));
    }

    /** Logs a QQ member in on the server and stores the session where the app reads it. */
    public static void login(String uid) throws Exception {
        // A one-element array lets the anonymous callback hand its result back to this method's
        // local scope.
        final GetAuthLoginModel[] answer = new GetAuthLoginModel[1];
        // The uid fills both identity arguments, so each test's uid names a separate member on the
        // server.
        CarApiClient.getInstance().oauthLogin("2", uid, uid, new VolleyReqTask.ReqCallBack() {
            @Override
            public void onSuccess(Object o) {
                answer[0] = (GetAuthLoginModel) o;
            }

            @Override
            public void onFailure(Object o) {
                throw new AssertionError(((GetAuthLoginModel) o).getMsg());
            }
        });
        // Blocks until onSuccess has run; the session fields are only read after that.
        StandIn.waitFor(() -> answer[0] != null);
        ShareAuthHelper.saveLoginInfo(answer[0].getData().getUsername(), answer[0].getData().getTicket(),
                answer[0].getData().getAppUK());
    }
}
