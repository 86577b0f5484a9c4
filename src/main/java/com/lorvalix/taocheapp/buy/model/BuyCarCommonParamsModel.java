/*
 * Holds the whole set of buy-car filter values as one mutable, serializable bean. Most fields are
 * plain int ids or lp/hp bounds, each with a getter and setter and no validation. clean() puts
 * them back to their unset values, and isEmpty() checks every one against that unset state. The
 * two methods must therefore list the same fields with matching sentinels. The brand, series and
 * car type strings travel with the ids but play no part in isEmpty.
 */
package com.lorvalix.taocheapp.buy.model;

import com.ralvadex.netlib.netModel.CarListByAnyParametersModel;

import java.io.Serializable;

/**
 * The buy-car filters chosen in the list, the menus and the filter screen. Ids, ranges and flags
 * are 0 when unset; priceId -1 (likewise ageId and mileId) means the lp/hp range is used instead
 * of a preset; body and fuel are -1 when unset because 0 is a valid choice for them; configure is
 * CarListByAnyParametersModel.CONF_ALL when unset; sortKey is -1 when no sort was chosen.
 */
public class BuyCarCommonParamsModel implements Serializable {
    /**
     * All fields are int or String, which keeps the bean serializable; a new field of another type
     * must be Serializable too. The row id is not a filter, and isEmpty ignores it.
     */
    private int id;
    private int bid;
    private int sid;
    private int carId;
    private int carTypeId;
    private int priceId;
    private int lpPrice;
    private int hpPrice;
    private int ageId;
    private int lpAge;
    private int hpAge;
    private int mileId;
    private int lpMile;
    private int hpMile;
    private int carLevelId;
    private int carType;
    private int carColor;
    private int exhaustId;
    private int gbxId;
    private int countryId;
    private int nflag;
    private int emissionsId;
    private int driverId;
    private int carbodyId = -1;
    private int fuelId = -1;
    private int isHavePic;
    private int isHaveVideo;
    private int newCar;
    private int bm;
    /**
     * clean() resets it but isEmpty() does not check it, so a model with only cia set still
     * reports empty.
     */
    private int cia;
    /**
     * isEmpty ignores it, so a sorted model with no filter still counts as empty.
     */
    private int sortKey = -1;
    private String brandName;
    private String brandPic;
    private String serialsName;
    private String serialsPic;
    private String carTypeName;
    /**
     * Starts at the unset value that clean restores. isEmpty also treats null as unset, so either
     * value clears the configuration filter.
     */
    private String configure = CarListByAnyParametersModel.CONF_ALL;
    private String sortName;

    /**
     * A new object starts fully unset, because the field initializers give the same values clean()
     * sets; new BuyCarCommonParamsModel().isEmpty() is true.
     */
    public BuyCarCommonParamsModel() {
    }

    /**
     * Resets every filter to its "none" value: ids, ranges and flags 0, body and fuel -1, no
     * configuration, no brand, series or car type names. The row id and the sort stay.
     */
    public void clean() {
        // Each reset value mirrors the test in isEmpty: 0 where isEmpty checks <= 0, and -1 where
        // it checks < 0.
        bid = 0;
        sid = 0;
        carId = 0;
        carTypeId = 0;
        priceId = 0;
        lpPrice = 0;
        hpPrice = 0;
        ageId = 0;
        lpAge = 0;
        hpAge = 0;
        mileId = 0;
        lpMile = 0;
        hpMile = 0;
        carLevelId = 0;
        carType = 0;
        carColor = 0;
        exhaustId = 0;
        gbxId = 0;
        countryId = 0;
        nflag = 0;
        emissionsId = 0;
        driverId = 0;
        isHavePic = 0;
        isHaveVideo = 0;
        newCar = 0;
        bm = 0;
        cia = 0;
        // Body and fuel go to -1, not 0, because isEmpty tests them with < 0; a 0 here would read
        // as a chosen body or fuel.
        carbodyId = -1;
        fuelId = -1;
        brandName = null;
        brandPic = null;
        serialsName = null;
        serialsPic = null;
        carTypeName = null;
        configure = CarListByAnyParametersModel.CONF_ALL;
    }

    /**
     * True when no filter is set (the festival flag and the sort are not filters here).
     */
    public boolean isEmpty() {
        // Uses <= 0 rather than == 0 so the -1 range markers count as unset. E.g. priceId -1 with
        // lpPrice 0 and hpPrice 0 is empty, but lpPrice 5 makes the model non-empty.
        return bid <= 0
                && sid <= 0
                && carId <= 0
                && carTypeId <= 0
                && priceId <= 0
                && lpPrice <= 0
                && hpPrice <= 0
                && ageId <= 0
                && lpAge <= 0
                && hpAge <= 0
                && mileId <= 0
                && lpMile <= 0
                && hpMile <= 0
                && carLevelId <= 0
                && carType <= 0
                && carColor <= 0
                && exhaustId <= 0
                && gbxId <= 0
                && countryId <= 0
                && nflag <= 0
                && emissionsId <= 0
                && driverId <= 0
                && isHavePic <= 0
                && isHaveVideo <= 0
                && newCar <= 0
                && bm <= 0
                && carbodyId < 0
                && fuelId < 0
                && (configure == null || CarListByAnyParametersModel.CONF_ALL.equals(configure));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public int getPriceId() {
        return priceId;
    }

    /**
     * Keeps no link to lpPrice or hpPrice. Choosing a preset leaves an earlier custom range in
     * place, and isEmpty checks all three separately.
     */
    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public int getLpPrice() {
        return lpPrice;
    }

    /**
     * Each bound counts toward isEmpty on its own, e.g. lpPrice 10 with hpPrice 0 is already a
     * filter.
     */
    public void setLpPrice(int lpPrice) {
        this.lpPrice = lpPrice;
    }

    public int getHpPrice() {
        return hpPrice;
    }

    public void setHpPrice(int hpPrice) {
        this.hpPrice = hpPrice;
    }

    public int getAgeId() {
        return ageId;
    }

    public void setAgeId(int ageId) {
        this.ageId = ageId;
    }

    public int getLpAge() {
        return lpAge;
    }

    public void setLpAge(int lpAge) {
        this.lpAge = lpAge;
    }

    public int getHpAge() {
        return hpAge;
    }

    public void setHpAge(int hpAge) {
        this.hpAge = hpAge;
    }

    public int getMileId() {
        return mileId;
    }

    public void setMileId(int mileId) {
        this.mileId = mileId;
    }

    public int getLpMile() {
        return lpMile;
    }

    public void setLpMile(int lpMile) {
        this.lpMile = lpMile;
    }

    public int getHpMile() {
        return hpMile;
    }

    public void setHpMile(int hpMile) {
        this.hpMile = hpMile;
    }

    public int getCarLevelId() {
        return carLevelId;
    }

    public void setCarLevelId(int carLevelId) {
        this.carLevelId = carLevelId;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public int getCarColor() {
        return carColor;
    }

    public void setCarColor(int carColor) {
        this.carColor = carColor;
    }

    public int getExhaustId() {
        return exhaustId;
    }

    public void setExhaustId(int exhaustId) {
        this.exhaustId = exhaustId;
    }

    public int getGbxId() {
        return gbxId;
    }

    public void setGbxId(int gbxId) {
        this.gbxId = gbxId;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public int getNflag() {
        return nflag;
    }

    public void setNflag(int nflag) {
        this.nflag = nflag;
    }

    public int getEmissionsId() {
        return emissionsId;
    }

    public void setEmissionsId(int emissionsId) {
        this.emissionsId = emissionsId;
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public int getCarbodyId() {
        return carbodyId;
    }

    /**
     * Here 0 is a real body choice; pass -1 to clear it, since isEmpty treats only negative values
     * as unset.
     */
    public void setCarbodyId(int carbodyId) {
        this.carbodyId = carbodyId;
    }

    public int getFuelId() {
        return fuelId;
    }

    /**
     * Follows the same rule as carbodyId: -1 clears the filter and 0 is a choice.
     */
    public void setFuelId(int fuelId) {
        this.fuelId = fuelId;
    }

    public int getIsHavePic() {
        return isHavePic;
    }

    public void setIsHavePic(int isHavePic) {
        this.isHavePic = isHavePic;
    }

    public int getIsHaveVideo() {
        return isHaveVideo;
    }

    public void setIsHaveVideo(int isHaveVideo) {
        this.isHaveVideo = isHaveVideo;
    }

    public int getNewCar() {
        return newCar;
    }

    public void setNewCar(int newCar) {
        this.newCar = newCar;
    }

    public int getBm() {
        return bm;
    }

    public void setBm(int bm) {
        this.bm = bm;
    }

    public int getCia() {
        return cia;
    }

    public void setCia(int cia) {
        this.cia = cia;
    }

    public int getSortKey() {
        return sortKey;
    }

    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }

    public String getBrandName() {
        return brandName;
    }

    /**
     * Names and pictures are for display only; nothing here ties them to bid, sid or carTypeId.
     */
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandPic() {
        return brandPic;
    }

    public void setBrandPic(String brandPic) {
        this.brandPic = brandPic;
    }

    public String getSerialsName() {
        return serialsName;
    }

    public void setSerialsName(String serialsName) {
        this.serialsName = serialsName;
    }

    public String getSerialsPic() {
        return serialsPic;
    }

    public void setSerialsPic(String serialsPic) {
        this.serialsPic = serialsPic;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getConfigure() {
        return configure;
    }

    /**
     * Passing null clears the filter as far as isEmpty is concerned. getConfigure then returns
     * null until clean puts CONF_ALL back.
     */
    public void setConfigure(String configure) {
        this.configure = configure;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }
}
