/*
 * Shows a fixed three-by-four grid of tappable filter chips built from the first twelve
 * SearchItemListModel entries, and passes a tapped entry to an OnQuickScreenListener. setData lays
 * out three horizontal rows of four chips inflated by the left, center and right creators, which
 * differ only in side margins. Each chip's QuickScreenClickListener logs an analytics event chosen
 * by the item's numeric type id, then calls the callback with the cleanScreen flag current at tap
 * time.
 */
package com.lorvalix.taocheapp.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.netlib.model.SearchItemListModel;
import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.listener.OnQuickScreenListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CarListQuickScreenView extends LinearLayout {
	private OnQuickScreenListener quickScreenListener;
	private boolean cleanScreen;

	public CarListQuickScreenView(Context context) {
		super(context);
	}
	
	public void setQuickScreenListener(OnQuickScreenListener quickScreenListener,boolean cleanScreen){
		this.quickScreenListener = quickScreenListener;
		this.cleanScreen = cleanScreen;
	}

	public CarListQuickScreenView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CarListQuickScreenView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Fills the grid only when at least 12 items are given; entries past index 11 are ignored.
	 */
	public void setData(List<SearchItemListModel> searchs){
		if(searchs == null){
			return ;
		}
		int size = searchs.size();
		// Lists shorter than 12, like a null list, return before removeAllViews, leaving any
		// earlier grid in place.
		if(size < 12){
			return;
		}
		this.removeAllViews();
		
		// AbsListView.LayoutParams sizes this view as a list child: full width, with height
		// wrapping the three rows of 35dp chips plus padding.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.setPadding(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
		this.setLayoutParams(lp);
		
		this.setOrientation(VERTICAL);
		
		LinearLayout ll_line1 = new LinearLayout(getContext());
		ll_line1.setOrientation(HORIZONTAL);
		
		// Each row is left, center, center, right. Margins add up to 5+10+10+5 = 30dp, so each
		// chip gets a quarter of the row width minus 30dp.
		View view1_1 = leftViewCreator();
		TextView tv_quickscreen_name1_1 = (TextView) view1_1.findViewById(R.id.tv_quickscreen_name);
		tv_quickscreen_name1_1.setText(searchs.get(0).getText());
		
		View view1_2 = centerViewCreator();
		TextView tv_quickscreen_name1_2 = (TextView) view1_2.findViewById(R.id.tv_quickscreen_name);
		tv_quickscreen_name1_2.setText(searchs.get(1).getText());

		View view1_3 = centerViewCreator();
		TextView tv_quickscreen_name1_3 = (TextView) view1_3.findViewById(R.id.tv_quickscreen_name);
		tv_quickscreen_name1_3.setText(searchs.get(2).getText());
		
		View view1_4 = rightViewCreator();
		TextView tv_quickscreen_name1_4 = (TextView) view1_4.findViewById(R.id.tv_quickscreen_name);
		tv_quickscreen_name1_4.setText(searchs.get(3).getText());
		
		ll_line1.addView(view1_1);
		ll_line1.addView(view1_2);
		ll_line1.addView(view1_3);
		ll_line1.addView(view1_4);
		// Listeners capture items in the same order as the texts, so chip k always reports
		// searchs.get(k).
		view1_1.setOnClickListener(new QuickScreenClickListener(searchs.get(0)));
		view1_2.setOnClickListener(new QuickScreenClickListener(searchs.get(1)));
		view1_3.setOnClickListener(new QuickScreenClickListener(searchs.get(2)));
		view1_4.setOnClickListener(new QuickScreenClickListener(searchs.get(3)));
		
		
		LinearLayout ll_line2 = new LinearLayout(getContext());
		ll_line2.setOrientation(HORIZONTAL);
		
		View view2_1 = leftViewCreator();
		TextView tv_quickscreen_name2_1 = (TextView) view2_1.findViewById(R.id.tv_quickscreen_name);
		tv_quickscreen_name2_1.setText(searchs.get(4).getText());
		
		View view2_2 = centerViewCreator();
		TextView tv_quickscreen_name2_2 = (TextView) view2_2.findViewById(R.id.tv_quickscreen_name);
		tv_quickscreen_name2_2.setText(searchs.get(5).getText());
		
		View view2_3 = centerViewCreator();
		TextView tv_quickscreen_name2_3 = (TextView) view2_3.findViewById(R.id.tv_quickscreen_name);
		tv_quickscreen_name2_3.setText(searchs.get(6).getText());
		
		View view2_4 = rightViewCreator();
		TextView tv_quickscreen_name2_4 = (TextView) view2_4.findViewById(R.id.tv_quickscreen_name);
		tv_quickscreen_name2_4.setText(searchs.get(7).getText());
		
		// Top padding on rows two and three gives 10dp between rows; the first row has none.
		ll_line2.setPadding(0, dip2px(10), 0, 0);
		ll_line2.addView(view2_1);
		ll_line2.addView(view2_2);
		ll_line2.addView(view2_3);
		ll_line2.addView(view2_4);
		view2_1.setOnClickListener(new QuickScreenClickListener(searchs.get(4)));
		view2_2.setOnClickListener(new QuickScreenClickListener(searchs.get(5)));
		view2_3.setOnClickListener(new QuickScreenClickListener(searchs.get(6)));
		view2_4.setOnClickListener(new QuickScreenClickListener(searchs.get(7)));
		
		
		LinearLayout ll_line3 = new LinearLayout(getContext());
		ll_line3.setOrientation(HORIZONTAL);
		
		View view3_1 = leftViewCreator();
		TextView tv_quickscreen_name3_1 = (TextView) view3_1.findViewById(R.id.tv_quickscreen_name);
		tv_quickscreen_name3_1.setText(searchs.get(8).getText());
		
		View view3_2 = centerViewCreator();
		TextView tv_quickscreen_name3_2 = (TextView) view3_2.findViewById(R.id.tv_quickscreen_name);
		tv_quickscreen_name3_2.setText(searchs.get(9).getText());
		
		View view3_3 = centerViewCreator();
		TextView tv_quickscreen_name3_3 = (TextView) view3_3.findViewById(R.id.tv_quickscreen_name);
		tv_quickscreen_name3_3.setText(searchs.get(10).getText());
		
		View view3_4 = rightViewCreator();
		TextView tv_quickscreen_name3_4 = (TextView) view3_4.findViewById(R.id.tv_quickscreen_name);
		tv_quickscreen_name3_4.setText(searchs.get(11).getText());
		
		ll_line3.setPadding(0, dip2px(10), 0, 0);
		ll_line3.addView(view3_1);
		ll_line3.addView(view3_2);
		ll_line3.addView(view3_3);
		ll_line3.addView(view3_4);
		view3_1.setOnClickListener(new QuickScreenClickListener(searchs.get(8)));
		view3_2.setOnClickListener(new QuickScreenClickListener(searchs.get(9)));
		view3_3.setOnClickListener(new QuickScreenClickListener(searchs.get(10)));
		view3_4.setOnClickListener(new QuickScreenClickListener(searchs.get(11)));
		
		
		this.addView(ll_line1);
		this.addView(ll_line2);
		this.addView(ll_line3);
	}
	
	/**
	 * Chip at the start of a row: zero width with weight 1 and a fixed 35dp height. It is inflated
	 * with a null root, so only these params apply.
	 */
	private View leftViewCreator(){
		LinearLayout.LayoutParams lp = new LayoutParams(0, dip2px(35), 1);
		lp.setMargins(0, 0, dip2px(5), 0);
		View view = LayoutInflater.from(this.getContext()).inflate(R.layout.car_list_quickscreen_item, null);
		view.setLayoutParams(lp);
		return view;
	}
	
	private View rightViewCreator(){
		LinearLayout.LayoutParams lp = new LayoutParams(0, dip2px(35), 1);
		lp.setMargins(dip2px(5), 0, 0, 0);
		View view = LayoutInflater.from(this.getContext()).inflate(R.layout.car_list_quickscreen_item, null);
		view.setLayoutParams(lp);
		return view;
	}

	private View centerViewCreator() {
		LinearLayout.LayoutParams lp = new LayoutParams(0, dip2px(35), 1);
		lp.setMargins(dip2px(5), 0, dip2px(5), 0);
		View view = LayoutInflater.from(this.getContext()).inflate(R.layout.car_list_quickscreen_item, null);
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * Same rounding as the dp conversion used for the padding: 35dp at density 3.0 gives 105.5,
	 * which is cast to 105px.
	 */
	private int dip2px(int value) {
		Resources resources = getContext().getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return (int) (value * metrics.density + 0.5f);
	}
	
	
	class QuickScreenClickListener implements OnClickListener{
		SearchItemListModel searchItem;
		
		public QuickScreenClickListener(SearchItemListModel searchItem){
			this.searchItem = searchItem;
		}
		
		@Override
		public void onClick(View v) {
			// The type id string must parse as an int; parseInt throws NumberFormatException on
			// null or non-numeric text, before the callback is reached. Ids other than 1, 4 and 5
			// log no event but still reach the callback.
			switch (Integer.parseInt(searchItem.getTypeId())) {
			case 1:// 品牌
				MobclickAgent.onEvent(getContext(), "carlist_filterinlist_brands");
				EventBuilder.trackEvent("carlist_filterinlist_brands");
				break;
			case 4:// 年份
				MobclickAgent.onEvent(getContext(), "carlist_filterinlist_years1");
				EventBuilder.trackEvent("carlist_filterinlist_years1");
				break;
			case 5:// 价格
				MobclickAgent.onEvent(getContext(), "carlist_filterinlist_prices");
				EventBuilder.trackEvent("carlist_filterinlist_prices");
				break;
			}
			// The callback gets the item and the flag as they are at tap time.
			if(quickScreenListener!=null){
				quickScreenListener.quickScreenListener(searchItem, cleanScreen);
			}
		} 	
	}
	

}
