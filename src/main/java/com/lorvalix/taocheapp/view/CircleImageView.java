/*
 * Draws the image view's drawable clipped to a circle. onDraw opens an offscreen layer the size of
 * the view and draws the drawable scaled so that its shorter side matches the view width. It then
 * paints a cached black circle mask over the layer with DST_IN, so drawable pixels keep their
 * alpha only under the circle. Restoring the layer composites the result onto the view. The mask
 * bitmap is built lazily and reused until it is recycled, and the shared paint is reset before
 * every mask draw.
 */
package com.lorvalix.taocheapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形ImageView
 */

public class CircleImageView extends ImageView {
    /**
     * Passed to saveLayer so that restoring the layer also restores the full canvas state.
     */
    private static final int LAYER_FLAGS = Canvas.ALL_SAVE_FLAG;

    /**
     * DST_IN keeps destination pixels only where the source, here the mask, is opaque.
     */
    private Xfermode mXfermode = null;
    private Paint mBitmapPaint = null;
    private Bitmap mMaskBitmap = null;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        //模式图像混合
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        //初始化画笔
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //构建离屏绘制区域
        int sc = canvas.saveLayer(new RectF(new Rect(0, 0, getWidth(), getHeight())), null, LAYER_FLAGS);

        // When there is no drawable, nothing is drawn.
        Drawable  localDrawable = getDrawable();
        if (localDrawable != null) {
            scaleDrawable(localDrawable);
            localDrawable.draw(canvas);

            // Built on first draw and rebuilt only after recycling, so it keeps the view size it
            // had when it was created.
            if (mMaskBitmap == null || mMaskBitmap.isRecycled()) {
                mMaskBitmap = getMaskBitmap();
            }

            // Reset clears earlier paint state before filtering is turned off and the DST_IN mode
            // is set.
            mBitmapPaint.reset();
            mBitmapPaint.setFilterBitmap(false);
            mBitmapPaint.setXfermode(mXfermode);
            canvas.drawBitmap(mMaskBitmap, 0, 0, mBitmapPaint);
            //在离屏区域进行合并
            canvas.restoreToCount(sc);
        }
    }

    /**
     * 设置图像的缩放比
     */
    private void scaleDrawable(Drawable paramDrawable) {
        if (paramDrawable != null) {
            // The factor makes the shorter intrinsic side equal the view width. For example, a
            // 200x300 drawable in a 100px view gives f = 0.5 and bounds of 100x150; the extra
            // height is then cut away by the mask.
            int i = paramDrawable.getIntrinsicWidth();
            int j = paramDrawable.getIntrinsicHeight();
            //本应用圆角图像宽高一样
            float f = 1.0F * getWidth() / Math.min(i, j);
            paramDrawable.setBounds(0, 0, (int) (i * f), (int) (f * j));
        }
    }

    /**
     * 绘制圆形遮罩Bitmap
     */
    private Bitmap getMaskBitmap() {
        // Opaque black inside the circle and transparent elsewhere.
        Bitmap localBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas localCanvas = new Canvas(localBitmap);
        Paint localPaint = new Paint(1);
        localPaint.setColor(0xFF000000);
        // Centre and radius both come from the width, so on a square view the circle is inscribed:
        // width 120 gives centre (60,60) and radius 60. Flag 1 turns on anti-aliasing.
        localCanvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, localPaint);
        return localBitmap;
    }

    private void initPaint() {
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

}
