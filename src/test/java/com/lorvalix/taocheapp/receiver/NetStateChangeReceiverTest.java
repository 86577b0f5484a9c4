/*
 * Drives the CONNECTIVITY_CHANGE receiver declared in the manifest by setting network state
 * through Robolectric's ConnectivityManager shadow and sending the broadcast the system would.
 * connect marks one of wifi or mobile as connected and active and the other as disconnected.
 * changeAndCountTips sends the change, idles the main looper so the receiver runs, and returns how
 * many "tip_wifi" broadcasts that change caused. Assertions follow the app-wide 2G picture flag
 * and the two tip preferences, which carry over from one change to the next within a test.
 */
package com.lorvalix.taocheapp.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.TaocheApplicationLike;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The manifest's CONNECTIVITY_CHANGE receiver: off wifi with wifi pictures on, the app switches to 2G pictures and tips twice. */
@RunWith(RobolectricTestRunner.class)
public class NetStateChangeReceiverTest {

    private Application app;
    private ConnectivityManager cm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every test starts with wifi pictures on; the second test turns them off before changing
        // network.
        AppPreferences.setWifiImage(true);
    }

    @Test
    public void mobileNetworkSwitchesTo2gPicturesAndTipsTwice() {
        connect(ConnectivityManager.TYPE_MOBILE);
        // First change on mobile: one tip, 2G pictures on, and the first-tip flag cleared.
        assertEquals(1, changeAndCountTips());
        assertTrue(TaocheApplicationLike.getInstance().ismIs2gPic());
        assertTrue("the user's setting stays on", AppPreferences.isWifiImage());
        assertFalse(AppPreferences.isWifiImageTip());

        // The second change gives the second tip and clears its flag; a third gives none while 2G
        // pictures stay on.
        assertEquals(1, changeAndCountTips());
        assertFalse(AppPreferences.isSecondWifiImageTip());
        assertEquals(0, changeAndCountTips());
        assertTrue(TaocheApplicationLike.getInstance().ismIs2gPic());

        // Back on wifi there is no tip and 2G pictures are turned off.
        connect(ConnectivityManager.TYPE_WIFI);
        assertEquals(0, changeAndCountTips());
        assertFalse(TaocheApplicationLike.getInstance().ismIs2gPic());
    }

    @Test
    public void wifiPicturesOffKeepsFullPictures() {
        AppPreferences.setWifiImage(false);
        connect(ConnectivityManager.TYPE_MOBILE);
        // With wifi pictures off, mobile causes no tip and keeps full pictures.
        assertEquals(0, changeAndCountTips());
        assertFalse(TaocheApplicationLike.getInstance().ismIs2gPic());
    }

    /** The given network connected, the other of wifi and mobile disconnected. */
    private void connect(int type) {
        // Both types are set on every call, so the one not chosen is marked disconnected even if
        // an earlier call connected it.
        for (int t : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            boolean on = t == type;
            // Both use the EDGE subtype; the available flag and both states follow whether this
            // type is the chosen one.
            NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    t, TelephonyManager.NETWORK_TYPE_EDGE, on, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            shadowOf(cm).setNetworkInfo(t, info);
            if (on) {
                // Only the connected network becomes the active one.
                shadowOf(cm).setActiveNetworkInfo(info);
            }
        }
    }

    /** Sends CONNECTIVITY_CHANGE as the system does and counts the "tip_wifi" broadcasts it causes. */
    private int changeAndCountTips() {
        // getBroadcastIntents holds every broadcast sent so far, so the count before is subtracted
        // to get this change's tips alone.
        int before = tips();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The receiver runs on the main looper, so it must be idled before counting.
        shadowOf(Looper.getMainLooper()).idle();
        return tips() - before;
    }

    private int tips() {
        int n = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("tip_wifi".equals(intent.getAction())) {
                n++;
            }
        }
        return n;
    }
}
