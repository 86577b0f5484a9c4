/*
 * Runs a three-step sell-car flow (a photo page, an info page and an intro page) that all share
 * one SellCarModel and sit in one flipper. The constructor reads the launch intent to choose the
 * car: the stored draft for new cars, or the "data" extra otherwise. It then builds the pages with
 * that car, so readIntent must run before the pages are created. currentTab holds the tab state,
 * and both the back button and the back key step it down one page. onResume reloads the draft for
 * new cars, pushes the car into every page and refreshes them.
 */
package com.lorvalix.taocheapp.sell.ui.model;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvadex.netlib.model.SellCarModel;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.sell.data.SellCarDao;
import com.lorvalix.taocheapp.util.CarModelMapper;
import com.lorvalix.taocheapp.util.SellCarUtil;
import com.lorvalix.taocheapp.widget.AnimationViewFlipper;

import java.util.ArrayList;

public class SellCarMainController {

	public static final int TYPE_NEW = 0;
	public static final int TYPE_EDIT = 1;
	public static final int TYPE_REVIEW = 2;

	public static final String TYPE_KEY = "type";

	private Context context;
	private BaseActivity activity;

	private View rootView;

	private TextView uploadPhotoTab;
	private TextView carInfoTab;
	private TextView carIntroTab;

	private AnimationViewFlipper pageFlipper;

	private LinearLayout tabLayout;

	private TextView titleView;
	private RelativeLayout leftBar;
	private int currentTab = 0;
	
	private CarPhotoPage basePage;
	private InfoCarUiModel infoPage;
	private CarIntroPage extraPage;

	private String pendingTag;
	private int intentType;
	private SellCarModel car;
	
	public SellCarMainController( Context context, BaseActivity activity) {
		this.context = context;
		this.activity = activity;
		rootView = LayoutInflater.from(context).inflate(R.layout.sell_car_main, null);
		// readIntent sets car and intentType, which the three page constructors below receive; if
		// it ran after them, they would get a null car.
		readIntent();
		basePage = new CarPhotoPage(context, activity, car, this);
		infoPage = new InfoCarUiModel(context, activity, car, this);
		extraPage = new CarIntroPage(context, activity, car, this);
		// initViews looks up the flipper and the back bar, so it must run before addPagesToFlipper
		// and bindBackButton use them.
		initViews();
		addPagesToFlipper();
		
		bindBackButton();
	}
	
	private void readIntent() {
		// With no activity or no intent, car stays null and intentType keeps its default 0
		// (TYPE_NEW), so addPagesToFlipper then adds no pages.
		if (this.activity != null) {
			Intent intent = this.activity.getIntent();
			if (intent != null) {
				this.intentType = intent.getIntExtra(TYPE_KEY, TYPE_NEW);
				if (intentType == TYPE_NEW) {
					loadDraftCar();
				} else {
					this.car = (SellCarModel) intent.getSerializableExtra("data");
				}
			}
		}
	}
	
	private void initViews(){
		initTitleBar();
		tabLayout = (LinearLayout) rootView.findViewById(R.id.linear);
		uploadPhotoTab = (TextView) rootView.findViewById(R.id.upload_photo);
		carInfoTab = (TextView) rootView.findViewById(R.id.car_info);
		carIntroTab = (TextView) rootView.findViewById(R.id.car_intro);
		pageFlipper = (AnimationViewFlipper) rootView
				.findViewById(R.id.common_price_commont_catype_tabpager);
	}
	
	private void addPagesToFlipper(){
		// The pages go in at indices 0, 1 and 2, so flipper positions match the tab numbers used
		// by selectTab and backToPreviousTab.
		if (this.car != null) {
			View photoPageView = basePage.getRootView();
			View infoPageView = infoPage.getRootView();
			View introPageView = extraPage.getRootView();
			
			pageFlipper.addView(photoPageView);
			pageFlipper.addView(infoPageView, 1);
			pageFlipper.addView(introPageView, 2);
			
			selectTab(0);
		}

	}
	
	private void bindBackButton() {
		leftBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackClicked();
			}
		});
	}
	
	private ArrayList<Integer> getTabIconIds() {
		ArrayList<Integer> iconIds = new ArrayList<Integer>();
		iconIds.add(R.drawable.sell_net_01);
		iconIds.add(R.drawable.sell_net_02);
		iconIds.add(R.drawable.sell_net_03);
		iconIds.add(R.drawable.sell_net_04);
		iconIds.add(R.drawable.sell_net_05);
		return iconIds;
	}

	
	private void initTitleBar() {
		this.titleView = (TextView) rootView
				.findViewById(R.id.action_bar_center_title_txtview);
		this.leftBar = (RelativeLayout) rootView.findViewById(R.id.bar_left);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.sell_car_net_sellcar);
		leftBar.setVisibility(View.VISIBLE);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to the photo and info pages; the intro page does not receive them.
		basePage.onActivityResult(requestCode, resultCode, data);
		infoPage.onActivityResult(requestCode, resultCode, data);
	
	} 
	
	public void onResume() {
		// Only for new cars, loadDraftCar replaces car with the stored draft. It returns true when
		// no draft was found and a fresh car was made, and in that case the flow goes back to the
		// photo tab. For edit and review, the car from the intent is kept.
		boolean needToCallBack = intentType == TYPE_NEW && loadDraftCar();
		// This runs before the refresh calls below so that every page works on the same current
		// car object.
		setCar(car);
		if (needToCallBack) {
			backToPreviousTab();
		}
		basePage.restorePhotos();
		
		infoPage.onResume();
		extraPage.showModelData();
	}
	
	public void saveNewCar() {
		// -9: local draft not yet uploaded
		if (car.getOpenStatus() == -9) {
			// Only cars still carrying the draft status are written, and replaceCar is given the
			// car's ucarid as its key.
			SellCarDao dao = SellCarDao.getInstance(context);
			dao.replaceCar(car, car.getUcarid());
		}
	}

	private boolean loadDraftCar() {
		// Returns true only when the draft query gave no row, meaning a fresh car was made with a
		// temporary id and the -9 status that saveNewCar checks.
		boolean isNewCar = false;
		Cursor cursor = null;

		cursor = SellCarUtil.queryDraftCars(context);
		car = new SellCarModel();

		if (cursor != null && cursor.moveToFirst()) {
			// Only the first draft row is read; any further rows are ignored.
			car = CarModelMapper.parseSellCarCursor(cursor);
		} else {
			isNewCar = true;
			car.setUcarid(SellCarUtil.generateTempUcarId(context));
			car.setOpenStatus(-9);
		}

		// The cursor is closed in both branches before returning.
		if (null != cursor && !cursor.isClosed()) {
			cursor.close();
		}

		return isNewCar;
	}

	public AnimationViewFlipper getFlipper() {

		return pageFlipper;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On tab 1 or 2 the back key is consumed by stepping one tab down. On tab 0, or for any
		// other key, returning false lets the activity handle the event.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (this.currentTab == 1) {
				selectTab( 0);
				infoPage.goBack();
				return true;
			} else if (currentTab == 2) {
				selectTab( 1);
				extraPage.goBack();
				return true;
			}
		}
		return false;
	}

	public void onDestroy() {
		basePage.cancelLoading();
	}

	private void setCar(SellCarModel car) {
		this.car = car;
		basePage.setCarModel(car);
		infoPage.setCarModel(car);
		extraPage.setCarModel(car);
	}
	
	private void onBackClicked() {
		if (this.currentTab == 1) {
			selectTab( 0);
			infoPage.goBack();
		} else if (this.currentTab == 2) {
			selectTab(1);
			extraPage.goBack();
		} else {
			// From the first tab, the title-bar back button closes the screen.
			activity.finish();
		}
	}

	/**
	 * Updates only currentTab and the tab highlights and does not move the flipper. A tab value
	 * other than 0, 1 or 2 leaves no tab highlighted.
	 */
	public void selectTab( int tab) {
		currentTab = tab;
		
		uploadPhotoTab.setSelected(false);
		carInfoTab.setSelected(false);
		carIntroTab.setSelected(false);
	
		leftBar.setVisibility(View.VISIBLE);

		if (tab == 0) {
			uploadPhotoTab.setSelected(true);
			if (this.intentType == TYPE_EDIT) {
			}
		} else if (tab == 1) {
			
			carInfoTab.setSelected(true);
		} else if (tab == 2) {
			
			carIntroTab.setSelected(true);
			
		}
	}

	/**
	 * Rewinds the flipper to the photo page. From tab 2, two showPrevious calls step 2 to 1 to 0;
	 * from tab 1, one call steps to 0. On tab 0 nothing changes.
	 */
	private void backToPreviousTab() {
		if (currentTab == 2) {
			selectTab(0);
			pageFlipper.showPrevious();
			pageFlipper.showPrevious();
		} else if (currentTab == 1) {
			selectTab( 0);
			pageFlipper.showPrevious();
		}

	}

	public View getRootView() {
		return rootView;
	}

	public String getDescription() {
		// Returns the photo page's current photo path, or "" when that page is absent.
		return basePage != null ? basePage.getCurrentPhotoPath() : "";
	}

	public void setDescription(String path) {
		if (basePage != null) {
			basePage.setCurrentPhotoPath(path);
		}

	}

}
