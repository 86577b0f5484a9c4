/*
 * Forwards each click to the subclass's onSafeClick only when ClickThrottle2.isFastClick() returns
 * false; otherwise the click is dropped.
 */
package com.lorvalix.taocheapp.util;

import android.view.View;

public abstract class SafeClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (!ClickThrottle2.isFastClick()) {
            onSafeClick(v);
        }
    }

    public abstract void onSafeClick(View v);
}
