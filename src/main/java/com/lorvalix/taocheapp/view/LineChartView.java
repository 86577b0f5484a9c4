/*
 * Draws a line chart of values sized from the screen. setDatas stores the value strings, the month
 * labels and a current value, and sets the chart box to four fifths of the screen width by 9/40 of
 * its height. onDraw derives the vertical scale from the range spanned by the data and the current
 * value. It then draws a unit caption, the axes and grid, a segment from the y axis to the first
 * point, the connecting segments, a marker with its value at each point, and the month names under
 * their columns. Screen size and density come from getDensity in the constructor. onDraw has no
 * exception handling, so every value and the current value must parse as floats.
 */
package com.lorvalix.taocheapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.ralvadex.commonlib.util.CommonUtil;
import com.lorvalix.taocheapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图表
 */
public class LineChartView extends View {

    public static final int MAX_HEIGHT = 30;
    public static final int PADDING_LEFT = 10; // 单位：dp
    public static final int PADDING_RIGHT = 10; // 单位：dp
    public static final int PADDING_BOTTOM = 10; // 单位：dp
    public static final int PADDING_TOP = 10; // 单位：dp
    private Context mContext;
    public static final int ITEM_WHITH = 30; // 单位：dp
    public static final int ITEM_HEIGHT = 30; // 单位：dp

    public static final int DATA_TEXT_SIZE = 10;
    public static final int LINE_COUNT = 6;

    /**
     * setDatas replaces this default with the size of the data list.
     */
    public int COLUMN_COUINT = 6; // 默认6个月
    /**
     * Number of horizontal grid rows the chart height is divided into.
     */
    public int ROW_COUINT = 5; // 默认5行

    public float mScreenWidth;
    public float mScreenHeight;
    public float mDenisity;


    private List<String> mDatas;
    private List<String> mDateLists;

    private Paint xypaint;
    private Paint mDataPaint;
    private Paint mDatePaint;

    private Paint lineypaint;
    public int START_X = 0;
    public float START_Y = 0.0f;
    private float mChartHeight;
    private float mChartWdith;
    /**
     * Parsed in onDraw and included in the min/max range.
     */
    private String mCurrentValue = "";


    public LineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initData();
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initData();
    }

    /**
     * @param datas 数值
     * @param dateLists 月份
     * @param current 当前数值
     */
    public void setDatas(List<String> datas, List<String> dateLists ,String current) {
        mDatas = datas;
        mDateLists = dateLists;
        COLUMN_COUINT = mDatas.size();

        mCurrentValue = current;
        // On a 1920x1080 screen, the chart box is 432px tall and 864px wide.
        mChartHeight = mScreenHeight * 9 / 40;
        mChartWdith = mScreenWidth * 4 / 5;
    }


    /**
     * Returns the pixel width and height of the text's tight bounds, or zeros for null or empty
     * text.
     */
    private float[] getTextWidthAndHeight(String str , Paint paint) {
        float[] result = {0, 0};//width height
        if (str != null && str.length() > 0) {
            Rect bounds = new Rect();
            paint.getTextBounds(str, 0, str.length(), bounds);
            result[0] = bounds.width();
            result[1] = bounds.height();
        }
        return result;
    }

    private void initData() {

        // Also sets mScreenWidth, which the next line reads.
        mDenisity = getDensity();
        START_X = (int) (mScreenWidth / 10);

        mDatas = new ArrayList<>();
        // TODO 可配置
        //画笔
        xypaint = new Paint();
        xypaint.setColor(getResources().getColor(R.color.gray_1));
        xypaint.setAntiAlias(true);
        lineypaint = new Paint();
        lineypaint.setAntiAlias(true);//去除锯齿
        lineypaint.setStrokeWidth(mDenisity);//线宽
        lineypaint.setColor(getResources().getColor(R.color.gray_1));


        //画笔
        mDataPaint = new Paint();
        mDataPaint.setStrokeWidth(5.0f);
        mDataPaint.setAntiAlias(true);
        mDataPaint.setTextSize(12 * mDenisity);
        mDataPaint.setColor(getResources().getColor(R.color.orange));

        mDatePaint = new Paint();
        mDatePaint.setStrokeWidth(3.0f);
        mDatePaint.setAntiAlias(true);
        mDatePaint.setTextSize(12 * mDenisity);
        mDatePaint.setColor(getResources().getColor(R.color.gray));
    }

    /**
     * The argument is only checked for being non-empty; the values scanned are those in mDatas.
     * Starting from 0 means all-negative data yields 0, and a parse failure returns the maximum
     * found so far.
     */
    private float getMaxData(List<String> list) {
        float result = 0;
        float maxValue = 0;
        try {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < mDatas.size(); i++) {
                    float current = Float.valueOf(mDatas.get(i));
                    if (current > maxValue) {
                        maxValue = current;
                    }
                }
                result = maxValue;
            }
        } catch (Exception ex) {
            result = maxValue;
            ex.printStackTrace();
        }
        return result;
    }
    /**
     * The scan starts at 1000000, so values above that never become the minimum, and an empty list
     * yields 1000000.
     */
    private float getMinData(List<String> list) {
        float result = 1000000;
        float minValue = 1000000;
        try {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < mDatas.size(); i++) {
                    float current = Float.valueOf(mDatas.get(i));
                    if (current < minValue) {
                        minValue = current;
                    }
                }
                result = minValue ;
            }
        } catch (Exception ex) {
            result = minValue;
            ex.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //加载点
        Bitmap bitmap = CommonUtil.drawableToBitmap(getResources().getDrawable(R.drawable.ic_chart_point));
        int roundLength = bitmap.getHeight();

        // Column width; for example, 864px over 6 values gives 144px.
        float itemWidth = mChartWdith / mDatas.size();
        // For example, 432 / 5 = 86.4px per row.
        float rowHeight = mChartHeight / ROW_COUINT;

        // The current value is included in the range so that its segment stays on the same scale.
        float maxValue = Float.valueOf(mCurrentValue) > getMaxData(mDatas) ? Float.valueOf(mCurrentValue): getMaxData(mDatas);
        float minValue = Float.valueOf(mCurrentValue) < getMinData(mDatas) ? Float.valueOf(mCurrentValue): getMinData(mDatas);
        float dataSpan = maxValue - minValue;//最大数与最小数的差
        float showHeight = mChartHeight * 3 / ROW_COUINT;
        // The full value range fills three of the five rows. For example, a range of 10..20 in a
        // 432px chart gives a showHeight of 259.2 and 25.92px per unit. A flat range uses 0.01, so
        // all points sit at one height and there is no division by zero.
        float heightPerUnit = dataSpan == 0 ? 0.01f : showHeight / dataSpan;

        //计算参数
        float unitWidth = CommonUtil.measureText("单位：万元", mDatePaint)[0];
        float unitHeight = CommonUtil.measureText("单位：万元", mDatePaint)[1];


        //画单位
        START_Y = PADDING_TOP * mDenisity + unitHeight;
        // The caption baseline is at the top padding, and START_Y, the top of the plotting area
        // just below it, is recomputed on each draw.
        canvas.drawText("单位：万元", START_X, PADDING_TOP * mDenisity, mDatePaint);
        //画Y轴
        canvas.drawLine(START_X, START_Y,
                START_X, START_Y + mChartHeight + PADDING_TOP, lineypaint);
        //画X轴
        canvas.drawLine(START_X, START_Y + PADDING_TOP + mChartHeight,
                START_X + mChartWdith, START_Y + PADDING_TOP + mChartHeight, lineypaint);
        //画Y轴上的线
        for (int i = 0; i < ROW_COUINT; i++) {
            // Grid lines step up from the x axis one rowHeight at a time; the last one lands on
            // the chart top.
            canvas.drawLine(START_X, START_Y + PADDING_TOP + mChartHeight-(i+1)*rowHeight,
                    START_X + mChartWdith, START_Y + PADDING_TOP + mChartHeight-(i+1)*rowHeight, lineypaint);
        }
        //画X轴上的线
        for (int i = 0; i < mDatas.size(); i++) {
            float startX = START_X + i * itemWidth;
            float startNum = (itemWidth - ITEM_WHITH * mDenisity) / 2;
            startX =  startX + startNum;//画点的初始X
            float endX = startX + ITEM_WHITH * mDenisity;//画点的结束X
            float textWidth = getTextWidthAndHeight(mDatas.get(i) + "万", mDataPaint)[0];
            // Vertical grid line at the right edge of each column.
            canvas.drawLine(START_X + (i+1) * itemWidth, START_Y + PADDING_TOP,
                    START_X + (i+1) * itemWidth, START_Y + PADDING_TOP + mChartHeight, lineypaint);
        }
        //画Y轴线段月上月
        float currentData = Float.valueOf(mCurrentValue);
        // Requires at least one value. The segment starts on the y axis one row below the chart
        // top, lowered by half the scaled difference between the current and first values, and
        // ends exactly at the first point.
        float FirstData = Float.valueOf(mDatas.get(0));
        canvas.drawLine(START_X, START_Y + PADDING_TOP+rowHeight + Math.abs(currentData - FirstData)* heightPerUnit/2 ,
                START_X + itemWidth / 2, START_Y + PADDING_TOP + mChartHeight - rowHeight +  (minValue - FirstData) * heightPerUnit , mDataPaint);

        //画线段
        for(int i =1 ; i < mDatas.size() ; i++) {
            float data = Float.valueOf(mDatas.get(i));
            // Each segment joins the centre of column i-1 to the centre of column i.
            float startX =START_X + 1.0f * itemWidth*i - itemWidth / 2;
            float endX =START_X+ 1.0f * itemWidth*(i + 1) - itemWidth / 2;
            // A point's y lies one row above the x axis, raised by its value minus the minimum,
            // scaled. With the numbers above, value 20 sits 86.4 + 259.2 = 345.6px above the axis.
            float startY = START_Y + mChartHeight -1.0f * rowHeight + PADDING_TOP - (Float.valueOf(mDatas.get(i-1)) - minValue ) * heightPerUnit;//第一个点
            float endY = START_Y + mChartHeight -1.0f * rowHeight + PADDING_TOP - (data - minValue) * heightPerUnit;
            canvas.drawLine(startX, startY, endX, endY,  mDataPaint);
        }


        //画点
        for (int i = 0; i < mDatas.size(); i++) {
            float data = Float.valueOf(mDatas.get(i));
            float textWidth = CommonUtil.measureText(mDatas.get(i), mDataPaint)[0];
            float textHeight = CommonUtil.measureText(mDatas.get(i), mDataPaint)[1];


            // A point's x is the centre of its column.
            float startX = START_X + 1.0f * itemWidth*(i + 1) - itemWidth / 2;//第一个点
            float startY = 0;

            if (i == 0) {
                startY = START_Y + mChartHeight - 1.0f * rowHeight + PADDING_TOP - (data - minValue) * heightPerUnit;//第一个点
            } else {
                startY = START_Y + mChartHeight - 1.0f * rowHeight + PADDING_TOP - (data - minValue) * heightPerUnit;
            }
            // The marker is centred on the point; the value text is shifted 10px left and
            // PADDING_RIGHT px up beyond half its size.
            canvas.drawBitmap(bitmap, startX - roundLength / 2, startY - roundLength / 2, mDataPaint);
            canvas.drawText(mDatas.get(i), startX - textWidth / 2 - 10, startY - textHeight / 2 - PADDING_RIGHT, mDataPaint);
        }

        for(int i=0;i<mDateLists.size();i++) {
            String currentName = mDateLists.get(i);
            float textWidth = CommonUtil.measureText(currentName,mDatePaint)[0];
            float textHeight = CommonUtil.measureText(currentName,mDatePaint)[1];
            // Month names are centred under each column, one bottom padding plus their own height
            // below the x axis.
            canvas.drawText(currentName, START_X + itemWidth*i + itemWidth/2 - textWidth/2, START_Y + PADDING_TOP + mChartHeight+PADDING_BOTTOM + textHeight, mDatePaint);
        }
    }


    /**
     * 获取屏幕密度，并记录屏幕宽高
     */
    public float getDensity() {
        // Stores the full screen width and height in pixels and returns the density factor.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        return dm.density;
    }
}
