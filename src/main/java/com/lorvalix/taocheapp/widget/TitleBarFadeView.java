/*
 * Title bar laid over the car pictures whose white background fades in as the pull-push layout
 * reports scrolling. After inflation it starts fully transparent. It wires the back view and up to
 * three right buttons to one listener that the screen supplies, and forwards each tap there. Taps
 * made before a listener is set are dropped.
 */
package com.lorvalix.taocheapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;

/**
 * The car detail's title bar, laid over the pictures: transparent at the top, turning white as
 * {@link PullPushLayout} scrolls the pictures away. Its back view (id bar_left, else its first
 * text view) calls onLeftBtnClick; its right buttons (base_title_iv_right_collect, _pk, _share)
 * call onRightBtnClick(view) unless the screen sets their click listeners itself.
 */
public class TitleBarFadeView extends FrameLayout implements PullPushLayout.OnTouchEventMoveListener {

    public interface OnTitleBarClickListener {
        void onLeftBtnClick();

        void onRightBtnClick(View view);
    }

    private OnTitleBarClickListener mListener;

    public TitleBarFadeView(Context context) {
        super(context);
    }

    public TitleBarFadeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBarFadeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Starts transparent, so the pictures show through before any scroll is reported.
        onSlide(0);
        View back = findViewById(R.id.bar_left);
        if (back == null) {
            // Without the back id, the first TextView found depth-first stands in as the back
            // button; if there is none, no left click is wired.
            back = findFirstText(this);
        }
        if (back != null) {
            back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onLeftBtnClick();
                    }
                }
            });
        }
        // One listener is shared by all right buttons; the screen tells them apart by the view
        // passed on.
        OnClickListener right = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightBtnClick(v);
                }
            }
        };
        int[] rightIds = {R.id.base_title_iv_right_collect, R.id.base_title_iv_right_pk, R.id.base_title_iv_right_share};
        // Ids not in the layout are skipped, so a layout may hold any subset of the three buttons.
        for (int id : rightIds) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(right);
            }
        }
    }

    /**
     * Searches depth-first in child order. It returns the view itself if it is a TextView,
     * otherwise the first TextView found under its earliest child that holds one, otherwise null.
     */
    private static TextView findFirstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = findFirstText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    public void setOnTitleBtnClickListener(OnTitleBarClickListener listener) {
        mListener = listener;
    }

    /** 0: transparent, 255: white. */
    @Override
    public void onSlide(int alpha) {
        // Only the alpha of the white changes; 128 gives a half-opaque white over the pictures.
        setBackgroundColor(Color.argb(alpha, 255, 255, 255));
    }
}
