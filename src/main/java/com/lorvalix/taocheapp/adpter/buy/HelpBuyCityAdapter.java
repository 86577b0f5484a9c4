/*
 * Shows a list of help-buy cities as one TextView per EntityCityInfo, holding its name. changeList
 * swaps in a new list reference and redraws. Rows are recycled through a holder stored in each
 * view's tag.
 */
package com.lorvalix.taocheapp.adpter.buy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvadex.netlib.netModel.GetHelpBuyCityListModel;
import com.lorvalix.taocheapp.R;

import java.util.List;

public class HelpBuyCityAdapter extends BaseAdapter {
	private Context context;
	private List<GetHelpBuyCityListModel.EntityCityInfo> list;

	public HelpBuyCityAdapter(Context context, List<GetHelpBuyCityListModel.EntityCityInfo> list) {
		this.context = context;
		this.list = list;
	}

	public void changeList(List<GetHelpBuyCityListModel.EntityCityInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// No null check here, so the list passed in or to changeList must be non-null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * As a static class, the holder keeps no reference to the adapter.
	 */
	static class HelpBuyCityViewHolder {
		public TextView cityText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HelpBuyCityViewHolder holder;
		if (convertView == null) {
			holder = new HelpBuyCityViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_help_buy_city, null);
			holder.cityText = (TextView) convertView.findViewById(R.id.item_tv_buy_car_city);
			convertView.setTag(holder);
		} else {
			holder = (HelpBuyCityViewHolder) convertView.getTag();
		}
		GetHelpBuyCityListModel.EntityCityInfo city = list.get(position);
		// The text is replaced on every bind, so a recycled row never keeps another city's name.
		holder.cityText.setText(city.getName());
		return convertView;
	}
}
