/*
 * Shows the results of a used-car search and lets the user narrow them. A keyword from the
 * launching intent, the sort, brand and price popups, quick-filter chips, the festival header
 * toggle and the full filter screen all feed one CarListByAnyParametersModel request, which
 * CarApiClient fetches one page at a time. Most filter paths follow the same order: update
 * mBuyCarCommonParamsModel, copy it into carListParameters with setCarListParameters, refresh the
 * button labels, then call refreshCarList, which resets paging and calls reqCarListData. The
 * reqCarList callback either replaces or appends the rows behind two adapters, a list and a grid,
 * that share one XListView. On a first page it also copies the server's page condition back into
 * the filter state. Once any filter is changed, isFirstSearch turns false and the keyword is
 * blanked, so later requests carry only structured filters.
 */
package com.lorvalix.taocheapp.activity.buy;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.BrandSelectedModel;
import com.ralvadex.netlib.model.CarListModel;
import com.ralvadex.netlib.model.CitySelectedModel;
import com.ralvadex.netlib.model.PageConditionModel;
import com.ralvadex.netlib.model.SearchItemListModel;
import com.ralvadex.netlib.model.UcarSearchGroupModel;
import com.ralvadex.netlib.netModel.CarListByAnyParametersModel;
import com.ralvadex.netlib.netModel.GetCarListModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.activity.buy.carlist.SearchListDecorator;
import com.lorvalix.taocheapp.activity.buy.screen.ScreenCarAcitvity;
import com.lorvalix.taocheapp.activity.home.HomeActivity;
import com.lorvalix.taocheapp.adpter.buy.CarListAllGridAdapter;
import com.lorvalix.taocheapp.adpter.buy.CarListAllListAdapter;
import com.lorvalix.taocheapp.buy.model.BuyCarCommonParamsModel;
import com.lorvalix.taocheapp.buy.ui.model.BuyCarBrandMenu;
import com.lorvalix.taocheapp.buy.ui.model.BuyCarPriceMenu;
import com.lorvalix.taocheapp.buy.ui.model.BuyCarSortMenu;
import com.lorvalix.taocheapp.common.listener.BrandChangeListener;
import com.lorvalix.taocheapp.common.ui.CitySelectedActvity;
import com.lorvalix.taocheapp.db.article.CarListManager;
import com.lorvalix.taocheapp.db.article.FooterPrintManager;
import com.lorvalix.taocheapp.listener.OnBuyCarMenuListener;
import com.lorvalix.taocheapp.listener.OnQuickScreenListener;
import com.lorvalix.taocheapp.util.CityManager;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.lorvalix.taocheapp.util.DensityUtil2;
import com.lorvalix.taocheapp.view.popup.BuyMenuPopup;
import com.lorvalix.taocheapp.widget.CarListCarSeriesView;
import com.lorvalix.taocheapp.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果页面
 */
public class SearchCarResultActivity extends BaseActivity {
	private TextView mSearchResultTextView;// 搜索结果条数
	private TextView mBtnSort, mBtnBrand, mBtnPrice,tvCarListScreen,tvCarListScreentCount;// 排序、品牌、价格
	private ImageView mImvSort, mImvBrand, mImvPrice,mImvScreen;// 排序、品牌、价格图标
	private LinearLayout mLinLaySort, mLinLayBrand, mLinLayPrice,mLinLaySelect;// 排序、品牌、价格
	private BuyMenuPopup mSortMenu, mBrandMenu, mPriceMenu;// 弹层
	private XListView mLvCarList;// 车源列表
	/**
	 * Number of active filters shown in the filter badge; recomputed only in setViewByParameters
	 * through SearchListDecorator.countActiveFilters.
	 */
	private int screenCount = 0;

	/**
	 * Read from resources in initData; label updates use the first to mark a menu as active and
	 * the second to restore its default look.
	 */
	private int menuSelectColor;
	private int menuUnselectColor;

	private BrandSelectedModel mBrandSelectedModel;// 品牌实体，用于接收品牌数据和发送给品牌列表界面
	/**
	 * Extra key for a serialized BuyCarCommonParamsModel, used when sending filters to the filter
	 * screen, when reading its result and when reading the price menu's result intent.
	 */
	public static final String SCREEN_CONDITION = "screen_condition";// 用于点击筛选按钮后，筛选界面传回的参数
	public static final int SCREEN_CONDITION_FLAG = 1;
	/**
	 * Request code for the filter screen; the city picker uses the literal 1 instead, and
	 * onActivityResult tells them apart by these two values.
	 */
	public static final int SCREEN_CHOOSE_FLAG = 2;// 用于标志筛选界面返回的请求码
	public static final String KEY_WORD = "keyword"; // 传递给筛选界面的关键字
	/**
	 * One-based page of the current query: refreshCarList resets it to 1, onLoadMore increments it
	 * before requesting, and a failed load-more steps it back.
	 */
	private int pageIndex = 1;
	/**
	 * Tells the shared response callback to append rows instead of replacing them, and makes
	 * handleSearchTip skip the result-count banner.
	 */
	private boolean isLoadMore = false;// 判断当前是否是加载更多
	/**
	 * Backing list of the list adapter; it is cleared and refilled in place so the adapter keeps
	 * working on the same object.
	 */
	public List<CarListModel> listCar = new ArrayList<CarListModel>();// 列表车源
	/**
	 * Backing list of the grid adapter, kept separately because the decorator builds different
	 * rows for grid mode.
	 */
	public List<CarListModel> listGridCar = new ArrayList<CarListModel>();// 大图车源
	private CarListAllListAdapter adapterList;// 小图适配器
	private CarListAllGridAdapter adapterGrid;// 大图图适配器
	/**
	 * Server-side order id, not the sort menu's item id; onMenuResult remaps one to the other
	 * before storing it here.
	 */
	private int mOrderTypeForCarResouce = 0;// 排序参数

	private BuyCarSortMenu mCarResouceBySortMenuUiModel;// 车源列表的排序菜单
	private BuyCarBrandMenu mCarResouceByBrandMenuUiModel;// 车源列表的品牌菜单
	private BuyCarPriceMenu mCarResouceByPriceMenuUiModel;// 车源列表的价格菜单
	private BuyCarCommonParamsModel mBuyCarCommonParamsModel;// 筛选参数

	/**
	 * Loaded from AppPreferences in initData and written back whenever the title button switches
	 * modes.
	 */
	private boolean isGrid = false;// 是否几列车源列表显示
	/**
	 * The one request object every filter path and the paging code change in place; initData
	 * creates it, so any listener that touches it must fire after onCreate.
	 */
	private CarListByAnyParametersModel carListParameters;
	/** 记录当前的position, 用于在切换时保存当前的position */
	private int lvCurrentListPosition;
	private int lvCurrentGridPosition;
	/**
	 * Display name of the buy-car city; a null value is shown as "全国" on the title button.
	 */
	private String mChoiceCity;// 当前选择的是哪个城 市

	private LinearLayout vLayoutCarListEmpty;
	private LinearLayout vLayoutCarListEmptyRecommend;
	private CarListCarSeriesView vViewCarListEmptySeries;
	private LinearLayout vLayoutTitleAndMenu;

	/**
	 * Keyword from the "key_word" extra; it is still forwarded to the filter screen after the
	 * request's own keyword has been blanked.
	 */
	private String mKeyWords;

	// 限时原厂购优惠活动
	private LinearLayout vLayoutFestivalActFilter;
	private ImageView vImgFestivalActCloseIcon;
	private View vFestivalActHeader;
	private TextView vTxtFestivalActDesc;
	private TextView vTxtFestivalActName;
	/**
	 * Festival header filter state; true is sent as cia 1, false as cia 0.
	 */
	private boolean mIsFestival = false;
	/**
	 * Stays true until the user changes any filter; while true, successful responses keep the
	 * keyword in the search box and the request, and onPause records no footprint.
	 */
	private boolean isFirstSearch = true;// 是否第一次搜索

	/**
	 * Created on first use in setCarSearchEvent and reused for later events.
	 */
	private com.google.gson.Gson mGson;

	AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if (isGrid) {// 列表状态==>大图状态 保存当前列表位置
					lvCurrentListPosition = mLvCarList.getFirstVisiblePosition() * 2;
				} else {
					lvCurrentGridPosition = mLvCarList.getFirstVisiblePosition() / 2;
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}
	};

	// 菜单选择回调接口
	OnBuyCarMenuListener menuListener = new OnBuyCarMenuListener() {
		@Override
		public void onMenuResult(int type, Intent intent) {
			// All three popups are closed before any result is applied; each is null-checked
			// because each popup is built only on first use.
			if (mSortMenu != null) {
				mSortMenu.dismiss();
			}
			if (mPriceMenu != null) {
				mPriceMenu.dismiss();
			}
			if (mBrandMenu != null) {
				mBrandMenu.dismiss();
			}

			// Only type 1 (sort) and type 3 (price) are handled here; any other type only closes
			// the popups.
			switch (type) {
			case 1: // 排序
				isFirstSearch = false;
				// Blanking the keyword makes the new query depend only on the structured filters.
				carListParameters.setKeyWord("");
				// The menu item id is remapped to the server order id: 0→0, 1→2, 2→3, 3→1, 4→5,
				// 5→4. For example, "价格最低" arrives as 3 and is sent as order 1. An id outside 0–5
				// changes the label but sends no request.
				int sortId = intent.getIntExtra("MENU_BUY_SORT_KEY", 0);
				String sortName = intent.getStringExtra("MENU_BUY_SORT_NAME_KEY");
				mBtnSort.setText(sortName);
				mBtnSort.setTextColor(menuSelectColor);
				switch (sortId) {
				case 0: // 智能排序
					setOrderTypeForCarResouce(0);
					refreshCarList();
					break;
				case 1: // 最新上架
					setOrderTypeForCarResouce(2);
					refreshCarList();
					break;
				case 2: // 里程最低
					setOrderTypeForCarResouce(3);
					refreshCarList();
					break;
				case 3:// 价格最低
					setOrderTypeForCarResouce(1);
					refreshCarList();
					break;
				case 4:// 车龄最短
					setOrderTypeForCarResouce(5);
					refreshCarList();
					break;
				case 5:// 马力最大
					setOrderTypeForCarResouce(4);
					refreshCarList();
					break;
				}
				break;
			case 3: // 价格
				isFirstSearch = false;
				carListParameters.setKeyWord("");
				handlePriceClick(intent);
				break;
			}
		}
	};
	// 品牌升级回调接口
	BrandChangeListener brandChangeListener = new BrandChangeListener() {
		@Override
		public void onBrandChange(BrandSelectedModel brandSelectModule, int clcikFlag) {
			if (brandSelectModule != null) {
				carListParameters.setKeyWord("");
				Intent intent = null;
				// clcikFlag selects the action: 1 is a tap in the left brand column, 2 picks a
				// series, 3 picks all brands and 4 picks a brand with no series.
				switch (clcikFlag) {
				case 1: // 左侧点击
					// Picking a different brand in the left column drops the stored series so it
					// cannot pair with the new brand; no request is sent until a later choice.
					if (mBuyCarCommonParamsModel.getBid() != brandSelectModule.getBrandId()) {
						mBuyCarCommonParamsModel.setSid(0);
						mBuyCarCommonParamsModel.setSerialsName(null);
					}
					break;
				case 2: // 右侧点击
					// The choice is copied into the filter model, which drives the request, and
					// into mBrandSelectedModel, which holds the brand menu's current selection.
					mBuyCarCommonParamsModel.setBid(brandSelectModule.getBrandId());
					mBuyCarCommonParamsModel.setBrandName(brandSelectModule.getBrandName());
					mBuyCarCommonParamsModel.setBrandPic(brandSelectModule.getBrandPic());
					mBuyCarCommonParamsModel.setSerialsName(brandSelectModule.getSerialsNmae());
					mBuyCarCommonParamsModel.setSid(brandSelectModule.getSerialsId());
					mBuyCarCommonParamsModel.setSerialsPic(brandSelectModule.getSerialsPicUrl());

					mBrandSelectedModel.setBrandId(brandSelectModule.getBrandId());
					mBrandSelectedModel.setBrandName(brandSelectModule.getBrandName());
					mBrandSelectedModel.setBrandPic(brandSelectModule.getBrandPic());
					mBrandSelectedModel.setSerialsId(mBuyCarCommonParamsModel.getSid());
					mBrandSelectedModel.setSerialsNmae(mBuyCarCommonParamsModel.getSerialsName());
					mBrandSelectedModel.setSerialsPicUrl(mBuyCarCommonParamsModel.getSerialsPic());
					intent = new Intent();
					intent.putExtra(SCREEN_CONDITION, mBuyCarCommonParamsModel);
					// handleBrandClick copies the filters into the request, relabels the brand
					// button and refreshes before the popup is closed.
					handleBrandClick();
					mBrandMenu.dismiss();
					break;
				case 3: // 全部品牌
					// A zero id and a null name mean "no brand" and "no series", so
					// setCarListParameters then sends both brand ids as 0.
					mBuyCarCommonParamsModel.setBid(0);
					mBuyCarCommonParamsModel.setBrandName(null);
					mBuyCarCommonParamsModel.setSid(0);
					mBuyCarCommonParamsModel.setSerialsName(null);
					intent = new Intent();
					intent.putExtra(SCREEN_CONDITION, mBuyCarCommonParamsModel);
					handleBrandClick();
					mBrandMenu.dismiss();
					break;
				// 只选品牌，清空车系
				case 4:
					// Brand-only choice: the brand fields are set and the series is reset to 0 and
					// null, so the request goes out by main brand id.
					mBuyCarCommonParamsModel.setBid(brandSelectModule.getBrandId());
					mBuyCarCommonParamsModel.setBrandName(brandSelectModule.getBrandName());
					mBuyCarCommonParamsModel.setBrandPic(brandSelectModule.getBrandPic());

					mBrandSelectedModel.setBrandId(brandSelectModule.getBrandId());
					mBrandSelectedModel.setBrandName(brandSelectModule.getBrandName());
					mBrandSelectedModel.setBrandPic(brandSelectModule.getBrandPic());

					mBuyCarCommonParamsModel.setSerialsName(null);
					mBuyCarCommonParamsModel.setSid(0);
					intent = new Intent();
					intent.putExtra(SCREEN_CONDITION, mBuyCarCommonParamsModel);
					handleBrandClick();
					mBrandMenu.dismiss();
					break;
				}
			}
		}
	};
	/**
	 * Each menu button builds its popup on first use, closes the other two and toggles its own;
	 * the arrow icon is set to unfold here and set back to fold by the popup's dismiss listener.
	 */
	private View.OnClickListener btnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 排序
			case R.id.linLaySort:
				// Must run before the isShowing check, because mSortMenu is still null until the
				// first tap.
				initSortMenu();
				if (mPriceMenu != null) {
					mPriceMenu.dismiss();
				}
				if (mBrandMenu != null) {
					mBrandMenu.dismiss();
				}

				if (!mSortMenu.isShowing()) {
					mSortMenu.show(mBtnSort);
					mImvSort.setImageResource(R.drawable.buy_menu_unfold);
				} else {
					mSortMenu.dismiss();
				}
				break;
			// 品牌
			case R.id.linLayBrand:
				initBrandMenu();
				if (mSortMenu != null) {
					mSortMenu.dismiss();
				}
				if (mPriceMenu != null) {
					mPriceMenu.dismiss();
				}
				if (mBrandMenu != null && mBrandMenu.isShowing()) {
					mBrandMenu.dismiss();
				} else {
					mBrandMenu.show(mBtnBrand);
					mImvBrand.setImageResource(R.drawable.buy_menu_unfold);
				}
				break;
			// 价格
			case R.id.linLayPrice:
				initPriceMenu();
				if (mSortMenu != null) {
					mSortMenu.dismiss();
				}
				if (mBrandMenu != null) {
					mBrandMenu.dismiss();
				}

				if (!mPriceMenu.isShowing()) {
					mPriceMenu.show(mBtnPrice);
					mImvPrice.setImageResource(R.drawable.buy_menu_unfold);
				} else {
					mPriceMenu.dismiss();
				}

				// Hands the current filter model to the price menu's model each time the price
				// button is tapped, whether the popup was just opened or just closed.
				mCarResouceByPriceMenuUiModel.setModel(mBuyCarCommonParamsModel);
				break;
			// 筛选界面
			case R.id.linLaySelect:
				MobclickAgent.onEvent(SearchCarResultActivity.this, "search_filter");
				// The filter screen gets the keyword and the current filters; its answer comes
				// back through onActivityResult with SCREEN_CHOOSE_FLAG.
				Intent intent = new Intent(SearchCarResultActivity.this, ScreenCarAcitvity.class);
				intent.putExtra(KEY_WORD, mKeyWords);
				intent.putExtra(SCREEN_CONDITION, mBuyCarCommonParamsModel);
				startActivityForResult(intent, SCREEN_CHOOSE_FLAG);
				if (mSortMenu != null) {
					mSortMenu.dismiss();
				}
				if (mPriceMenu != null) {
					mPriceMenu.dismiss();
				}
				if (mBrandMenu != null && mBrandMenu.isShowing()) {
					mBrandMenu.dismiss();
				}

				break;
			case R.id.layout_festival_act_filter:
				changeFestivalActFilterStatus();
				break;
			}
		}
	};
	/**
	 * One callback serves both new searches and load-more pages; isLoadMore, set before each
	 * request, tells the two apart.
	 */
	VolleyReqTask.ReqCallBack<GetCarListModel> reqCarList = new VolleyReqTask.ReqCallBack<GetCarListModel>() {
		@Override
		public void onSuccess(GetCarListModel response) {
			handleReqSuccess(response);
		}

		@Override
		public void onFailure(GetCarListModel response) {
			handleReqFailure(response);
		}

		public void handleReqSuccess(GetCarListModel response) {
			// Stops the pull-to-refresh header whether or not the page has rows.
			mLvCarList.stopRefresh();
			// After the user's first filter change, the keyword is removed from the box and from
			// the request so later pages and refreshes do not send it again.
			if (!isFirstSearch) {
				tv_center_search.setText("");
				carListParameters.setKeyWord("");
			}

			List<CarListModel> list = response.getData().getItems();
			String strIsActivity = response.getData().getIsActivity();
			UcarSearchGroupModel ucarSearchGroupModel = response.getData().getUcarSearchGroup();
			PageConditionModel conditionModel = response.getData().getPageCondition();
			// An activity flag of "1" shows the festival header with the server's name and
			// description; any other value hides it.
			if (strIsActivity.equals("1")) {
				// 显示原厂购活动名称与描述
				mLvCarList.removeHeaderView(vFestivalActHeader);
				mLvCarList.addHeaderView(vFestivalActHeader);
				vFestivalActHeader.setVisibility(View.VISIBLE);
				vTxtFestivalActName.setText(response.getData().getActivityText());
				vTxtFestivalActDesc.setText(response.getData().getActivityDescription());
			} else {
				// 隐藏原厂购活动
				mLvCarList.removeHeaderView(vFestivalActHeader);
				vFestivalActHeader.setVisibility(View.GONE);
			}

			// 搜索结果提示
			handleSearchTip(response.getData().getRowCount(), true);

			// An empty first page gives both adapters an empty list and shows the empty layout.
			// The recommendation strip stays only when the server sent search items. An empty
			// later page goes through the else branch and appends nothing.
			if (pageIndex <= 1 && (list == null || list.size() <= 0)) { // 搜索不到车
				list = new ArrayList<CarListModel>();
				adapterList.changeList(list);
				adapterGrid.changeList(list);
				vLayoutCarListEmpty.setVisibility(View.VISIBLE);
				vLayoutCarListEmptyRecommend.setVisibility(View.VISIBLE);

				if (ucarSearchGroupModel.getSearchItemList() != null && ucarSearchGroupModel.getSearchItemList().size() > 0) {
					vViewCarListEmptySeries.setData(ucarSearchGroupModel.getSearchItemList());
				} else {
					vLayoutCarListEmptyRecommend.setVisibility(View.GONE);
				}
			} else {// 搜索到车
				// The decorator builds separate row lists for list and grid mode from the raw page
				// and the search group; refreshCarList resets its inserted flags at the start of
				// each new query.
				List<CarListModel> list_top = SearchListDecorator.getInstance().insertSearchTop(list, ucarSearchGroupModel);
				List<CarListModel> list_grid = SearchListDecorator.getInstance().insertSearchBlock(list, ucarSearchGroupModel);

				// A load-more page is appended to what is there. A new query clears both lists,
				// installs the new search items, and copies the server's page condition into the
				// filter UI through adpatSearchView.
				if (isLoadMore) {
					isLoadMore = false;
				} else {
					adapterList.setSearchList(ucarSearchGroupModel.getSearchItemList());
					adapterGrid.setSearchList(ucarSearchGroupModel.getSearchItemList());
					listCar.clear(); // 清除原有数据
					listGridCar.clear(); // 清除原有数据
					adpatSearchView(conditionModel);
				}
				listCar.addAll(list_top);
				listGridCar.addAll(list_grid);
				adapterList.changeList(listCar); // 更新数据
				adapterGrid.changeList(listGridCar); // 更新数据
				adapterList.setEnvironList(response.getData().getEnvironCondition());
				adapterGrid.setEnvironList(response.getData().getEnvironCondition());
				// Stores the raw page returned by the server, without the rows the decorator
				// added.
				CarListManager.getInstance().saveNewCarLists(list);

				// 分页信息
				int datingTypeId = Integer.parseInt(response.getData().getPageIndex());
				int pageCount = Integer.parseInt(response.getData().getPageCount());
				adapterGrid.setPageId(datingTypeId);
				adapterList.setPageId(datingTypeId);
				// Load-more is enabled only while the returned page is below the page count. For
				// example, page 2 of 5 enables it, while page 5 of 5 disables it.
				if ((datingTypeId <= pageCount) && !(datingTypeId == pageCount)) { // 还有更多，加载更多
					mLvCarList.setPullLoadEnable(true);
				} else {
					mLvCarList.setPullLoadEnable(false);
				}

				vLayoutCarListEmpty.setVisibility(View.GONE);
				vLayoutCarListEmptyRecommend.setVisibility(View.GONE);
				// Reports the page view with the buy-car city id, the device's unique id and the
				// page index just returned.
				CarApiClient.getInstance().reportPageClick(8, CityManager.getBuyCarCityId(), CommonUtil.getUniqueId(SearchCarResultActivity.this), datingTypeId, "0");
			}
		}

		// A failed new query shows the failure banner. A failed load-more shows no banner but
		// steps pageIndex back, so the next pull-up asks for the same page again. For example, a
		// failed page 3 resets pageIndex to 2, and the next onLoadMore requests 3.
		public void handleReqFailure(GetCarListModel response) {
			mLvCarList.stopRefresh();
			handleSearchTip("", false);
			if (isLoadMore) {
				isLoadMore = false;
				pageIndex--;
				carListParameters.setPageIndex(pageIndex);
				mLvCarList.stopLoadMore();
			}
		}
	};
	/**
	 * Handles quick-filter chips from list rows and from the empty-state series view. typeId 1
	 * sets a brand, 2 a series, 4 an age preset and 5 a price range. Any other type only blanks
	 * the keyword and refreshes. When clear is true, all existing filters are wiped first.
	 */
	OnQuickScreenListener onQuickScreenListener = new OnQuickScreenListener() {
		@Override
		public void quickScreenListener(SearchItemListModel searchbrandModel, boolean clear) {
			// The type arrives as a string; a non-numeric value makes parseInt throw before any
			// filter is changed.
			int screenType = Integer.parseInt(searchbrandModel.getTypeId());
			// Quick filters can fire before any menu has created the filter model, so one is made
			// here.
			if (mBuyCarCommonParamsModel==null) {
				mBuyCarCommonParamsModel = new BuyCarCommonParamsModel();
			}
			
			if (clear) {
				mBuyCarCommonParamsModel.clean();
			}

			switch (screenType) {
			// 品牌
			case 1:
				int bid = Integer.parseInt(searchbrandModel.getMainBrandId());
				mBuyCarCommonParamsModel.setBid(bid);
				mBuyCarCommonParamsModel.setBrandName(searchbrandModel.getText());
				mBuyCarCommonParamsModel.setBrandPic(searchbrandModel.getImage());
				mBuyCarCommonParamsModel.setSerialsName(null);
				mBuyCarCommonParamsModel.setSid(0);
				break;
			// 车系
			case 2:
				int bid1 = Integer.parseInt(searchbrandModel.getMainBrandId());
				mBuyCarCommonParamsModel.setBid(bid1);
				mBuyCarCommonParamsModel.setBrandPic(searchbrandModel.getImage());
				mBuyCarCommonParamsModel.setBrandName(searchbrandModel.getMainBrandName());
				mBuyCarCommonParamsModel.setSid(Integer.parseInt(searchbrandModel.getBrandId()));
				mBuyCarCommonParamsModel.setSerialsName(searchbrandModel.getBrandName());
				break;
			// 车龄
			case 4:
				// Age chips are matched by their exact label to preset ids 1–4, and the custom age
				// range is zeroed so the preset is sent. Text that matches none of the four labels
				// leaves the age filters as they were.
				if (searchbrandModel.getText().equals("1年以内")) { // 车龄
					mBuyCarCommonParamsModel.setAgeId(1);
					mBuyCarCommonParamsModel.setLpAge(0);
					mBuyCarCommonParamsModel.setHpAge(0);
				}
				if (searchbrandModel.getText().equals("1-3年")) { // 车龄
					mBuyCarCommonParamsModel.setAgeId(2);
					mBuyCarCommonParamsModel.setLpAge(0);
					mBuyCarCommonParamsModel.setHpAge(0);
				}
				if (searchbrandModel.getText().equals("3-5年")) { // 车龄
					mBuyCarCommonParamsModel.setAgeId(3);
					mBuyCarCommonParamsModel.setLpAge(0);
					mBuyCarCommonParamsModel.setHpAge(0);
				}
				if (searchbrandModel.getText().equals("5-8年")) { // 车龄
					mBuyCarCommonParamsModel.setAgeId(4);
					mBuyCarCommonParamsModel.setLpAge(0);
					mBuyCarCommonParamsModel.setHpAge(0);
				}
				break;
			// 价格
			case 5:
				String lowPrice = searchbrandModel.getLowPrice();
				String highPrice = searchbrandModel.getHighPrice();
				// With both bounds present, a low of "5" and a high of "10" become lp 5 and hp 10
				// with priceId -1, which makes setCarListParameters send the range instead of a
				// preset. These two parses are not guarded, while a bad single bound is only
				// logged and leaves the price unchanged.
				if (!CommonUtil.isNullOrEmpty(lowPrice) && !CommonUtil.isNullOrEmpty(highPrice)) { // 两个都存在
					int low = Integer.parseInt(lowPrice);
					int high = Integer.parseInt(highPrice);
					mBuyCarCommonParamsModel.setLpPrice(low);
					mBuyCarCommonParamsModel.setHpPrice(high);
					mBuyCarCommonParamsModel.setPriceId(-1);
				} else if (!CommonUtil.isNullOrEmpty(lowPrice)) { // 只存在最低价格
					try {
						mBuyCarCommonParamsModel.setLpPrice(Integer.parseInt(lowPrice));
						mBuyCarCommonParamsModel.setHpPrice(0);
						mBuyCarCommonParamsModel.setPriceId(-1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (!CommonUtil.isNullOrEmpty(highPrice)) { // 只存在最高价格
					try {
						mBuyCarCommonParamsModel.setLpPrice(0);
						mBuyCarCommonParamsModel.setHpPrice(Integer.parseInt(highPrice));
						mBuyCarCommonParamsModel.setPriceId(-1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}

			// The labels are updated before the request parameters, and the request is sent last,
			// after both are in place.
			isFirstSearch = false;
			carListParameters.setKeyWord("");
			setViewByParameters(mBuyCarCommonParamsModel);
			setCarListParameters(mBuyCarCommonParamsModel);
			refreshCarList();
		}
	};

	@Override
	protected void onResume() {
		// Redraws both adapters' rows when the screen comes back into view; the two adapters are
		// built together in initData, so checking one is enough.
		super.onResume();
		if (adapterList != null) {
			adapterList.notifyDataSetChanged();
			adapterGrid.notifyDataSetChanged();
		}
		MobclickAgent.onEvent(SearchCarResultActivity.this, "carlist_exposure");
		EventBuilder.trackEvent("carlist_exposure");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base class does not install its own content view; this
		// activity sets its own layout and then calls super.init().
		isSetBaseContentView = false;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.search_car_result);
		super.init();

		// 标题栏：左侧返回按钮、中间搜索框
		addLeftBtn(TITLE_LEFT_BACK,"");
		addCenter(TITLE_CENTER_SEARCH,"");
		mChoiceCity = CityManager.getDisplayCityName();
		// The title button starts with the grid-style icon; initData replaces the icon once the
		// saved list/grid style is known.
		addRightStyleAndCityImageBtn(R.drawable.car_list_grid_style, mChoiceCity == null ? "全国" : mChoiceCity);

		// The order matters: initData needs the views from initUi, and setListener needs the list
		// and empty-state view to exist.
		initUi();

		initData();

		setListener();

	}

	private void initUi() {
		mSearchResultTextView = (TextView) findViewById(R.id.search_result_count_textview);
		mBtnSort = (TextView) findViewById(R.id.btnSort);
		mBtnBrand = (TextView) findViewById(R.id.btnBrand);
		mBtnPrice = (TextView) findViewById(R.id.btnPrice);
		tvCarListScreen = (TextView) findViewById(R.id.tv_car_list_screen);
		
		mImvSort = (ImageView) findViewById(R.id.imvSort);
		mImvBrand = (ImageView) findViewById(R.id.imvBrand);
		mImvPrice = (ImageView) findViewById(R.id.imvPrice);
		mImvScreen = (ImageView) findViewById(R.id.imv_screen);

		mLinLaySort = (LinearLayout) findViewById(R.id.linLaySort);
		mLinLayBrand = (LinearLayout) findViewById(R.id.linLayBrand);
		mLinLayPrice = (LinearLayout) findViewById(R.id.linLayPrice);
		mLinLaySelect = (LinearLayout) findViewById(R.id.linLaySelect);
		vLayoutCarListEmpty = (LinearLayout) getView(R.id.layout_car_list_empty);
		vViewCarListEmptySeries = (CarListCarSeriesView) getView(R.id.view_car_list_empty_series);
		vLayoutCarListEmptyRecommend = (LinearLayout) getView(R.id.layout_car_list_empty_recommend);
		
		tvCarListScreentCount = (TextView) findViewById(R.id.tv_car_list_screen_count);
		mLvCarList = (XListView) findViewById(R.id.hot_car_list);
		mLvCarList.setInitHeaderViewHeight(94);
		// The image loader pauses while the list is scrolled or flung, so rows do not start image
		// loads mid-scroll.
		mLvCarList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		mLvCarList.setPullLoadEnable(false);

		// 限时原厂优惠活动
		vFestivalActHeader = LayoutInflater.from(this).inflate(R.layout.car_list_all_header_festival_act, null);
		vImgFestivalActCloseIcon = (ImageView) vFestivalActHeader.findViewById(R.id.img_festival_act_close_icon);
		vLayoutFestivalActFilter = (LinearLayout) vFestivalActHeader.findViewById(R.id.layout_festival_act_filter);
		vTxtFestivalActDesc = (TextView) vFestivalActHeader.findViewById(R.id.txt_festival_act_desc);
		vTxtFestivalActName = (TextView) vFestivalActHeader.findViewById(R.id.txt_festival_act_name);

		// Attached while hidden and before initData sets an adapter; older platform versions of
		// ListView only accept header views before setAdapter.
		mLvCarList.addHeaderView(vFestivalActHeader);
		vFestivalActHeader.setVisibility(View.GONE);

		// The title bar and menu row that the scroll handler slides up and that
		// resetTitleLayoutPosition brings back.
		vLayoutTitleAndMenu = (LinearLayout) getView(R.id.layout_title_and_menu);

	}

	private void initData() {
		// The saved style decides which adapter is set first and which icon the title button
		// shows.
		isGrid = AppPreferences.isCarListStyle();
		mLvCarList.setPullLoadEnable(false);

		// Each adapter wraps the list it will keep showing; both get the quick-screen listener so
		// chips inside rows can change the filters.
		adapterList = new CarListAllListAdapter(this, listCar,onQuickScreenListener);
		adapterList.setIsCarListFlag(true);
		adapterList.setYcEvent("carlist_main");// 主车源列表
		adapterGrid = new CarListAllGridAdapter(this, listGridCar,onQuickScreenListener);
		adapterGrid.setYcEvent("carlist_main");// 主车源列表
		
		if (isGrid) { // 大图
			addRightStyleAndCityImageBtn(R.drawable.car_list_list_style, mChoiceCity == null ? "全国" : mChoiceCity);
			mLvCarList.setAdapter(adapterGrid);
		} else { // 小图
			addRightStyleAndCityImageBtn(R.drawable.car_list_grid_style, mChoiceCity == null ? "全国" : mChoiceCity);
			mLvCarList.setAdapter(adapterList);
		}

		// Built from the buy-car city at creation time; reqCarListData still passes the current
		// city names and ids with every call.
		carListParameters = new CarListByAnyParametersModel(CityManager.getBuyCarCityName(), CityManager.getBuyCarCityId(), CityManager.getBuyCarProvinceId());
		carListParameters.setCustomOrderId(mOrderTypeForCarResouce);

		Intent intent = getIntent();
		// 携带关键字跳转到搜索结果第一次
		mKeyWords = intent.getStringExtra("key_word");
		// A non-empty keyword is shown in the search box and sent with the first request; an empty
		// or missing keyword leaves both untouched.
		if (!CommonUtil.isNullOrEmpty(mKeyWords)) {
			tv_center_search.setText(mKeyWords);
			carListParameters.setKeyWord(mKeyWords);
		}

		// The first request goes out before the menu buttons get their click listeners.
		refreshCarList(); // 刷新车源列表，获取车源列表数据

		menuSelectColor = getResources().getColor(R.color.orange4);
		menuUnselectColor = getResources().getColor(R.color.gray_txt);

		mLinLaySort.setOnClickListener(btnListener);
		mLinLayPrice.setOnClickListener(btnListener);
		mLinLayBrand.setOnClickListener(btnListener);
		mLinLaySelect.setOnClickListener(btnListener);

		// 限时原厂购优惠活动筛选
		vLayoutFestivalActFilter.setOnClickListener(btnListener);

		mLvCarList.setOnScrollChangedListener(new XListView.OnScrollChangedListener() {
			@Override
			public void onChanged(int l, int t) {
				// dy is the difference of the two reported offsets, and the bar's translation
				// moves by -dy, kept between minus the title height and 0. For example, with
				// translation 0 a dy of 30 gives -30, and a later dy of -50 gives 20, which is
				// clamped back to 0.
				float dy = l - t;
				float titleTransY = mSearchResultTextView.getTranslationY();
				// A bar that is fully shown ignores dy of zero or less, so it is never pushed
				// below its resting place.
				if (titleTransY == 0 && dy <= 0) {
					return;
				}
				titleTransY -= dy;
				if (titleTransY < 0 && Math.abs(titleTransY) >= layout_title.getHeight()) {
					titleTransY = -layout_title.getHeight();
				} else if (titleTransY >= 0) {
					titleTransY = 0;
				}
				// The list is told whether the bar is at least partly hidden, and the tip banner
				// moves with the bar.
				mLvCarList.setIsTitleBarHide(titleTransY != 0);
				vLayoutTitleAndMenu.setTranslationY(titleTransY);
				mSearchResultTextView.setTranslationY(titleTransY);
			}
		});
	}

	@Override
	public void onLeftBtnClick() {
		// Opens the home screen before the base class handles the back button.
		HomeActivity.startIntent(this);
		super.onLeftBtnClick();
	}

	@Override
	public void onBackPressed() {
		// System back goes through the same home-screen path before the default back handling.
		this.onLeftBtnClick();
		super.onBackPressed();
	}

	@Override
	public void onRightBtnClick() {
		super.onRightBtnClick();
		// Opens the city picker with request code 1. If the province id fails to parse, neither id
		// extra is added; if only the city id fails, the province id is still passed.
		Intent intent = new Intent(this, CitySelectedActvity.class);
		intent.putExtra("unlimited", true);
		try {
			intent.putExtra("selected_pro_selected", Integer.parseInt(CityManager.getBuyCarProvinceId()));
			intent.putExtra("selected_city_selected", Integer.parseInt(CityManager.getBuyCarCityId()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		startActivityForResult(intent, 1);
	}

	private void changeFestivalActFilterStatus() {
		// The close icon shows while the filter is on. cia is stored both in the request and in
		// the filter model; setCarListParameters does not copy cia, so the request keeps the flag
		// when other filters change.
		mIsFestival = !mIsFestival;
		int resId = mIsFestival ? View.VISIBLE : View.GONE;
		vImgFestivalActCloseIcon.setVisibility(resId);
		vLayoutFestivalActFilter.setSelected(mIsFestival);

		int cia = mIsFestival ? 1 : 0;
		carListParameters.setCia(cia);
		if(null == mBuyCarCommonParamsModel){
			mBuyCarCommonParamsModel = new BuyCarCommonParamsModel();
		}
		mBuyCarCommonParamsModel.setCia(cia);
		refreshCarList();
	}

	@Override
	public void onCenterSearchBtnClick() {// 搜索
		// Hides the keyboard and opens a new search screen with the box's current text; this
		// screen stays open under it.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(tv_center_search.getWindowToken(), 0);
		Intent intent = new Intent(SearchCarResultActivity.this, SearchCarActivity.class);
		intent.putExtra("key_word", tv_center_search.getText().toString());
		startActivity(intent);
	}

	@Override
	public void onCenterSpeechBtnClick() {// 语音搜索
		startActivity(new Intent(this, SpeechSearchCarActivity.class));
	}

	@Override
	public void onRightShareBtnClick() {
		super.onRightShareBtnClick();
		// The icon shown is the mode the next tap switches to. The choice is saved to
		// AppPreferences, and the list jumps to the position stored for the mode being entered.
		mChoiceCity = CityManager.getDisplayCityName();
		if (isGrid) { // 大图==>列表
			MobclickAgent.onEvent(SearchCarResultActivity.this, "search_listmode");
			addRightStyleAndCityImageBtn(R.drawable.car_list_grid_style, mChoiceCity == null ? "全国" : mChoiceCity);
			AppPreferences.setCarListStyle(false);
			mLvCarList.setAdapter(adapterList);
			mLvCarList.setSelection(lvCurrentListPosition);
			isGrid = false;
		} else { // 列表==>大图
			MobclickAgent.onEvent(SearchCarResultActivity.this, "search_cardmode");

			addRightStyleAndCityImageBtn(R.drawable.car_list_list_style, mChoiceCity == null ? "全国" : mChoiceCity);
			AppPreferences.setCarListStyle(true);
			mLvCarList.setAdapter(adapterGrid);
			mLvCarList.setSelection(lvCurrentGridPosition);
			isGrid = true;
		}
		mLvCarList.setIsSwitchMode();
	}

	/**
	 * 处理选择价格返回的数据
	 * 
	 * @param intent
	 */
	private void handlePriceClick(Intent intent) {
		// The price popup's result carries a whole filter model, which replaces the current one; a
		// missing model is ignored.
		BuyCarCommonParamsModel model = (BuyCarCommonParamsModel) intent.getSerializableExtra(SCREEN_CONDITION);
		if (model != null) {
			mBuyCarCommonParamsModel = model;
			setCarListParameters(mBuyCarCommonParamsModel);
			// Label rules: priceId > 0 takes the preset label at that index. -1 means a custom
			// range: 5 and 10 give "5-10万", a low bound of 5 alone gives "5万以上", a high bound of
			// 10 alone gives "10万以下", and two zero bounds fall back to "价格". Any other id also
			// falls back to "价格".
			if (model.getPriceId() > 0) {
				mBtnPrice.setText(CommonUtils.getPriceArray(this)[model.getPriceId()]);
				mBtnPrice.setTextColor(menuSelectColor);
			} else if (model.getPriceId() == -1) { // 用户重新选择了价格
				if (model.getLpPrice() > 0 && model.getHpPrice() > 0) {
					mBtnPrice.setText("" + model.getLpPrice() + "-" + model.getHpPrice() + "万");
					mBtnPrice.setTextColor(menuSelectColor);
				} else {
					if (model.getLpPrice() > 0) {
						mBtnPrice.setText("" + model.getLpPrice() + "万以上");
						mBtnPrice.setTextColor(menuSelectColor);
					}
					if (model.getHpPrice() > 0) {
						mBtnPrice.setText("" + model.getHpPrice() + "万以下");
						mBtnPrice.setTextColor(menuSelectColor);
					}
					if (model.getLpPrice() == 0 && model.getHpPrice() == 0) {
						mBtnPrice.setText("价格");
						mBtnPrice.setTextColor(menuUnselectColor);
					}
				}
			} else {
				mBtnPrice.setText("价格");
				mBtnPrice.setTextColor(menuUnselectColor);
			}
			// The price menu is re-bound only if it has already been built; otherwise it is built
			// from the current filters on first open.
			if (mCarResouceByPriceMenuUiModel != null) {
				initPriceMenu();
				mCarResouceByPriceMenuUiModel.bindModel(mBuyCarCommonParamsModel);
			}
			refreshCarList();
		}
	}

	private void setListener() { // 设置监听
		// Pull-to-refresh reloads the first page silently.
		mLvCarList.setXListViewListener(new XListView.IXListViewListener() {
			// 刷新
			@Override
			public void onRefresh() {
				refreshCarList(true);
			}

			// 加载更多
			@Override
			public void onLoadMore() {
				// With no network, load-more shows the banner for 5 seconds and stops the footer
				// spinner without changing pageIndex.
				if (!isActiveNetworkConnected()) {
					mSearchResultTextView.setVisibility(View.VISIBLE);
					mSearchResultTextView.setText("网络连接失败，请稍后重试");
					mSearchResultTextView.postDelayed(new Runnable() {// 5秒后隐藏提示条
						@Override
						public void run() {
							mSearchResultTextView.setVisibility(View.GONE);
						}
					}, 5000);
					mLvCarList.stopLoadMore();
				} else {
					// Load-more keeps the current rows and asks for the next page; the callback
					// appends it because isLoadMore is set.
					pageIndex++;
					isLoadMore = true;
					carListParameters.setPageIndex(pageIndex);
					reqCarListData();
				}
			}
		});
		// Chips in the empty-state series view register with clear true, so tapping one replaces
		// all current filters.
		vViewCarListEmptySeries.setQuickScreenListener(onQuickScreenListener, true);
	}

	/**
	 * 排序菜单初始化
	 */
	public void initSortMenu() {
		// Built once per activity; the dismiss listener restores the folded arrow however the
		// popup is closed.
		if (mSortMenu == null) {
			mCarResouceBySortMenuUiModel = new BuyCarSortMenu(this, this);
			mCarResouceBySortMenuUiModel.setListener(menuListener);
			mSortMenu = new BuyMenuPopup(this, mCarResouceBySortMenuUiModel.getView());
			mSortMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					mImvSort.setImageResource(R.drawable.buy_menu_fold);
				}
			});
		}
	}

	/**
	 * 品牌菜单初始化
	 */
	public void initBrandMenu() {
		// Built once, seeded from the current filters; later filter changes reach it through
		// fillMissingNames and applyParams in setViewByParameters, not by rebuilding it.
		if (mBrandMenu == null) {
			if (mBrandSelectedModel == null) {
				// The constructor values are placeholders that the setters below overwrite from
				// the filter model.
				mBrandSelectedModel = new BrandSelectedModel(-1, -1, -1);
			}
			if(mBuyCarCommonParamsModel == null){
				mBuyCarCommonParamsModel = new BuyCarCommonParamsModel();
			}
			mBrandSelectedModel.setBrandId(mBuyCarCommonParamsModel.getBid());
			mBrandSelectedModel.setSerialsId(mBuyCarCommonParamsModel.getSid());
			mBrandSelectedModel.setBrandName(mBuyCarCommonParamsModel.getBrandName());
			mBrandSelectedModel.setBrandPic(mBuyCarCommonParamsModel.getBrandPic());
			mBrandSelectedModel.setSerialsNmae(mBuyCarCommonParamsModel.getSerialsName());
			mBrandSelectedModel.setSerialsPicUrl(mBuyCarCommonParamsModel.getSerialsPic());

			mCarResouceByBrandMenuUiModel = new BuyCarBrandMenu(this, this, mBrandSelectedModel, brandChangeListener);
			mCarResouceByBrandMenuUiModel.setMenuListener(menuListener);
			mBrandMenu = new BuyMenuPopup(this, mCarResouceByBrandMenuUiModel.getView());
			mBrandMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					mImvBrand.setImageResource(R.drawable.buy_menu_fold);
				}
			});
		}
	}

	/**
	 * 价格菜单初始化
	 */
	public void initPriceMenu() {
		// Built once; any later price change is pushed to it with bindModel.
		if (mPriceMenu == null) {
			mCarResouceByPriceMenuUiModel = new BuyCarPriceMenu(this, this);
			mCarResouceByPriceMenuUiModel.setListener(menuListener);
			mPriceMenu = new BuyMenuPopup(this, mCarResouceByPriceMenuUiModel.getView());
			mPriceMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					mImvPrice.setImageResource(R.drawable.buy_menu_fold);
				}
			});
		}
	}

	/**
	 * 页面返回通知
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; a cancelled picker or filter screen leaves the query
		// unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {// 选择地区
				if (data != null) {
					CitySelectedModel cityModel = (CitySelectedModel) data.getSerializableExtra("CitySelectedModel");
					if (cityModel != null) { // 选择地区成功
						// 保存为最后一次选择的城市参数
						TaocheApplicationLike.getInstance().setBuyCarCityMap(cityModel.getRegionName(), cityModel.getRegionId(), cityModel.getCityName(), cityModel.getCityId(), cityModel.getProName(), cityModel.getProId());
						refershRightText(TaocheApplicationLike.getInstance().getBuyCarCityOrProName());
						refreshCarList(); // 刷新车源列表
					}
				}
			} else if (requestCode == SCREEN_CHOOSE_FLAG) {// 选择其他选项
				if (data != null) {
					// The filter screen returns a complete model that replaces the current one.
					// Unlike adpatSearchView, this path copies the request parameters before
					// updating the labels.
					BuyCarCommonParamsModel model = (BuyCarCommonParamsModel) data.getSerializableExtra(SCREEN_CONDITION);
					if (model != null) {
						isFirstSearch = false;
						carListParameters.setKeyWord("");
						mBuyCarCommonParamsModel = model;
						setCarListParameters(mBuyCarCommonParamsModel);
						setViewByParameters(mBuyCarCommonParamsModel);
						refreshCarList();
					}
				}
			}
		}
	}

	/**
	 * 根据筛选数据，更改视图
	 */
	public void setViewByParameters(BuyCarCommonParamsModel mParamsModel) {

		// Besides updating views, this also makes mParamsModel the current filter model. A null
		// argument changes nothing.
		if (mParamsModel != null) {
			mBuyCarCommonParamsModel = mParamsModel;
			// 更新价格显示
			if (mBuyCarCommonParamsModel.getPriceId() > 0) {
				mBtnPrice.setText(CommonUtils.getPriceArray(this)[mBuyCarCommonParamsModel.getPriceId()]);
				mBtnPrice.setTextColor(menuSelectColor);
			} else if (mBuyCarCommonParamsModel.getPriceId() == -1) { // 用户重新选择了价格
				if (mBuyCarCommonParamsModel.getLpPrice() > 0 && mBuyCarCommonParamsModel.getHpPrice() > 0) {
					mBtnPrice.setText("" + mBuyCarCommonParamsModel.getLpPrice() + "-" + mBuyCarCommonParamsModel.getHpPrice() + "万");
					mBtnPrice.setTextColor(menuSelectColor);

				} else {
					if (mBuyCarCommonParamsModel.getLpPrice() > 0) {
						mBtnPrice.setText("" + mBuyCarCommonParamsModel.getLpPrice() + "万以上");
						mBtnPrice.setTextColor(menuSelectColor);
					}
					if (mBuyCarCommonParamsModel.getHpPrice() > 0) {
						mBtnPrice.setText("" + mBuyCarCommonParamsModel.getHpPrice() + "万以下");
						mBtnPrice.setTextColor(menuSelectColor);
					}
					if (mBuyCarCommonParamsModel.getLpPrice() == 0 && mBuyCarCommonParamsModel.getHpPrice() == 0) {
						mBtnPrice.setText("价格");
						mBtnPrice.setTextColor(menuUnselectColor);
					}

				}
			} else {
				mBtnPrice.setText("价格");
				mBtnPrice.setTextColor(menuUnselectColor);
			}
			// Ensures the price menu model exists before binding the filters to it.
			initPriceMenu();
			mCarResouceByPriceMenuUiModel.bindModel(mBuyCarCommonParamsModel);

			// 更新品牌显示
			if (mBuyCarCommonParamsModel.getBid() > 0) {
				mBtnBrand.setTextColor(menuSelectColor);
				initBrandMenu();

				mCarResouceByBrandMenuUiModel.fillMissingNames(mBuyCarCommonParamsModel);
				mCarResouceByBrandMenuUiModel.applyParams(mBuyCarCommonParamsModel);

				if (mBuyCarCommonParamsModel.getSid() > 0) {
					mBtnBrand.setText(mBuyCarCommonParamsModel.getSerialsName());
				} else {
					mBtnBrand.setText(mBuyCarCommonParamsModel.getBrandName());
				}

			} else {
				initBrandMenu();
				mBtnBrand.setText("品牌");
				mBtnBrand.setTextColor(menuUnselectColor);
			}
			
		    // Badge sizing: counts 1–9 use a 15×15 dp circle, and 10 or more use a 20×14 dp oval.
		    // For example, 12 active filters show "12" in the oval. A count of 0 hides the badge
		    // and shows the filter icon instead.
		    screenCount = SearchListDecorator.getInstance().countActiveFilters(mBuyCarCommonParamsModel);
			if(screenCount > 0){
				tvCarListScreentCount.setVisibility(View.VISIBLE);
				tvCarListScreentCount.setText(""+screenCount);
				tvCarListScreen.setTextColor(menuSelectColor);
				mImvScreen.setVisibility(View.GONE);

				ViewGroup.LayoutParams params = tvCarListScreentCount.getLayoutParams();
				if (screenCount > 9) {
					params.height = DensityUtil2.dip2px(this, 14);
					params.width = DensityUtil2.dip2px(this, 20);
					tvCarListScreentCount.setLayoutParams(params);
					tvCarListScreentCount.setBackgroundResource(R.drawable.screen_oval_border_bg);
				} else {
					tvCarListScreentCount.setBackgroundResource(R.drawable.screen_circle_border_bg);
					params.height = DensityUtil2.dip2px(this, 15);
					params.width = DensityUtil2.dip2px(this, 15);
					tvCarListScreentCount.setLayoutParams(params);
				}
			}else{
				tvCarListScreentCount.setVisibility(View.GONE);
				tvCarListScreen.setTextColor(menuUnselectColor);
				mImvScreen.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 设置车源列表的条件参数
	 * 
	 * @param paramsModel
	 */
	public void setCarListParameters(BuyCarCommonParamsModel paramsModel) {
		// Copies the filter model into the request object; a null model leaves the request
		// untouched.
		if (paramsModel != null) {
			carListParameters.setCountry(paramsModel.getCountryId()); // 国产进口
			carListParameters.setColorId(paramsModel.getCarColor()); // 车身颜色
			carListParameters.setCarType(paramsModel.getCarType());// 车源类型
			// For price, age and mileage, a preset id above 0 is sent as is; an id of 0 or -1
			// sends the low/high range. For example, priceId -1 with 5 and 10 calls setPriceLp(5,
			// 10).
			if (paramsModel.getPriceId() <= 0) {
				carListParameters.setPriceLp(paramsModel.getLpPrice(), paramsModel.getHpPrice());
			} else {
				carListParameters.setPrice(paramsModel.getPriceId());
			}
			if (paramsModel.getAgeId() <= 0) {
				carListParameters.setAge(paramsModel.getLpAge(), paramsModel.getHpAge());
			} else {
				carListParameters.setCarAge(paramsModel.getAgeId());
			}
			if (paramsModel.getMileId() <= 0) {
				carListParameters.setMile(paramsModel.getLpMile(), paramsModel.getHpMile());
			} else {
				carListParameters.setCarMile(paramsModel.getMileId());
			}
			carListParameters.setCARLEVELID(paramsModel.getCarLevelId()); // 车辆级别
			carListParameters.setExhaust(paramsModel.getExhaustId()); // 排量
			carListParameters.setGbx(paramsModel.getGbxId());
			carListParameters.setPic(paramsModel.getIsHavePic()); // 带照片
			carListParameters.setBm(paramsModel.getBm());// 3bao
			carListParameters.setVideo(paramsModel.getIsHaveVideo());
			carListParameters.setNewCar(paramsModel.getNewCar());
			// With a series selected, the series id goes out as brandId and mbid is 0. Otherwise
			// brandId gets the series id, which is 0, and mbid carries the main brand.
			if (paramsModel.getSid() > 0) {
				carListParameters.setBrandId(paramsModel.getSid());
				carListParameters.setMbid(0);
			} else {
				carListParameters.setBrandId(paramsModel.getSid());
				carListParameters.setMbid(paramsModel.getBid());
			}
			carListParameters.setNflag(paramsModel.getNflag());
			carListParameters.setEnvir(paramsModel.getEmissionsId());
			carListParameters.setDrive(paramsModel.getDriverId());
			carListParameters.setBody(paramsModel.getCarbodyId());
			carListParameters.setOil(paramsModel.getFuelId());
			carListParameters.setOil(paramsModel.getFuelId());
			carListParameters.setCarConf(paramsModel.getConfigure());

			// referrer 区分车源列表的来源
			carListParameters.setReferrer(1);
		}
	}

	/**
	 * Shared end of the brand popup choices: copy the filters into the request, relabel the brand
	 * button, then query again.
	 */
	private void handleBrandClick() { // 品牌数据重置
		setCarListParameters(mBuyCarCommonParamsModel);
		if (mBuyCarCommonParamsModel.getBid() > 0) {
			mBtnBrand.setTextColor(menuSelectColor);
			initBrandMenu();
			if (mBuyCarCommonParamsModel.getSid() > 0) {
				mBtnBrand.setText(mBuyCarCommonParamsModel.getSerialsName());
			} else {
				mBtnBrand.setText(mBuyCarCommonParamsModel.getBrandName());
			}
		} else {
			initBrandMenu();
			mBtnBrand.setText("品牌");
			mBtnBrand.setTextColor(menuUnselectColor);
		}
		refreshCarList();
	}

	@Override
	protected void onDestroy() {
		// Releases the brand menu model only if the menu was ever opened or synced.
		super.onDestroy();
		if (mCarResouceByBrandMenuUiModel != null) {
			mCarResouceByBrandMenuUiModel.release();
		}
	}

	@Override
	protected void onPause() {
		// Records a browsing footprint of the current filters only once the user has changed a
		// filter, and does so before the base class pauses.
		if (!isFirstSearch) {
			// 保存浏览足迹
			FooterPrintManager.getInstance().saveFootprint(mBuyCarCommonParamsModel, "", 1);
		}
		super.onPause();
		EventBuilder.endPage("carlist_main");
	}

	public void setOrderTypeForCarResouce(int orderTypeForCarResouce) {
		// Keeps the stored order and the request in step; it does not send a request itself.
		this.mOrderTypeForCarResouce = orderTypeForCarResouce;
		carListParameters.setCustomOrderId(orderTypeForCarResouce);
	}

	public void refreshCarList() {
		refreshCarList(false);
	}

	/**
	 * silent is true only for pull-to-refresh. Offline, it shows a 5-second banner and stops the
	 * refresh header. Online, it resets to page 1 and clears isLoadMore and the decorator's
	 * inserted flags, so the next response replaces the rows instead of appending them.
	 */
	public void refreshCarList(final boolean silent) {
		resetTitleLayoutPosition();
		if (!isActiveNetworkConnected()) {
			mSearchResultTextView.setVisibility(View.VISIBLE);
			mSearchResultTextView.setText("网络连接失败，请稍后重试");
			mSearchResultTextView.postDelayed(new Runnable() {// 5秒后隐藏提示条
				@Override
				public void run() {
					mSearchResultTextView.setVisibility(View.GONE);
				}
			}, 5000);
			mLvCarList.stopRefresh();
		} else {
			pageIndex = 1;
			isLoadMore = false;
			SearchListDecorator.getInstance().setEnvTopInserted(false);
			SearchListDecorator.getInstance().setEnvBlockInserted(false);

			carListParameters.setPageIndex(pageIndex);
			// Posted to the list's queue, so the jump to the top and the refresh header run after
			// pending layout; load-more stays off until the response enables it.
			mLvCarList.post(new Runnable() {
				@Override
				public void run() {
					mLvCarList.setSelection(0);
					mLvCarList.refresh(silent);
					mLvCarList.setPullLoadEnable(false);
				}
			});

			// The search analytics event is sent only for refreshes the user asked for with a
			// filter change, not for pull-to-refresh.
			if (!silent) {
				setCarSearchEvent();
			}

			MobclickAgent.onEvent(SearchCarResultActivity.this, "carlist_exposure");
			EventBuilder.trackEvent("carlist_exposure");
			reqCarListData();
		}

	}

	public void setCarSearchEvent() {// 搜索
		// Sends the request's parameter map, serialized to JSON with Gson, as the "key" parameter
		// of a "carsearch" event.
		Map<String, Object> map = carListParameters.getMaps(SearchCarResultActivity.this, CityManager.getBuyCarCityName(), CityManager.getBuyCarCityId(), CityManager.getBuyCarProvinceName(), CityManager.getBuyCarProvinceId(), CityManager.getBuyCarRegionId());
		if (mGson == null) {
			mGson = new com.google.gson.Gson();
		}
		String data = mGson.toJson(map);
		EventBuilder.createNamed("carsearch").addParam2("key", data).report();
	}

	public void reqCarListData() {// 车源列表
		// Both adapters get the current request parameters before the call; adapterGrid is built
		// along with adapterList, so one null check covers both.
		if (adapterList != null) {
			adapterList.setCarListParameters(carListParameters);
			adapterGrid.setCarListParameters(carListParameters);

		}
		CarApiClient.getInstance().getCarListByParameters(carListParameters, CityManager.getBuyCarCityName(), CityManager.getBuyCarCityId(), CityManager.getBuyCarProvinceName(), CityManager.getBuyCarProvinceId(), CityManager.getBuyCarRegionId(), AppPreferences.getGuid(), reqCarList);
	}

	/**
	 * 设置搜索完成后的提示条
	 * 
	 * @param totalCount
	 *            搜索总条数
	 * @param isSuccess
	 *            是否搜索成功
	 */
	private void handleSearchTip(String totalCount, boolean isSuccess) {
		// Shown only for new queries. An empty count string counts as 0, and any count of 0 or
		// less shows "共找到0条本地车源". Each banner hides itself after 2 seconds.
		if (!isLoadMore) {
			if (isSuccess) {
				int count = 0;
				if (!TextUtils.isEmpty(totalCount)) {
					count = Integer.parseInt(totalCount);
				}
				mSearchResultTextView.setVisibility(View.VISIBLE);
				if (count > 0) {
					mSearchResultTextView.setText("共找到" + count + "条本地车源");
				} else {
					mSearchResultTextView.setText("共找到0条本地车源");
				}
				mSearchResultTextView.postDelayed(new Runnable() {
					@Override
					public void run() {// 2秒后隐藏搜索提示条
						mSearchResultTextView.setVisibility(View.GONE);
					}
				}, 2000);
			} else {
				mSearchResultTextView.setVisibility(View.VISIBLE);
				mSearchResultTextView.setText(R.string.search_car_result_fail);
				mSearchResultTextView.postDelayed(new Runnable() {// 2秒后隐藏提示条
					@Override
					public void run() {
						mSearchResultTextView.setVisibility(View.GONE);
					}
				}, 2000);
			}
		}
	}

	/**
	 * 在关键字搜索出车源列表时，对页面进行关键字标识
	 * 
	 * @param model
	 */
	public void adpatSearchView(PageConditionModel model) {
		// Copies the conditions the server derived from a keyword search into the filter model,
		// one field per non-empty value, then updates labels and the request. A null model changes
		// nothing.
		if (model != null) {
			if (mBuyCarCommonParamsModel == null) {
				mBuyCarCommonParamsModel = new BuyCarCommonParamsModel();
			}

			if (!CommonUtil.isNullOrEmpty(model.getMainBrandId())) {
				mBuyCarCommonParamsModel.setBid(Integer.parseInt(model.getMainBrandId()));
				mBuyCarCommonParamsModel.setBrandName(model.getMainBrandName());
				mBuyCarCommonParamsModel.setBrandPic(model.getImage());
				mBuyCarCommonParamsModel.setSerialsName(null);
				mBuyCarCommonParamsModel.setSid(0);
			}
			// When a series id is present, this block runs after the brand block and overwrites
			// it, so the brand and series both come from the page condition.
			if (!CommonUtil.isNullOrEmpty(model.getBrandId())) {
				mBuyCarCommonParamsModel.setBid(Integer.parseInt(model.getMainBrandId()));
				mBuyCarCommonParamsModel.setBrandPic(model.getImage());
				mBuyCarCommonParamsModel.setBrandName(model.getMainBrandName());
				mBuyCarCommonParamsModel.setSid(Integer.parseInt(model.getBrandId()));
				mBuyCarCommonParamsModel.setSerialsName(model.getBrandName());
			}

			// Any range bound marks its dimension as custom (-1). For example, lowPrice "3" with
			// an empty highPrice sets lp 3, which labels the button "3万以上".
			if (!CommonUtil.isNullOrEmpty(model.getLowPrice())) {
				mBuyCarCommonParamsModel.setLpPrice(Integer.parseInt(model.getLowPrice()));
				mBuyCarCommonParamsModel.setPriceId(-1);
			}
			if (!CommonUtil.isNullOrEmpty(model.getHighPrice())) {
				mBuyCarCommonParamsModel.setHpPrice(Integer.parseInt(model.getHighPrice()));
				mBuyCarCommonParamsModel.setPriceId(-1);
			}
			if (!CommonUtil.isNullOrEmpty(model.getLowAge())) {
				mBuyCarCommonParamsModel.setLpAge(Integer.parseInt(model.getLowAge()));
				mBuyCarCommonParamsModel.setAgeId(-1);
			}
			if (!CommonUtil.isNullOrEmpty(model.getHighAge())) {
				mBuyCarCommonParamsModel.setHpAge(Integer.parseInt(model.getHighAge()));
				mBuyCarCommonParamsModel.setAgeId(-1);
			}
			if (!CommonUtil.isNullOrEmpty(model.getLowDrivingMileage())) {
				mBuyCarCommonParamsModel.setLpMile(Integer.parseInt(model.getLowDrivingMileage()));
				mBuyCarCommonParamsModel.setMileId(-1);
			}
			if (!CommonUtil.isNullOrEmpty(model.getHighDrivingMileage())) {
				mBuyCarCommonParamsModel.setHpMile(Integer.parseInt(model.getHighDrivingMileage()));
				mBuyCarCommonParamsModel.setMileId(-1);
			}
			if (!CommonUtil.isNullOrEmpty(model.getCarLevel())) {
				mBuyCarCommonParamsModel.setCarLevelId(Integer.parseInt(model.getCarLevel()));
			}
			if (!CommonUtil.isNullOrEmpty(model.getCarSource1L())) {
				mBuyCarCommonParamsModel.setCarType(Integer.parseInt(model.getCarSource1L()));
			}

			if (!CommonUtil.isNullOrEmpty(model.getCarService())) {
				mBuyCarCommonParamsModel.setNflag(Integer.parseInt(model.getCarService()));
			}

			if (!CommonUtil.isNullOrEmpty(model.getExhaust())) {
				mBuyCarCommonParamsModel.setExhaustId(Integer.parseInt(model.getExhaust()));
			}
			if (!CommonUtil.isNullOrEmpty(model.getGearBoxType())) {
				mBuyCarCommonParamsModel.setGbxId(Integer.parseInt(model.getGearBoxType()));
			}

			if (!CommonUtil.isNullOrEmpty(model.getEnvirStandard())) {
				mBuyCarCommonParamsModel.setEmissionsId(Integer.parseInt(model.getEnvirStandard()));
			}
			if (!CommonUtil.isNullOrEmpty(model.getDrive())) {
				mBuyCarCommonParamsModel.setDriverId(Integer.parseInt(model.getDrive()));
			}
			if (!CommonUtil.isNullOrEmpty(model.getBody())) {
				mBuyCarCommonParamsModel.setCarbodyId(Integer.parseInt(model.getBody()));
			}
			if (!CommonUtil.isNullOrEmpty(model.getOil())) {
				mBuyCarCommonParamsModel.setFuelId(Integer.parseInt(model.getOil()));
			}
			if (!CommonUtil.isNullOrEmpty(model.getCountry())) {
				mBuyCarCommonParamsModel.setCountryId(Integer.parseInt(model.getCountry()));
			}
			if (!CommonUtil.isNullOrEmpty(model.getCarConfig())) {
				mBuyCarCommonParamsModel.setConfigure(model.getCarConfig());
			}
			if (!CommonUtil.isNullOrEmpty(model.getIsNewCar())) {
				mBuyCarCommonParamsModel.setNewCar(Integer.parseInt(model.getIsNewCar()));
			}
			if (!CommonUtil.isNullOrEmpty(model.getIsPicture())) {
				mBuyCarCommonParamsModel.setIsHavePic(Integer.parseInt(model.getIsPicture()));
			}
			if (!CommonUtil.isNullOrEmpty(model.getIsHelpBuy())) {
				mBuyCarCommonParamsModel.setBm(Integer.parseInt(model.getIsHelpBuy()));
			}

			if (!CommonUtil.isNullOrEmpty(model.getColor())) {
				mBuyCarCommonParamsModel.setCarColor(Integer.parseInt(model.getColor()));
			}

			// Labels are updated before the request parameters are copied, and neither step sends
			// a request.
			setViewByParameters(mBuyCarCommonParamsModel);
			setCarListParameters(mBuyCarCommonParamsModel);
		}

	}

	/**
	 * 将标题栏和搜索提示条复位
	 */
	private void resetTitleLayoutPosition() {
		float titleLayoutTransY = vLayoutTitleAndMenu.getTranslationY();
		// Brings a hidden title bar back over 50 ms; the tip banner moves with it, so both show
		// again before a new query starts.
		if (titleLayoutTransY != 0) {
			ValueAnimator animator = ValueAnimator.ofFloat(titleLayoutTransY, 0f);
			animator.setDuration(50);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float value = Float.valueOf(animation.getAnimatedValue().toString());
					vLayoutTitleAndMenu.setTranslationY(value);
					mSearchResultTextView.setTranslationY(value);
				}
			});
			animator.start();
		}
	}
}
