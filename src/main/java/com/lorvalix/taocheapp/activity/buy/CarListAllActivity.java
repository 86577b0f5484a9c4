/*
 * Shows a paged list of used-car listings in either a list or a grid layout, with filter menus
 * above it and a title bar that slides away as the list scrolls. The current filters live in
 * mBuyCarCommonParamsModel; setViewByParameters updates the menu labels from it, and
 * setCarListParameters copies it into the request model carListParameters. Every filter change
 * ends in refreshCarList, which resets to page 1 and calls reqCarListData. The reqCarList callback
 * then fills both adapters, appending rows for load-more or replacing them otherwise. Filter input
 * comes from the sort, brand and price popups, the screen and city activities, quick-screen items,
 * the festival toggle and the car-type year panel.
 */
package com.lorvalix.taocheapp.activity.buy;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.BrandSelectedModel;
import com.ralvadex.netlib.model.CarListModel;
import com.ralvadex.netlib.model.CitySelectedModel;
import com.ralvadex.netlib.model.SearchItemListModel;
import com.ralvadex.netlib.model.UcarSearchGroupModel;
import com.ralvadex.netlib.netModel.CarListByAnyParametersModel;
import com.ralvadex.netlib.netModel.GetCarListModel;
import com.ralvadex.netlib.netModel.GetSearchTextModel;
import com.google.gson.Gson;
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
import com.lorvalix.taocheapp.adpter.buy.BuyCarTypeSelectedCursorAdapter;
import com.lorvalix.taocheapp.adpter.buy.CarListAllGridAdapter;
import com.lorvalix.taocheapp.adpter.buy.CarListAllListAdapter;
import com.lorvalix.taocheapp.adpter.buy.CarTypeYearArrayAdapter;
import com.lorvalix.taocheapp.buy.model.BuyCarCommonParamsModel;
import com.lorvalix.taocheapp.buy.ui.model.BuyCarBrandMenu;
import com.lorvalix.taocheapp.buy.ui.model.BuyCarPriceMenu;
import com.lorvalix.taocheapp.buy.ui.model.BuyCarSortMenu;
import com.lorvalix.taocheapp.common.listener.BrandChangeListener;
import com.lorvalix.taocheapp.common.loader.CarTypeLoader;
import com.lorvalix.taocheapp.common.ui.CitySelectedActvity;
import com.lorvalix.taocheapp.db.article.CarListManager;
import com.lorvalix.taocheapp.db.article.FooterPrintManager;
import com.lorvalix.taocheapp.db.table.CarType;
import com.lorvalix.taocheapp.listener.OnBuyCarMenuListener;
import com.lorvalix.taocheapp.listener.OnGetDataListener;
import com.lorvalix.taocheapp.listener.OnQuickScreenListener;
import com.lorvalix.taocheapp.util.CityManager;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.lorvalix.taocheapp.util.DensityUtil2;
import com.lorvalix.taocheapp.view.popup.BuyMenuPopup;
import com.lorvalix.taocheapp.widget.CarListCarSeriesView;
import com.lorvalix.taocheapp.widget.NewUserGuideTipView;
import com.lorvalix.taocheapp.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CarListAllActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pull-to-refresh list that hosts either adapterList or adapterGrid, depending on isGrid. The
     * festival header is attached to it.
     */
    private XListView mLvCarList;


    private LinearLayout mLinLayCarTypeLoad, mLinLaySort, mLinLayPrice, mLinLayBrand, mLinLaySelect;
    private View mCarTypeHeaderView;
    private LinearLayout mCarTypeLinearLayout;
    private TextView tvCarListScreen;
    private ImageView vImgFestivalActCloseIcon;
    private TextView vTxtFestivalActDesc, vTxtFestivalActName;
    private TextView mTvCarSerials, mTvCarTypeCancel, mTvAllCarType;
    private TextView mTvCarTypeLoad;
    private CarListCarSeriesView vViewCarListEmptySeries;
    private ProgressBar mProBarCarType;
    private ListView mLvCarType, mLvCarTypeYear;
    /**
     * Index into mYearList of the chosen year. 0 is the header entry that stands for any year, and
     * it is the value restored when the panel is rebuilt.
     */
    private int mSelectedCarTypeYearPos = 0;
    /**
     * -1 means no specific car type is chosen. Otherwise it holds the row id taken from the
     * car-type cursor and is passed to the cursor adapter to highlight that row.
     */
    private int mSelectedCarTypeId = -1;
    /**
     * True while the year panel's "all types" choice applies. Picking a specific car-type row sets
     * it to false, and the all-types text then turns gray.
     */
    private boolean isAllType = true;
    private List<String> mYearList = new ArrayList<>();
    private CarTypeYearArrayAdapter mCarTypeYearArrayAdapter;
    private TextView mBtnSort, mBtnBrand, mBtnPrice, tvCarListScreentCount;
    private ImageView mImvOpenCarType, mImvScreen, mImvSort, mImvBrand, mImvPrice;
    /**
     * Number of active filters counted by SearchListDecorator. Shown as a badge on the filter
     * button when it is above zero.
     */
    private int screenCount = 0;
    private Gson mGson;

    private TextView mLimitTextView;

    private LinearLayout vLayoutFestivalActFilter, vLayoutCarListEmpty, vLayoutCarListEmptyRecommend, vLayoutTitleAndMenu;
    private TextView txtSearchResultTip;
    private View vFestivalActHeader;
    /**
     * 1-based page requested next. onLoadMore increments it, handleCarListFailure rolls it back on
     * a failed load-more, and refreshCarList resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * Marks the in-flight request as a load-more. handleCarList then appends instead of replacing,
     * and handleSearchTip stays silent.
     */
    private boolean isLoadMore = false;
    /**
     * Festival filter toggle, sent to the server as cia 1 or 0.
     */
    private boolean mIsFestival = false;
    private int menuSelectColor;
    private int menuUnselectColor;

    private BrandSelectedModel mBrandSelectedModel;
    private CarTypeLoader mCarTypeSelectedControl;

    /**
     * Rows for list mode. They are filled separately from listGridCar because SearchListDecorator
     * inserts different extra items for each layout.
     */
    public List<CarListModel> listCar;
    public List<CarListModel> listGridCar;
    /**
     * Request model shared by every fetch and by both adapters. Filter handlers change it in
     * place, so the next reqCarListData sends the latest state.
     */
    private CarListByAnyParametersModel carListParameters;
    private CarListAllListAdapter adapterList;
    private CarListAllGridAdapter adapterGrid;

    /**
     * Request codes for onActivityResult: 1 for the screen activity, 2 for the city picker.
     */
    public static final int SCREEN_CONDITION_FLAG = 1;
    public static final int SCREEN_CONDITION_CITY_FLAG = 2;

    private String mChoiceCity;
    /**
     * Current filter state, shared by the popups, the screen activity, the quick-screen handler
     * and the footprint saved in onPause. It stays null until an incoming model or a handler
     * creates one.
     */
    private BuyCarCommonParamsModel mBuyCarCommonParamsModel;
    public static final String SCREEN_CONDITION = "screen_condition";

    /**
     * The three popups and their UI models are created lazily by the init*Menu methods, so code
     * outside those methods checks them for null before use.
     */
    private BuyMenuPopup mBrandMenu;
    private BuyCarBrandMenu mCarResouceByBrandMenuUiModel;
    private BuyMenuPopup mSortMenu;
    private BuyCarSortMenu mCarResouceBySortMenuUiModel;
    private BuyMenuPopup mPriceMenu;
    private BuyCarPriceMenu mCarResouceByPriceMenuUiModel;

    public static final String KEY_WORD = "keyword";
    /**
     * Server order id. refreshSortMenu maps the sort menu's index to it through setCarListByOrder.
     */
    private int mOrderTypeForCarResource = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Ordering matters here. The flag is assigned before super.onCreate, and super.init() runs
        // only after setContentView, so the findViewById calls in initUi resolve against
        // car_list_all.
        isSetBaseContentView = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_list_all);
        super.init();

        // Starts the title search box with an empty hint. reqSearchTextCall replaces it when the
        // hint text arrives.
        addCenter(TITLE_CENTER_SEARCH, "");
        // initUi must run first because initListener and initData use its views.
        // initNewUserGuideTip runs last so it can anchor to menu buttons that are already bound.
        initUi();
        initListener();
        initData();
        initNewUserGuideTip();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both adapters are created together in initData, so checking one is enough. They are
        // redrawn each time the screen becomes visible again.
        if (adapterList != null) {
            adapterList.notifyDataSetChanged();
            adapterGrid.notifyDataSetChanged();
        }
        EventBuilder.startPage("carlist_main");
        MobclickAgent.onEvent(this, "carlist_exposure");
        EventBuilder.trackEvent("carlist_exposure");
    }

    protected void initUi() {
        mLvCarList = (XListView) findViewById(R.id.lv_car_list);
        mLvCarList.setInitHeaderViewHeight(94);

        // Inflated without a parent. It is added as the header row of mLvCarType each time a year
        // is chosen, and its car_type_name text is the "no limit" choice.
        mCarTypeHeaderView = LayoutInflater.from(this).inflate(R.layout.buy_car_type_adapter_item, null);
        mCarTypeLinearLayout = (LinearLayout) findViewById(R.id.buy_car_type_layout);
        mTvCarSerials = (TextView) findViewById(R.id.buy_car_serials_name);
        mTvCarTypeCancel = (TextView) findViewById(R.id.buy_car_type_cancel);
        mLinLayCarTypeLoad = (LinearLayout) findViewById(R.id.loading_layout);
        mProBarCarType = (ProgressBar) findViewById(R.id.loading_pb);
        mTvCarTypeLoad = (TextView) findViewById(R.id.loading_tv);
        mLimitTextView = (TextView) mCarTypeHeaderView.findViewById(R.id.car_type_name);
        mLvCarType = (ListView) findViewById(R.id.buy_car_type_list);
        mLvCarTypeYear = (ListView) findViewById(R.id.buy_car_type_year);
        mLimitTextView.setText("不限");
        mImvOpenCarType = (ImageView) findViewById(R.id.buy_car_open_car_type_imageview);
        mTvAllCarType = (TextView) findViewById(R.id.all_car_type);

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
        tvCarListScreentCount = (TextView) findViewById(R.id.tv_car_list_screen_count);
        menuSelectColor = getResources().getColor(R.color.orange4);
        menuUnselectColor = getResources().getColor(R.color.gray_txt);
        txtSearchResultTip = (TextView) findViewById(R.id.txt_search_result_tip);
        vFestivalActHeader = LayoutInflater.from(this).inflate(R.layout.car_list_all_header_festival_act, null);
        vImgFestivalActCloseIcon = (ImageView) vFestivalActHeader.findViewById(R.id.img_festival_act_close_icon);
        vLayoutFestivalActFilter = (LinearLayout) vFestivalActHeader.findViewById(R.id.layout_festival_act_filter);
        vTxtFestivalActDesc = (TextView) vFestivalActHeader.findViewById(R.id.txt_festival_act_desc);
        vTxtFestivalActName = (TextView) vFestivalActHeader.findViewById(R.id.txt_festival_act_name);
        // Added once and hidden. handleCarList later removes or re-adds it depending on whether
        // the response flags an activity.
        mLvCarList.addHeaderView(vFestivalActHeader);
        vFestivalActHeader.setVisibility(View.GONE);

        vLayoutCarListEmpty = (LinearLayout) getView(R.id.layout_car_list_empty);
        vViewCarListEmptySeries = (CarListCarSeriesView) getView(R.id.view_car_list_empty_series);
        vLayoutCarListEmptyRecommend = (LinearLayout) getView(R.id.layout_car_list_empty_recommend);
        vLayoutTitleAndMenu = (LinearLayout) getView(R.id.layout_title_and_menu);
        vNewUserGuideTipView = (NewUserGuideTipView) getView(R.id.tip_new_user_guide_view);
    }

    protected void initListener() {

        mLinLaySort.setOnClickListener(this);
        mLinLayPrice.setOnClickListener(this);
        mLinLayBrand.setOnClickListener(this);
        mLinLaySelect.setOnClickListener(this);
        mTvCarTypeCancel.setOnClickListener(this);
        mImvOpenCarType.setOnClickListener(this);
        vLayoutFestivalActFilter.setOnClickListener(this);

        // Pull-down refresh goes through refreshCarList(true), which skips the search analytics
        // event. Pull-up goes to the next page.
        mLvCarList.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                refreshCarList(true);
            }

            @Override
            public void onLoadMore() {
                // When offline, shows the failure tip for 3 seconds and stops the footer spinner
                // without touching pageIndex, so the same page is requested on the next pull.
                if (!isActiveNetworkConnected()) {
                    txtSearchResultTip.setVisibility(View.VISIBLE);
                    txtSearchResultTip.setText("网络连接失败，请稍后重试");
                    txtSearchResultTip.postDelayed(new Runnable() {
                        public void run() {
                            txtSearchResultTip.setVisibility(View.GONE);
                        }
                    }, 3000);
                    mLvCarList.stopLoadMore();
                } else {
                    // The page is advanced before the request. If the request fails,
                    // handleCarListFailure takes it back so the next pull retries the same page.
                    pageIndex++;
                    carListParameters.setPageIndex(pageIndex);
                    isLoadMore = true;
                    reqCarListData();
                }
            }
        });

        vViewCarListEmptySeries.setQuickScreenListener(onQuickScreenListener, true);

        // Moves the title bar, the result tip and the guide tip together by the scroll delta,
        // clamped between fully hidden and fully shown. For example, with a title height of 120
        // and posY 0, a delta of 50 gives -50, a delta of 200 gives -200, which is clamped to
        // -120, and a later delta of -30 brings it to -90.
        mLvCarList.setOnScrollChangedListener(new XListView.OnScrollChangedListener() {

            @Override
            public void onChanged(int oldValue, int newValue) {
                int value = (oldValue - newValue);
                float posY = txtSearchResultTip.getTranslationY();
                // Already fully shown while scrolling the other way, so there is nothing to move.
                if (posY == 0 && value <= 0) {
                    return;
                }
                posY -= value;
                if (posY < 0 && Math.abs(posY) >= layout_title.getHeight()) {
                    posY = -layout_title.getHeight();
                } else if (posY >= 0) {
                    posY = 0;
                }
                // Tells the list whether the title bar is off its rest position so it can adjust
                // its own scrolling.
                mLvCarList.setIsTitleBarHide(posY != 0);
                vLayoutTitleAndMenu.setTranslationY(posY);
                txtSearchResultTip.setTranslationY(posY);
                vNewUserGuideTipView.setTranslationY(posY);
            }
        });

    }

    protected void initData() {


        // Filters handed over by the caller. This may be null when the screen is opened without
        // the extra, and every later use checks for null.
        BuyCarCommonParamsModel mBuyCarCommonParamsModel = (BuyCarCommonParamsModel) getIntent().getSerializableExtra(SCREEN_CONDITION);
        listCar = new ArrayList<>();
        listGridCar = new ArrayList<>();
        // Restores the layout last chosen with the toggle button.
        isGrid = AppPreferences.isCarListStyle();
        // Load-more stays off until a response reports more pages.
        mLvCarList.setPullLoadEnable(false);
        adapterList = new CarListAllListAdapter(this, listCar, onQuickScreenListener);
        adapterList.setIsCarListFlag(true);
        adapterList.setYcEvent("carlist_main");
        adapterGrid = new CarListAllGridAdapter(this, listGridCar, onQuickScreenListener);
        adapterGrid.setYcEvent("carlist_main");
        mChoiceCity = CityManager.getDisplayCityName();
        if (isGrid) {
            // The right button shows the mode it switches to, so grid mode displays the list icon.
            // The city label falls back to the nationwide label when no city name is set.
            addRightStyleAndCityImageBtn(R.drawable.car_list_list_style, mChoiceCity == null ? "全国" : mChoiceCity);
            mLvCarList.setAdapter(adapterGrid);
        } else {
            addRightStyleAndCityImageBtn(R.drawable.car_list_grid_style, mChoiceCity == null ? "全国" : mChoiceCity);
            mLvCarList.setAdapter(adapterList);
        }
        // Seeds the request model with the buy-car city and province from CityManager.
        carListParameters = new CarListByAnyParametersModel(CityManager.getBuyCarCityName(), CityManager.getBuyCarCityId(), CityManager.getBuyCarProvinceId());
        // setViewByParameters stores a non-null model in the field, and setSortParameters reads
        // that field. These two calls must stay in this order for the incoming sort key to apply.
        setViewByParameters(mBuyCarCommonParamsModel);
        setSortParameters();
        setCarListParameters(mBuyCarCommonParamsModel);
        mCarTypeSelectedControl = new CarTypeLoader(this, this);
        // Applies whatever order setSortParameters chose. It stays 0 when no sort key was passed.
        carListParameters.setCustomOrderId(mOrderTypeForCarResource);
        // Pauses image loading while the list scrolls or flings, and forwards scroll events to
        // mScrollListener to track positions.
        mLvCarList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, mScrollListener));
        refreshCarList();
        // Fetches the hint text for the title search box. It is also passed to SearchCarActivity.
        CarApiClient.getInstance().getSearchText(reqSearchTextCall);
    }

    private void setSortParameters() {
        // The field is set by setViewByParameters only when an incoming model existed. Otherwise
        // no sort is preselected.
        if (mBuyCarCommonParamsModel != null) {
            int mSortKey = mBuyCarCommonParamsModel.getSortKey();
            String mSortName = mBuyCarCommonParamsModel.getSortName();
            // A negative sort key means no sort was requested. Otherwise the sort menu is built so
            // its selection matches before the label and order are applied.
            if (mSortKey >= 0) {
                initSortMenu();
                mCarResouceBySortMenuUiModel.setSelectedIndex(mSortKey);
                refreshSortMenu(mSortKey, mSortName);
            }
        }
    }

    @Override
    public void onRightBtnClick() {
        super.onRightBtnClick();
        Intent intent = new Intent(this, CitySelectedActvity.class);
        intent.putExtra("unlimited", true);
        // The ids are stored as strings. If parsing fails, the picker simply opens without that
        // preselection.
        try {
            int mProvinceId = Integer.parseInt(CityManager.getBuyCarProvinceId());
            intent.putExtra("selected_pro_selected", mProvinceId);
            int mCityId = Integer.parseInt(CityManager.getBuyCarCityId());
            intent.putExtra("selected_city_selected", mCityId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivityForResult(intent, SCREEN_CONDITION_CITY_FLAG);
    }

    @Override
    public void onRightShareBtnClick() {
        super.onRightShareBtnClick();
        mChoiceCity = CityManager.getDisplayCityName();
        if (isGrid) {
            MobclickAgent.onEvent(this, "carlist_listmode");
            addRightStyleAndCityImageBtn(R.drawable.car_list_grid_style, mChoiceCity == null ? "全国" : mChoiceCity);
            AppPreferences.setCarListStyle(false);
            mLvCarList.setAdapter(adapterList);
            mLvCarList.setSelection(lvCurrentListPosition);
            isGrid = false;
        } else {
            MobclickAgent.onEvent(this, "carlist_cardmode");
            addRightStyleAndCityImageBtn(R.drawable.car_list_list_style, mChoiceCity == null ? "全国" : mChoiceCity);
            AppPreferences.setCarListStyle(true);
            mLvCarList.setAdapter(adapterGrid);
            mLvCarList.setSelection(lvCurrentGridPosition);
            isGrid = true;
        }
        mLvCarList.setIsSwitchMode();
    }

    private boolean isGrid;
    public static final String KEY_IS_SHOW_NEW_USER_GUIDE = "is_show_new_user_guide";
    public static final String KEY_NEW_USER_TYPE = "new_user_type";
    public static final String KEY_NEW_USER_MESSAGE = "new_user_message";


    @Override
    public void onLeftBtnClick() {
        MobclickAgent.onEvent(this, "carlist_back");
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When this screen was opened from the new-user guide with a type other than 3, going back
        // first opens HomeActivity so the user lands there. getInt returns 0 for a missing type.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getBoolean(KEY_IS_SHOW_NEW_USER_GUIDE) && bundle.getInt(KEY_NEW_USER_TYPE) != 3) {
            startActivity(new Intent(this, HomeActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The brand menu model exists only after initBrandMenu has run.
        if (mCarResouceByBrandMenuUiModel != null) {
            mCarResouceByBrandMenuUiModel.release();
        }
    }

    @Override
    protected void onPause() {
        // Saves the current filter state as a browsing footprint on every pause, including when
        // the model is still null.
        FooterPrintManager.getInstance().saveFootprint(mBuyCarCommonParamsModel, "", 1);
        super.onPause();
        EventBuilder.endPage("carlist_main");
    }

    @Override
    public void onCenterSearchBtnClick() {
        super.onCenterSearchBtnClick();
        Intent intent = new Intent(this, SearchCarActivity.class);
        // Hands the current hint text to the search screen. It is an empty string until the hint
        // request succeeds.
        intent.putExtra("key_word_buy", searchCar);
        startActivity(intent);
    }

    @Override
    public void onCenterSpeechBtnClick() {
        startActivity(new Intent(this, SpeechSearchCarActivity.class));
    }

    @Override
    public void onClick(View v) {

        // Each menu button closes the other two popups and then toggles its own. Showing a popup
        // flips its arrow to unfold, and each popup's onDismiss listener flips it back.
        switch (v.getId()) {
            case R.id.linLayBrand:
                MobclickAgent.onEvent(this, "carlist_brands");
                // Creates the brand popup on first use, so mBrandMenu is non-null below.
                initBrandMenu();
                if (mSortMenu != null)
                    mSortMenu.dismiss();
                if (mPriceMenu != null)
                    mPriceMenu.dismiss();
                if (mBrandMenu.isShowing()) {
                    mBrandMenu.dismiss();
                } else {
                    mBrandMenu.show(mBtnBrand);
                    mImvBrand.setImageResource(R.drawable.buy_menu_unfold);
                }
                // Any interaction with the brand or filter menus hides the new-user guide tip.
                vNewUserGuideTipView.setVisibility(View.GONE);
                break;
            case R.id.linLaySort:
                MobclickAgent.onEvent(this, "carlist_sort");
                initSortMenu();
                if (mPriceMenu != null)
                    mPriceMenu.dismiss();
                if (mBrandMenu != null)
                    mBrandMenu.dismiss();
                if (mSortMenu.isShowing()) {
                    mSortMenu.dismiss();
                } else {
                    mSortMenu.show(mBtnSort);
                    mImvSort.setImageResource(R.drawable.buy_menu_unfold);
                }
                break;
            case R.id.linLayPrice:

                MobclickAgent.onEvent(this, "carlist_price");
                initPriceMenu();
                if (mSortMenu != null)
                    mSortMenu.dismiss();
                if (mBrandMenu != null)
                    mBrandMenu.dismiss();
                if (mPriceMenu.isShowing()) {
                    mPriceMenu.dismiss();
                } else {
                    // Sets a background and focus on the price popup so touches outside dismiss it
                    // and its text input can receive the soft keyboard with the window resizing.
                    mPriceMenu.getPopupWindow().setBackgroundDrawable(new BitmapDrawable());
                    mPriceMenu.getPopupWindow().setFocusable(true);
                    mPriceMenu.getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                    mPriceMenu.getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    mPriceMenu.show(mBtnPrice);
                    mImvPrice.setImageResource(R.drawable.buy_menu_unfold);
                }
                // Pushes the current filter state into the price menu on every click, including
                // when the popup is being closed.
                mCarResouceByPriceMenuUiModel.setModel(mBuyCarCommonParamsModel);
                break;
            case R.id.linLaySelect:
                MobclickAgent.onEvent(this, "carlist_filter");
                // The screen activity receives the current filters and an empty keyword. Its
                // result is handled under SCREEN_CONDITION_FLAG.
                Intent intent = new Intent(this, ScreenCarAcitvity.class);
                intent.putExtra(KEY_WORD, "");
                intent.putExtra(SCREEN_CONDITION, mBuyCarCommonParamsModel);
                startActivityForResult(intent, SCREEN_CONDITION_FLAG);
                if (mSortMenu != null)
                    mSortMenu.dismiss();
                if (mPriceMenu != null)
                    mPriceMenu.dismiss();
                if (mBrandMenu != null) {
                    if (mBrandMenu.isShowing())
                        mBrandMenu.dismiss();
                }
                vNewUserGuideTipView.setVisibility(View.GONE);
                break;
            case R.id.buy_car_open_car_type_imageview:
                MobclickAgent.onEvent(this, "carlist_caritems");
                mCarTypeLinearLayout.setVisibility(View.VISIBLE);
                // Opening the car-type panel loads year groups for the selected series. The open
                // button is visible only when a series is set, as decided in setViewByParameters.
                if (mBuyCarCommonParamsModel != null) {
                    getCarYearType(mBuyCarCommonParamsModel.getSid());
                }
                break;
            case R.id.buy_car_type_cancel:
                mCarTypeLinearLayout.setVisibility(View.GONE);
                break;
            case R.id.layout_festival_act_filter:
                changeFestivalActFilterStatus();
                break;
            default:
                break;
        }
    }

    private void changeFestivalActFilterStatus() {
        // Flips the festival filter and sends it as cia 1 or 0. The value is also written into the
        // filter model, which is created if absent, so the flag survives into the footprint and
        // the screen activity.
        mIsFestival = !mIsFestival;
        int mIvVis = mIsFestival ? View.VISIBLE : View.GONE;
        vImgFestivalActCloseIcon.setVisibility(mIvVis);
        vLayoutFestivalActFilter.setSelected(mIsFestival);
        int cia = mIsFestival ? 1 : 0;
        carListParameters.setCia(cia);
        if (mBuyCarCommonParamsModel == null) {
            mBuyCarCommonParamsModel = new BuyCarCommonParamsModel();
        }
        mBuyCarCommonParamsModel.setCia(cia);
        refreshCarList();
    }


    /**
     * Loading state for the car-type panel: the spinner is shown and the text is reset to the
     * plain loading style.
     */
    private void carTyeLoadVisible() {
        mLinLayCarTypeLoad.setVisibility(View.VISIBLE);
        mProBarCarType.setVisibility(View.VISIBLE);
        mTvCarTypeLoad.setText(R.string.progress_loading);
        mTvCarTypeLoad.setBackgroundColor(0);
        mTvCarTypeLoad.setTextColor(getResources().getColor(R.color.grey));
    }

    private void carTypeLoadingGone() {
        mLinLayCarTypeLoad.setVisibility(View.GONE);
    }

    /**
     * Failure state. The color-state-list lookup is wrapped so that a failure only leaves the
     * earlier text color in place.
     */
    private void carTypeLoadingFail() {
        mProBarCarType.setVisibility(View.GONE);
        mTvCarTypeLoad.setText(R.string.refresh_loading);
        mTvCarTypeLoad.setBackgroundColor(getResources().getColor(R.color.gray_bg_item_dark));
        try {
            ColorStateList textColor = getResources().getColorStateList(R.color.orange_btn_txt_selector);
            mTvCarTypeLoad.setTextColor(textColor);
        } catch (Exception e) {

        }

    }

    /**
     * Built once. The sort, price and brand menus all report through the same menuListener.
     */
    public void initSortMenu() {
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
     * Built once, seeded from the current filters at that time. Later filter changes reach the
     * menu through applyParams in setViewByParameters. The filter model is created here if absent,
     * which brandChangeListener relies on.
     */
    public void initBrandMenu() {
        if (mBrandMenu == null) {
            if (mBrandSelectedModel == null) {
                mBrandSelectedModel = new BrandSelectedModel(-1, -1, -1);
            }
            if (mBuyCarCommonParamsModel == null) {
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

    public void initPriceMenu() {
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
     * Maps the sort menu index to a server order id: 0→0, 1→2, 2→3, 3→1, 4→5, 5→4. For example,
     * index 3 logs carlist_sort4 and sets order 1. This only updates the label and parameters; the
     * caller triggers the refresh.
     */
    private void refreshSortMenu(int index, String sortName) {
        if (index >= 0) {
            mBtnSort.setText(sortName);
            mBtnSort.setTextColor(menuSelectColor);
            switch (index) {
                case 0:
                    MobclickAgent.onEvent(this, "carlist_sort1");
                    setCarListByOrder(0);
                    break;
                case 1:
                    MobclickAgent.onEvent(this, "carlist_sort2");
                    setCarListByOrder(2);
                    break;
                case 2:
                    MobclickAgent.onEvent(this, "carlist_sort3");
                    setCarListByOrder(3);
                    break;
                case 3:
                    MobclickAgent.onEvent(this, "carlist_sort4");
                    setCarListByOrder(1);
                    break;
                case 4:
                    MobclickAgent.onEvent(this, "carlist_sort5");
                    setCarListByOrder(5);
                    break;
                case 5:
                    MobclickAgent.onEvent(this, "carlist_sort6");
                    setCarListByOrder(4);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives sort (type 1) and price (type 3) results after closing every open popup. Other
     * types are ignored; brand changes arrive through brandChangeListener.
     */
    OnBuyCarMenuListener menuListener = new OnBuyCarMenuListener() {
        @Override
        public void onMenuResult(int menuType, Intent data) {
            if (mSortMenu != null) {
                mSortMenu.dismiss();
            }
            if (mPriceMenu != null) {
                mPriceMenu.dismiss();
            }
            if (mBrandMenu != null) {
                mBrandMenu.dismiss();
            }
            switch (menuType) {
                case 1:
                    // A missing index falls back to 0, which maps to order 0.
                    int index = data.getIntExtra("MENU_BUY_SORT_KEY", 0);
                    String sortName = data.getStringExtra("MENU_BUY_SORT_NAME_KEY");
                    refreshSortMenu(index, sortName);
                    refreshCarList();
                    break;
                case 3:
                    MobclickAgent.onEvent(CarListAllActivity.this, "carlist_price_select");
                    // The price result carries the filter model under SCREEN_CONDITION, so it goes
                    // through the same menuFilter path as other model updates.
                    menuFilter(1, data);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Brand menu events by type: 1 = a brand is being browsed, 2 = brand and series picked, 3 =
     * all brands, 4 = whole brand with no series. The filter model is non-null here because
     * initBrandMenu creates it before the menu exists.
     */
    BrandChangeListener brandChangeListener = new BrandChangeListener() {
        @Override
        public void onBrandChange(BrandSelectedModel model, int type) {
            if (model != null) {
                switch (type) {
                    case 1:
                        // While browsing a different brand, the old series is cleared without
                        // refreshing, so it cannot pair with the new brand.
                        if (mBuyCarCommonParamsModel.getBid() != model.getBrandId()) {
                            mBuyCarCommonParamsModel.setSid(0);
                            mBuyCarCommonParamsModel.setSerialsName(null);
                        }
                        break;
                    case 2:
                        MobclickAgent.onEvent(CarListAllActivity.this, "carlist_brands_justbrand");
                        // Type 2 copies brand and series into both the filter model and the menu's
                        // selection model, so the menu reopens on the same choice.
                        mBuyCarCommonParamsModel.setBid(model.getBrandId());
                        mBuyCarCommonParamsModel.setBrandName(model.getBrandName());
                        mBuyCarCommonParamsModel.setBrandPic(model.getBrandPic());
                        mBuyCarCommonParamsModel.setSerialsName(model.getSerialsNmae());
                        mBuyCarCommonParamsModel.setSid(model.getSerialsId());
                        mBuyCarCommonParamsModel.setSerialsPic(model.getSerialsPicUrl());
                        mBrandSelectedModel.setBrandId(model.getBrandId());
                        mBrandSelectedModel.setBrandName(model.getBrandName());
                        mBrandSelectedModel.setBrandPic(model.getBrandPic());
                        mBrandSelectedModel.setSerialsId(mBuyCarCommonParamsModel.getSid());
                        mBrandSelectedModel.setSerialsNmae(mBuyCarCommonParamsModel.getSerialsName());
                        mBrandSelectedModel.setSerialsPicUrl(mBuyCarCommonParamsModel.getSerialsPic());
                        // Wraps the model in an Intent so it follows the same menuFilter path as
                        // results from other menus.
                        Intent intent = new Intent();
                        intent.putExtra(CarListAllActivity.SCREEN_CONDITION, mBuyCarCommonParamsModel);
                        menuFilter(1, intent);
                        mBrandMenu.dismiss();
                        break;
                    case 3:
                        // Type 3 clears brand and series, which widens the list to every brand.
                        mBuyCarCommonParamsModel.setBid(0);
                        mBuyCarCommonParamsModel.setBrandName(null);
                        mBuyCarCommonParamsModel.setSid(0);
                        mBuyCarCommonParamsModel.setSerialsName(null);
                        Intent allSerialsIntent = new Intent();
                        allSerialsIntent.putExtra(SCREEN_CONDITION, mBuyCarCommonParamsModel);
                        menuFilter(1, allSerialsIntent);
                        mBrandMenu.dismiss();
                        break;
                    case 4:
                        MobclickAgent.onEvent(CarListAllActivity.this, "carlist_brands_carseries");
                        // Type 4 keeps the brand but clears the series. setCarListParameters then
                        // sends the brand as mbid.
                        mBuyCarCommonParamsModel.setBid(model.getBrandId());
                        mBuyCarCommonParamsModel.setBrandName(model.getBrandName());
                        mBuyCarCommonParamsModel.setBrandPic(model.getBrandPic());
                        mBrandSelectedModel.setBrandId(model.getBrandId());
                        mBrandSelectedModel.setBrandName(model.getBrandName());
                        mBrandSelectedModel.setBrandPic(model.getBrandPic());
                        mBuyCarCommonParamsModel.setSerialsName(null);
                        mBuyCarCommonParamsModel.setSid(0);
                        Intent allIntent = new Intent();
                        allIntent.putExtra(SCREEN_CONDITION, mBuyCarCommonParamsModel);
                        menuFilter(1, allIntent);
                        mBrandMenu.dismiss();
                        break;
                }
            }
        }
    };
    VolleyReqTask.ReqCallBack<GetCarListModel> reqCarList = new VolleyReqTask.ReqCallBack<GetCarListModel>() {
        @Override
        public void onFailure(GetCarListModel paramT) {
            handleCarListFailure(paramT);
        }

        @Override
        public void onSuccess(GetCarListModel paramT) {
            handleCarList(paramT);
        }

        public void handleCarList(GetCarListModel paramT) {
            // Re-enables pull-to-refresh and the festival toggle, which refreshCarList disabled
            // while the request ran.
            mLvCarList.stopRefresh();
            mLvCarList.setPullRefreshEnable(true);
            vLayoutFestivalActFilter.setClickable(true);
            List<CarListModel> carListModelList = paramT.getData().getItems();

            String isActivity = paramT.getData().getIsActivity();
            UcarSearchGroupModel ucarSearchGroupModel = paramT.getData().getUcarSearchGroup();
            // The header is removed before being added again so it is never attached twice across
            // refreshes.
            if (isActivity.equals("1")) {
                mLvCarList.removeHeaderView(vFestivalActHeader);
                mLvCarList.addHeaderView(vFestivalActHeader);
                vFestivalActHeader.setVisibility(View.VISIBLE);
                vTxtFestivalActName.setText(paramT.getData().getActivityText());
                vTxtFestivalActDesc.setText(paramT.getData().getActivityDescription());
            } else {
                mLvCarList.removeHeaderView(vFestivalActHeader);
                vFestivalActHeader.setVisibility(View.GONE);
            }
            // Shows the total row count. handleSearchTip ignores this during load-more.
            handleSearchTip(paramT.getData().getRowCount(), true);
            // An empty first page clears both adapters and shows the empty view. Recommended
            // search items appear only if the server sent some.
            if (pageIndex <= 1 && (carListModelList == null || carListModelList.size() <= 0)) {
                ArrayList<CarListModel> arrayList = new ArrayList<>();
                adapterList.changeList(arrayList);
                adapterGrid.changeList(arrayList);
                vLayoutCarListEmpty.setVisibility(View.VISIBLE);
                vLayoutCarListEmptyRecommend.setVisibility(View.VISIBLE);
                if (ucarSearchGroupModel.getSearchItemList() != null && ucarSearchGroupModel.getSearchItemList().size() > 0) {
                    vViewCarListEmptySeries.setData(ucarSearchGroupModel.getSearchItemList());
                } else {
                    vLayoutCarListEmptyRecommend.setVisibility(View.GONE);
                }
            } else {
                // SearchListDecorator builds separate row sequences for list and grid mode from
                // the same page. refreshCarList resets its insertion flags.
                List<CarListModel> listModelsTop = SearchListDecorator.getInstance().insertSearchTop(carListModelList, ucarSearchGroupModel);
                List<CarListModel> listModelsBlock = SearchListDecorator.getInstance().insertSearchBlock(carListModelList, ucarSearchGroupModel);
                // Load-more appends to the existing rows. A fresh page replaces them and updates
                // the adapters' search items.
                if (isLoadMore) {
                    isLoadMore = false;
                } else {
                    adapterList.setSearchList(ucarSearchGroupModel.getSearchItemList());
                    adapterGrid.setSearchList(ucarSearchGroupModel.getSearchItemList());
                    listCar.clear();
                    listGridCar.clear();
                }
                listCar.addAll(listModelsTop);
                listGridCar.addAll(listModelsBlock);
                adapterList.changeList(listCar);
                adapterGrid.changeList(listGridCar);
                adapterList.setEnvironList(paramT.getData().getEnvironCondition());
                adapterGrid.setEnvironList(paramT.getData().getEnvironCondition());
                // Caches the raw page rows through CarListManager.
                CarListManager.getInstance().saveNewCarLists(carListModelList);
                // More pages exist only when the current page is below the page count. For
                // example, page 2 of 5 enables pull-up, and page 5 of 5 disables it.
                int cruntPageIndex = Integer.parseInt(paramT.getData().getPageIndex());
                int pageCount = Integer.parseInt(paramT.getData().getPageCount());
                if (cruntPageIndex <= pageCount && cruntPageIndex != pageCount) {
                    mLvCarList.setPullLoadEnable(true);
                } else {
                    mLvCarList.setPullLoadEnable(false);
                }
                vLayoutCarListEmpty.setVisibility(View.GONE);
                vLayoutCarListEmptyRecommend.setVisibility(View.GONE);
            }
            // Tags the adapters with the page just shown and reports the page view with the
            // device's unique id.
            adapterList.setPageId(pageIndex);
            adapterGrid.setPageId(pageIndex);
            CarApiClient.getInstance().reportPageClick(8, CityManager.getBuyCarCityId(), CommonUtil.getUniqueId(CarListAllActivity.this), pageIndex, "0");
        }

        // On failure, a load-more rolls pageIndex back, for example from 3 to 2, so the next pull
        // retries the same page. The tip is suppressed in that case because isLoadMore is still
        // true when handleSearchTip runs.
        public void handleCarListFailure(GetCarListModel paramT) {
            mLvCarList.stopRefresh();
            mLvCarList.setPullRefreshEnable(true);
            handleSearchTip("", false);
            if (isLoadMore) {
                isLoadMore = false;
                pageIndex--;
                carListParameters.setPageIndex(pageIndex);
                mLvCarList.stopLoadMore();
            }
        }
    };
    VolleyReqTask.ReqCallBack<GetSearchTextModel> reqSearchTextCall = new VolleyReqTask.ReqCallBack<GetSearchTextModel>() {
        @Override
        public void onFailure(GetSearchTextModel paramT) {
            handleSearchTextFailure(paramT);
        }

        @Override
        public void onSuccess(GetSearchTextModel paramT) {
            handleSearchText(paramT);
        }

        // Keeps the hint for SearchCarActivity and shows it in the title search box.
        public void handleSearchText(GetSearchTextModel paramT) {
            searchCar = paramT.getData().getText();
            addCenter(TITLE_CENTER_SEARCH, searchCar);
        }

        public void handleSearchTextFailure(GetSearchTextModel paramT) {

        }
    };
    /**
     * Applies a tapped quick-screen item from a list row or from the empty-state recommendations.
     * With isClearOther set, all filters and the keyword are cleared first, so the item becomes
     * the only filter. The type ids are 1 = brand, 2 = series, 5 = price, 4 = age.
     */
    OnQuickScreenListener onQuickScreenListener = new OnQuickScreenListener() {

        @Override
        public void quickScreenListener(SearchItemListModel searchItemListModel, boolean isClearOther) {
            int type = Integer.parseInt(searchItemListModel.getTypeId());
            if (mBuyCarCommonParamsModel == null) {
                mBuyCarCommonParamsModel = new BuyCarCommonParamsModel();
            }
            if (isClearOther) {
                mBuyCarCommonParamsModel.clean();
                carListParameters.setKeyWord("");
            }
            switch (type) {
                case 1: {
                    // Brand type: sets the main brand and drops any series, so the request falls
                    // back to brand-level search.
                    int mainBrandId = Integer.parseInt(searchItemListModel.getMainBrandId());
                    mBuyCarCommonParamsModel.setBid(mainBrandId);
                    mBuyCarCommonParamsModel.setBrandName(searchItemListModel.getText());
                    mBuyCarCommonParamsModel.setBrandPic(searchItemListModel.getImage());
                    mBuyCarCommonParamsModel.setSerialsName(null);
                    mBuyCarCommonParamsModel.setSid(0);
                    break;
                }
                case 2:
                    // Series type: the item carries both the main brand and the series id and
                    // names.
                    int brandId = Integer.parseInt(searchItemListModel.getMainBrandId());
                    mBuyCarCommonParamsModel.setBid(brandId);
                    mBuyCarCommonParamsModel.setBrandPic(searchItemListModel.getImage());
                    mBuyCarCommonParamsModel.setBrandName(searchItemListModel.getMainBrandName());
                    mBuyCarCommonParamsModel.setSid(Integer.parseInt(searchItemListModel.getBrandId()));
                    mBuyCarCommonParamsModel.setSerialsName(searchItemListModel.getBrandName());
                    break;
                case 5:

                    String start = searchItemListModel.getLowPrice();
                    String end = searchItemListModel.getHighPrice();

                    // priceId -1 marks a custom range, which setViewByParameters shows as a text
                    // label. For example, low "5" and high "10" gives lp 5, hp 10 and the label
                    // 5-10万.
                    if (!CommonUtil.isNullOrEmpty(start) && !CommonUtil.isNullOrEmpty(end)) {
                        int lP = Integer.parseInt(start);
                        int hP = Integer.parseInt(end);
                        mBuyCarCommonParamsModel.setLpPrice(lP);
                        mBuyCarCommonParamsModel.setHpPrice(hP);
                        mBuyCarCommonParamsModel.setPriceId(-1);
                    } else if (!CommonUtil.isNullOrEmpty(start)) {
                        try {
                            mBuyCarCommonParamsModel.setLpPrice(Integer.parseInt(start));
                            mBuyCarCommonParamsModel.setHpPrice(0);
                            mBuyCarCommonParamsModel.setPriceId(-1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (!CommonUtil.isNullOrEmpty(end)) {
                        try {
                            mBuyCarCommonParamsModel.setLpPrice(0);
                            mBuyCarCommonParamsModel.setHpPrice(Integer.parseInt(end));
                            mBuyCarCommonParamsModel.setPriceId(-1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 4:
                    // Each of the four exact age labels maps to age id 1–4 with the lp/hp range
                    // zeroed, so setCarListParameters sends the preset id. A label matching none
                    // of them leaves the age filter unchanged.
                    String ageTxt = searchItemListModel.getText();
                    int mAgeId = 0;
                    if (ageTxt.equals("1年以内")) {
                        mAgeId = 1;
                        mBuyCarCommonParamsModel.setAgeId(mAgeId);
                        mBuyCarCommonParamsModel.setLpAge(0);
                        mBuyCarCommonParamsModel.setHpAge(0);
                    }
                    if (ageTxt.equals("1-3年")) {
                        mAgeId = 2;
                        mBuyCarCommonParamsModel.setAgeId(mAgeId);
                        mBuyCarCommonParamsModel.setLpAge(0);
                        mBuyCarCommonParamsModel.setHpAge(0);
                    }
                    if (ageTxt.equals("3-5年")) {
                        mAgeId = 3;
                        mBuyCarCommonParamsModel.setAgeId(mAgeId);
                        mBuyCarCommonParamsModel.setLpAge(0);
                        mBuyCarCommonParamsModel.setHpAge(0);
                    }
                    if (ageTxt.equals("5-8年")) {
                        mAgeId = 4;
                        mBuyCarCommonParamsModel.setAgeId(mAgeId);
                        mBuyCarCommonParamsModel.setLpAge(0);
                        mBuyCarCommonParamsModel.setHpAge(0);
                    }
                    break;
                default:
                    break;
            }
            // Updates the labels and the request from the changed model, then loads page 1.
            setViewByParameters(mBuyCarCommonParamsModel);
            setCarListParameters(mBuyCarCommonParamsModel);
            refreshCarList();
        }
    };

    /**
     * Type 2 carries a city only. Type -1 carries a city and a filter model. Any other type, such
     * as the menus' 1, carries only a model. Nothing is refreshed when the expected extra is
     * absent.
     */
    public void menuFilter(int type, Intent data) {
        if (2 == type) {
            CitySelectedModel cityModel = (CitySelectedModel) data.getSerializableExtra("CitySelectedModel");
            if (cityModel != null) {
                TaocheApplicationLike.getInstance().setBuyCarCityMap(cityModel.getRegionName(), cityModel.getRegionId(), cityModel.getCityName(), cityModel.getCityId(),
                        cityModel.getProName(), cityModel.getProId());
                refershRightText(TaocheApplicationLike.getInstance().getBuyCarCityOrProName());
                refreshCarList();
            }
        } else {
            BuyCarCommonParamsModel mModel = (BuyCarCommonParamsModel) data.getSerializableExtra(SCREEN_CONDITION);
            if (type == -1) {
                CitySelectedModel cityModel = (CitySelectedModel) data.getSerializableExtra("CitySelectedModel");
                if (cityModel != null) {
                    TaocheApplicationLike.getInstance().setBuyCarCityMap(cityModel.getRegionName(), cityModel.getRegionId(), cityModel.getCityName(), cityModel.getCityId(),
                            cityModel.getProName(), cityModel.getProId());
                }
            }
            if (mModel != null) {
                setViewByParameters(mModel);
                setCarListParameters(mModel);
                refreshCarList();
            }
        }
    }


    /**
     * Loads the car types of a series through CarTypeLoader and builds the year list from them.
     * Each year gets a click handler that queries that year's car types and wires their selection
     * into the request.
     */
    public void getCarYearType(final int serialsId) {
        carTyeLoadVisible();
        // Cleared before the async load so reopening the panel does not stack duplicate years.
        mYearList.clear();
        mCarTypeSelectedControl.loadCarTypes(new OnGetDataListener() {
            @Override
            public void onGetDataSuccessEnd(Object procssData) {
                handleCarTypeCursor((Cursor) procssData);
            }

            @Override
            public void onGetDataFailEnd(Exception e, Object saveData) {
                handleCarTypeError(e, (Cursor) saveData);
            }

            public void handleCarTypeCursor(Cursor procssData) {
                carTypeLoadingGone();
                if (procssData != null) {
                    // Index 0 is the "no limit" entry, which matches mSelectedCarTypeYearPos 0.
                    mYearList.add("不限");
                    while (procssData.moveToNext()) {
                        String yearType = procssData
                                .getString(procssData
                                        .getColumnIndex("year_type"));
                        // Keeps the first appearance of each non-empty year. For example, cursor
                        // years A, A, B give [no limit, A, B].
                        if (!CommonUtil.isNullOrEmpty(yearType)
                                && !mYearList.contains(yearType)) {
                            mYearList.add(yearType);
                        }
                    }
                    mCarTypeYearArrayAdapter = new CarTypeYearArrayAdapter(
                            CarListAllActivity.this, mYearList,
                            mSelectedCarTypeYearPos);
                    mLvCarTypeYear.setAdapter(mCarTypeYearArrayAdapter);
                    // Restores the panel for the year chosen last time. Position 0 shows the
                    // highlighted all-types text instead of a type list.
                    if (mSelectedCarTypeYearPos == 0) {
                        mLvCarType.setVisibility(View.GONE);
                        mTvAllCarType.setVisibility(View.VISIBLE);
                        mTvAllCarType.setTextColor(getResources().getColor(R.color.orange));
                    } else {
                        mLvCarType.setVisibility(View.VISIBLE);
                        mTvAllCarType.setVisibility(View.GONE);
                    }
                    mLvCarTypeYear
                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(
                                        AdapterView<?> parent,
                                        View view, final int position,
                                        long id) {
                                    mCarTypeYearArrayAdapter
                                            .setSelectedPos(position);
                                    // The any-year row shows the all-types text. It is gray when a
                                    // specific type or year is currently in effect.
                                    if (position == 0) {
                                        mLvCarType.setVisibility(View.GONE);
                                        mTvAllCarType
                                                .setVisibility(View.VISIBLE);
                                        if (mSelectedCarTypeId > 0 || !isAllType) {
                                            mTvAllCarType.setTextColor(getResources().getColor(R.color.gray_txt));
                                        } else {
                                            mTvAllCarType.setTextColor(getResources().getColor(R.color.orange));
                                        }
                                        mTvAllCarType.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Choosing all types clears both year and car id in
                                                // the request, resets the panel state and closes the
                                                // panel.
                                                isAllType = true;
                                                mSelectedCarTypeYearPos = position;
                                                carListParameters.setYear(null);
                                                carListParameters.setCarId(0);
                                                mImvOpenCarType
                                                        .setImageResource(R.drawable.buy_car_open_car_type);
                                                refreshCarList();
                                                mLvCarType.setAdapter(null);
                                                mSelectedCarTypeId = -1;
                                                mCarTypeLinearLayout.setVisibility(View.GONE);
                                            }
                                        });
                                    } else {
                                        // The year text is stored without the trailing 款 because
                                        // that form is compared with the request's "y" value and
                                        // sent as the year.
                                        final String year = mYearList
                                                .get(position)
                                                .replace("款", "");

                                        mTvAllCarType.setVisibility(View.GONE);
                                        mLvCarType.setVisibility(View.VISIBLE);
                                        // Selects this series' car types for the chosen year by
                                        // matching the display text, quoted, against year_type.
                                        String selection = "car_serials_id = " + serialsId
                                                + " and year_type = '"
                                                + mCarTypeYearArrayAdapter
                                                .getItem(position)
                                                + "'";
                                        Cursor cursor = getContentResolver()
                                                .query(CarType
                                                                .getContentUri19(),
                                                        null, selection, null,
                                                        null);
                                        final BuyCarTypeSelectedCursorAdapter mAdapter = new BuyCarTypeSelectedCursorAdapter(
                                                CarListAllActivity.this,
                                                cursor, true, mSelectedCarTypeId);
                                        // The header is removed and the adapter cleared before
                                        // adding the header again, because addHeaderView must
                                        // precede setAdapter on older Android versions.
                                        mLvCarType
                                                .removeHeaderView(mCarTypeHeaderView);

                                        if (mLvCarType.getAdapter() != null) {
                                            mLvCarType.setAdapter(null);
                                        }
                                        // The header row is highlighted when this year is the one
                                        // currently in the request.
                                        if (year.equals(carListParameters.getValue("y"))) {
                                            mLimitTextView.setTextColor(getResources().getColor(R.color.orange));
                                        } else {
                                            mLimitTextView.setTextColor(getResources().getColor(R.color.gray_txt));
                                        }
                                        mLvCarType
                                                .addHeaderView(mCarTypeHeaderView);
                                        mLvCarType.setAdapter(mAdapter);
                                        mLvCarType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(
                                                    AdapterView<?> parent,
                                                    View view,
                                                    int itemPosition, long itemId) {
                                                // Any row choice records this year position, so
                                                // reopening the panel restores it.
                                                isAllType = false;
                                                mSelectedCarTypeYearPos = position;
                                                MobclickAgent.onEvent(CarListAllActivity.this, "选择车款-车款点击量");
                                                // The header row stands for every car type of the selected year
                                                if (itemPosition == 0) {

                                                    mLimitTextView.setTextColor(getResources().getColor(R.color.orange));
                                                    // The header row filters by year with no car id. A
                                                    // regular row filters by that car type's row id and
                                                    // clears the year.
                                                    mSelectedCarTypeId = -1;
                                                    mAdapter.setSelectedId(mSelectedCarTypeId);
                                                    carListParameters.setYear(year);
                                                    carListParameters.setCarId(0);
                                                } else {
                                                    mLimitTextView.setTextColor(getResources().getColor(R.color.gray_txt));
                                                    mSelectedCarTypeId = (int) itemId;
                                                    carListParameters.setYear(null);
                                                    mAdapter.setSelectedId(mSelectedCarTypeId);
                                                    carListParameters.setCarId((int) itemId);
                                                }
                                                mCarTypeLinearLayout.setVisibility(View.GONE);
                                                // The changed icon shows that a car-type filter is
                                                // active.
                                                mImvOpenCarType.setImageResource(R.drawable.buy_car_opened_car_type);
                                                refreshCarList();

                                            }
                                        });
                                    }
                                }

                            });

                } else {
                    // A null cursor shows the retry state in place of the year list.
                    carTypeLoadingFail();
                }
            }

            public void handleCarTypeError(Exception e, Cursor saveData) {
                carTypeLoadingFail();
            }
        }, serialsId, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only accepted results with data are handled. A cancelled screen or picker leaves the
        // filters unchanged.
        if (resultCode == RESULT_OK && data != null) {
            // City picker result: stores the city application-wide, updates the right button label
            // and reloads.
            if (SCREEN_CONDITION_CITY_FLAG == requestCode) {
                CitySelectedModel cityModel = (CitySelectedModel) data.getSerializableExtra("CitySelectedModel");
                if (cityModel != null) {
                    TaocheApplicationLike.getInstance().setBuyCarCityMap(cityModel.getRegionName(), cityModel.getRegionId(), cityModel.getCityName(), cityModel.getCityId(),
                            cityModel.getProName(), cityModel.getProId());
                    refershRightText(TaocheApplicationLike.getInstance().getBuyCarCityOrProName());
                    refreshCarList();
                }
            } else {
                // Screen activity result. It may also carry a city, which is stored before the
                // filters apply.
                BuyCarCommonParamsModel mModel = (BuyCarCommonParamsModel) data.getSerializableExtra(SCREEN_CONDITION);
                if (resultCode == RESULT_OK) {
                    CitySelectedModel cityModel = (CitySelectedModel) data.getSerializableExtra("CitySelectedModel");
                    if (cityModel != null) {
                        TaocheApplicationLike.getInstance().setBuyCarCityMap(cityModel.getRegionName(), cityModel.getRegionId(), cityModel.getCityName(), cityModel.getCityId(),
                                cityModel.getProName(), cityModel.getProId());
                    }
                }
                if (mModel != null) {
                    setViewByParameters(mModel);
                    setCarListParameters(mModel);
                    refreshCarList();
                }
            }
        }
    }


    /**
     * Stores the order and writes it straight into the request. The caller is responsible for
     * refreshing.
     */
    public void setCarListByOrder(int orderType) {
        mOrderTypeForCarResource = orderType;
        carListParameters.setCustomOrderId(mOrderTypeForCarResource);
    }

    /**
     * Reloads from page 1. When offline, it shows the failure tip for 5 seconds and stops the
     * refresh spinner. Otherwise it resets paging, disables both pulls until handleCarList
     * re-enables them, and sends the request.
     */
    public void refreshCarList(final boolean isRefresh) {
        // Brings the hidden title bar back so the new results start with it in view.
        resetTitleLayoutPosition();
        if (!isActiveNetworkConnected()) {
            txtSearchResultTip.setVisibility(View.VISIBLE);
            txtSearchResultTip.setText("网络连接失败，请稍后重试");
            txtSearchResultTip.postDelayed(new Runnable() {
                public void run() {
                    txtSearchResultTip.setVisibility(View.GONE);
                }
            }, 5000);
            mLvCarList.stopRefresh();
        } else {
            pageIndex = 1;
            isLoadMore = false;
            // Lets SearchListDecorator insert its extra rows again into the new first page.
            SearchListDecorator.getInstance().setEnvTopInserted(false);
            SearchListDecorator.getInstance().setEnvBlockInserted(false);
            carListParameters.setPageIndex(pageIndex);
            // Posted so the list scrolls to the top and shows the refresh state after the current
            // UI work. Pulls stay disabled until the response arrives.
            mLvCarList.post(new Runnable() {
                @Override
                public void run() {
                    mLvCarList.setSelection(0);
                    mLvCarList.refresh(isRefresh);
                    mLvCarList.setPullLoadEnable(false);
                    mLvCarList.setPullRefreshEnable(false);
                }
            });
            // Blocks the festival toggle while a request is running. handleCarList enables it
            // again.
            vLayoutFestivalActFilter.setClickable(false);
            // Pull-down refreshes do not log the search event. Filter-driven reloads do.
            if (!isRefresh) {
                setCarSearchEvent();
            }
            MobclickAgent.onEvent(this, "carlist_exposure");
            EventBuilder.trackEvent("carlist_exposure");
            reqCarListData();
        }
    }


    /**
     * Serializes the request parameters and city into JSON for the carsearch event. The Gson
     * instance is created once and reused.
     */
    public void setCarSearchEvent() {
        Map<String, Object> maps = carListParameters.getMaps(this,
                CityManager.getBuyCarCityName(),
                CityManager.getBuyCarCityId(),
                CityManager.getBuyCarProvinceName(),
                CityManager.getBuyCarProvinceId(),
                CityManager.getBuyCarRegionId());
        if (mGson == null) {
            mGson = new Gson();
        }
        String gStr = mGson.toJson(maps);
        EventBuilder.createNamed("carsearch").addParam2("key", gStr).report();
    }

    public void refreshCarList() {
        refreshCarList(false);
    }

    /**
     * Stores the model as the current filters and updates the car-type button, the price, brand
     * and filter labels, and the filter badge to match. The model's car id is copied into the
     * request and any year is cleared. A null model changes nothing.
     */
    public void setViewByParameters(BuyCarCommonParamsModel mBuyCarCommonParamsModel) {
        if (mBuyCarCommonParamsModel != null) {
            // The car-type button appears only when both a series name and a positive series id
            // are set. A new series resets the year and type selection.
            if (CommonUtil.isNullOrEmpty(mBuyCarCommonParamsModel.getSerialsName()) || mBuyCarCommonParamsModel.getSid() <= 0) {
                mImvOpenCarType.setVisibility(View.GONE);
                mCarTypeLinearLayout.setVisibility(View.GONE);
            } else {
                mLvCarTypeYear.setAdapter(null);
                mLvCarType.setAdapter(null);
                mSelectedCarTypeYearPos = 0;
                mSelectedCarTypeId = -1;
                mImvOpenCarType
                        .setImageResource(R.drawable.buy_car_open_car_type);
                mImvOpenCarType.setVisibility(View.VISIBLE);
                mTvCarSerials.setText(mBuyCarCommonParamsModel.getSerialsName()
                        + " 车款");
            }
            carListParameters.setYear(null);
            carListParameters.setCarId(mBuyCarCommonParamsModel.getCarId());
            this.mBuyCarCommonParamsModel = mBuyCarCommonParamsModel;
            // A positive priceId indexes the preset price labels, -1 means a custom range, and
            // anything else shows the default label. For example, lp 0 and hp 20 with id -1 shows
            // 20万以下.
            if (this.mBuyCarCommonParamsModel.getPriceId() > 0) {
                mBtnPrice.setText(CommonUtils.getPriceArray(this)[this.mBuyCarCommonParamsModel.getPriceId()]);
                mBtnPrice.setTextColor(menuSelectColor);
            } else if (this.mBuyCarCommonParamsModel.getPriceId() == -1) {
                if (this.mBuyCarCommonParamsModel.getLpPrice() > 0 && this.mBuyCarCommonParamsModel.getHpPrice() > 0) {
                    mBtnPrice.setText(this.mBuyCarCommonParamsModel.getLpPrice()
                            + "-" + this.mBuyCarCommonParamsModel.getHpPrice()
                            + "万");
                    mBtnPrice.setTextColor(menuSelectColor);
                } else {
                    if (this.mBuyCarCommonParamsModel.getLpPrice() > 0) {
                        mBtnPrice.setText(this.mBuyCarCommonParamsModel.getLpPrice() + "万以上");
                        mBtnPrice.setTextColor(menuSelectColor);
                    }
                    if (this.mBuyCarCommonParamsModel.getHpPrice() > 0) {
                        mBtnPrice.setText(this.mBuyCarCommonParamsModel.getHpPrice() + "万以下");
                        mBtnPrice.setTextColor(menuSelectColor);
                    }
                    if (this.mBuyCarCommonParamsModel.getLpPrice() == 0 && this.mBuyCarCommonParamsModel.getHpPrice() == 0) {
                        mBtnPrice.setText("价格");
                        mBtnPrice.setTextColor(menuUnselectColor);
                    }
                }
            } else {
                mBtnPrice.setText("价格");
                mBtnPrice.setTextColor(menuUnselectColor);
            }
            // The price menu is created here if needed so bindModel always has a target.
            initPriceMenu();
            mCarResouceByPriceMenuUiModel.bindModel(mBuyCarCommonParamsModel);
            // With a brand set, the button shows the series name when a series id exists,
            // otherwise the brand name. fillMissingNames runs before applyParams.
            if (this.mBuyCarCommonParamsModel.getBid() > 0) {
                mBtnBrand.setTextColor(menuSelectColor);
                initBrandMenu();
                mCarResouceByBrandMenuUiModel.fillMissingNames(this.mBuyCarCommonParamsModel);
                mCarResouceByBrandMenuUiModel.applyParams(this.mBuyCarCommonParamsModel);
                if (this.mBuyCarCommonParamsModel.getSid() > 0) {
                    mBtnBrand.setText(this.mBuyCarCommonParamsModel
                            .getSerialsName());
                } else {
                    mBtnBrand.setText(this.mBuyCarCommonParamsModel
                            .getBrandName());
                }
            } else {
                initBrandMenu();
                mCarResouceByBrandMenuUiModel.applyParams(this.mBuyCarCommonParamsModel);
                mBtnBrand.setText("品牌");
                mBtnBrand.setTextColor(menuUnselectColor);
            }
            // A badge above 9 uses a wider 20×14 dp oval so two digits fit. For example, 12 gets
            // the oval and 3 gets the 15×15 dp circle.
            screenCount = SearchListDecorator.getInstance().countActiveFilters(mBuyCarCommonParamsModel);
            if (screenCount > 0) {
                tvCarListScreentCount.setVisibility(View.VISIBLE);
                tvCarListScreentCount.setText(screenCount + "");
                tvCarListScreen.setTextColor(menuSelectColor);
                mImvScreen.setVisibility(View.GONE);
                ViewGroup.LayoutParams lp = tvCarListScreentCount.getLayoutParams();
                if (screenCount > 9) {
                    lp.height = DensityUtil2.dpToPx(this, 14);
                    lp.width = DensityUtil2.dpToPx(this, 20);
                    tvCarListScreentCount.setLayoutParams(lp);
                    tvCarListScreentCount.setBackgroundResource(R.drawable.screen_oval_border_bg);
                } else {
                    tvCarListScreentCount.setBackgroundResource(R.drawable.screen_circle_border_bg);
                    lp.height = DensityUtil2.dpToPx(this, 15);
                    lp.width = DensityUtil2.dpToPx(this, 15);
                    tvCarListScreentCount.setLayoutParams(lp);
                }
            } else {
                tvCarListScreentCount.setVisibility(View.GONE);
                tvCarListScreen.setTextColor(menuUnselectColor);
                mImvScreen.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Copies each filter into the request. Price, age and mileage use the preset id when it is
     * positive and the lp/hp range otherwise.
     */
    public void setCarListParameters(BuyCarCommonParamsModel mBuyCarCommonParamsModel) {
        if (mBuyCarCommonParamsModel != null) {
            carListParameters.setCountry(mBuyCarCommonParamsModel.getCountryId());
            carListParameters.setColorId(mBuyCarCommonParamsModel
                    .getCarColor());
            carListParameters.setCarType(mBuyCarCommonParamsModel
                    .getCarType());
            if (mBuyCarCommonParamsModel.getPriceId() <= 0) {
                carListParameters.setPriceLp(
                        mBuyCarCommonParamsModel.getLpPrice(),
                        mBuyCarCommonParamsModel.getHpPrice());
            } else {
                carListParameters.setPrice(mBuyCarCommonParamsModel
                        .getPriceId());
            }
            if (mBuyCarCommonParamsModel.getAgeId() <= 0) {
                carListParameters.setAge(mBuyCarCommonParamsModel.getLpAge(),
                        mBuyCarCommonParamsModel.getHpAge());
            } else {
                carListParameters.setCarAge(mBuyCarCommonParamsModel
                        .getAgeId());
            }
            if (mBuyCarCommonParamsModel.getMileId() <= 0) {
                carListParameters.setMile(mBuyCarCommonParamsModel.getLpMile(),
                        mBuyCarCommonParamsModel.getHpMile());
            } else {
                carListParameters.setCarMile(mBuyCarCommonParamsModel
                        .getMileId());
            }
            carListParameters.setCARLEVELID(
                    mBuyCarCommonParamsModel.getCarLevelId());
            carListParameters.setExhaust(mBuyCarCommonParamsModel.getExhaustId());
            carListParameters.setGbx(mBuyCarCommonParamsModel.getGbxId());
            carListParameters.setPic(mBuyCarCommonParamsModel.getIsHavePic());
            carListParameters.setBm(mBuyCarCommonParamsModel.getBm());
            carListParameters.setVideo(mBuyCarCommonParamsModel.getIsHaveVideo());
            carListParameters.setNewCar(mBuyCarCommonParamsModel.getNewCar());
            // With a series, only the series id is sent and mbid is 0. Without one, the main brand
            // goes in mbid alongside the non-positive series id.
            if (mBuyCarCommonParamsModel.getSid() > 0) {
                carListParameters.setBrandId(mBuyCarCommonParamsModel.getSid());
                carListParameters.setMbid(0);
            } else {
                carListParameters.setBrandId(mBuyCarCommonParamsModel.getSid());
                carListParameters.setMbid(mBuyCarCommonParamsModel.getBid());
            }
            carListParameters.setNflag(mBuyCarCommonParamsModel.getNflag());
            carListParameters.setEnvir(mBuyCarCommonParamsModel.getEmissionsId());
            carListParameters.setDrive(mBuyCarCommonParamsModel.getDriverId());
            carListParameters.setBody(mBuyCarCommonParamsModel.getCarbodyId());
            carListParameters.setOil(mBuyCarCommonParamsModel.getFuelId());
            carListParameters.setOil(mBuyCarCommonParamsModel.getFuelId());
            carListParameters.setCarConf(mBuyCarCommonParamsModel.getConfigure());
            // Marks the request as coming from this list screen.
            carListParameters.setReferrer(1);
        }

    }

    /**
     * Gives both adapters the same request instance and then requests the current page for the
     * buy-car city. The result arrives in reqCarList.
     */
    public void reqCarListData() {
        if (adapterList != null) {
            adapterList.setCarListParameters(carListParameters);
            adapterGrid.setCarListParameters(carListParameters);
        }
        CarApiClient.getInstance().getCarListByParameters(carListParameters,
                CityManager.getBuyCarCityName(),
                CityManager.getBuyCarCityId(),
                CityManager.getBuyCarProvinceName(),
                CityManager.getBuyCarProvinceId(),
                CityManager.getBuyCarRegionId(),
                AppPreferences.getGuid(),
                reqCarList);

    }


    /**
     * Silent during load-more. On success, an empty count counts as 0; the tip is shown for 2
     * seconds either way.
     */
    private void handleSearchTip(String rowCountStr, boolean isSuccess) {
        if (!isLoadMore) {
            if (isSuccess) {
                int rowCount = TextUtils.isEmpty(rowCountStr) ? 0 : Integer
                        .parseInt(rowCountStr);
                txtSearchResultTip.setVisibility(View.VISIBLE);
                if (rowCount > 0) {
                    txtSearchResultTip.setText("共找到" + rowCount + "条本地车源");
                } else {
                    txtSearchResultTip.setText("共找0条本地车源");
                }
                txtSearchResultTip.postDelayed(new Runnable() {
                    public void run() {
                        txtSearchResultTip.setVisibility(View.GONE);
                    }
                }, 2000);

            } else {
                txtSearchResultTip.setVisibility(View.VISIBLE);
                txtSearchResultTip
                        .setText(R.string.search_car_result_fail);
                txtSearchResultTip.postDelayed(new Runnable() {
                    public void run() {
                        txtSearchResultTip.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        }
    }

    /**
     * Animates the title bar back to rest over 50 ms. The result tip and the guide tip move with
     * it.
     */
    private void resetTitleLayoutPosition() {
        float posY = vLayoutTitleAndMenu.getTranslationY();
        if (posY != 0) {
            ValueAnimator animator = ValueAnimator.ofFloat(posY, 0);
            animator.setDuration(50);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated Float is read through its string form and applied to all three
                    // views.
                    float posY = Float.valueOf(animation.getAnimatedValue().toString());
                    vLayoutTitleAndMenu.setTranslationY(posY);
                    txtSearchResultTip.setTranslationY(posY);
                    vNewUserGuideTipView.setTranslationY(posY);
                }
            });
            animator.start();
        }
    }

    /**
     * Shows the guide message passed by the caller. Types 1 and 3 anchor it below the brand
     * button, and type 2 below the filter button.
     */
    private void initNewUserGuideTip() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getBoolean(KEY_IS_SHOW_NEW_USER_GUIDE)) {
            int type = bundle.getInt(KEY_NEW_USER_TYPE);
            String msg = bundle.getString(KEY_NEW_USER_MESSAGE);
            vNewUserGuideTipView.setMessage(msg);
            if (type == 1 || type == 3) {
                vNewUserGuideTipView.showDropDown(mLinLayBrand);
            } else if (type == 2) {
                vNewUserGuideTipView.showDropDown(mLinLaySelect);
            }
        }
    }

    AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Records the matching position for the other mode once scrolling stops. For example,
            // grid row 5 becomes list row 10, and list row 7 becomes grid row 3 through integer
            // division.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // A grid row holds two cars, so positions convert between the two modes
                if (isGrid) {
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
    /**
     * Positions restored by onRightShareBtnClick when switching modes. Each one is updated only
     * while the other mode is showing.
     */
    private int lvCurrentGridPosition;
    private int lvCurrentListPosition;
    /**
     * Hint text for the search box. It stays empty until reqSearchTextCall succeeds.
     */
    private String searchCar = "";
    private NewUserGuideTipView vNewUserGuideTipView;
}
