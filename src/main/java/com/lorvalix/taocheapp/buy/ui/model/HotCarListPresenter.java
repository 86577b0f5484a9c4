/*
 * Fills a paged car list from the server for one screen, with the same request and merge flow as
 * CarOrderListPresenter but with custom order 1 in the query. The first page is requested while
 * the adapter is set up. Pull-to-refresh resets to page one and replaces the list, and load-more
 * asks for the next page and appends it. pageIndex and loadingMore carry the paging state between
 * the request methods and the callback. Filter setters, applyFilter and onActivityResult edit
 * queryParams in place and take effect with the next request.
 */
package com.lorvalix.taocheapp.buy.ui.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.CarListModel;
import com.ralvadex.netlib.netModel.CarListByAnyParametersModel;
import com.ralvadex.netlib.netModel.GetCarListModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.adpter.buy.CarListAllListAdapter;
import com.lorvalix.taocheapp.buy.model.BuyCarCommonParamsModel;
import com.lorvalix.taocheapp.util.CityManager;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.lorvalix.taocheapp.util.ToastUtil;
import com.lorvalix.taocheapp.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance per list screen; resourceType picks the branch used when filter results come back.
 */
public class HotCarListPresenter {


    /**
     * Possible resourceType values; onActivityResult matches TYPE_1, TYPE_2 and TYPE_4, so TYPE_3
     * or an unknown value leaves the query untouched.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;


    /**
     * Replaced by the constructor argument; read only by onActivityResult.
     */
    private int resourceType = 1;

    private Context context;
    private BaseActivity activity;
    private View rootView;
    /**
     * Shared request model: city fields are set once here, while page index and filters are
     * changed between loads and sent by requestCarList.
     */
    private CarListByAnyParametersModel queryParams;
    private XListView listView;
    private CarListAllListAdapter adapter;
    /**
     * Same instance that the adapter receives, so clearing or adding here changes what the list
     * shows; public, so callers can reach it as well.
     */
    public List<CarListModel> carList;
    /**
     * One-based page number; refresh sets it to 1, onLoadMore raises it, and handleFailure lowers
     * it after a failed page.
     */
    private int pageIndex = 1;
    /**
     * Starts false by Java default; true only between onLoadMore and its response.
     */
    private boolean loadingMore;

    /**
     * listView must be found before initAdapter, because initAdapter attaches the adapter and then
     * sends the first request through loadInitialData. The pull handlers are installed only
     * afterwards by initListener.
     */
    public HotCarListPresenter(Context context, BaseActivity activity, int type) {
        this.context = context;
        this.activity = activity;
        this.resourceType = type;
        // No parent view is given, so the caller is responsible for adding getRootView() to a
        // container.
        rootView = LayoutInflater.from(context).inflate(R.layout.buy_car_resource_order_by, null);
        queryParams = new CarListByAnyParametersModel(CityManager.getBuyCarCityName(),
                CityManager.getBuyCarCityId(),
                CityManager.getBuyCarProvinceId());
        // Custom order 1 is what sets this list's request apart from CarOrderListPresenter, which
        // sends 0.
        queryParams.setCustomOrderId(1);
        initListView();
        initAdapter();
        initListener();
    }

    public CarListByAnyParametersModel getQueryParams() {
        return queryParams;
    }

    private void initListView() {
        listView = (XListView) rootView.findViewById(R.id.hot_car_list);
        // Image loading pauses during scrolling and flinging, so list images are not loaded
        // mid-scroll.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                .getInstance(), true, true));
        // Load-more is off until handleSuccess sees a page of 20 or more items.
        listView.setPullLoadEnable(false);
    }

    public void setNflag(int nflag) {
        queryParams.setNflag(nflag);
    }

    public void setBrandId(int brandId) {
        queryParams.setBrandId(brandId);
    }

    public void setExucarIds(int ids) {
        queryParams.setExucarids(ids);
    }

    private void initAdapter() {
        carList = new ArrayList<>();
        adapter = new CarListAllListAdapter(context, carList);
        listView.setAdapter(adapter);
        // Sends the first request after setAdapter, so the callback's changeList refreshes an
        // adapter the view is already using.
        loadInitialData();
    }

    private void initListener() {
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refresh(true);
            }

            @Override
            public void onLoadMore() {
                // onLoadMore always writes pageIndex into queryParams before requesting, which is
                // why handleFailure only needs to roll back the field.
                pageIndex++;
                queryParams.setPageIndex(pageIndex);
                // Marks the coming response as a page to append rather than a replacement.
                loadingMore = true;
                requestCarList();
            }
        });
    }

    /**
     * Has no body, so a request still in flight is not cancelled.
     */
    public void release() {
    }

    public View getRootView() {
        return rootView;
    }

    public void loadInitialData() {
        refresh(false);
    }

    /**
     * Starts over at page one and disables both pull gestures until a response arrives, so a
     * second refresh or load-more cannot start meanwhile. handleSuccess and handleFailure turn
     * pull-refresh back on, and load-more returns only after a full page. The flag is passed on to
     * XListView.refresh.
     */
    public void refresh(boolean isPullRefresh) {
        pageIndex = 1;
        loadingMore = false;
        queryParams.setPageIndex(pageIndex);
        listView.refresh(isPullRefresh);
        // Jumps to the first row so the new result set is shown from its top.
        listView.setSelection(0);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        requestCarList();
    }

    /**
     * Each call reads the current city, province and region from CityManager and sends them beside
     * queryParams, whose own city was fixed at construction. The page sent is whatever queryParams
     * holds now, and callback handles the reply.
     */
    public void requestCarList() {
        CarApiClient.getInstance().getCarListByParameters(queryParams, CityManager.getBuyCarCityName(),
                CityManager.getBuyCarCityId(), CityManager.getBuyCarProvinceName(),
                CityManager.getBuyCarProvinceId(), CityManager.getBuyCarRegionId(),
                AppPreferences.getGuid(), callback);
    }

    public void setPrice(float price) {
        queryParams.setPrice(price);
    }

    public void setReferrer(int referrer) {
        queryParams.setReferrer(referrer);
    }


    /**
     * Handles every response for this list: success merges items into carList, and failure
     * reverses a failed page step. Either way pull-refresh ends up enabled.
     */
    VolleyReqTask.ReqCallBack<GetCarListModel> callback = new VolleyReqTask.ReqCallBack<GetCarListModel>() {
        @Override
        public void onSuccess(GetCarListModel result) {
            handleSuccess(result);
        }

        @Override
        public void onFailure(GetCarListModel result) {
            handleFailure(result);
        }

        public void handleSuccess(GetCarListModel result) {
            listView.stopRefresh();
            listView.setPullRefreshEnable(true);
            // A success result is expected to carry data; if items is null, the list, flag and
            // footer are all left as they were.
            List<CarListModel> items = result.getData().getItems();
            if (items != null) {
                // true keeps the current items and appends the page; false clears them so the
                // response becomes the whole list.
                if (loadingMore) {
                    loadingMore = false;
                } else {
                    carList.clear();
                }
                carList.addAll(items);
                adapter.changeList(carList);

                listView.updateRefreshTime();
                listView.stopRefresh();

                // 20 items per page is taken as full: with 20 the footer allows loading page
                // pageIndex+1, and with 12 it stays off because that was the last page.
                if (items.size() < 20) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
                // Creates the empty-text view only on the first empty response and reuses it
                // afterwards.
                if (items.size() == 0 && listView != null && listView.getEmptyView() == null) {
                    TextView empty = CommonUtils.addEmptyTextView(context, listView, R.string.empty_hot);
                    listView.setEmptyView(empty);
                }
            }
        }

        // Shows the server message. When a load-more fails, pageIndex drops back: page 3 fails,
        // the field becomes 2, and the next onLoadMore raises it to 3 and writes that into
        // queryParams before asking again. A failed refresh keeps page 1 and the items already
        // shown.
        public void handleFailure(GetCarListModel result) {
            ToastUtil.showShortToast(result.getMsg());
            if (loadingMore) {
                loadingMore = false;
                pageIndex--;
                listView.stopLoadMore();
            }
            listView.stopRefresh();
            listView.setPullRefreshEnable(true);
        }
    };


    /**
     * An event name is set on the adapter only when exactly one filter is given: price 8 with
     * brand 0 gives carlist_equalprice, price 0 with brand 5 gives carlist_equalcarid, and other
     * combinations keep the previous name. No request is made, so a refresh must follow.
     */
    public void applyFilter(float price, int brandId, int referrer) {
        if (price != 0 && brandId == 0) {
            adapter.setYcEvent("carlist_equalprice");
        } else if (price == 0 && brandId != 0) {
            adapter.setYcEvent("carlist_equalcarid");
        }
        setPrice(price);
        setBrandId(brandId);
        setReferrer(referrer);
    }

    /**
     * Acts only on RESULT_OK, request code 1 and a non-null model, and changes queryParams without
     * requesting. TYPE_1, TYPE_2 and TYPE_4 copy the same set of fields here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, BuyCarCommonParamsModel buyCarCommonParamsModel) {
        if (resultCode == Activity.RESULT_OK) {
            switch (resourceType) {
                case TYPE_1:
                    if (requestCode == 1 && buyCarCommonParamsModel != null) {
                        queryParams.setCountry(buyCarCommonParamsModel.getCountryId());
                        queryParams.setColorId(buyCarCommonParamsModel.getCarColor());
                        queryParams.setCarType(buyCarCommonParamsModel.getCarType());
                        // A positive preset id is used as is; at 0 or below, the explicit low and
                        // high bounds go into the query. Age and mileage follow the same rule.
                        if (buyCarCommonParamsModel.getPriceId() <= 0) {
                            queryParams.setPriceLp(buyCarCommonParamsModel.getLpPrice(), buyCarCommonParamsModel.getHpPrice());
                        } else {
                            queryParams.setPrice(buyCarCommonParamsModel.getPriceId());
                        }
                        if (buyCarCommonParamsModel.getAgeId() <= 0) {
                            queryParams.setAge(buyCarCommonParamsModel.getLpAge(), buyCarCommonParamsModel.getHpAge());
                        } else {
                            queryParams.setCarAge(buyCarCommonParamsModel.getAgeId());
                        }
                        if (buyCarCommonParamsModel.getMileId() <= 0) {
                            queryParams.setMile(buyCarCommonParamsModel.getLpMile(), buyCarCommonParamsModel.getHpMile());
                        } else {
                            queryParams.setCarMile(buyCarCommonParamsModel.getMileId());
                        }
                        queryParams.setCARLEVELID(buyCarCommonParamsModel.getCarLevelId());
                        queryParams.setExhaust(buyCarCommonParamsModel.getExhaustId());
                        queryParams.setGbx(buyCarCommonParamsModel.getGbxId());
                        queryParams.setPic(buyCarCommonParamsModel.getIsHavePic());
                        queryParams.setVideo(buyCarCommonParamsModel.getIsHaveVideo());
                        queryParams.setNewCar(buyCarCommonParamsModel.getNewCar());
                        // A positive getSid() becomes brandId and mbid is cleared to 0; otherwise
                        // brandId gets that value of 0 or less and mbid takes getBid(). For
                        // example, sid 40 and bid 3 send 40 and 0, while sid 0 and bid 3 send 0
                        // and 3.
                        if (buyCarCommonParamsModel.getSid() > 0) {
                            queryParams.setBrandId(buyCarCommonParamsModel.getSid());
                            queryParams.setMbid(0);
                        } else {
                            queryParams.setBrandId(buyCarCommonParamsModel.getSid());
                            queryParams.setMbid(buyCarCommonParamsModel.getBid());
                        }
                        queryParams.setNflag(buyCarCommonParamsModel.getNflag());
                        queryParams.setEnvir(buyCarCommonParamsModel.getEmissionsId());
                        queryParams.setDrive(buyCarCommonParamsModel.getDriverId());
                        queryParams.setBody(buyCarCommonParamsModel.getCarbodyId());
                        queryParams.setOil(buyCarCommonParamsModel.getFuelId());
                        queryParams.setCarConf(buyCarCommonParamsModel.getConfigure());
                    }
                    break;
                case TYPE_2:
                    if (requestCode == 1 && buyCarCommonParamsModel != null) {
                        queryParams.setCountry(buyCarCommonParamsModel.getCountryId());
                        queryParams.setColorId(buyCarCommonParamsModel.getCarColor());
                        queryParams.setCarType(buyCarCommonParamsModel.getCarType());
                        if (buyCarCommonParamsModel.getPriceId() <= 0) {
                            queryParams.setPriceLp(buyCarCommonParamsModel.getLpPrice(), buyCarCommonParamsModel.getHpPrice());
                        } else {
                            queryParams.setPrice(buyCarCommonParamsModel.getPriceId());
                        }
                        if (buyCarCommonParamsModel.getAgeId() <= 0) {
                            queryParams.setAge(buyCarCommonParamsModel.getLpAge(), buyCarCommonParamsModel.getHpAge());
                        } else {
                            queryParams.setCarAge(buyCarCommonParamsModel.getAgeId());
                        }
                        if (buyCarCommonParamsModel.getMileId() <= 0) {
                            queryParams.setMile(buyCarCommonParamsModel.getLpMile(), buyCarCommonParamsModel.getHpMile());
                        } else {
                            queryParams.setCarMile(buyCarCommonParamsModel.getMileId());
                        }
                        queryParams.setCARLEVELID(buyCarCommonParamsModel.getCarLevelId());
                        queryParams.setExhaust(buyCarCommonParamsModel.getExhaustId());
                        queryParams.setGbx(buyCarCommonParamsModel.getGbxId());
                        queryParams.setPic(buyCarCommonParamsModel.getIsHavePic());
                        queryParams.setVideo(buyCarCommonParamsModel.getIsHaveVideo());
                        queryParams.setNewCar(buyCarCommonParamsModel.getNewCar());
                        if (buyCarCommonParamsModel.getSid() > 0) {
                            queryParams.setBrandId(buyCarCommonParamsModel.getSid());
                            queryParams.setMbid(0);
                        } else {
                            queryParams.setBrandId(buyCarCommonParamsModel.getSid());
                            queryParams.setMbid(buyCarCommonParamsModel.getBid());
                        }
                        queryParams.setNflag(buyCarCommonParamsModel.getNflag());
                        queryParams.setEnvir(buyCarCommonParamsModel.getEmissionsId());
                        queryParams.setDrive(buyCarCommonParamsModel.getDriverId());
                        queryParams.setBody(buyCarCommonParamsModel.getCarbodyId());
                        queryParams.setOil(buyCarCommonParamsModel.getFuelId());
                        queryParams.setCarConf(buyCarCommonParamsModel.getConfigure());
                    }
                    break;
                // Copies the same fields as TYPE_1, country and car level included.
                case TYPE_4:
                    if (requestCode == 1 && buyCarCommonParamsModel != null) {
                        queryParams.setCountry(buyCarCommonParamsModel.getCountryId());
                        queryParams.setColorId(buyCarCommonParamsModel.getCarColor());
                        queryParams.setCarType(buyCarCommonParamsModel.getCarType());
                        if (buyCarCommonParamsModel.getPriceId() <= 0) {
                            queryParams.setPriceLp(buyCarCommonParamsModel.getLpPrice(), buyCarCommonParamsModel.getHpPrice());
                        } else {
                            queryParams.setPrice(buyCarCommonParamsModel.getPriceId());
                        }
                        if (buyCarCommonParamsModel.getAgeId() <= 0) {
                            queryParams.setAge(buyCarCommonParamsModel.getLpAge(), buyCarCommonParamsModel.getHpAge());
                        } else {
                            queryParams.setCarAge(buyCarCommonParamsModel.getAgeId());
                        }
                        if (buyCarCommonParamsModel.getMileId() <= 0) {
                            queryParams.setMile(buyCarCommonParamsModel.getLpMile(), buyCarCommonParamsModel.getHpMile());
                        } else {
                            queryParams.setCarMile(buyCarCommonParamsModel.getMileId());
                        }
                        queryParams.setCARLEVELID(buyCarCommonParamsModel.getCarLevelId());
                        queryParams.setExhaust(buyCarCommonParamsModel.getExhaustId());
                        queryParams.setGbx(buyCarCommonParamsModel.getGbxId());
                        queryParams.setPic(buyCarCommonParamsModel.getIsHavePic());
                        queryParams.setVideo(buyCarCommonParamsModel.getIsHaveVideo());
                        queryParams.setNewCar(buyCarCommonParamsModel.getNewCar());
                        if (buyCarCommonParamsModel.getSid() > 0) {
                            queryParams.setBrandId(buyCarCommonParamsModel.getSid());
                            queryParams.setMbid(0);
                        } else {
                            queryParams.setBrandId(buyCarCommonParamsModel.getSid());
                            queryParams.setMbid(buyCarCommonParamsModel.getBid());
                        }
                        queryParams.setNflag(buyCarCommonParamsModel.getNflag());
                        queryParams.setEnvir(buyCarCommonParamsModel.getEmissionsId());
                        queryParams.setDrive(buyCarCommonParamsModel.getDriverId());
                        queryParams.setBody(buyCarCommonParamsModel.getCarbodyId());
                        queryParams.setOil(buyCarCommonParamsModel.getFuelId());
                        queryParams.setCarConf(buyCarCommonParamsModel.getConfigure());
                    }
                    break;
            }
        }
    }
}
