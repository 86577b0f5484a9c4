/*
 * Builds the home car-buying screen and keeps it filled. The layout is inflated once and reused,
 * and sections are drawn first from a local label cache or bundled asset data. Network results
 * from the home-page, favorites and daily-recommend requests then overwrite that first data. Each
 * onResume reloads the footprint strip, resets the shared filter model, updates the city label and
 * re-requests the home page and favorites; pull-to-refresh and a city change also re-request the
 * daily recommendations. Grid, label and button taps write search conditions into that one shared
 * filter model and pass it as a serializable extra to the car list or search activities.
 */
package com.lorvalix.taocheapp.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.CarListModel;
import com.ralvadex.netlib.model.CitySelectedModel;
import com.ralvadex.netlib.model.HomeBrandModel;
import com.ralvadex.netlib.model.PageLabelListModel;
import com.ralvadex.netlib.model.SenseArticleModel;
import com.ralvadex.netlib.netModel.GetDailyRecommendModel;
import com.ralvadex.netlib.netModel.GetFavoriteCarListModel;
import com.ralvadex.netlib.netModel.GetHomePageModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.activity.buy.CarListAllActivity;
import com.lorvalix.taocheapp.activity.buy.PushRecommentActivity;
import com.lorvalix.taocheapp.activity.buy.SearchCarActivity;
import com.lorvalix.taocheapp.activity.buy.SearchCarResultActivity;
import com.lorvalix.taocheapp.activity.buy.SpeechSearchCarActivity;
import com.lorvalix.taocheapp.activity.buy.TransactionsTradeActivity;
import com.lorvalix.taocheapp.activity.buy.screen.ScreenCarAcitvity;
import com.lorvalix.taocheapp.activity.home.HomeActivity;
import com.lorvalix.taocheapp.activity.me.BrowseHistoryActivity;
import com.lorvalix.taocheapp.adpter.buy.HomeAsLikeCarAdapter;
import com.lorvalix.taocheapp.adpter.buy.HomeBrandAdapter;
import com.lorvalix.taocheapp.adpter.buy.HomePriceAdapter;
import com.lorvalix.taocheapp.adpter.buy.HomeSlideAdAdapter;
import com.lorvalix.taocheapp.buy.model.BuyCarCommonParamsModel;
import com.lorvalix.taocheapp.buy.model.FooterPrintParamsModel;
import com.lorvalix.taocheapp.common.TrackKeys;
import com.lorvalix.taocheapp.common.ui.CitySelectedActvity;
import com.lorvalix.taocheapp.common.ui.CollectCarActivity;
import com.lorvalix.taocheapp.db.article.CarListManager;
import com.lorvalix.taocheapp.db.article.FooterPrintManager;
import com.lorvalix.taocheapp.db.article.PageLabelManager;
import com.lorvalix.taocheapp.fragment.BaseFragment;
import com.lorvalix.taocheapp.util.AssetDataLoader;
import com.lorvalix.taocheapp.util.CityManager;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.lorvalix.taocheapp.util.DensityUtil2;
import com.lorvalix.taocheapp.util.DisplayOptionsFactory;
import com.lorvalix.taocheapp.util.ParentInterceptTouchListener;
import com.lorvalix.taocheapp.util.ToastUtil;
import com.lorvalix.taocheapp.view.ExpandableHeightGridView;
import com.lorvalix.taocheapp.view.RippleView;
import com.lorvalix.taocheapp.web.ui.CommonWebActivity;
import com.lorvalix.taocheapp.widget.CarSrollView;
import com.lorvalix.taocheapp.widget.NewUserGuideTipView;
import com.lorvalix.taocheapp.widget.PullToRefreshLinearLayout;
import com.lorvalix.taocheapp.widget.viewflow.ViewFlow;
import com.lorvalix.taocheapp.widget.viewpager.autoscroll.AdItem;
import com.lorvalix.taocheapp.widget.viewpager.autoscroll.AdViewPagerLayout;
import com.lorvalix.taocheapp.widget.viewpager.autoscroll.DailyRecommendAdItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides onClick with a call to super.onClick first, and listens to the custom scroll view
 * through onScrollChanged.
 */
public class FragmentBuyCar extends BaseFragment implements CarSrollView.ScrollListener {

    /**
     * The header refresh reloads both the home page and the daily recommendations. The spinner is
     * stopped from both the success and the failure path of the home-page callback.
     */
    private PullToRefreshLinearLayout mPtrBuyCar;//下拉刷新
    private CarSrollView mScrollView;//滚动视图

    /**
     * Holds one dot image per slide ad, rebuilt by addSlideTipImage each time the ad list is
     * replaced.
     */
    private LinearLayout mLinLayCircle;
    /**
     * The "guess you like" section is shown only when the favorites response has at least eight
     * cars, and hidden otherwise.
     */
    private LinearLayout mLinLayAsULike;
    /**
     * The footprint strip is made visible for one to five footprints and hidden when there are
     * more than five.
     */
    private HorizontalScrollView mLinLayFooterPrint;
    /**
     * A HorizontalScrollView can host only one direct child, so addLableView clears it before
     * adding the newly built row of labels.
     */
    private HorizontalScrollView mHorizontalScrollTopItem;
    /**
     * Receives one text chip per recommended series from addAllSeeView, which removes the old
     * chips first.
     */
    private LinearLayout mLinLayAllSee;

    /**
     * Five fixed slots that show the stored footprints in list order: slot 1 shows item 0, slot 2
     * shows item 1, and so on.
     */
    private TextView mTvFootPrint1, mTvFootPrint2, mTvFootPrint3, mTvFootPrint4, mTvFootPrint5;
    private TextView mTvCarCount;

    private Button mbtnAllCar, mBtnMoreLike;
    private LinearLayout mLinLaySeeAllCar, mLinLayEnsureCar, mLinLayRenzhengCar, mLinLayHelpBuy, mLinLayCitySuv;
    private LinearLayout mLinLayPracticeCar, mLinLayBatteryCar, mLinLayTrade;
    /**
     * The brand and price grids show the home-page lists. The two like-car grids each take four of
     * the eight favorite cars.
     */
    private ExpandableHeightGridView mGvHotBrand, mGvHotPrice, mGvLikeCar1, mGvLikeCar2;

    /**
     * The side buffer is set to the ad count, and the auto-flow timer runs only when there are two
     * or more ads.
     */
    private ViewFlow mViewFlowSlide; // 图片广告
    private RelativeLayout mRlBuyCarSlideIndi;//指示器
    private FrameLayout frLaySlide;

    /**
     * Adapters are created once in initData; later data arrives through changeList rather than new
     * adapters, except for the slide ad adapter, which is rebuilt per response.
     */
    public HomeBrandAdapter adapterBrand;
    public HomePriceAdapter adapterPrice;
    public HomeSlideAdAdapter adapterSlideAd;
    public HomeAsLikeCarAdapter adapterAsLikeCar1;
    public HomeAsLikeCarAdapter adapterAsLikeCar2;
    /**
     * Shared, mutable filter passed to the list screens. onResume calls clean() on it, and click
     * handlers set fields on it before it is serialized into a bundle. A footprint click replaces
     * the reference with the footprint object itself.
     */
    private BuyCarCommonParamsModel buyCarParamsModel;

    /**
     * Wrapper for the daily recommendation pager. It is hidden when the response is unsuccessful,
     * null or has no items.
     */
    private LinearLayout vLayoutDailyRecommend;
    private AdViewPagerLayout vLayoutDailyRecommendPager;

    /**
     * The first-time guide tip is anchored to footprint slot 1. Touching the ripple view hides the
     * tip.
     */
    private NewUserGuideTipView vNewUserGuideTipView;
    private RippleView vRippleView;


    /**
     * Public constant, not referenced elsewhere in this class.
     */
    public final static int SCREEN_CONDITION_FLAG = 1;
    /**
     * Bundle and intent key under which every list-opening path stores the filter model.
     */
    public final static String SCREEN_CONDITION = "screen_condition";
    /**
     * Extra set to true only when the "see all cars" entry opens the filter screen.
     */
    public final static String KEY_IS_FROM_FRAGMENT_BUY_CAR = "is_from_fragment_buy_car";

    //顶部搜索
    private String searchCar = "";

    /**
     * These lists are replaced by reference when data arrives. Click handlers index into listBrand
     * and listPrice by grid position, so they must always be the same lists the adapters were last
     * given.
     */
    public List<HomeBrandModel> listBrand = new ArrayList<HomeBrandModel>();
    public List<HomeBrandModel> listPrice = new ArrayList<HomeBrandModel>();
    public List<SenseArticleModel> listSlideAd = new ArrayList<SenseArticleModel>();
    public List<CarListModel> listLikeCar1 = new ArrayList<CarListModel>();
    public List<CarListModel> listLikeCar2 = new ArrayList<CarListModel>();
    /**
     * Stays empty until a home-page response sets it. The help-buy entry opens a web page with
     * whatever value it holds at that time.
     */
    private String mLoanUrl = "";    //贷款链接
    /**
     * Display name of the chosen city, or null when none is chosen; onResume then shows the fixed
     * fallback label.
     */
    private String choiceCity;

    /**
     * Sized to tipViewNum by addSlideTipImage. It is null until the first slide list is set, and
     * onSwitched returns early in that case.
     */
    private ImageView[] tagImageViews;//滚动tip
    private int tipViewNum = 0;//tip视图数量
    /**
     * addSlideTipImage highlights the dot whose index equals this value when the dots are rebuilt.
     */
    private int curTip = 0;//当前滚动视图

    /**
     * Public constant, not referenced elsewhere in this class.
     */
    public static final String BROAST_NAME = "tip_wifi";

    /**
     * Tag name handed to the base fragment.
     */
    @Override
    protected String getTagName() {
        return "indexpage";
    }

    /**
     * Because mView is kept on the fragment, the init chain runs only the first time. Order
     * matters: the title and search bar come first, views are looked up before initData uses them,
     * and initData creates buyCarParamsModel before onResume calls clean() on it. removeParentView
     * runs on every call, including the first, before the cached view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_buy_car, container, false);
            initTitleUi();
            addCenterSearch();
            initUi();
            initData();
            initListener();
        }
        removeParentView();
        return mView;
    }

    /**
     * Runs after onCreateView each time the fragment becomes active. The footprint strip is
     * refreshed from storage first, and the filter model is reset so conditions set by an earlier
     * tap do not leak into the next search. The daily recommendations are not requested here, only
     * at init, on pull-to-refresh and after a city change.
     */
    @Override
    public void onResume() {
        super.onResume();
        setFooterPrint();
        buyCarParamsModel.clean();
        //未选择城市时默认显示 "全国"
        choiceCity = CityManager.getDisplayCityName();
        addLeftText(choiceCity == null ? "全国" : choiceCity);
        refreshHomeData();
    }

    /**
     * Looks up every view from the inflated layout; it must run before initData and initListener,
     * which use these fields.
     */
    private void initUi() {
        mPtrBuyCar = (PullToRefreshLinearLayout) mView.findViewById(R.id.ptr_buy_car);

        mTvFootPrint1 = (TextView) mView.findViewById(R.id.tv_foot_print_1);
        mTvFootPrint2 = (TextView) mView.findViewById(R.id.tv_foot_print_2);
        mTvFootPrint3 = (TextView) mView.findViewById(R.id.tv_foot_print_3);
        mTvFootPrint4 = (TextView) mView.findViewById(R.id.tv_foot_print_4);
        mTvFootPrint5 = (TextView) mView.findViewById(R.id.tv_foot_print_5);

        mTvCarCount = (TextView) mView.findViewById(R.id.tv_car_count);
        mbtnAllCar = (Button) mView.findViewById(R.id.btn_all_car);
        mBtnMoreLike = (Button) mView.findViewById(R.id.btn_more_like);

        mLinLaySeeAllCar = (LinearLayout) mView.findViewById(R.id.lin_lay_see_all_car);
        mLinLayEnsureCar = (LinearLayout) mView.findViewById(R.id.lin_lay_ensure_car);
        mLinLayRenzhengCar = (LinearLayout) mView.findViewById(R.id.lin_lay_renzheng_car);
        mLinLayHelpBuy = (LinearLayout) mView.findViewById(R.id.lin_lay_help_buy);
        mLinLayCitySuv = (LinearLayout) mView.findViewById(R.id.lin_lay_city_suv);
        mLinLayPracticeCar = (LinearLayout) mView.findViewById(R.id.lin_lay_practice_car);
        mLinLayBatteryCar = (LinearLayout) mView.findViewById(R.id.lin_lay_battery_car);
        mLinLayTrade = (LinearLayout) mView.findViewById(R.id.lin_lay_trade);

        mLinLayAsULike = (LinearLayout) mView.findViewById(R.id.lin_lay_as_u_like);
        mLinLayAllSee = (LinearLayout) mView.findViewById(R.id.lin_lay_all_see);
        mLinLayFooterPrint = (HorizontalScrollView) mView.findViewById(R.id.lin_lay_footer_print);
        mHorizontalScrollTopItem = (HorizontalScrollView) mView.findViewById(R.id.horizontal_scroll_top_item);

        mGvHotBrand = (ExpandableHeightGridView) mView.findViewById(R.id.gv_hot_brand);
        mGvHotPrice = (ExpandableHeightGridView) mView.findViewById(R.id.gv_hot_price);
        mGvLikeCar1 = (ExpandableHeightGridView) mView.findViewById(R.id.gv_like_car_1);
        mGvLikeCar2 = (ExpandableHeightGridView) mView.findViewById(R.id.gv_like_car_2);

        mViewFlowSlide = (ViewFlow) mView.findViewById(R.id.vf_buy_car_slide);
        frLaySlide = (FrameLayout) mView.findViewById(R.id.frlay_slide);
        mRlBuyCarSlideIndi = (RelativeLayout) mView.findViewById(R.id.rl_buy_car_slide_indi);//指示器
        mScrollView = (CarSrollView) mView.findViewById(R.id.scrollview);//ScrollView

        mLinLayCircle = (LinearLayout) mView.findViewById(R.id.lin_lay_buy_circle); //指示器

        //        每日推荐
        vLayoutDailyRecommendPager = (AdViewPagerLayout) mView.findViewById(R.id.layout_daily_recommend_pager);
        // The daily pager shows its own indicator, using the selector drawable set on the next
        // line.
        vLayoutDailyRecommendPager.setShowIndicator(true);
        vLayoutDailyRecommendPager.setIndicatorRes(R.drawable.bg_daily_recommend_indicator_selector);
        vLayoutDailyRecommend = (LinearLayout) mView.findViewById(R.id.layout_daily_recommend);
        vNewUserGuideTipView = (NewUserGuideTipView) mView.findViewById(R.id.tip_new_user_guide_view);
        vRippleView = (RippleView) mView.findViewById(R.id.view_ripple);
        //        设置新手引导提示
        vNewUserGuideTipView.setMessage(getString(R.string.message_click_check_history_print));
        // Shifts the guide tip 50 units up. The tip is also given the ripple view, so showDropDown
        // and the ripple animation can run together in setFooterPrint.
        vNewUserGuideTipView.setOffsetY(-50);
        vNewUserGuideTipView.setRippleView(vRippleView);

        // Registers this fragment as the scroll listener, so onScrollChanged is called on scroll.
        mScrollView.setScrollListener(FragmentBuyCar.this);
    }

    /**
     * Creates the shared filter model and the adapters, then fills the page from local sources so
     * something shows before the network answers.
     */
    private void initData() {
        buyCarParamsModel = new BuyCarCommonParamsModel();
        adapterBrand = new HomeBrandAdapter(getActivity(), listBrand);
        adapterPrice = new HomePriceAdapter(getActivity(), listPrice);
        adapterAsLikeCar1 = new HomeAsLikeCarAdapter(getActivity(), listLikeCar1, 0);
        adapterAsLikeCar2 = new HomeAsLikeCarAdapter(getActivity(), listLikeCar2, 1);

        //品牌加adapter
        mGvHotBrand.setAdapter(adapterBrand);
        mGvHotPrice.setAdapter(adapterPrice);
        mGvLikeCar1.setAdapter(adapterAsLikeCar1);
        mGvLikeCar2.setAdapter(adapterAsLikeCar2);
        // The slide view gets a touch listener built around the pull-to-refresh layout.
        mViewFlowSlide.setOnTouchListener(new ParentInterceptTouchListener(mPtrBuyCar));//广告
        ViewGroup.LayoutParams lp = frLaySlide.getLayoutParams();
        // The slide frame height is 31% of the screen width, cast down to an int. For example, a
        // 1080 px wide screen gives 1080 × 0.31 = 334.8, so 334 px.
        lp.height = (int) (DensityUtil2.getScreenWidth(mContext) * 0.31f);
        frLaySlide.setLayoutParams(lp);

        //立即显示缓存 如果有缓存，接口未及时返回是，显示本地缓存数据，如果接口及时返回，接口数据直接覆盖缓存数据
        List<PageLabelListModel> listPageLabels = PageLabelManager.getInstance().getPageLabels();
        if (listPageLabels.size() > 0) {
            addLableView(listPageLabels);

        } else {//显示本地assert
            // With an empty cache, the labels come from bundled asset data. A load error is only
            // printed, which leaves the label strip empty.
            try {
                addLableView(AssetDataLoader.loadPageLabels(getActivity()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        // Pre-fills the brand and price grids from bundled home-page data. Any exception is
        // swallowed, and the grids then stay empty until the network responds.
        try {
            GetHomePageModel homePageModel = AssetDataLoader.loadHomePage();
            setBrandData(homePageModel);
            setPriceData(homePageModel);
        } catch (Exception ex) {

        }
        // Daily recommendations are requested once at creation. onResume does not repeat this
        // request.
        refreshDailyRecommendData();
    }

    /**
     * The fixed entry buttons route to onClick. The grids, slide view and ripple view get their
     * own anonymous listeners.
     */
    private void initListener() {
        mLinLayTrade.setOnClickListener(this);
        mbtnAllCar.setOnClickListener(this);
        mBtnMoreLike.setOnClickListener(this);
        mLinLaySeeAllCar.setOnClickListener(this);
        mLinLayEnsureCar.setOnClickListener(this);
        mLinLayRenzhengCar.setOnClickListener(this);
        mLinLayHelpBuy.setOnClickListener(this);
        mLinLayCitySuv.setOnClickListener(this);
        mLinLayPracticeCar.setOnClickListener(this);
        mLinLayBatteryCar.setOnClickListener(this);

        //刷新监听
        mPtrBuyCar.setOnHeaderRefreshListener(new PullToRefreshLinearLayout.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshLinearLayout view) {
                refreshHomeData();
                refreshDailyRecommendData();
            }
        });

        //品牌
        mGvHotBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!CommonUtil.isNullOrEmpty(listBrand.get(position).getMainBrandId())) {
                    MobclickAgent.onEvent(getActivity(), "home_brands");
                    EventBuilder.trackIndexedEvent(TrackKeys.indexpageQuerySearchBrand, position);
                    //mainBrandId取整数
                    int brandId = Integer.parseInt(listBrand.get(position).getMainBrandId());
                    buyCarParamsModel.setBid(brandId);
                    buyCarParamsModel.setBrandName(listBrand.get(position).getText());
                    buyCarParamsModel.setBrandPic(listBrand.get(position).getImage());
                    // Clearing the series name and setting sid to 0 drops any series chosen
                    // earlier, so the list opens filtered by this brand alone.
                    buyCarParamsModel.setSerialsName(null);
                    buyCarParamsModel.setSid(0);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(SCREEN_CONDITION, buyCarParamsModel);

                    // The guide extras go into the bundle only while the new-user flag is set. The
                    // flag is cleared right away, so only the first brand tap carries them.
                    if (AppPreferences.isNewUserGuideTip()) {
                        bundle.putInt("new_user_type", 3);
                        bundle.putBoolean("is_show_new_user_guide", true);
                        bundle.putString("new_user_message", "可继续选择车型");
                        AppPreferences.setNewUserGuideTip(false);
                    }

                    startIntent(CarListAllActivity.class, bundle);
                }
            }
        });
        //价格排行
        mGvHotPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(getActivity(), "home_prices");
                EventBuilder.trackIndexedEvent(TrackKeys.indexpageQuerySearchPrice, position);
                int mLowPrice = CommonUtil.isNullOrEmpty(listPrice.get(position).getLowPrice()) ? 0 :
                        Integer.parseInt(listPrice.get(position).getLowPrice());
                int mHighPrice = CommonUtil.isNullOrEmpty(listPrice.get(position).getHighPrice()) ? 0 :
                        Integer.parseInt(listPrice.get(position).getHighPrice());

                buyCarParamsModel.setPriceId(-1);
                buyCarParamsModel.setLpPrice(mLowPrice);
                buyCarParamsModel.setHpPrice(mHighPrice);
                Bundle bundle = new Bundle();
                bundle.putSerializable(SCREEN_CONDITION, buyCarParamsModel);
                startIntent(CarListAllActivity.class, bundle);
            }
        });

        // Highlights the dot for the current ad. The position is taken modulo tipViewNum, so with
        // 3 ads, position 7 lights dot 1 and dims dots 0 and 2.
        mViewFlowSlide.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
            @Override
            public void onSwitched(View viewFrom, int position) {
                if (tagImageViews == null) {
                    return;
                }
                for (int i = 0; i < tagImageViews.length; i++) {
                    if (i == (position % tipViewNum)) {
                        tagImageViews[i]
                                .setBackgroundResource(R.drawable.circle_dian_style);
                    }else{
                        tagImageViews[i]
                                .setBackgroundResource(R.drawable.circle_dian_translucent_style);
                    }
                }
            }
        });
        // Any touch on the ripple view hides the guide tip. Returning false leaves the event
        // unconsumed, so it is still delivered as usual.
        vRippleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                vNewUserGuideTipView.setVisibility(View.GONE);
                return false;
            }
        });

    }

    /**
     * Sends the city id, or the province id when the city id is "0". For example, city "0" and
     * province "2" send "2". Favorites ask for page 1 with 8 items, which matches the eight cars
     * reqFavoriteCar needs to show the section.
     */
    private void refreshHomeData() {
        String id = CityManager.getBuyCarCityId().equals("0") ? CityManager.getBuyCarProvinceId() : CityManager.getBuyCarCityId();
        CarApiClient.getInstance().getHomePage(id, reqHomePage);
        CarApiClient.getInstance().getFavoriteCarList(1, 8, CityManager.getBuyCarCityId(), CityManager.getBuyCarProvinceId(), CityManager.getBuyCarRegionId(), reqFavoriteCar);

    }

    /**
     * 刷新每日推荐数据
     */
    private void refreshDailyRecommendData() {
        // The province, city and region ids are read fresh on each call, so a city change is
        // picked up by the next refresh.
        CarApiClient.getInstance().getDailyRecommend(CityManager.getBuyCarProvinceId(), CityManager.getBuyCarCityId(), CityManager.getBuyCarRegionId(), reqDailyRecommend);
    }

    /**
     * Each case logs two analytics events, then navigates. Most cases write one condition into the
     * shared filter model and open the car list with it.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lin_lay_see_all_car:// 查看全部车源
                MobclickAgent.onEvent(getActivity(), "home_filter");
                EventBuilder.trackEvent("indexpage_moresearch");
                // The filter screen gets a new, empty filter model and an empty keyword rather
                // than the shared model.
                Intent lintent = new Intent(getActivity(), ScreenCarAcitvity.class);
                lintent.putExtra("keyword", "");
                lintent.putExtra(SCREEN_CONDITION, new BuyCarCommonParamsModel());
                lintent.putExtra(KEY_IS_FROM_FRAGMENT_BUY_CAR, true);
                startActivity(lintent);
                break;
            case R.id.btn_all_car:// 获得全部车源
                MobclickAgent.onEvent(getActivity(), "home_carlist2");
                EventBuilder.trackEvent("indexpage_getallcar");
                Bundle bundleallCar = new Bundle();
                // Passes the shared model as it stands, with whatever fields earlier taps have set
                // since the last clean() in onResume.
                bundleallCar.putSerializable(SCREEN_CONDITION, buyCarParamsModel);
                startIntent(CarListAllActivity.class, bundleallCar);
                break;
            case R.id.lin_lay_help_buy: //帮您买车
                MobclickAgent.onEvent(getActivity(), "home_service1");
                EventBuilder.trackEvent("indexpage_loan");
                Bundle bundleHelpbuy = new Bundle();
                // mLoanUrl stays an empty string until a home-page response has set it.
                bundleHelpbuy.putString("web_url", mLoanUrl);
                startIntent(CommonWebActivity.class, bundleHelpbuy);
                break;
            case R.id.lin_lay_ensure_car: //保障车
                MobclickAgent.onEvent(getActivity(), "home_service2");
                EventBuilder.trackEvent("indexpage_baozhang");
                // Sets nflag to 1 on the shared model before opening the list.
                buyCarParamsModel.setNflag(1);
                Bundle bundleEnsureCar = new Bundle();
                bundleEnsureCar.putSerializable(SCREEN_CONDITION, buyCarParamsModel);
                startIntent(CarListAllActivity.class, bundleEnsureCar);
                break;

            case R.id.lin_lay_renzheng_car: //认证车
                MobclickAgent.onEvent(getActivity(), "home_service3");
                EventBuilder.trackEvent("indexpage_branding");
                // Same flow as above, with nflag set to 2.
                buyCarParamsModel.setNflag(2);
                Bundle bundleRenzhengCar = new Bundle();
                bundleRenzhengCar.putSerializable(SCREEN_CONDITION, buyCarParamsModel);
                startIntent(CarListAllActivity.class, bundleRenzhengCar);
                break;


            case R.id.lin_lay_city_suv: //SUV
                MobclickAgent.onEvent(getActivity(), "home_subject1");
                EventBuilder.trackEvent("indexpage_suv");
                // Sets car level id 8 on the shared model.
                buyCarParamsModel.setCarLevelId(8);
                Bundle bundleSuv = new Bundle();
                bundleSuv.putSerializable(SCREEN_CONDITION, buyCarParamsModel);
                startIntent(CarListAllActivity.class, bundleSuv);
                break;

            case R.id.lin_lay_practice_car: //试驾他车
                MobclickAgent.onEvent(getActivity(), "home_subject2");
                EventBuilder.trackEvent("indexpage_trytheircar");
                // Sets two conditions at once: price id 2 and age id 4.
                buyCarParamsModel.setPriceId(2);
                buyCarParamsModel.setAgeId(4);
                Bundle bundlePractice = new Bundle();
                bundlePractice.putSerializable(SCREEN_CONDITION, buyCarParamsModel);
                startIntent(CarListAllActivity.class, bundlePractice);
                break;

            case R.id.lin_lay_battery_car: //新能源车
                MobclickAgent.onEvent(getActivity(), "home_subject3");
                EventBuilder.trackEvent("indexpage_ev");
                // Sets fuel id 4 on the shared model.
                buyCarParamsModel.setFuelId(4);
                Bundle bundleFueCar = new Bundle();
                bundleFueCar.putSerializable(SCREEN_CONDITION, buyCarParamsModel);
                startIntent(CarListAllActivity.class, bundleFueCar);
                break;

            case R.id.lin_lay_trade:
                MobclickAgent.onEvent(getActivity(), "home_subject4");
                EventBuilder.trackEvent("indexpage_soldout");
                // Opens the activity without extras.
                startIntent(TransactionsTradeActivity.class);
                break;

            case R.id.btn_more_like://更多推荐点击
                MobclickAgent.onEvent(getActivity(), "home_recommend_more");
                // The recommendation screen is started through its own static helper with the
                // argument 1.
                PushRecommentActivity.startIntent(getActivity(), 1);
                EventBuilder.trackEvent("indexpage_indexrecommend_more");
                break;

        }
    }

    /**
     * Starts the given activity from the host activity without extras.
     */
    public void startIntent(@Nullable Class<?> cls) {
        Intent lintent = new Intent(getActivity(), cls);
        getActivity().startActivity(lintent);
    }

    /**
     * Copies every entry of the bundle into the intent's extras before starting the activity.
     */
    public void startIntent(Class<?> cls, Bundle bundle) {
        Intent lintent = new Intent(getActivity(), cls);
        lintent.putExtras(bundle);
        getActivity().startActivity(lintent);
    }

    /**
     * 头部左边店按钮
     */
    @Override
    protected void onLeftTvClick() {
        super.onLeftTvClick();
        MobclickAgent.onEvent(getActivity(), "home_location");
        Intent intent = new Intent(getActivity(), CitySelectedActvity.class);
        intent.putExtra("unlimited", true);
        try {
            intent.putExtra("selected_pro_selected", Integer.parseInt(CityManager.getBuyCarProvinceId()));
            intent.putExtra("selected_city_selected", Integer.parseInt(CityManager.getBuyCarCityId()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        getActivity().startActivityForResult(intent, 1);

    }

    /**
     * 头部搜索点击
     */
    @Override
    protected void onCenterSearchClick() {
        super.onCenterSearchClick();
        MobclickAgent.onEvent(getActivity(), "home_search");
        Bundle bundle = new Bundle();
        bundle.putString("key_word_buy", searchCar);
        startIntent(SearchCarActivity.class, bundle);

    }

    @Override
    protected void onCenterSpeechBtnClick() {
        super.onCenterSpeechBtnClick();
        MobclickAgent.onEvent(getActivity(), "home_voice");
        startIntent(SpeechSearchCarActivity.class);
    }

    /**
     * 刷新完成
     */
    public void pullToRefreshCompleted() {
        mPtrBuyCar.doHeadRefreshCompleted();
    }

    /**
     * Shows the refresh header programmatically and reloads both sources. onActivityResult uses it
     * after a city change.
     */
    public void pullToRefreshing() {
        mPtrBuyCar.doHeadRefreshing();
        refreshHomeData();
        refreshDailyRecommendData();
    }


    /**
     * Shows the pager only when the request succeeded and returned at least one item. Each item is
     * wrapped in a DailyRecommendAdItem and the list is handed to the pager. Every other success
     * case hides the section. A failure changes nothing, so the section keeps its previous state.
     */
    VolleyReqTask.ReqCallBack<GetDailyRecommendModel> reqDailyRecommend = new VolleyReqTask.ReqCallBack<GetDailyRecommendModel>() {
        @Override
        public void onSuccess(GetDailyRecommendModel result) {
            if (result != null && result.isSuccess() && result.getData().getItemList() != null && result.getData().getItemList().size() > 0) {
                List<AdItem> adItems = new ArrayList<>();
                List<GetDailyRecommendModel.Item> items = result.getData().getItemList();
                for (int i = 0; i < items.size(); i++) {
                    adItems.add(new DailyRecommendAdItem(items.get(i)));
                }
                if (items.size() == 0) {
                    vLayoutDailyRecommend.setVisibility(View.GONE);
                } else {
                    vLayoutDailyRecommendPager.notifyAdapter(adItems);
                    vLayoutDailyRecommend.setVisibility(View.VISIBLE);
                }

            } else {
                vLayoutDailyRecommend.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(GetDailyRecommendModel result) {

        }
    };

    /**
     * Completes the refresh first, so the spinner stops even when the result is null. A non-null
     * result updates the search hint, the grids, the labels (and their cache), the slide ads, the
     * activity flag, the car count and the loan URL.
     */
    VolleyReqTask.ReqCallBack<GetHomePageModel> reqHomePage = new VolleyReqTask.ReqCallBack<GetHomePageModel>() {
        @Override
        public void onSuccess(GetHomePageModel result) {
            pullToRefreshCompleted();
            if (result != null) {
                addCenterSearchText(result.getData().getSearchKey().getText());
                setBrandData(result);
                setPriceData(result);
                setPageLableData(result);
                setSlideAdData(result);
                setCarFestivalData(result);
                mTvCarCount.setText(result.getData().getCarCount());
                mLoanUrl = result.getData().getLoanCalcUrl();

                // The floating ad is shown only when the flag is exactly "1" and the host is a
                // HomeActivity. Any other host skips it.
                if ("1".equals(result.getData().getIsShowFloatingAds()) &&
                        getActivity() instanceof HomeActivity) {
                    HomeActivity activity = (HomeActivity) getActivity();
                    activity.showAdvFloatingLayer(result.getData().getFloatingAdsId(),
                            result.getData().getFloatingAdsImage(),
                            result.getData().getFloatingAdsUrl());
                }
            }
        }

        @Override
        public void onFailure(GetHomePageModel result) {
            pullToRefreshCompleted();
            ToastUtil.showShortToast(result.getMsg());
        }
    };

    /**
     * 猜你喜欢接口
     */
    VolleyReqTask.ReqCallBack<GetFavoriteCarListModel> reqFavoriteCar = new VolleyReqTask.ReqCallBack<GetFavoriteCarListModel>() {
        @Override
        public void onSuccess(GetFavoriteCarListModel result) {

            if (result != null) {

                if (result.getData().getItems().size() >= 8) {
                    mLinLayAsULike.setVisibility(View.VISIBLE);

                    List<CarListModel> carListModel = result.getData().getItems();
                    CarListManager.getInstance().saveNewCarLists(carListModel);

                    // subList returns views of the response list, not copies. The like-car fields
                    // now point at these views.
                    listLikeCar1 = carListModel.subList(0, 4);
                    listLikeCar2 = carListModel.subList(4, 8);
                    adapterAsLikeCar1.changeList(listLikeCar1);
                    adapterAsLikeCar2.changeList(listLikeCar2);
                    addAllSeeView(result);
                } else {
                    mLinLayAsULike.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFailure(GetFavoriteCarListModel result) {

        }
    };

    /**
     * 车活动数据
     *
     * @param result
     */
    public void setCarFestivalData(GetHomePageModel result) {
        if (!CommonUtil.isNullOrEmpty(result.getData().getIsActivity())) {
            AppPreferences.setCar66Festival(Integer.parseInt(result.getData().getIsActivity()));
        }
    }

    /**
     * 热门品牌
     *
     * @param result
     */
    public void setBrandData(GetHomePageModel result) {
        listBrand = result.getData().getHomeBrandList();
        adapterBrand.changeList(listBrand);
    }

    /**
     * 价格排行
     *
     * @param result
     */
    public void setPriceData(GetHomePageModel result) {
        listPrice = result.getData().getHomePriceList();
        adapterPrice.changeList(listPrice);
    }

    /**
     * 广告界面
     *
     * @param result
     */
    public void setSlideAdData(GetHomePageModel result) {
        listSlideAd = result.getData().getSlideList();
        if (listSlideAd == null) {
            listSlideAd = new ArrayList<SenseArticleModel>();
        }
        adapterSlideAd = new HomeSlideAdAdapter(getActivity(), listSlideAd);
        mViewFlowSlide.setmSideBuffer(listSlideAd.size());
        mViewFlowSlide.setAdapter(adapterSlideAd);
        mViewFlowSlide.stopAutoFlowTimer();
        mViewFlowSlide.setTimeSpan(5000L);
        if (listSlideAd == null || listSlideAd.size() == 0) {
            frLaySlide.setVisibility(View.GONE);
        } else {
            frLaySlide.setVisibility(View.VISIBLE);
            if (listSlideAd.size() == 1) {
                mRlBuyCarSlideIndi.setVisibility(View.GONE);
            } else {
                mRlBuyCarSlideIndi.setVisibility(View.VISIBLE);
                mViewFlowSlide.startAutoFlowTimer();
            }
        }
        tipViewNum = listSlideAd.size();//改变广告数量
        addSlideTipImage();
    }

    /**
     * 添加滚动tip
     */
    private void addSlideTipImage() {
        mLinLayCircle.removeAllViews();
        //滚动图片右下指示器视图
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParams.setMargins(20, 0, 0, 0);
        tagImageViews = new ImageView[tipViewNum];
        for (int i = 0; i < tagImageViews.length; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(mParams);
            tagImageViews[i] = imageView;
            if (i == curTip) {
                imageView.setBackgroundResource(R.drawable.circle_dian_style);
            } else {
                imageView.setBackgroundResource(R.drawable.circle_dian_translucent_style);
            }
            mLinLayCircle.addView(imageView);
        }

    }

    /**
     * 页面标签
     *
     * @param result
     */
    public void setPageLableData(GetHomePageModel result) {

        List<PageLabelListModel> listPageLabels = result.getData().getPageLabelList();

        addLableView(listPageLabels);

//        更新本地缓存，下次进入时先显示缓存数据
        PageLabelManager.getInstance().clearPageLabels();
        PageLabelManager.getInstance().savePageLabels(listPageLabels);
    }

    /**
     * 添加大家都在看的车系标签
     *
     * @param result
     */
    public void addAllSeeView(GetFavoriteCarListModel result) {
        mLinLayAllSee.removeAllViews();
        List<GetFavoriteCarListModel.Recommend> listModel = result.getData().getRecommends();
        int color = getActivity().getResources().getColor(R.color.gray_txt);
        for (int i = 0; i < listModel.size(); i++) {
            GetFavoriteCarListModel.Recommend recommend = listModel.get(i);
            TextView tvLabel = new TextView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(DensityUtil2.dpToPx(mContext, 10), 0, 0, 0);
            tvLabel.setGravity(Gravity.CENTER);
            tvLabel.setLayoutParams(params);
            tvLabel.setBackgroundResource(R.drawable.people_see_car_bg);
            tvLabel.setText(recommend.getBrandName());
            tvLabel.setTextColor(color);
            tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

            tvLabel.setOnClickListener(new RecommendSeriesClickListener(recommend));
            mLinLayAllSee.addView(tvLabel);
        }
    }

    /**
     * Fills the shared model with both brand and series from one recommend object, then opens the
     * car list. Both ids are converted with Integer.valueOf, so they must be integer strings.
     */
    class RecommendSeriesClickListener implements View.OnClickListener {
        GetFavoriteCarListModel.Recommend recommend;

        public RecommendSeriesClickListener(GetFavoriteCarListModel.Recommend recommend) {
            this.recommend = recommend;
        }

        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(getActivity(), "home_hotcarseries");
            EventBuilder.trackEventWithParts(TrackKeys.indexpageHotSerial, new String[]{recommend.getBrandId()});
            buyCarParamsModel.setBid(Integer.valueOf(recommend.getMainBrandId()));
            buyCarParamsModel.setBrandPic(recommend.getLogoImage());
            buyCarParamsModel.setBrandName(recommend.getMainBrandName());
            buyCarParamsModel.setSid(Integer.valueOf(recommend.getBrandId()));
            buyCarParamsModel.setSerialsName(recommend.getBrandName());
            Bundle bundle = new Bundle();
            bundle.putSerializable(SCREEN_CONDITION, buyCarParamsModel);
            startIntent(CarListAllActivity.class, bundle);
        }
    }

    /**
     * Reads the window position of the like section into a local array on each scroll. Nothing
     * else happens in this handler.
     */
    @Override
    public void onScrollChanged(CarSrollView scrollView, int l, int t, int oldl,
                                int oldt) {

        int[] location = new int[2];
        mLinLayAsULike.getLocationInWindow(location); // 获取在窗口内的坐标

    }

    //dp 转 px
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                this.getResources().getDisplayMetrics());
    }

    /**
     * Reads the stored footprints. For one to five entries, it shows the strip, fills that many
     * slots in order and gives each slot a click listener. A table type of 1 shows a built car
     * description; any other type shows the saved search text.
     */
    public void setFooterPrint() {
        List<FooterPrintParamsModel> listFootPrint = FooterPrintManager.getInstance().getFootprints();

        if (listFootPrint != null && listFootPrint.size() > 0) {
            // With one footprint, slot 1 is shown and slot 2 is hidden.
            if (listFootPrint.size() == 1) {
                mLinLayFooterPrint.setVisibility(View.VISIBLE);
                mTvFootPrint1.setVisibility(View.VISIBLE);
                FooterPrintParamsModel param1 = listFootPrint.get(0);
                if (param1.getTableType() == 1) {
                    mTvFootPrint1.setText(CommonUtils.buildCarDescription(param1));
                } else {
                    mTvFootPrint1.setText(param1.getSearchTxt());
                }
                mTvFootPrint1.setOnClickListener(new FootPrintClickListener(param1));
                mTvFootPrint2.setVisibility(View.GONE);
            } else if (listFootPrint.size() == 2) {
                mLinLayFooterPrint.setVisibility(View.VISIBLE);
                mTvFootPrint2.setVisibility(View.VISIBLE);
                FooterPrintParamsModel param1 = listFootPrint.get(0);
                FooterPrintParamsModel param2 = listFootPrint.get(1);
                mTvFootPrint1.setOnClickListener(new FootPrintClickListener(param1));
                mTvFootPrint2.setOnClickListener(new FootPrintClickListener(param2));
                if (param1.getTableType() == 1) {
                    mTvFootPrint1.setText(CommonUtils.buildCarDescription(param1));
                } else
                    mTvFootPrint1.setText(param1.getSearchTxt());
                if (param2.getTableType() == 1) {
                    mTvFootPrint2.setText(CommonUtils.buildCarDescription(param2));
                } else
                    mTvFootPrint2.setText(param2.getSearchTxt());
            } else if (listFootPrint.size() == 3) {
                mLinLayFooterPrint.setVisibility(View.VISIBLE);
                mTvFootPrint2.setVisibility(View.VISIBLE);
                mTvFootPrint3.setVisibility(View.VISIBLE);

                FooterPrintParamsModel param1 = listFootPrint.get(0);
                FooterPrintParamsModel param2 = listFootPrint.get(1);
                FooterPrintParamsModel param3 = listFootPrint.get(2);
                mTvFootPrint1.setOnClickListener(new FootPrintClickListener(param1));
                mTvFootPrint2.setOnClickListener(new FootPrintClickListener(param2));
                mTvFootPrint3.setOnClickListener(new FootPrintClickListener(param3));

                if (param1.getTableType() == 1) {
                    mTvFootPrint1.setText(CommonUtils.buildCarDescription(param1));
                } else
                    mTvFootPrint1.setText(param1.getSearchTxt());
                if (param2.getTableType() == 1) {
                    mTvFootPrint2.setText(CommonUtils.buildCarDescription(param2));
                } else
                    mTvFootPrint2.setText(param2.getSearchTxt());
                if (param3.getTableType() == 1) {
                    mTvFootPrint3.setText(CommonUtils.buildCarDescription(param3));
                } else
                    mTvFootPrint3.setText(param3.getSearchTxt());
            } else if (listFootPrint.size() == 4) {
                mLinLayFooterPrint.setVisibility(View.VISIBLE);
                mTvFootPrint2.setVisibility(View.VISIBLE);
                mTvFootPrint3.setVisibility(View.VISIBLE);
                mTvFootPrint4.setVisibility(View.VISIBLE);

                FooterPrintParamsModel param1 = listFootPrint.get(0);
                FooterPrintParamsModel param2 = listFootPrint.get(1);
                FooterPrintParamsModel param3 = listFootPrint.get(2);
                FooterPrintParamsModel param4 = listFootPrint.get(3);

                mTvFootPrint1.setOnClickListener(new FootPrintClickListener(param1));
                mTvFootPrint2.setOnClickListener(new FootPrintClickListener(param2));
                mTvFootPrint3.setOnClickListener(new FootPrintClickListener(param3));
                mTvFootPrint4.setOnClickListener(new FootPrintClickListener(param4));

                if (param1.getTableType() == 1) {
                    mTvFootPrint1.setText(CommonUtils.buildCarDescription(param1));
                } else
                    mTvFootPrint1.setText(param1.getSearchTxt());
                if (param2.getTableType() == 1) {
                    mTvFootPrint2.setText(CommonUtils.buildCarDescription(param2));
                } else
                    mTvFootPrint2.setText(param2.getSearchTxt());
                if (param3.getTableType() == 1) {
                    mTvFootPrint3.setText(CommonUtils.buildCarDescription(param3));
                } else
                    mTvFootPrint3.setText(param3.getSearchTxt());
                if (param4.getTableType() == 1) {
                    mTvFootPrint4.setText(CommonUtils.buildCarDescription(param4));
                } else
                    mTvFootPrint4.setText(param4.getSearchTxt());
            } else if (listFootPrint.size() == 5) {
                mLinLayFooterPrint.setVisibility(View.VISIBLE);
                mTvFootPrint2.setVisibility(View.VISIBLE);
                mTvFootPrint3.setVisibility(View.VISIBLE);
                mTvFootPrint4.setVisibility(View.VISIBLE);
                mTvFootPrint5.setVisibility(View.VISIBLE);

                FooterPrintParamsModel param1 = listFootPrint.get(0);
                FooterPrintParamsModel param2 = listFootPrint.get(1);
                FooterPrintParamsModel param3 = listFootPrint.get(2);
                FooterPrintParamsModel param4 = listFootPrint.get(3);
                FooterPrintParamsModel param5 = listFootPrint.get(4);

                mTvFootPrint1.setOnClickListener(new FootPrintClickListener(param1));
                mTvFootPrint2.setOnClickListener(new FootPrintClickListener(param2));
                mTvFootPrint3.setOnClickListener(new FootPrintClickListener(param3));
                mTvFootPrint4.setOnClickListener(new FootPrintClickListener(param4));
                mTvFootPrint5.setOnClickListener(new FootPrintClickListener(param5));

                if (param1.getTableType() == 1) {
                    mTvFootPrint1.setText(CommonUtils.buildCarDescription(param1));
                } else
                    mTvFootPrint1.setText(param1.getSearchTxt());
                if (param2.getTableType() == 1) {
                    mTvFootPrint2.setText(CommonUtils.buildCarDescription(param2));
                } else
                    mTvFootPrint2.setText(param2.getSearchTxt());
                if (param3.getTableType() == 1) {
                    mTvFootPrint3.setText(CommonUtils.buildCarDescription(param3));
                } else
                    mTvFootPrint3.setText(param3.getSearchTxt());
                if (param4.getTableType() == 1) {
                    mTvFootPrint4.setText(CommonUtils.buildCarDescription(param4));
                } else
                    mTvFootPrint4.setText(param4.getSearchTxt());
                if (param5.getTableType() == 1) {
                    mTvFootPrint5.setText(CommonUtils.buildCarDescription(param5));
                } else
                    mTvFootPrint5.setText(param5.getSearchTxt());
            } else {
                mLinLayFooterPrint.setVisibility(View.GONE);
            }
            // The guide tip and ripple are shown only once: when slot 1 has text and the
            // first-footprint flag is still set. The flag is cleared right after.
            if (!TextUtils.isEmpty(mTvFootPrint1.getText().toString().trim())) {
                //首次出现足迹时显示新手引导
                if (AppPreferences.isFooterPrintTip()) {
                    vNewUserGuideTipView.showDropDown(mTvFootPrint1, mViewFlowSlide);
                    vRippleView.startRippleAnimationForLocation(mTvFootPrint1);
                    AppPreferences.setFooterPrintTip(false);
                }
            }
        }
    }

    /**
     * 动态添加标签
     */
    private void addLableView(List<PageLabelListModel> listPageLabels) {
        int mWidth = DensityUtil2.dpToPx(mContext, 80);
//        HorizontalScrollView 自适应屏幕
        final int mScreenWidth = DensityUtil2.getScreenWidth(mContext);//屏幕宽度
        final int mItemMinWidth = DensityUtil2.dpToPx(mContext, 80) * 4;
        int mLinWidth = (int) (mWidth * (1));
        if (listPageLabels.size() > 0 && listPageLabels.size() < 4) {
            mLinWidth = mScreenWidth / listPageLabels.size();
        }
        if (listPageLabels.size() == 4 && mScreenWidth > mItemMinWidth) {
            mLinWidth = mScreenWidth / listPageLabels.size();
        }
        mHorizontalScrollTopItem.removeAllViews();
        // The row is 101 dp tall and centered. Each label column inside it stacks a 50 dp icon
        // above its text.
        LinearLayout.LayoutParams LinLayparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dpToPx(mContext, 101));
        LinearLayout LinLayItems = new LinearLayout(mContext);
        LinLayItems.setOrientation(LinearLayout.HORIZONTAL);
        LinLayparams.gravity = Gravity.CENTER;
        LinLayItems.setGravity(Gravity.CENTER);
        LinLayItems.setLayoutParams(LinLayparams);

        if (listPageLabels.size() > 0) {
            int index = 0;
            for (PageLabelListModel pageLabelModel : listPageLabels) {
                LinearLayout linLay = new LinearLayout(mContext);
                linLay.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams linLayparams = new LinearLayout.LayoutParams(mLinWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                linLayparams.gravity = Gravity.CENTER;
                linLay.setGravity(Gravity.CENTER);

                linLay.setLayoutParams(linLayparams);
                // With exactly two labels, the first gets 35 dp of left padding and the second 35
                // dp of right padding.
                if (listPageLabels.size() == 2 && index == 0) {
                    linLay.setPadding(DensityUtil2.dpToPx(mContext, 35), 0, 0, 0);
                }
                if (listPageLabels.size() == 2 && index == 1) {
                    linLay.setPadding(0, 0, DensityUtil2.dpToPx(mContext, 35), 0);
                }

                ImageView imgLabel = new ImageView(mContext);
                LinearLayout.LayoutParams paramImg = new LinearLayout.LayoutParams(DensityUtil2.dpToPx(mContext, 50), DensityUtil2.dpToPx(mContext, 50));
                paramImg.setMargins(0, 0, 0, 0);
                imgLabel.setLayoutParams(paramImg);

                linLay.addView(imgLabel);

                TextView tvLabel = new TextView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, DensityUtil2.dpToPx(mContext, 10), 0, 0);
                tvLabel.setGravity(Gravity.CENTER_HORIZONTAL);
                tvLabel.setLayoutParams(params);
                tvLabel.setText(pageLabelModel.getText());
                tvLabel.setTextColor(mContext.getResources().getColor(R.color.gray_txt));
                tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                linLay.addView(tvLabel);
                // The same default drawable is used for loading, failure and an empty URI.
                ImageLoader.getInstance().displayImage(pageLabelModel.getImageLarge(), imgLabel
                        , DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.buy_car_top_default, R.drawable.buy_car_top_default, R.drawable.buy_car_top_default).build()
                );

                linLay.setOnClickListener(new LabelClickListener(pageLabelModel.getUrl(), pageLabelModel.getText(), pageLabelModel.getSource()));

                // Inserting at index keeps the labels in list order.
                LinLayItems.addView(linLay, index);

                index++;
            }
        }

        mHorizontalScrollTopItem.addView(LinLayItems);
    }

    /**
     * The source value must parse as an integer. Source 1 opens collected cars, source 2 the
     * browse history, and source 3 the car list with the shared filter. Any other source opens the
     * label's URL in the web activity.
     */
    class LabelClickListener implements View.OnClickListener {
        //链接
        String url = "";
        String title = "";
        String source = "";

        public LabelClickListener(String url, String text, String source) {
            this.url = url;
            this.title = text;
            this.source = source;
        }

        @Override
        public void onClick(View v) {
            int mSource = Integer.parseInt(source);

            Bundle bundle = new Bundle();
            switch (mSource) {
                case 1:
                    MobclickAgent.onEvent(getActivity(), "home_carcollect");
                    EventBuilder.trackEventWithParts(TrackKeys.indexpageEntrance, new String[]{"home_carcollect"});
                    startIntent(CollectCarActivity.class);
                    break;
                case 2:
                    MobclickAgent.onEvent(getActivity(), "home_browsehistory");
                    EventBuilder.trackEventWithParts(TrackKeys.indexpageEntrance, new String[]{"home_browsehistory"});
                    startIntent(BrowseHistoryActivity.class);
                    break;
                case 3:
                    MobclickAgent.onEvent(mContext, "home_carlist");
                    EventBuilder.trackEventWithParts(TrackKeys.indexpageEntrance, new String[]{"home_carlist"});
                    /**跳转到CarListAllActivity*/
                    bundle.putSerializable(SCREEN_CONDITION, buyCarParamsModel);
                    startIntent(CarListAllActivity.class, bundle);
                    break;

                default:
                    // Only these two exact titles log extra analytics events. Either way,
                    // navigation then opens the URL.
                    if (title.equals("帮买二手车")) {
                        MobclickAgent.onEvent(getActivity(), "home_helpbuy");
                        EventBuilder.trackEventWithParts(TrackKeys.indexpageEntrance, new String[]{"home_helpbuy"});
                    }
                    if (title.equals("帮您卖车")) {
                        MobclickAgent.onEvent(getActivity(), "home_helpsell");
                        EventBuilder.trackEventWithParts(TrackKeys.indexpageEntrance, new String[]{"home_helpsell"});
                    }
                    bundle.putString("web_url", url);
                    startIntent(CommonWebActivity.class, bundle);
                    break;
            }

        }
    }

    /**
     * 足迹点击监听
     */
    class FootPrintClickListener implements View.OnClickListener {
        FooterPrintParamsModel footPrint;

        public FootPrintClickListener(FooterPrintParamsModel footPrint) {
            this.footPrint = footPrint;
        }

        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(getActivity(), "home_footprint");
            EventBuilder.trackEvent("indexpage_zuji");
            if (footPrint.getTableType() == 1) {
                buyCarParamsModel = footPrint;
                Bundle bundle = new Bundle();
                bundle.putSerializable(SCREEN_CONDITION, buyCarParamsModel);
                startIntent(CarListAllActivity.class, bundle);
            }
            if (footPrint.getTableType() == 2) {
                Bundle bundle = new Bundle();
                bundle.putString("key_word", footPrint.getSearchTxt());
                startIntent(SearchCarResultActivity.class, bundle);
            }
        }
    }

    /**
     * 返回选择城市
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == -1 && intent != null) {
            CitySelectedModel selectedModel = (CitySelectedModel)
                    intent.getSerializableExtra("CitySelectedModel");
            if (selectedModel != null) {
                TaocheApplicationLike.getInstance().setBuyCarCityMap(selectedModel.getRegionName(), selectedModel.getRegionId(), selectedModel.getCityName(), selectedModel.getCityId(), selectedModel.getProName(), selectedModel.getProId());
                addLeftText(TaocheApplicationLike.getInstance().getBuyCarCityOrProName());
                pullToRefreshing();
            }
        }
    }



}
