/*
 * Holds one valuation result: vehicle identity, city, dates and a spread of prices, a second set
 * of Range values, three links, and three lists of per-city, per-month and per-year prices. Every
 * scalar except valuationId is a String, so prices, dates and success flags arrive and leave as
 * text, and callers parse them. The accessors only store and return references; nothing computes
 * one price from another or checks how the prices relate.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so the computed id changes whenever fields or non-private methods
 * change, and serialized copies written by an earlier shape then fail to load.
 */
public class ValuationDetailModelData implements Serializable {
    /**
     * Stored as text, so a success check compares strings. RangeSucceed below is a separate flag
     * that covers only the Range values.
     */
    private String Succeed; // 估值是否成功标识
    private String Type; // 类型
    /**
     * A primitive long, so it reads 0 until setValuationId runs, and an id that was never set
     * cannot be told apart from an id of 0.
     */
    private long valuationId; // 估值列表ID

    private String BrandId; // 品牌ID
    /**
     * The getters for BrandId through Taxation come before those fields are declared, which Java
     * allows; their setters sit near the end of the class.
     */
    public String getBrandId() {
        return BrandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public String getSerialId() {
        return SerialId;
    }

    public String getSerialName() {
        return SerialName;
    }

    public String getProductId() {
        return ProductId;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getCityId() {
        return CityId;
    }

    public String getCityName() {
        return CityName;
    }

    public String getImage() {
        return Image;
    }

    public String getMileage() {
        return Mileage;
    }

    public String getLicenceDate() {
        return LicenceDate;
    }

    public String getEvaluationDate() {
        return EvaluationDate;
    }

    /**
     * Returned exactly as set. MinPrice, MidPrice and MaxPrice are independent fields, so a caller
     * comparing them must parse each one and cannot rely on any ordering among them.
     */
    public String getMidPrice() {
        return MidPrice;
    }

    public String getMinPrice() {
        return MinPrice;
    }

    public String getMaxPrice() {
        return MaxPrice;
    }

    public String getBusinessPrice() {
        return BusinessPrice;
    }

    public String getCustomerPrice() {
        return CustomerPrice;
    }

    public String getNewCarPrice() {
        return NewCarPrice;
    }

    public String getTaxation() {
        return Taxation;
    }

    private String BrandName; // 品牌名称
    private String SerialId; // 车系ID
    private String SerialName; // 车系名称
    private String ProductId; // 车型ID
    private String ProductName;// 车型名称
    private String CityId; // 城市ID
    private String CityName; // 城市名称
    private String Image; // 车型图片
    private String Mileage; // 行驶里程
    private String LicenceDate;// 上牌日期
    private String EvaluationDate; // 估值日期
    private String MidPrice; // 中间价
    private String MinPrice; // 最小值
    private String MaxPrice; // 最大值
    private String BusinessPrice; // 车商报价
    private String CustomerPrice; // 购车费用
    private String NewCarPrice; // 新车报价
    private String Taxation; // 当前过户费

    /**
     * Three links kept as plain Strings; nothing here builds or validates them.
     */
    private String HelpMeBuyCarUrl;
    private String HelpMeSellCarUrl;
    private String SharedUrl;

    public String getType() {
        return Type;
    }
    public String getSucceed() {
        return Succeed;
    }
    public void setSucceed(String succeed) {
        Succeed = succeed;
    }
    public String getHelpMeBuyCarUrl() {
        return HelpMeBuyCarUrl;
    }

    public void setHelpMeBuyCarUrl(String helpMeBuyCarUrl) {
        HelpMeBuyCarUrl = helpMeBuyCarUrl;
    }

    public String getHelpMeSellCarUrl() {
        return HelpMeSellCarUrl;
    }

    public void setHelpMeSellCarUrl(String helpMeSellCarUrl) {
        HelpMeSellCarUrl = helpMeSellCarUrl;
    }

    public String getSharedUrl() {
        return SharedUrl;
    }

    public void setSharedUrl(String sharedUrl) {
        SharedUrl = sharedUrl;
    }


    /**
     * A second price group: RangeMinPrice and RangeMaxPrice with RangeStarts and RangeEnds, plus
     * its own RangeSucceed flag and RangeMessage. This group is set independently of MinPrice and
     * MaxPrice above.
     */
    private String RangeStarts;
    private String RangeMinPrice;
    private String RangeMaxPrice;
    private String RangeEnds;
    private String RangeSucceed;
    private String RangeMessage;

    public String getRangeStarts() {
        return RangeStarts;
    }

    public void setRangeStarts(String rangeStarts) {
        RangeStarts = rangeStarts;
    }

    public String getRangeMinPrice() {
        return RangeMinPrice;
    }

    public void setRangeMinPrice(String rangeMinPrice) {
        RangeMinPrice = rangeMinPrice;
    }

    public String getRangeMaxPrice() {
        return RangeMaxPrice;
    }

    public void setRangeMaxPrice(String rangeMaxPrice) {
        RangeMaxPrice = rangeMaxPrice;
    }

    public String getRangeEnds() {
        return RangeEnds;
    }

    public void setRangeEnds(String rangeEnds) {
        RangeEnds = rangeEnds;
    }

    public String getRangeSucceed() {
        return RangeSucceed;
    }

    public void setRangeSucceed(String rangeSucceed) {
        RangeSucceed = rangeSucceed;
    }

    public String getRangeMessage() {
        return RangeMessage;
    }

    public void setRangeMessage(String rangeMessage) {
        RangeMessage = rangeMessage;
    }

    public long getValuationId() {
        return valuationId;
    }

    public void setValuationId(long valuationId) {
        this.valuationId = valuationId;
    }



    /**
     * The three lists are stored as given and read null until their setters run. For
     * serialization, the concrete list classes must be serializable too, as their element model
     * classes are.
     */
    private List<ValuationPriceByAreaModel> PriceByArea; // 地区行情
    private List<ValuationTrendPriceByMonthModel> TrendPriceByMonth; // 对比行情

    private List<ValuationTrendPriceByYearModel> TrendPriceByYear; // 走势行情

    public List<ValuationPriceByAreaModel> getPriceByArea() {
        return PriceByArea;
    }

    public List<ValuationTrendPriceByYearModel> getTrendPriceByYear() {
        return TrendPriceByYear;
    }

    public List<ValuationTrendPriceByMonthModel> getTrendPriceByMonth() {
        return TrendPriceByMonth;
    }





    public void setType(String type) {
        Type = type;
    }

    public void setBrandId(String brandId) {
        BrandId = brandId;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public void setSerialId(String serialId) {
        SerialId = serialId;
    }

    public void setSerialName(String serialName) {
        SerialName = serialName;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setMileage(String mileage) {
        Mileage = mileage;
    }

    public void setLicenceDate(String licenceDate) {
        LicenceDate = licenceDate;
    }

    public void setEvaluationDate(String evaluationDate) {
        EvaluationDate = evaluationDate;
    }

    public void setMidPrice(String midPrice) {
        MidPrice = midPrice;
    }

    public void setMinPrice(String minPrice) {
        MinPrice = minPrice;
    }

    public void setMaxPrice(String maxPrice) {
        MaxPrice = maxPrice;
    }

    public void setBusinessPrice(String businessPrice) {
        BusinessPrice = businessPrice;
    }

    public void setCustomerPrice(String customerPrice) {
        CustomerPrice = customerPrice;
    }

    public void setNewCarPrice(String newCarPrice) {
        NewCarPrice = newCarPrice;
    }

    public void setTaxation(String taxation) {
        Taxation = taxation;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getPriceByArea.
     */
    public void setPriceByArea(List<ValuationPriceByAreaModel> priceByArea) {
        PriceByArea = priceByArea;
    }

    public void setTrendPriceByMonth(List<ValuationTrendPriceByMonthModel> trendPriceByMonth) {
        TrendPriceByMonth = trendPriceByMonth;
    }

    /**
     * Like the other list setters, it stores the reference rather than a copy.
     */
    public void setTrendPriceByYear(List<ValuationTrendPriceByYearModel> trendPriceByYear) {
        TrendPriceByYear = trendPriceByYear;
    }
}
