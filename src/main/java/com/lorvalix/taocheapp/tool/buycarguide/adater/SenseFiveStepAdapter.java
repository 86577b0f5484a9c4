/*
 * Lists guide steps, each row showing a step name, five article titles and a "more" link. Tapping
 * an article logs an analytics event, opens the article in a web screen and reports an event
 * carrying its position. Tapping "more" logs a step-specific event and opens the screen listing
 * all of that step's articles, passing the step id and name.
 */
package com.lorvalix.taocheapp.tool.buycarguide.adater;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvadex.netlib.model.SenseArticleModel;
import com.ralvadex.netlib.netModel.GetGuideListModel;
import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.tool.buycarguide.ui.SenseFiveStepAllItemActivity;
import com.lorvalix.taocheapp.util.ViewCacheUtils;
import com.lorvalix.taocheapp.web.ui.NewsWebAcitivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SenseFiveStepAdapter extends BaseAdapter{
	
	private Context mContext;
	private List<GetGuideListModel.Data> mList;
	
	public SenseFiveStepAdapter(Context context,List<GetGuideListModel.Data> list){
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the data item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView==null){
			// New rows are inflated without a parent; reused rows are rebound below.
			convertView = View.inflate(mContext, R.layout.sense_item_layout, null);
		}
		
		TextView titleText = (TextView)ViewCacheUtils.findCachedView(convertView, R.id.title);
		
		TextView item1 = (TextView)ViewCacheUtils.findCachedView(convertView, R.id.item1);
		TextView item2 = (TextView)ViewCacheUtils.findCachedView(convertView, R.id.item2);
		TextView item3 = (TextView)ViewCacheUtils.findCachedView(convertView, R.id.item3);
		TextView item4 = (TextView)ViewCacheUtils.findCachedView(convertView, R.id.item4);
		TextView item5 = (TextView)ViewCacheUtils.findCachedView(convertView, R.id.item5);
		
		TextView moreTextView = (TextView)ViewCacheUtils.findCachedView(convertView, R.id.more);
		
		final GetGuideListModel.Data data = mList.get(position);
		
		titleText.setText(data.getTypeName());
		
		TextView[] textViews = new TextView[]{item1,item2,item3,item4,item5};
		
		// The titles and clicks are bound only when the step has exactly as many articles as there
		// are text views, which is five.
		setItemClickListener(position,textViews, data.getItemList());
		
		titleText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		moreTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// typeId must parse as an integer. Ids 1 to 5 each log their own event and any
				// other id logs none, but the list screen opens either way.
				switch (Integer.parseInt(data.getTypeId())) {
				case 1:
					
					MobclickAgent.onEvent(mContext, "买车五步走-第1步查看更多");
					
					break;
				case 2:
					
					MobclickAgent.onEvent(mContext, "买车五步走-第2步查看更多");
					
					break;
				case 3:
					
					MobclickAgent.onEvent(mContext, "买车五步走-第3步查看更多");
					
					break;
				case 4:

					MobclickAgent.onEvent(mContext, "买车五步走-第4步查看更多");
					
					break;
				case 5:

					MobclickAgent.onEvent(mContext, "买车五步走-第5步查看更多");
					
					break;
				default:
					break;
				}
				int typeId = Integer.parseInt(data.getTypeId());
				int loadType = (typeId-1)*6+5;
				Intent intent = new Intent();
				intent.putExtra("type_id", data.getTypeId());
				intent.putExtra("type_name", data.getTypeName());
				SenseFiveStepAllItemActivity.startIntent(mContext, intent);
			}
		});
		
		return convertView;
	}
	
	/**
	 * 设置内容点击事件
	 * @param position
	 * @param textViews
	 * @param Articles
	 */
	public void setItemClickListener(int position,TextView[] textViews, List<SenseArticleModel> Articles){
			
		// When either argument is null, or the article count differs from the number of text
		// views, the method returns without touching the views, so they keep their earlier text
		// and listeners.
		if(textViews == null || Articles == null || !(textViews.length == Articles.size())){
			return ;
		}
		
		for(int i = 0; i < textViews.length; i++){
			
			TextView textView = textViews[i];
			// article and itemIndex are final so that each text view's listener captures its own
			// values.
			final SenseArticleModel article = Articles.get(i);
			
			textView.setText(article.getFullTitle());
			
			final int itemIndex = i;
			
			textView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(mContext, "买车五步走-文章点击量");
					Intent intent = new Intent();
					intent.setAction("com.lorvalix.taocheapp.GetArticleDetail");	
					intent.putExtra("right_btn_style", 6);
					intent.putExtra("aticle_type", 1002);
					intent.putExtra("articleinfo", article);
					
					// The reported position counts six slots per step: for step row 2 and article
					// 3 it is 2*6+3 = 15.
					int index = position * 6 + itemIndex;
					
					NewsWebAcitivity.startIntent(mContext, intent);
					EventBuilder.create().addParam2("name", "articledetail").addParam2("sname", "articlelistpage_strategy").addParam2("activityid", article.getAid()).addParam2("load", index + "").report();
				}
			}); 
		}
	}

}
