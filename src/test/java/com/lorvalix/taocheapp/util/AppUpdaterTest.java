/*
 * Tests AppUpdater's update check against a local HttpServer. NetConstant.host is pointed at that
 * server, /get answers with the JSON held in answer, and /app.apk serves ten bytes that are no
 * package; the first test uses StandInServer instead. Each test calls fetchUpdateInfo, then polls
 * with waitFor for a toast or a new MaterialDialog. The offer's positive button starts the
 * download, after which no install activity may be started.
 */
package com.lorvalix.taocheapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.Signature;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvalix.standin.server.StandInServer;
import com.ralvadex.commonlib.NetConstant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

/** The update check of Settings: CheckAppVersion decides, the dialog offers, the download is checked before install. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {

    /**
     * "not an apk" is 10 bytes, the length the download progress must reach in
     * invalidPackageIsNotInstalled.
     */
    private static final byte[] NOT_AN_APK = "not an apk".getBytes();

    private Activity activity;
    private String host;
    private HttpServer server;
    private String answer;

    @Before
    public void setUp() throws Exception {
        // Clearing the static instance field makes getInstance build a fresh AppUpdater for this
        // test's activity.
        ReflectionHelpers.setStaticField(AppUpdater.class, "instance", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A device signs each installed app; Robolectric's entry for this one carries no signature.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[] {new Signature("308201")};
        // NetConstant.host is static and shared, so its value is kept here for tearDown to
        // restore.
        host = NetConstant.host;
        // Port 0 lets the system pick a free port, which is read back below to build the host
        // string.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/get", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // answer must be set by the test before the check runs, since it is read when /get
                // is requested.
                send(exchange, answer.getBytes("UTF-8"));
            }
        });
        server.createContext("/app.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                send(exchange, NOT_AN_APK);
            }
        });
        server.start();
        NetConstant.host = "127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once without waiting for open exchanges.
        server.stop(0);
        NetConstant.host = host;
    }

    /**
     * The stand-in server has a newer version: the dialog shows its notes; upgrading downloads its
     * package with progress, which the app's checks refuse (it is not signed like the installed app).
     */
    @Test
    public void newerVersionOfTheStandInServerIsOffered() throws Exception {
        StandInServer standIn = StandInServer.start(0);
        try {
            // Points the app at StandInServer for this test only. The finally block stops that
            // server even if an assertion fails, and tearDown restores the host.
            NetConstant.host = "127.0.0.1:" + standIn.getPort();
            AppUpdater.getInstance(activity).fetchUpdateInfo(activity, true);
            final MaterialDialog offer = waitForDialog(null);
            assertEquals("更新", offer.getTitleView().getText().toString());
            assertTrue(offer.getContentView().getText().toString().contains("修复已知问题"));

            offer.getActionButton(DialogAction.POSITIVE).performClick();
            MaterialDialog download = waitForDialog(offer);
            assertEquals("正在下载", download.getTitleView().getText().toString());
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "升级失败,请去官网更新".equals(ShadowToast.getTextOfLatestToast());
                }
            });
            // Max and current progress must both equal the size of the package file StandInServer
            // serves from this path, so the download ran to its end before it was refused.
            long served = new File("stubs/server/resources/standin/download/taoche-6.0.apk").length();
            assertEquals(served, download.getMaxProgress());
            assertEquals(served, download.getCurrentProgress());
            // No started activity means no installer was launched.
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            standIn.stop();
        }
    }

    /** The same version code and no update: told so, no dialog. */
    @Test
    public void sameVersionIsLatest() throws Exception {
        // IsUpdate false with version code 46 brings the latest-version toast and no dialog.
        answer = update(false, "46");
        AppUpdater.getInstance(activity).fetchUpdateInfo(activity, true);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A downloaded file that is no newer package of this app is not installed; the progress ends at its length. */
    @Test
    public void invalidPackageIsNotInstalled() throws Exception {
        // IsUpdate true with version code 47 brings the offer dialog.
        answer = update(true, "47");
        AppUpdater.getInstance(activity).fetchUpdateInfo(activity, true);
        MaterialDialog offer = waitForDialog(null);
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        final MaterialDialog download = waitForDialog(offer);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "升级失败,请去官网更新".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(NOT_AN_APK.length, download.getMaxProgress());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private String update(boolean isUpdate, String versionCode) {
        // DownloadUrl is built from NetConstant.host, so this must run after setUp has pointed the
        // host at the local server.
        return "{\"status\":\"100\",\"msg\":\"\",\"data\":{\"VersionCode\":\"" + versionCode + "\",\"Content\":\"新版本\",\"DownloadUrl\":\"http://"
                + NetConstant.host + "/app.apk\",\"IsUpdate\":" + isUpdate + ",\"Key\":\"\"}}";
    }

    private static MaterialDialog waitForDialog(final Dialog previous) throws Exception {
        // The offer stays the latest dialog until the download dialog appears, so the wait
        // requires a MaterialDialog other than previous. Pass null for the first one.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d instanceof MaterialDialog && d != previous;
            }
        });
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls for up to 10 seconds. Each round idles the main looper so callbacks posted to the
        // main thread run, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void send(HttpExchange exchange, byte[] bytes) throws IOException {
        // The length goes in the headers before the body is written, and closing the stream ends
        // the exchange.
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
