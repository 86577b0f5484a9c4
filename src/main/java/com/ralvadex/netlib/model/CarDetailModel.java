/*
 * Holds one used car's detail as a mutable JavaBean: each private field is paired with a public
 * getter ("get", or "is" for booleans) and a setter, with no logic, checks or derived values
 * between them. Ids, counts and numeric codes are int and read 0 until set, flags are boolean and
 * read false until set, and everything else (dates, prices, mileage, phone, links, yes/no markers)
 * is a String kept exactly as it was set. Because every field is a primitive or a String, the
 * whole object goes through default Java serialization, so it can travel as a Serializable extra
 * in an Intent or Bundle.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

/**
 * One used car's details as filled from the CarInfo entry of the detail response
 * (GetCarDetailModel) or from a saved db_ucar_car_detail row; written to the car tables.
 */
public class CarDetailModel implements Serializable {
    /**
     * Row-level id, kept apart from ucarId and carId below; no method here keeps these three in
     * step, so a caller filling the model must set each one it needs.
     */
    private int id;
    private int ucarId;
    /**
     * The serial number is text while ucarId is an int, so nothing here checks that the two belong
     * to the same car.
     */
    private String ucarSerialNumber;
    private int userId;
    private String color;
    /**
     * Dates and times in this class are Strings, so their format is whatever the source gave;
     * comparing them compares text, not time, unless the caller parses them first.
     */
    private String marketTime;
    private String produceStatus;
    private String buyCarDate;
    private int licenseLocationCityId;
    private int provinceId;
    private String provinceName;
    private int ucarLocationCityId;
    private String cityName;
    /**
     * Mileage is text; any arithmetic needs the caller to parse it, and Integer.parseInt or
     * Double.parseDouble throw NumberFormatException on a blank or non-numeric value.
     */
    private String drivingMileage;
    /**
     * An int code, so an unset sex and a sex coded 0 both read back as 0 and cannot be told apart.
     */
    private int sex;
    /**
     * Boolean flags use "is" getters, e.g. isSaleWithLicense(), which is the name bean-based code
     * must look up.
     */
    private boolean saleWithLicense;
    private String carType;
    private String createTime;
    private String statusModifyTime;
    private String userType;
    /**
     * A String, not a boolean, even though it reads as a yes/no; its getter is
     * getIsAuthenticated(), which gives the bean property name "isAuthenticated".
     */
    private String isAuthenticated;
    /**
     * The brand fields come in id and name pairs (main brand, producer, brand) that are set
     * separately, so nothing here ensures an id matches its name.
     */
    private int mainBrandId;
    private String mainBrandName;
    private int producerId;
    private String producerName;
    private int brandId;
    private String brandName;
    private String carName;
    private String carSetting;
    private String gearBoxType;
    private String checkTime;
    private boolean appraised;
    private String exhaust;
    private String exhaustValue;
    /**
     * The price shown to the user, kept as text; newCarPrice, evaPrice, totalPri and currentPri
     * below are Strings too, so none of them is rounded or parsed here.
     */
    private String displayPrice;
    private String carPublishTime;
    private String carEndTime;
    /**
     * carSource1l and carSource2l are plain Strings; any mapping of them to numbers happens
     * outside this class.
     */
    private String carSource1l;
    private String carSource2l;
    /**
     * Status stays an int code; this class gives no meaning to its values.
     */
    private int ucarStatus;
    /**
     * The picture count and imgsPath are stored on their own, so nothing here checks that the
     * count matches the paths in imgsPath or bigImagesUrl.
     */
    private int pictureCount;
    private String imgsPath;
    private String linkTel;
    private String linkMan;
    private String ltDays;
    private String examineExpireDate;
    private String insuranceExpireDate;
    private String maintainRecord;
    private String carSource;
    private String carSourceStatus;
    private String stateDescription;
    private String completeRate;
    private String linkTelType;
    private int carId;
    /**
     * The video flag, videoId and videoUnique are independent; a caller should not expect videoId
     * to be non-zero just because videoCar is true, since nothing here links them.
     */
    private boolean videoCar;
    private String onTheCarYear;
    private String vendorName;
    private String vendorAddress;
    private String newCarPrice;
    private String evaPrice;
    private String mapInfo;
    private String vendorType;
    private int videoId;
    private String videoUnique;
    private String newCarPic;
    private String pic2GUrl;
    /**
     * Spelled as it stands; its accessors getIsIncTransferPirce and setIsIncTransferPirce carry
     * the same spelling, and any name-based mapping must use it.
     */
    private String isIncTransferPirce;
    private String spName;
    private String identification;
    private String bigImagesUrl;
    /**
     * A count held as an int, so it reads 0 both when nobody reported the car and when it was
     * never set.
     */
    private int falseInfomationCount;
    /**
     * A flag kept as an int, unlike the boolean appraised; isWarrantyDealer and canIM below are
     * ints in the same way.
     */
    private int isDealerAuthorized;
    private String envirstandard;
    private String mobilearea;
    /**
     * The field name already starts with "get", so its accessors become getGetReferPrice and
     * setGetReferPrice; code that maps properties by bean name must use that doubled prefix.
     */
    private String getReferPrice;
    private String weiXiuClause;
    private String baoYangClause;
    private String tuiHuanClause;
    /**
     * A link kept as text; nothing here checks that it is a URL.
     */
    private String wapUrl;
    private String carLevel;
    private String carOilWear;
    private String carBrightSpot;
    private String services;
    private String carShortPublishtime;
    private String stateDescriptionTip;
    private int canIM;
    private String carService;
    private String cbLogo;
    /**
     * soldCount and salingCount are separate ints set by the caller; nothing here derives one from
     * the other.
     */
    private int soldCount;
    private int salingCount;
    private int isWarrantyDealer;
    /**
     * Kept next to buyCarDate as a second String; the two are never reconciled here.
     */
    private String buyCarDateNew;
    private String totalPri;
    private String currentPri;
    private int carTypeId;
    private String imageSrc;
    /**
     * favourite and privilege are booleans and read false until set.
     */
    private boolean favourite;
    private boolean privilege;

    /**
     * Each accessor below reads or writes its own field and nothing else, so setting one property
     * never changes another.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUcarId() {
        return ucarId;
    }

    public void setUcarId(int ucarId) {
        this.ucarId = ucarId;
    }

    public String getUcarSerialNumber() {
        return ucarSerialNumber;
    }

    public void setUcarSerialNumber(String ucarSerialNumber) {
        this.ucarSerialNumber = ucarSerialNumber;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getMarketTime() {
        return marketTime;
    }

    public void setMarketTime(String marketTime) {
        this.marketTime = marketTime;
    }

    public String getProduceStatus() {
        return produceStatus;
    }

    public void setProduceStatus(String produceStatus) {
        this.produceStatus = produceStatus;
    }

    public String getBuyCarDate() {
        return buyCarDate;
    }

    public void setBuyCarDate(String buyCarDate) {
        this.buyCarDate = buyCarDate;
    }

    public int getLicenseLocationCityId() {
        return licenseLocationCityId;
    }

    public void setLicenseLocationCityId(int licenseLocationCityId) {
        this.licenseLocationCityId = licenseLocationCityId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * These two setters sit apart from the other brand accessors but, like the rest, only store
     * their argument.
     */
    public void setProducerId(int producerId) {
        this.producerId = producerId;
    }

    public void setProducerName(String producerName) {
        this.producerName = producerName;
    }

    public int getUcarLocationCityId() {
        return ucarLocationCityId;
    }

    public void setUcarLocationCityId(int ucarLocationCityId) {
        this.ucarLocationCityId = ucarLocationCityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDrivingMileage() {
        return drivingMileage;
    }

    public void setDrivingMileage(String drivingMileage) {
        this.drivingMileage = drivingMileage;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * "is" prefix rather than "get", as for every boolean field in this class.
     */
    public boolean isSaleWithLicense() {
        return saleWithLicense;
    }

    public void setSaleWithLicense(boolean saleWithLicense) {
        this.saleWithLicense = saleWithLicense;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatusModifyTime() {
        return statusModifyTime;
    }

    public void setStatusModifyTime(String statusModifyTime) {
        this.statusModifyTime = statusModifyTime;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getIsAuthenticated() {
        return isAuthenticated;
    }

    public void setIsAuthenticated(String isAuthenticated) {
        this.isAuthenticated = isAuthenticated;
    }

    public int getMainBrandId() {
        return mainBrandId;
    }

    public void setMainBrandId(int mainBrandId) {
        this.mainBrandId = mainBrandId;
    }

    public String getMainBrandName() {
        return mainBrandName;
    }

    public void setMainBrandName(String mainBrandName) {
        this.mainBrandName = mainBrandName;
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

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarSetting() {
        return carSetting;
    }

    public void setCarSetting(String carSetting) {
        this.carSetting = carSetting;
    }

    public String getGearBoxType() {
        return gearBoxType;
    }

    public void setGearBoxType(String gearBoxType) {
        this.gearBoxType = gearBoxType;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public boolean isAppraised() {
        return appraised;
    }

    public void setAppraised(boolean appraised) {
        this.appraised = appraised;
    }

    public String getExhaust() {
        return exhaust;
    }

    public void setExhaust(String exhaust) {
        this.exhaust = exhaust;
    }

    public String getExhaustValue() {
        return exhaustValue;
    }

    public void setExhaustValue(String exhaustValue) {
        this.exhaustValue = exhaustValue;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public String getCarPublishTime() {
        return carPublishTime;
    }

    public void setCarPublishTime(String carPublishTime) {
        this.carPublishTime = carPublishTime;
    }

    public String getCarEndTime() {
        return carEndTime;
    }

    public void setCarEndTime(String carEndTime) {
        this.carEndTime = carEndTime;
    }

    public String getCarSource1l() {
        return carSource1l;
    }

    public void setCarSource1l(String carSource1l) {
        this.carSource1l = carSource1l;
    }

    public String getCarSource2l() {
        return carSource2l;
    }

    public void setCarSource2l(String carSource2l) {
        this.carSource2l = carSource2l;
    }

    public int getUcarStatus() {
        return ucarStatus;
    }

    public void setUcarStatus(int ucarStatus) {
        this.ucarStatus = ucarStatus;
    }

    public int getPictureCount() {
        return pictureCount;
    }

    public void setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
    }

    /**
     * Returns the String as set, with no splitting into separate paths.
     */
    public String getImgsPath() {
        return imgsPath;
    }

    public void setImgsPath(String imgsPath) {
        this.imgsPath = imgsPath;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getLtDays() {
        return ltDays;
    }

    public void setLtDays(String ltDays) {
        this.ltDays = ltDays;
    }

    public String getExamineExpireDate() {
        return examineExpireDate;
    }

    public void setExamineExpireDate(String examineExpireDate) {
        this.examineExpireDate = examineExpireDate;
    }

    public String getInsuranceExpireDate() {
        return insuranceExpireDate;
    }

    public void setInsuranceExpireDate(String insuranceExpireDate) {
        this.insuranceExpireDate = insuranceExpireDate;
    }

    public String getMaintainRecord() {
        return maintainRecord;
    }

    public void setMaintainRecord(String maintainRecord) {
        this.maintainRecord = maintainRecord;
    }

    public String getCarSource() {
        return carSource;
    }

    public void setCarSource(String carSource) {
        this.carSource = carSource;
    }

    public String getCarSourceStatus() {
        return carSourceStatus;
    }

    public void setCarSourceStatus(String carSourceStatus) {
        this.carSourceStatus = carSourceStatus;
    }

    public String getStateDescription() {
        return stateDescription;
    }

    public void setStateDescription(String stateDescription) {
        this.stateDescription = stateDescription;
    }

    public String getCompleteRate() {
        return completeRate;
    }

    public void setCompleteRate(String completeRate) {
        this.completeRate = completeRate;
    }

    public String getLinkTelType() {
        return linkTelType;
    }

    public void setLinkTelType(String linkTelType) {
        this.linkTelType = linkTelType;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public boolean isVideoCar() {
        return videoCar;
    }

    public void setVideoCar(boolean videoCar) {
        this.videoCar = videoCar;
    }

    public String getOnTheCarYear() {
        return onTheCarYear;
    }

    public void setOnTheCarYear(String onTheCarYear) {
        this.onTheCarYear = onTheCarYear;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorAddress() {
        return vendorAddress;
    }

    public void setVendorAddress(String vendorAddress) {
        this.vendorAddress = vendorAddress;
    }

    public String getNewCarPrice() {
        return newCarPrice;
    }

    public void setNewCarPrice(String newCarPrice) {
        this.newCarPrice = newCarPrice;
    }

    public String getEvaPrice() {
        return evaPrice;
    }

    public void setEvaPrice(String evaPrice) {
        this.evaPrice = evaPrice;
    }

    public String getMapInfo() {
        return mapInfo;
    }

    public void setMapInfo(String mapInfo) {
        this.mapInfo = mapInfo;
    }

    public String getVendorType() {
        return vendorType;
    }

    public void setVendorType(String vendorType) {
        this.vendorType = vendorType;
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

    public String getNewCarPic() {
        return newCarPic;
    }

    public void setNewCarPic(String newCarPic) {
        this.newCarPic = newCarPic;
    }

    public String getPic2GUrl() {
        return pic2GUrl;
    }

    public void setPic2GUrl(String pic2GUrl) {
        this.pic2GUrl = pic2GUrl;
    }

    public String getIsIncTransferPirce() {
        return isIncTransferPirce;
    }

    public void setIsIncTransferPirce(String isIncTransferPirce) {
        this.isIncTransferPirce = isIncTransferPirce;
    }

    public String getSpName() {
        return spName;
    }

    public void setSpName(String spName) {
        this.spName = spName;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getBigImagesUrl() {
        return bigImagesUrl;
    }

    public void setBigImagesUrl(String bigImagesUrl) {
        this.bigImagesUrl = bigImagesUrl;
    }

    public int getFalseInfomationCount() {
        return falseInfomationCount;
    }

    public void setFalseInfomationCount(int falseInfomationCount) {
        this.falseInfomationCount = falseInfomationCount;
    }

    public int getIsDealerAuthorized() {
        return isDealerAuthorized;
    }

    public void setIsDealerAuthorized(int isDealerAuthorized) {
        this.isDealerAuthorized = isDealerAuthorized;
    }

    public String getEnvirstandard() {
        return envirstandard;
    }

    public void setEnvirstandard(String envirstandard) {
        this.envirstandard = envirstandard;
    }

    public String getMobilearea() {
        return mobilearea;
    }

    public void setMobilearea(String mobilearea) {
        this.mobilearea = mobilearea;
    }

    /**
     * Doubled "get" because the field itself is named getReferPrice.
     */
    public String getGetReferPrice() {
        return getReferPrice;
    }

    public void setGetReferPrice(String getReferPrice) {
        this.getReferPrice = getReferPrice;
    }

    public String getWeiXiuClause() {
        return weiXiuClause;
    }

    public void setWeiXiuClause(String weiXiuClause) {
        this.weiXiuClause = weiXiuClause;
    }

    public String getBaoYangClause() {
        return baoYangClause;
    }

    public void setBaoYangClause(String baoYangClause) {
        this.baoYangClause = baoYangClause;
    }

    public String getTuiHuanClause() {
        return tuiHuanClause;
    }

    public void setTuiHuanClause(String tuiHuanClause) {
        this.tuiHuanClause = tuiHuanClause;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public String getCarLevel() {
        return carLevel;
    }

    public void setCarLevel(String carLevel) {
        this.carLevel = carLevel;
    }

    public String getCarOilWear() {
        return carOilWear;
    }

    public void setCarOilWear(String carOilWear) {
        this.carOilWear = carOilWear;
    }

    public String getCarBrightSpot() {
        return carBrightSpot;
    }

    public void setCarBrightSpot(String carBrightSpot) {
        this.carBrightSpot = carBrightSpot;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public String getCarShortPublishtime() {
        return carShortPublishtime;
    }

    public void setCarShortPublishtime(String carShortPublishtime) {
        this.carShortPublishtime = carShortPublishtime;
    }

    public String getStateDescriptionTip() {
        return stateDescriptionTip;
    }

    public void setStateDescriptionTip(String stateDescriptionTip) {
        this.stateDescriptionTip = stateDescriptionTip;
    }

    public int getCanIM() {
        return canIM;
    }

    public void setCanIM(int canIM) {
        this.canIM = canIM;
    }

    public String getCarService() {
        return carService;
    }

    public void setCarService(String carService) {
        this.carService = carService;
    }

    public String getCbLogo() {
        return cbLogo;
    }

    public void setCbLogo(String cbLogo) {
        this.cbLogo = cbLogo;
    }

    public int getSoldCount() {
        return soldCount;
    }

    public void setSoldCount(int soldCount) {
        this.soldCount = soldCount;
    }

    public int getSalingCount() {
        return salingCount;
    }

    public void setSalingCount(int salingCount) {
        this.salingCount = salingCount;
    }

    public int getIsWarrantyDealer() {
        return isWarrantyDealer;
    }

    public void setIsWarrantyDealer(int isWarrantyDealer) {
        this.isWarrantyDealer = isWarrantyDealer;
    }

    public String getBuyCarDateNew() {
        return buyCarDateNew;
    }

    public void setBuyCarDateNew(String buyCarDateNew) {
        this.buyCarDateNew = buyCarDateNew;
    }

    public String getTotalPri() {
        return totalPri;
    }

    public void setTotalPri(String totalPri) {
        this.totalPri = totalPri;
    }

    public String getCurrentPri() {
        return currentPri;
    }

    public void setCurrentPri(String currentPri) {
        this.currentPri = currentPri;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    /**
     * Reads the flag; it stays false unless some code sets the field.
     */
    public boolean isPrivilege() {
        return privilege;
    }
}
