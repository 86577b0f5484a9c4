/*
 * End-to-end tests of CarApiClient calls passing through VolleyReqTask to an in-process com.sun
 * HTTP server on a free port of 127.0.0.1. setUp initialises NetWorkManager with temporary
 * folders, serves the /get context and points the static NetConstant.host at the server. tearDown
 * stops the queue and the server and puts the host back. The handler records the last query, appid
 * header, Content-Type and body, and picks a canned JSON answer by the action in the query. Each
 * test passes a Result callback to the client and blocks in Result.await until onSuccess or
 * onFailure has run.
 */
package com.ralvadex.commonlib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ralvadex.commonlib.AppContext2;
import com.ralvadex.commonlib.NetConstant;
import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.netModel.GetSearchTextModel;
import com.ralvadex.netlib.netModel.GetUploadImgModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Requests through CarApiClient and VolleyReqTask to a small HTTP server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class VolleyReqTaskTest {
    /**
     * Body with no status field, sent for any action not matched below. rawBodyArrivesAsContent
     * expects it to arrive as a failure whose bean content is exactly this text.
     */
    private static final String RAW = "{\"全部\":[{\"SerialID\":1,\"SerialName\":\"A\"}]}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private String host;
    /**
     * Volatile because the handler writes these on the server's thread while the test reads them
     * on its own thread after the callback.
     */
    private volatile String lastQuery;
    private volatile String lastAppId;
    private volatile String lastContentType;
    private volatile String lastBody;

    @Before
    public void setUp() throws Exception {
        AppContext2.application = RuntimeEnvironment.getApplication();
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putString("unique_id", "dev-1").commit();
        NetWorkManager.init(tmp.newFolder("cache"), tmp.newFolder("files"));
        // Port 0 makes the system choose a free port. The chosen port is read back through
        // getAddress when NetConstant.host is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context matches paths starting with /get, so the client's request URLs must use that
        // path to receive these answers.
        server.createContext("/get", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                lastQuery = exchange.getRequestURI().getRawQuery();
                lastAppId = exchange.getRequestHeaders().getFirst("appid");
                lastContentType = exchange.getRequestHeaders().getFirst("Content-Type");
                // The body is read on every request and is empty for a GET. The upload test relies
                // on it to inspect the multipart parts.
                lastBody = new String(readAll(exchange.getRequestBody()), "UTF-8");
                String answer;
                // Status "100" with data is the success shape and "-1" with a msg the failure
                // shape. The tests expect these to reach onSuccess and onFailure respectively.
                if (lastQuery.contains("action=GetSearchText")) {
                    answer = "{\"status\":\"100\",\"msg\":\"\",\"data\":{\"Text\":\"宝马\",\"Url\":\"u\"}}";
                } else if (lastQuery.contains("action=CheckPhoneNumber")) {
                    answer = "{\"status\":\"-1\",\"msg\":\"手机号码有误\"}";
                } else if (lastQuery.contains("action=UploadImage")) {
                    answer = "{\"status\":\"100\",\"msg\":\"\",\"data\":{\"OriginalPicturePath\":\"/p/1.jpg\"}}";
                } else {
                    answer = RAW;
                }
                byte[] bytes = answer.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                // A fixed length is declared, so the client receives a Content-Length header
                // rather than a chunked body.
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        // The previous host is saved because NetConstant.host is static and tearDown must restore
        // it for later tests.
        host = NetConstant.host;
        NetConstant.host = "127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        NetWorkManager.getInstance().stop();
        server.stop(0);
        NetConstant.host = host;
    }

    @Test
    public void successDeliversTheParsedModel() {
        Result result = new Result();
        CarApiClient.getInstance().getSearchText(result);
        result.await();

        assertTrue(result.success);
        // The answer's data text is non-ASCII, so this also checks that the UTF-8 response is
        // decoded correctly into the model.
        assertEquals("宝马", ((GetSearchTextModel) result.bean).getData().getText());
        assertTrue(lastQuery, lastQuery.contains("action=GetSearchText"));
        // The appid header sent must equal the appId from UCARJNI.
        assertEquals(com.ucarjni.UCARJNI.getInstance().appId(), lastAppId);
    }

    @Test
    public void failingStatusDeliversTheMessage() {
        Result result = new Result();
        CarApiClient.getInstance().checkPhoneNumber("123", result);
        result.await();

        // Status -1 leads to onFailure with the server's msg in the bean. The query check below
        // shows the phone argument travelling as phone=123.
        assertEquals(Boolean.FALSE, result.success);
        assertEquals("手机号码有误", result.bean.getMsg());
        assertTrue(lastQuery, lastQuery.contains("phone=123"));
    }

    @Test
    public void rawBodyArrivesAsContent() {
        Result result = new Result();
        CarApiClient.getInstance().getHotSaleSerial(result);
        result.await();

        // A body without a status field counts as a failure, yet the raw text still reaches the
        // bean as its content.
        assertEquals(Boolean.FALSE, result.success);
        assertEquals(RAW, result.bean.getContent());
    }

    @Test
    public void networkErrorDeliversANonNullBeanWithAMessage() throws Exception {
        // The port is bound and then closed, so it was free a moment ago and a connection to it
        // should be refused.
        ServerSocket closed = new ServerSocket(0);
        NetConstant.host = "127.0.0.1:" + closed.getLocalPort();
        closed.close();
        Result result = new Result();
        CarApiClient.getInstance().getSearchText(result);
        result.await();

        assertEquals(Boolean.FALSE, result.success);
        // Even after a network error the callback receives a bean of the call's own model type
        // with a message set. Callers can therefore read getMsg without a null check.
        assertTrue(result.bean instanceof GetSearchTextModel);
        assertNotNull(result.bean.getMsg());
    }

    @Test
    public void uploadSendsMultipartWithProgress() {
        Result result = new Result();
        final List<long[]> progress = new ArrayList<long[]>();
        // Two photos of 3000 bytes each make the multipart body larger than 6000 bytes, which the
        // final progress total must exceed.
        byte[] photo = new byte[3000];
        Arrays.fill(photo, (byte) 7);
        CarApiClient.getInstance().uploadImage("0", "b64", Arrays.asList(photo, photo), result,
                new VolleyUploadProgressListerner() {
                    @Override
                    public void processing(long current, long total) {
                        // Adds are made under the list's lock because the listener may be called
                        // off the test thread.
                        synchronized (progress) {
                            progress.add(new long[]{current, total});
                        }
                    }
                });
        result.await();

        assertTrue(result.success);
        assertEquals("/p/1.jpg", ((GetUploadImgModel) result.bean).getData().getOriginalPicturePath());
        assertTrue(lastContentType, lastContentType.startsWith("multipart/form-data; boundary="));
        // The type and base64 arguments must arrive as plain form parts, and the first photo as
        // file part file1 named file1.jpg with an image/jpeg type.
        assertTrue(lastBody.contains("name=\"type\"\r\n\r\n0\r\n"));
        assertTrue(lastBody.contains("name=\"base64\"\r\n\r\nb64\r\n"));
        assertTrue(lastBody.contains("name=\"file1\"; filename=\"file1.jpg\"\r\nContent-Type: image/jpeg"));
        // The last report must show current equal to total, meaning the whole body was counted as
        // sent. An empty list would throw here.
        long[] last = progress.get(progress.size() - 1);
        assertEquals(last[1], last[0]);
        assertTrue(last[1] > 6000);
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Keeps the one callback it receives. success is a Boolean so that null means no callback has
     * arrived yet.
     */
    private static class Result implements VolleyReqTask.ReqCallBack<BaseBean> {
        Boolean success;
        BaseBean bean;

        @Override
        public void onSuccess(BaseBean bean) {
            this.success = Boolean.TRUE;
            this.bean = bean;
        }

        @Override
        public void onFailure(BaseBean bean) {
            this.success = Boolean.FALSE;
            this.bean = bean;
        }

        /** Callbacks come through the main looper: idle it until one arrives. */
        void await() {
            // Waits for up to 10 seconds. Each pass runs the tasks queued on the main looper, then
            // sleeps 10 ms. An interrupt ends the wait at once, and the assertion below then fails
            // if no callback came.
            long end = System.currentTimeMillis() + 10000;
            while (success == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
            assertNotNull("no callback", success);
        }
    }
}
