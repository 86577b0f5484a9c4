/*
 * Pages through a car search whose parameters are fixed once in onCreate, from the buy-car city
 * and the intent extras. Only the page index changes between requests. Each loaded page is
 * appended to mCars, which is handed back to the adapter every time, and a tap opens that car's
 * detail page. Pull-to-refresh stays off. Load-more is switched on only after a full page, and
 * onLoadMore asks for the page after the last one that loaded.
 */
package com.lorvalix.taocheapp.common.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.CarListModel;
import com.ralvadex.netlib.netModel.CarListByAnyParametersModel;
import com.ralvadex.netlib.netModel.GetCarListModel;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.activity.cardetails.CarDetailsActivity;
import com.lorvalix.taocheapp.adpter.buy.CommonCarTypeAndPriceAdapter;
import com.lorvalix.taocheapp.util.CityManager;
import com.lorvalix.taocheapp.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * "More" of the detail page's similar cars: the cars of the series (car_serials_id) in the price
 * band of the price, without the car being viewed (exucarids), in pages of 20; a tap opens the car.
 */
public class CommonPriceCommonCarTypeResultActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * Used both as the requested page size and as the test for whether another page may follow.
     */
    private static final int PAGE_SIZE = 20;

    private XListView mListView;
    private CommonCarTypeAndPriceAdapter mAdapter;
    private final List<CarListModel> mCars = new ArrayList<>();
    private CarListByAnyParametersModel mParams;
    /**
     * Index of the last page that loaded. It advances only in onSuccess, so a failed load-more
     * asks for the same page again next time.
     */
    private int mPageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.common_price_common_car_type_result);
        addLeftBtn(TITLE_LEFT_BACK, null);
        addCenter(TITLE_CENTER_TITLE, R.string.common_price_common_car_type_title);
        mParams = new CarListByAnyParametersModel(CityManager.getBuyCarCityName(), CityManager.getBuyCarCityId(), CityManager.getBuyCarProvinceId());
        mParams.setCustomOrderId(0);
        mParams.setPageSize(PAGE_SIZE);
        // Missing extras default to 0 (0f for price). car_serials_id is set as the brand id, and
        // exucarids as one excluded id.
        mParams.setBrandId(getIntent().getIntExtra("car_serials_id", 0));
        mParams.setExucarids(getIntent().getIntExtra("exucarids", 0));
        mParams.setPrice(getIntent().getFloatExtra("price", 0f));

        mListView = (XListView) findViewById(R.id.common_price_common_car_type_list);
        // Both pulls start disabled; onSuccess enables load-more only after a full page arrives.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mAdapter = new CommonCarTypeAndPriceAdapter(this, mCars);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the list's own adapter and checked by type, so a position
                // that is not a car opens nothing.
                Object item = parent.getAdapter().getItem(position);
                if (item instanceof CarListModel) {
                    CarDetailsActivity.startIntent(CommonPriceCommonCarTypeResultActivity.this, ((CarListModel) item).getUcarID());
                }
            }
        });
        showLoading();
        loadPage(1);
    }

    private void loadPage(final int pageIndex) {
        mParams.setPageIndex(pageIndex);
        CarApiClient.getInstance().getCarListByParameters(mParams, CityManager.getBuyCarCityName(), CityManager.getBuyCarCityId(),
                CityManager.getBuyCarProvinceName(), CityManager.getBuyCarProvinceId(), CityManager.getBuyCarRegionId(),
                AppPreferences.getGuid(), new VolleyReqTask.ReqCallBack<GetCarListModel>() {
                    @Override
                    public void onSuccess(GetCarListModel result) {
                        hideLoading();
                        mListView.stopLoadMore();
                        // A reply without items leaves mCars, mPageIndex and the load-more setting
                        // as they were.
                        if (result == null || result.getData() == null || result.getData().getItems() == null) {
                            return;
                        }
                        mPageIndex = pageIndex;
                        mCars.addAll(result.getData().getItems());
                        mAdapter.setData(mCars);
                        // A page of 20 keeps load-more on. A page of 13 turns it off, since fewer
                        // than PAGE_SIZE rows means the end was reached.
                        mListView.setPullLoadEnable(result.getData().getItems().size() >= PAGE_SIZE);
                    }

                    @Override
                    public void onFailure(GetCarListModel result) {
                        hideLoading();
                        mListView.stopLoadMore();
                        // The error layout replaces only an empty list; a failed load-more keeps
                        // the cars already shown.
                        if (mCars.isEmpty()) {
                            showErrorLayout();
                        }
                    }
                });
    }

    @Override
    public void onErrorClick(View view) {
        // The error layout appears only while mCars is empty, so reloading page 1 here cannot
        // duplicate rows.
        hideErrorLayout();
        showLoading();
        loadPage(1);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        loadPage(mPageIndex + 1);
    }
}
