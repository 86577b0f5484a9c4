/*
 * Draws 28 index entries spread evenly over its height and maps a touch's Y to one of them. Each
 * touch down or move shows the entry's label in the overlay text view and, if the list's adapter
 * is a SectionIndexer once unwrapped from a header wrapper, jumps the list to the position it
 * gives; lifting or cancelling hides the overlay.
 */
package com.lorvalix.taocheapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * The letter index beside a list: "#" (unlimited), "热" (hot, section '$') and A to Z. Touching a
 * letter shows it in the overlay text view and moves the list to the position the adapter (a
 * SectionIndexer, asked with the letter's character) gives for it.
 */
public class SideBar extends View {
    /**
     * '$' is drawn with its own label by label(); this order is both the drawing order and the
     * touch index.
     */
    private static final char[] SECTIONS = {'#', '$', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L',
            'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

    private ListView mListView;
    private TextView mTextView;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    private static String label(char section) {
        return section == '$' ? "热" : String.valueOf(section);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = (float) getHeight() / SECTIONS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < SECTIONS.length; i++) {
            // Sets the baseline so the text's vertical middle sits at the centre of its slot:
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down.
            float y = itemHeight * i + itemHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(label(SECTIONS[i]), x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mTextView != null) {
                mTextView.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        // Height 560 and y 100 give 100 / 560 * 28 = 5, the letter D; touches above or below the
        // view are clamped to the first or last entry.
        int index = (int) (event.getY() / getHeight() * SECTIONS.length);
        index = Math.max(0, Math.min(SECTIONS.length - 1, index));
        char section = SECTIONS[index];
        if (mTextView != null) {
            mTextView.setText(label(section));
            mTextView.setVisibility(View.VISIBLE);
        }
        if (mListView != null) {
            ListAdapter adapter = mListView.getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                // A ListView with header or footer views wraps its adapter, so the inner adapter
                // is taken out.
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            if (adapter instanceof SectionIndexer) {
                // The section char is widened to int, so the adapter is asked by character code
                // rather than by index in SECTIONS.
                int position = ((SectionIndexer) adapter).getPositionForSection(section);
                // A negative position leaves the list where it is.
                if (position >= 0) {
                    mListView.setSelection(position);
                }
            }
        }
        return true;
    }
}
