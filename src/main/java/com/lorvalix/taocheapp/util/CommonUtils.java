/*
 * Holds stateless helpers used across the app. They cover Base64 text from the server, package and
 * device facts, measured heights for lists and grids, empty views added beside lists, and the text
 * of a saved buy filter. Helpers without a Context parameter reach for AppContext2.getContext()
 * and return 0 or "" when it is null. The height helpers build and measure every row through the
 * adapter, so their cost grows with the row count.
 */
package com.lorvalix.taocheapp.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvadex.commonlib.AppContext2;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.buy.model.FooterPrintParamsModel;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * Static helpers: Base64 text of the server, app and device facts, list and grid heights, empty
 * views of lists, the price ranges of the buy menu and the text of a saved filter.
 */
public class CommonUtils {

    /** Decodes the server's Base64 text (UTF-8). Null gives ""; text that is not Base64 is returned as is. */
    public static String decodeBase64(String text) {
        // Empty text also gives "" without decoding.
        if (text == null || text.length() == 0) {
            return "";
        }
        try {
            // Base64.decode throws IllegalArgumentException on bad padding, which is what sends
            // non-Base64 text back unchanged.
            return new String(Base64.decode(text, Base64.DEFAULT), "UTF-8");
        } catch (IllegalArgumentException e) {
            return text;
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static int getVersionCode() {
        // Reads the app-wide context; 0 when it or the package info is unavailable.
        PackageInfo info = getPackageInfo(AppContext2.getContext());
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // "" when either the package info or its versionName is missing.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /** True when an su binary is on one of the usual paths. */
    public static boolean isRoot() {
        // Checked in order; the first existing file ends the search.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** The UMENG_CHANNEL meta-data of the manifest, "" when absent. */
    public static String getChannelId(Context context) {
        try {
            // GET_META_DATA is what makes metaData filled in; without it the check below would
            // always find nothing.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf because a manifest value made only of digits comes back as a
                // number, not a String.
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isDecimal(String text) {
        // Accepts an optional sign and an optional fraction: "12", "-3.5" and "+0.25" pass; "1.",
        // ".5" and "1e3" fail.
        return text != null && text.matches("[-+]?\\d+(\\.\\d+)?");
    }

    /** Price ranges of the buy menu; the index is the price id, 0 is any price. */
    public static String[] getPriceArray(Context context) {
        return context.getResources().getStringArray(R.array.buy_car_price_array);
    }

    /**
     * Text of a saved filter, e.g. "宝马 3系 10-15万": brand, series and car type names, then the
     * price, age and mileage ranges that are set.
     */
    public static String buildCarDescription(FooterPrintParamsModel model) {
        StringBuilder sb = new StringBuilder();
        append(sb, model.getBrandName());
        append(sb, model.getSerialsName());
        append(sb, model.getCarTypeName());
        // Explicit price bounds win over the price id. With lp 0 and hp 20 this adds "20万以下".
        if (model.getLpPrice() > 0 || model.getHpPrice() > 0) {
            append(sb, range(model.getLpPrice(), model.getHpPrice(), "万"));
        } else if (model.getPriceId() > 0 && AppContext2.getContext() != null) {
            String[] prices = getPriceArray(AppContext2.getContext());
            if (model.getPriceId() < prices.length) {
                append(sb, prices[model.getPriceId()]);
            }
        }
        // Age and mileage follow the same rule: with lp 3 and hp 0 age adds "3年以上".
        if (model.getLpAge() > 0 || model.getHpAge() > 0) {
            append(sb, range(model.getLpAge(), model.getHpAge(), "年"));
        }
        if (model.getLpMile() > 0 || model.getHpMile() > 0) {
            append(sb, range(model.getLpMile(), model.getHpMile(), "万公里"));
        }
        // Nothing set gives the "unlimited" string, or "" without an app context.
        if (sb.length() == 0) {
            sb.append(AppContext2.getContext() == null ? "" : AppContext2.getContext().getString(R.string.unlimited));
        }
        return sb.toString();
    }

    private static void append(StringBuilder sb, String part) {
        // Blank or null parts are dropped, and kept parts are trimmed and joined by single spaces.
        if (part != null && part.trim().length() > 0) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part.trim());
        }
    }

    /** "5-10万", "5万以上" or "10万以下". */
    private static String range(int low, int high, String unit) {
        // High ≤ 0 means no upper bound: (5, 0, "万") gives "5万以上". Callers only get here when one
        // bound is above 0.
        if (high <= 0) {
            return low + unit + "以上";
        }
        if (low <= 0) {
            return high + unit + "以下";
        }
        return low + "-" + high + unit;
    }

    // ---------------------------------------------------------------- list and grid heights

    /** Height of all rows and dividers of the list, measured at the list's width. */
    public static int getListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // Passing the adapter's count with showAll false measures every row.
        return adapter == null ? 0 : getListViewHeightByCount(listView, false, adapter.getCount());
    }

    /** Height of all rows (showAll) or of the first count rows. */
    public static int getListViewHeightByCount(ListView listView, boolean showAll, int count) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        // The count is capped at the adapter's size; 0 or a negative count measures no rows and
        // returns just the padding.
        int rows = showAll ? adapter.getCount() : Math.min(count, adapter.getCount());
        // A laid-out list limits rows to its width, so wrapped text is measured as it will show.
        // Before layout the width is unbounded and wrapped rows may come out shorter.
        int widthSpec = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < rows; i++) {
            // A new view per row with no recycling, so every row is inflated just to be measured.
            View item = adapter.getView(i, null, listView);
            if (item.getLayoutParams() == null) {
                // Rows inflated without a parent may lack layout params; the list's own kind is
                // given so measuring has params to read.
                item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        if (rows > 1) {
            // Dividers sit only between rows: 3 rows of 50 with a divider of 1 give 150 + 2 = 152
            // before padding.
            height += listView.getDividerHeight() * (rows - 1);
        }
        return height + listView.getPaddingTop() + listView.getPaddingBottom();
    }

    /** Sets the list's height to that of all its rows, so it can sit inside a ScrollView. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView.getAdapter() == null) {
            return;
        }
        // The list must already have layout params; setLayoutParams then asks for a new layout at
        // the measured height.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = getListViewHeight(listView);
        listView.setLayoutParams(params);
    }

    /** Height of all rows of the grid: rows times the first item's height plus the spacing. */
    public static int getGridViewHeight(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return 0;
        }
        int columns = Math.max(1, gridView.getNumColumns());
        // Rounds up: 7 items in 3 columns give 3 rows.
        int rows = (adapter.getCount() + columns - 1) / columns;
        // Only the first item is measured, so every row is counted at its height.
        View item = adapter.getView(0, null, gridView);
        // The column width is the grid's width split evenly; horizontal spacing and padding are
        // not taken off.
        int columnWidth = gridView.getWidth() > 0 ? gridView.getWidth() / columns : 0;
        item.measure(columnWidth > 0
                        ? View.MeasureSpec.makeMeasureSpec(columnWidth, View.MeasureSpec.AT_MOST)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // With 3 rows of 80, vertical spacing 10 and padding 0: 240 + 20 = 260.
        return rows * item.getMeasuredHeight() + (rows - 1) * gridView.getVerticalSpacing()
                + gridView.getPaddingTop() + gridView.getPaddingBottom();
    }

    // ---------------------------------------------------------------- empty views

    /**
     * Adds a hidden text view next to the list (in the list's parent) and returns it; the caller
     * makes it the list's empty view.
     */
    public static TextView addEmptyTextView(Context context, AbsListView listView, int strResId) {
        // Inflated with no parent; the layout's root must be a TextView for the cast.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.main_listview_empty, null);
        textView.setText(strResId);
        addBesideList(listView, textView);
        return textView;
    }

    /** Like addEmptyTextView, with a picture above the text. */
    public static View addEmptyViewWithImage(Context context, AbsListView listView, int strResId, int drawableResId) {
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.main_listview_empty, null);
        textView.setText(strResId);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, drawableResId, 0, 0);
        // 12 dp of padding, converted to pixels with the screen density.
        textView.setCompoundDrawablePadding((int) (12 * context.getResources().getDisplayMetrics().density));
        addBesideList(listView, textView);
        return textView;
    }

    /** Like addEmptyViewWithImage with the empty_top picture, placed at the top of the area. */
    public static View addEmptyTopView(Context context, AbsListView listView, int strResId) {
        View view = addEmptyViewWithImage(context, listView, strResId, R.drawable.empty_top);
        ((TextView) view).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        // 60 dp of top padding, converted to pixels.
        int top = (int) (60 * context.getResources().getDisplayMetrics().density);
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
        return view;
    }

    private static void addBesideList(AbsListView listView, View emptyView) {
        // Starts hidden, so the list shows until something makes the empty view visible.
        emptyView.setVisibility(View.GONE);
        // If the list's parent is not a ViewGroup, the view is returned but never added to the
        // screen.
        if (listView.getParent() instanceof ViewGroup) {
            ((ViewGroup) listView.getParent()).addView(emptyView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
