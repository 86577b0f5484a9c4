/*
 * Scrolls a city background horizontally in an endless loop. Two copies of the same drawable sit
 * side by side, and both are shifted left by mCurrentScrollX. A linear ValueAnimator sweeps that
 * offset from 0 to one drawable width every six seconds, repeats without end, and triggers a
 * redraw on each update. Because the second copy sits exactly one width to the right, the last
 * frame of a sweep matches its first, so the restart shows no jump. The sweep restarts whenever
 * the view size changes, and cancelScrollAnimator stops it.
 */
package com.lorvalix.taocheapp.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lorvalix.taocheapp.R;

/**
 * 智能买车界面滚动背景图
 */

public class CityBackgroundScrollView extends View {
    /**
     * Two instances are loaded so that each can hold its own bounds during a single draw.
     */
    private Drawable mCityDrawableFirst;
    private Drawable mCityDrawableNext;

    private int mCurrentScrollX = 0;

    private ValueAnimator mScrollAnimator = null;

    public CityBackgroundScrollView(Context context) {
        this(context, null);
    }

    public CityBackgroundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mCityDrawableFirst = context.getResources().getDrawable(R.drawable.fuzzy_car_selection_bg_city);
        mCityDrawableNext = context.getResources().getDrawable(R.drawable.fuzzy_car_selection_bg_city);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Sweeps one full drawable width; for example, a width of 720 moves the offset from 0 to
        // 720 and then repeats.
        startScrollAnimator(0, mCityDrawableFirst.getIntrinsicWidth());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores both measure specs: the view is always two drawable widths wide and one drawable
        // high, which is enough for both copies.
        setMeasuredDimension(mCityDrawableFirst.getIntrinsicWidth() * 2, mCityDrawableFirst.getIntrinsicHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int backgroundWidth = mCityDrawableFirst.getIntrinsicWidth();
        int backgroundHeight = mCityDrawableFirst.getIntrinsicHeight();

        // With width 720 and offset 300, the first copy spans -300..420 and the second spans
        // 420..1140.
        mCityDrawableFirst.setBounds(-mCurrentScrollX, 0, backgroundWidth - mCurrentScrollX, backgroundHeight);
        mCityDrawableFirst.draw(canvas);

        mCityDrawableNext.setBounds(backgroundWidth - mCurrentScrollX, 0, backgroundWidth * 2 - mCurrentScrollX, backgroundHeight);
        mCityDrawableNext.draw(canvas);
    }

    public void startScrollAnimator(int start, int end) {
        // The animator is created once and reused; later calls only replace its range.
        if (mScrollAnimator == null) {
            mScrollAnimator = new ValueAnimator();
            mScrollAnimator.setDuration(6000);
            mScrollAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mScrollAnimator.setInterpolator(new LinearInterpolator());
            mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // setIntValues makes the animated value an Integer, so parsing its string form
                    // yields the same int.
                    mCurrentScrollX = Integer.valueOf(animation.getAnimatedValue().toString());
                    // postInvalidate requests a redraw and may be called from any thread.
                    postInvalidate();
                }
            });
        }

        // Cancelling first makes a running sweep restart from the new start value.
        if(mScrollAnimator.isStarted()) {
            mScrollAnimator.cancel();
        }
        mScrollAnimator.setIntValues(start, end);
        mScrollAnimator.start();
    }

    public void cancelScrollAnimator() {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
    }

}
