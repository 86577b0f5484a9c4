/*
 * Lists search suggestions or saved search history for the car search screen. Each row shows a
 * name and, when the model has a price count, that count formatted through the search_car_count
 * string. In history mode, set by the second constructor, each row shows a delete icon. Tapping it
 * removes that keyword from the "|"-separated history in AppPreferences, reloads the adapter's
 * list from the saved string and redraws. mList is the same list object passed to the constructor,
 * so a reload clears and refills the caller's list too.
 */
package com.lorvalix.taocheapp.adpter.buy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.model.AutoTextResultModel;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.buy.SearchCarActivity;
import com.lorvalix.taocheapp.adpter.BaseAbstractAdpter;

import java.util.List;

public class SearchCarAutoTextBaseAdapter extends BaseAbstractAdpter
{
	private Context mContext;
	
	private LayoutInflater mInflater=null;
	
	private List<AutoTextResultModel> mList;
	
	/**
	 * True only through the second constructor, where it turns on the delete icons; the first
	 * constructor leaves it false and mActivity null.
	 */
	private boolean mIsHistoryDelete = false;
	
	private SearchCarActivity mActivity;
	
	public SearchCarAutoTextBaseAdapter(Context context,List<AutoTextResultModel> list){
		this.mContext=context;
		mInflater=LayoutInflater.from(mContext);
		this.mList=list;
	}
	
	public SearchCarAutoTextBaseAdapter(Context context,List<AutoTextResultModel> list,boolean isHistory,SearchCarActivity activity)
	{
		this.mContext=context;
		mInflater=LayoutInflater.from(mContext);
		this.mList=list;
		mIsHistoryDelete = isHistory;
		mActivity = activity;
	}

	@Override
	public int getCount() {
		return mList!=null?mList.size():0;
	}

	@Override
	public AutoTextResultModel getItem(int position) {
		return mList!=null?mList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final copy of position for the click listener; the listener is replaced on every bind,
		// so it refers to the row last bound to this view.
		final int p = position;
		AutoTextItemHolder holder = null;
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.search_car_auto_text_adapter_item, null);
			holder=new AutoTextItemHolder();
			holder.countText=(TextView)convertView.findViewById(R.id.search_car_autotext_count);
			holder.nameText=(TextView)convertView.findViewById(R.id.search_car_autotext_name);
			holder.deleteImage = (ImageView)convertView.findViewById(R.id.search_car_history_delete);
			
			convertView.setTag(holder);
		}else {
			holder=(AutoTextItemHolder)convertView.getTag();
		}
		holder.nameText.setText(mList.get(position).getName());
		// A history row carries only its keyword, so it shows no count.
		String count = mList.get(position).getPricecount();
		holder.countText.setText(CommonUtil.isNullOrEmpty(count) ? "" : String.format(mContext.getString(R.string.search_car_count),count));
		
		// Visibility is set in both branches so the icon always matches the adapter's mode after a
		// bind.
		if(mIsHistoryDelete)
		{
			holder.deleteImage.setVisibility(View.VISIBLE);
			holder.deleteImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Delete first, then rebuild mList from the updated preferences, then redraw;
					// reversing the first two would reload the keyword just deleted.
					deleteHistory(mList.get(p).getName());
					initHistory();
					notifyDataSetChanged();
					
				}
			});
		}
		else 
		{
			holder.deleteImage.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	class AutoTextItemHolder{
		public TextView nameText;
		public TextView countText;
		public ImageView deleteImage;
	}
	
	/**
	 * Rebuilds mList from the saved history string. More than 9 saved entries are cut to the first
	 * 9 and written back with a trailing "|"; the list then gets at most the first 8, so 11 saved
	 * keywords are stored back as 9 and 8 appear as rows.
	 */
	private void initHistory()
	{
		String historyString = AppPreferences.getSearchHistory();
		
		if(!CommonUtil.isNullOrEmpty(historyString))
		{
			String[] hisArray = historyString.split("\\|");
			int arrayLength = hisArray.length;
			if(arrayLength>9)
			{
				StringBuffer buffer = new StringBuffer();
				for(int i=0;i<9;i++)
				{
					buffer.append(hisArray[i]+ "|");
				}
				historyString = buffer.toString();
				AppPreferences.setSearchHistory(historyString);
			}
		}
		
		// mList is cleared in place rather than replaced, so every holder of this list sees the
		// reload.
		if(mList!=null)
		{
			mList.clear();
		}

		if(!CommonUtil.isNullOrEmpty(historyString))
		{
			String[] originArray = historyString.split("\\|");
			int count = Math.min(8, originArray.length);
			
			for(int i = 0;i<count;i++)
			{
				AutoTextResultModel tM = new AutoTextResultModel();
				tM.setName(originArray[i]);
				
				if(mList!=null)
				{
					mList.add(tM);
				}
				
				
			}
		}
		
		// When nothing is left and a screen was supplied, the screen's history label is hidden
		// through setSearchHistoryTextViewVisible.
		if(mList!=null&&mList.size()==0&&mActivity!=null)
		{
			mActivity.setSearchHistoryTextViewVisible(View.GONE);
		}
		
	}
	
	/**
	 * Removes every occurrence of text as a whole "|"-bounded entry. A leading "|" is added so the
	 * first entry can match too, then dropped again: "a|b|c|" with text b becomes "|a|b|c|", then
	 * "|a|c|", then "a|c|". A history with no "|" has text removed by a plain replace, so "abc"
	 * minus abc becomes "".
	 */
	private void deleteHistory(String text)
	{
		if(!CommonUtil.isNullOrEmpty(text))
		{
			String historyString = AppPreferences.getSearchHistory();
			if(!CommonUtil.isNullOrEmpty(historyString))
			{
				if(historyString.contains("|"))
				{
					historyString ="|"+historyString;
					historyString = historyString.replace("|"+text+"|", "|");
					if(historyString.startsWith("|"))
					{
						try {
							historyString = historyString.substring(1,historyString.length());
						} catch (Exception e) {
							historyString = "";
						}
						
					}
				}
				else 
				{
					historyString = historyString.replace(text, "");
				}
				AppPreferences.setSearchHistory(historyString);

			}
		}
	}
}
