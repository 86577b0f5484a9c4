/*
 * Sets the height from the measured width and the drawable's aspect ratio once setDraw(true) is
 * called; otherwise it measures as a plain ImageView.
 */
package com.lorvalix.taocheapp.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that, once setDraw(true), is as tall as its width times the picture's aspect. */
public class ScaleImageView extends ImageView {
    private boolean mDraw;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDraw(boolean draw) {
        mDraw = draw;
        // Layout is requested so the new mode takes effect without waiting for another change.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // A drawable with no intrinsic width (0 or less) falls back to normal measuring, which
        // also avoids dividing by zero.
        if (mDraw && drawable != null && drawable.getIntrinsicWidth() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Width 1080 and an 800 by 600 picture give 1080 * 600 / 800 = 810.
            int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
