/*
 * Pins a section header over the top of the list. Every scroll and every layout calls
 * configureHeaderView with the first visible position, which asks the adapter for a state, lets it
 * fill the header with an alpha, and lays the header out at 0 or pushed up above the top. The
 * header is never added as a child: this class measures and lays it out itself, and dispatchDraw
 * draws it by hand after the rows, only while mHeaderViewVisible is set.
 */
package com.lorvalix.taocheapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the header of the section at the top pinned over the list. The adapter
 * implements {@link PinnedHeaderAdapter}: for the first visible position it tells whether the
 * pinned header is gone (0), shown (1) or being pushed up by the next section (2), and fills the
 * header view. The header follows every scroll and layout.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * The constants are the values getPinnedHeaderState returns; configurePinnedHeader receives an
     * alpha from 0 to 255.
     */
    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    private PinnedHeaderAdapter mAdapter;
    private View mHeaderView;
    private boolean mHeaderViewVisible;
    /**
     * The caller's own listener; the internal one installed in init forwards every event to it
     * after updating the header.
     */
    private OnScrollListener mScrollListener;

    public PinnedHeaderListView(Context context) {
        super(context);
        init();
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Goes to super because setOnScrollListener is overridden to only store the caller's
        // listener.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mScrollListener != null) {
                    mScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                configureHeaderView(firstVisibleItem);
                if (mScrollListener != null) {
                    mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        if (view != null) {
            if (view.getLayoutParams() == null) {
                // A header with no layout params is given list params so measureChild can measure
                // it.
                view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Adapters that do not implement PinnedHeaderAdapter leave mAdapter null, which makes
        // configureHeaderView do nothing.
        mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is not a child, so it has to be measured here with the list's own specs.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
            // Reconfigured after each layout because the rows may have moved without a scroll
            // event.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /** Places and fills the pinned header for the first visible position. */
    public void configureHeaderView(int position) {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }
        int state = mAdapter.getPinnedHeaderState(position);
        if (state == PinnedHeaderAdapter.PINNED_HEADER_VISIBLE) {
            mAdapter.configurePinnedHeader(mHeaderView, position, 255);
            layoutHeader(0);
            mHeaderViewVisible = true;
        } else if (state == PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP) {
            View first = getChildAt(0);
            int height = mHeaderView.getMeasuredHeight();
            int y = 0;
            int alpha = 255;
            // The header is pushed only while the first row's bottom is above the header's height:
            // height 40 and bottom 30 give y = -10 and alpha 255 * 30 / 40 = 191; Math.max(1, ...)
            // keeps a zero height from dividing by zero.
            if (first != null && first.getBottom() < height) {
                y = first.getBottom() - height;
                alpha = 255 * (height + y) / Math.max(1, height);
            }
            mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
            layoutHeader(y);
            mHeaderViewVisible = true;
        } else {
            // Any other state hides the header: it is not laid out again, only skipped in
            // dispatchDraw.
            mHeaderViewVisible = false;
        }
        invalidate();
    }

    private void layoutHeader(int top) {
        // Lays out again only when the top moved or the header has never been laid out, so steady
        // scrolling in one state does no layout work.
        if (mHeaderView.getTop() != top || mHeaderView.getWidth() == 0) {
            // Measures at the list's exact width if onMeasure has not yet done so.
            if (mHeaderView.getMeasuredWidth() == 0 && getWidth() > 0) {
                mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            mHeaderView.layout(0, top, mHeaderView.getMeasuredWidth(), top + mHeaderView.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderView != null && mHeaderViewVisible) {
            // Drawn after the rows so it covers them.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
