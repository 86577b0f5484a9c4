/*
 * Keeps a counter in private preferences keyed by the installed version code, so each new version
 * starts again at 0; updates are allowed while it stays below 2.
 */
package com.lorvalix.taocheapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvadex.commonlib.util.CommonUtil;

public class UpdateCountPrefs {

    private static final String PREF_NAME = "config_update";
    private static final int MODE = Context.MODE_PRIVATE;

    private static final String KEY_UPDATE_COUNT = "update_count";

    public static void setUpdateCount(Context context,int value){
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,MODE);
        SharedPreferences.Editor editor = prefs.edit();

        // The key is "update_count_" followed by the version code; commit writes synchronously.
        editor.putInt(KEY_UPDATE_COUNT+"_"+CommonUtil.getVersionCode(context),value);

        editor.commit();
    }

    public static int getUpdateCount(Context context){
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,MODE);
        return prefs.getInt(KEY_UPDATE_COUNT+"_"+CommonUtil.getVersionCode(context),0);
    }

    public static boolean isUpdateAllowed(Context context){
        // True only for stored counts 0 and 1, and for a version with no stored value yet.
        return getUpdateCount(context) < 2;
    }
}
