/*
 * Lists year strings for a car type, showing each with every 款 character removed, with the row at
 * mSelectedPos in orange and the rest in gray. setSelectedPos moves the highlight and redraws the
 * list.
 */
package com.lorvalix.taocheapp.adpter.buy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.adpter.BaseAbstractAdpter;

import java.util.ArrayList;
import java.util.List;

public class CarTypeYearArrayAdapter extends BaseAbstractAdpter {
	private List<String> mYearList = new ArrayList<String>();
	private LayoutInflater mInflater = null;
	/**
	 * -1 matches no position, because positions start at 0, so no row is highlighted.
	 */
	private int mSelectedPos = -1;
	private Context mContext;

	public CarTypeYearArrayAdapter(Context context, List<String> list, int selectedPos) {
		super();
		this.mYearList = list;
		this.mInflater = LayoutInflater.from(context);		
		this.mSelectedPos = selectedPos;
		this.mContext = context;
	}

	public void setSelectedPos(int pos) {
		this.mSelectedPos = pos;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mYearList.size();
	}

	@Override
	public String getItem(int position) {
		return mYearList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row returns id 0, so ids cannot tell rows apart.
		return 0;
	}

	class CarTypeYearViewHolder {
		public TextView yearText;		
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarTypeYearViewHolder holder = null;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.buy_car_type_adapter_item, null);
			holder = new CarTypeYearViewHolder();
			holder.yearText = (TextView) convertView.findViewById(R.id.car_type_name);
			convertView.setTag(holder);
		} else {
			holder = (CarTypeYearViewHolder) convertView.getTag();
		}
		String text = mYearList.get(position);
        // Only non-empty text is changed: "2015款" becomes "2015".
        if (!CommonUtil.isNullOrEmpty(text)) {
            text = text.replace("款", "");
        }
		holder.yearText.setText(text);
		// Both branches set a colour, because a recycled view may still carry the highlight.
		if (position == mSelectedPos) {
			holder.yearText.setTextColor(mContext.getResources().getColor(R.color.orange)); // 当前选中			
		} else {
			holder.yearText.setTextColor(mContext.getResources().getColor(R.color.gray_txt));
		}
		return convertView;
	}
}
