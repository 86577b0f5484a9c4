/*
 * Serializable bean for one car record carrying ids, sale and source status codes, price, mileage
 * and date texts, image and video references, and read and flag fields. Each getter and setter
 * pair reads or writes one field as given, with no checks and no links between fields. A fixed
 * serialVersionUID pins the version of the serialized form. toString builds a one-line bracketed
 * summary of a subset of the fields.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

public class CarModel implements Serializable {
    /**
     * Java serialization compares this value with the one stored in a stream. Keeping it fixed
     * lets older serialized CarModel objects still load after compatible changes; changing it
     * makes reading them fail with InvalidClassException.
     */
    private static final long serialVersionUID = -4131033818463838253L;

    private int id;
    private int ucarid;
    /**
     * setSaleStatus stores any int; only 0 and 1 are described, and a new object starts at 0.
     */
    private int saleStatus;//车辆是否在售状态：0-在售  1-停售
    private int carId;
    private int userId;
    private int cityId;
    /**
     * This is the only instance field with an initializer, so a fresh object reports 1 here while
     * every other int reads 0 and every String reads null.
     */
    private int carSource1l = 1;// 默认为个人车源
    private int pictureCount;
    private int spid;
    private int serialid;
    private String brandName;
    private String updateTime;
    /**
     * Money amounts here, including vendorprice and dealerprice, are Strings, so any arithmetic
     * needs parsing by the caller.
     */
    private String purchaseMoney;
    private String onTheCarYear;
    private String carName;
    private String favTime;
    private String imageUrl;
    /**
     * Set independently of imageUrl and pic2gUrl; no getter falls back from one image field to
     * another.
     */
    private String bigImagesUrl;//大图
    private String cityName;
    private String mileage;
    private String authenticated;
    private String pic2gUrl;
    private int videoId;
    private String videoUnique;
    /**
     * Held as a String, so callers compare text such as "1", not numbers.
     */
    private String isdealerauthorized;//专卖店是否认证 1--是 2--否
    private String carPublishTime;//车源上架时间
    private String vendorprice;//购车发票价格
    private int brandId;
    private String dealerprice;
    private int carService;
    private String maxPrice;
    private String minPrice;
    /**
     * With no initializer, a new object holds 0, outside both listed values, until setIsRead is
     * called.
     */
    private int isRead;//是否阅读过,1为未阅读，2为已阅读
    private int cpc;
    private String cpwt;
    private String isZhiBao;
    private String buyCarDateNew;
    private String carShortPublishTime;
    private int showPublistime;
    private int isTop;

    public String getBuyCarDateNew() {
        return buyCarDateNew;
    }

    public void setBuyCarDateNew(String buyCarDateNew) {
        this.buyCarDateNew = buyCarDateNew;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getBrandId() {
        return brandId;
    }

    /**
     * Stores its argument, named npId, in brandId.
     */
    public void setBrandId(int npId) {
        this.brandId = npId;
    }

    public int getCarService() {
        return carService;
    }

    public void setCarService(int carService) {
        this.carService = carService;
    }

    public int getShowPublistime() {
        return showPublistime;
    }

    public void setShowPublistime(int showPublistime) {
        this.showPublistime = showPublistime;
    }

    public String getBigImagesUrl() {
        return bigImagesUrl;
    }

    public void setBigImagesUrl(String bigImagesUrl) {
        this.bigImagesUrl = bigImagesUrl;
    }

    public String getCarShortPublishTime() {
        return carShortPublishTime;
    }

    public void setCarShortPublishTime(String carShortPublishTime) {
        this.carShortPublishTime = carShortPublishTime;
    }

    public int getCpc() {
        return cpc;
    }

    public void setCpc(int cpc) {
        this.cpc = cpc;
    }

    public String getCpwt() {
        return cpwt;
    }

    public void setCpwt(String cpwt) {
        this.cpwt = cpwt;
    }

    public String getIsZhiBao() {
        return isZhiBao;
    }

    public void setIsZhiBao(String isZhiBao) {
        this.isZhiBao = isZhiBao;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getCarPublishTime() {
        return carPublishTime;
    }

    /**
     * Times such as this one, updateTime and favTime are stored as the given text; no parsing or
     * ordering happens here.
     */
    public void setCarPublishTime(String carPublishTime) {
        this.carPublishTime = carPublishTime;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideoUnique() {
        return videoUnique;
    }

    public void setVideoUnique(String videoUnique) {
        this.videoUnique = videoUnique;
    }

    public String getPic2gUrl() {
        return pic2gUrl;
    }

    public void setPic2gUrl(String pic2gUrl) {
        this.pic2gUrl = pic2gUrl;
    }

    public int getSerialid() {
        return serialid;
    }

    public void setSerialid(int serialid) {
        this.serialid = serialid;
    }

    public int getSpid() {
        return spid;
    }

    public void setSpid(int spid) {
        this.spid = spid;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(String authenticated) {
        this.authenticated = authenticated;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCarSource1l() {
        return carSource1l;
    }

    /**
     * Overwrites the initial 1; any int is accepted.
     */
    public void setCarSource1l(int carSource1l) {
        this.carSource1l = carSource1l;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUcarid() {
        return ucarid;
    }

    public void setUcarid(int ucarid) {
        this.ucarid = ucarid;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getPurchaseMoney() {
        return purchaseMoney;
    }

    public void setPurchaseMoney(String purchaseMoney) {
        this.purchaseMoney = purchaseMoney;
    }

    public String getOnTheCarYear() {
        return onTheCarYear;
    }

    public void setOnTheCarYear(String onTheCarYear) {
        this.onTheCarYear = onTheCarYear;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getFavTime() {
        return favTime;
    }

    public void setFavTime(String favTime) {
        this.favTime = favTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getPictureCount() {
        return pictureCount;
    }

    public void setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
    }

    public String getIsdealerauthorized() {
        return isdealerauthorized;
    }

    public void setIsdealerauthorized(String isdealerauthorized) {
        this.isdealerauthorized = isdealerauthorized;
    }

    public String getVendorprice() {
        return vendorprice;
    }

    public void setVendorprice(String vendorprice) {
        this.vendorprice = vendorprice;
    }

    public String getDealerprice() {
        return dealerprice;
    }

    public void setDealerprice(String dealerprice) {
        this.dealerprice = dealerprice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    /**
     * The minimum and maximum prices are set separately as text, and nothing compares them or
     * checks their format.
     */
    public void setMinPrice(String price) {
        this.minPrice = price;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String price) {
        this.maxPrice = price;
    }

    @Override
    public String toString() {
        // Concatenates 27 fields in a fixed order, printing null Strings as "null". brandId,
        // carService, minPrice, maxPrice, isRead, cpc, cpwt, isZhiBao, buyCarDateNew,
        // carShortPublishTime, showPublistime, isTop and bigImagesUrl are left out, so objects
        // that differ only in those print alike. For example, a new object's text starts "CarModel
        // [id=0, ucarid=0, saleStatus=0" and shows carSource1l=1.
        return "CarModel [id=" + id + ", ucarid=" + ucarid + ", saleStatus="
                + saleStatus + ", carId=" + carId + ", userId=" + userId
                + ", cityId=" + cityId + ", carSource1l=" + carSource1l
                + ", pictureCount=" + pictureCount + ", spid=" + spid
                + ", serialid=" + serialid + ", updateTime=" + updateTime
                + ", purchaseMoney=" + purchaseMoney + ", onTheCarYear="
                + onTheCarYear + ", carName=" + carName + ", favTime="
                + favTime + ", imageUrl=" + imageUrl + ", cityName=" + cityName
                + ", mileage=" + mileage + ", authenticated=" + authenticated
                + ", brandName=" + brandName + ", pic2gUrl=" + pic2gUrl
                + ", videoId=" + videoId + ", videoUnique=" + videoUnique
                + ", isdealerauthorized=" + isdealerauthorized
                + ", carPublishTime=" + carPublishTime + "" + ", vendorprice="
                + vendorprice + ", dealerprice=" + dealerprice + "" + "]";
    }


}
