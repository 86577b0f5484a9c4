/*
 * Lists one row per parameter field and ties the scrolling of this list to the index adapter. Rows
 * are grouped by section name, and each group's rows must be next to each other, because a header
 * shows wherever the name differs from the row before. Both setters must be called for the index
 * to follow: without the index list the position mappings return 0 or -1, and without the index
 * adapter onScroll updates nothing. Index names must match the section names exactly, because the
 * lookups use equals.
 */
package com.lorvalix.taocheapp.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvadex.netlib.model.NewCarItemInfo;
import com.ralvadex.netlib.model.NewCarParamsInfo;
import com.ralvadex.netlib.model.SectionListItem;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.widget.PinnedHeaderListView;

import java.util.List;

/**
 * The rows of the new-car parameter list: each item is one field (title and value with its unit)
 * of a parameter group; the group's name heads its first row and stays pinned while its rows
 * scroll. Scrolling also marks the group being read in the index list.
 */
public class NewCarParamsSectionListAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
        PinnedHeaderListView.PinnedHeaderAdapter {

    private BaseActivity mActivity;
    private List<SectionListItem> mItems;
    private List<String> mParamsIndexList;
    private ParamsIndexBaseAdapter mParamsIndexBaseAdapter;

    public NewCarParamsSectionListAdapter(BaseActivity activity, List<SectionListItem> items) {
        mActivity = activity;
        mItems = items;
    }

    public void setParamsIndexList(List<String> paramsIndexList) {
        mParamsIndexList = paramsIndexList;
    }

    public void setParamsIndexBaseAdapter(ParamsIndexBaseAdapter paramsIndexBaseAdapter) {
        mParamsIndexBaseAdapter = paramsIndexBaseAdapter;
    }

    /**
     * The first row of the group at this index position; 0 when the group has no row.
     */
    public int getPositionForSection(int section) {
        // A null index list or an index out of range gives 0, the top row.
        if (mParamsIndexList == null || section < 0 || section >= mParamsIndexList.size()) {
            return 0;
        }
        String name = mParamsIndexList.get(section);
        // Linear search for the first row of the group. Example: with index names Basic and Engine
        // and rows Basic, Basic, Engine, section 1 returns row 2.
        for (int i = 0; i < mItems.size(); i++) {
            if (name.equals(mItems.get(i).getSection())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The index position of the group of this row; -1 when the index does not list it.
     */
    public int getSectionForPosition(int position) {
        if (mParamsIndexList == null || position < 0 || position >= mItems.size()) {
            return -1;
        }
        // indexOf gives -1 for a group the index does not list, and onScroll then skips the
        // update.
        return mParamsIndexList.indexOf(mItems.get(position).getSection());
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public SectionListItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * True for row 0 and for any row whose section name differs from the row before it.
     */
    private boolean isFirstOfSection(int position) {
        return position == 0 || !mItems.get(position).getSection().equals(mItems.get(position - 1).getSection());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.new_car_params_list_item, parent, false);
        }
        SectionListItem item = mItems.get(position);
        TextView header = (TextView) convertView.findViewById(R.id.header_text);
        header.setText(item.getSection());
        header.setVisibility(isFirstOfSection(position) ? View.VISIBLE : View.GONE);
        // Each row holds its parameter group and the index of its field, so the shown field is
        // looked up by item.getPosition().
        NewCarItemInfo field = ((NewCarParamsInfo) item.getItem()).getFields().get(item.getPosition());
        ((TextView) convertView.findViewById(R.id.new_car_params_title)).setText(field.getTitle());
        ((TextView) convertView.findViewById(R.id.new_car_params_value)).setText(field.getValue_unit());
        return convertView;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        if (position < 0 || position >= mItems.size()) {
            return PINNED_HEADER_GONE;
        }
        // Example: with groups A, A, B, row 1 is followed by the first B row, so PUSHED_UP lets
        // A's header slide away as B arrives; row 0 stays VISIBLE.
        if (position + 1 < mItems.size() && isFirstOfSection(position + 1)) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    /**
     * Shows the group name of the row at this position; alpha is not applied.
     */
    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        ((TextView) header.findViewById(R.id.header_text)).setText(mItems.get(position).getSection());
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Marks the group of the top visible row in the index; ParamsIndexBaseAdapter ignores a
        // group that is already marked, so running this on every scroll step costs little.
        int section = getSectionForPosition(firstVisibleItem);
        if (mParamsIndexBaseAdapter != null && section >= 0) {
            mParamsIndexBaseAdapter.setSelectedPos(section);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
