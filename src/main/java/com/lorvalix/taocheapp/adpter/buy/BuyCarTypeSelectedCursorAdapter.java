/*
 * Cursor-backed list adapter that shows one car type name per row. The row whose car_type_id
 * equals the selected id is colored orange and all others gray. newView inflates a row and stores
 * a holder in its tag, then bindView reads that holder back and fills it from the cursor's current
 * row. setSelectedId moves the highlight and triggers a rebind through notifyDataSetChanged.
 */
package com.lorvalix.taocheapp.adpter.buy;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.adpter.BaseAbstractCurosrAdapter;
import com.lorvalix.taocheapp.db.table.CarType;

public class BuyCarTypeSelectedCursorAdapter extends BaseAbstractCurosrAdapter {
	private LayoutInflater mInflater = null;
	private Context mContext;
	/**
	 * Set at construction and by setSelectedId; with -1 no row is highlighted unless a row's
	 * car_type_id is itself -1.
	 */
	private int mSelectedId = -1;

	public BuyCarTypeSelectedCursorAdapter(Context context, Cursor c,
										   boolean autoRequery, int selectedId) {
		super(context, c, autoRequery);
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mSelectedId = selectedId;
	}
	
	public void setSelectedId(int selectedId) {
		mSelectedId = selectedId;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return getCursor() != null ? getCursor().getCount() : 0;
	}

	@Override
	public void bindView(View convertView, Context arg1, Cursor arg2) {
		BuyCarTypeViewHolder holder = (BuyCarTypeViewHolder) convertView
				.getTag();
		String name = arg2
				.getString(arg2.getColumnIndex("car_type_name"));
		holder.carTypeName.setText(name);
		// The long column value is narrowed to int before it is compared with mSelectedId.
		int id = (int) arg2
				.getLong(arg2.getColumnIndex("car_type_id"));
		// Both branches set a color, so a recycled row never keeps the highlight of the item it
		// showed before.
		if(id == mSelectedId) {
			holder.carTypeName.setTextColor(mContext.getResources().getColor(
					R.color.orange));
		} else {
			holder.carTypeName.setTextColor(mContext.getResources().getColor(
					R.color.gray_txt));
		}
	}

	@Override
	public View newView(Context arg0, Cursor arg1, ViewGroup arg2) {
		View view = mInflater.inflate(R.layout.buy_car_type_adapter_item, null);
		BuyCarTypeViewHolder holder = new BuyCarTypeViewHolder();
		holder.carTypeName = (TextView) view.findViewById(R.id.car_type_name);
		view.setTag(holder);
		return view;
	}

	@Override
	public long getItemId(int position) {
		// Returns -1 when there is no cursor or the position is out of range; otherwise it moves
		// the adapter's cursor to that row and reads car_type_id.
		return getCursor() != null && getCursor().moveToPosition(position) ? getCursor()
				.getLong(getCursor().getColumnIndex("car_type_id"))
				: -1;
	}

	@Override
	public CarType getItem(int position) {
		// Builds a new CarType from the row the cursor was just moved to, or returns null when
		// there is no cursor or no such row.
		return getCursor() != null && getCursor().moveToPosition(position) ? new CarType(
				getCursor()) : null;
	}

	class BuyCarTypeViewHolder {
		TextView carTypeName;
	}
}
