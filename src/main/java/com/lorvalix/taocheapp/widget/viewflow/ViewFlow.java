/*
 * Pages horizontally through an adapter's views, each one screen wide, keeping loaded only the
 * current view and up to mSideBuffer views on each side. mLoadedViews holds those views in adapter
 * order and is laid out left to right; mCurrentBufferIndex is the current view's index in that
 * list and mCurrentAdapterIndex its adapter position. A drag scrolls the row, and on release
 * snapToScreen starts a Scroller animation. When that animation ends, computeScroll calls
 * postViewSwitched, which slides the window of loaded views and notifies the listener and
 * indicator. setSelection instead rebuilds the whole window at once. It is used for adapter
 * changes, data changes and the auto-flow wrap back to the first view.
 */
package com.lorvalix.taocheapp.widget.viewflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A horizontal flow of the adapter's views, one screen wide each, swiped one at a time. Only the
 * current view and mSideBuffer views on each side are kept. The auto-flow timer moves to the next
 * view every time span. On each switch the {@link ViewSwitchListener} and the
 * {@link CircleFlowIndicator} are told the new position.
 */
public class ViewFlow extends AdapterView<Adapter> {

    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    private static final int SNAP_VELOCITY = 600;

    private Adapter mAdapter;
    /**
     * Child order and list order always match, since makeView prepends or appends the child to
     * follow the list.
     */
    private final LinkedList<View> mLoadedViews = new LinkedList<View>();
    private int mCurrentAdapterIndex;
    private int mCurrentBufferIndex;
    private int mSideBuffer = 2;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private float mLastMotionX;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    /**
     * Buffer index the running snap animation will land on; -1 when no switch is pending.
     */
    private int mNextScreen = -1;
    private ViewSwitchListener mViewSwitchListener;
    private CircleFlowIndicator mIndicator;
    private ViewPager mViewPager;

    private long mTimeSpan = 3000;
    private boolean mAutoFlow;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mAutoFlowRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAutoFlow && mAdapter != null && getWidth() > 0) {
                // Advances one view while one is left. At the last view it jumps back to the first
                // without animation, and a single view is left alone.
                if (mCurrentAdapterIndex < mAdapter.getCount() - 1) {
                    snapToScreen(mCurrentBufferIndex + 1);
                } else if (mAdapter.getCount() > 1) {
                    setSelection(0);
                }
            }
            // Reposts itself every time span while auto flow is on, even on ticks that were
            // skipped.
            if (mAutoFlow) {
                mHandler.postDelayed(this, mTimeSpan);
            }
        }
    };

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any data change reloads every view around the current position, which is clamped if
            // the list has shrunk.
            setSelection(mCurrentAdapterIndex);
        }

        @Override
        public void onInvalidated() {
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        mViewSwitchListener = listener;
    }

    /** Views kept loaded on each side of the current one; also the number of dots of the indicator. */
    public void setmSideBuffer(int sideBuffer) {
        // At least one view is kept on each side, so a neighbour is always loaded for the next
        // snap.
        mSideBuffer = Math.max(1, sideBuffer);
    }

    public int getSideBuffer() {
        return mSideBuffer;
    }

    public void setTimeSpan(long timeSpan) {
        mTimeSpan = timeSpan;
    }

    public void startAutoFlowTimer() {
        mAutoFlow = true;
        // Removing any pending run first keeps only one timer chain alive.
        mHandler.removeCallbacks(mAutoFlowRunnable);
        mHandler.postDelayed(mAutoFlowRunnable, mTimeSpan);
    }

    public void stopAutoFlowTimer() {
        mAutoFlow = false;
        mHandler.removeCallbacks(mAutoFlowRunnable);
    }

    /** The ViewPager this flow sits in: it is kept from taking the flow's horizontal drags. */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        mIndicator = indicator;
        // The indicator reads its dot count back from this flow.
        indicator.setViewFlow(this);
    }

    public int getViewsCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        // A new adapter always starts at the first view.
        setSelection(0);
    }

    @Override
    public View getSelectedView() {
        // Null while nothing is loaded.
        return mCurrentBufferIndex < mLoadedViews.size() ? mLoadedViews.get(mCurrentBufferIndex) : null;
    }

    /** Shows the view of the position at once, reloading the views around it. */
    @Override
    public void setSelection(int position) {
        // Cancels a pending switch so computeScroll doesn't apply it to the rebuilt window.
        mNextScreen = -1;
        mScroller.forceFinished(true);
        mLoadedViews.clear();
        removeAllViewsInLayout();
        if (mAdapter == null || mAdapter.getCount() == 0) {
            requestLayout();
            return;
        }
        position = Math.max(0, Math.min(position, mAdapter.getCount() - 1));
        // With 7 items, a side buffer of 2 and position 5, positions 3 to 6 are loaded and the
        // buffer index is 2.
        for (int i = Math.max(0, position - mSideBuffer); i <= Math.min(mAdapter.getCount() - 1, position + mSideBuffer); i++) {
            mLoadedViews.addLast(makeView(i, true));
            if (i == position) {
                mCurrentBufferIndex = mLoadedViews.size() - 1;
            }
        }
        mCurrentAdapterIndex = position;
        requestLayout();
        // Before the first layout the width is 0; onLayout scrolls again once the size is known.
        scrollTo(mCurrentBufferIndex * getWidth(), 0);
        notifySwitched();
    }

    private View makeView(int position, boolean addToEnd) {
        // No convert view is passed, so every load inflates a new view.
        View child = mAdapter.getView(position, null, this);
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // Index -1 appends and 0 prepends, keeping the children in the same order as mLoadedViews.
        addViewInLayout(child, addToEnd ? -1 : 0, params, true);
        return child;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is made exactly as wide as the flow. The row is therefore width times
            // child count long, and screen n starts at n * width.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                            ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (View child : mLoadedViews) {
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // Skips the reset while a snap is animating, so a layout pass does not jump the animation
        // to its end.
        if (mScroller.isFinished()) {
            scrollTo(mCurrentBufferIndex * (r - l), 0);
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastMotionX = mDownX;
                // A touch that lands during a running snap is taken at once, so the user can catch
                // the moving row.
                mDragging = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                // Takes the gesture only once it has moved past the touch slop and is more
                // horizontal than vertical. The ViewPager is then told not to intercept the rest
                // of it.
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    mLastMotionX = ev.getX();
                    if (mViewPager != null) {
                        mViewPager.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            default:
                // Up and cancel end the drag.
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With nothing loaded the gesture is not consumed.
        if (mAdapter == null || getChildCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastMotionX = ev.getX();
                // The auto-flow timer pauses while the finger is down and restarts on release when
                // auto flow is on.
                mHandler.removeCallbacks(mAutoFlowRunnable);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive delta, which scrolls the row to the right.
                int delta = (int) (mLastMotionX - ev.getX());
                mLastMotionX = ev.getX();
                // Clamps the scroll to the loaded views, so a drag cannot pass the first or last
                // one.
                int max = (getChildCount() - 1) * getWidth();
                int target = Math.max(0, Math.min(max, getScrollX() + delta));
                scrollTo(target, 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) mVelocityTracker.getXVelocity();
                // Velocity is in pixels per second. A fast fling to the right goes back one view,
                // a fast fling to the left goes forward one, and anything slower settles on the
                // nearest view.
                if (velocity > SNAP_VELOCITY && mCurrentBufferIndex > 0) {
                    snapToScreen(mCurrentBufferIndex - 1);
                } else if (velocity < -SNAP_VELOCITY && mCurrentBufferIndex < getChildCount() - 1) {
                    snapToScreen(mCurrentBufferIndex + 1);
                } else {
                    // Nearest view: with width 1000 and scrollX 1400, (1400 + 500) / 1000 = 1.
                    snapToScreen((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (mAutoFlow) {
                    mHandler.removeCallbacks(mAutoFlowRunnable);
                    mHandler.postDelayed(mAutoFlowRunnable, mTimeSpan);
                }
                return true;
            default:
                return true;
        }
    }

    private void snapToScreen(int which) {
        // Clamps to the loaded children, so a switch moves at most mSideBuffer views.
        which = Math.max(0, Math.min(which, getChildCount() - 1));
        mNextScreen = which;
        int dx = which * getWidth() - getScrollX();
        // Duration grows with distance, capped at 600 ms: 300 px takes 400 ms.
        mScroller.startScroll(getScrollX(), 0, dx, 0, Math.min(600, Math.abs(dx) + 100));
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Advances the running snap one frame and asks for another draw until the Scroller
        // finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        } else if (mNextScreen != -1) {
            int direction = mNextScreen - mCurrentBufferIndex;
            mNextScreen = -1;
            if (direction != 0) {
                postViewSwitched(direction);
            }
        }
    }

    /** Moves the window of loaded views after a switch of one or more views. */
    private void postViewSwitched(int direction) {
        mCurrentAdapterIndex += direction;
        mCurrentBufferIndex += direction;
        int count = mAdapter.getCount();
        // Drops views beyond mSideBuffer on the left; each removal shifts the current view one
        // place left in the list.
        while (mCurrentBufferIndex > mSideBuffer) {
            View first = mLoadedViews.removeFirst();
            removeViewInLayout(first);
            mCurrentBufferIndex--;
        }
        // Drops views beyond mSideBuffer on the right.
        while (mLoadedViews.size() - 1 - mCurrentBufferIndex > mSideBuffer) {
            View last = mLoadedViews.removeLast();
            removeViewInLayout(last);
        }
        int firstPosition = mCurrentAdapterIndex - mCurrentBufferIndex;
        // Refills the left side down to adapter position 0. With a side buffer of 2, moving from
        // position 2 to 3 drops position 0 and then appends position 5 if it exists.
        while (firstPosition > 0 && mCurrentBufferIndex < mSideBuffer) {
            firstPosition--;
            mLoadedViews.addFirst(makeView(firstPosition, false));
            mCurrentBufferIndex++;
        }
        int lastPosition = firstPosition + mLoadedViews.size() - 1;
        while (lastPosition < count - 1 && mLoadedViews.size() - 1 - mCurrentBufferIndex < mSideBuffer) {
            lastPosition++;
            mLoadedViews.addLast(makeView(lastPosition, true));
        }
        requestLayout();
        // Rescrolls because the list indices shifted, so the same view stays on screen.
        scrollTo(mCurrentBufferIndex * getWidth(), 0);
        notifySwitched();
    }

    private void notifySwitched() {
        View current = getSelectedView();
        // The listener needs a view, but the indicator is always told, so its dot follows the
        // position.
        if (mViewSwitchListener != null && current != null) {
            mViewSwitchListener.onSwitched(current, mCurrentAdapterIndex);
        }
        if (mIndicator != null) {
            mIndicator.onSwitched(current, mCurrentAdapterIndex);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached flow stops ticking, but mAutoFlow stays set.
        mHandler.removeCallbacks(mAutoFlowRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the timer on reattach when auto flow was on.
        if (mAutoFlow) {
            mHandler.removeCallbacks(mAutoFlowRunnable);
            mHandler.postDelayed(mAutoFlowRunnable, mTimeSpan);
        }
    }
}
