/*
 * Robolectric test of FileDownloadRequest against a local com.sun HTTP server serving a fixed
 * 20000-byte body at /app.apk. The request goes onto NetWorkManager's queue with a
 * ProgressListener, a response listener and an error listener. The test then idles the main looper
 * until one listener sets downloaded or error, and checks the file's bytes and the progress
 * reports. tearDown stops the queue, and the server when one was created.
 */
package com.ralvadex.commonlib.net.volley.toolbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvadex.commonlib.net.NetWorkManager;
import com.ralvadex.commonlib.net.volley.ProgressListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadRequestTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private File downloaded;
    /**
     * Set by the listeners when the main looper runs them; the polling loop below reads these
     * fields.
     */
    private VolleyError error;

    @After
    public void tearDown() {
        NetWorkManager.getInstance().stop();
        // server stays null if the test failed before creating it.
        if (server != null) {
            server.stop(0);
        }
    }

    /** The body lands in the file; progress reaches the total on the main thread before the answer. */
    @Test
    public void downloadWritesTheFileWithProgress() throws Exception {
        // Byte i holds i truncated to a byte, so the pattern repeats every 256 bytes; for example,
        // index 300 holds 44. Bytes written at a wrong offset then fail assertArrayEquals.
        final byte[] body = new byte[20000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The declared length gives the client a Content-Length of 20000, which the last
                // progress report must show as its total.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        // The queue is initialised with temporary folders before getInstance().add is called
        // below.
        NetWorkManager.init(tmp.newFolder("cache"), tmp.newFolder("files"));
        // The target file lies directly in the temporary root, apart from the cache and files
        // folders handed to NetWorkManager.
        String path = new File(tmp.getRoot(), "app.apk").getAbsolutePath();
        final List<long[]> progress = new ArrayList<long[]>();

        FileDownloadRequest request = new FileDownloadRequest(
                "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk", path,
                new ProgressListener() {
                    @Override
                    public void onProgress(long transferredBytes, long totalSize) {
                        // Each progress report must run on the main looper. A report from any
                        // other thread fails this assertion inside the listener.
                        assertEquals(Looper.getMainLooper(), Looper.myLooper());
                        progress.add(new long[]{transferredBytes, totalSize});
                    }
                }, new Response.Listener<File>() {
                    @Override
                    public void onResponse(File file) {
                        downloaded = file;
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        error = e;
                    }
                });
        NetWorkManager.getInstance().add(request);

        // Polls for up to 10 seconds, idling the main looper and sleeping 10 ms between passes. An
        // error ends the wait early and appears in the failure message below.
        long end = System.currentTimeMillis() + 10000;
        while (downloaded == null && error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNotNull("no answer, error " + error, downloaded);
        assertArrayEquals(body, Files.readAllBytes(downloaded.toPath()));
        // More than one report shows progress arrived in steps, not only once at the end. The last
        // report must read 20000 of 20000.
        assertTrue(progress.size() > 1);
        assertEquals(20000L, progress.get(progress.size() - 1)[0]);
        assertEquals(20000L, progress.get(progress.size() - 1)[1]);
    }
}
