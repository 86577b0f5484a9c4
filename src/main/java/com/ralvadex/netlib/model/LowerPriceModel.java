/*
 * Describes one low-price used-car listing: the car id, image, purchase date, mileage, display
 * price, dealer name, label flags and car name. It also has one int ask state. Every accessor
 * returns or stores its value unchanged.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

public class LowerPriceModel implements Serializable {
    /**
     * UcarId is a String here, so matching it against int car ids held elsewhere requires a
     * conversion by the caller.
     */
    private String UcarId;
    private String Image;
    private String  BuyCarDate;
    private String  DrivingMileage;
    private String  DisplayPrice;
    private String  VendersName;
    /**
     * IsGuaranteed, IsAuthentication and ShowLableLessMileage are text flags, not booleans. Tests
     * must compare strings with equals and treat null as unset.
     */
    private String  IsGuaranteed;
    private String  IsAuthentication;
    private String  ShowLableLessMileage;
    private String  CarName;
    /**
     * askState is the only int field. It defaults to 0 and has no constants or range checks here.
     */
    private int askState;

    public int getAskState() {
        return askState;
    }

    public void setAskState(int askState) {
        this.askState = askState;
    }

    public String getUcarId() {
        return UcarId;
    }

    public void setUcarId(String ucarId) {
        UcarId = ucarId;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getBuyCarDate() {
        return BuyCarDate;
    }

    public void setBuyCarDate(String buyCarDate) {
        BuyCarDate = buyCarDate;
    }

    public String getDrivingMileage() {
        return DrivingMileage;
    }

    public void setDrivingMileage(String drivingMileage) {
        DrivingMileage = drivingMileage;
    }

    /**
     * DisplayPrice is a ready-to-show string, not a number, so sorting by price requires parsing
     * first.
     */
    public String getDisplayPrice() {
        return DisplayPrice;
    }

    public void setDisplayPrice(String displayPrice) {
        DisplayPrice = displayPrice;
    }

    public String getVendersName() {
        return VendersName;
    }

    public void setVendersName(String vendersName) {
        VendersName = vendersName;
    }

    public String getIsGuaranteed() {
        return IsGuaranteed;
    }

    public void setIsGuaranteed(String isGuaranteed) {
        IsGuaranteed = isGuaranteed;
    }

    public String getIsAuthentication() {
        return IsAuthentication;
    }

    public void setIsAuthentication(String isAuthentication) {
        IsAuthentication = isAuthentication;
    }

    public String getShowLableLessMileage() {
        return ShowLableLessMileage;
    }

    public void setShowLableLessMileage(String showLableLessMileage) {
        ShowLableLessMileage = showLableLessMileage;
    }

    public String getCarName() {
        return CarName;
    }

    public void setCarName(String carName) {
        CarName = carName;
    }
}
