/*
 * A global switch, read by Logger on every call; logging is off by default.
 */
package com.drarono.ycanalytics.utils;

/**
 * Whether the SDK logs what it does.
 */
public class DebugConfig {

    public static boolean enabled = false;
}
