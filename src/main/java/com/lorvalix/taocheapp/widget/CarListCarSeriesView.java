/*
 * Lays out two to six car series entries as a grid of equal-width tiles and reports taps on them.
 * setData clears the old children and, depending on list size, builds one row (2 or 3 entries) or
 * two rows (4 to 6 entries). The tiles come from the left, center and right creators, and each
 * tile gets its entry's name and description. Each tile also gets a CarSeriesClickListener holding
 * its model, which records an analytics event and passes the model to the listener set through
 * setQuickScreenListener. The flag given with that listener chooses the event id and is passed
 * along with each tap.
 */
package com.lorvalix.taocheapp.widget;

import android.content.Context;
import android.util.AttributeSet;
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

/**
 * @包名：com.lorvalix.taocheapp.widget
 */
public class CarListCarSeriesView extends LinearLayout {

	/**
	 * Receives the tapped model. If it is null, taps only record the analytics event.
	 */
	private OnQuickScreenListener quickScreenListener;
	/**
	 * Chooses between the two analytics event ids in onClick and is passed to the listener
	 * unchanged.
	 */
	private boolean cleanScreen;

	public CarListCarSeriesView(Context context) {
		super(context);
	}

	public CarListCarSeriesView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CarListCarSeriesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setQuickScreenListener(OnQuickScreenListener listener,boolean clean){
		quickScreenListener = listener;
		cleanScreen = clean;
	}

	/**
	 * 设置数据
	 *
	 * @param datas
	 */
	public void setData(List<SearchItemListModel> datas) {
		// A null or empty list returns before removeAllViews, so the tiles from the previous call
		// stay on screen.
		if (datas == null || datas.isEmpty()) {
			return;
		}
		// Clears earlier tiles so repeated calls don't stack. A size outside 2 to 6 then adds
		// nothing, leaving the view empty apart from its padding.
		removeAllViews();

		// Sets 15 dp on every side, converted with dip2px; at density 2 that is 30 pixels.
		setPadding(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
		switch (datas.size()) {
			// Two entries: one horizontal row with a left tile for index 0 and a right tile for
			// index 1.
			case 2:
				setOrientation(HORIZONTAL);
				View leftView = leftViewCreator();
				TextView leftview_textview1 = (TextView) leftView.findViewById(R.id.tv_quick_carseries_name);
				TextView leftview_textview2 = (TextView) leftView.findViewById(R.id.tv_quick_carseries_des);
				leftview_textview1.setText(datas.get(0).getText());
				leftview_textview2.setText(datas.get(0).getDescription());
				leftView.setOnClickListener(new CarSeriesClickListener(datas.get(0)));
				View rightView = rightViewCreator();
				TextView rightview_textview1 = (TextView) rightView.findViewById(R.id.tv_quick_carseries_name);
				TextView rightview_textview2 = (TextView) rightView.findViewById(R.id.tv_quick_carseries_des);
				rightview_textview1.setText(datas.get(1).getText());
				rightview_textview2.setText(datas.get(1).getDescription());
				rightView.setOnClickListener(new CarSeriesClickListener(datas.get(1)));
				addView(leftView);
				addView(rightView);
				break;
			// Three entries: one row of left, center and right tiles for indexes 0 to 2.
			case 3:
				setOrientation(HORIZONTAL);
				View leftView3 = leftViewCreator();
				TextView leftTextView1_textview1 = (TextView) leftView3.findViewById(R.id.tv_quick_carseries_name);
				TextView leftTextView1_textview2 = (TextView) leftView3.findViewById(R.id.tv_quick_carseries_des);
				leftTextView1_textview1.setText(datas.get(0).getText());
				leftTextView1_textview2.setText(datas.get(0).getDescription());
				leftView3.setOnClickListener(new CarSeriesClickListener(datas.get(0)));
				View center1 = centerViewCreator();
				TextView centerTextView1 = (TextView) center1.findViewById(R.id.tv_quick_carseries_name);
				TextView centerTextView1_textview2 = (TextView) center1.findViewById(R.id.tv_quick_carseries_des);
				centerTextView1.setText(datas.get(1).getText());
				centerTextView1_textview2.setText(datas.get(1).getDescription());
				center1.setOnClickListener(new CarSeriesClickListener(datas.get(1)));
				View rightView3 = rightViewCreator();
				TextView rightTextView1_textview1 = (TextView) rightView3.findViewById(R.id.tv_quick_carseries_name);
				TextView rightTextView1_textview2 = (TextView) rightView3.findViewById(R.id.tv_quick_carseries_des);
				rightTextView1_textview1.setText(datas.get(2).getText());
				rightTextView1_textview2.setText(datas.get(2).getDescription());
				rightView3.setOnClickListener(new CarSeriesClickListener(datas.get(2)));
				addView(leftView3);
				addView(center1);
				addView(rightView3);
				break;
			case 4:
				// Four entries: this view turns vertical and holds two horizontal rows of two,
				// with indexes 0–1 on top and 2–3 below.
				setOrientation(VERTICAL);
				LinearLayout view = new LinearLayout(getContext());
				view.setOrientation(HORIZONTAL);
				View lView = leftViewCreator();
				TextView lViewTextView1 = (TextView) lView.findViewById(R.id.tv_quick_carseries_name);
				TextView lViewTextView2 = (TextView) lView.findViewById(R.id.tv_quick_carseries_des);
				lViewTextView1.setText(datas.get(0).getText());
				lViewTextView2.setText(datas.get(0).getDescription());
				lView.setOnClickListener(new CarSeriesClickListener(datas.get(0)));
				View rView = rightViewCreator();
				TextView rViewTextView1 = (TextView) rView.findViewById(R.id.tv_quick_carseries_name);
				TextView rViewTextView2 = (TextView) rView.findViewById(R.id.tv_quick_carseries_des);
				rViewTextView1.setText(datas.get(1).getText());
				rViewTextView2.setText(datas.get(1).getDescription());
				rView.setOnClickListener(new CarSeriesClickListener(datas.get(1)));
				view.addView(lView);
				view.addView(rView);
				LinearLayout view1 = new LinearLayout(getContext());
				view1.setOrientation(HORIZONTAL);
				View lViewOne = leftViewCreator();
				TextView lViewOneTextView1 = (TextView) lViewOne.findViewById(R.id.tv_quick_carseries_name);
				TextView lViewOneTextView2 = (TextView) lViewOne.findViewById(R.id.tv_quick_carseries_des);
				lViewOneTextView1.setText(datas.get(2).getText());
				lViewOneTextView2.setText(datas.get(2).getDescription());
				lViewOne.setOnClickListener(new CarSeriesClickListener(datas.get(2)));
				View rViewOne = rightViewCreator();
				TextView rViewOneTextView1 = (TextView) rViewOne.findViewById(R.id.tv_quick_carseries_name);
				TextView rViewOneTextView2 = (TextView) rViewOne.findViewById(R.id.tv_quick_carseries_des);
				rViewOneTextView1.setText(datas.get(3).getText());
				rViewOneTextView2.setText(datas.get(3).getDescription());
				rViewOne.setOnClickListener(new CarSeriesClickListener(datas.get(3)));
				// This top padding puts 10 dp between the second row and the first; the first row
				// has none.
				view1.setPadding(0, dip2px(10), 0, 0);
				view1.addView(lViewOne);
				view1.addView(rViewOne);
				addView(view);
				addView(view1);
				break;
			case 5:
				// Five entries: a row of two (indexes 0–1) over a row of three (2–4). The equal
				// weights make the upper tiles wider than the lower ones.
				setOrientation(VERTICAL);
				LinearLayout view5 = new LinearLayout(getContext());
				view5.setOrientation(HORIZONTAL);
				View leftView2 = leftViewCreator();
				TextView leftTextView2 = (TextView) leftView2.findViewById(R.id.tv_quick_carseries_name);
				TextView leftTextView2_textview2 = (TextView) leftView2.findViewById(R.id.tv_quick_carseries_des);
				leftTextView2.setText(datas.get(0).getText());
				leftTextView2_textview2.setText(datas.get(0).getDescription());
				leftView2.setOnClickListener(new CarSeriesClickListener(datas.get(0)));
				View rightView2 = rightViewCreator();
				TextView rightTextView2 = (TextView) rightView2.findViewById(R.id.tv_quick_carseries_name);
				TextView rightTextView2_textview2 = (TextView) rightView2.findViewById(R.id.tv_quick_carseries_des);
				rightTextView2.setText(datas.get(1).getText());
				rightTextView2_textview2.setText(datas.get(1).getDescription());
				rightView2.setOnClickListener(new CarSeriesClickListener(datas.get(1)));
				view5.addView(leftView2);
				view5.addView(rightView2);
				LinearLayout view5_oneview = new LinearLayout(getContext());
				view5_oneview.setOrientation(HORIZONTAL);
				View lOneview = leftViewCreator();
				TextView lOneviewTextView1 = (TextView) lOneview.findViewById(R.id.tv_quick_carseries_name);
				TextView lOneviewTextView2 = (TextView) lOneview.findViewById(R.id.tv_quick_carseries_des);
				lOneviewTextView1.setText(datas.get(2).getText());
				lOneviewTextView2.setText(datas.get(2).getDescription());
				lOneview.setOnClickListener(new CarSeriesClickListener(datas.get(2)));
				View cOneview = centerViewCreator();
				TextView cOneviewTextView1 = (TextView) cOneview.findViewById(R.id.tv_quick_carseries_name);
				TextView cOneviewTextView2 = (TextView) cOneview.findViewById(R.id.tv_quick_carseries_des);
				cOneviewTextView1.setText(datas.get(3).getText());
				cOneviewTextView2.setText(datas.get(3).getDescription());
				cOneview.setOnClickListener(new CarSeriesClickListener(datas.get(3)));
				View rOneview = rightViewCreator();
				TextView rOneviewTextView1 = (TextView) rOneview.findViewById(R.id.tv_quick_carseries_name);
				TextView rOneviewTextView2 = (TextView) rOneview.findViewById(R.id.tv_quick_carseries_des);
				rOneviewTextView1.setText(datas.get(4).getText());
				rOneviewTextView2.setText(datas.get(4).getDescription());
				rOneview.setOnClickListener(new CarSeriesClickListener(datas.get(4)));
				view5_oneview.setPadding(0, dip2px(10), 0, 0);
				view5_oneview.addView(lOneview);
				view5_oneview.addView(cOneview);
				view5_oneview.addView(rOneview);
				addView(view5);
				addView(view5_oneview);
				break;
			// Six entries: two rows of three, with indexes 0–2 on top and 3–5 below.
			case 6:
				setOrientation(VERTICAL);
				LinearLayout view6 = new LinearLayout(getContext());
				view6.setOrientation(HORIZONTAL);
				View leftView6 = leftViewCreator();
				TextView leftTextView6 = (TextView) leftView6.findViewById(R.id.tv_quick_carseries_name);
				TextView leftTextView6_textview2 = (TextView) leftView6.findViewById(R.id.tv_quick_carseries_des);
				leftTextView6.setText(datas.get(0).getText());
				leftTextView6_textview2.setText(datas.get(0).getDescription());
				leftView6.setOnClickListener(new CarSeriesClickListener(datas.get(0)));
				View center6 = centerViewCreator();
				TextView centerTextView6 = (TextView) center6.findViewById(R.id.tv_quick_carseries_name);
				TextView centerTextView6_textview2 = (TextView) center6.findViewById(R.id.tv_quick_carseries_des);
				centerTextView6.setText(datas.get(1).getText());
				centerTextView6_textview2.setText(datas.get(1).getDescription());
				center6.setOnClickListener(new CarSeriesClickListener(datas.get(1)));
				View rightView6 = rightViewCreator();
				TextView rightTextView6 = (TextView) rightView6.findViewById(R.id.tv_quick_carseries_name);
				TextView rightTextView6_textview2 = (TextView) rightView6.findViewById(R.id.tv_quick_carseries_des);
				rightTextView6.setText(datas.get(2).getText());
				rightTextView6_textview2.setText(datas.get(2).getDescription());
				rightView6.setOnClickListener(new CarSeriesClickListener(datas.get(2)));
				view6.addView(leftView6);
				view6.addView(center6);
				view6.addView(rightView6);
				LinearLayout view6_oneview = new LinearLayout(getContext());
				view6_oneview.setOrientation(HORIZONTAL);
				View lOneview6 = leftViewCreator();
				TextView lOneview6TextView1 = (TextView) lOneview6.findViewById(R.id.tv_quick_carseries_name);
				TextView lOneview6TextView2 = (TextView) lOneview6.findViewById(R.id.tv_quick_carseries_des);
				lOneview6TextView1.setText(datas.get(3).getText());
				lOneview6TextView2.setText(datas.get(3).getDescription());
				lOneview6.setOnClickListener(new CarSeriesClickListener(datas.get(3)));
				View cOneview6 = centerViewCreator();
				TextView cOneview6TextView1 = (TextView) cOneview6.findViewById(R.id.tv_quick_carseries_name);
				TextView cOneview6TextView2 = (TextView) cOneview6.findViewById(R.id.tv_quick_carseries_des);
				cOneview6TextView1.setText(datas.get(4).getText());
				cOneview6TextView2.setText(datas.get(4).getDescription());
				cOneview6.setOnClickListener(new CarSeriesClickListener(datas.get(4)));
				View rOneview6 = rightViewCreator();
				TextView rOneview6TextView1 = (TextView) rOneview6.findViewById(R.id.tv_quick_carseries_name);
				TextView rOneview6TextView2 = (TextView) rOneview6.findViewById(R.id.tv_quick_carseries_des);
				rOneview6TextView1.setText(datas.get(5).getText());
				rOneview6TextView2.setText(datas.get(5).getDescription());
				rOneview6.setOnClickListener(new CarSeriesClickListener(datas.get(5)));
				view6_oneview.setPadding(0, dip2px(10), 0, 0);
				view6_oneview.addView(lOneview6);
				view6_oneview.addView(cOneview6);
				view6_oneview.addView(rOneview6);
				addView(view6);
				addView(view6_oneview);
				break;
		}
	}

	/**
	 * Each instance holds the one model it was built with, so a tap reports that tile's own entry.
	 */
	private class CarSeriesClickListener implements OnClickListener {

		SearchItemListModel seriesModel;

		public CarSeriesClickListener(SearchItemListModel model) {
			this.seriesModel = model;
		}

		@Override
		public void onClick(View v) {
			// Both branches send the same id to MobclickAgent and to EventBuilder. Which id is
			// sent depends on the flag passed to setQuickScreenListener.
			if (cleanScreen){
				MobclickAgent.onEvent(getContext(), "carlist_hotcarseries2");
				EventBuilder.trackEvent("carlist_hotcarseries2");
			}else{
				MobclickAgent.onEvent(getContext(), "carlist_filterinlist_carseries");
				EventBuilder.trackEvent("carlist_filterinlist_carseries");
			}
			// Checked on each tap, so a listener set after setData still receives taps.
			if (quickScreenListener != null) {
				quickScreenListener.quickScreenListener(seriesModel,cleanScreen);
			}
		}
	}

	/**
	 * 在快筛后一行三个连续
	 * @return
	 */
	private View leftViewCreator() {
		// Width 0 with weight 1 makes the tiles in a row share its width equally. Height is fixed
		// at 50 dp.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				0, dip2px(50), 1);
		// Sets a 5 dp right margin only. Paired with the right tile's 5 dp left margin, it gives a
		// 10 dp gap between the two.
		params.setMargins(0, 0, dip2px(5), 0);
		// Inflating with a null parent drops the layout root's own parameters, which is why the
		// params are set right after.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.car_list_carseries_item, null);
		view.setLayoutParams(params);
		return view;
	}

	/**
	 * 在快筛后一行三个连续
	 * @return
	 */
	private View rightViewCreator() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				0, dip2px(50), 1);
		// Sets 5 dp on the left only, so the tile's outer edge lines up with the view's padding.
		params.setMargins(dip2px(5), 0, 0, 0);
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.car_list_carseries_item, null);
		view.setLayoutParams(params);
		return view;
	}

	/**
	 * 在快筛后一行三个连续
	 * @return
	 */
	private View centerViewCreator() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				0, dip2px(50), 1);
		// Sets 5 dp on both sides, so a center tile is 10 dp from each neighbour when it sits
		// between a left and a right tile.
		params.setMargins(dip2px(5), 0, dip2px(5), 0);
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.car_list_carseries_item, null);
		view.setLayoutParams(params);
		return view;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	private int dip2px( int dpValue) {
		final float scale = getContext().getResources().getDisplayMetrics().density;
		// Multiplies by the screen density and adds 0.5 before truncating, which rounds to the
		// nearest pixel. For example, 5 dp at density 1.5 gives 7.5 + 0.5 = 8.
		return (int) (dpValue * scale + 0.5f);
	}
}
