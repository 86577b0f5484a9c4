/*
 * Every show path calls cancelToast first and then stores the new toast in sToast, so at most one
 * toast from here is visible at a time. All texts come from AppContext2's context, and a null
 * context makes each call do nothing.
 */
package com.lorvalix.taocheapp.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvadex.commonlib.AppContext2;
import com.lorvalix.taocheapp.R;

/**
 * Toasts on the application context. One toast is kept, so a new one replaces the one showing and
 * cancelToast hides it. Call on the main thread.
 */
public class ToastUtil {
    /**
     * The last toast shown; cancelToast resets it to null, so a second cancel does nothing.
     */
    private static Toast sToast;

    public static void showShortToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showShortToastById(int resId) {
        Context context = AppContext2.getContext();
        if (context != null) {
            show(context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    /** The tip to turn the phone for the compare table. */
    public static void showLandscapeToast() {
        Context context = AppContext2.getContext();
        if (context != null) {
            show(context.getString(R.string.toast_landscape_tip), Toast.LENGTH_LONG);
        }
    }

    /** A mission done: its text and the coins earned, e.g. "已分享3个车源" and "+10车币". */
    public static void showCoinToast(String text, int coins) {
        Context context = AppContext2.getContext();
        if (context == null) {
            return;
        }
        cancelToast();
        // Horizontal padding is 16dp and vertical padding is half of it: at density 2 that is 32px
        // at the sides and 16px at the top and bottom.
        int padding = DensityUtil2.dip2px(context, 16);
        TextView view = new TextView(context);
        view.setBackgroundColor(context.getResources().getColor(R.color.guide_tip_bg));
        view.setTextColor(context.getResources().getColor(R.color.white));
        view.setTextSize(15);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        // The second line is the toast_coin_add string formatted with coins, placed under the
        // mission text.
        view.setText(text + "\n" + context.getString(R.string.toast_coin_add, coins));
        // Built with a custom view rather than makeText, centered on screen and always short
        // whatever the text length.
        sToast = new Toast(context);
        sToast.setView(view);
        sToast.setDuration(Toast.LENGTH_SHORT);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.show();
    }

    public static void cancelToast() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

    private static void show(String text, int duration) {
        Context context = AppContext2.getContext();
        // Null or empty text shows nothing and leaves any current toast showing, because the
        // return comes before cancelToast.
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        cancelToast();
        sToast = Toast.makeText(context, text, duration);
        sToast.show();
    }
}
