/*
 * Draws a bar chart sized from the screen rather than from the view. setDatas stores the value
 * strings and the x-axis labels, sets the column count, and finds the largest value and the pixel
 * height of the tallest bar. onDraw splits four fifths of the screen width into equal slots and
 * draws the axes with the baseline a quarter of the screen down. It centres each label in its slot
 * and draws an orange bar scaled against the largest value, topped by that value plus "万". Empty
 * or non-positive values get a short grey bar labelled "无数据". The constructor reads screen size
 * and density once through getDensity.
 */
package com.lorvalix.taocheapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.ralvadex.commonlib.util.CommonUtil;
import com.lorvalix.taocheapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图表
 */
public class ColumnChartView extends View {

    public static final int MAX_HEIGHT = 30;
    public static final int PADDING_LEFT = 10; // 单位：dp
    public static final int PADDING_RIGHT = 10; // 单位：dp
    public static final int PADDING_TOP = 10; // 单位：dp
    private Context mContext;
    public static final int ITEM_WHITH = 30; // 单位：dp
    public static final int ITEM_HEIGHT = 30; // 单位：dp

    public static final int DATA_TEXT_SIZE = 10;
    public static final int LINE_COUNT = 6;

    /**
     * setDatas replaces this default with the size of the data list.
     */
    public int COLUMN_COUINT = 3; // 默认3个
    public float mScreenWidth;
    public float mScreenHeight;
    public float mDenisity;
    /**
     * Divisor that maps each value to a bar height.
     */
    public float mMaxDataValue = 0.0f; // 数据中的最大值
    /**
     * Pixel height given to the largest value.
     */
    public float mMaxItemHeight = 0.0f; // 最高高度

    private List<String> mTexts;
    private List<String> mDatas;

    private Paint xypaint;
    private Paint mDataPaint;

    private Paint lineypaint;
    /**
     * Stays -1 until a positive value is found; getMaxData is the only writer.
     */
    public int mMaxDataIndex = -1;
    /**
     * Left edge of both axes, one tenth of the screen width.
     */
    public int START_X = 0;
    public float START_Y = 0.0f;
    private int mMaxValue;

    public ColumnChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initData();
    }

    public ColumnChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initData();
    }


    public void setDatas(List<String> datas , List<String> texts){
        mDatas = datas;
        mTexts = texts;
        // datas must be non-null, and the column count follows its size; the label list is walked
        // separately and may differ in length.
        COLUMN_COUINT = mDatas.size();
        mMaxDataValue = getMaxData(mDatas);
        // On a 1920px-tall screen, 1920 * 9 / 40 = 432, and three quarters of that gives a 324px
        // tallest bar.
        mMaxItemHeight = mScreenHeight * 9 / 40 * 3 / 4;
    }

    /**
     * Returns the largest value, never below 0, and records where it is. Null or empty entries are
     * skipped; any other unparsable entry ends the scan and returns the maximum found so far.
     */
    private float getMaxData(List<String> list) {
        // Starting from 0 means that all-negative or all-empty data yields 0.
        float result = 0;
        float maxValue = 0;
        try {
            for (int i = 0; i < mDatas.size(); i++) {
                if (CommonUtil.isNullOrEmpty(mDatas.get(i))) {
                    continue;
                }
                float current = Float.valueOf(mDatas.get(i));
                if (current > maxValue) {
                    maxValue = current;
                    mMaxDataIndex = i;
                }
            }
            result = maxValue;
        } catch (Exception ex) {
            result = maxValue;
            ex.printStackTrace();
        }
        return result;
    }

    private void initData() {

        mDenisity = getDensity();
        // mScreenWidth is set as a side effect of getDensity, so that call has to come first.
        START_X = (int) (mScreenWidth / 10);

        mDatas = new ArrayList<>();


        //画笔
        xypaint = new Paint();
        // 12dp converted to pixels with the screen density.
        xypaint.setTextSize(12 * mDenisity);
        xypaint.setColor(getResources().getColor(R.color.gray));
        xypaint.setAntiAlias(true);
        lineypaint = new Paint();
        lineypaint.setAntiAlias(true);//去除锯齿
        lineypaint.setStrokeWidth(mDenisity);//线宽
        lineypaint.setColor(getResources().getColor(R.color.gray_1));


        //画笔
        mDataPaint = new Paint();
        mDataPaint.setAntiAlias(true);
        mDataPaint.setTextSize(12 * mDenisity);
        mDataPaint.setColor(getResources().getColor(R.color.orange));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //1，画X轴上的文字
        //2，循环画每列的柱状图
        float itemWidth = mScreenWidth * 4 / 5 / mDatas.size();
        // The slot is four fifths of the screen width divided by the column count, and the 30dp
        // bar is centred in it. For example, 1080px wide, 3 columns and density 3 give a 288px
        // slot, a 90px bar and startNum = 99.
        float startNum = (itemWidth - ITEM_WHITH * mDenisity) / 2;
        // Baseline shared by the bars and the x axis, for example 480px on a 1920px screen.
        float Y = mScreenHeight * 1 / 4;

        //画Y轴
        canvas.drawLine(START_X, PADDING_TOP * mDenisity, START_X,
                Y, lineypaint);
        //画X轴
        canvas.drawLine(START_X, Y, START_X
                + mScreenWidth * 4 / 5, Y, lineypaint);
        // Any exception, such as an unparsable value, is printed and ends drawing for this frame.
        try {
            //画X轴上文字
            for (int i = 0; i < mTexts.size(); i++) {
                String currentData = mTexts.get(i);
                float startX = START_X + i * itemWidth + startNum;
                float endX = startX + ITEM_WHITH * mDenisity;
                float textWidth = CommonUtil.measureText(currentData, xypaint)[0];
                float textHeight = CommonUtil.measureText(currentData, xypaint)[1];
                // Each label is centred under its bar, one top padding plus half its height below
                // the baseline.
                canvas.drawText(currentData, startX + (endX - startX) / 2
                        - textWidth / 2, Y + PADDING_TOP * mDenisity
                        + textHeight / 2, xypaint);
            }
            //画柱状
            for (int i = 0; i < mDatas.size(); i++) {
                if (!CommonUtil.isNullOrEmpty(mDatas.get(i))) {//若不为空
                    float currentValue = Float.valueOf(mDatas.get(i));
                    // Zero and negative values fall through to the placeholder branch.
                    if ((currentValue) > 0) {//若大于0
                        mDataPaint.setColor(getResources().getColor(R.color.orange));
                        float startX = START_X + i * itemWidth + startNum;
                        float endX = startX + ITEM_WHITH * mDenisity;
                        // The bar top rises in proportion to the value. For example, value 15 with
                        // a maximum of 20 and a 324px tallest bar gives 243px, so the top is at
                        // 480 - 243 = 237.
                        float wantHeight = Y - currentValue * mMaxItemHeight / mMaxDataValue;//得到预计高度
                        float textWidth = CommonUtil.measureText(mDatas.get(i)+"万", mDataPaint)[0];
                        float textHeight = CommonUtil.measureText(mDatas.get(i)+"万", mDataPaint)[1];
                        canvas.drawRect(startX, wantHeight, endX, Y, mDataPaint);
                        // The value text sits 10px plus half its height above the bar top.
                        canvas.drawText( mDatas.get(i)+"万", startX + (endX - startX) / 2
                                - textWidth / 2, wantHeight - 10 - textHeight / 2, mDataPaint);
                    } else {
                        mDataPaint.setColor(getResources().getColor(R.color.grgy_txt_deep));
                        float startX = START_X + i * itemWidth + startNum;
                        float endX = startX + ITEM_WHITH * mDenisity;
                        // The placeholder bar is a fixed 10px tall.
                        float wantHeight = Y - 10;
                        float textWidth = CommonUtil.measureText("无数据", mDataPaint)[0];
                        float textHeight = CommonUtil.measureText("无数据", mDataPaint)[1];
                        canvas.drawRect(startX, wantHeight, endX, Y, mDataPaint);
                        canvas.drawText("无数据", startX + (endX - startX) / 2
                                - textWidth / 2, wantHeight - 10 - textHeight / 2, mDataPaint);
                    }
                } else {
                    // Null or empty entries get the same grey placeholder as non-positive values.
                    mDataPaint.setColor(getResources().getColor(R.color.grgy_txt_deep));
                    float startX = START_X + i * itemWidth + startNum;
                    float endX = startX + ITEM_WHITH * mDenisity;
                    float wantHeight = Y - 10;
                    float textWidth = CommonUtil.measureText("无数据", mDataPaint)[0];
                    float textHeight = CommonUtil.measureText("无数据", mDataPaint)[1];
                    canvas.drawRect(startX, wantHeight, endX, Y, mDataPaint);
                    canvas.drawText("无数据", startX + (endX - startX) / 2
                            - textWidth / 2, wantHeight - 10 - textHeight / 2, mDataPaint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取屏幕密度，并记录屏幕宽高
     */
    public float getDensity() {
        // Reads the default display's metrics, stores the full screen width and height in pixels,
        // and returns the density factor, for example 3.0 on a 480dpi screen.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        return dm.density;
    }
}
