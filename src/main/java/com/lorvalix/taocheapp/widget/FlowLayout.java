/*
 * Places visible children in left-to-right rows, starting a new row when the next child would pass
 * the inner width or a row already holds seven children. onMeasure packs children into FlowLine
 * rows, using line and useWidth as running row state, and sizes itself from the row heights.
 * onLayout then places the rows from the top, and layoutViews widens each child so a row shares
 * its spare width evenly. Measure must run before layout, because layout reads the rows built in
 * measure.
 */
package com.lorvalix.taocheapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup
{
    private List<FlowLine> lines = new ArrayList<FlowLine>();
    private FlowLine line;
    /**
     * Field initializers run after the superclass constructor, so getContext() is already set
     * here. wSpace is the gap between children in a row and hSpace the gap between rows.
     */
    private int wSpace = dip2px(getContext(), 2.0f);
    private int hSpace = dip2px(getContext(), 11);
    private int useWidth;
    private int paddingLeft = dip2px(getContext(), 10.0f);
    private int paddingRight = dip2px(getContext(), 10.0f);


    public FlowLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FlowLayout(Context context)
    {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, final int heightMeasureSpec)
    {
        final int sizewidth = MeasureSpec.getSize(widthMeasureSpec);
        final int modewidth = MeasureSpec.getMode(widthMeasureSpec);
        final int sizeheight = MeasureSpec.getSize(heightMeasureSpec);
        final int modeheight = MeasureSpec.getMode(heightMeasureSpec);
        int width = sizewidth - paddingLeft - paddingRight;
        int height = sizeheight - getPaddingBottom() - getPaddingTop();

        int count = getChildCount();
        restoreLine();
        for (int j = 0; j < count; j++)
        {
            View temp = getChildAt(j);
            if (temp.getVisibility() != View.GONE)
            {
                // An exact parent size is passed on as AT_MOST, so each child wraps its content
                // but may grow up to the full size.
                temp.measure(MeasureSpec.makeMeasureSpec(sizewidth,
                        modewidth == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : modewidth), MeasureSpec
                        .makeMeasureSpec(sizeheight,
                                modeheight == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : modeheight));
                if (line == null)
                {
                    line = new FlowLine();
                }
                int tempWidth = temp.getMeasuredWidth();
                useWidth += tempWidth;

                // 每行最多放7个子View
                if (useWidth <= width && line.getViewCount() < 7)
                {
                    // The gap after a placed child is counted too, and the row closes once the
                    // total reaches the width. Example with width 360 and wSpace 4: a 200 child
                    // gives 204, then a 156 child gives 360, which still fits, and the gap makes
                    // 364, so the row closes.
                    useWidth += wSpace;
                    line.addView(temp);
                    if (useWidth >= width)
                    {
                        newLine();

                    }

                } else
                {
                    // A child that does not fit an empty row gets a row to itself, so an oversized
                    // child is never dropped.
                    if (line.getViewCount() == 0)
                    {
                        line.addView(temp);
                        newLine();

                    } else
                    {
                        // newLine resets useWidth to 0, so the count is rebuilt from this child's
                        // width and gap.
                        newLine();
                        line.addView(temp);
                        useWidth += tempWidth + wSpace;
                    }
                }
            }
        }

        // The open last row is not in lines yet, and the contains check keeps it from being added
        // twice.
        if (line != null && line.getViewCount() > 0 && !lines.contains(line))
        {
            lines.add(line);
        }
        // Example: rows of 40 and 50 with hSpace 11 give 11 + 51 + 61 = 123.
        int cHeight = hSpace;
        for (int i = 0; i < lines.size(); i++)
        {
            cHeight += lines.get(i).getMaxHeight();
            cHeight += hSpace;
        }
        // Takes the larger of the content height without the last gap (112 in that example) and
        // the available height, then adds hSpace - 8. In the content case this leaves one hSpace
        // below the last row as onLayout places it.
        setMeasuredDimension(sizewidth, Math.max(cHeight - hSpace, height) + hSpace - 8);
    }

    /**
     * Runs at the start of every measure pass and clears islayout, so the next onLayout places the
     * children again.
     */
    private void restoreLine()
    {
        islayout = false;
        lines.clear();
        line = new FlowLine();
        useWidth = 0;
    }

    public void newLine()
    {
        lines.add(line);
        line = new FlowLine();
        useWidth = 0;
    }

    /**
     * Passes with changed == false reposition children only after a new measure pass.
     */
    private boolean islayout;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        if (!islayout || changed)
        {
            if (line == null)
                return;
            islayout = true;
            // Rows start hSpace - 8 from the top, and each later row is lower by the previous
            // row's height plus hSpace.
            int cHeight = hSpace - 8;
            int cWidth = paddingLeft;
            for (int i = 0; i < lines.size(); i++)
            {
                lines.get(i).layoutViews(cWidth, cHeight);
                cHeight += hSpace + lines.get(i).getMaxHeight();
            }
        }
    }

    private class FlowLine
    {
        private int totalWidth = 0;
        private int maxHeight = 0;
        private int childCount = 0;
        List<View> views = new ArrayList<View>();

        public void addView(View view)
        {
            if (view.getMeasuredHeight() > maxHeight)
            {
                maxHeight = view.getMeasuredHeight();
            }
            views.add(view);
            totalWidth += view.getMeasuredWidth();
        }

        public int getViewCount()
        {
            return views.size();
        }

        public int getMaxHeight()
        {
            return maxHeight;
        }

        public void layoutViews(int cl, int ct)
        {
            childCount = views.size();
            // 把行内剩余宽度平均分给每个子View
            int padding = (int) (((FlowLayout.this.getMeasuredWidth() - paddingLeft - paddingRight - (childCount - 1) * wSpace - totalWidth)
                    / childCount) + 0.5);
            int cWidth = cl;
            // Example: width 400, paddings 20 each, wSpace 4 and three children totalling 300 give
            // (400 - 40 - 8 - 300) / 3 = 17 extra pixels each. A negative share means the row is
            // too wide, and then only a single-child row is placed, at its measured size.
            if (padding >= 0)
            {
                for (int i = 0; i < childCount; i++)
                {

                    View view = views.get(i);
                    // Centres a shorter child in the row, rounded to the nearest pixel, so a child
                    // 10 px shorter starts 5 px lower.
                    int diffVerticalSpac = (int) ((maxHeight - view.getMeasuredHeight()) / (double) 2f + 0.5);
                    int top = ct + diffVerticalSpac;

                    int viewcw = view.getMeasuredWidth();
                    viewcw = viewcw + padding;
                    if (padding > 0)
                    {
                        // Remeasures at the widened width and the same height, so the layout call
                        // below uses the new width.
                        view.measure(MeasureSpec.makeMeasureSpec(viewcw, MeasureSpec.EXACTLY), MeasureSpec
                                .makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY));
                    }
                    view.layout(cWidth, top, cWidth + view.getMeasuredWidth(), top + maxHeight);
                    cWidth += view.getMeasuredWidth() + wSpace;
                }
            } else
            {
                if (childCount == 1)
                {
                    View view = views.get(0);
                    view.layout(cWidth, ct, cWidth + view.getMeasuredWidth(), ct + view.getMeasuredHeight());
                }

            }
        }
    }

    /**
     * Rounds to the nearest pixel: 11 dp at density 1.5 gives 16.5 + 0.5, which truncates to 17.
     */
    public int dip2px(Context context, float dpValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
