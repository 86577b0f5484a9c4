/*
 * Builds a grid of tappable cards from a list of SearchItemListModel entries, each card showing
 * the item's text and description, and reports a tapped item to an OnQuickScreenListener. setData
 * picks a fixed arrangement from the list size (two to six items, in one or two rows). The three
 * creator methods inflate the same card layout and differ only in side margins, so neighbouring
 * cards sit 10dp apart. Each card gets its own CarYearClickListener holding its item, and that
 * listener reads the callback and cleanScreen fields only when tapped, so setQuickScreenListener
 * may be called before or after setData.
 */
package com.lorvalix.taocheapp.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.netlib.model.SearchItemListModel;
import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.listener.OnQuickScreenListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CarListCarYearView extends LinearLayout {
	/**
	 * Callback for taps; it stays null until setQuickScreenListener is called, and until then taps
	 * are only logged.
	 */
	private OnQuickScreenListener quickScreenListener;
	/**
	 * Flag handed unchanged to the callback with each tapped item; this view does not read it
	 * otherwise.
	 */
	private boolean cleanScreen;

	public CarListCarYearView(Context context) {
		super(context);
	}

	/**
	 * Stores both values for every card at once. Because the click listeners read these fields at
	 * tap time, a later call also changes where taps on cards that were already built are
	 * reported.
	 */
	public void setQuickScreenListener(OnQuickScreenListener quickScreenListener, boolean cleanScreen){
		this.quickScreenListener = quickScreenListener;
		this.cleanScreen = cleanScreen;
	}

	public CarListCarYearView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CarListCarYearView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Rebuilds the cards from data. Only sizes 2 to 6 produce cards, and item i always fills the
	 * i-th card, reading left to right and then top to bottom.
	 */
	public void setData(List<SearchItemListModel> data){
		// A null or empty list returns before removeAllViews, so any cards from an earlier call
		// stay on screen.
		if(data == null || data.isEmpty()){
			return;
		}
		// Clears earlier cards so repeated calls don't stack rows. From here on, a size of 1 or
		// above 6 leaves the view empty, since the default case adds nothing.
		this.removeAllViews();
		// 15dp padding on all sides, converted on each call; at a density of 2.0 each side is
		// 30px.
		this.setPadding(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
		
		
		// The size alone selects the layout: 6 and 4 split evenly over two rows, 5 puts two on top
		// and three below, and 3 or 2 stay in one horizontal row on this view itself.
		switch (data.size()) {
		// Two horizontal child rows stacked vertically; each row is a new LinearLayout created
		// here and held by this view once added.
		case 6://3-3
			this.setOrientation(VERTICAL);
			LinearLayout ll_line21 = new LinearLayout(getContext());
			ll_line21.setOrientation(HORIZONTAL);
			
			// Left, center and right creators give 0/5, 5/5 and 5/0 dp margins. With a row width
			// W, the three cards share W minus 20dp, each taking a third.
			View view1_1 = leftViewCreator();
			TextView tv_quick_carseries_name1_1 = (TextView) view1_1.findViewById(R.id.tv_quick_carseries_name);
			TextView tv_quick_carseries_des1_1 = (TextView) view1_1.findViewById(R.id.tv_quick_carseries_des);
			tv_quick_carseries_name1_1.setText(data.get(0).getText());
			tv_quick_carseries_des1_1.setText(data.get(0).getDescription());
			// The listener keeps a reference to this item, not to its index in the list.
			view1_1.setOnClickListener(new CarYearClickListener(data.get(0)));
			
			View view1_2 = centerViewCreator();
			TextView tv_quick_carseries_name1_2 = (TextView) view1_2.findViewById(R.id.tv_quick_carseries_name);
			TextView tv_quick_carseries_des1_2 = (TextView) view1_2.findViewById(R.id.tv_quick_carseries_des);
			tv_quick_carseries_name1_2.setText(data.get(1).getText());
			tv_quick_carseries_des1_2.setText(data.get(1).getDescription());
			view1_2.setOnClickListener(new CarYearClickListener(data.get(1)));
			
			View view1_3 = rightViewCreator();
			TextView tv_quick_carseries_name1_3 = (TextView) view1_3.findViewById(R.id.tv_quick_carseries_name);
			TextView tv_quick_carseries_des1_3 = (TextView) view1_3.findViewById(R.id.tv_quick_carseries_des);
			tv_quick_carseries_name1_3.setText(data.get(2).getText());
			tv_quick_carseries_des1_3.setText(data.get(2).getDescription());
			view1_3.setOnClickListener(new CarYearClickListener(data.get(2)));
			
			
			ll_line21.addView(view1_1);
			ll_line21.addView(view1_2);
			ll_line21.addView(view1_3);
			
			
			LinearLayout ll_line22 = new LinearLayout(getContext());
			ll_line22.setOrientation(HORIZONTAL);
			
			View view2_1 = leftViewCreator();
			TextView tv_quick_carseries_name2_1 = (TextView) view2_1.findViewById(R.id.tv_quick_carseries_name);
			TextView tv_quick_carseries_des2_1 = (TextView) view2_1.findViewById(R.id.tv_quick_carseries_des);
			tv_quick_carseries_name2_1.setText(data.get(3).getText());
			tv_quick_carseries_des2_1.setText(data.get(3).getDescription());
			view2_1.setOnClickListener(new CarYearClickListener(data.get(3)));
			
			View view2_2 = centerViewCreator();
			TextView tv_quick_carseries_name2_2 = (TextView) view2_2.findViewById(R.id.tv_quick_carseries_name);
			TextView tv_quick_carseries_des2_2 = (TextView) view2_2.findViewById(R.id.tv_quick_carseries_des);
			tv_quick_carseries_name2_2.setText(data.get(4).getText());
			tv_quick_carseries_des2_2.setText(data.get(4).getDescription());
			view2_2.setOnClickListener(new CarYearClickListener(data.get(4)));
			
			
			View view2_3 = rightViewCreator();
			TextView tv_quick_carseries_name2_3 = (TextView) view2_3.findViewById(R.id.tv_quick_carseries_name);
			TextView tv_quick_carseries_des2_3 = (TextView) view2_3.findViewById(R.id.tv_quick_carseries_des);
			tv_quick_carseries_name2_3.setText(data.get(5).getText());
			tv_quick_carseries_des2_3.setText(data.get(5).getDescription());
			view2_3.setOnClickListener(new CarYearClickListener(data.get(5)));
			
			// Only the second row gets 10dp of top padding, which forms the gap between the two
			// rows.
			ll_line22.setPadding(0, dip2px(10), 0, 0);
			ll_line22.addView(view2_1);
			ll_line22.addView(view2_2);
			ll_line22.addView(view2_3);
			
			// Rows are added top to bottom, so items 0 to 2 appear above items 3 to 5.
			this.addView(ll_line21);
			this.addView(ll_line22);

			break;

		// The top row uses only a left and a right card, so each of its two cards takes half of W
		// minus 10dp, wider than the three cards below.
		case 5://2-3
			this.setOrientation(VERTICAL);
			LinearLayout ll_line31 = new LinearLayout(getContext());
			ll_line31.setOrientation(HORIZONTAL);
			
			View view3_1 = leftViewCreator();
			TextView tv_quick_carseries_name3_1 = (TextView) view3_1.findViewById(R.id.tv_quick_carseries_name);
			TextView tv_quick_carseries_des3_1 = (TextView) view3_1.findViewById(R.id.tv_quick_carseries_des);
			tv_quick_carseries_name3_1.setText(data.get(0).getText());
			tv_quick_carseries_des3_1.setText(data.get(0).getDescription());
			view3_1.setOnClickListener(new CarYearClickListener(data.get(0)));
			
			View view3_2 = rightViewCreator();
			TextView tv_quick_carseries_name3_2 = (TextView) view3_2.findViewById(R.id.tv_quick_carseries_name);
			TextView tv_quick_carseries_des3_2 = (TextView) view3_2.findViewById(R.id.tv_quick_carseries_des);
			tv_quick_carseries_name3_2.setText(data.get(1).getText());
			tv_quick_carseries_des3_2.setText(data.get(1).getDescription());
			view3_2.setOnClickListener(new CarYearClickListener(data.get(1)));
			
			ll_line31.addView(view3_1);
			ll_line31.addView(view3_2);
			
			
			LinearLayout ll_line32 = new LinearLayout(getContext());
			ll_line32.setOrientation(HORIZONTAL);
			
			View view3_3 = leftViewCreator();
			TextView tv_quick_carseries_name3_3 = (TextView) view3_3.findViewById(R.id.tv_quick_carseries_name);
			TextView tv_quick_carseries_des3_3 = (TextView) view3_3.findViewById(R.id.tv_quick_carseries_des);
			tv_quick_carseries_name3_3.setText(data.get(2).getText());
			tv_quick_carseries_des3_3.setText(data.get(2).getDescription());
			view3_3.setOnClickListener(new CarYearClickListener(data.get(2)));
			
			View view3_4 = centerViewCreator();
			TextView tv_quick_carseries_name3_4 = (TextView) view3_4.findViewById(R.id.tv_quick_carseries_name);
			TextView tv_quick_carseries_des3_4 = (TextView) view3_4.findViewById(R.id.tv_quick_carseries_des);
			tv_quick_carseries_name3_4.setText(data.get(3).getText());
			tv_quick_carseries_des3_4.setText(data.get(3).getDescription());
			view3_4.setOnClickListener(new CarYearClickListener(data.get(3)));
			
			
			View view3_5 = rightViewCreator();
			TextView tv_quick_carseries_name3_5 = (TextView) view3_5.findViewById(R.id.tv_quick_carseries_name);
			TextView tv_quick_carseries_des3_5 = (TextView) view3_5.findViewById(R.id.tv_quick_carseries_des);
			tv_quick_carseries_name3_5.setText(data.get(4).getText());
			tv_quick_carseries_des3_5.setText(data.get(4).getDescription());
			view3_5.setOnClickListener(new CarYearClickListener(data.get(4)));
			
			ll_line32.setPadding(0, dip2px(10), 0, 0);
			ll_line32.addView(view3_3);
			ll_line32.addView(view3_4);
			ll_line32.addView(view3_5);
			
			this.addView(ll_line31);
			this.addView(ll_line32);

			break;

		// Both rows use left and right cards only, so all four cards have the same width.
		case 4://2-2
			this.setOrientation(VERTICAL);
			LinearLayout ll_line41 = new LinearLayout(getContext());
			ll_line41.setOrientation(HORIZONTAL);
			
			View view4_1 = leftViewCreator();
			TextView tv_quick_carseries_name4_1 = (TextView) view4_1.findViewById(R.id.tv_quick_carseries_name);
			TextView tv_quick_carseries_des4_1 = (TextView) view4_1.findViewById(R.id.tv_quick_carseries_des);
			tv_quick_carseries_name4_1.setText(data.get(0).getText());
			tv_quick_carseries_des4_1.setText(data.get(0).getDescription());
			view4_1.setOnClickListener(new CarYearClickListener(data.get(0)));
			
			View view4_2 = rightViewCreator();
			TextView tv_quick_carseries_name4_2 = (TextView) view4_2.findViewById(R.id.tv_quick_carseries_name);
			TextView tv_quick_carseries_des4_2 = (TextView) view4_2.findViewById(R.id.tv_quick_carseries_des);
			tv_quick_carseries_name4_2.setText(data.get(1).getText());
			tv_quick_carseries_des4_2.setText(data.get(1).getDescription());
			view4_2.setOnClickListener(new CarYearClickListener(data.get(1)));
			
			ll_line41.addView(view4_1);
			ll_line41.addView(view4_2);
			
			
			LinearLayout ll_line42 = new LinearLayout(getContext());
			ll_line42.setOrientation(HORIZONTAL);
			
			View view4_3 = leftViewCreator();
			TextView tv_quick_carseries_name4_3 = (TextView) view4_3.findViewById(R.id.tv_quick_carseries_name);
			TextView tv_quick_carseries_des4_3 = (TextView) view4_3.findViewById(R.id.tv_quick_carseries_des);
			tv_quick_carseries_name4_3.setText(data.get(2).getText());
			tv_quick_carseries_des4_3.setText(data.get(2).getDescription());
			view4_3.setOnClickListener(new CarYearClickListener(data.get(2)));
			
			View view4_4 = rightViewCreator();
			TextView tv_quick_carseries_name4_4 = (TextView) view4_4.findViewById(R.id.tv_quick_carseries_name);
			TextView tv_quick_carseries_des4_4 = (TextView) view4_4.findViewById(R.id.tv_quick_carseries_des);
			tv_quick_carseries_name4_4.setText(data.get(3).getText());
			tv_quick_carseries_des4_4.setText(data.get(3).getDescription());
			view4_4.setOnClickListener(new CarYearClickListener(data.get(3)));
			
			ll_line42.setPadding(0, dip2px(10), 0, 0);
			ll_line42.addView(view4_3);
			ll_line42.addView(view4_4);
			
			this.addView(ll_line41);
			this.addView(ll_line42);

			break;

		// One row: orientation is switched to horizontal and the cards are added to this view
		// directly, with no wrapper row. Orientation must be set on every call because an earlier
		// two-row call left it vertical.
		case 3://3-0
			this.setOrientation(HORIZONTAL);
			View view5_1 = leftViewCreator();
			TextView tv_quick_carseries_name5_1 = (TextView) view5_1.findViewById(R.id.tv_quick_carseries_name);
			TextView tv_quick_carseries_des5_1 = (TextView) view5_1.findViewById(R.id.tv_quick_carseries_des);
			tv_quick_carseries_name5_1.setText(data.get(0).getText());
			tv_quick_carseries_des5_1.setText(data.get(0).getDescription());
			view5_1.setOnClickListener(new CarYearClickListener(data.get(0)));
			
			View view5_2 = centerViewCreator();
			TextView tv_quick_carseries_name5_2 = (TextView) view5_2.findViewById(R.id.tv_quick_carseries_name);
			TextView tv_quick_carseries_des5_2 = (TextView) view5_2.findViewById(R.id.tv_quick_carseries_des);
			tv_quick_carseries_name5_2.setText(data.get(1).getText());
			tv_quick_carseries_des5_2.setText(data.get(1).getDescription());
			view5_2.setOnClickListener(new CarYearClickListener(data.get(1)));
			
			View view5_3 = rightViewCreator();
			TextView tv_quick_carseries_name5_3 = (TextView) view5_3.findViewById(R.id.tv_quick_carseries_name);
			TextView tv_quick_carseries_des5_3 = (TextView) view5_3.findViewById(R.id.tv_quick_carseries_des);
			tv_quick_carseries_name5_3.setText(data.get(2).getText());
			tv_quick_carseries_des5_3.setText(data.get(2).getDescription());
			view5_3.setOnClickListener(new CarYearClickListener(data.get(2)));
			
			// Cards become direct children of this view, so removeAllViews on the next call
			// removes them as well.
			this.addView(view5_1);
			this.addView(view5_2);
			this.addView(view5_3);
			
			break;

		// Same as the three-card case but with only left and right cards, each taking half of the
		// width minus 10dp.
		case 2://2-0
			this.setOrientation(HORIZONTAL);
			View view6_1 = leftViewCreator();
			TextView tv_quick_carseries_name6_1 = (TextView) view6_1.findViewById(R.id.tv_quick_carseries_name);
			TextView tv_quick_carseries_des6_1 = (TextView) view6_1.findViewById(R.id.tv_quick_carseries_des);
			tv_quick_carseries_name6_1.setText(data.get(0).getText());
			tv_quick_carseries_des6_1.setText(data.get(0).getDescription());
			view6_1.setOnClickListener(new CarYearClickListener(data.get(0)));
			
			View view6_2 = rightViewCreator();
			TextView tv_quick_carseries_name6_2 = (TextView) view6_2.findViewById(R.id.tv_quick_carseries_name);
			TextView tv_quick_carseries_des6_2 = (TextView) view6_2.findViewById(R.id.tv_quick_carseries_des);
			tv_quick_carseries_name6_2.setText(data.get(1).getText());
			tv_quick_carseries_des6_2.setText(data.get(1).getDescription());
			view6_2.setOnClickListener(new CarYearClickListener(data.get(1)));
			
			this.addView(view6_1);
			this.addView(view6_2);

			break;
			
		default:
			break;
		}
		
	}
	
	/**
	 * Inflates one card for the start of a row. Zero width with weight 1 lets the row split its
	 * width among cards by weight, and the height is a fixed 50dp.
	 */
	private View leftViewCreator(){
		LinearLayout.LayoutParams lp = new LayoutParams(0, dip2px(50), 1);
		lp.setMargins(0, 0, dip2px(5), 0);
		// Inflating with a null root drops the layout params declared on the XML root, which is
		// why the params built above are set explicitly afterwards.
		View view = LayoutInflater.from(this.getContext()).inflate(R.layout.car_list_carseries_item, null);
		view.setLayoutParams(lp);
		return view;
	}
	
	/**
	 * Same card as leftViewCreator but with the 5dp margin on its left, so it ends a row flush
	 * with the padding.
	 */
	private View rightViewCreator(){
		LinearLayout.LayoutParams lp = new LayoutParams(0, dip2px(50), 1);
		lp.setMargins(dip2px(5), 0, 0, 0);
		View view = LayoutInflater.from(this.getContext()).inflate(R.layout.car_list_carseries_item, null);
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * Card for a middle position, with 5dp on both sides; next to a left or right card it leaves a
	 * 10dp gap.
	 */
	private View centerViewCreator() {
		LinearLayout.LayoutParams lp = new LayoutParams(0, dip2px(50), 1);
		lp.setMargins(dip2px(5), 0, dip2px(5), 0);
		View view = LayoutInflater.from(this.getContext()).inflate(R.layout.car_list_carseries_item, null);
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * Converts dp to pixels with the screen density, adding 0.5 before the int cast so positive
	 * values round to nearest. For example, 15dp at density 1.5 gives 22.5 + 0.5 = 23px, and 5dp
	 * at 2.0 gives 10.5, which is cast to 10.
	 */
	private int dip2px(int value) {
		Resources resources = getContext().getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return (int) (value * metrics.density + 0.5f);
	}
	
	
	/**
	 * Inner (non-static) class, so onClick can reach the outer view's context and its current
	 * callback and flag.
	 */
	class CarYearClickListener implements OnClickListener{
		SearchItemListModel searchItem;
		
		public CarYearClickListener(SearchItemListModel searchItem){
			this.searchItem = searchItem;
		}
		
		@Override
		public void onClick(View v) {
			// Every card in this view logs the same Umeng event name and passes it to
			// EventBuilder.trackEvent, whatever item was tapped.
			MobclickAgent.onEvent(getContext(), "carlist_filterinlist_years2");
			EventBuilder.trackEvent("carlist_filterinlist_years2");
			// Without a callback, the tap is only logged.
			if(quickScreenListener!=null){
				quickScreenListener.quickScreenListener(searchItem, cleanScreen);
			}
		}
	}

}
