/*
 * Picks the backend host for the chosen environment and builds the default User-Agent. hostOr lets
 * a non-empty taoche.host system property replace any environment host. host is set from the
 * formal host when the class loads and reset by every setSerType call, which reads the property
 * again each time.
 */
package com.ralvadex.commonlib;

import android.os.Build;

/**
 * The backend's address and version. The host is the one setting every request goes to; it
 * carries no scheme ("host" or "host:port"). When the system property taoche.host is set, it wins
 * over every environment, so runs and tests point the app at the server on this machine.
 */
public class NetConstant {
    /**
     * Sent as v with every request.
     */
    public static final String API_VERSION = "1.0";

    public static final String HOST_PROPERTY = "taoche.host";

    /**
     * Environment hosts: formal, emulate and test.
     */
    public static final String FORMAL_HOST = "api.example";
    public static final String EMULATE_HOST = "203.0.113.10:8002";
    public static String TEST_HOST = "test.api.example";

    /**
     * The current host.
     */
    public static String host = hostOr(FORMAL_HOST);

    public static String appVersion;

    public enum SerType {
        FORMAL, EMULATE, TEST
    }

    /**
     * Any value other than EMULATE and TEST selects the formal host.
     */
    public static void setSerType(SerType serType) {
        switch (serType) {
            case EMULATE:
                host = hostOr(EMULATE_HOST);
                break;
            case TEST:
                host = hostOr(TEST_HOST);
                break;
            default:
                host = hostOr(FORMAL_HOST);
                break;
        }
    }

    public static String getHost() {
        return host;
    }

    public static String getDefaultUserAgent() {
        // Combines appVersion, which callers set, with the Android release.
        return "taoche/" + appVersion + " (Linux; Android " + Build.VERSION.RELEASE + ")";
    }

    private static String hostOr(String host) {
        String property = System.getProperty(HOST_PROPERTY);
        // An empty property counts as unset.
        return property != null && property.length() > 0 ? property : host;
    }
}
