/*
 * Extends ViewFlipper so that each page change plays a slide-out animation on the page being left
 * and a slide-in animation on the page being shown. The constructor loads four animations from
 * resources, and setTabAnimation can swap all four at once. showNext uses the left pair and
 * showPrevious uses the right pair. The class also keeps its own count of children added through
 * addView(View).
 */
package com.lorvalix.taocheapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.lorvalix.taocheapp.R;

public class AnimationViewFlipper extends ViewFlipper
{
    private Animation slideLeftIn;
    private Animation slideLeftOut;
    private Animation slideRightIn;
    private Animation slideRightOut;
    private boolean isOpenAnimation;//是否开启动画

    /**
     * Goes up by one on each call to addView(View). Nothing here lowers it, and children added
     * through the other addView overloads are not counted.
     */
    private int mTabCount;

    public AnimationViewFlipper(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        slideLeftIn = AnimationUtils.loadAnimation(context,
                R.anim.slide_left_in);
        slideLeftOut = AnimationUtils.loadAnimation(context,
                R.anim.slide_left_out);
        slideRightIn = AnimationUtils.loadAnimation(context,
                R.anim.slide_right_in);
        slideRightOut = AnimationUtils.loadAnimation(context,
                R.anim.slide_right_out);
        isOpenAnimation = false;
    }

    /**
     * 设置是否启用Tab切换动画
     *
     * @param isOpen 启用或禁用
     */
    public void setOpenAnimation(boolean isOpen)
    {
        this.isOpenAnimation = isOpen;
    }

    /**
     * Expects exactly four resource ids, in the order left-in, left-out, right-in, right-out. Any
     * other length returns false and keeps the current animations.
     */
    public boolean setTabAnimation(int[] animations)
    {
        if (4 == animations.length)
        {
            slideLeftIn = AnimationUtils.loadAnimation(getContext(), animations[0]);
            slideLeftOut = AnimationUtils.loadAnimation(getContext(), animations[1]);
            slideRightIn = AnimationUtils.loadAnimation(getContext(), animations[2]);
            slideRightOut = AnimationUtils.loadAnimation(getContext(), animations[3]);
            return true;
        }
        return false;
    }

    public int getTabCount()
    {
        return mTabCount;
    }

    @Override
    public void addView(View child)
    {
        mTabCount++;
        super.addView(child);
    }

    @Override
    public void showNext()
    {
        // Must run before super.showNext(), while getCurrentView() still returns the outgoing
        // child. With no children getCurrentView() returns null and this call fails.
        getCurrentView().startAnimation(slideLeftOut);
        super.showNext();
        getCurrentView().startAnimation(slideLeftIn);
    }

    @Override
    public void showPrevious()
    {
        getCurrentView().startAnimation(slideRightOut);
        super.showPrevious();
        getCurrentView().startAnimation(slideRightIn);
    }

}
