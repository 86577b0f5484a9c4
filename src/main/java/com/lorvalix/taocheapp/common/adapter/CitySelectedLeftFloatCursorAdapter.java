/*
 * Shows city names from a cursor, drawing the row whose city_id equals the selected id in orange
 * and all others in black_light. newView inflates a row and caches its name view as the tag, and
 * bindView fills it from city_name and city_id. getItem and getItemId move the cursor to the
 * position and give null or -1 when there is no cursor or the position is out of range.
 */
package com.lorvalix.taocheapp.common.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.adpter.BaseAbstractCurosrAdapter;
import com.lorvalix.taocheapp.db.table.CityTable;

public class CitySelectedLeftFloatCursorAdapter extends BaseAbstractCurosrAdapter
{

	class CityViewHolder
	{
		public TextView selectedName;
	}

	private Context mContext;

	private LayoutInflater mInflater = null;

	/**
	 * -1 means no selection; only a positive id can highlight a row.
	 */
	private int mSelectedCityId = -1;

	public CitySelectedLeftFloatCursorAdapter(Context context, Cursor cursor, boolean autoRequery)
	{
		super(context, cursor, autoRequery);
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;

	}

	/**
	 * Does not refresh the list; rows already bound change color only when they are bound again.
	 */
	public void setmSelectedCityId(int mSelectedCityId)
	{
		this.mSelectedCityId = mSelectedCityId;
	}

	@Override
	public int getCount()
	{
		return getCursor() != null ? getCursor().getCount() : 0;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		CityViewHolder holder = (CityViewHolder) view.getTag();

		// 城市名称
		String cityName = cursor.getString(cursor.getColumnIndex("city_name"));
		int cityId = cursor.getInt(cursor.getColumnIndex("city_id"));

		// 选中项变色
		if (mSelectedCityId == cityId && mSelectedCityId > 0)
		{
			// Both branches set a color, so a recycled row that was highlighted returns to normal.
			holder.selectedName.setTextColor(mContext.getResources().getColor(R.color.orange));
		} else
		{
			holder.selectedName.setTextColor(mContext.getResources().getColor(R.color.black_light));
		}

		holder.selectedName.setText(cityName);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		View view = mInflater.inflate(R.layout.city_seleted_left_float_adapter_item, null);
		CityViewHolder holder = new CityViewHolder();
		holder.selectedName = (TextView) view.findViewById(R.id.serials_selected_name);
		view.setTag(holder);
		return view;
	}

	@Override
	public long getItemId(int position)
	{
		// The item id is city_id, the same column the selection compares against.
		return (getCursor() == null || (!getCursor().moveToPosition(position))) ? -1 : getCursor().getLong(
				getCursor().getColumnIndex("city_id"));
	}

	@Override
	public CityTable getItem(int position)
	{
		return (getCursor() == null || (!getCursor().moveToPosition(position))) ? null : new CityTable(getCursor());
	}

}
