/*
 * Adds pinned-header support to the parent adapter's car-type rows by reading the year_type column
 * of the cursor row under a list position. Both pinned-header methods go through getYearType, so
 * the header shows only where a cursor row exists and has a year. The scroll callbacks do nothing.
 */
package com.lorvalix.taocheapp.common.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.widget.PinnedHeaderListView;

/**
 * The car types of CarTypeSelectedUiModel: the rows of CarTypeSelectedCursorAdapterTest, with the
 * model year of the top row pinned over the list. With the unlimited header the cursor rows start
 * at list position 1.
 */
public class CarTypeSelectedCursorAdapter extends CarTypeSelectedCursorAdapterTest implements
        AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {

    private boolean mIsUnlimit;

    public CarTypeSelectedCursorAdapter(Context context, Cursor cursor, boolean autoRequery, boolean isUnlimit) {
        super(context, cursor, autoRequery, isUnlimit);
        mIsUnlimit = isUnlimit;
    }

    private String getYearType(int listPosition) {
        // Example: with the unlimited header, list position 3 reads cursor row 2, and position 0
        // gives row -1, so no header appears over the unlimited row.
        int row = mIsUnlimit ? listPosition - 1 : listPosition;
        Cursor cursor = getCursor();
        // A closed cursor, a negative row or a missing row gives null, which getPinnedHeaderState
        // turns into a hidden header.
        if (row < 0 || cursor == null || cursor.isClosed() || !cursor.moveToPosition(row)) {
            return null;
        }
        return cursor.getString(cursor.getColumnIndex("year_type"));
    }

    @Override
    public int getPinnedHeaderState(int position) {
        return getYearType(position) == null ? PINNED_HEADER_GONE : PINNED_HEADER_VISIBLE;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        ((TextView) header.findViewById(R.id.header_text)).setText(getYearType(position));
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
