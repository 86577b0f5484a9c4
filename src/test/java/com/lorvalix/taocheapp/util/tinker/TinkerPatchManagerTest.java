/*
 * Runs the hot-fix check end to end against local HTTP servers. setUp starts a JDK HttpServer on a
 * free loopback port, where /get replies with the JSON held in answer and /patch.apk serves PATCH,
 * then points NetConstant.host at it; tearDown stops networking and the server and restores the
 * host. Each negative test sets answer, calls checkUpdate, waits until the server has seen a
 * GetHotFix query, drains the main looper for a while and then asserts the patch was never
 * fetched. The positive test instead runs PatchDownLoadService against the StandIn server and
 * polls until Tinker's patch service is started.
 */
package com.lorvalix.taocheapp.util.tinker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.lorvalix.standin.server.StandInServer;
import com.lorvalix.taocheapp.util.tinker.service.PatchDownLoadService;
import com.ralvadex.commonlib.AppContext2;
import com.ralvadex.commonlib.NetConstant;
import com.ralvadex.commonlib.net.NetWorkManager;
import com.ralvadex.commonlib.net.RequestSigner;
import com.ralvadex.commonlib.util.CommonUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.tinker.lib.service.TinkerPatchService;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** The splash's patch check: getHotFix decides whether a patch is downloaded and handed to Tinker. */
@RunWith(RobolectricTestRunner.class)
public class TinkerPatchManagerTest {

    /**
     * Served by /patch.apk. The negative tests only check whether this path was requested, never
     * these bytes.
     */
    private static final byte[] PATCH = "patch bytes".getBytes();

    /**
     * Gives each test fresh cache and files folders for NetWorkManager, removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private HttpServer server;
    private String host;
    /**
     * Read by the server thread when the request arrives, so it must be set before checkUpdate is
     * called.
     */
    private String answer;
    /**
     * Volatile because the server's handler thread writes these flags while the test thread polls
     * them.
     */
    private volatile boolean hotFixAsked;
    private volatile boolean patchFetched;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Library code reaches the application through this static field.
        AppContext2.application = app;
        NetWorkManager.init(tmp.newFolder("cache"), tmp.newFolder("files"));
        // Clearing the singleton makes getInstance build a manager for this test's application,
        // not one kept from an earlier test.
        ReflectionHelpers.setStaticField(TinkerPatchManager.class, "instance", null);
        // Port 0 lets the system choose a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/get", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Any request on /get overwrites the flag, which is true only when its query names
                // the GetHotFix action.
                hotFixAsked = exchange.getRequestURI().getRawQuery().contains("action=GetHotFix");
                send(exchange, answer.getBytes("UTF-8"));
            }
        });
        server.createContext("/patch.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                patchFetched = true;
                send(exchange, PATCH);
            }
        });
        server.start();
        // The original host is saved so tearDown can restore it for later tests.
        host = NetConstant.host;
        // Every URL built from NetConstant.host now reaches this server, including the patch Url
        // that hotFix writes into the answer.
        NetConstant.host = "127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Networking is stopped before the server goes down.
        NetWorkManager.getInstance().stop();
        server.stop(0);
        NetConstant.host = host;
    }

    /** The stand-in server's patch, offered for this patch version with this device's code, is downloaded and handed to Tinker's patch service. */
    @Test
    public void offeredPatchIsDownloadedAndHandedToTinker() throws Exception {
        // Tinker has to be installed before the download finishes, so there is a patch service to
        // hand the file to.
        installTinker();
        StandInServer standIn = StandInServer.start(0);
        try {
            // Replaces the host set in setUp; tearDown still restores the value saved there.
            NetConstant.host = "127.0.0.1:" + standIn.getPort();
            Robolectric.buildService(PatchDownLoadService.class).create().startCommand(0, 1);

            // The download goes to this path inside the app's cache directory.
            File patch = new File(CommonUtil.getCacheDirectory(app), "com.lorvalix.taocheapp/patch.apk");
            Intent started = null;
            // Polls for up to 10 seconds. Each pass drains the main looper so callbacks posted by
            // the download can run, then pops one started service; services other than
            // TinkerPatchService are popped and ignored.
            long end = System.currentTimeMillis() + 10000;
            while (started == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(app).getNextStartedService();
                if (next != null && TinkerPatchService.class.getName().equals(next.getComponent().getClassName())) {
                    started = next;
                }
                Thread.sleep(10);
            }
            assertNotNull("Tinker's patch service was not started", started);
            // The saved file must match the StandIn server's patch file byte for byte.
            assertArrayEquals(Files.readAllBytes(new File("stubs/server/resources/standin/download/patch-1.0.apk").toPath()),
                    Files.readAllBytes(patch.toPath()));
        } finally {
            // Stopped in finally so a failed assertion does not leave the server's port bound.
            standIn.stop();
        }
    }

    @Test
    public void noUpdateDownloadsNothing() throws Exception {
        // Version and code both match, but Isupdate is false.
        answer = hotFix(false, TinkerConfig.patchVersion, code(TinkerConfig.patchVersion));
        checkAndWait();
        assertFalse(patchFetched);
    }

    @Test
    public void codeForAnotherDeviceDownloadsNothing() throws Exception {
        // Isupdate is true, but the code was computed for another version, so it does not match
        // what this device expects.
        answer = hotFix(true, TinkerConfig.patchVersion, code("other"));
        checkAndWait();
        assertFalse(patchFetched);
    }

    @Test
    public void patchForAnotherVersionDownloadsNothing() throws Exception {
        // The code is consistent with version 9.9, so the refusal can only come from the version
        // not matching TinkerConfig.patchVersion.
        answer = hotFix(true, "9.9", code("9.9"));
        checkAndWait();
        assertFalse(patchFetched);
    }

    private void checkAndWait() throws InterruptedException {
        TinkerPatchManager.getInstance(app).checkUpdate(app);
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 seconds for the server to see the query. The idle that follows gives a
        // wrongly triggered download time to reach /patch.apk before patchFetched is checked.
        while (!hotFixAsked && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(hotFixAsked);
        idle(500);
    }

    /**
     * Drains the main looper over and over for the given time, sleeping 10 ms between passes, so
     * work posted late is still run.
     */
    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Tinker installed as the application does it, with the app's reporters and listener. */
    private void installTinker() {
        // Resets Tinker's and TinkerManager's static install state, so the install below runs
        // again in every test that calls it.
        ReflectionHelpers.setStaticField(Tinker.class, "sInstance", null);
        ReflectionHelpers.setStaticField(Tinker.class, "sInstalled", false);
        ReflectionHelpers.setStaticField(TinkerManager.class, "installed", false);
        // Gives the data directory plenty of free blocks, so a free-space check does not refuse
        // the patch.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        // the loader's result on a start without a patch
        Intent loadResult = new Intent();
        ShareIntentUtil.setIntentReturnCode(loadResult, ShareConstants.ERROR_LOAD_PATCH_INFO_NOT_EXIST);
        // Tinker fully enabled, load verification off, start times of 0 elapsed and now, and the
        // loader result built above.
        DefaultApplicationLike appLike = new DefaultApplicationLike(app, ShareConstants.TINKER_ENABLE_ALL, false,
                0L, System.currentTimeMillis(), loadResult);
        TinkerManager.setApplicationLike(appLike);
        TinkerManager.setPatchEnabled(true);
        TinkerManager.installTinkerWithReporters(appLike);
    }

    private String code(String patchVersion) {
        // Double MD5 hex of the device's unique id, a fixed salt and the patch version, which ties
        // a code to one device and one version. code("other") therefore never equals
        // code(patchVersion).
        return RequestSigner.md5Hex(RequestSigner.md5Hex(CommonUtil.getUniqueId(app) + "HOTFIX_SALT_PLACEHOLDER" + patchVersion));
    }

    private String hotFix(boolean update, String versions, String code) {
        // Builds the GetHotFix reply: status "100", the Isupdate flag, Versions, Code, and a Url
        // made from NetConstant.host at call time, so after setUp it points at /patch.apk on the
        // local server.
        return "{\"status\":\"100\",\"msg\":\"\",\"data\":{\"Isupdate\":" + update + ",\"Versions\":\"" + versions
                + "\",\"Code\":\"" + code + "\",\"Url\":\"http://" + NetConstant.host + "/patch.apk\"}}";
    }

    private static void send(HttpExchange exchange, byte[] bytes) throws IOException {
        // Sends the exact content length, and closing the body stream ends the exchange.
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
