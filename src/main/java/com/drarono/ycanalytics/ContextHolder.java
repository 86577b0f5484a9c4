/*
 * One process-wide holder, created when the class loads, for the context that
 * YCAnalyticsAgent.init sets. Until init runs, getContext returns null, and the agent then drops
 * every event and upload request.
 */
package com.drarono.ycanalytics;

import android.content.Context;

/**
 * Holds the application context the SDK works with; set by {@link YCAnalyticsAgent#init}.
 */
public final class ContextHolder {

    private static ContextHolder instance = new ContextHolder();

    private Context context;

    private ContextHolder() {
    }

    public static ContextHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
