/*
 * Wraps a caller's menu view and a click-to-close dim view in a vertical layout inside a full-size
 * PopupWindow. show sets the popup's top edge at the bottom of the anchor's parent row and gives
 * it the rest of the window as height. The menu therefore sits just under the row, and the dim
 * part fills the space below it. dismiss, isShowing and the dismiss listener pass straight through
 * to the PopupWindow, which getPopupWindow also exposes.
 */
package com.lorvalix.taocheapp.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lorvalix.taocheapp.R;

/**
 * Drop-down of the car list's menu row (sort, brand, price): the menu view under the row, over a
 * dimmed rest of the screen; a tap on the dimmed part closes it.
 */
public class BuyMenuPopup {
    private final Activity activity;
    private final PopupWindow popupWindow;

    public BuyMenuPopup(Activity activity, View contentView) {
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // A view can have only one parent, and addView throws if the child already has one, so the
        // menu view is first detached from any layout it was in.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View dim = new View(activity);
        dim.setBackgroundColor(activity.getResources().getColor(R.color.popup_dim_bg));
        dim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Height 0 with weight 1 makes the dim view take whatever height the menu leaves.
        root.addView(dim, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent background, so the popup window draws nothing of its own behind the menu
        // and dim views.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    /** Shows the menu under the row that holds the anchor, down to the bottom of the screen. */
    public void show(View anchor) {
        if (activity.isFinishing()) {
            return;
        }
        // The anchor is taken to be a control inside the row, so its parent marks the bottom edge;
        // if the parent is not a View, the anchor itself is used.
        View row = anchor.getParent() instanceof View ? (View) anchor.getParent() : anchor;
        int[] location = new int[2];
        row.getLocationInWindow(location);
        // Window coordinates. Example: a row at y 200 with height 48 puts the popup top at 248,
        // and a 1280-pixel decor view then gives a height of 1032. The max with 0 keeps the height
        // from going negative when the row lies below the window's bottom.
        int top = location[1] + row.getHeight();
        View decor = activity.getWindow().getDecorView();
        popupWindow.setHeight(Math.max(0, decor.getHeight() - top));
        popupWindow.showAtLocation(decor, Gravity.TOP | Gravity.LEFT, 0, top);
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }
}
