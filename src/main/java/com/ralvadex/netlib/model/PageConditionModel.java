/*
 * Holds a set of car search conditions as a Serializable bean made only of Strings. Every field is
 * copied in and out unchanged, so numbers, ranges and yes/no switches all arrive as text and stay
 * null until set. Nothing here parses, validates or links fields. Any check, such as a low bound
 * not being above its high bound, is left to the code that builds or reads the object.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the shape of the class, and adding or
 * removing a field makes older serialized copies unreadable.
 */
public class PageConditionModel implements Serializable {
    private String TypeId;
    private String Description;
    private String Image;
    /**
     * MainBrandId and MainBrandName, like BrandId and BrandName, are set separately, so nothing
     * keeps an id and its name matching.
     */
    private String MainBrandId;
    /**
     * LowPrice and HighPrice are the two ends of one range, kept as text. Either may be null,
     * empty or non-numeric, and no code here compares them.
     */
    private String LowPrice;
    private String HighPrice;
    /**
     * LowAge and HighAge follow the same pattern as the price pair: two independent Strings with
     * no ordering enforced.
     */
    private String LowAge;
    private String HighAge;
    /**
     * LowDrivingMileage and HighDrivingMileage also form an unchecked pair of String bounds.
     */
    private String LowDrivingMileage;
    private String HighDrivingMileage;
    private String CarLevel;
    private String CarSource1L;
    private String CarService;
    private String GearBoxType;
    private String EnvirStandard;
    private String Drive;
    private String Body;
    private String Oil;
    private String Exhaust;
    private String CarYear;
    private String Country;
    private String CarConfig;
    /**
     * IsNewCar, IsPicture and IsHelpBuy are flags held as text. Unlike PromotionDetailModel, this
     * class offers no boolean helper, so callers must compare the strings themselves.
     */
    private String IsNewCar;
    private String IsPicture;
    private String IsHelpBuy;
    private String MainBrandName;
    private String BrandId;
    /**
     * 关键字查询
     **/
    private String Keyword;
    /**
     * 关键字搜索的文字
     **/
    private String Text;
    /**
     * DisplayPrice is a separate String and is not derived from LowPrice or HighPrice.
     */
    private String DisplayPrice;
    private String Color;
    private String BrandName;
    private String LogoImage;

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String typeId) {
        TypeId = typeId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getMainBrandId() {
        return MainBrandId;
    }

    public void setMainBrandId(String mainBrandId) {
        MainBrandId = mainBrandId;
    }

    public String getLowPrice() {
        return LowPrice;
    }

    /**
     * Stores the value as given, so passing null clears the bound instead of keeping the earlier
     * one.
     */
    public void setLowPrice(String lowPrice) {
        LowPrice = lowPrice;
    }

    public String getHighPrice() {
        return HighPrice;
    }

    public void setHighPrice(String highPrice) {
        HighPrice = highPrice;
    }

    public String getLowAge() {
        return LowAge;
    }

    public void setLowAge(String lowAge) {
        LowAge = lowAge;
    }

    public String getHighAge() {
        return HighAge;
    }

    public void setHighAge(String highAge) {
        HighAge = highAge;
    }

    public String getLowDrivingMileage() {
        return LowDrivingMileage;
    }

    public void setLowDrivingMileage(String lowDrivingMileage) {
        LowDrivingMileage = lowDrivingMileage;
    }

    public String getHighDrivingMileage() {
        return HighDrivingMileage;
    }

    public void setHighDrivingMileage(String highDrivingMileage) {
        HighDrivingMileage = highDrivingMileage;
    }

    public String getCarLevel() {
        return CarLevel;
    }

    public void setCarLevel(String carLevel) {
        CarLevel = carLevel;
    }

    public String getCarSource1L() {
        return CarSource1L;
    }

    public void setCarSource1L(String carSource1L) {
        CarSource1L = carSource1L;
    }

    public String getCarService() {
        return CarService;
    }

    public void setCarService(String carService) {
        CarService = carService;
    }

    public String getGearBoxType() {
        return GearBoxType;
    }

    public void setGearBoxType(String gearBoxType) {
        GearBoxType = gearBoxType;
    }

    public String getEnvirStandard() {
        return EnvirStandard;
    }

    public void setEnvirStandard(String envirStandard) {
        EnvirStandard = envirStandard;
    }

    public String getDrive() {
        return Drive;
    }

    public void setDrive(String drive) {
        Drive = drive;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public String getOil() {
        return Oil;
    }

    public void setOil(String oil) {
        Oil = oil;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getCarConfig() {
        return CarConfig;
    }

    public void setCarConfig(String carConfig) {
        CarConfig = carConfig;
    }

    public String getIsNewCar() {
        return IsNewCar;
    }

    public void setIsNewCar(String isNewCar) {
        IsNewCar = isNewCar;
    }

    public String getIsPicture() {
        return IsPicture;
    }

    public void setIsPicture(String isPicture) {
        IsPicture = isPicture;
    }

    public String getIsHelpBuy() {
        return IsHelpBuy;
    }

    public void setIsHelpBuy(String isHelpBuy) {
        IsHelpBuy = isHelpBuy;
    }

    public String getKeyword() {
        return Keyword;
    }

    /**
     * Keyword and Text are written by separate setters, and setting one leaves the other as it
     * was.
     */
    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public String getMainBrandName() {
        return MainBrandName;
    }

    public void setMainBrandName(String mainBrandName) {
        MainBrandName = mainBrandName;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String brandId) {
        BrandId = brandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getExhaust() {
        return Exhaust;
    }

    public void setExhaust(String exhaust) {
        Exhaust = exhaust;
    }

    public String getCarYear() {
        return CarYear;
    }

    public void setCarYear(String carYear) {
        CarYear = carYear;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getDisplayPrice() {
        return DisplayPrice;
    }

    public void setDisplayPrice(String displayPrice) {
        DisplayPrice = displayPrice;
    }

    /**
     * LogoImage is separate from Image: each has its own accessor pair, and neither falls back to
     * the other.
     */
    public String getLogoImage() {
        return LogoImage;
    }

    public void setLogoImage(String logoImage) {
        LogoImage = logoImage;
    }
}
