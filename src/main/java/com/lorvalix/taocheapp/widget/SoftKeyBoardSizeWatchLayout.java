/*
 * Watches every global layout of the window this view is attached to and reports when the soft
 * keyboard appears. The layout listener is added on attach and removed on detach, so reports only
 * arrive while attached. Each pass compares the visible window frame with the root view's height.
 * The shown flag makes the listener fire once per appearance rather than on every relayout while
 * the keyboard stays up.
 */
package com.lorvalix.taocheapp.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells its listener when the soft keyboard comes up: the keyboard's height
 * (the part of the window it covers) and the height of the root view.
 */
public class SoftKeyBoardSizeWatchLayout extends RelativeLayout {

    public interface OnSoftKeyBoardStatesListener {
        void softKeyBoardPop(int softKeyBoardHeight, int rootViewHeight);
    }

    private OnSoftKeyBoardStatesListener mListener;
    private boolean mKeyboardShown;
    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            getWindowVisibleDisplayFrame(visible);
            int rootHeight = getRootView().getHeight();
            // The keyboard height is the part of the root below the visible frame's bottom; a root
            // of 1920 with a visible bottom of 1100 gives 820.
            int keyboardHeight = rootHeight - visible.bottom;
            // Only a gap over a quarter of the root counts as a keyboard, so a navigation bar or a
            // small inset is ignored; with a root of 1920 the limit is 480.
            boolean shown = keyboardHeight > rootHeight / 4;
            // Only the hidden-to-shown edge reports, and the flag is updated after it even when no
            // listener is set.
            if (shown && !mKeyboardShown && mListener != null) {
                mListener.softKeyBoardPop(keyboardHeight, rootHeight);
            }
            mKeyboardShown = shown;
        }
    };

    public SoftKeyBoardSizeWatchLayout(Context context) {
        super(context);
    }

    public SoftKeyBoardSizeWatchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftKeyBoardSizeWatchLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSoftKeyBoardStatesListener(OnSoftKeyBoardStatesListener listener) {
        mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        super.onDetachedFromWindow();
    }
}
