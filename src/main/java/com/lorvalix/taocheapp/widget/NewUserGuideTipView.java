/*
 * Shows a guide bubble under an anchor view. showDropDown waits for layout by posting, placeUnder
 * measures the bubble and writes its position into the parent margins, and onDraw paints the arrow
 * and rounded box behind the text. mArrowX, set by placeUnder and read by onDraw, links the two,
 * so the arrow still points at the anchor's middle when the bubble is pushed sideways to stay
 * inside the parent.
 */
package com.lorvalix.taocheapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.view.RippleView;

/**
 * A guide bubble for new users: the message in a rounded box with an arrow on top, placed under
 * an anchor view (showDropDown), in the anchor's horizontal middle. It is placed through its
 * margins inside its parent, so a translation the screen sets stays its own. A tap hides it and
 * the ripple view given with setRippleView.
 */
public class NewUserGuideTipView extends TextView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mArrow = new Path();
    private final RectF mBox = new RectF();
    private final int mArrowHeight;
    private final float mCorner;
    /**
     * Added to the computed top; set it before showDropDown, since it is read only while placing.
     */
    private int mOffsetY;
    /**
     * -1 until the bubble has been placed; onDraw then centres the arrow.
     */
    private float mArrowX = -1;
    private RippleView mRippleView;

    public NewUserGuideTipView(Context context) {
        this(context, null);
    }

    public NewUserGuideTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mArrowHeight = (int) (7 * density);
        mCorner = 4 * density;
        mPaint.setColor(getResources().getColor(R.color.guide_tip_bg));
        setTextColor(Color.WHITE);
        setTextSize(13);
        setGravity(Gravity.CENTER);
        int h = (int) (12 * density);
        int v = (int) (7 * density);
        // The top padding also covers the arrow, so the text sits inside the box drawn below it.
        setPadding(h, v + mArrowHeight, h, v);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (mRippleView != null) {
                    mRippleView.setVisibility(GONE);
                }
            }
        });
    }

    public void setMessage(String message) {
        setText(message);
    }

    /** Pixels added to the place under the anchor (negative: higher). */
    public void setOffsetY(int offsetY) {
        mOffsetY = offsetY;
    }

    public void setRippleView(RippleView rippleView) {
        mRippleView = rippleView;
    }

    public void showDropDown(final View anchor) {
        // Posted so the anchor and parent have been laid out and report real positions and sizes.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                placeUnder(anchor);
            }
        });
    }

    /** Like showDropDown(anchor), placed once reference (a view laid out above it) has been laid out. */
    public void showDropDown(final View anchor, View reference) {
        if (reference == null) {
            showDropDown(anchor);
            return;
        }
        // Waits for the reference's layout pass, then posts once more on the anchor, so placement
        // runs after both.
        reference.post(new Runnable() {
            @Override
            public void run() {
                showDropDown(anchor);
            }
        });
    }

    private void placeUnder(View anchor) {
        // Without a view parent and margin layout params the bubble cannot be placed, and it stays
        // as it is.
        if (!(getParent() instanceof View) || !(getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        View parent = (View) getParent();
        int[] parentLocation = new int[2];
        int[] anchorLocation = new int[2];
        parent.getLocationInWindow(parentLocation);
        anchor.getLocationInWindow(anchorLocation);
        // Measured now, capped by the parent width, because the width is needed before the next
        // layout pass.
        measure(MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = getMeasuredWidth();
        float anchorCenter = anchorLocation[0] - parentLocation[0] + anchor.getWidth() / 2f;
        // Centred on the anchor but kept inside the parent: parent 1080, bubble 400 and anchor
        // centre 1000 give min(680, 800) = 680, so left is 680 and the arrow sits 320 in.
        int left = (int) Math.max(0, Math.min(parent.getWidth() - width, anchorCenter - width / 2f));
        // Positions are relative to the parent; subtracting the current Y translation keeps the
        // bubble under the anchor once that translation is applied on top of the margin.
        int top = anchorLocation[1] - parentLocation[1] + anchor.getHeight() + mOffsetY - (int) getTranslationY();
        mArrowX = anchorCenter - left;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.leftMargin = left;
        params.topMargin = Math.max(0, top);
        setLayoutParams(params);
        setVisibility(VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The arrow is kept at least two corner radii from each edge so it does not overlap the
        // rounded corners.
        float arrowX = mArrowX < 0 ? getWidth() / 2f : Math.max(mCorner * 2, Math.min(getWidth() - mCorner * 2, mArrowX));
        mArrow.reset();
        mArrow.moveTo(arrowX - mArrowHeight, mArrowHeight);
        mArrow.lineTo(arrowX, 0);
        mArrow.lineTo(arrowX + mArrowHeight, mArrowHeight);
        mArrow.close();
        canvas.drawPath(mArrow, mPaint);
        mBox.set(0, mArrowHeight, getWidth(), getHeight());
        canvas.drawRoundRect(mBox, mCorner, mCorner, mPaint);
        super.onDraw(canvas);
    }
}
