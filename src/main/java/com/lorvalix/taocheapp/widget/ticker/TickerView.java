/*
 * Shows text that animates to each new value set through setText(String), rolling every character
 * through the character list. Each frame of a 600 ms ValueAnimator is built by frame from the old
 * and new strings aligned on their right ends. Character positions are looked up with indexOf, so
 * only characters in the list roll. mCurrent always holds the last target, which becomes the start
 * of the next change.
 */
package com.lorvalix.taocheapp.widget.ticker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text that rolls to a new value: setText(String) moves each character through the character
 * list (e.g. the digits) from its old to its new value. Characters not in the list change at once.
 */
public class TickerView extends TextView {
    private char[] mCharacters = TickerCharacterUtil.getDefaultNumberList();
    private ValueAnimator mAnimator;
    private String mCurrent = "";

    public TickerView(Context context) {
        super(context);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCharacterList(char[] characters) {
        mCharacters = characters;
    }

    public void setText(final String text) {
        // Stops a running roll so its late updates cannot overwrite the new text; the new roll
        // starts from the previous target, not from the frame last shown.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        final String from = mCurrent;
        mCurrent = text == null ? "" : text;
        final String to = mCurrent;
        // Sets the text directly when the view is not attached or nothing was shown before. The
        // cast calls TextView's own setter instead of recursing into this overload.
        if (getWindowToken() == null || from.length() == 0) {
            setText((CharSequence) to);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(600);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText((CharSequence) frame(from, to, animation.getAnimatedFraction()));
            }
        });
        mAnimator.start();
    }

    /** The text between from and to at the fraction, both right-aligned. */
    private String frame(String from, String to, float fraction) {
        // The last frame is exactly the target, so rounding never leaves a wrong character behind.
        if (fraction >= 1f) {
            return to;
        }
        int length = Math.max(from.length(), to.length());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Right alignment: from "9" to "10" gives length 2; at i=0 fi is -1 (no old character,
            // treated as list index 0) and ti is 0.
            int fi = i - (length - from.length());
            int ti = i - (length - to.length());
            int a = fi >= 0 ? indexOf(from.charAt(fi)) : 0;
            int b = ti >= 0 ? indexOf(to.charAt(ti)) : 0;
            // A new character that is missing from the list, or replaces one that is, appears at
            // once. An old character missing from the list with no new character in its place is
            // dropped.
            if (ti >= 0 && (a < 0 || b < 0)) {
                sb.append(to.charAt(ti));
            } else if (a >= 0 && b >= 0) {
                // Interpolates the list index: from '9' (9) to '0' (0) at fraction 0.5 gives
                // round(4.5) = 5, so '5'. Positions absent from the target roll toward the first
                // character and vanish once they reach it.
                char c = mCharacters[Math.round(a + (b - a) * fraction)];
                if (ti >= 0 || c != mCharacters[0]) {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }

    private int indexOf(char c) {
        for (int i = 0; i < mCharacters.length; i++) {
            if (mCharacters[i] == c) {
                return i;
            }
        }
        return -1;
    }
}
