/*
 * Draws a filled circle one sixth of the view width in radius, plus three stroked rings that grow
 * from that circle to the view's edge while fading, each ring offset by a third of the cycle.
 * startRippleAnimationForLocation centres the view horizontally over an anchor and starts one
 * endlessly repeating animator set per ring, keeping the sets in a list. Setting visibility to
 * GONE or detaching the view cancels them and allows a new start.
 */
package com.lorvalix.taocheapp.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorvalix.taocheapp.R;

import java.util.ArrayList;
import java.util.List;

public class RippleView extends View {
    private Paint mCirclePaint;
    private static final int RIPPLE_COUNT = 3;
    /**
     * Per-ring radius and alpha, indexed by ring and written by that ring's animators; both start
     * at 0, so a ring that has not started draws nothing visible.
     */
    private float[] mRippleRadius = new float[RIPPLE_COUNT];
    private int[] mAlphas = new int[RIPPLE_COUNT];
    private static final int RIPPLE_DURATION = 600;
    /**
     * Blocks a second round of ring animators while one runs; only cancelRipples resets it.
     */
    private boolean mIsAnimating = false;
    private List<AnimatorSet> mAnimatorSetList = new ArrayList<>();

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStrokeWidth(2.0f);
        mCirclePaint.setColor(getResources().getColor(R.color.orange4));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawInsideCircle(canvas);
        drawRipple(canvas);
    }

    private void drawInsideCircle(Canvas canvas) {
        mCirclePaint.setAlpha(214);
        mCirclePaint.setStyle(Paint.Style.FILL);
        // Radius width/6 is also where every ring starts, so the rings appear to grow out of this
        // circle's edge.
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, getWidth() / 6.0f, mCirclePaint);
    }

    private void drawRipple(Canvas canvas) {
        mCirclePaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            mCirclePaint.setAlpha(mAlphas[i]);
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, mRippleRadius[i], mCirclePaint);
        }
    }

    public void startRippleAnimationForLocation(final View anchor) {
        if (!mIsAnimating) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsAnimating = true;
                    // Centres this view over the anchor: an anchor at x 100 and 60 wide, with this
                    // view 120 wide, gives x 70.
                    setX(anchor.getX() + (anchor.getWidth() - getWidth()) / 2.0f);
                    for (int i = 0; i < RIPPLE_COUNT; i++) {
                        startAnimation(mRippleRadius, i);
                    }
                    RippleView.this.setVisibility(VISIBLE);
                }
            }, 150);
        }
    }

    private void startAnimation(final float[] array, final int i) {
        ValueAnimator radiusAnimator = ValueAnimator.ofFloat(getWidth() / 6.0f, getWidth() / 2.0f);
        radiusAnimator.setRepeatCount(ValueAnimator.INFINITE);
        radiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                array[i] = Float.parseFloat(animation.getAnimatedValue().toString());
                invalidate();
            }
        });

        ValueAnimator alphaAnimator = ValueAnimator.ofInt(214, 0);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // No invalidate here; the radius listener redraws every frame.
                mAlphas[i] = Integer.parseInt(animation.getAnimatedValue().toString());
            }
        });

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(radiusAnimator).with(alphaAnimator);
        // Delays of 0, 600 and 1200 ms spread the rings across the 1800 ms cycle, so a new ring
        // starts every 600 ms.
        animatorSet.setStartDelay(i * RIPPLE_DURATION);
        // The set passes this duration to both child animators.
        animatorSet.setDuration(RIPPLE_DURATION * RIPPLE_COUNT);
        mAnimatorSetList.add(animatorSet);
        animatorSet.start();
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == GONE) {
            cancelRipples();
        }
        super.setVisibility(visibility);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelRipples();
        super.onDetachedFromWindow();
    }

    private void cancelRipples() {
        for (AnimatorSet animatorSet : mAnimatorSetList) {
            if (animatorSet.isStarted()) {
                animatorSet.cancel();
            }
        }
        // Clearing the list and the flag lets a later start create fresh animators.
        mAnimatorSetList.clear();
        mIsAnimating = false;
    }
}
