/*
 * Shows a list of review items (DiscussItemModel), one row each, with a title, rating bar, score
 * text, author, date and two optional badge icons. setList swaps the whole list and refreshes the
 * view.
 */
package com.lorvalix.taocheapp.tool.buycarguide.adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralvadex.netlib.model.DiscussItemModel;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.util.ViewCacheUtils;

import java.util.List;

public class KouBeiBaseAdapter extends BaseAdapter{
	
	private Context mContext;
	private List<DiscussItemModel> mList;
	
	public KouBeiBaseAdapter(Context context,List<DiscussItemModel> list){
		this.mContext = context;
		this.mList = list;
	}
	
	public void setList(List<DiscussItemModel> list) {
		this.mList = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows, so null can be passed until data arrives.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The item is read first, and a non-null convertView is reused instead of inflating a new
		// row.
		DiscussItemModel discussItemModel = mList.get(position);
		
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.kou_bei_adpter, parent, false);
		}
		
		ImageView koubeiState = (ImageView)ViewCacheUtils.findCachedView(convertView, R.id.koubei_iv_tongk);
		ImageView koubeiJing = (ImageView)ViewCacheUtils.findCachedView(convertView, R.id.koubei_iv_jing);
		
		TextView koubeiTitle = (TextView)ViewCacheUtils.findCachedView(convertView, R.id.koubei_title);
		RatingBar koubeiScoreBar = (RatingBar)ViewCacheUtils.findCachedView(convertView, R.id.koubei_score_ratingbar);
		TextView koubeiScore = (TextView)ViewCacheUtils.findCachedView(convertView, R.id.koubei_score);
		TextView koubeiAuthor = (TextView)ViewCacheUtils.findCachedView(convertView, R.id.koubei_author);
		TextView koubeiData = (TextView)ViewCacheUtils.findCachedView(convertView, R.id.koubei_date);
		
		// If the item at this position is null, the row is returned with whatever content it
		// already had.
		if (discussItemModel != null) {
			
			// Both badges are set to VISIBLE or GONE on every bind, because a reused row may still
			// show the previous item's state.
			if ("1".equals(discussItemModel.getLable())) {
				// 精华
				koubeiJing.setVisibility(View.VISIBLE);
			}else{
				koubeiJing.setVisibility(View.GONE);
			}
			// The car-tag icon shows only when the tag equals "1".
			if ("1".equals(discussItemModel.getCarTag())) {
				koubeiState.setVisibility(View.VISIBLE);
			}else {
				koubeiState.setVisibility(View.GONE);
			}
			
			koubeiTitle.setText(discussItemModel.getTitle());
			// A score that cannot be parsed, including null, falls back to a zero rating: "4.5"
			// gives 4.5 stars and "abc" gives 0. The score text below still shows the raw value.
			try {
				koubeiScoreBar.setRating(Float.parseFloat(discussItemModel.getScore()));
			} catch (Exception e) {
				koubeiScoreBar.setRating(0.0f);
			}
			
			koubeiScore.setText( String.format("%s分", discussItemModel.getScore()));
			koubeiAuthor.setText(discussItemModel.getUser());
			koubeiData.setText(discussItemModel.getDateTime());
		}
		
		return convertView;
	}

}
