/*
 * Forwards every scroll change to one optional listener, passing itself along so a shared listener
 * can tell views apart.
 */
package com.lorvalix.taocheapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that reports each scroll change to its {@link ScrollListener}. */
public class CarSrollView extends ScrollView {

    public interface ScrollListener {
        void onScrollChanged(CarSrollView scrollView, int l, int t, int oldl, int oldt);
    }

    /**
     * Holds a single listener: a later setScrollListener replaces it, and null stops the reports.
     */
    private ScrollListener mScrollListener;

    public CarSrollView(Context context) {
        super(context);
    }

    public CarSrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarSrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The ScrollView's own handling runs first. The listener then gets the new and old
        // offsets, e.g. t 300 and oldt 280 after scrolling down 20 pixels.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
