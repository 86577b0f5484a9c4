/*
 * Stretches the header when the content is pulled down at the top and springs it back on release.
 * onTouchEvent turns finger movement into extra header height, setHeaderExtra clamps it and writes
 * it into the header's layout params, and a ValueAnimator returns it to zero. Separately,
 * onScrollChanged forwards each scroll position and an alpha derived from it. setHeaderHeight must
 * be called first; while it is 0 the stretch is off and the alpha is always 255.
 */
package com.lorvalix.taocheapp.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * The car detail's ScrollView. Its content's first child is the header (the picture area, header
 * height given by setHeaderHeight): pulling down at the top stretches it, and it springs back on
 * release. Each scroll goes to the {@link OnMyScrollListener} and, as a fade (0 at the top to 255
 * once the header is scrolled away), to the {@link OnTouchEventMoveListener} (the title bar).
 */
public class PullPushLayout extends ScrollView {

    public interface OnMyScrollListener {
        boolean onScroll(int currentY);
    }

    public interface OnTouchEventMoveListener {
        void onSlide(int alpha);
    }

    /**
     * Largest stretch as a share of the header height: a 400 pixel header grows to at most 600.
     */
    private static final float MAX_STRETCH = 0.5f;

    private int mHeaderHeight;
    private OnMyScrollListener mScrollListener;
    private OnTouchEventMoveListener mMoveListener;
    private float mLastY = -1;
    private ValueAnimator mAnimator;

    public PullPushLayout(Context context) {
        super(context);
    }

    public PullPushLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullPushLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHeaderHeight(int headerHeight) {
        mHeaderHeight = headerHeight;
    }

    public void setOnScrollListener(OnMyScrollListener listener) {
        mScrollListener = listener;
    }

    public void setOnTouchEventMoveListenre(OnTouchEventMoveListener listener) {
        mMoveListener = listener;
        // Reported at once so the listener starts with the current fade rather than waiting for a
        // scroll.
        reportSlide(getScrollY());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScroll(t);
        }
        reportSlide(t);
    }

    private void reportSlide(int scrollY) {
        if (mMoveListener != null) {
            // Header 400 and scrollY 200 give 200 * 255 / 400 = 127; from 400 on it stays 255.
            int alpha = mHeaderHeight <= 0 ? 255 : Math.min(255, Math.max(0, scrollY * 255 / mHeaderHeight));
            mMoveListener.onSlide(alpha);
        }
    }

    private View getHeader() {
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ViewGroup content = (ViewGroup) getChildAt(0);
            return content.getChildCount() > 0 ? content.getChildAt(0) : null;
        }
        return null;
    }

    private void setHeaderExtra(int extra) {
        View header = getHeader();
        if (header == null || mHeaderHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = header.getLayoutParams();
        // The extra is clamped below at 0, so pushing back up never makes the header shorter than
        // its set height.
        params.height = mHeaderHeight + Math.max(0, Math.min((int) (mHeaderHeight * MAX_STRETCH), extra));
        header.setLayoutParams(params);
    }

    private int getHeaderExtra() {
        View header = getHeader();
        return header == null || mHeaderHeight <= 0 ? 0 : Math.max(0, header.getLayoutParams().height - mHeaderHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a spring-back in progress so the finger takes over from the
                // current stretch.
                mLastY = ev.getRawY();
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // -1 marks that no DOWN was seen for this gesture, so the first MOVE starts from
                // here without a jump.
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float dy = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Stretches only at scroll 0 and while pulling down or already stretched; the drag
                // counts half, so 60 pixels of finger add 30, and the event is consumed so the
                // ScrollView does not scroll.
                if (getScrollY() == 0 && (dy > 0 || getHeaderExtra() > 0) && getHeader() != null && mHeaderHeight > 0) {
                    setHeaderExtra((int) (getHeaderExtra() + dy / 2));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (getHeaderExtra() > 0) {
                    // Animates the current extra back to 0 over 250 ms through setHeaderExtra.
                    mAnimator = ValueAnimator.ofInt(getHeaderExtra(), 0);
                    mAnimator.setDuration(250);
                    mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            setHeaderExtra((Integer) animation.getAnimatedValue());
                        }
                    });
                    mAnimator.start();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
