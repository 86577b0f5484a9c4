/*
 * Static helpers that store and read strings, ints, longs and booleans in one private
 * shared-preferences file named user_config, reached through the static
 * TaocheApplicationLike.mContext. Every method opens the same file again, so all keys share one
 * namespace whatever their type. Every write goes through an editor and commit(), which writes
 * synchronously before the method returns.
 */
package com.lorvalix.taocheapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvalix.taocheapp.TaocheApplicationLike;

public class UserConfigPrefs {
    private static final String FILE_NAME = "user_config";

    public static void putString(String key, String value) {
        // The returned instance is not used; only the static mContext is read next, so that field
        // must already be set or getSharedPreferences throws NullPointerException.
        TaocheApplicationLike.getInstance();
        SharedPreferences preferences = TaocheApplicationLike.mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit() blocks until the value is written and returns whether it succeeded; that result
        // is ignored here.
        editor.commit();
    }

    public static String getString(String key, String defaultVlaue) {
        TaocheApplicationLike.getInstance();
        SharedPreferences preferences = TaocheApplicationLike.mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Returns defaultVlaue when the key is absent; a key stored under another type makes
        // getString throw ClassCastException.
        return preferences.getString(key, defaultVlaue);
    }

    public static void putInt(String key, int value) {
        TaocheApplicationLike.getInstance();
        SharedPreferences preferences = TaocheApplicationLike.mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(String key, int defaultVlaue) {
        TaocheApplicationLike.getInstance();
        SharedPreferences preferences = TaocheApplicationLike.mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(key, defaultVlaue);
    }

    public static void putLong(String key, long value) {
        TaocheApplicationLike.getInstance();
        SharedPreferences preferences = TaocheApplicationLike.mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLong(String key, long defaultVlaue) {
        TaocheApplicationLike.getInstance();
        SharedPreferences preferences = TaocheApplicationLike.mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return preferences.getLong(key, defaultVlaue);
    }


    public static void putBoolean(String key, Boolean value) {
        TaocheApplicationLike.getInstance();
        SharedPreferences preferences = TaocheApplicationLike.mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The Boolean is auto-unboxed, so passing null throws NullPointerException before anything
        // is written.
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static Boolean getBoolean(String key, Boolean defaultVlaue) {
        TaocheApplicationLike.getInstance();
        SharedPreferences preferences = TaocheApplicationLike.mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // defaultVlaue is unboxed for the call even when the key exists, so a null default always
        // throws NullPointerException; the primitive result is boxed back.
        return preferences.getBoolean(key, defaultVlaue);
    }

    public static void remove(String key) {
        TaocheApplicationLike.getInstance();
        SharedPreferences preferences = TaocheApplicationLike.mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Removing a key that is absent leaves the file unchanged.
        editor.remove(key);
        editor.commit();
    }

    public static boolean contains(String key) {
        TaocheApplicationLike.getInstance();
        SharedPreferences preferences = TaocheApplicationLike.mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // True for a key written by any of the typed setters, since they all share the one file.
        return preferences.contains(key);
    }
}
