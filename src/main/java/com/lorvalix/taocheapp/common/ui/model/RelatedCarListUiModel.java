/*
 * Shows up to six cars related to a given brand and price as a grid. The cars come from the car
 * list API for the buy-car city kept by CityManager. The constructor only prepares the request;
 * loadData sends it, and on success the adapter is built from the returned items and the host is
 * told the grid's height through RelatedCarCallBack. Tapping a car saves its cpwt value with the
 * app guid when that value is present, then opens the car's detail page.
 */
package com.lorvalix.taocheapp.common.ui.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.netlib.model.CarListModel;
import com.ralvadex.netlib.netModel.CarListByAnyParametersModel;
import com.ralvadex.netlib.netModel.GetCarListModel;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.activity.cardetails.CarDetailsActivity;
import com.lorvalix.taocheapp.adpter.buy.CarItemBaseAdapter;
import com.lorvalix.taocheapp.util.CityManager;
import com.lorvalix.taocheapp.util.CommonUtils;

import java.util.List;

public class RelatedCarListUiModel {

    private GridView gridView;
    private CarItemBaseAdapter adapter;
    /**
     * Request built once in the constructor with page size 6, the brand, the price and the
     * excluded car ids; loadData reuses it for each fetch.
     */
    private CarListByAnyParametersModel requestModel;
    private Context context;
    private RelatedCarCallBack callback;

    public RelatedCarListUiModel(Context context,
                                 BaseActivity activity, int brandId, float price, int exucarIds, RelatedCarCallBack callback) {
        this.context = context;
        this.callback = callback;
        gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.car_detail_common_resource, null);
        requestModel = new CarListByAnyParametersModel(CityManager.getBuyCarCityName(), CityManager.getBuyCarCityId(), CityManager.getBuyCarProvinceId());
        requestModel.setCustomOrderId(0);
        requestModel.setPageSize(6);
        requestModel.setBrandId(brandId);
        requestModel.setPrice(price);
        requestModel.setExucarids(exucarIds);
        initParams();
        initExtras();
        initItemClick();
    }

    private void initParams() {
    }

    private void initExtras() {

    }

    private void initItemClick() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter exists only after a successful load, which is also the first time
                // the grid has items to tap.
                CarListModel carListModel = adapter.getItem(position);
                String cpcc = carListModel.getCpwt();
                if (!CommonUtil.isNullOrEmpty(cpcc)) {
                    CarApiClient.getInstance().saveAppCc(cpcc, AppPreferences.getGuid());
                }
                CarDetailsActivity.startIntent(context, carListModel.getUcarID());
            }
        });
    }


    public View getView() {
        return gridView;
    }

    public void loadData() {
        // Resets to the first page, so every call fetches the same first six results again.
        requestModel.setPageIndex(1);
        requestModel.setPageSize(6);
        CarApiClient.getInstance().getCarListByParameters(requestModel, CityManager.getBuyCarCityName(), CityManager.getBuyCarCityId(),
                CityManager.getBuyCarProvinceName(), CityManager.getBuyCarProvinceId(), CityManager.getBuyCarRegionId(),
                AppPreferences.getGuid(), reqCallBack);
    }

    /**
     * Created together with the object, so it already exists when loadData passes it to the API
     * client.
     */
    VolleyReqTask.ReqCallBack<GetCarListModel> reqCallBack = new VolleyReqTask.ReqCallBack<GetCarListModel>() {

        @Override
        public void onSuccess(GetCarListModel result) {
            handleSuccess(result);
        }

        @Override
        public void onFailure(GetCarListModel result) {
            handleFailure(result);
        }

        public void handleSuccess(GetCarListModel result) {
            List<CarListModel> carList = result.getData().getItems();
            // Only a non-null item list replaces the adapter and reports the height, so the host
            // sizes its container to the filled grid.
            if (null != carList) {
                adapter = new CarItemBaseAdapter(context, carList);
                gridView.setAdapter(adapter);
                callback.onSelect(CommonUtils.getGridViewHeight(gridView));
            }

        }

        public void handleFailure(GetCarListModel result) {
        }
    };

    /**
     * Implemented by the host to receive the grid's height, as computed by CommonUtils, after each
     * successful load.
     */
    public static abstract class RelatedCarCallBack {
        public abstract void onSelect(int height);
    }
}
