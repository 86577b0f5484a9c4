/*
 * Draws a row of evenly spaced circles joined by lines, with a coin label under each.
 * setTreeNodeNum and setSelectIndex store state and invalidate, and onDraw reads both. onMeasure
 * sizes the height from the circle radius and text size and takes the width from the parent.
 */
package com.lorvalix.taocheapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The sign-in row: one node per day joined by a line, each with the coins of that day ("+5")
 * under it; the days up to the selected index (the consecutive sign-ins) are lit.
 */
public class LayoutSignTree extends View {
    private int mNodeNum;
    /**
     * Starts empty so onDraw can check its length before any setter runs. It may be shorter than
     * the node count, and then the later nodes get no label.
     */
    private int[] mCoins = new int[0];
    /**
     * A count of lit nodes, not a position: nodes whose index is below it are lit, so 0 lights
     * none.
     */
    private int mSelectIndex;
    private final Paint mOnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOffPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The circle radius, 6dp converted to pixels.
     */
    private final float mRadius;

    public LayoutSignTree(Context context) {
        this(context, null);
    }

    public LayoutSignTree(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 6 * density;
        mOnPaint.setColor(Color.parseColor("#FF6600"));
        mOnPaint.setStrokeWidth(2 * density);
        mOffPaint.setColor(Color.parseColor("#DDDDDD"));
        mOffPaint.setStrokeWidth(2 * density);
        mTextPaint.setColor(Color.parseColor("#777777"));
        mTextPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Number of days and the coins of each day. */
    public void setTreeNodeNum(int nodeNum, int[] coins) {
        mNodeNum = nodeNum;
        mCoins = coins == null ? new int[0] : coins;
        invalidate();
    }

    /** Days signed in a row: that many nodes are lit. */
    public void setSelectIndex(int selectIndex) {
        mSelectIndex = selectIndex;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One circle diameter plus two text heights. Example: at density 2 and scaled density 2,
        // radius 12 and text size 22 give 24 + 44 = 68 plus padding; resolveSize then applies the
        // parent's limit.
        int height = (int) (mRadius * 2 + mTextPaint.getTextSize() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mNodeNum <= 0) {
            return;
        }
        // Each node gets an equal slot of the inner width and sits at the slot's centre. Example:
        // width 700 with no padding and 7 nodes gives a step of 100 and centres at 50, 150 and so
        // on up to 650.
        float step = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / mNodeNum;
        float y = getPaddingTop() + mRadius;
        for (int i = 0; i < mNodeNum; i++) {
            float x = getPaddingLeft() + step * i + step / 2;
            boolean on = i < mSelectIndex;
            if (i > 0) {
                // The line runs back to the previous centre and uses this node's state, so the
                // segment leading into the first unlit node is drawn unlit.
                canvas.drawLine(x - step, y, x, y, on ? mOnPaint : mOffPaint);
            }
            canvas.drawCircle(x, y, mRadius, on ? mOnPaint : mOffPaint);
            if (i < mCoins.length) {
                // The label's baseline sits 1.4 text sizes below the bottom edge of the circle.
                canvas.drawText("+" + mCoins[i], x, y + mRadius + mTextPaint.getTextSize() * 1.4f, mTextPaint);
            }
        }
    }
}
