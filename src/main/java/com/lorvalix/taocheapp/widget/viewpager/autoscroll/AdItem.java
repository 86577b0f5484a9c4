/*
 * Abstract base for carousel ad entries, each building its own page view.
 */
package com.lorvalix.taocheapp.widget.viewpager.autoscroll;

import android.content.Context;
import android.view.View;

/**
 * description: 广告位一的列表item由此类派生
 */


public abstract class AdItem {

    public abstract View createView(Context context);

}
