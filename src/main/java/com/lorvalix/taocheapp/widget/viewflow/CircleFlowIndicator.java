/*
 * Draws a centered row of dots for a ViewFlow, filling the dot of the current position. The flow
 * passes itself through setViewFlow and reports each switch through onSwitched, which stores the
 * position and triggers a new measure and draw. The dot count is recomputed on every measure and
 * draw from the flow's adapter count and side buffer.
 */
package com.lorvalix.taocheapp.widget.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dots under a {@link ViewFlow}, the current one filled. There is one dot per item: the flow's
 * side buffer (which the callers set to the number of items; the adapter may repeat them), or the
 * adapter's count when smaller.
 */
public class CircleFlowIndicator extends View {
    private ViewFlow mViewFlow;
    private int mCurrent;
    private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpacing;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Radius and gap are given in dp and converted to pixels with the screen density.
        mRadius = 3 * density;
        mSpacing = 6 * density;
        mActivePaint.setColor(Color.WHITE);
        mInactivePaint.setColor(Color.argb(120, 255, 255, 255));
    }

    public void setViewFlow(ViewFlow viewFlow) {
        mViewFlow = viewFlow;
        requestLayout();
        invalidate();
    }

    public void onSwitched(View view, int position) {
        mCurrent = position;
        requestLayout();
        invalidate();
    }

    private int getDotCount() {
        if (mViewFlow == null) {
            return 0;
        }
        // For example, 10 adapter views with a side buffer of 5 give 5 dots. Without a flow there
        // are none.
        return Math.min(mViewFlow.getViewsCount(), mViewFlow.getSideBuffer());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At least one dot's size is reserved, so an empty indicator still measures one dot high
        // and wide.
        int count = Math.max(1, getDotCount());
        // Three dots at radius 3 dp and spacing 6 dp need 3*6 + 2*6 = 30 dp plus padding.
        int width = (int) (count * 2 * mRadius + (count - 1) * mSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getDotCount();
        if (count <= 0) {
            return;
        }
        float total = count * 2 * mRadius + (count - 1) * mSpacing;
        // Centres the row horizontally; x is the centre of the first dot.
        float x = (getWidth() - total) / 2 + mRadius;
        float y = getHeight() / 2f;
        // Maps the position onto the dots, so with 4 dots position 6 fills the third dot.
        int active = mCurrent % count;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, mRadius, i == active ? mActivePaint : mInactivePaint);
            x += 2 * mRadius + mSpacing;
        }
    }
}
