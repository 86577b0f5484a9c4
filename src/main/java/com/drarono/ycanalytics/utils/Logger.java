/*
 * Wraps Log.d with a fixed tag. Each call checks DebugConfig.enabled, so switching it takes effect
 * at once. getLogger makes a new instance every time.
 */
package com.drarono.ycanalytics.utils;

import android.util.Log;

/**
 * A tagged logger that writes only while {@link DebugConfig#enabled} is set.
 */
public class Logger {

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    public void d(String msg) {
        if (DebugConfig.enabled) {
            Log.d(tag, msg);
        }
    }
}
