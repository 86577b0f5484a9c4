/*
 * Converts dp to whole pixels with the current display density and reports the screen's pixel
 * width; every dp overload delegates to dip2px.
 */
package com.lorvalix.taocheapp.util;

import android.content.Context;

/**
 * dp to pixel conversions (rounded) and the screen width. dpToPx, dip2px, dipToPx and toPixels
 * are the same conversion under the names the callers use.
 */
public class DensityUtil2 {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, truncated to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int dipToPx(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int toPixels(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
