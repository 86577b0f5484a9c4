/*
 * Copies the fields of a car detail model into a new car list model, so a detail record can be
 * used where list entries are expected. Plain fields are passed through as they are. ID-like
 * fields, which are strings on the source, are parsed to integers only when non-empty and left
 * unset otherwise.
 */
package com.lorvalix.taocheapp.util;

import android.text.TextUtils;

import com.ralvadex.netlib.model.CarDetailInfoModel;
import com.ralvadex.netlib.model.CarListModel;

public class CarModelConverter {

    /**
     * convert model to CarListModel.
     * 
     * @param  model
     * @return
     */
    public static CarListModel toCarListModel(CarDetailInfoModel model) {
        CarListModel carListModel = new CarListModel();
        // A null model throws NullPointerException here. A non-empty ID that is not numeric makes
        // Integer.valueOf throw NumberFormatException, which is not caught in this method.
        if (!TextUtils.isEmpty(model.getUcarID())) {
            carListModel.setUcarID(Integer.valueOf(model.getUcarID()));
        }
        carListModel.setCityName(model.getCityName());
        carListModel.setBrandName(model.getBrandName());
        carListModel.setCarName(model.getCarName());
        carListModel.setCarPublishTime(model.getCarPublishTime());
        carListModel.setDisPlayPrice(model.getDisPlayPrice());
        carListModel.setDrivingMileage(model.getDrivingMileage());
        carListModel.setBuyCarDate_New(model.getBuyCarDate_New());

        if (!TextUtils.isEmpty(model.getCityID())) {
            carListModel.setCityID(Integer.valueOf(model.getCityID()));
        }
        if (!TextUtils.isEmpty(model.getBrandId())) {
            carListModel.setBrandId(Integer.valueOf(model.getBrandId()));
        }
        if (!TextUtils.isEmpty(model.getCarID())) {
            carListModel.setCarID(Integer.valueOf(model.getCarID()));
        }
        if (!TextUtils.isEmpty(model.getBrandId())) {
            carListModel.setBrandId(Integer.valueOf(model.getBrandId()));
        }
        // This field is parsed only when it is not empty; otherwise it is left unset.
        if (!TextUtils.isEmpty(model.getCarSource1l())) {
            carListModel.setCarSource1l(Integer.parseInt(model.getCarSource1l()));
        }
        
        if (!TextUtils.isEmpty(model.getBrandId())) {
            carListModel.setBrandId(Integer.valueOf(model.getBrandId()));
        }
        
        carListModel.setUCarLabelList(model.getUCarLabelList());

        return carListModel;
    }
}
