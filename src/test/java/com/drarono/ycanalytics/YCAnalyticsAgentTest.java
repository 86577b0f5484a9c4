package com.drarono.ycanalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.drarono.ycanalytics.model.Event;
import com.drarono.ycanalytics.payload.PayloadProvider;
import com.drarono.ycanalytics.storage.EventStore;
import com.drarono.ycanalytics.storage.StorageProvider;
import com.lorvalix.standin.server.StandInServer;
import com.lorvalix.taocheapp.EventBuilder;
import com.ralvadex.commonlib.NetConstant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class YCAnalyticsAgentTest {

    private StandInServer server;
    /**
     * Holds the real host, so tearDown can put back the static value that every other test shares.
     */
    private String host;

    @Before
    public void setUp() {
        // Screens of earlier tests leave their pages open in the agent: the kill-process call ends
        // them, and the store is emptied of what that stored.
        drain();
        // Clears what the drain just stored, so each test starts counting from an empty store.
        EventStore store = StorageProvider.getEventStore();
        store.removeAll(store.loadAll());
        server = StandInServer.start(0);
        host = NetConstant.host;
        NetConstant.host = "127.0.0.1:" + server.getPort();
    }

    @After
    public void tearDown() {
        drain();
        NetConstant.host = host;
        server.stop();
    }

    /** The app's events are stored, sent in one batch when a screen pauses, counted by the server and removed. */
    @Test
    public void storedEventsAreUploadedInOneBatchAndRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        YCAnalyticsAgent.init(app);
        EventStore store = StorageProvider.getEventStore();

        // Four calls give three stored events, as the next assert shows: startPage and endPage
        // together store one.
        EventBuilder.createNamed("detail-tab").addParam("tab", "2").report();
        EventBuilder.trackEvent("indexpage_ev");
        EventBuilder.startPage("cardetail");
        EventBuilder.endPage("cardetail");
        drain();
        assertEquals(3, store.count());
        // The first stored event puts its name and its added param "tab" at the top level of its
        // JSON content.
        JSONObject first = new JSONObject(store.loadAll().get(0).getContent());
        assertEquals("detail-tab", first.getString("name"));
        assertEquals("2", first.getString("tab"));

        // A pause sends everything stored in one upload; after the drain, the store is empty and
        // the server counts 3.
        YCAnalyticsAgent.onPause(app);
        drain();
        assertEquals(0, store.count());
        assertEquals(3, serverTotal());
    }

    /** The BATCH_SIZE-th stored event starts the upload by itself. */
    @Test
    public void aFullBatchUploadsWithoutAPause() throws Exception {
        YCAnalyticsAgent.init(RuntimeEnvironment.getApplication());
        // Exactly BATCH_SIZE events, with no onPause, so the upload can only be started by the
        // count reaching the batch size.
        for (int i = 0; i < YCAnalyticsAgent.BATCH_SIZE; i++) {
            YCAnalyticsAgent.trackEvent("e" + i);
        }
        drain();
        assertEquals(0, StorageProvider.getEventStore().count());
        assertEquals(YCAnalyticsAgent.BATCH_SIZE, serverTotal());
    }

    /** With the server gone the events stay in the store for the next try. */
    @Test
    public void aFailedUploadKeepsTheEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        YCAnalyticsAgent.init(app);
        // Stops the server before the event is tracked, so the pause-triggered upload fails and
        // the event must stay stored.
        server.stop();
        YCAnalyticsAgent.trackEvent("kept");
        YCAnalyticsAgent.onPause(app);
        drain();
        assertEquals(1, StorageProvider.getEventStore().count());
        // Restarts the server so that tearDown stops a running server again.
        server = StandInServer.start(0);
    }

    /** An upload body of behaviour events only (no netinfo list) has no requestInfo. */
    @Test
    public void uploadBodyWithoutNetInfo() throws Exception {
        YCAnalyticsAgent.init(RuntimeEnvironment.getApplication());
        // The input uses the key "behaviorinfo". The built body carries it as "behaviourInfo" with
        // a "list", and with no netinfo entry it has no "requestInfo".
        JSONObject events = new JSONObject().put("behaviorinfo", new JSONArray().put(new JSONObject().put("name", "a")));
        JSONObject body = (JSONObject) PayloadProvider.sharedPayloadBuilder().buildUploadBody(events);
        assertFalse(body.has("requestInfo"));
        assertEquals("a", body.getJSONObject("behaviourInfo").getJSONArray("list").getJSONObject(0).getString("name"));
    }

    /** The store keeps content, type and time of an event. */
    @Test
    public void storeKeepsAnEvent() {
        YCAnalyticsAgent.init(RuntimeEnvironment.getApplication());
        // Drains after init so nothing the agent queues there lands in the store between the
        // insert and the read.
        drain();
        Event event = new Event();
        event.setContent("{\"name\":\"x\"}");
        event.setEventType(YCAnalyticsAgent.TYPE_BEHAVIOR);
        event.setUpdateTime(1234L);
        EventStore store = StorageProvider.getEventStore();
        // insert reports success with true. The read-back must then match content, type and the
        // time 1234 exactly.
        assertTrue(store.insert(event));
        Event read = store.loadAll().get(0);
        assertEquals("{\"name\":\"x\"}", read.getContent());
        assertEquals(YCAnalyticsAgent.TYPE_BEHAVIOR, read.getEventType());
        assertEquals(1234L, read.getUpdateTime());
    }

    /** Waits until the agent's queued stores and uploads have run. */
    private static void drain() {
        // Goes through the kill-process call, which setUp's comment says ends open pages and, as
        // used here, leaves the queued work finished.
        AnalyticsAgent.onKillProcess(RuntimeEnvironment.getApplication());
    }

    /** The server's count of received events (an empty upload answers it). */
    private int serverTotal() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://" + NetConstant.host + "/analytics").openConnection();
        // setDoOutput(true) makes HttpURLConnection send a POST. Posting "{}" adds no events and
        // only gets the server's running total back.
        conn.setDoOutput(true);
        conn.getOutputStream().write("{}".getBytes("UTF-8"));
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int n;
        // Reads 1024-byte chunks until read returns -1, so a reply of any length is collected
        // whole before parsing.
        while ((n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        return new JSONObject(buf.toString("UTF-8")).getInt("total");
    }
}
