/*
 * Describes one trending series: brand, series, image, price range and level. It also carries a
 * request timestamp. Only the timestamp has logic: getRequestTime fills it with the current time
 * on first read if it was never given a positive value, and then keeps that value.
 */
package com.ralvadex.netlib.model;

public class HotTradeSerialsModel {
    private String brandName;
    private String brandSrc;
    private int brandId;
    private String serialsName;
    private String serialsImageUrl;
    private int serialsId;
    /**
     * Defaults to 0, which getRequestTime treats as "not yet stamped".
     */
    private long requestTime;
    private String minPrice;
    private String maxPrice;
    private String carLevelType;//车辆级别

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandSrc() {
        return brandSrc;
    }

    public void setBrandSrc(String brandSrc) {
        this.brandSrc = brandSrc;
    }

    public int getBrandId() {
        return brandId;
    }
    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }
    public String getSerialsName() {
        return serialsName;
    }
    public void setSerialsName(String serialsName) {
        this.serialsName = serialsName;
    }
    public String getSerialsImageUrl() {
        return serialsImageUrl;
    }
    public void setSerialsImageUrl(String serialsImageUrl) {
        this.serialsImageUrl = serialsImageUrl;
    }
    public int getSerialsId() {
        return serialsId;
    }
    public void setSerialsId(int serialsId) {
        this.serialsId = serialsId;
    }
    /**
     * The getter has a side effect. The first read of an unset stamp records the current epoch
     * milliseconds into the field. For example, a fresh model read at 1,000,000 ms returns
     * 1,000,000, and a later read returns the same 1,000,000, not the new time.
     */
    public long getRequestTime() {
        // Any value of zero or below is replaced, including negatives passed to setRequestTime. So
        // getRequestTime never returns a non-positive value.
        if (requestTime <= 0) {
            requestTime = System.currentTimeMillis();
        }
        return requestTime;
    }
    /**
     * Setting 0 or a negative value re-arms the lazy stamp. The next getRequestTime then records a
     * fresh current time.
     */
    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }
    /**
     * The min and max prices are strings with no numeric or ordering check.
     */
    public String getMinPrice() {
        return minPrice;
    }
    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }
    public String getMaxPrice() {
        return maxPrice;
    }
    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }
    public String getCarLevelType() {
        return carLevelType;
    }
    public void setCarLevelType(String carLevelType) {
        this.carLevelType = carLevelType;
    }
}
