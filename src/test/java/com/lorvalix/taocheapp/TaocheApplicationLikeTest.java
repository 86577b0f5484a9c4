/*
 * Checks in one Robolectric test what the application's start leaves behind. The application,
 * TaocheApplicationLike and AppConfig all hold the same application object. The host, app id 20,
 * cache dir and image loader are set up. The device id that the server issues is stored along with
 * guid and uk. The server is started in @BeforeClass, before Robolectric creates the application,
 * so the start-up request reaches it.
 */
package com.lorvalix.taocheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvadex.commonlib.NetConstant;
import com.ralvadex.commonlib.net.NetWorkManager;
import com.ralvadex.netlib.AppConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaocheApplicationLikeTest {

    @BeforeClass
    public static void startServer() {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    /** Tinker hands the start to TaocheApplicationLike, which sets the app up and stores the device id the server issues. */
    @Test
    public void startSetsUpTheAppAndStoresTheServersDeviceId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TaocheApplication);
        assertSame(app, TaocheApplicationLike.mContext);
        assertSame(app, TaocheApplicationLike.getInstance().getApplication());
        // The host the app reads has to be the one StandIn put in the system property.
        assertEquals(System.getProperty(NetConstant.HOST_PROPERTY), NetConstant.getHost());
        assertSame(app, AppConfig.getInstance().getApplication());
        assertEquals(20, AppConfig.getInstance().getAppId());
        assertEquals(app.getCacheDir(), NetWorkManager.getCacheDir());
        assertTrue(ImageLoader.getInstance().isInited());

        // getDeviceId() reads "0" until the server's answer is stored, so the wait ends once the
        // start-up request has come back; guid and uk are only checked after that.
        StandIn.waitFor(() -> !"0".equals(AppPreferences.getDeviceId()));
        assertTrue(AppPreferences.getGuid().startsWith("YD"));
        assertFalse(AppPreferences.getAppUk().isEmpty());
    }
}
