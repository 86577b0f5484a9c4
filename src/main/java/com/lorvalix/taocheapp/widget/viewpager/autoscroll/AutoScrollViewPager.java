/*
 * Turns a ViewPager's pages on a repeating Handler timer on the main thread while auto scroll is
 * on. Each tick calls scrollOnce and reposts itself after mInterval. A touch pauses the timer, and
 * lifting the finger restarts the full interval. Detaching from the window removes pending ticks,
 * and reattaching restarts them if auto scroll is still on.
 */
package com.lorvalix.taocheapp.widget.viewpager.autoscroll;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that turns to the next page every interval (ms) while auto scroll is on, pausing
 * while touched. At the last page it goes back to the first when cycling, else it stops.
 */
public class AutoScrollViewPager extends ViewPager {
    private long mInterval = 3000;
    private boolean mCycle = true;
    private boolean mAutoScroll;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // scrollOnce may have stopped auto scroll at the last page, and then this tick is not
            // reposted.
            if (mAutoScroll) {
                mHandler.postDelayed(this, mInterval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void setCycle(boolean cycle) {
        mCycle = cycle;
    }

    public void startAutoScroll() {
        mAutoScroll = true;
        // Removing first keeps a single pending tick, so repeated starts don't speed up the
        // paging.
        mHandler.removeCallbacks(mScrollRunnable);
        mHandler.postDelayed(mScrollRunnable, mInterval);
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        mHandler.removeCallbacks(mScrollRunnable);
    }

    private void scrollOnce() {
        // With no adapter or a single page there is nothing to page to, but the timer keeps
        // ticking.
        if (getAdapter() == null || getAdapter().getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next < getAdapter().getCount()) {
            setCurrentItem(next, true);
        } else if (mCycle) {
            // Wraps back without animation instead of scrolling backwards across every page.
            setCurrentItem(0, false);
        } else {
            // Without cycling, auto scroll ends at the last page.
            stopAutoScroll();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Pauses on touch down so a page doesn't turn under the finger.
            mHandler.removeCallbacks(mScrollRunnable);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mAutoScroll) {
            mHandler.removeCallbacks(mScrollRunnable);
            mHandler.postDelayed(mScrollRunnable, mInterval);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching removes pending ticks but keeps mAutoScroll, so onAttachedToWindow can resume.
        mHandler.removeCallbacks(mScrollRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoScroll) {
            mHandler.removeCallbacks(mScrollRunnable);
            mHandler.postDelayed(mScrollRunnable, mInterval);
        }
    }
}
