/*
 * ListView that paints a copy of the current section's row over its top edge. On each scroll
 * callback it finds the nearest pinned position at or above the first visible one. It then builds
 * or reuses a view for that position from the adapter, measures it and lays it out. It also works
 * out how far to push that view up when the next pinned row reaches it. dispatchDraw then paints
 * the view after the children. Only adapters that implement the pinned interface get this; with
 * any other adapter the list stays plain. The caller's scroll listener is stored and called after
 * this work.
 */
package com.lorvalix.taocheapp.widget.compare;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose section rows (the view types the adapter reports as pinned) stay at the top
 * while their rows scroll under them; the next section row pushes the pinned one up.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private OnScrollListener mScrollListener;
    private PinnedSectionListAdapter mPinnedAdapter;
    /**
     * Off-screen copy of the section row drawn on top; it is never added as a child.
     */
    private View mShadowView;
    /**
     * View type of mShadowView, so the view is handed back to getView as the convert view only
     * when the types match.
     */
    private int mShadowType = -1;
    /**
     * Adapter position currently drawn pinned; -1 when nothing is drawn.
     */
    private int mShadowPosition = -1;
    /**
     * Zero or negative: how far the pinned view is pushed up by the next section.
     */
    private int mShadowOffset;

    public PinnedSectionListView(Context context) {
        super(context);
        init();
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The scroll callback is the only trigger for recomputing the pinned view; the overridden
        // setOnScrollListener cannot replace it.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mScrollListener != null) {
                    mScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateShadow(firstVisibleItem, visibleItemCount);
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

    @Override
    public void setAdapter(ListAdapter adapter) {
        mPinnedAdapter = adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
        // Drops the cached view so a new adapter's rows are never shown with a view built by the
        // old one.
        mShadowView = null;
        mShadowType = -1;
        mShadowPosition = -1;
        super.setAdapter(adapter);
    }

    /** Position of the section pinned at the top, or the first visible position when none is. */
    public int getSelectionPosition() {
        return mShadowPosition >= 0 ? mShadowPosition : getFirstVisiblePosition();
    }

    private boolean isPinned(ListAdapter adapter, int position) {
        return mPinnedAdapter.isItemViewTypePinned(adapter.getItemViewType(position));
    }

    private void updateShadow(int firstVisible, int visibleCount) {
        ListAdapter adapter = getAdapter();
        if (mPinnedAdapter == null || adapter == null || adapter.getCount() == 0 || getChildCount() == 0) {
            mShadowPosition = -1;
            return;
        }
        int section = -1;
        // Walks back from the first visible position, clamped to the last index, to the nearest
        // pinned one; with sections at 0 and 5 and the first visible row at 7, it pins 5.
        for (int i = Math.min(firstVisible, adapter.getCount() - 1); i >= 0; i--) {
            if (isPinned(adapter, i)) {
                section = i;
                break;
            }
        }
        // With no section at or above the first visible row, nothing is drawn.
        if (section < 0) {
            mShadowPosition = -1;
            invalidate();
            return;
        }
        // Rebuilds the view only when the section changes; scrolling within a section reuses it.
        if (section != mShadowPosition || mShadowView == null) {
            int type = adapter.getItemViewType(section);
            View recycled = type == mShadowType ? mShadowView : null;
            mShadowView = adapter.getView(section, recycled, this);
            mShadowType = type;
            // Width is exactly the list's inner width; height is whatever the row asks for.
            mShadowView.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mShadowView.layout(0, 0, mShadowView.getMeasuredWidth(), mShadowView.getMeasuredHeight());
            mShadowPosition = section;
        }
        mShadowOffset = 0;
        int height = mShadowView.getMeasuredHeight();
        // Only the first pinned row after the first visible one is checked.
        for (int i = firstVisible + 1; i < firstVisible + visibleCount && i < adapter.getCount(); i++) {
            if (isPinned(adapter, i)) {
                View next = getChildAt(i - firstVisible);
                if (next != null && next.getTop() < height + getPaddingTop()) {
                    // With a pinned height of 60, no padding and the next section's top at 40, the
                    // offset is -20, so the pinned view slides up 20 as the next one pushes in.
                    mShadowOffset = next.getTop() - height - getPaddingTop();
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mShadowView != null && mShadowPosition >= 0) {
            canvas.save();
            // Drawn after the children so it covers them, and clipped to its own size.
            canvas.translate(getPaddingLeft(), getPaddingTop() + mShadowOffset);
            canvas.clipRect(0, 0, mShadowView.getWidth(), mShadowView.getHeight());
            mShadowView.draw(canvas);
            canvas.restore();
        }
    }
}
