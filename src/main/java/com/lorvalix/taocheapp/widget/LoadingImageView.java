/*
 * Starts the picture's frame animation whenever the view becomes shown and stops it when it is
 * hidden or detached, so an animation-list drawable runs only while it can be seen. Every hook
 * that can change visibility or the drawable passes through runAnimation, which starts or stops
 * the animation only when its running state differs from what is wanted.
 */
package com.lorvalix.taocheapp.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/** An ImageView that plays its animation-list picture while it is shown. */
public class LoadingImageView extends ImageView {

    public LoadingImageView(Context context) {
        super(context);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // A new resource replaces the drawable, so the new one has to be started here if the view
        // is already on screen.
        updateAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before the superclass detaches, so a detached view leaves no animation running.
        runAnimation(false);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        // isShown is true only while this view and all its ancestors are visible and it is
        // attached to a window.
        runAnimation(isShown());
    }

    private void runAnimation(boolean run) {
        Drawable drawable = getDrawable();
        // Any other drawable is left alone; the isRunning checks keep repeated calls from
        // restarting an animation that is already playing.
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) drawable;
            if (run && !animation.isRunning()) {
                animation.start();
            } else if (!run && animation.isRunning()) {
                animation.stop();
            }
        }
    }
}
