/*
 * Shows a paged list of cars fetched through CarApiClient. The constructor builds queryModel from
 * the current buy-car city, sets custom order id 5 and immediately loads page 1. Pull-to-refresh
 * goes back to page 1, and load-more raises pageIndex and sets loadingMore. Every request shares
 * the single callback, which passes the response to handleSuccess or handleFailure; there
 * loadingMore decides whether items are appended to carList or replace it, and whether a failed
 * page is rolled back. Filter setters and applyMenuResult only change queryModel, so new values
 * reach the server on the next refreshList, loadFirstPage or load-more.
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
import com.lorvalix.taocheapp.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class CarResourceOrderMenu {
    /**
     * Request parameters shared by every call: paging and all filters are written into this one
     * object, and requestCarList sends it as it stands.
     */
    private CarListByAnyParametersModel queryModel;
    private Context context;
    private View rootView;
    private XListView listView;
    private CarListAllListAdapter adapter;
    private BaseActivity activity;
    /**
     * True from a load-more until its response arrives. handleSuccess reads it to append instead
     * of replace, and handleFailure reads it to roll back the page.
     */
    private boolean loadingMore;
    /**
     * Starts at ORDER_TYPE_ONE and nothing in this class assigns it again, so applyMenuResult
     * always takes that branch.
     */
    private int orderType = 1;
    public static final int ORDER_TYPE_ONE = 1;
    public static final int ORDER_TYPE_TWO = 2;
    public static final int ORDER_TYPE_THREE = 3;
    public static final int ORDER_TYPE_FOUR = 4;


    /**
     * One-based page number, kept in step with queryModel's page index.
     */
    private int pageIndex = 1;

    /**
     * The same list object is handed to the adapter, so handleSuccess edits it in place before
     * calling changeList.
     */
    public List<CarListModel> carList;

    /**
     * queryModel has to exist before initAdapter, because initAdapter loads the first page and
     * that request reads queryModel. initListView comes before initAdapter because the adapter is
     * set on the list view it finds.
     */
    public CarResourceOrderMenu(Context context, BaseActivity activity,
                                int type) {
        this.context = context;
        this.activity = activity;
        rootView = LayoutInflater.from(context).inflate(
                R.layout.buy_car_resource_order_by, null);
        queryModel = new CarListByAnyParametersModel(
                CityManager.getBuyCarCityName(),
                CityManager.getBuyCarCityId(),
                CityManager.getBuyCarProvinceId()
        );
        queryModel.setCustomOrderId(5);
        initListView();
        initAdapter();
        bindListViewListener();
    }

    public CarListByAnyParametersModel getQueryModel() {
        return queryModel;
    }

    private void initListView() {
        listView = (XListView) rootView.findViewById(R.id.hot_car_list);
        // Universal Image Loader pauses image loading while the list scrolls and while it flings.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        // Load-more stays off until handleSuccess sees a full page.
        listView.setPullLoadEnable(false);
    }

    private void initAdapter() {
        carList = new ArrayList<CarListModel>();
        adapter = new CarListAllListAdapter(context, carList);
        listView.setAdapter(adapter);
        // The first request is sent from inside the constructor, so it goes out with whatever
        // filters queryModel holds at that moment.
        loadFirstPage();
    }

    /**
     * Only stores the brand; nothing is fetched until the list is refreshed.
     */
    public void setBrandFilter(int brandId) {
        queryModel.setBrandId(brandId);
    }

    public void setExucarFilter(int exucarId) {
        queryModel.setExucarids(exucarId);
    }


    private void bindListViewListener() {

        // Refresh shows the pull notice and restarts at page 1. Load-more advances one page and
        // flags the request so its result is appended.
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshList(true);
            }

            @Override
            public void onLoadMore() {
                // After the first load this makes page 2. If that request fails, handleFailure
                // sets it back to 1, so the next pull asks for page 2 again.
                pageIndex++;
                queryModel.setPageIndex(pageIndex);
                loadingMore = true;
                requestCarList();
            }
        });

    }

    public void onPageHidden() {

    }

    public View getRootView() {
        return rootView;
    }

    public void loadFirstPage() {
        refreshList(false);
    }

    /**
     * Resets paging to page 1 and clears loadingMore so the response replaces the list. Both pulls
     * are disabled while the request is in flight; handleSuccess and handleFailure turn refresh
     * back on, and handleSuccess decides on load-more from the page size.
     */
    public void refreshList(boolean needRefreshNotice) {
        pageIndex = 1;
        loadingMore = false;
        queryModel.setPageIndex(pageIndex);
        listView.refresh(needRefreshNotice);
        listView.setSelection(0);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        requestCarList();
    }

    /**
     * City name, city id, province and region are read from CityManager on every call, while the
     * city fields inside queryModel were set once, in the constructor.
     */
    public void requestCarList() {
        CarApiClient.getInstance().getCarListByParameters(
                queryModel,
                CityManager.getBuyCarCityName(),
                CityManager.getBuyCarCityId(),
                CityManager.getBuyCarProvinceName(),
                CityManager.getBuyCarProvinceId(),
                CityManager.getBuyCarRegionId(),
                AppPreferences.getGuid(),
                callback
        );
    }

    /**
     * Field initializers run before the constructor body, so this callback already exists when the
     * constructor's first load calls requestCarList.
     */
    VolleyReqTask.ReqCallBack<GetCarListModel> callback = new VolleyReqTask.ReqCallBack<GetCarListModel>() {
        @Override
        public void onSuccess(GetCarListModel result) {
            handleSuccess(result);
        }

        @Override
        public void onFailure(GetCarListModel errorModel) {
            handleFailure(errorModel);
        }
    };

    /**
     * 处理车源列表获取成功
     */
    public void handleSuccess(GetCarListModel result) {
        // When the response has no item list, only the refresh indicator is stopped and refresh
        // re-enabled; carList, loadingMore and load-more stay as they were.
        listView.stopRefresh();
        listView.setPullRefreshEnable(true);
        List<CarListModel> cars = result.getData().getItems();
        if (null != cars) {
            // A load-more page is appended to carList; any other response replaces its contents.
            if (loadingMore) {
                loadingMore = false;
            } else {
                carList.clear();
            }
            carList.addAll(cars);
            adapter.changeList(carList);

            listView.updateRefreshTime();
            listView.stopRefresh();
            // Fewer than 20 items is treated as the last page: 20 items enable load-more, and 13
            // disable it.
            if (cars.size() < 20) {
                listView.setPullLoadEnable(false);

            } else {
                listView.setPullLoadEnable(true);
            }

            // An empty page installs the empty-list text once; the getEmptyView check keeps later
            // empty pages from adding another view.
            if (cars.size() == 0) {
                if (listView != null) {
                    if (null == listView.getEmptyView()) {
                        TextView textView = CommonUtils.addEmptyTextView(context, listView, R.string.empty_hot);
                        listView.setEmptyView(textView);
                    }
                }
            }
        }
    }

    /**
     * 处理车源列表获取失败
     */
    public void handleFailure(GetCarListModel errorModel) {
        // A failed load-more undoes its page step: if page 3 fails, pageIndex and queryModel go
        // back to 2 and the next pull asks for 3 again. A failed refresh leaves carList showing
        // its earlier items.
        if (loadingMore) {
            loadingMore = false;
            pageIndex--;
            queryModel.setPageIndex(pageIndex);
            listView.stopLoadMore();
        }
        listView.stopRefresh();
        listView.setPullRefreshEnable(true);
    }

    public void setPriceFilter(float price) {
        queryModel.setPrice(price);
    }

    public void setReferrerFilter(int referrer) {
        queryModel.setReferrer(referrer);
    }

    /**
     * The adapter's event tag is set only when exactly one of price and brandId is nonzero; when
     * both or neither are nonzero, the previous tag stays. All three values are stored either way,
     * and none is sent until the next request.
     */
    public void applyFilters(float price, int brandId, int referrer) {
        if (price != 0 && brandId == 0) {
            adapter.setYcEvent("carlist_equalprice");
        } else if (price == 0 && brandId != 0) {
            adapter.setYcEvent("carlist_equalcarid");
        }
        setPriceFilter(price);
        setBrandFilter(brandId);
        setReferrerFilter(referrer);
    }

    /**
     * Copies the filter screen's result into queryModel only when requestCode equals
     * Activity.RESULT_OK, menuType is 1 and the model is not null; any other input changes
     * nothing. No request is started here, so the new filters apply only from the next request.
     */
    public void applyMenuResult(int menuType, int requestCode, Intent data, BuyCarCommonParamsModel buyCarCommonParamsModel) {
        if (Activity.RESULT_OK == requestCode) {
            switch (orderType) {
                case ORDER_TYPE_ONE:
                    switch (menuType) {
                        case 1: {
                            if (null != buyCarCommonParamsModel) {
                                queryModel.setCountry(buyCarCommonParamsModel.getCountryId());
                                queryModel.setColorId(buyCarCommonParamsModel.getCarColor());
                                queryModel.setCarType(buyCarCommonParamsModel.getCarType());
                                //价格、年限、里程、级别
                                if (buyCarCommonParamsModel.getPriceId() <= 0) {
                                    // A priceId of 0 or below means a custom range, since
                                    // BuyCarPriceMenu stores -1 for typed prices, so the two
                                    // bounds are sent; a positive id is sent as a preset. For
                                    // example, priceId -1 with lp 10 and hp 30 calls
                                    // setPriceLp(10, 30).
                                    queryModel.setPriceLp(buyCarCommonParamsModel.getLpPrice(), buyCarCommonParamsModel.getHpPrice());
                                } else {
                                    queryModel.setPrice(buyCarCommonParamsModel.getPriceId());
                                }
                                // Age and mileage follow the same rule: an id of 0 or below sends
                                // the low and high bounds, and a positive id sends the preset.
                                if (buyCarCommonParamsModel.getAgeId() <= 0) {
                                    queryModel.setAge(buyCarCommonParamsModel.getLpAge(), buyCarCommonParamsModel.getHpAge());
                                } else {
                                    queryModel.setCarAge(buyCarCommonParamsModel.getAgeId());
                                }
                                if (buyCarCommonParamsModel.getMileId() <= 0) {
                                    queryModel.setMile(buyCarCommonParamsModel.getLpMile(), buyCarCommonParamsModel.getHpMile());
                                } else {
                                    queryModel.setCarMile(buyCarCommonParamsModel.getMileId());
                                }
                                // Level, displacement, gearbox, photo, video and new-car values
                                // are copied without checks, so zero or default values overwrite
                                // earlier ones too.
                                queryModel.setCARLEVELID(buyCarCommonParamsModel.getCarLevelId());
                                //排量、变速箱
                                queryModel.setExhaust(buyCarCommonParamsModel.getExhaustId());
                                queryModel.setGbx(buyCarCommonParamsModel.getGbxId());
                                //有照片、有视频、新款
                                queryModel.setPic(buyCarCommonParamsModel.getIsHavePic());
                                queryModel.setVideo(buyCarCommonParamsModel.getIsHaveVideo());
                                queryModel.setNewCar(buyCarCommonParamsModel.getNewCar());
                                //品牌
                                if (buyCarCommonParamsModel.getSid() > 0) {
                                    //车系
                                    queryModel.setBrandId(buyCarCommonParamsModel.getSid());
                                    // A positive sid goes into brandId with mbid cleared to 0.
                                    // Otherwise brandId still gets sid (0 or below) and mbid gets
                                    // bid, so sid 0 with bid 8 sends brandId 0 and mbid 8.
                                    queryModel.setMbid(0);
                                } else {
                                    //品牌
                                    queryModel.setBrandId(buyCarCommonParamsModel.getSid());
                                    queryModel.setMbid(buyCarCommonParamsModel.getBid());
                                }
                                queryModel.setNflag(buyCarCommonParamsModel.getNflag());
                                //排放、驱动、车身、燃料、配置
                                queryModel.setEnvir(buyCarCommonParamsModel.getEmissionsId());
                                queryModel.setDrive(buyCarCommonParamsModel.getDriverId());
                                queryModel.setBody(buyCarCommonParamsModel.getCarbodyId());
                                queryModel.setOil(buyCarCommonParamsModel.getFuelId());
                                queryModel.setCarConf(buyCarCommonParamsModel.getConfigure());
                            }
                        }
                        break;
                        default:
                            break;
                    }

                    break;
                // Same copying as ORDER_TYPE_ONE, field for field.
                case ORDER_TYPE_TWO:
                    switch (menuType) {
                        case 1: {
                            if (null != buyCarCommonParamsModel) {
                                queryModel.setCountry(buyCarCommonParamsModel.getCountryId());
                                queryModel.setColorId(buyCarCommonParamsModel.getCarColor());
                                queryModel.setCarType(buyCarCommonParamsModel.getCarType());
                                //价格、年限、里程、级别
                                if (buyCarCommonParamsModel.getPriceId() <= 0) {
                                    queryModel.setPriceLp(buyCarCommonParamsModel.getLpPrice(), buyCarCommonParamsModel.getHpPrice());
                                } else {
                                    queryModel.setPrice(buyCarCommonParamsModel.getPriceId());
                                }
                                if (buyCarCommonParamsModel.getAgeId() <= 0) {
                                    queryModel.setAge(buyCarCommonParamsModel.getLpAge(), buyCarCommonParamsModel.getHpAge());
                                } else {
                                    queryModel.setCarAge(buyCarCommonParamsModel.getAgeId());
                                }
                                if (buyCarCommonParamsModel.getMileId() <= 0) {
                                    queryModel.setMile(buyCarCommonParamsModel.getLpMile(), buyCarCommonParamsModel.getHpMile());
                                } else {
                                    queryModel.setCarMile(buyCarCommonParamsModel.getMileId());
                                }
                                queryModel.setCARLEVELID(buyCarCommonParamsModel.getCarLevelId());
                                //排量、变速箱
                                queryModel.setExhaust(buyCarCommonParamsModel.getExhaustId());
                                queryModel.setGbx(buyCarCommonParamsModel.getGbxId());
                                //有照片、有视频、新款
                                queryModel.setPic(buyCarCommonParamsModel.getIsHavePic());
                                queryModel.setVideo(buyCarCommonParamsModel.getIsHaveVideo());
                                queryModel.setNewCar(buyCarCommonParamsModel.getNewCar());
                                //品牌
                                if (buyCarCommonParamsModel.getSid() > 0) {
                                    //车系
                                    queryModel.setBrandId(buyCarCommonParamsModel.getSid());
                                    queryModel.setMbid(0);
                                } else {
                                    //品牌
                                    queryModel.setBrandId(buyCarCommonParamsModel.getSid());
                                    queryModel.setMbid(buyCarCommonParamsModel.getBid());
                                }
                                queryModel.setNflag(buyCarCommonParamsModel.getNflag());
                                //排放、驱动、车身、燃料、配置
                                queryModel.setEnvir(buyCarCommonParamsModel.getEmissionsId());
                                queryModel.setDrive(buyCarCommonParamsModel.getDriverId());
                                queryModel.setBody(buyCarCommonParamsModel.getCarbodyId());
                                queryModel.setOil(buyCarCommonParamsModel.getFuelId());
                                queryModel.setCarConf(buyCarCommonParamsModel.getConfigure());
                            }
                        }
                        break;
                        default:
                            break;
                    }

                    break;
                // This order type ignores menu results.
                case ORDER_TYPE_THREE:
                    break;
                // Same copying as ORDER_TYPE_ONE, field for field.
                case ORDER_TYPE_FOUR: {
                    switch (menuType) {
                        case 1: {
                            if (null != buyCarCommonParamsModel) {
                                queryModel.setCountry(buyCarCommonParamsModel.getCountryId());
                                queryModel.setColorId(buyCarCommonParamsModel.getCarColor());
                                queryModel.setCarType(buyCarCommonParamsModel.getCarType());
                                //价格、年限、里程、级别
                                if (buyCarCommonParamsModel.getPriceId() <= 0) {
                                    queryModel.setPriceLp(buyCarCommonParamsModel.getLpPrice(), buyCarCommonParamsModel.getHpPrice());
                                } else {
                                    queryModel.setPrice(buyCarCommonParamsModel.getPriceId());
                                }
                                if (buyCarCommonParamsModel.getAgeId() <= 0) {
                                    queryModel.setAge(buyCarCommonParamsModel.getLpAge(), buyCarCommonParamsModel.getHpAge());
                                } else {
                                    queryModel.setCarAge(buyCarCommonParamsModel.getAgeId());
                                }
                                if (buyCarCommonParamsModel.getMileId() <= 0) {
                                    queryModel.setMile(buyCarCommonParamsModel.getLpMile(), buyCarCommonParamsModel.getHpMile());
                                } else {
                                    queryModel.setCarMile(buyCarCommonParamsModel.getMileId());
                                }
                                queryModel.setCARLEVELID(buyCarCommonParamsModel.getCarLevelId());
                                //排量、变速箱
                                queryModel.setExhaust(buyCarCommonParamsModel.getExhaustId());
                                queryModel.setGbx(buyCarCommonParamsModel.getGbxId());
                                //有照片、有视频、新款
                                queryModel.setPic(buyCarCommonParamsModel.getIsHavePic());
                                queryModel.setVideo(buyCarCommonParamsModel.getIsHaveVideo());
                                queryModel.setNewCar(buyCarCommonParamsModel.getNewCar());
                                //品牌
                                if (buyCarCommonParamsModel.getSid() > 0) {
                                    //车系
                                    queryModel.setBrandId(buyCarCommonParamsModel.getSid());
                                    queryModel.setMbid(0);
                                } else {
                                    //品牌
                                    queryModel.setBrandId(buyCarCommonParamsModel.getSid());
                                    queryModel.setMbid(buyCarCommonParamsModel.getBid());
                                }
                                queryModel.setNflag(buyCarCommonParamsModel.getNflag());
                                //排放、驱动、车身、燃料、配置
                                queryModel.setEnvir(buyCarCommonParamsModel.getEmissionsId());
                                queryModel.setDrive(buyCarCommonParamsModel.getDriverId());
                                queryModel.setBody(buyCarCommonParamsModel.getCarbodyId());
                                queryModel.setOil(buyCarCommonParamsModel.getFuelId());
                                queryModel.setCarConf(buyCarCommonParamsModel.getConfigure());
                            }
                        }
                        break;
                        default:
                            break;
                    }

                }
                break;

                default:
                    break;
            }
        }
    }
}
