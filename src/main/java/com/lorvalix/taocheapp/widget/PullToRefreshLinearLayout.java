/*
 * Adds a header view above the content with a negative top margin equal to its height, so it
 * starts hidden, and shows it by moving that margin toward 0. onInterceptTouchEvent takes over a
 * downward drag only when the content is at its top and no refresh is running; onTouchEvent then
 * moves the margin and tells the header which stage it is in, and a release at or past 0 starts a
 * refresh. mRefreshing blocks new pulls until doHeadRefreshCompleted closes the header again.
 */
package com.lorvalix.taocheapp.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * A vertical layout with a pull-to-refresh header ({@link HeadView}) above its content (a
 * ScrollView or a list). Pulling down while the content is at its top opens the header; let go
 * once it is fully open and the header stays open while {@link OnHeaderRefreshListener} refreshes,
 * until {@link #doHeadRefreshCompleted()}.
 */
public class PullToRefreshLinearLayout extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshLinearLayout view);
    }

    private HeadView mHeadView;
    private int mHeaderHeight;
    private OnHeaderRefreshListener mListener;
    private boolean mRefreshing;
    private float mDownY;
    private float mLastY;
    private int mTouchSlop;
    private ValueAnimator mAnimator;

    public PullToRefreshLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeadView = new HeadView(context);
        // The header's own height sets both the hidden margin and the point at which a release
        // refreshes.
        mHeaderHeight = mHeadView.mHeight;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
        params.topMargin = -mHeaderHeight;
        // Index 0 puts the header before the content, which isContentAtTop then reads as child 1.
        addView(mHeadView, 0, params);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mListener = listener;
    }

    /** Opens the header as refreshing (without calling the listener). */
    public void doHeadRefreshing() {
        mRefreshing = true;
        mHeadView.headerRefreshing();
        animateTopMargin(0);
    }

    /** Closes the header after a refresh. */
    public void doHeadRefreshCompleted() {
        mRefreshing = false;
        mHeadView.onHeadeRefreshComplete();
        animateTopMargin(-mHeaderHeight);
    }

    private int getTopMargin() {
        return ((LayoutParams) mHeadView.getLayoutParams()).topMargin;
    }

    private void setTopMargin(int margin) {
        LayoutParams params = (LayoutParams) mHeadView.getLayoutParams();
        // Only the lower bound is clamped: the margin can pass 0 when pulled further, but never
        // hides more than the whole header.
        params.topMargin = Math.max(-mHeaderHeight, margin);
        mHeadView.setLayoutParams(params);
    }

    private void animateTopMargin(int margin) {
        // A running animation is cancelled so two animations never write the margin at once.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(getTopMargin(), margin);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setTopMargin((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /** True when the content below the header is scrolled to its top. */
    private boolean isContentAtTop() {
        if (getChildCount() < 2) {
            return true;
        }
        View content = getChildAt(1);
        if (content instanceof AbsListView) {
            AbsListView list = (AbsListView) content;
            // An empty list counts as at the top; otherwise the first item must be the adapter's
            // first and not scrolled past the top padding.
            return list.getChildCount() == 0
                    || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        // Any other content is at its top when its own scroll offset is 0 or less.
        return content.getScrollY() <= 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                mLastY = mDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the DOWN point, so a drag is taken only after it has moved down
                // more than the touch slop.
                float dy = ev.getRawY() - mDownY;
                if (!mRefreshing && dy > mTouchSlop && isContentAtTop()) {
                    // mLastY is reset so onTouchEvent's first MOVE measures from here, without
                    // adding the slop distance.
                    mLastY = ev.getRawY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false during a refresh leaves touches to the content.
        if (mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Finger movement counts half: a 100 pixel drag moves the margin 50.
                setTopMargin((int) (getTopMargin() + dy / 2));
                if (getTopMargin() >= 0) {
                    mHeadView.onReleaseToRefresh();
                } else {
                    mHeadView.onPullToRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // At or past 0 the header is fully open, so release starts the refresh; otherwise
                // it slides back to hidden.
                if (getTopMargin() >= 0) {
                    doHeadRefreshing();
                    if (mListener != null) {
                        mListener.onHeaderRefresh(this);
                    }
                } else {
                    animateTopMargin(-mHeaderHeight);
                }
                return true;
            default:
                return true;
        }
    }
}
