/*
 * Routes messages to android.util.Log or standard output behind one static enabled flag that
 * starts true. Every method drops its message when the flag is off. Methods without a tag argument
 * log under LOG_TAG. The flag is unsynchronized static state shared by all callers.
 */
package com.ralvadex.commonlib.util;

import android.util.Log;

/**
 * 日志记录类
 * 
 */
@SuppressWarnings("unused")
public class LogUtils {
    public static final String LOG_TAG = "drarono ucar";

    private static boolean enabled = true;

    /**
     * setEnabled and setDebugEnabled write the same flag, so whichever is called last decides.
     */
    public static void setEnabled(final boolean debug) {
        LogUtils.enabled = debug;
    }

    public static void setDebugEnabled(final boolean enable) {
        enabled = enable;
    }

    public static void info(final String message) {
        if (enabled) {
            Log.i(LOG_TAG, message);
        }
    }

    public static void info(final String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void error(final String message) {
        if (enabled) {
            Log.e(LOG_TAG, message);
        }
    }

    public static void debug(final String message) {
        if (enabled) {
            Log.d(LOG_TAG, message);
        }
    }

    public static void debug(final String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void verbose(final String message) {
        if (enabled) {
            final String log = message;
            Log.v(LOG_TAG, log);
        }
    }

    /**
     * Writes to standard output rather than Log, but is still gated by the flag.
     */
    public static void print(final String message) {
        if (enabled) {
            System.out.println(message);
        }
    }
}
