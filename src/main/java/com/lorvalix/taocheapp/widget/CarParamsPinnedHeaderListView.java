/*
 * Adds no behaviour: the three constructors only pass through to PinnedHeaderListView, so all
 * pinning comes from that class and the adapter. The Context and AttributeSet constructor is the
 * one that layout inflation uses.
 */
package com.lorvalix.taocheapp.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The parameter table of a car: a {@link PinnedHeaderListView} whose pinned header shows the group
 * (section) of the rows at the top; the adapter implements PinnedHeaderListView.PinnedHeaderAdapter.
 */
public class CarParamsPinnedHeaderListView extends PinnedHeaderListView {

    public CarParamsPinnedHeaderListView(Context context) {
        super(context);
    }

    public CarParamsPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarParamsPinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
