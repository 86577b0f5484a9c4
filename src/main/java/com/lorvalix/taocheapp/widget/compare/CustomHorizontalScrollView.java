/*
 * A HorizontalScrollView with no scrollbar and no overscroll effect that reports each horizontal
 * scroll position to at most one listener.
 */
package com.lorvalix.taocheapp.widget.compare;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 隐藏滚动条、不越界回弹并回调横向滚动位置的 HorizontalScrollView
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {
    /**
     * Delegates to the two-argument constructor, so configParams also runs for views created in
     * code.
     */
    public CustomHorizontalScrollView(Context context) {
        this(context, null);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configParams();
    }

    private void configParams() {
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Only the new horizontal offset l reaches the listener; the vertical values are dropped, and
     * nothing is reported while no listener is set.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChangedListener(this, l);
        }
    }

    /**
     * 自定义OnScrollChangedListener监听
     */
    private OnScrollChangedListener mOnScrollChangedListener;

    public void setOnScrollChangedListener(OnScrollChangedListener l) {
        this.mOnScrollChangedListener = l;
    }

    public interface OnScrollChangedListener {
        void onScrollChangedListener(HorizontalScrollView hsv, int scrollX);
    }
}
