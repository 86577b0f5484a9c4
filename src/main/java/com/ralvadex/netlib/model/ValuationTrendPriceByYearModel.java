/*
 * Holds one year and its average price as Strings and extends BaseBean. It is the element type of
 * TrendPriceByYear in ValuationDetailModelData, and neither value is parsed here.
 */
package com.ralvadex.netlib.model;

import com.ralvadex.commonlib.net.entity.BaseBean;

import java.io.Serializable;

public class ValuationTrendPriceByYearModel extends BaseBean implements Serializable {
    private String Year; // 年
    private String Price; // 均价
    public String getYear() {
        return Year;
    }

    public String getPrice() {
        return Price;
    }


    public void setYear(String year) {
        Year = year;
    }

    public void setPrice(String price) {
        Price = price;
    }

}
