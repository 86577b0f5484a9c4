/*
 * A frame that inflates its own content, keeps an icon bobbing up and down from construction on,
 * and slides itself in from or out to the right with a fade. The show and hide animation sets are
 * built on first use and reused after that. The visibility change is made in each set's end
 * listener, so the view only switches state after the 300 ms animation finishes.
 */
package com.lorvalix.taocheapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorvalix.taocheapp.R;

public class GuessLikeMarkLayout extends FrameLayout {

    /**
     * Pixels, because the icon translation uses ABSOLUTE coordinates.
     */
    public static final float ICON_ANIMATION_TO_Y_DELTA = 10;
    public static final int SHOW_OR_HIDE_ANIMATION_DURATION = 300;
    public static final int ICON_ANIMATION_DURATION = 300;

    private ImageView vIcon;

    private AnimationSet mShowLayoutAnimationSet;
    private AnimationSet mHideLayoutAnimationSet;

    public GuessLikeMarkLayout(Context context) {
        this(context, null);
    }

    public GuessLikeMarkLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuessLikeMarkLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_guess_like_make_content, this);
        vIcon = ((ImageView) findViewById(R.id.icon));
        startIconAnimation();
    }

    /**
     * 开启 Icon 动画
     */
    public void startIconAnimation() {
        // 上下往复移动
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE,
                0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                ICON_ANIMATION_TO_Y_DELTA);
        // Infinite repeats in REVERSE mode move the icon 10 px down and back, taking 300 ms for
        // each direction.
        translateAnimation.setDuration(ICON_ANIMATION_DURATION);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        vIcon.startAnimation(translateAnimation);
    }

    public void showLayoutWithAnimation() {
        // Nothing happens when already VISIBLE, and the visibility stays as it is until the
        // animation ends.
        if (getVisibility() != VISIBLE) {
            if (mShowLayoutAnimationSet == null) {
                // 创建动画
                mShowLayoutAnimationSet = new AnimationSet(false);
                // A duration set on an AnimationSet is pushed to its child animations, so the
                // slide and the fade both last 300 ms. The false argument lets each child keep its
                // own interpolator.
                mShowLayoutAnimationSet.setDuration(SHOW_OR_HIDE_ANIMATION_DURATION);
                mShowLayoutAnimationSet.setRepeatCount(0);
                mShowLayoutAnimationSet.setAnimationListener(new EmptyAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setVisibility(VISIBLE);
                    }
                });
                // 从屏幕右方切入
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.ABSOLUTE, getWidth(),
                        Animation.ABSOLUTE, 0f,
                        Animation.ABSOLUTE, 0f,
                        Animation.ABSOLUTE, 0f);
                // The start offset comes from getWidth() only when the set is first built, so
                // later size changes do not alter it, and a width of 0 at that moment gives no
                // slide.
                mShowLayoutAnimationSet.addAnimation(translateAnimation);
                // 同时进行渐变
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                mShowLayoutAnimationSet.addAnimation(alphaAnimation);
            }
            // 开始动画
            clearAnimation();
            // The clearAnimation just before this cancels a running show or hide, so the new
            // animation starts from its beginning.
            startAnimation(mShowLayoutAnimationSet);
        }
    }

    public void hideLayoutWithAnimation() {
        // Works like the show path: nothing happens when already GONE, and GONE is set only in the
        // end listener.
        if (getVisibility() != GONE) {
            if (mHideLayoutAnimationSet == null) {
                // 创建动画
                mHideLayoutAnimationSet = new AnimationSet(false);
                mHideLayoutAnimationSet.setDuration(SHOW_OR_HIDE_ANIMATION_DURATION);
                mHideLayoutAnimationSet.setRepeatCount(0);
                mHideLayoutAnimationSet.setAnimationListener(new EmptyAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setVisibility(GONE);
                    }
                });
                // 从当前位置切向屏幕右方
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.ABSOLUTE, 0f,
                        Animation.ABSOLUTE, getWidth(),
                        Animation.ABSOLUTE, 0f,
                        Animation.ABSOLUTE, 0f);
                // Slides from the current position one width to the right, with the width again
                // taken from the first build.
                mHideLayoutAnimationSet.addAnimation(translateAnimation);
                // 同时进行渐变
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                mHideLayoutAnimationSet.addAnimation(alphaAnimation);
            }
            // 开始动画
            clearAnimation();
            startAnimation(mHideLayoutAnimationSet);
        }
    }

    /**
     * 空的动画监听器
     */
    private static class EmptyAnimationListener implements Animation.AnimationListener {

        /**
         * No-op callbacks, so the anonymous listeners above only need to override onAnimationEnd.
         */
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

}
