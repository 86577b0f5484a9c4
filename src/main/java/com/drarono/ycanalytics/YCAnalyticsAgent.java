/*
 * Turns the app's calls into stored events and uploads them in batches. The track calls and
 * onPageEnd ask the shared payload builder for an object and hand it to store. On the single
 * worker thread, store writes that object's text as an Event row and then checks the row count.
 * init and onPause queue uploadStored on the same thread. uploadStored sorts the rows by type into
 * two JSON arrays, wraps them with the builder's upload body and POSTs the result, and it deletes
 * the rows only after a code-200 answer. init must run first, because while ContextHolder has no
 * context, store and upload return at once.
 */
package com.drarono.ycanalytics;

import android.app.Application;
import android.content.Context;

import com.drarono.ycanalytics.model.Event;
import com.drarono.ycanalytics.model.EventAttribute;
import com.drarono.ycanalytics.model.EventParam;
import com.drarono.ycanalytics.net.NetworkUtils;
import com.drarono.ycanalytics.payload.PayloadProvider;
import com.drarono.ycanalytics.payload.ResponseRouter;
import com.drarono.ycanalytics.response.UploadResponse;
import com.drarono.ycanalytics.storage.EventStore;
import com.drarono.ycanalytics.storage.StorageProvider;
import com.drarono.ycanalytics.utils.Logger;
import com.ralvadex.commonlib.NetConstant;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's entry point. Events are stored in the SQLite store on a background thread and sent in
 * one batch (the payload builder's upload body) when BATCH_SIZE of them are stored, at init and
 * when a screen pauses; the sent events are removed once the server answers code 200.
 */
public class YCAnalyticsAgent {

    /** The store's type of behaviour events (the upload's behaviourInfo list). */
    public static final String TYPE_BEHAVIOR = "behaviorinfo";
    /** The store's type of request timings (the upload's requestInfo list). */
    public static final String TYPE_NET = "netinfo";

    /** Stored events that start an upload by themselves. */
    public static final int BATCH_SIZE = 20;

    /** The response router's code for an upload answer. */
    private static final int ROUTE_UPLOAD = 8008;

    /**
     * Writes only while DebugConfig.enabled is true, so the failures below are silent by default.
     */
    private static final Logger logger = Logger.getLogger(YCAnalyticsAgent.class.getName());

    /** One thread, so stores and uploads run in order and one batch is never sent twice. */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ycanalytics");
            // A daemon thread does not keep the VM alive by itself; onKillProcess waits on the
            // queue explicitly instead.
            thread.setDaemon(true);
            return thread;
        }
    });

    /** Start times of the open pages. */
    private static final Map<String, Long> pages = new HashMap<String, Long>();

    /**
     * Passing the Application means no activity is held. The upload sends rows that an earlier run
     * left in the store.
     */
    public static void init(Application application) {
        ContextHolder.getInstance().setContext(application);
        upload();
    }

    public static void trackEvent(String name) {
        store(PayloadProvider.sharedPayloadBuilder().buildNamedItem(name));
    }

    public static void trackEventWithParams(String name, List<EventParam> params) {
        // Copied into a new list because a List<EventParam> cannot be passed where a
        // List<EventAttribute> is expected.
        store(PayloadProvider.sharedPayloadBuilder().buildNamedEntries(name, new ArrayList<EventAttribute>(params)));
    }

    public static void onPageStart(String page) {
        synchronized (pages) {
            // Starting a page that is already open overwrites its start time, so only the last
            // start counts.
            pages.put(page, System.currentTimeMillis());
        }
    }

    /** Stores the time since the page's start; a page that was not started is ignored. */
    public static void onPageEnd(String page) {
        Long start;
        synchronized (pages) {
            // Removing the page means a second onPageEnd for it stores nothing. For example, a
            // start at 1000 ms and an end at 4500 ms store a duration of 3500.
            start = pages.remove(page);
        }
        if (start != null) {
            store(PayloadProvider.sharedPayloadBuilder().buildNamedDuration(page, System.currentTimeMillis() - start));
        }
    }

    public static void onPause(Context context) {
        upload();
    }

    /** Ends the open pages and waits (at most 2 s) until what is queued has been stored. */
    static void onKillProcess() {
        List<String> open;
        synchronized (pages) {
            // Copied first because onPageEnd removes keys from the map, and looping over the live
            // keySet would throw ConcurrentModificationException.
            open = new ArrayList<String>(pages.keySet());
        }
        for (String page : open) {
            onPageEnd(page);
        }
        try {
            // The worker runs tasks in order, so once this empty task has finished, every store
            // queued before it (including the page ends above) has run. Those stores may start an
            // upload with its own network timeouts, so the 2 s wait can run out first.
            worker.submit(new Runnable() {
                @Override
                public void run() {
                }
            }).get(2, TimeUnit.SECONDS);
        } catch (Exception e) {
            // A timeout or interrupt only ends the wait; the queued work goes on running.
            logger.d("kill: " + e);
        }
    }

    private static void store(final Object content) {
        // Events tracked before init are dropped here, not queued.
        if (ContextHolder.getInstance().getContext() == null) {
            return;
        }
        // Taken on the caller's thread, so the row keeps the time of the call and not the time the
        // worker reaches it.
        final long now = System.currentTimeMillis();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Event event = new Event();
                // uploadStored parses this text back with new JSONObject, so the builder's object
                // must print as the text of a JSON object.
                event.setContent(content.toString());
                // Every row written here goes to the behaviour list of the upload.
                event.setEventType(TYPE_BEHAVIOR);
                event.setUpdateTime(now);
                EventStore store = StorageProvider.getEventStore();
                store.insert(event);
                // This runs on the worker, so the upload happens in the same task. For example,
                // when 19 rows are stored the 20th insert starts an upload. If that upload fails,
                // each later insert tries again, because the count stays at 20 or more.
                if (store.count() >= BATCH_SIZE) {
                    uploadStored();
                }
            }
        });
    }

    private static void upload() {
        if (ContextHolder.getInstance().getContext() == null) {
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Queued instead of run directly, so it never overlaps a store or another upload.
                uploadStored();
            }
        });
    }

    /** Sends the stored events (up to the store's batch) and removes them when the server took them. */
    private static void uploadStored() {
        EventStore store = StorageProvider.getEventStore();
        // An empty store sends no request.
        ArrayList<Event> events = store.loadAll();
        if (events.isEmpty()) {
            return;
        }
        try {
            JSONArray netInfo = new JSONArray();
            JSONArray behaviorInfo = new JSONArray();
            // Rows of any type other than TYPE_NET go to the behaviour list.
            for (Event event : events) {
                JSONObject item = new JSONObject(event.getContent());
                if (TYPE_NET.equals(event.getEventType())) {
                    netInfo.put(item);
                } else {
                    behaviorInfo.put(item);
                }
            }
            // A list is added only when it has rows, and its key is the type string.
            JSONObject grouped = new JSONObject();
            if (netInfo.length() > 0) {
                grouped.put(TYPE_NET, netInfo);
            }
            if (behaviorInfo.length() > 0) {
                grouped.put(TYPE_BEHAVIOR, behaviorInfo);
            }
            Object body = PayloadProvider.sharedPayloadBuilder().buildUploadBody(grouped);
            String res = NetworkUtils.postJson(getUploadUrl(), body.toString());
            // On a failed POST the rows are kept, and the next upload sends them again.
            if (res == null) {
                logger.d("upload failed, " + events.size() + " events kept");
                return;
            }
            // Any answer that is not code 200, or that gives no response object, leaves the rows
            // in place.
            UploadResponse response = ResponseRouter.routeResponse(ROUTE_UPLOAD, res);
            if (response != null && response.getCode() == UploadResponse.CODE_OK) {
                // Only the rows loaded above are removed. All callers run on the single worker, so
                // no insert can happen between the load and this removal.
                store.removeAll(events);
                logger.d("uploaded " + events.size() + " events");
            }
        } catch (Exception e) {
            // A parse error aborts the whole batch and keeps every row.
            logger.d("upload: " + e);
        }
    }

    private static String getUploadUrl() {
        // Plain HTTP to the host that NetConstant returns, at the /analytics path.
        return "http://" + NetConstant.getHost() + "/analytics";
    }
}
