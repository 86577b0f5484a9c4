/*
 * Static readers for the device and app facts in a payload: manifest meta-data, screen size,
 * version code, carrier name, package name and a formatted time. Each takes the caller's context.
 * Lookups that fail give an empty string, not an exception.
 */
package com.drarono.ycanalytics.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The device and app facts every payload carries.
 */
public class DeviceInfoUtils {

    /** Meta-data holding the SDK's app key. */
    private static final String META_APP_KEY = "YC_APPKEY";
    /** Meta-data holding the channel. */
    private static final String META_CHANNEL = "UMENG_CHANNEL";

    public static String getAppKey(Context context) {
        // Returns an empty string when the manifest has no such meta-data entry.
        return getMetaData(context, META_APP_KEY);
    }

    public static String getCid(Context context) {
        return getMetaData(context, META_CHANNEL);
    }

    /** The screen size, "width*height" in pixels. */
    public static String getScale(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, a 1080 by 1920 pixel screen gives "1080*1920".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** The app's version code. */
    public static String getBuild(Context context) {
        try {
            // The integer version code as text; an empty string if the package lookup fails.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getTeleCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // An empty string when there is no telephony service or no operator name.
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String formatTime(long time) {
        // A new formatter on each call, because SimpleDateFormat keeps state and cannot be shared
        // across threads. The time zone is the device default.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // get is used instead of getString, so non-string values are returned too; a numeric
            // entry of 123 gives "123".
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only printed, and the method falls through to the empty string.
            e.printStackTrace();
        }
        return "";
    }
}
