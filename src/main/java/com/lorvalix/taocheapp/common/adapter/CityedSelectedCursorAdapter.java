/*
 * Lists provinces from a cursor under letter group headers, and drives a PinnedHeaderListView and
 * a section index from the first_letter column. bindView shows a row's header when the row is
 * first or when its letter differs from the previous row's, and it moves the shared cursor back
 * one row to compare. In unlimit mode, list positions 0–2 stand for three extra entries that are
 * not in the cursor: the section methods map them to '#', '$' and '%' and shift cursor rows by 3.
 * The pinned header then shows fixed labels for those codes. onScroll hands the first visible
 * position to the list, and configurePinnedHeader sets the header text through
 * getSectionForPosition.
 */
package com.lorvalix.taocheapp.common.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.adpter.BaseAbstractCurosrAdapter;
import com.lorvalix.taocheapp.db.table.ProvinceTable;
import com.lorvalix.taocheapp.widget.PinnedHeaderListView;

public class CityedSelectedCursorAdapter extends BaseAbstractCurosrAdapter implements AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter
{
	class CityedViewHolder
	{
		public TextView nameView;

		public TextView headerView;
	}

	private Context mContext;

	private LayoutInflater mInflater = null;

	/**
	 * Turns on the three reserved list positions before the cursor rows in the section methods and
	 * in configurePinnedHeader.
	 */
	private boolean mIsUnlimit = false;

	private int mSelectedProId = -1;

	public CityedSelectedCursorAdapter(Context context, Cursor cursor, boolean autoRequery, boolean isUnlimit)
	{
		super(context, cursor, autoRequery);
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		mIsUnlimit=isUnlimit;

	}

	public void setmSelectedProId(int mSelectedProId)
	{
		this.mSelectedProId = mSelectedProId;
	}

	@Override
	public int getCount()
	{
		return getCursor() != null ? getCursor().getCount() : 0;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		CityedViewHolder holder = (CityedViewHolder) view.getTag();

		// 省份名称
		String pvcName = cursor.getString(cursor.getColumnIndex("pvc_name"));

		holder.nameView.setText(pvcName);
		// The text color is always set to black_light here; mSelectedProId is stored but not read
		// in this class.
		holder.nameView.setTextColor(mContext.getResources().getColor(R.color.black_light));

		// 首字母
		String firstLetter = cursor.getString(cursor.getColumnIndex("first_letter"));

		// A negative position only hides the header, and only in unlimit mode with an empty
		// letter; otherwise the header keeps its previous state.
		if (cursor.getPosition() < 0)
		{
			if (mIsUnlimit&&CommonUtil.isNullOrEmpty(firstLetter))
			{
				holder.headerView.setVisibility(View.GONE);
			}
		} else
		{
			if (cursor.getPosition() == 0)
			{
				// The first row always opens a group.
				holder.headerView.setText(firstLetter);
				holder.headerView.setVisibility(View.VISIBLE);
			} else if (cursor.moveToPosition(cursor.getPosition() - 1))
			{
				// 与上一项首字母不同时显示分组标题
				String preFirstLetter = cursor.getString(cursor.getColumnIndex("first_letter"));
				// Example: letters A, A, B. Row 1 matches row 0, so its header is hidden; row 2
				// differs, so it shows "B". An empty letter on either row always shows a header.
				// The cursor is left on the previous row after this check.
				if (CommonUtil.isNullOrEmpty(firstLetter)||CommonUtil.isNullOrEmpty(preFirstLetter)||!firstLetter.equals(preFirstLetter))
				{
					holder.headerView.setText(firstLetter);
					holder.headerView.setVisibility(View.VISIBLE);
				}else
				{
					holder.headerView.setVisibility(View.GONE);
				}
			}
		}

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		View view = mInflater.inflate(R.layout.city_seleted_adapter_item, null);
		CityedViewHolder holder = new CityedViewHolder();
		holder.nameView = (TextView) view.findViewById(R.id.city_selected_name);
		holder.headerView = (TextView) view.findViewById(R.id.city_selected_header);
		view.setTag(holder);
		return view;
	}

	@Override
	public ProvinceTable getItem(int position)
	{
		return (getCursor() == null || (!getCursor().moveToPosition(position))) ? null : new ProvinceTable(getCursor());
	}

	@Override
	public long getItemId(int position)
	{
		return (getCursor() == null || (!getCursor().moveToPosition(position))) ? -1 : getCursor().getLong(
				getCursor().getColumnIndex("pvc_id"));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Only a PinnedHeaderListView can move its header; other list types are ignored.
		if (view instanceof PinnedHeaderListView)
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
	}

	@Override
	public Object[] getSections()
	{
		// There are no section objects; sections are identified only by the character codes that
		// the two methods below return.
		return null;
	}

	/** 根据ListView的当前位置获取分类的首字母的char ascii值 */
	@Override
	public int getSectionForPosition(int position)
	{
		// Example in unlimit mode: position 5 reads cursor row 2, and a first_letter of "B"
		// returns 'B' (66). Positions 0, 1 and 2 never touch the cursor.
		if (mIsUnlimit)
		{
			if (position == 0)
			{
				return '#';
			}else if(position <=1){
				return '$';
			}else if(position <=2){
				return '%';
			}
			if (getCursor() != null && getCursor().moveToPosition(position-3))
			{
				// 首字母
				String firstLetter = getCursor().getString(getCursor().getColumnIndex("first_letter"));

				if (!CommonUtil.isNullOrEmpty(firstLetter))
				{
					return firstLetter.toCharArray()[0];
				}

			}
		}else
		{
			if (getCursor() != null && getCursor().moveToPosition(position))
			{
				// 首字母
				String firstLetter = getCursor().getString(getCursor().getColumnIndex("first_letter"));
				
				if(!CommonUtil.isNullOrEmpty(firstLetter)){
					return firstLetter.toCharArray()[0];
				}
			}
			
		}
		
		// Used when there is no cursor, the move fails, or the letter is empty.
		return '#';
	}

	/** 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置 */
	@Override
	public int getPositionForSection(int section)
	{
		if(mIsUnlimit){
			// 35 is the code for '#', the section of position 0 in unlimit mode.
			if(35==section||null==getCursor()){
				return 0;
			}
			getCursor().moveToFirst();
			while (!getCursor().isAfterLast())
			{
				// 首字母
				String firstLetter = getCursor().getString(getCursor().getColumnIndex("first_letter"));
				// An empty letter becomes '\0', so it never matches a real section.
				int firChar = !CommonUtil.isNullOrEmpty(firstLetter)?firstLetter.toCharArray()[0]:'\0';
				// 分类成功
				if (section == firChar)
				{
					// Adds 3 to undo the offset used in getSectionForPosition. Example: the first
					// 'B' at cursor row 4 gives list position 7.
					return getCursor().getPosition()+3;
				}
				getCursor().moveToNext();
			}
			// A letter that is not found jumps to the top.
			return 0;
			
		}else{
			if(getCursor()== null){
				return 0;
			}
			
			getCursor().moveToFirst();
			while (!getCursor().isAfterLast())
			{
				// 首字母
				String firstLetter = getCursor().getString(getCursor().getColumnIndex("first_letter"));
				int firChar = !CommonUtil.isNullOrEmpty(firstLetter)?firstLetter.toCharArray()[0]:'\0';
				// 分类成功
				if (section == firChar)
				{
					return getCursor().getPosition();
				}
				getCursor().moveToNext();
			}
		}
		return 0;
	}

	@Override
	public int getPinnedHeaderState(int position)
	{
		// Only negative positions get state 0; every other position gets 1.
		if (position < 0)
		{
			return 0;
		} else
		{
			return 1;
		}

	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha)
	{
		// 获取索引对应的首字母
		if (getSectionForPosition(position) != -1)
		{
			int section = getSectionForPosition(position);
			String title = String.valueOf((char) section);
			// In unlimit mode the reserved codes get fixed labels: current location city for '#',
			// region for '$' and municipalities for '%'. Any other code is shown as its letter.
			if (mIsUnlimit)
			{
				if ('#'==section)
				{
					((TextView) header.findViewById(R.id.header_text)).setText("当前定位城市");
				}else if('$'==section){
					((TextView) header.findViewById(R.id.header_text)).setText("区域");
				}else if ('%'==section)
				{
					((TextView) header.findViewById(R.id.header_text)).setText("直辖市");
				}else
				{
					((TextView) header.findViewById(R.id.header_text)).setText(title);
				}
				
			}else
			{
				((TextView) header.findViewById(R.id.header_text)).setText(title);
			}

		}
	}

}
