/*
 * Draws a phone icon that rocks back and forth, plus two copies of a mark image that pulse outward
 * and fade, and drives both with property animators. onSizeChanged allocates two view-sized
 * bitmaps and calls scaleDrawable, which fits both drawables to the view and paints the mark into
 * each bitmap. onDraw then composites the rotated phone and the two bitmaps from fields that
 * animator update listeners keep rewriting. startPhoneAnimation needs the view to have been sized
 * first, because the mark animation reads the mark bounds set during scaling. The rotation set
 * restarts itself after each cycle until cancelPhoneAnimation sets the flag, and each restart also
 * restarts the mark pulses.
 */
package com.lorvalix.taocheapp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.lorvalix.taocheapp.R;

public class PhoneAnimView extends View {

    private Drawable mPhoneDrawable = null;
    private Drawable mPhoneMarkDrawable = null;
    private Bitmap mPhoneMarkBitmap = null;
    private Paint mPhoneMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at 0, so the first mark stays invisible until its first pulse writes a value; the
     * translation and scale fields below are applied in drawPhoneMarkDrawable.
     */
    private int mPhoneMarkAlpha = 0;
    private float mPhoneMarkTranslationX = 0;
    private float mPhoneMarkTranslationY = 0;
    private float mPhoneMarkScaleX = 1.0f;
    private float mPhoneMarkScaleY = 1.0f;
    /**
     * Second copy of the mark, driven by the delayed animator in startPhoneMarkAnimator so that
     * its pulses trail the first copy by 200 ms.
     */
    private Bitmap mPhoneMarkTempBitmap = null;
    private Paint mPhoneMarkTempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPhoneMarkTempAlpha = 0;
    private float mPhoneMarkTempTranslationX = 0;
    private float mPhoneMarkTempTranslationY = 0;
    private float mPhoneMarkTempScaleX = 1.0f;
    private float mPhoneMarkTempScaleY = 1.0f;
    /**
     * Rotation in degrees, written by the three rotation stages and applied around x 0 at the
     * phone's bottom edge.
     */
    private float mPhoneRotateValue = 0;
    /**
     * Side length used when the parent does not force a size. The field initialiser runs after the
     * View constructor, so getResources is already available to dp2px.
     */
    private int mMinWidth = (int) dp2px(20);
    /**
     * Checked only when a rotation cycle ends, so cancelling lets the running cycle finish.
     */
    private boolean isCancel = false;

    public PhoneAnimView(Context context) {
        this(context, null);
    }

    public PhoneAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mPhoneDrawable = context.getResources().getDrawable(R.drawable.car_detail_phone_anim);
        mPhoneMarkDrawable = context.getResources().getDrawable(R.drawable.car_detail_phone_mark1);

        mPhoneMarkPaint.setFilterBitmap(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both bitmaps match the view size so the mark can be painted at its bounds inside them.
        // They are rebuilt on every size change, and scaleDrawable must run after this because it
        // paints into them.
        mPhoneMarkBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        mPhoneMarkTempBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        scaleDrawable();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec is read and the result is used for both sides, so the view is always
        // square. Example at density 2, where mMinWidth is 40 px: AT_MOST 100 gives 40, AT_MOST 30
        // gives 30, EXACTLY 100 gives 100, UNSPECIFIED gives 40.
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        int result = mMinWidth;
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = mMinWidth;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(mMinWidth, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                break;
        }

        setMeasuredDimension(result, result);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing order sets the stacking: the phone goes first, then both marks on top of it.
        drawPhoneDrawable(canvas);
        drawPhoneMarkDrawable(canvas);
        drawPhoneMarkTempDrawable(canvas);
    }

    private void drawPhoneDrawable(Canvas canvas) {
        // The offscreen layer confines the rotation to the phone; restoreToCount drops the
        // transform so the marks are drawn unrotated.
        int layerId = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);

        canvas.rotate(mPhoneRotateValue, 0, mPhoneDrawable.getBounds().bottom);
        mPhoneDrawable.draw(canvas);

        canvas.restoreToCount(layerId);
    }

    private void drawPhoneMarkDrawable(Canvas canvas) {
        int layerId = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // Scaling about the view centre grows the mark by up to 1.5 while the translation pushes
        // it up and to the right.
        canvas.scale(mPhoneMarkScaleX, mPhoneMarkScaleY, getWidth() / 2.0f, getHeight() / 2.0f);
        int left = mPhoneMarkDrawable.getBounds().right;
        int top = mPhoneMarkDrawable.getBounds().bottom;
        // Offsets the whole bitmap, with the mark already drawn at its bounds inside it. Example:
        // a right edge of 15, a bottom of 23 and a width of 60 give x = 7.5 + 30 - 17.25 = 20.25
        // and y = 17.25 before translation.
        float centerX = left / 2.0f + getWidth() / 2.0f - top * 3 / 4.0f + mPhoneMarkTranslationX;
        float centerY = top * 3 / 4.0f + mPhoneMarkTranslationY;
        mPhoneMarkPaint.setAlpha(mPhoneMarkAlpha);
        canvas.drawBitmap(mPhoneMarkBitmap, centerX, centerY, mPhoneMarkPaint);

        // 最后一步，恢复画布
        canvas.restoreToCount(layerId);
    }

    private void drawPhoneMarkTempDrawable(Canvas canvas) {
        int layerId = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // Uses the same placement as drawPhoneMarkDrawable but reads the Temp fields, so the two
        // copies can be at different points in their pulses.
        canvas.scale(mPhoneMarkTempScaleX, mPhoneMarkTempScaleY, getWidth() / 2.0f, getHeight() / 2.0f);
        int left = mPhoneMarkDrawable.getBounds().right;
        int top = mPhoneMarkDrawable.getBounds().bottom;
        float centerX = left / 2.0f + getWidth() / 2.0f - top * 3 / 4.0f + mPhoneMarkTempTranslationX;
        float centerY = top * 3 / 4.0f + mPhoneMarkTempTranslationY;
        mPhoneMarkTempPaint.setAlpha(mPhoneMarkTempAlpha);
        canvas.drawBitmap(mPhoneMarkTempBitmap, centerX, centerY, mPhoneMarkTempPaint);

        // 最后一步，恢复画布
        canvas.restoreToCount(layerId);
    }

    /**
     * Fits the phone inside the view while keeping its aspect ratio, sizes the mark with the same
     * factor, and paints the mark into both bitmaps made in onSizeChanged.
     */
    private void scaleDrawable() {
        float width = getWidth() * 1.0f;
        float height = getHeight() * 1.0f;
        int phoneWidth = mPhoneDrawable.getIntrinsicWidth();
        int phoneHeight = mPhoneDrawable.getIntrinsicHeight();

        // 缩放手机图片
        float scale = Math.min(width / phoneWidth, height / phoneHeight);
        // The inset scales with the phone. Example: a 60x60 view, a 30x40 phone and density 2 give
        // scale = min(2, 1.5) = 1.5, padding = 10 * 1.5 = 15, and bounds 15, 15, 30, 45.
        int padding = (int) (dp2px(5) * scale);
        mPhoneDrawable.setBounds(padding, padding, (int) (phoneWidth * scale) - padding, (int) (phoneHeight * scale) - padding);

        // 缩放标记图片
        int phoneMarkWidth = mPhoneMarkDrawable.getIntrinsicWidth();
        int phoneMarkHeight = mPhoneMarkDrawable.getIntrinsicHeight();
        // scale2 only shrinks the inset by the mark-to-phone size ratio; the mark bounds still use
        // the phone factor scale. Continuing the example with a 15x20 mark: scale2 is 0.5, padding
        // is 7, and the bounds are 7, 7, 15, 23.
        float scale2 = Math.min(phoneMarkWidth * 1.0f / phoneWidth, phoneMarkHeight * 1.0f / phoneHeight);
        padding = (int) (scale2 * padding);
        mPhoneMarkDrawable.setBounds(padding, padding, (int) (phoneMarkWidth * scale) - padding, (int) (phoneMarkHeight * scale) - padding);

        // 生成标记图片的Bitmap
        Canvas canvas = new Canvas(mPhoneMarkBitmap);
        mPhoneMarkDrawable.draw(canvas);

        // 生成标记图片的Bitmap
        canvas = new Canvas(mPhoneMarkTempBitmap);
        // Both bitmaps get identical content; only the paint fields read at draw time tell them
        // apart.
        mPhoneMarkDrawable.draw(canvas);
    }

    public void startPhoneAnimation() {
        // Reset so that a start after a cancel loops again.
        isCancel = false;
        // Posted so the animators are built after the current call returns; the mark animator
        // reads bounds that scaleDrawable must already have set.
        post(new Runnable() {
            @Override
            public void run() {
                startPhoneRotateAnimator();
            }
        });
    }

    public void cancelPhoneAnimation() {
        // Does not stop any running animator. It only keeps rotateSet from restarting when its
        // current cycle ends, so the mark pulses stop after their current run.
        isCancel = true;
    }

    private void startPhoneRotateAnimator() {
        final AnimatorSet markSet = startPhoneMarkAnimator();
        // 第一次旋转
        final ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(-1, 8, -3);
        valueAnimator1.setInterpolator(new FastOutSlowInInterpolator());
        valueAnimator1.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Fires each time this stage starts, so every cycle of rotateSet also restarts the
                // mark pulses.
                markSet.start();
            }
        });
        valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhoneRotateValue = Float.valueOf(animation.getAnimatedValue().toString());
                PhoneAnimView.this.invalidate();
            }
        });
        valueAnimator1.setDuration(1000);

        ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(-3, 8, -3);
        // Two repeats make three plays, 3000 ms of rocking between -3 and 8 degrees, so one cycle
        // of the set lasts 5000 ms plus the delay.
        valueAnimator2.setRepeatCount(2);
        valueAnimator2.setInterpolator(new FastOutSlowInInterpolator());
        valueAnimator2.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhoneRotateValue = Float.valueOf(animation.getAnimatedValue().toString());
                PhoneAnimView.this.invalidate();
            }
        });
        valueAnimator2.setDuration(1000);

        ValueAnimator valueAnimator3 = ValueAnimator.ofFloat(-3, 5, -1);
        valueAnimator3.setInterpolator(new FastOutSlowInInterpolator());
        valueAnimator3.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhoneRotateValue = Float.valueOf(animation.getAnimatedValue().toString());
                PhoneAnimView.this.invalidate();
            }
        });
        valueAnimator3.setDuration(1000);

        final AnimatorSet rotateSet = new AnimatorSet();
        // The delay applies again on each restart from the end listener, leaving a 2000 ms pause
        // between cycles.
        rotateSet.setStartDelay(2000);
        rotateSet.play(valueAnimator2).after(valueAnimator1).before(valueAnimator3);
        rotateSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isCancel) {
                    return;
                }
                // Restarting from onAnimationEnd loops the set until isCancel is set.
                rotateSet.start();
            }
        });
        rotateSet.start();
    }

    private AnimatorSet startPhoneMarkAnimator() {
        // The keyframes are evenly spaced, so alpha falls from 255 to 210 over the first 80% of
        // each pulse and then to 0 in the last fifth.
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofInt("alpha", 255, 240, 230, 220, 210, 0);
        // A quarter of the mark's bottom edge sets how far it drifts; for example, a bottom of 23
        // gives 5.75 px right and 5.75 px up over each pulse.
        float top = mPhoneMarkDrawable.getBounds().bottom / 4.0f;
        PropertyValuesHolder translationXHolder = PropertyValuesHolder.ofFloat("translationX", 0.0f, top);
        PropertyValuesHolder translationYHolder = PropertyValuesHolder.ofFloat("translationY", 0.0f, -top);
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.5f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.5f);

        ValueAnimator valueAnimator1 = ValueAnimator.ofPropertyValuesHolder(alphaHolder, translationXHolder, translationYHolder,
                scaleXHolder, scaleYHolder);
        valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhoneMarkAlpha = Integer.parseInt(animation.getAnimatedValue("alpha").toString());
                mPhoneMarkTranslationX = Float.parseFloat(animation.getAnimatedValue("translationX").toString());
                mPhoneMarkTranslationY = Float.parseFloat(animation.getAnimatedValue("translationY").toString());
                mPhoneMarkScaleX = Float.parseFloat(animation.getAnimatedValue("scaleX").toString());
                mPhoneMarkScaleY = Float.parseFloat(animation.getAnimatedValue("scaleY").toString());
                PhoneAnimView.this.invalidate();
            }
        });
        valueAnimator1.setDuration(400);
        // Five repeats give six 400 ms pulses, 2400 ms in all.
        valueAnimator1.setRepeatCount(5);

        ValueAnimator valueAnimator2 = ValueAnimator.ofPropertyValuesHolder(alphaHolder, translationXHolder, translationYHolder,
                scaleXHolder, scaleYHolder);
        valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhoneMarkTempAlpha = Integer.parseInt(animation.getAnimatedValue("alpha").toString());
                mPhoneMarkTempTranslationX = Float.parseFloat(animation.getAnimatedValue("translationX").toString());
                mPhoneMarkTempTranslationY = Float.parseFloat(animation.getAnimatedValue("translationY").toString());
                mPhoneMarkTempScaleX = Float.parseFloat(animation.getAnimatedValue("scaleX").toString());
                mPhoneMarkTempScaleY = Float.parseFloat(animation.getAnimatedValue("scaleY").toString());
                PhoneAnimView.this.invalidate();
            }
        });
        valueAnimator2.setDuration(400);
        // Starting 200 ms late, half a pulse, puts the second copy midway through its pulse each
        // time the first copy restarts.
        valueAnimator2.setStartDelay(200);
        valueAnimator2.setRepeatCount(5);

        AnimatorSet set = new AnimatorSet();
        // Returned unstarted; stage 1 of the rotation starts it.
        set.play(valueAnimator1).with(valueAnimator2);
        return set;
    }

    private float dp2px(float dpValue) {
        // Converts dp to pixels with the display density; at density 2, 5 dp is 10 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }
}
