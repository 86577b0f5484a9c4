/*
 * Builds the "hot transaction" car panel for the buy screen and reports what the user picks from
 * it. Eleven level buttons each run a query on the trade-series table with a car_level_type
 * selection and show the result in a list. Two cursors, opened once, fill fixed slots: nine
 * hot-series labels and six brand tiles. Each slot view stores a HotCarItem in its tag, and clicks
 * hand that item to an OnHotCarSelectListener as TYPE_SERIAL or TYPE_BRAND. Content observers
 * requery and refill when the three tables change, and HotDataSyncer starts three syncs. The owner
 * must call onDestroy to unregister the observers and close the cursors.
 */
package com.lorvalix.taocheapp.activity.buy.screen;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.adpter.buy.screen.ScreenHotTransactionCarCursorAdapter;
import com.lorvalix.taocheapp.buy.sync.HotDataSyncer;
import com.lorvalix.taocheapp.db.table.HotBrandTable;
import com.lorvalix.taocheapp.db.table.HotSeriesRecord;
import com.lorvalix.taocheapp.db.table.HotTradeSeriesRecord;
import com.lorvalix.taocheapp.listener.OnGetDataListener;
import com.lorvalix.taocheapp.util.CommonUtils;

/**
 * 购买车热门交易 view
 */
public class ScreenHotTransactionCarView {

	/**
	 * Cursor row positions matched by the switch statements in fillHotSerials (positions 0 to 8)
	 * and fillBrands (positions 0 to 5). A row at any other position matches no case and is
	 * skipped, so the panel shows at most nine series and six brands.
	 */
	private static final int SLOT_0 = 0;
	private static final int SLOT_1 = 1;
	private static final int SLOT_2 = 2;
	private static final int SLOT_3 = 3;
	private static final int SLOT_4 = 4;
	private static final int SLOT_5 = 5;
	private static final int SLOT_6 = 6;
	private static final int SLOT_7 = 7;
	private static final int SLOT_8 = 8;
	private static final int SLOT_9 = 9;
	private static final int SLOT_10 = 10;

	/**
	 * Each filter is a raw SQL selection clause passed as the selection argument when querying the
	 * trade-series table. There is one per level button, and each compares the car_level_type
	 * column with a fixed literal, so no selection arguments are needed.
	 */
	private static final String FILTER_MINICAR = "car_level_type = '微型车'";
	private static final String FILTER_SMALL_CAR = "car_level_type = '小型车'";
	private static final String FILTER_SMALL_FAMILY_CAR = "car_level_type = '紧凑型车'";
	private static final String FILTER_IN_BETWEEN_CAR = "car_level_type = '中型车'";
	private static final String FILTER_MIDSIZE_CAR = "car_level_type = '中大型车'";
	private static final String FILTER_LUXURY_CAR = "car_level_type = '豪华车'";
	private static final String FILTER_MPV = "car_level_type = 'MPV'";
	private static final String FILTER_SUV = "car_level_type = 'SUV'";
	private static final String FILTER_SPORTS_CAR = "car_level_type = '跑车'";
	private static final String FILTER_PICKUP_CAR = "car_level_type = '皮卡'";
	private static final String FILTER_MINIBUS = "car_level_type = '面包车'";

	/**
	 * Inflated with a null parent in the constructor and handed out by getView. The caller decides
	 * where it is attached and how it is laid out.
	 */
	private View rootView;

	/**
	 * The context supplies the content resolver, resources and inflater. The activity is only
	 * handed to HotDataSyncer.
	 */
	public Context context;
	public BaseActivity activity;

	/**
	 * Level tabs. Exactly one is highlighted at a time by highlightLevelButton, and each one's
	 * click handler reloads the list with its matching filter.
	 */
	private Button minicarButton;
	private Button smallCarButton;
	private Button smallFamilyCarButton;
	private Button inBetweenCarButton;
	private Button midsizeCarButton;
	private Button luxuryCarButton;
	private Button mpvButton;
	private Button suvButton;
	private Button sportsCarButton;
	private Button pickupCarButton;
	private Button minibusButton;
	/**
	 * Its height is recomputed through CommonUtils.setListViewHeightBasedOnChildren each time its
	 * adapter is replaced or its data changes.
	 */
	private ListView carSerialsListView;

	/**
	 * Hot-series labels, filled in row order by fillHotSerials. Each one's tag holds the
	 * HotCarItem that its click listener sends on.
	 */
	private TextView serialsTextView1;
	private TextView serialsTextView2;
	private TextView serialsTextView3;
	private TextView serialsTextView4;
	private TextView serialsTextView5;
	private TextView serialsTextView6;
	private TextView serialsTextView7;
	private TextView serialsTextView8;
	private TextView serialsTextView9;
	/**
	 * Brand name, logo and clickable container for up to six brand tiles. The LinearLayout holds
	 * the tag, so a tap anywhere on a tile selects that brand.
	 */
	private TextView brandTextView1;
	private TextView brandTextView2;
	private TextView brandTextView3;
	private TextView brandTextView4;
	private TextView brandTextView5;
	private TextView brandTextView6;
	private ImageView brandImageView1;
	private ImageView brandImageView2;
	private ImageView brandImageView3;
	private ImageView brandImageView4;
	private ImageView brandImageView5;
	private ImageView brandImageView6;
	private LinearLayout brandLayout1;
	private LinearLayout brandLayout2;
	private LinearLayout brandLayout3;
	private LinearLayout brandLayout4;
	private LinearLayout brandLayout5;
	private LinearLayout brandLayout6;

	/**
	 * car serials
	 */
	private ScreenHotTransactionCarCursorAdapter carSerialsAdapter;
	/**
	 * Cursor behind carSerialsAdapter. It is replaced on every level change, and loadCarSerials
	 * closes the previous one first, so only the current level's cursor stays open.
	 */
	private Cursor carSerialsCursor;
	private RelativeLayout serialsTradeLayout;
	private LinearLayout brandContainerLayout;
	private LinearLayout serialsContainerLayout;
	private ImageView dividerImageView;
	/**
	 * Both cursors are opened once in the constructor over their whole tables, with no selection.
	 * The observers requery them and onDestroy closes them.
	 */
	private Cursor hotSerialsCursor;
	private Cursor hotBrandCursor;

	/**
	 * Starts the three remote syncs in loadHotData. It is created in the constructor before
	 * initData needs it.
	 */
	private HotDataSyncer hotDataLoader;
	/**
	 * Receives every selection. It is called without a null check, so it must be non-null before
	 * the user can tap anything.
	 */
	private OnHotCarSelectListener listener;

	public ScreenHotTransactionCarView(Context context,
			BaseActivity activity,
			OnHotCarSelectListener listener) {
		// The fields are assigned first because findViews, initData and the observers all read
		// context.
		this.context = context;
		this.activity = activity;
		this.listener = listener;

		// Inflating with a null root means the root layout parameters are not applied until the
		// caller attaches the view.
		rootView = LayoutInflater.from(this.context).inflate(
				R.layout.screen_hot_car_transaction_carserials, null);

		// Created before initData, because initData ends by calling loadHotData, which uses it.
		hotDataLoader = new HotDataSyncer(context, activity);

		// A null projection, selection and sort order returns every column and row in the
		// provider's default order. That order alone decides which slot each row fills.
		hotSerialsCursor = this.context.getContentResolver().query(
				HotSeriesRecord.getTableUri(), null,
				null, null, null);
		hotBrandCursor = this.context.getContentResolver().query(
				HotBrandTable.getTableUri(), null, null, null, null);

		// This order is required. findViews must set the view fields before initData highlights
		// buttons and fills slots, and initData needs both cursors opened above. The listeners are
		// attached last, after the data is in place.
		findViews();
		initData();
		setListeners();
	}

	public View getView() {
		return rootView;
	}

	/**
	 * The Handler is built while the field initializer runs, so it binds to the Looper of the
	 * constructing thread and onChange is delivered there. That thread must therefore have a
	 * Looper, usually the main thread.
	 */
	private ContentObserver carSerialsObserver = new ContentObserver(
			new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			if (carSerialsCursor != null) {
				// Requery reruns the cursor's original query, so the level filter chosen in
				// loadCarSerials is kept. The adapter is then notified and the list height
				// recomputed to fit the new row count.
				carSerialsCursor.requery();
			}
			if (carSerialsAdapter != null) {
				carSerialsAdapter.notifyDataSetChanged();
				CommonUtils.setListViewHeightBasedOnChildren(carSerialsListView);
			}
		}
	};

	/**
	 * Refreshes the nine series labels when the hot-series table changes. The null check skips the
	 * refresh if the cursor was never obtained.
	 */
	private ContentObserver hotSerialsObserver = new ContentObserver(
			new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			if (hotSerialsCursor != null) {
				hotSerialsCursor.requery();
				fillHotSerials();
			}
		}
	};

	/**
	 * Refreshes the six brand tiles when the brand table changes, in the same way as
	 * hotSerialsObserver.
	 */
	private ContentObserver hotBrandObserver = new ContentObserver(
			new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			if (hotBrandCursor != null) {
				hotBrandCursor.requery();
				fillBrands();
			}
		}
	};

	/**
	 * Sets the default state (minicar level selected and loaded), then registers the observers,
	 * fills the slots from rows already stored, and only then starts the network syncs. As a
	 * result, cached data shows at once and later table changes arrive through the observers.
	 */
	protected void initData() {
		// The first argument is the highlighted button and the other ten are reset. Minicar is the
		// default level, matching FILTER_MINICAR on the next line.
		highlightLevelButton(minicarButton, smallCarButton,
				smallFamilyCarButton, inBetweenCarButton, midsizeCarButton,
				luxuryCarButton, mpvButton, suvButton, sportsCarButton,
				pickupCarButton, minibusButton);
		loadCarSerials(FILTER_MINICAR);

		// Passing false for notifyForDescendants means only changes reported on exactly this table
		// URI trigger the observer, not changes on child URIs.
		context.getContentResolver().registerContentObserver(
				HotTradeSeriesRecord.getTableUri(), false,
				carSerialsObserver);
		context.getContentResolver().registerContentObserver(
				HotSeriesRecord.getTableUri(), false,
				hotSerialsObserver);
		context.getContentResolver().registerContentObserver(
				HotBrandTable.getTableUri(), false,
				hotBrandObserver);

		// Fills from whatever rows the two cursors already hold. With empty tables the loops find
		// no rows and the layout's default text stays.
		fillBrands();
		fillHotSerials();

		// Started last, so the observers are already registered when the syncs produce changes.
		loadHotData();
	}

	/**
	 * Starts three independent syncs one after another without waiting between them, so they may
	 * finish in any order. Each callback casts extras to Integer: a null extras passes through as
	 * null, while any other type would throw ClassCastException inside the callback.
	 */
	private void loadHotData() {
		hotDataLoader.syncTradeSerials(new OnGetDataListener() {
			@Override
			public void onGetDataFailEnd(Exception e, Object extras) {
				handleFailure(e, (Integer) extras);
			}

			public void handleFailure(Exception e, Integer key) {

			}

			@Override
			public void onGetDataSuccessEnd(Object extras) {
				handleSuccess((Integer) extras);

			}

			public void handleSuccess(Integer position) {

			}
		});

		hotDataLoader.syncCarSerials(new OnGetDataListener() {
			@Override
			public void onGetDataFailEnd(Exception e, Object extras) {
				handleFailure(e, (Integer) extras);
			}

			public void handleFailure(Exception e, Integer key) {

			}

			@Override
			public void onGetDataSuccessEnd(Object extras) {
				handleSuccess((Integer) extras);
			}

			public void handleSuccess(Integer position) {

			}
		});

		hotDataLoader.syncBrands(new OnGetDataListener() {
			@Override
			public void onGetDataFailEnd(Exception e, Object extras) {
				handleFailure(e, (Integer) extras);
			}

			public void handleFailure(Exception e, Integer key) {

			}

			@Override
			public void onGetDataSuccessEnd(Object extras) {
				handleSuccess((Integer) extras);
			}

			public void handleSuccess(Integer position) {

			}
		});
	}

	/**
	 * Swaps the list to another level. It closes the old cursor, queries the trade-series table
	 * with the given selection, wraps the result in a new adapter, and resizes the list. For
	 * example, tapping the SUV tab calls this with FILTER_SUV, so only rows whose car_level_type
	 * equals that literal are listed.
	 */
	private void loadCarSerials(String filter) {
		// The isClosed check avoids closing a cursor twice. Clearing the field keeps
		// carSerialsObserver from requerying a closed cursor if the query below throws.
		if (carSerialsCursor != null && !carSerialsCursor.isClosed()) {
			carSerialsCursor.close();
			carSerialsCursor = null;
		}
		carSerialsCursor = context.getContentResolver().query(
				HotTradeSeriesRecord.getTableUri(), null,
				filter, null, null);
		// A new adapter is built for every filter rather than swapping the cursor on the existing
		// one, so the item click listener always reads from the current carSerialsAdapter field.
		carSerialsAdapter = new ScreenHotTransactionCarCursorAdapter(
				context, carSerialsCursor, true);
		carSerialsListView.setAdapter(carSerialsAdapter);
		// Must run after setAdapter, because the height is worked out from the rows the new
		// adapter produces.
		CommonUtils.setListViewHeightBasedOnChildren(carSerialsListView);
	}

	/**
	 * Looks up every widget from rootView by id. Each cast assumes the layout declares that id
	 * with the matching widget type; a mismatch throws ClassCastException, and a missing id leaves
	 * the field null.
	 */
	protected void findViews() {
		minicarButton = (Button) rootView.findViewById(R.id.hot_car_minicar);
		smallCarButton = (Button) rootView.findViewById(R.id.hot_car_small_car);
		smallFamilyCarButton = (Button) rootView
				.findViewById(R.id.hot_car_small_family_car);
		inBetweenCarButton = (Button) rootView
				.findViewById(R.id.hot_car_in_between_car);
		midsizeCarButton = (Button) rootView
				.findViewById(R.id.hot_car_midsize_car);
		luxuryCarButton = (Button) rootView
				.findViewById(R.id.hot_car_luxury_car);
		mpvButton = (Button) rootView.findViewById(R.id.hot_car_mpv);
		suvButton = (Button) rootView.findViewById(R.id.hot_car_suv);
		sportsCarButton = (Button) rootView
				.findViewById(R.id.hot_car_sports_car);
		pickupCarButton = (Button) rootView
				.findViewById(R.id.hot_car_pickup_car);
		minibusButton = (Button) rootView.findViewById(R.id.hot_car_minibus);
		carSerialsListView = (ListView) rootView
				.findViewById(R.id.main_listview);
		brandTextView1 = (TextView) rootView
				.findViewById(R.id.screen_hot_barnd_textview1);
		brandTextView2 = (TextView) rootView
				.findViewById(R.id.screen_hot_barnd_textview2);
		brandTextView3 = (TextView) rootView
				.findViewById(R.id.screen_hot_barnd_textview3);
		brandTextView4 = (TextView) rootView
				.findViewById(R.id.screen_hot_barnd_textview4);
		brandTextView5 = (TextView) rootView
				.findViewById(R.id.screen_hot_barnd_textview5);
		brandTextView6 = (TextView) rootView
				.findViewById(R.id.screen_hot_barnd_textview6);
		brandImageView1 = (ImageView) rootView
				.findViewById(R.id.screen_hot_barnd_imageview1);
		brandImageView2 = (ImageView) rootView
				.findViewById(R.id.screen_hot_barnd_imageview2);
		brandImageView3 = (ImageView) rootView
				.findViewById(R.id.screen_hot_barnd_imageview3);
		brandImageView4 = (ImageView) rootView
				.findViewById(R.id.screen_hot_barnd_imageview4);
		brandImageView5 = (ImageView) rootView
				.findViewById(R.id.screen_hot_barnd_imageview5);
		brandImageView6 = (ImageView) rootView
				.findViewById(R.id.screen_hot_barnd_imageview6);
		brandLayout1 = (LinearLayout) rootView
				.findViewById(R.id.screen_hot_barnd_layout1);
		brandLayout2 = (LinearLayout) rootView
				.findViewById(R.id.screen_hot_barnd_layout2);
		brandLayout3 = (LinearLayout) rootView
				.findViewById(R.id.screen_hot_barnd_layout3);
		brandLayout4 = (LinearLayout) rootView
				.findViewById(R.id.screen_hot_barnd_layout4);
		brandLayout5 = (LinearLayout) rootView
				.findViewById(R.id.screen_hot_barnd_layout5);
		brandLayout6 = (LinearLayout) rootView
				.findViewById(R.id.screen_hot_barnd_layout6);
		serialsTextView1 = (TextView) rootView
				.findViewById(R.id.screen_hot_serials_textview1);
		serialsTextView2 = (TextView) rootView
				.findViewById(R.id.screen_hot_serials_textview2);
		serialsTextView3 = (TextView) rootView
				.findViewById(R.id.screen_hot_serials_textview3);
		serialsTextView4 = (TextView) rootView
				.findViewById(R.id.screen_hot_serials_textview4);
		serialsTextView5 = (TextView) rootView
				.findViewById(R.id.screen_hot_serials_textview5);
		serialsTextView6 = (TextView) rootView
				.findViewById(R.id.screen_hot_serials_textview6);
		serialsTextView7 = (TextView) rootView
				.findViewById(R.id.screen_hot_serials_textview7);
		serialsTextView8 = (TextView) rootView
				.findViewById(R.id.screen_hot_serials_textview8);
		serialsTextView9 = (TextView) rootView
				.findViewById(R.id.screen_hot_serials_textview9);
		serialsTradeLayout = (RelativeLayout) rootView
				.findViewById(R.id.screen_hot_serials_trade_layout);
		serialsContainerLayout = (LinearLayout) rootView
				.findViewById(R.id.screen_hot_car_transaction_serials_layout);
		brandContainerLayout = (LinearLayout) rootView
				.findViewById(R.id.screen_hot_car_transaction_brand_layout);
		dividerImageView = (ImageView) rootView
				.findViewById(R.id.screen_hot_car_divider);
	}

	/**
	 * Highlight the level list button
	 * 
	 * @param selectedButton
	 */
	@SuppressWarnings("deprecation")
	private void highlightLevelButton(Button selectedButton,
			Button unselectButton2, Button unselectButton3,
			Button unselectButton4, Button unselectButton5,
			Button unselectButton6, Button unselectButton7,
			Button unselectButton8, Button unselectButton9,
			Button unselectButton10, Button unselectButton11) {

		// Colors the first button orange with the tab background and resets the other ten to grey
		// with no background. Callers must pass all eleven buttons exactly once with the chosen
		// one first; a button left out would keep a stale highlight.
		int selectedColor = context.getResources().getColor(
				R.color.orange);
		int unseletedColor = context.getResources().getColor(
				R.color.grey_title);

		selectedButton.setTextColor(selectedColor);
		// Setting the background drawable to null on each unselected button removes any highlight
		// it had from an earlier selection. That call is deprecated, which is why the warning is
		// suppressed above the method.
		selectedButton.setBackgroundResource(R.drawable.tab_bottom_bg_dy);
		unselectButton2.setTextColor(unseletedColor);
		unselectButton2.setBackgroundDrawable(null);
		unselectButton3.setTextColor(unseletedColor);
		unselectButton3.setBackgroundDrawable(null);
		unselectButton4.setTextColor(unseletedColor);
		unselectButton4.setBackgroundDrawable(null);
		unselectButton5.setTextColor(unseletedColor);
		unselectButton5.setBackgroundDrawable(null);
		unselectButton6.setTextColor(unseletedColor);
		unselectButton6.setBackgroundDrawable(null);
		unselectButton7.setTextColor(unseletedColor);
		unselectButton7.setBackgroundDrawable(null);
		unselectButton8.setTextColor(unseletedColor);
		unselectButton8.setBackgroundDrawable(null);
		unselectButton9.setTextColor(unseletedColor);
		unselectButton9.setBackgroundDrawable(null);
		unselectButton10.setTextColor(unseletedColor);
		unselectButton10.setBackgroundDrawable(null);
		unselectButton11.setTextColor(unseletedColor);
		unselectButton11.setBackgroundDrawable(null);
	}

	/**
	 * Attaches all click handling. Every handler either builds or reads a HotCarItem and passes it
	 * to listener together with its type, or reloads the list for a level.
	 */
	protected void setListeners() {
		carSerialsListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Builds a fresh item from the tapped row using the trade table's column
						// names (brand_id, brand_name, brand_pic, car_serials_id,
						// car_serials_name). These differ from the master-prefixed names that
						// fillHotSerials reads from the hot-series table.
						HotCarItem carItem = new HotCarItem();
						// The list has no header views, so the click position indexes the adapter
						// directly.
						HotTradeSeriesRecord tradeSerialsRecord = carSerialsAdapter
								.getItem(position);
						carItem.brandName = tradeSerialsRecord.getString("brand_name");
						carItem.brandPicUrl = tradeSerialsRecord.getString("brand_pic");
						carItem.serialsName = tradeSerialsRecord.getString("car_serials_name");
						carItem.brandId = tradeSerialsRecord.getInt("brand_id");
						carItem.serialsId = tradeSerialsRecord.getInt("car_serials_id");

						listener.onHotCarSelect(OnHotCarSelectListener.TYPE_SERIAL, carItem);
					}
				});

		// Sends the HotCarItem that fillHotSerials stored in the tag. If the hot-series table has
		// fewer rows than this slot, the tag was never set and the listener receives null.
		serialsTextView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HotCarItem carItem = (HotCarItem) v.getTag();
				listener.onHotCarSelect(OnHotCarSelectListener.TYPE_SERIAL, carItem);
			}
		});

		serialsTextView2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HotCarItem carItem = (HotCarItem) v.getTag();
				listener.onHotCarSelect(OnHotCarSelectListener.TYPE_SERIAL, carItem);
			}
		});

		serialsTextView3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HotCarItem carItem = (HotCarItem) v.getTag();
				listener.onHotCarSelect(OnHotCarSelectListener.TYPE_SERIAL, carItem);
			}
		});

		serialsTextView4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HotCarItem carItem = (HotCarItem) v.getTag();
				listener.onHotCarSelect(OnHotCarSelectListener.TYPE_SERIAL, carItem);
			}
		});

		serialsTextView5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HotCarItem carItem = (HotCarItem) v.getTag();
				listener.onHotCarSelect(OnHotCarSelectListener.TYPE_SERIAL, carItem);
			}
		});

		serialsTextView6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HotCarItem carItem = (HotCarItem) v.getTag();
				listener.onHotCarSelect(
						OnHotCarSelectListener.TYPE_SERIAL, carItem);
			}
		});

		serialsTextView7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HotCarItem carItem = (HotCarItem) v.getTag();
				listener.onHotCarSelect(
						OnHotCarSelectListener.TYPE_SERIAL, carItem);
			}
		});

		serialsTextView8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HotCarItem carItem = (HotCarItem) v.getTag();
				listener.onHotCarSelect(
						OnHotCarSelectListener.TYPE_SERIAL, carItem);
			}
		});

		serialsTextView9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HotCarItem carItem = (HotCarItem) v.getTag();
				listener.onHotCarSelect(
						OnHotCarSelectListener.TYPE_SERIAL, carItem);
			}
		});

		// Brand tiles send TYPE_BRAND. Their items have only brand fields filled, so serialsId is
		// 0 and serialsName is null, and a tile never filled by fillBrands sends null.
		brandLayout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HotCarItem carItem = (HotCarItem) v.getTag();
				listener.onHotCarSelect(OnHotCarSelectListener.TYPE_BRAND, carItem);
			}
		});

		brandLayout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HotCarItem carItem = (HotCarItem) v.getTag();
				listener.onHotCarSelect(
						OnHotCarSelectListener.TYPE_BRAND, carItem);
			}
		});

		brandLayout3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HotCarItem carItem = (HotCarItem) v.getTag();
				listener.onHotCarSelect(
						OnHotCarSelectListener.TYPE_BRAND, carItem);
			}
		});

		brandLayout4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HotCarItem carItem = (HotCarItem) v.getTag();
				listener.onHotCarSelect(
						OnHotCarSelectListener.TYPE_BRAND, carItem);
			}
		});

		brandLayout5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HotCarItem carItem = (HotCarItem) v.getTag();
				listener.onHotCarSelect(
						OnHotCarSelectListener.TYPE_BRAND, carItem);
			}
		});

		brandLayout6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HotCarItem carItem = (HotCarItem) v.getTag();
				listener.onHotCarSelect(
						OnHotCarSelectListener.TYPE_BRAND, carItem);
			}
		});

		// Each level handler loads its filter, then highlights its own button first. The small-car
		// button takes the place the clicked button left in the argument list, so all eleven
		// buttons still appear exactly once. For example, the SUV handler passes smallCarButton
		// eighth, where the minicar handler passes suvButton.
		minicarButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadCarSerials(FILTER_MINICAR);
				highlightLevelButton(minicarButton, smallCarButton,
						smallFamilyCarButton, inBetweenCarButton,
						midsizeCarButton, luxuryCarButton, mpvButton,
						suvButton, sportsCarButton, pickupCarButton,
						minibusButton);
			}
		});

		smallCarButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadCarSerials(FILTER_SMALL_CAR);
				highlightLevelButton(smallCarButton, minicarButton,
						smallFamilyCarButton, inBetweenCarButton,
						midsizeCarButton, luxuryCarButton, mpvButton,
						suvButton, sportsCarButton, pickupCarButton,
						minibusButton);
			}
		});

		smallFamilyCarButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadCarSerials(FILTER_SMALL_FAMILY_CAR);
				highlightLevelButton(smallFamilyCarButton, minicarButton,
						smallCarButton, inBetweenCarButton,
						midsizeCarButton, luxuryCarButton, mpvButton,
						suvButton, sportsCarButton, pickupCarButton,
						minibusButton);
			}
		});

		inBetweenCarButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadCarSerials(FILTER_IN_BETWEEN_CAR);
				highlightLevelButton(inBetweenCarButton, minicarButton,
						smallFamilyCarButton, smallCarButton,
						midsizeCarButton, luxuryCarButton, mpvButton,
						suvButton, sportsCarButton, pickupCarButton,
						minibusButton);
			}
		});

		midsizeCarButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadCarSerials(FILTER_MIDSIZE_CAR);
				highlightLevelButton(midsizeCarButton, minicarButton,
						smallFamilyCarButton, inBetweenCarButton,
						smallCarButton, luxuryCarButton, mpvButton,
						suvButton, sportsCarButton, pickupCarButton,
						minibusButton);
			}
		});

		luxuryCarButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadCarSerials(FILTER_LUXURY_CAR);
				highlightLevelButton(luxuryCarButton, minicarButton,
						smallFamilyCarButton, inBetweenCarButton,
						midsizeCarButton, smallCarButton, mpvButton,
						suvButton, sportsCarButton, pickupCarButton,
						minibusButton);
			}
		});

		mpvButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadCarSerials(FILTER_MPV);
				highlightLevelButton(mpvButton, minicarButton,
						smallFamilyCarButton, inBetweenCarButton,
						midsizeCarButton, luxuryCarButton, smallCarButton,
						suvButton, sportsCarButton, pickupCarButton,
						minibusButton);
			}
		});

		suvButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadCarSerials(FILTER_SUV);
				highlightLevelButton(suvButton, minicarButton,
						smallFamilyCarButton, inBetweenCarButton,
						midsizeCarButton, luxuryCarButton, mpvButton,
						smallCarButton, sportsCarButton, pickupCarButton,
						minibusButton);
			}
		});

		sportsCarButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadCarSerials(FILTER_SPORTS_CAR);
				highlightLevelButton(sportsCarButton, minicarButton,
						smallFamilyCarButton, inBetweenCarButton,
						midsizeCarButton, luxuryCarButton, mpvButton,
						suvButton, smallCarButton, pickupCarButton,
						minibusButton);
			}
		});

		pickupCarButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadCarSerials(FILTER_PICKUP_CAR);
				highlightLevelButton(pickupCarButton, minicarButton,
						smallFamilyCarButton, inBetweenCarButton,
						midsizeCarButton, luxuryCarButton, mpvButton,
						suvButton, sportsCarButton, smallCarButton,
						minibusButton);
			}
		});

		minibusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadCarSerials(FILTER_MINIBUS);
				highlightLevelButton(minibusButton, minicarButton,
						smallFamilyCarButton, inBetweenCarButton,
						midsizeCarButton, luxuryCarButton, mpvButton,
						suvButton, sportsCarButton, pickupCarButton,
						smallCarButton);
			}
		});

	}

	/**
	 * Walks the hot-series cursor from its first row and fills one label per row position 0 to 8.
	 * Each label gets the series name as text and a new HotCarItem in its tag, built from
	 * masterid, mastername, mastersrc, car_serials_id and car_serials_name.
	 */
	private void fillHotSerials() {
		/**
		 * Fill the hot serials
		 */
		hotSerialsCursor.moveToFirst();
		// On an empty cursor, moveToFirst puts the position past the end, so isAfterLast is true
		// at once and the loop body never runs. The labels keep their earlier text and tags.
		while (!hotSerialsCursor.isAfterLast()) {
			HotCarItem carItem = new HotCarItem();

			// The row position picks the target label. For example, the third row has position 2,
			// matches SLOT_2 and fills serialsTextView3.
			switch (hotSerialsCursor.getPosition()) {
			case SLOT_0:
				serialsTextView1.setText(hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("car_serials_name")));
				carItem.brandId = hotSerialsCursor
						.getInt(hotSerialsCursor
								.getColumnIndex("masterid"));
				carItem.brandName = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("mastername"));
				carItem.brandPicUrl = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("mastersrc"));
				carItem.serialsId = hotSerialsCursor
						.getInt(hotSerialsCursor
								.getColumnIndex("car_serials_id"));
				carItem.serialsName = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("car_serials_name"));

				// The click listener set in setListeners reads this tag back, so the text and the
				// item always come from the same row.
				serialsTextView1.setTag(carItem);
				break;
			case SLOT_1:
				serialsTextView2.setText(hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("car_serials_name")));
				carItem.brandId = hotSerialsCursor
						.getInt(hotSerialsCursor
								.getColumnIndex("masterid"));
				carItem.brandName = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("mastername"));
				carItem.brandPicUrl = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("mastersrc"));
				carItem.serialsId = hotSerialsCursor
						.getInt(hotSerialsCursor
								.getColumnIndex("car_serials_id"));
				carItem.serialsName = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("car_serials_name"));

				serialsTextView2.setTag(carItem);
				break;
			case SLOT_2:
				serialsTextView3.setText(hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("car_serials_name")));
				carItem.brandId = hotSerialsCursor
						.getInt(hotSerialsCursor
								.getColumnIndex("masterid"));
				carItem.brandName = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("mastername"));
				carItem.brandPicUrl = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("mastersrc"));
				carItem.serialsId = hotSerialsCursor
						.getInt(hotSerialsCursor
								.getColumnIndex("car_serials_id"));
				carItem.serialsName = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("car_serials_name"));

				serialsTextView3.setTag(carItem);
				break;
			case SLOT_3:
				serialsTextView4.setText(hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("car_serials_name")));
				carItem.brandId = hotSerialsCursor
						.getInt(hotSerialsCursor
								.getColumnIndex("masterid"));
				carItem.brandName = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("mastername"));
				carItem.brandPicUrl = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("mastersrc"));
				carItem.serialsId = hotSerialsCursor
						.getInt(hotSerialsCursor
								.getColumnIndex("car_serials_id"));
				carItem.serialsName = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("car_serials_name"));

				serialsTextView4.setTag(carItem);
				break;
			case SLOT_4:
				serialsTextView5.setText(hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("car_serials_name")));
				carItem.brandId = hotSerialsCursor
						.getInt(hotSerialsCursor
								.getColumnIndex("masterid"));
				carItem.brandName = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("mastername"));
				carItem.brandPicUrl = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("mastersrc"));
				carItem.serialsId = hotSerialsCursor
						.getInt(hotSerialsCursor
								.getColumnIndex("car_serials_id"));
				carItem.serialsName = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("car_serials_name"));

				serialsTextView5.setTag(carItem);
				break;
			case SLOT_5:
				serialsTextView6.setText(hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("car_serials_name")));
				carItem.brandId = hotSerialsCursor
						.getInt(hotSerialsCursor
								.getColumnIndex("masterid"));
				carItem.brandName = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("mastername"));
				carItem.brandPicUrl = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("mastersrc"));
				carItem.serialsId = hotSerialsCursor
						.getInt(hotSerialsCursor
								.getColumnIndex("car_serials_id"));
				carItem.serialsName = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("car_serials_name"));

				serialsTextView6.setTag(carItem);
				break;
			case SLOT_6:
				serialsTextView7.setText(hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("car_serials_name")));
				carItem.brandId = hotSerialsCursor
						.getInt(hotSerialsCursor
								.getColumnIndex("masterid"));
				carItem.brandName = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("mastername"));
				carItem.brandPicUrl = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("mastersrc"));
				carItem.serialsId = hotSerialsCursor
						.getInt(hotSerialsCursor
								.getColumnIndex("car_serials_id"));
				carItem.serialsName = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("car_serials_name"));

				serialsTextView7.setTag(carItem);
				break;
			case SLOT_7:
				serialsTextView8.setText(hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("car_serials_name")));
				carItem.brandId = hotSerialsCursor
						.getInt(hotSerialsCursor
								.getColumnIndex("masterid"));
				carItem.brandName = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("mastername"));
				carItem.brandPicUrl = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("mastersrc"));
				carItem.serialsId = hotSerialsCursor
						.getInt(hotSerialsCursor
								.getColumnIndex("car_serials_id"));
				carItem.serialsName = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("car_serials_name"));

				serialsTextView8.setTag(carItem);
				break;
			case SLOT_8:
				serialsTextView9.setText(hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("car_serials_name")));
				carItem.brandId = hotSerialsCursor
						.getInt(hotSerialsCursor
								.getColumnIndex("masterid"));
				carItem.brandName = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("mastername"));
				carItem.brandPicUrl = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("mastersrc"));
				carItem.serialsId = hotSerialsCursor
						.getInt(hotSerialsCursor
								.getColumnIndex("car_serials_id"));
				carItem.serialsName = hotSerialsCursor
						.getString(hotSerialsCursor
								.getColumnIndex("car_serials_name"));

				serialsTextView9.setTag(carItem);
				break;
			}
			// Advances one row per pass. Rows past position 8 are still visited but match no case.
			hotSerialsCursor.moveToNext();
		}
	}

	/**
	 * Fills up to six brand tiles with name text, a logo loaded from pic_url, and a brand-only
	 * HotCarItem tag, choosing the tile by the cursor row position. The loop advances from the
	 * cursor's current position. A freshly queried cursor sits before the first row, so the first
	 * call starts at row 0.
	 */
	private void fillBrands() {
		/**
		 * Fill the brands
		 */
		while (hotBrandCursor.moveToNext()) {
			switch (hotBrandCursor.getPosition()) {
			case SLOT_0:
				brandTextView1
						.setText(hotBrandCursor.getString(hotBrandCursor
								.getColumnIndex("car_brand_name")));
				// The image loader fetches the URL asynchronously and sets the bitmap on the
				// ImageView later, so this line returns without waiting for the image.
				ImageLoader.getInstance()
						.displayImage(hotBrandCursor.getString(hotBrandCursor
								.getColumnIndex("pic_url")), brandImageView1);

				// All cases of the switch share one block scope, so each case declares its item
				// under a different name.
				HotCarItem carItem = new HotCarItem();
				carItem.brandId = hotBrandCursor.getInt(hotBrandCursor
						.getColumnIndex("car_brand_id"));
				carItem.brandPicUrl = hotBrandCursor.getString(hotBrandCursor
						.getColumnIndex("pic_url"));
				carItem.brandName = hotBrandCursor.getString(hotBrandCursor
						.getColumnIndex("car_brand_name"));
				brandLayout1.setTag(carItem);
				break;
			case SLOT_1:
				brandTextView2
						.setText(hotBrandCursor.getString(hotBrandCursor
								.getColumnIndex("car_brand_name")));
				ImageLoader.getInstance()
						.displayImage(hotBrandCursor.getString(hotBrandCursor
								.getColumnIndex("pic_url")), brandImageView2);

				HotCarItem carItem1 = new HotCarItem();
				carItem1.brandId = hotBrandCursor.getInt(hotBrandCursor
						.getColumnIndex("car_brand_id"));
				carItem1.brandPicUrl = hotBrandCursor.getString(hotBrandCursor
						.getColumnIndex("pic_url"));
				carItem1.brandName = hotBrandCursor.getString(hotBrandCursor
						.getColumnIndex("car_brand_name"));

				brandLayout2.setTag(carItem1);
				break;
			case SLOT_2:
				brandTextView3
						.setText(hotBrandCursor.getString(hotBrandCursor
								.getColumnIndex("car_brand_name")));
				ImageLoader.getInstance()
						.displayImage(hotBrandCursor.getString(hotBrandCursor
								.getColumnIndex("pic_url")), brandImageView3);

				HotCarItem carItem2 = new HotCarItem();
				carItem2.brandId = hotBrandCursor.getInt(hotBrandCursor
						.getColumnIndex("car_brand_id"));
				carItem2.brandPicUrl = hotBrandCursor.getString(hotBrandCursor
						.getColumnIndex("pic_url"));
				carItem2.brandName = hotBrandCursor.getString(hotBrandCursor
						.getColumnIndex("car_brand_name"));

				brandLayout3.setTag(carItem2);
				break;
			case SLOT_3:
				brandTextView4
						.setText(hotBrandCursor.getString(hotBrandCursor
								.getColumnIndex("car_brand_name")));
				ImageLoader.getInstance()
						.displayImage(hotBrandCursor.getString(hotBrandCursor
								.getColumnIndex("pic_url")), brandImageView4);

				HotCarItem carItem3 = new HotCarItem();
				carItem3.brandId = hotBrandCursor.getInt(hotBrandCursor
						.getColumnIndex("car_brand_id"));
				carItem3.brandPicUrl = hotBrandCursor.getString(hotBrandCursor
						.getColumnIndex("pic_url"));
				carItem3.brandName = hotBrandCursor.getString(hotBrandCursor
						.getColumnIndex("car_brand_name"));

				brandLayout4.setTag(carItem3);
				break;
			case SLOT_4:
				brandTextView5
						.setText(hotBrandCursor.getString(hotBrandCursor
								.getColumnIndex("car_brand_name")));
				ImageLoader.getInstance()
						.displayImage(hotBrandCursor.getString(hotBrandCursor
								.getColumnIndex("pic_url")), brandImageView5);

				HotCarItem carItem4 = new HotCarItem();
				carItem4.brandId = hotBrandCursor.getInt(hotBrandCursor
						.getColumnIndex("car_brand_id"));
				carItem4.brandPicUrl = hotBrandCursor.getString(hotBrandCursor
						.getColumnIndex("pic_url"));
				carItem4.brandName = hotBrandCursor.getString(hotBrandCursor
						.getColumnIndex("car_brand_name"));

				brandLayout5.setTag(carItem4);
				break;
			case SLOT_5:
				brandTextView6
						.setText(hotBrandCursor.getString(hotBrandCursor
								.getColumnIndex("car_brand_name")));
				ImageLoader.getInstance()
						.displayImage(hotBrandCursor.getString(hotBrandCursor
								.getColumnIndex("pic_url")), brandImageView6);

				HotCarItem carItem5 = new HotCarItem();
				carItem5.brandId = hotBrandCursor.getInt(hotBrandCursor
						.getColumnIndex("car_brand_id"));
				carItem5.brandPicUrl = hotBrandCursor.getString(hotBrandCursor
						.getColumnIndex("pic_url"));
				carItem5.brandName = hotBrandCursor.getString(hotBrandCursor
						.getColumnIndex("car_brand_name"));

				brandLayout6.setTag(carItem5);
				break;
			}
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Unregisters all three observers before closing their cursors, so no onChange that arrives
	 * later can requery a closed cursor. After this call the cursors are closed and no fill or
	 * load method should run again.
	 */
	protected void onDestroy() {
		context.getContentResolver().unregisterContentObserver(
				hotBrandObserver);
		context.getContentResolver().unregisterContentObserver(
				hotSerialsObserver);
		context.getContentResolver().unregisterContentObserver(
				carSerialsObserver);
		// Only the last level cursor is still open here; the earlier ones were already closed by
		// loadCarSerials.
		if (carSerialsCursor != null) {
			carSerialsCursor.close();
		}
		if (hotBrandCursor != null) {
			hotBrandCursor.close();
		}
		if (hotSerialsCursor != null) {
			hotSerialsCursor.close();
		}
	}

	/**
	 * Plain data holder passed to the listener. Items from brand tiles leave serialsId at 0 and
	 * serialsName null, while items from series labels and list rows fill all five fields.
	 */
	public static class HotCarItem {
		public int brandId;
		public String brandPicUrl;
		public String brandName;

		public int serialsId;
		public String serialsName;
	}

	/**
	 * Callback for selections from the panel. The type is TYPE_BRAND for brand tiles and
	 * TYPE_SERIAL for series labels and list rows, and it tells the receiver whether the serials
	 * fields of the item are meaningful.
	 */
	public static abstract class OnHotCarSelectListener {
		public static final int TYPE_BRAND = 0;

		public static final int TYPE_SERIAL = 1;

		public abstract void onHotCarSelect(int type, HotCarItem carItem);
	}
}
