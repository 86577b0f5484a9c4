/*
 * Holds one city's price entry (city id, name and price), all as Strings, and extends BaseBean. It
 * is the element type of the per-area list in ValuationDetailModelData.
 */
package com.ralvadex.netlib.model;

import com.ralvadex.commonlib.net.entity.BaseBean;

import java.io.Serializable;

public class ValuationPriceByAreaModel extends BaseBean implements Serializable {
    private String CityId; // 城市ID
    private String CityName; // 城市名称
    private String Price;

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getCityName() {
        return CityName;
    }

    public String getPrice() {
        return Price;
    }
}
