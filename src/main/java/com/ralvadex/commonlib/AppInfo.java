/*
 * Reads and writes the user and device values in the private user_info prefs file. Every call
 * looks up the prefs through AppContext2.getContext(), so AppContext2 must be set before any use.
 */
package com.ralvadex.commonlib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user and device values the request signing needs, read from where the app keeps them
 * (the prefs file user_info that AppPreferences writes).
 */
public class AppInfo {
    private static final String USER_INFO_FILE = "user_info";
    private static final String UID_KEY = "deviceId";
    private static final String APPUK_KEY = "appuk";
    private static final String UNIQUE_ID_KEY = "unique_id";

    private static SharedPreferences prefs() {
        return AppContext2.getContext().getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
    }

    public static String getUid() {
        // Returns "0" when no value is stored under this key.
        return prefs().getString(UID_KEY, "0");
    }

    public static String getAppUk() {
        return prefs().getString(APPUK_KEY, "");
    }

    public static void setToken(String appUk) {
        // commit writes to disk synchronously before returning.
        prefs().edit().putString(APPUK_KEY, appUk).commit();
    }

    public static String getDeviceId() {
        return prefs().getString(UNIQUE_ID_KEY, "");
    }

    public static void setDeviceId(String deviceId) {
        prefs().edit().putString(UNIQUE_ID_KEY, deviceId).commit();
    }

    public static void clearUser() {
        // Removes only the appuk value; the device id stays stored.
        prefs().edit().remove(APPUK_KEY).commit();
    }

    public static void logout() {
        clearUser();
    }
}
