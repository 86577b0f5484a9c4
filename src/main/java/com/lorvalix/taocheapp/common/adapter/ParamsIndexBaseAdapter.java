/*
 * Shows the section names as plain text rows and keeps one selected position, which
 * NewCarParamsSectionListAdapter moves through setSelectedPos as its list scrolls. A change
 * redraws the colours and scrolls the given list to the new row.
 */
package com.lorvalix.taocheapp.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;

import java.util.List;

/**
 * The section index beside the new-car parameter list: one row per section name, the section
 * being read drawn in orange.
 */
public class ParamsIndexBaseAdapter extends BaseAdapter {

    private List<String> mIndexList;
    private BaseActivity mActivity;
    private ListView mListView;
    /**
     * Starts at 0, so the first section is orange before any scrolling.
     */
    private int mSelectedPos = 0;

    public ParamsIndexBaseAdapter(List<String> indexList, BaseActivity activity, ListView listView) {
        mIndexList = indexList;
        mActivity = activity;
        mListView = listView;
    }

    /**
     * Marks the row of the section being read and keeps it in sight.
     */
    public void setSelectedPos(int pos) {
        // Scroll callbacks arrive many times for the same section; returning here avoids a redraw
        // and a jump of the index list each time.
        if (mSelectedPos == pos) {
            return;
        }
        mSelectedPos = pos;
        notifyDataSetChanged();
        if (mListView != null) {
            // Scrolls the index list to the selected row; a null list only skips the scrolling.
            mListView.setSelection(pos);
        }
    }

    public int getSelectedPos() {
        return mSelectedPos;
    }

    @Override
    public int getCount() {
        return mIndexList != null ? mIndexList.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return mIndexList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.params_index_item, parent, false);
        }
        // The item layout's root must be a TextView, because the view is cast to it.
        TextView textView = (TextView) convertView;
        textView.setText(mIndexList.get(position));
        textView.setTextColor(mActivity.getResources().getColor(
                position == mSelectedPos ? R.color.orange : R.color.white));
        return convertView;
    }
}
