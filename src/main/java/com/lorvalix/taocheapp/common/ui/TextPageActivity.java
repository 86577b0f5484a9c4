/*
 * Base screen for text-only pages. onCreate sets the layout and a back button and finds the
 * heading, the sub-heading and the row container. Subclasses fill these with setHeading and addRow
 * after calling super.onCreate. Rows are inflated from item_text_page_row and appended in call
 * order, and clearRows empties the container so that a reload can fill it again.
 */
package com.lorvalix.taocheapp.common.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;

/**
 * The screens that only show text they are given or load (reviews, reports, certification,
 * warranty, a valuation without data): a title bar, a heading, a line under it and label/content
 * rows.
 */
public class TextPageActivity extends BaseActivity {

    private TextView mHeading;
    private TextView mSubHeading;
    private ViewGroup mRows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_text_page);
        addLeftBtn(TITLE_LEFT_BACK, null);
        // The three views are set only here, so setHeading, addRow and clearRows must not run
        // before this onCreate has run.
        mHeading = (TextView) findViewById(R.id.txt_text_page_title);
        mSubHeading = (TextView) findViewById(R.id.txt_text_page_sub);
        mRows = (ViewGroup) findViewById(R.id.layout_text_page_items);
    }

    protected void setHeading(CharSequence heading, CharSequence subHeading) {
        mHeading.setText(heading);
        mSubHeading.setText(subHeading);
        // An empty sub-heading hides its line rather than leave a blank gap under the heading.
        mSubHeading.setVisibility(TextUtils.isEmpty(subHeading) ? View.GONE : View.VISIBLE);
    }

    /**
     * Adds a row; a row without content is left out.
     */
    protected void addRow(CharSequence label, CharSequence content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Inflating against mRows with attachToRoot false gives the row the container's layout
        // params; addView then attaches it at the end.
        View row = LayoutInflater.from(this).inflate(R.layout.item_text_page_row, mRows, false);
        ((TextView) row.findViewById(R.id.txt_text_page_row_label)).setText(label);
        ((TextView) row.findViewById(R.id.txt_text_page_row_content)).setText(content);
        mRows.addView(row);
    }

    protected void clearRows() {
        mRows.removeAllViews();
    }
}
