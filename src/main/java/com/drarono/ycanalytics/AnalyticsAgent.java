/*
 * Forwards the app's notice that it is about to kill its own process to YCAnalyticsAgent; the
 * passed context is not used.
 */
package com.drarono.ycanalytics;

import android.content.Context;

/**
 * Called just before the app kills its own process.
 */
public class AnalyticsAgent {

    /** Stores the open pages' times and what is still queued, so the next start uploads them. */
    public static void onKillProcess(Context context) {
        YCAnalyticsAgent.onKillProcess();
    }
}
