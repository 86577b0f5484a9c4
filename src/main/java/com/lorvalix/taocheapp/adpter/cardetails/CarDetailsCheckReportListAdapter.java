/*
 * Shows the groups of a vehicle check report, one row per CheckGroupListModel. getView picks a row
 * icon from a fixed array by the group's numeric id, then sets the group's text, its check count
 * and its description. Rows are recycled without a holder, so all four views are set again every
 * time.
 */
package com.lorvalix.taocheapp.adpter.cardetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.model.CheckGroupListModel;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.adpter.BaseAbstractAdpter;
import com.lorvalix.taocheapp.common.AppConstants;

import java.util.List;

/**
 * The groups of the car's check report: icon (by group id, 1 to 4), name, number of checked items
 * and the group's summary.
 */
public class CarDetailsCheckReportListAdapter extends BaseAbstractAdpter {

    private LayoutInflater mInflater;
    private List<CheckGroupListModel> mDataList;

    public CarDetailsCheckReportListAdapter(Context context, List<CheckGroupListModel> list) {
        super();
        this.mInflater = LayoutInflater.from(context);
        this.mDataList = list;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public CheckGroupListModel getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.car_details_check_report_item, parent, false);
        }
        CheckGroupListModel group = getItem(position);
        // The id becomes an index into CAR_DETAIL_CHECK_REPORT_ICONS, and a non-numeric id parses
        // to 0. An id of -1, or one equal to the array length, falls back to index 0 and shows the
        // first icon instead of throwing.
        int icon = CommonUtil.parseIntOr(group.getId(), 0);
        if (icon < 0 || icon >= AppConstants.CAR_DETAIL_CHECK_REPORT_ICONS.length) {
            icon = 0;
        }
        ((ImageView) convertView.findViewById(R.id.car_details_check_report_item_icon)).setImageResource(AppConstants.CAR_DETAIL_CHECK_REPORT_ICONS[icon]);
        ((TextView) convertView.findViewById(R.id.car_details_check_report_item_name)).setText(group.getText());
        ((TextView) convertView.findViewById(R.id.car_details_check_report_item_count)).setText(group.getCheckNumber() + "项");
        ((TextView) convertView.findViewById(R.id.car_details_check_report_item_desc)).setText(group.getCheckDescription());
        return convertView;
    }
}
