/*
 * Gives this installation a random UUID on first use and keeps it in private preferences; later
 * calls return the stored id. If the preferences are cleared, a new id is made.
 */
package com.drarono.ycanalytics.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The id this installation reports under: made once and kept in the SDK's preferences.
 */
public class UserIdUtils {

    private static final String PREFS_NAME = "ycanalytics";
    private static final String KEY_USER_ID = "user_id";

    /**
     * Synchronized so two threads on first use cannot make and store two different ids.
     */
    public static synchronized String getUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String userId = prefs.getString(KEY_USER_ID, null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is saved before it is returned.
            prefs.edit().putString(KEY_USER_ID, userId).commit();
        }
        return userId;
    }
}
