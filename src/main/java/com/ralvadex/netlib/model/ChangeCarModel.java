/*
 * Plain data holder for one user's car as used in a car-change flow: brand and series,
 * registration and residence places, insurance and inspection due dates, prices, mileage and
 * contact details. Each value is stored and returned as given by its setter, with no checks and no
 * links between fields. Two fields are coded ints whose allowed values are the public constants at
 * the top. They start at -1 rather than 0.
 */
package com.ralvadex.netlib.model;

public class ChangeCarModel {
    /**
     * Allowed values for carUse, 0 to 3. The setter accepts any int, so code that reads carUse
     * should compare against these constants and treat anything else, including the default -1, as
     * unset.
     */
    public static final int CAR_USE_SERVICE = 1;      //1为使用过的车
    public static final int CAR_USE_NO_SERVICE = 0;   //0为没使用过的车
    public static final int CAR_USE_SERVICE_CONVERT_NO = 2;   //2为准备卖车的车(置换车)
    public static final int CAR_USE_lease = 3;  //租赁车

    /**
     * Allowed values for carScheduledMaintenance. The setter does not enforce them. Only
     * MAINTENANCE_YES_4S (2) names a specific 4S shop, so a check for "has maintenance" must
     * accept both 1 and 2, not just 1.
     */
    public static final int MAINTENANCE_YES_4S = 2;   //是具体4s店
    public static final int MAINTENANCE_NO_4S = 1;
    public static final int MAINTENANCE_NO = 0;

    /**
     * The field name is capitalized, so setImage can assign it without "this."; the parameter
     * "image" differs in case and does not shadow it.
     */
    private String Image;
    /**
     * -1 lies outside the 0–3 constant range. That lets a never-set model be told apart from one
     * explicitly set to CAR_USE_NO_SERVICE (0). Changing the default to 0 would erase that
     * distinction.
     */
    private int carUse = -1;//普通车,租赁车,置换车
    /**
     * Same -1 convention as carUse. A fresh model reads -1, not MAINTENANCE_NO (0), until
     * setCarScheduledMaintenance is called.
     */
    private int carScheduledMaintenance = -1;//是否有定期保养

    public String getSerialsPicUrl() {
        return serialsPicUrl;
    }

    public void setSerialsPicUrl(String serialsPicUrl) {
        this.serialsPicUrl = serialsPicUrl;
    }

    private String serialsPicUrl;
    public void setImage(String image) {
        Image = image;
    }

    public String getImage() {
        return Image;
    }

    /**
     * Unlike carUse, the int id fields (this one, brandId, serialsId, carTypeId and the city ids)
     * fall back to Java's default 0 when never set. So 0 is the only "missing" marker for them.
     */
    private int placeOfAbodeProId;

    public int getPlaceOfAbodeProId() {
        return placeOfAbodeProId;
    }

    public void setPlaceOfAbodeProId(int placeOfAbodeProId) {
        this.placeOfAbodeProId = placeOfAbodeProId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandPic() {
        return brandPic;
    }

    public void setBrandPic(String brandPic) {
        this.brandPic = brandPic;
    }

    public int getSerialsId() {
        return serialsId;
    }

    public void setSerialsId(int serialsId) {
        this.serialsId = serialsId;
    }

    public String getSerialsName() {
        return serialsName;
    }

    public void setSerialsName(String serialsName) {
        this.serialsName = serialsName;
    }


    private int brandId;
    private String brandName;
    private String brandPic;
    private int serialsId;
    private String serialsName;

    /**
     * Both due dates are kept as raw strings. No date parsing or format check happens here, so any
     * comparison or display formatting must be done by the caller.
     */
    private String carInsureDue;          //车保险 户车险截止时间
    private String carYearDueTime;        //车辆年检截至时间

    public String getCarInsureDue() {
        return carInsureDue;
    }

    public void setCarInsureDue(String carInsureDue) {
        this.carInsureDue = carInsureDue;
    }

    public String getCarYearDueTime() {
        return carYearDueTime;
    }

    public void setCarYearDueTime(String carYearDueTime) {
        this.carYearDueTime = carYearDueTime;
    }

    public int getCarUse() {
        return carUse;
    }

    public void setCarUse(int carUse) {
        this.carUse = carUse;
    }

    public int getCarScheduledMaintenance() {
        return carScheduledMaintenance;
    }

    public void setCarScheduledMaintenance(int carScheduledMaintenance) {
        this.carScheduledMaintenance = carScheduledMaintenance;
    }
    
    private String carRegPlaceCityName;    // 汽车注册地
    private String placeOfAbodeCityName;

    public String getCarRegPlaceCityName() {
        return carRegPlaceCityName;
    }

    public void setCarRegPlaceCityName(String carRegPlaceCityName) {
        this.carRegPlaceCityName = carRegPlaceCityName;
    }

    public String getPlaceOfAbodeCityName() {
        return placeOfAbodeCityName;
    }

    public void setPlaceOfAbodeCityName(String placeOfAbodeCityName) {
        this.placeOfAbodeCityName = placeOfAbodeCityName;
    }
   /**
    * Year and month of registration are stored as two separate strings. Prices and mileage
    * (driveMil) are strings too, so arithmetic on them needs parsing first.
    */
   private String onTheCarMonth;
    private String recarPrice;
    private String carPrice;
    private int carTypeId;//车辆类型id
    private String carName;
    private String carColor;
    private String onTheCarYear;//什么时候上牌 (年份)
    /**
     * Pairs with carRegPlaceCityName. The id and the name are set independently, and nothing keeps
     * them consistent if only one is updated.
     */
    private int carRegPlaceCityId;
    private String driveMil;
    private String userName;
    private String userSex;
    private String contactPhone;
    /**
     * Residence is described by placeOfAbodeProId, placeOfAbodeCityId and placeOfAbodeCityName.
     * All three are separate setters with no cross-check.
     */
    private int placeOfAbodeCityId;

    public String getOnTheCarMonth() {
        return onTheCarMonth;
    }

    public void setOnTheCarMonth(String onTheCarMonth) {
        this.onTheCarMonth = onTheCarMonth;
    }

    public String getRecarPrice() {
        return recarPrice;
    }

    public void setRecarPrice(String recarPrice) {
        this.recarPrice = recarPrice;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getOnTheCarYear() {
        return onTheCarYear;
    }

    public void setOnTheCarYear(String onTheCarYear) {
        this.onTheCarYear = onTheCarYear;
    }

    public int getCarRegPlaceCityId() {
        return carRegPlaceCityId;
    }

    public void setCarRegPlaceCityId(int carRegPlaceCityId) {
        this.carRegPlaceCityId = carRegPlaceCityId;
    }

    public String getDriveMil() {
        return driveMil;
    }

    public void setDriveMil(String driveMil) {
        this.driveMil = driveMil;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public int getPlaceOfAbodeCityId() {
        return placeOfAbodeCityId;
    }

    public void setPlaceOfAbodeCityId(int placeOfAbodeCityId) {
        this.placeOfAbodeCityId = placeOfAbodeCityId;
    }
}
