/*
 * Draws a circular progress ring with an arrow icon at its centre. setProgress clamps the value to
 * 0–100 and redraws. onDraw splits the ring into a filled arc for the progress and an unfilled arc
 * for the rest, both starting at the top. When progress reaches 100 the icon changes and a
 * ValueAnimator turns the arrow from 0 to 180 degrees; dropping below 100 turns it back, and
 * mIsArrowRotated makes each change animate only once. onSizeChanged fixes the ring bounds, and
 * onMeasure falls back to a 56-pixel size when the layout gives no exact size.
 */
package com.lorvalix.taocheapp.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorvalix.taocheapp.R;

/**
 * @项目名：TaoCheApp
 * @包名：com.lorvalix.taocheapp.widget
 * @描述：带箭头的进度view
 */
public class ArrowProgressView extends View {
    private Paint mInsideCirclePaint = null;        //画笔
    private Paint mOutsideCirclePaint = null;       //画笔
    private Paint mArrowBitmapPaint = null;         //画笔
    private RectF mCircleRectF = new RectF();       //矩形
    /**
     * Stroke width in pixels, shared by both ring paints and by onSizeChanged, which insets the
     * ring by half of it.
     */
    private int mCircleWidth = 3;                   //笔的粗细
    private int mCurrentProgress = 0;               //当前进度
    private int mArrowIconRes = R.drawable.ic_arrow_load_more_gray; //箭头图标
    private ValueAnimator mValueAnimator = null;    //属性动画
    /**
     * Arrow angle in degrees. Only the animator's update listener writes it, and drawArrowBitmap
     * applies it.
     */
    private int mArrowRotateAngel = 0;              //箭头旋转角度
    /**
     * Set once the arrow has been turned to 180 for full progress. It keeps setProgress from
     * restarting the same rotation on every call at 100.
     */
    private boolean mIsArrowRotated = false;        //是否旋转过了

    private static final int MAX_PROGRESS = 100;    //最大进度
    private static final int MIN_PROGRESS = 0;      //最小进度
    /**
     * Fallback size in pixels, not dp, because it goes straight to setMeasuredDimension.
     */
    private static final int MIN_SIZE = 56;

    //---------------------------------------------------------------------------------------------
    public ArrowProgressView(Context context) {
        this(context, null);
    }

    public ArrowProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        //内圈画笔
        mInsideCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInsideCirclePaint.setColor(Color.parseColor("#666666"));
        mInsideCirclePaint.setStyle(Paint.Style.STROKE);
        mInsideCirclePaint.setStrokeWidth(mCircleWidth);
        mInsideCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        mInsideCirclePaint.setStrokeJoin(Paint.Join.ROUND);

        //外圈画笔
        mOutsideCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOutsideCirclePaint.setColor(Color.parseColor("#FF6D02"));
        mOutsideCirclePaint.setStyle(Paint.Style.STROKE);
        mOutsideCirclePaint.setStrokeWidth(mCircleWidth);
        mOutsideCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        mOutsideCirclePaint.setStrokeJoin(Paint.Join.ROUND);

        //箭头icon画笔
        mArrowBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArrowBitmapPaint.setDither(true);
        mArrowBitmapPaint.setFilterBitmap(true);
    }

    /**
     * 在宽高改变时触发。我们在这个方法中定义圈圈的大小
     *
     * @param w 宽
     * @param h 高
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float halfWidth = mCircleWidth / 2.0F;
        // Insetting by half the stroke keeps the whole stroke inside the view. With width 3 and a
        // 56 by 56 view, the ring rect runs from 1.5 to 54.5 on both axes.
        mCircleRectF.set(halfWidth, halfWidth, w - halfWidth, h - halfWidth);
    }

    /**
     * 测量方法。xml布局中沒有指定宽高的时候使用默认大小
     *
     * @param widthMeasureSpec  宽
     * @param heightMeasureSpec 高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // UNSPECIFIED takes 56, AT_MOST takes the smaller of the limit and 56, and EXACTLY keeps
        // the given size. For example, wrap_content inside a 200-pixel parent arrives as AT_MOST
        // 200 and measures 56.
        switch (widthMode) {
            case MeasureSpec.UNSPECIFIED:
                wSpecSize = MIN_SIZE;
                break;
            case MeasureSpec.AT_MOST:
                wSpecSize = Math.min(wSpecSize, MIN_SIZE);
                break;
            default:
                break;
        }
        switch (heightMode) {
            case MeasureSpec.UNSPECIFIED:
                hSpecSize = MIN_SIZE;
                break;
            case MeasureSpec.AT_MOST:
                hSpecSize = Math.min(hSpecSize, MIN_SIZE);
                break;
            default:
                break;
        }
        setMeasuredDimension(wSpecSize, hSpecSize);
    }

    /**
     * 在这个里面进行绘图
     *
     * @param canvas 画板
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //1.去除锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        //2.绘制圈圈
        canvas.save();
        // Arcs start at the 3 o'clock position, so turning the canvas -90 degrees about the centre
        // makes angle 0 the top of the ring. restore() follows so the arrow is not tilted by this
        // turn.
        canvas.rotate(-90, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        drawInsideCircle(canvas);
        drawOutsideCircle(canvas);
        canvas.restore();

        //3.绘制箭头
        drawArrowBitmap(canvas);
    }

    /**
     * 绘制内圈
     *
     * @param canvas 画板
     */
    private void drawInsideCircle(Canvas canvas) {
        // Draws the unfilled part from the progress angle round to a full turn. At progress 25 the
        // angle is 90, so this arc spans 90 to 360 and the outside paint covers 0 to 90.
        int angel = (int) ((mCurrentProgress / 100f) * 360);
        canvas.drawArc(mCircleRectF, angel, 360 - angel, false, mInsideCirclePaint);
    }

    /**
     * 绘制外圈
     *
     * @param canvas 画板
     */
    private void drawOutsideCircle(Canvas canvas) {
        int angel = (int) ((mCurrentProgress / 100f) * 360);
        canvas.drawArc(mCircleRectF, 0, angel, false, mOutsideCirclePaint);
    }

    /**
     * 绘制箭头资源
     *
     * @param canvas 画板
     */
    private void drawArrowBitmap(Canvas canvas) {
        // Turns the icon about the view centre by the animated angle. The turn is not wrapped in
        // save/restore, and nothing is drawn after it in onDraw.
        canvas.rotate( mArrowRotateAngel, getMeasuredWidth() / 2, getMeasuredHeight() / 2);

        Bitmap arrowBitmap = BitmapFactory.decodeResource(getResources(), mArrowIconRes);
        // Offsets the bitmap by half its size so that its centre sits on the view centre.
        canvas.drawBitmap(arrowBitmap,
                getMeasuredWidth() / 2 - arrowBitmap.getWidth() / 2,
                getMeasuredHeight() / 2 - arrowBitmap.getHeight() / 2,
                mArrowBitmapPaint);
    }

    /**
     * 设置当前进度
     *
     * @param progress 当前进度
     */
    public void setProgress(int progress) {
        // Clamps into 0–100, so -5 becomes 0 and 150 becomes 100.
        progress = progress < MIN_PROGRESS ? MIN_PROGRESS : progress;
        mCurrentProgress = progress > MAX_PROGRESS ? MAX_PROGRESS : progress;

        // Only the exact maximum flips the arrow up. A repeated call at 100 after the flip does
        // nothing, not even a redraw.
        if (mCurrentProgress == MAX_PROGRESS) {
            //需要箭头向上
            if (mIsArrowRotated == false) {
                mArrowIconRes = R.drawable.ic_arrow_load_more_orange;

                //第一次走动画的时候，需要cancel再开始
                if (mValueAnimator != null) {
                    // Stops a rotation still running the other way before the new range starts.
                    mValueAnimator.cancel();
                }

                //开始旋转
                startRotateAnimation(0, 180);

                mIsArrowRotated = true;
            }
        } else {
            //需要箭头向下
            if (mIsArrowRotated) {
                mArrowIconRes = R.drawable.ic_arrow_load_more_gray;

                //第一次走动画的时候，需要cancel再开始
                if (mValueAnimator != null) {
                    mValueAnimator.cancel();
                }

                //开始旋转
                startRotateAnimation(mArrowRotateAngel, 0);

                mIsArrowRotated = false;
            } else {
                // The rotation state has not changed, so only the arcs need redrawing. When an
                // animation does start, its update listener triggers the redraws instead.
                invalidate();
            }
        }
    }

    /**
     * 设置箭头旋转动画
     */
    private void startRotateAnimation(int startAngel, int endAngel) {
        //1.如果属性动画了null，要初始化一下
        if (mValueAnimator == null) {
            // Created once and reused. Later calls only replace its value range, so the single
            // listener stays attached.
            mValueAnimator = new ValueAnimator();
            // Duration is in milliseconds, so the turn finishes almost at once.
            mValueAnimator.setDuration(10);
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    //2.改变角度数值，并重绘
                    mArrowRotateAngel = Integer.parseInt(animation.getAnimatedValue().toString());
                    invalidate();
                }
            });
        }

        //3.设置图案旋转动画
        mValueAnimator.setIntValues(startAngel, endAngel);

        //4.开始
        mValueAnimator.start();
    }
}
