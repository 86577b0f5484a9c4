/*
 * Holds one month and its average price as Strings and extends BaseBean. It is the element type of
 * TrendPriceByMonth in ValuationDetailModelData, and neither value is parsed here.
 */
package com.ralvadex.netlib.model;

import com.ralvadex.commonlib.net.entity.BaseBean;

import java.io.Serializable;

public class ValuationTrendPriceByMonthModel extends BaseBean implements Serializable {

    private String Month; // 月份
    private String Price; // 均价
    public String getMonth() {
        return Month;
    }

    public String getPrice() {
        return Price;
    }


    public void setMonth(String month) {
        Month = month;
    }

    public void setPrice(String price) {
        Price = price;
    }
}
