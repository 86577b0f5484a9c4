/*
 * Flips pages like a ViewFlipper, but its default animations are the top and down flow resources.
 * showNext plays the top pair and showPrevious plays the down pair. In each case the out-animation
 * starts on the leaving page and the in-animation on the arriving one. The constructor loads the
 * defaults, setTabAnimation can replace all four together, and addView(View) keeps a child count.
 */
package com.lorvalix.taocheapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.lorvalix.taocheapp.R;

public class AnimationViewTopDownFlipper extends ViewFlipper
{
    private Animation slideLeftIn;
    private Animation slideLeftOut;
    private Animation slideRightIn;
    private Animation slideRightOut;
    private boolean isOpenAnimation;//是否开启动画

    private int mTabCount;

    public AnimationViewTopDownFlipper(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // The left fields hold the top animations and the right fields hold the down animations.
        slideLeftIn = AnimationUtils.loadAnimation(context, R.anim.flow_top_in);
        slideLeftOut = AnimationUtils.loadAnimation(context, R.anim.flow_top_out);
        slideRightIn = AnimationUtils.loadAnimation(context, R.anim.flow_down_in);
        slideRightOut = AnimationUtils.loadAnimation(context, R.anim.flow_down_out);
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

    public boolean setTabAnimation(int[] animations)
    {
        // Any array length other than four returns false and leaves every animation unchanged.
        // Indexes 0 to 3 go to the left-in, left-out, right-in and right-out fields.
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
        getCurrentView().startAnimation(slideLeftOut);
        super.showNext();
        getCurrentView().startAnimation(slideLeftIn);
    }

    @Override
    public void showPrevious()
    {
        // Started on the outgoing child before super.showPrevious() changes what getCurrentView()
        // returns. The in-animation then goes to the newly shown child.
        getCurrentView().startAnimation(slideRightOut);
        super.showPrevious();
        getCurrentView().startAnimation(slideRightIn);
    }

}
