/*
 * Fills the view with a semi-transparent black triangle whose apex sits at the top centre and
 * whose base runs along the bottom edge. The path is rebuilt from the current size on every draw.
 */
package com.lorvalix.taocheapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TriangleView extends View {
    private Paint mTrianglePaint = new Paint();
    private Path mTrianglePath = new Path();

    public TriangleView(Context context) {
        this(context, null);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mTrianglePaint.setAntiAlias(true);
        mTrianglePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTrianglePaint.setColor(Color.parseColor("#CC000000"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        mTrianglePath.reset();
        // Integer division rounds the apex down, so a 7 px wide view puts it at x 3.
        mTrianglePath.moveTo(width / 2, 0);
        mTrianglePath.lineTo(width, height);
        mTrianglePath.lineTo(0, height);
        mTrianglePath.close();
        canvas.drawPath(mTrianglePath, mTrianglePaint);
    }
}
