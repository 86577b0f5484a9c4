/*
 * Shows dealers from a cursor with a type icon, short name and address, plus a selection marker
 * per row while in delete mode. The delete flag decides whether the delete layout is visible.
 * Selection is tested by looking up the row's _id, as a string, in a list the caller supplies.
 * getItem and getItemId move the shared cursor to the position, and the item id comes from the
 * tva_id column.
 */
package com.lorvalix.taocheapp.common.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.adpter.BaseAbstractCurosrAdapter;
import com.lorvalix.taocheapp.db.table.DealerTable;

import java.util.List;

public class DealerItemCursorAdapter extends BaseAbstractCurosrAdapter
{
	class DealerViewHolder
	{
		public ImageView mainBrandImage;

		public TextView dealerNameView;

		public TextView mainBrandView;

		public ImageView deleteImage;

		public LinearLayout deleteLayout;
	}

	private Context mContext;

	private LayoutInflater mInflater = null;

	/**
	 * Only changes what bindView draws; switching it needs a refresh to reach rows already on
	 * screen.
	 */
	private boolean mIsDelete = false;

	/**
	 * Holds the caller's own list, so later changes to it show on the next bind. Null means
	 * nothing is marked.
	 */
	private List<String> mSelectLists = null;

	public DealerItemCursorAdapter(Context context, Cursor cursor, boolean autoRequery, boolean isDleete)
	{
		super(context, cursor, autoRequery);
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mIsDelete = isDleete;
	}

	public DealerItemCursorAdapter(Context context, Cursor cursor, boolean autoRequery, boolean isDleete,
			List<String> lists)
	{
		super(context, cursor, autoRequery);
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mSelectLists = lists;
		this.mIsDelete = isDleete;
	}

	public void setmSelectLists(List<String> mSelectLists)
	{
		this.mSelectLists = mSelectLists;
	}

	public boolean getIsDelete()
	{
		return mIsDelete;
	}

	/**
	 * Does not refresh; call notifyDataSetChanged after switching modes.
	 */
	public void setmIsDelete(boolean mIsDelete)
	{
		this.mIsDelete = mIsDelete;
	}

	@Override
	public int getCount()
	{
		return getCursor() != null ? getCursor().getCount() : 0;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		DealerViewHolder holder = (DealerViewHolder) view.getTag();

		// 4S简称
		String shortName = cursor.getString(cursor.getColumnIndex("short_name"));

		// 地址
		String address = cursor.getString(cursor.getColumnIndex("address"));

		String dealerType = cursor.getString(cursor.getColumnIndex("type"));

		// 是否是等待删除状态
		if (mIsDelete)
		{
			holder.deleteLayout.setVisibility(View.VISIBLE);
			// Read as a string so it can be compared with the list entries. Example: _id 12
			// matches only the entry "12".
			String tvaId = cursor.getString(cursor.getColumnIndex("_id"));

			if (null != mSelectLists && mSelectLists.contains(tvaId))
			{
				holder.deleteImage.setImageResource(R.drawable.find_car_left_item_selector_pressed);
			} else
			{
				holder.deleteImage.setImageResource(R.drawable.find_car_left_item_selector_normal);
			}
		} else
		{
			holder.deleteLayout.setVisibility(View.GONE);
		}
		
		//修改mainBrand图标
		if (dealerType != null && "4S店".contains(dealerType)) {
			// The test is whether the literal "4S店" contains the type, so "4S", "店" and an empty
			// type also get the 4S icon; null gets the other icon.
			holder.mainBrandImage.setBackgroundResource(R.drawable.change_car_4s);
		}else{
			holder.mainBrandImage.setBackgroundResource(R.drawable.change_car_multiple);
		}
		holder.dealerNameView.setText(shortName);
		holder.mainBrandView.setText(address);
		
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		View view = mInflater.inflate(R.layout.dealer_adapter_item, null);
		DealerViewHolder holder = new DealerViewHolder();
		holder.deleteLayout = (LinearLayout) view.findViewById(R.id.delete_layout);
		holder.mainBrandImage = (ImageView) view.findViewById(R.id.dealer_mainbrand_image);
		holder.dealerNameView = (TextView) view.findViewById(R.id.dealer_name);
		holder.mainBrandView = (TextView) view.findViewById(R.id.dealer_main_brand);
		holder.deleteImage = (ImageView) view.findViewById(R.id.delete_image);
		view.setTag(holder);
		return view;
	}

	@Override
	public DealerTable getItem(int position)
	{
		return (getCursor() == null || (!getCursor().moveToPosition(position))) ? null : new DealerTable(getCursor());
	}

	@Override
	public long getItemId(int position)
	{
		// The id comes from tva_id, while the delete selection is keyed on _id; the two columns
		// are separate.
		return (getCursor() == null || (!getCursor().moveToPosition(position))) ? -1 : getCursor().getLong(
				getCursor().getColumnIndex("tva_id"));
	}

}
