/*
 * Shows two short lists of other cars on a car detail screen: one requested by brand id and one by
 * price. The lists sit on the two pages of a ViewPager, and two tab buttons switch between them.
 * setData starts a chain of calls: the brand request runs first, its success callback starts the
 * price request, and the price success callback calls initData, so the pages are built only after
 * both requests succeed. On each page change the pager's height is set to the measured height of
 * that page's list, and an empty-state text appears when that height is zero. Tapping a row
 * reports analytics and opens that car's details.
 */
package com.lorvalix.taocheapp.fragment.cardetails;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.CarListModel;
import com.ralvadex.netlib.netModel.CarListByAnyParametersModel;
import com.ralvadex.netlib.netModel.GetCarListModel;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.cardetails.CarDetailsActivity;
import com.lorvalix.taocheapp.adpter.buy.CommonCarTypeAndPriceAdapter;
import com.lorvalix.taocheapp.common.TrackKeys;
import com.lorvalix.taocheapp.common.model.CarDetailModel;
import com.lorvalix.taocheapp.common.ui.CommonPriceCommonCarTypeResultActivity;
import com.lorvalix.taocheapp.db.article.CarListManager;
import com.lorvalix.taocheapp.fragment.BaseFragment;
import com.lorvalix.taocheapp.util.CityManager;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页同车系同价格车源
 *
 *
 */
public class FragmentCommonSerialsAndPrice extends BaseFragment {

    /**
     * 同车系
     */
    private static final int COMMON_SERIALS = 0;

    /**
     * 同价格
     */
    private static final int COMMON_PRICE = 1;

    // 用来放置ViewPager中的布局
    private List<View> mViewList = new ArrayList<View>();

    /**
     * Holds two pages: the brand list at index COMMON_SERIALS and the price list at index
     * COMMON_PRICE.
     */
    private ViewPager mPager;

    /**
     * Tab buttons; initButtonState gives the selected one the highlight colour and background.
     */
    private Button mSerialsRd;
    private Button mPriceRd;
    /**
     * Empty-state message, shown by hideTemNon when the current list measures zero height.
     */
    private TextView txtTemNon;
    protected LinearLayout btnSeeMoreSeemCar;

    private View mCommonPriceLayout;
    private View mCommonCarTypeLayout;
    private ListView mCommonPriceListView;
    private ListView mCommonCarTypeistView;
    private CarDetailModel mCarDetailModel;
    private CommonCarTypeAndPriceAdapter mCommonPriceListAdapter;
    private CommonCarTypeAndPriceAdapter mCommonCarTypeListAdapter;
    /**
     * Heights last measured in onPageSelected for each page, then copied into the pager's layout
     * height.
     */
    private int mSerialsheight;
    private int mPriceheight;
    private ViewPagerAdapter mViewPagerAdapter;

    /**
     * Both lists start empty and are replaced only by a non-null item list from a successful
     * response, so adapters never receive null.
     */
    private List<CarListModel> brandCarList = new ArrayList<CarListModel>();
    private List<CarListModel> priceCarList = new ArrayList<CarListModel>();
    private int mBrandId;
    private int mUcarId;
    private Float mPrice;

    /**
     * Stores the ids and price for the later requests and click handlers, then starts the chain
     * with the brand request; the price request follows from its callback.
     */
    public void setData(int id, int ucarid, float price) {
        mBrandId = id;
        mUcarId = ucarid;
        mPrice = price;
        reqBrandData(mBrandId, mUcarId);
    }

    /**
     * Last step of the chain: it stores the price results and builds the pages.
     */
    VolleyReqTask.ReqCallBack<GetCarListModel> reqPriceCarList = new VolleyReqTask.ReqCallBack<GetCarListModel>() {

        // On failure nothing is stored and initData is not reached, so the pager gets no adapter.
        @Override
        public void onFailure(GetCarListModel t) {
        }

        @Override
        public void onSuccess(GetCarListModel t) {
            if (null != t && t.getData() != null) {
                List<CarListModel> items = t.getData().getItems();
                if (null != items) {
                    priceCarList = items;
                }
            }
            // Runs even when the response or its items are null, so the brand list can still show
            // with an empty price page.
            initData();
        }
    };
    VolleyReqTask.ReqCallBack<GetCarListModel> reqBrandCarList = new VolleyReqTask.ReqCallBack<GetCarListModel>() {

        // On failure the price request is never sent, so neither list is shown.
        @Override
        public void onFailure(GetCarListModel t) {
        }

        @Override
        public void onSuccess(GetCarListModel t) {
            if (null != t && t.getData() != null) {
                List<CarListModel> items = t.getData().getItems();
                if (null != items) {
                    brandCarList = items;
                }
            }
            // The price request is sent only from here, after the brand list is stored. This
            // ordering makes initData see both lists.
            reqPriceData(mPrice, mUcarId);
        }

    };

    /**
     * Requests page 1 of up to 6 cars for the current buy-car city, filtered by price.
     */
    public void reqPriceData(float price, int ucarid) {
        CarListByAnyParametersModel carListByAnyParametersModel = new CarListByAnyParametersModel(CityManager.getBuyCarCityName(), CityManager
                 .getBuyCarCityId(),CityManager.getBuyCarProvinceId());
        carListByAnyParametersModel.setCustomOrderId(0);
        carListByAnyParametersModel.setPageSize(6);
        carListByAnyParametersModel.setPrice(price);
        // Excludes the car being viewed from the results.
        carListByAnyParametersModel.setExucarids(ucarid);
        carListByAnyParametersModel.setPageIndex(1);
        carListByAnyParametersModel.setReferrer(2);
        CarApiClient.getInstance().getCarListByParameters(carListByAnyParametersModel, CityManager.getBuyCarCityName(), CityManager.getBuyCarCityId(), CityManager.getBuyCarProvinceName(), CityManager.getBuyCarProvinceId(), CityManager.getBuyCarRegionId(), AppPreferences.getGuid(), reqPriceCarList);
    }

    /**
     * Same request shape as reqPriceData, but filtered by brand id and sent with referrer 3
     * instead of 2.
     */
    public void reqBrandData(int id, int ucarid) {
        CarListByAnyParametersModel carListByAnyParametersModel = new CarListByAnyParametersModel(CityManager.getBuyCarCityName(), CityManager
                 .getBuyCarCityId(),CityManager.getBuyCarProvinceId());
        carListByAnyParametersModel.setCustomOrderId(0);
        carListByAnyParametersModel.setPageSize(6);
        carListByAnyParametersModel.setBrandId(id);
        carListByAnyParametersModel.setExucarids(ucarid);
        carListByAnyParametersModel.setPageIndex(1);
        carListByAnyParametersModel.setReferrer(3);
        CarApiClient.getInstance().getCarListByParameters(carListByAnyParametersModel, CityManager.getBuyCarCityName(), CityManager.getBuyCarCityId(), CityManager.getBuyCarProvinceName(), CityManager.getBuyCarProvinceId(), CityManager.getBuyCarRegionId(), AppPreferences.getGuid(), reqBrandCarList);
    }

    @Override
    protected String getTagName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and wired only once. Later calls reuse the stored view, so
        // listeners and page views are not duplicated.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_car_detail_common_layout, container, false);
            initUi();
            initListener();
        }
        removeParentView();
        return mView;
    }

    private void initUi() {
        mPager = (ViewPager) mView.findViewById(R.id.car_detail_common_tabpager);
        mSerialsRd = (Button) mView.findViewById(R.id.car_detail_common_serials);
        mPriceRd = (Button) mView.findViewById(R.id.car_detail_common_price);
        txtTemNon = (TextView) mView.findViewById(R.id.txtTemNon);
        btnSeeMoreSeemCar = (LinearLayout) mView.findViewById(R.id.btnSeeMoreSeemCar);


        // Each page gets its own inflation of the same list layout, so the two ListViews are
        // separate views that share one child id.
        mCommonPriceLayout = LayoutInflater.from(getActivity()).inflate(R.layout.car_details_common_listview, null);
        mCommonPriceListView = (ListView) mCommonPriceLayout.findViewById(R.id.car_detail_common_serials_price_listview);
        // Keeps the embedded list from taking focus.
        mCommonPriceListView.setFocusable(false);

        mCommonCarTypeLayout = LayoutInflater.from(getActivity()).inflate(R.layout.car_details_common_listview, null);
        mCommonCarTypeistView = (ListView) mCommonCarTypeLayout.findViewById(R.id.car_detail_common_serials_price_listview);
        mCommonCarTypeistView.setFocusable(false);

        // The brand tab starts selected, matching page index 0.
        initButtonState(mSerialsRd, mPriceRd);
    }

    /**
     * Builds both adapters, saves both lists through CarListManager, then adds the pages. Adding
     * the brand layout before the price layout makes page 0 the brand list, which the COMMON_*
     * constants and button handlers rely on.
     */
    private void initData() {
        try {
            mCommonPriceListAdapter = new CommonCarTypeAndPriceAdapter(mContext, priceCarList);
            mCommonCarTypeListAdapter = new CommonCarTypeAndPriceAdapter(mContext, brandCarList);
            CarListManager.getInstance().saveNewCarLists(priceCarList);
            CarListManager.getInstance().saveNewCarLists(brandCarList);
            mCommonPriceListView.setAdapter(mCommonPriceListAdapter);
            mCommonCarTypeistView.setAdapter(mCommonCarTypeListAdapter);
            // Despite its name, this measures the brand list, because page 0 is shown first; the
            // pager is sized to fit it.
            int mPriceHeight = CommonUtils.getListViewHeight(mCommonCarTypeistView);
            mPager.getLayoutParams().height = mPriceHeight;
            mViewList.add(mCommonCarTypeLayout);
            mViewList.add(mCommonPriceLayout);
            mViewPagerAdapter = new ViewPagerAdapter();
            mPager.setCurrentItem(0);
            hideTemNon(mPriceHeight, "暂无同车系车源");
            // The adapter is attached after the height is set, so the first layout already uses
            // the measured height.
            mPager.setAdapter(mViewPagerAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        btnSeeMoreSeemCar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logs the click to analytics, then opens the full result screen. It passes the
                // same brand id, excluded car id and price used for the two requests.
                MobclickAgent.onEvent(getActivity(),"car_recommend_more");
                EventBuilder.trackEvent("cardetail_likeness_morecars");
                EventBuilder.createNamed("cardetailintra").addParam2("clicktype", "cardetail_likeness_morecars").addParam2("ucarid", "" + mUcarId).report();
                Intent intent = new Intent(getActivity(), CommonPriceCommonCarTypeResultActivity.class);
                intent.putExtra("car_serials_id", mBrandId);
                intent.putExtra("exucarids", mUcarId);
                try {
                    intent.putExtra("price", mPrice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });
        // Runs on a swipe or on a button-driven setCurrentItem. It updates the tab highlight,
        // resizes the pager to the newly shown list, and toggles the empty-state text.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                switch (arg0) {
                    case COMMON_SERIALS:// 同车系
                        initButtonState(mSerialsRd, mPriceRd);
                        // Forces the pager to rebuild its pages (see
                        // ViewPagerAdapter.getItemPosition) before the list is re-measured.
                        mViewPagerAdapter.notifyDataSetChanged();
                        mCommonCarTypeListAdapter.setData(brandCarList);
                        // The measured list height drives both the pager height and the empty
                        // check. For example, a page with 0 rows measures 0, and the message for
                        // that page is shown.
                        mSerialsheight = CommonUtils.getListViewHeight(mCommonCarTypeistView);
                        mPager.getLayoutParams().height = mSerialsheight;
                        hideTemNon(mSerialsheight, "暂无同车系车源");
                        break;
                    case COMMON_PRICE: // 同价格
                        initButtonState(mPriceRd, mSerialsRd);
                        mViewPagerAdapter.notifyDataSetChanged();
                        mCommonPriceListAdapter.setData(priceCarList);
                        mPriceheight = CommonUtils.getListViewHeight(mCommonPriceListView);
                        mPager.getLayoutParams().height = mPriceheight;
                        hideTemNon(mPriceheight, "暂无同价格车源");
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Both tabs share one listener that tells them apart by view id.
        mSerialsRd.setOnClickListener(btnListener);
        mPriceRd.setOnClickListener(btnListener);
        mCommonPriceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports the tap with group "1" for the price list, then acts only if the
                // position is inside the current list.
                MobclickAgent.onEvent(getActivity(), "car_recommend");
                EventBuilder.trackEventWithParts(TrackKeys.cardetailLikeness, "1", "" + position);
                if (null != priceCarList && priceCarList.size() > position) {
                    EventBuilder.createNamed("cardetailintra").addParam2("clicktype", TrackKeys.cardetailLikeness + "_1_" + position).addParam2("ucarid", "" + priceCarList.get(position).getUcarID()).report();
                    CarListModel carListModel = priceCarList.get(position);
                    String cpwt = carListModel.getCpwt();
                    // A non-empty cpwt value is sent with the device guid before the detail screen
                    // opens; an empty or null value is skipped.
                    if (!CommonUtil.isNullOrEmpty(cpwt)) {
                        CarApiClient.getInstance().saveAppCc(cpwt, AppPreferences.getGuid());
                    }
                    CarDetailsActivity.startIntent(getActivity(), carListModel.getUcarID());
                }
            }
        });
        mCommonCarTypeistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same as the price-list handler, but reports group "2" and reads from the brand
                // list.
                MobclickAgent.onEvent(getActivity(), "car_recommend");
                EventBuilder.trackEventWithParts(TrackKeys.cardetailLikeness, "2", "" + position);
                if (null != brandCarList && brandCarList.size() > position) {
                    CarListModel carListModel = brandCarList.get(position);
                    EventBuilder.createNamed("cardetailintra").addParam2("clicktype", TrackKeys.cardetailLikeness + "_2_" + position).addParam2("ucarid", "" + carListModel.getUcarID()).report();
                    String cpwt = carListModel.getCpwt();
                    if (!CommonUtil.isNullOrEmpty(cpwt)) {
                        CarApiClient.getInstance().saveAppCc(cpwt, AppPreferences.getGuid());
                    }
                    CarDetailsActivity.startIntent(getActivity(), carListModel.getUcarID());
                }
            }
        });
    }

    private View.OnClickListener btnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.car_detail_common_serials: // 同车系
                    initButtonState(mSerialsRd, mPriceRd);
                    // Changing pages fires onPageSelected, which sets the pager height. Setting
                    // the highlight here as well updates the tab right away.
                    mPager.setCurrentItem(COMMON_SERIALS);
                    break;
                case R.id.car_detail_common_price: // 同价格
                    initButtonState(mPriceRd, mSerialsRd);
                    mPager.setCurrentItem(COMMON_PRICE);
                    break;
            }
        }
    };

    /**
     * count is a measured height, not a row count: zero shows the message, and any other value
     * hides the text.
     */
    public void hideTemNon(int count, String message) {
        if (count == 0) {
            txtTemNon.setVisibility(View.VISIBLE);
            txtTemNon.setText(message);
        } else {
            txtTemNon.setVisibility(View.GONE);
        }
    }

    /**
     * btn1 gets the selected colour and background; btn2 gets the unselected colour and no
     * background.
     */
    private void initButtonState(Button btn1, Button btn2) {
        int blue = this.getResources().getColor(R.color.orange4);
        int unBlue = this.getResources().getColor(R.color.car_info_common_car_uns);
        btn1.setTextColor(blue);
        btn1.setBackgroundResource(R.drawable.tab_bottom_bg_dy1);
        btn2.setTextColor(unBlue);
        btn2.setBackgroundDrawable(null);
    }

    /**
     * Serves the pre-inflated views in mViewList directly. The views themselves act as page keys,
     * so isViewFromObject compares by identity.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        private int mChildCount = 0;

        @Override
        public void notifyDataSetChanged() {
            // Stores the page count before the base call. The page lookups that follow then return
            // POSITION_NONE that many times.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        /**
         * While the counter is positive, each call returns POSITION_NONE, which makes the pager
         * destroy and re-add that page. For example, with 2 pages the first two lookups after a
         * notifyDataSetChanged call return POSITION_NONE. Later lookups fall back to the base
         * behaviour.
         */
        @Override
        public int getItemPosition(Object object) {
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        /**
         * Removes the page view at the given position from the pager. It does nothing if there is
         * no view there or no container.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            if (mViewList.get(arg1) == null) {
                return;
            }
            if (arg0 == null) {
                return;
            }
            ((ViewPager) arg0).removeView(mViewList.get(arg1));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        /**
         * Adds the stored view for that position to the pager and returns the same view as its
         * key.
         */
        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(mViewList.get(arg1));
            return mViewList.get(arg1);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * Returns no saved state, and restoreState ignores its input, so page state is not carried
         * across saves.
         */
        @Override
        public Parcelable saveState() {

            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }
    }
}
