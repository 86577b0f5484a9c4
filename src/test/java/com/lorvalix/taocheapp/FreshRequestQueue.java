/*
 * Empties NetWorkManager's request queue at a Robolectric lifecycle point, so each test starts
 * without requests an earlier test left running.
 */
package com.lorvalix.taocheapp;

import com.android.volley.RequestQueue;
import com.ralvadex.commonlib.net.NetWorkManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts each Robolectric test with no request of an earlier test in flight. The app's request
 * queue (NetWorkManager) outlives each test's application, so a request an earlier test left
 * unanswered (the device id its application asked for at start, a page's load) would answer into
 * the next test, while Robolectric sets up its application. Before each test's application is
 * created, they are cancelled (Volley drops a cancelled request's answer) and the queue is
 * stopped through the app's own NetWorkManager.stop(), so the test's first request builds a fresh
 * one. Robolectric finds this class through META-INF/services.
 */
public class FreshRequestQueue implements TestEnvironmentLifecyclePlugin {

    /**
     * Robolectric calls this once per test, before the application object exists, so no
     * application code has queued anything yet.
     */
    @Override
    public void onSetupApplicationState() {
        // The queue is read from the private field requestQueue by reflection, so renaming that
        // field breaks every test at set-up.
        RequestQueue queue = ReflectionHelpers.getField(NetWorkManager.getInstance(), "requestQueue");
        // Null means no request has built a queue yet, so there is nothing to cancel or stop.
        if (queue != null) {
            queue.cancelAll(request -> true);
            NetWorkManager.getInstance().stop();
        }
    }
}
