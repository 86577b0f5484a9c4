/*
 * Holds the details of one used-car listing as plain mutable state: every private field is read
 * and written only through its own getter and setter, with no checks, conversions or logic between
 * them. The class implements Serializable, so whole instances can be written out and read back.
 * Most flags and codes are kept as Strings holding digit codes, while ids, counts and a few flags
 * are ints that read 0 until set. Field declarations are scattered among the accessors, which Java
 * permits because a field's place in the class body does not limit which methods can use it.
 */
package com.lorvalix.taocheapp.common.model;

import java.io.Serializable;

/**
 * A new instance starts with every String field null, every int 0 and every boolean false. A
 * reader therefore cannot tell an int or boolean that was never set from a real 0 or false; only
 * the String fields show "unset" as null.
 */
public class BaseCarDetailModel implements Serializable {

	// --------------------------- 成员变量 ----------------------------------
	private static final long serialVersionUID = -9079489380316869699L;
	/**
	 * All ids are ints, so an id that was never supplied reads as 0, the same value as a real 0.
	 * Nothing links id to ucarId or carId; each is set on its own.
	 */
	private int id;
	private int ucarId;
	private int userId;
	private int provinceId;
	private int carTypeId;
	private int licenseLocationCityId;
	private int ucarLocationCityId;
	private int sex;
	private int ucarStatus;
	private int pictureCount;
	private int mainBrandId;
	private int brandId;
	private int carId;
	/**
	 * The accessors are isSaleWithLicense and setSaleWithLicense. Tools that follow JavaBean
	 * naming therefore see a property called saleWithLicense, while anything that reads fields
	 * directly sees isSaleWithLicense; isPrivilege and isAppraised follow the same pattern.
	 */
	private boolean isSaleWithLicense;
	/**
	 * The explicit false matches the default, so a fresh instance is not a favourite until
	 * setFavourite(true) is called.
	 */
	private boolean favourite = false;
	private String mobilearea;//所在区域
	private String envirstandard;
	private String pic2GUrl;
	/**
	 * Because this is an int, an instance whose setter was never called reads 0, which is the same
	 * as the "no" code in the comment.
	 */
	private int isDealerAuthorized; // 是否有授权体检资格  1:是 0:否
	private String wapUrl;
	/**
	 * The field name itself begins with get, so its accessors are getGetReferPrice and
	 * setGetReferPrice, which appear apart from each other further down.
	 */
	private String getReferPrice;
	private String newCarPic;
	private String carService;
	/**
	 * These source codes are ints, but carSource1l is stored as a String. Matching it against 1 or
	 * 2 therefore needs a parse, or a text comparison with String.valueOf of the constant; nothing
	 * in this class does that matching.
	 */
	public static final int CAR_SOURCE1L_DEALER = 2;// 车商
	public static final int CAR_SOURCE1L_PERSON = 1;// 个人
	/**
	 * Labels for the two source codes: the person label goes with code 1 and the dealer label with
	 * code 2. Note that the person label's name uses a lowercase l where the other constants use
	 * L, so references must spell it exactly as declared.
	 */
	public static final String CAR_SOURCE1l_PERSON_STR = "个人";
	public static final String CAR_SOURCE1L_DEALER_STR = "商家";
	/**
	 * Text forms of the transfer-fee choice. isIncTransferPirce carries the matching code as a
	 * String, 1 for included and 2 for excluded according to its comment, and no method here
	 * converts between code and label.
	 */
	public static final String INCT = "含过户费";
	public static final String NO_INCT = "不含过户费";
	private String isexistssubject;//是否上过新闻
	private String helpBuyUrl;//微信帮买链接
	private String helpMeBuyCarUrl;//APP帮买链接
	private int isWarrantyDealer;
	private String purchaseTax;
	private int falseInfomationCount;
	/**
	 * Times and dates throughout the class are Strings, so no format is enforced here and any
	 * parsing or ordering is left to the caller.
	 */
	private String statusModifyTime ;
	private int salingCount;
	private int soldCount;
	private String buyCarDateNew;
	private String spName;
	private String identification;
	private String bigImagesUrl;//原图

	/**
	 * Held as a String, so the codes in the comment must be compared as text, for example
	 * "4".equals(getCbLog()). The value is null if the setter was never called.
	 */
	private String cbLog; // 服务保障标志（4:SP  1：白名单  0:非白)


	private String maintainRecord; //保养记录
	private String checkTime;   //检测时间（即最后一次检测的时间）

	private boolean isPrivilege = false;
	private String isIncTransferPirce;//1 含转户费用 2不含转户费用
	/**
	 * A String code rather than a boolean, so null, "0" and "1" are three distinct states.
	 * getIsAuthenticated returns whichever text was last set.
	 */
	private String isAuthenticated ;//1 代表认证车源 0 不是认证车源
	private String displayPrice;//最新价格

	private String mainBrandName;
	private String linkTel;// 联系电话
	private String userType;
	private String linkTelType;
	/**
	 * 预估价格
	 */
	private String evaPrice;
	/**
	 * 是否已被预约和鉴定
	 */
	private boolean isAppraised;

	public String getPurchaseTax() {
		return purchaseTax;
	}

	public void setPurchaseTax(String purchaseTax) {
		this.purchaseTax = purchaseTax;
	}

	public String getHelpBuyUrl() {
		return helpBuyUrl;
	}

	public void setHelpBuyUrl(String helpBuyUrl) {
		this.helpBuyUrl = helpBuyUrl;
	}

	public String getHelpMeBuyCarUrl() {
		return helpMeBuyCarUrl;
	}

	public void setHelpMeBuyCarUrl(String helpMeBuyCarUrl) {
		this.helpMeBuyCarUrl = helpMeBuyCarUrl;
	}

	public String getIsexistssubject() {
		return isexistssubject;
	}

	public void setIsexistssubject(String isexistssubject) {
		this.isexistssubject = isexistssubject;
	}

	public String getBuyCarDateNew() {
		return buyCarDateNew;
	}

	public void setBuyCarDateNew(String buyCarDateNew) {
		this.buyCarDateNew = buyCarDateNew;
	}

	public int getIsWarrantyDealer() {
		return isWarrantyDealer;
	}

	public void setIsWarrantyDealer(int isWarrantyDealer) {
		this.isWarrantyDealer = isWarrantyDealer;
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

	public String getCbLog() {
		return cbLog;
	}

	public void setCbLog(String cbLog) {
		this.cbLog = cbLog;
	}

	public int getCanIM() {
		return canIM;
	}

	public void setCanIM(int canIM) {
		this.canIM = canIM;
	}

	/**
	 * Declared after getCanIM and setCanIM use it. Like the other int flags it reads 0 until set,
	 * and no codes are stated for it.
	 */
	private int canIM;

	public String getCarService() {
		return carService;
	}

	public void setCarService(String carService) {
		this.carService = carService;
	}

	public String getStateDescriptionTip() {
		return stateDescriptionTip;
	}

	public void setStateDescriptionTip(String stateDescriptionTip) {
		this.stateDescriptionTip = stateDescriptionTip;
	}

	public String getCarShortPublishtime() {
		return carShortPublishtime;
	}

	public void setCarShortPublishtime(String carShortPublishtime) {
		this.carShortPublishtime = carShortPublishtime;
	}

	/**
	 * carShortPublishtime is stored separately from carPublishTime; setting one does not update
	 * the other.
	 */
	private String carShortPublishtime ;
	private String stateDescriptionTip ;
	private String oilWear;
	private String brightSpot;
	private String carLevel;

	/**
	 * This setter sits apart from its getter, getGetReferPrice, which appears further down.
	 */
	public void setGetReferPrice(String getReferPrice) {
		this.getReferPrice = getReferPrice;
	}
	public String getOilWear() {
		return oilWear;
	}

	public void setOilWear(String oilWear) {
		this.oilWear = oilWear;
	}

	public String getBrightSpot() {
		return brightSpot;
	}

	public void setBrightSpot(String brightSpot) {
		this.brightSpot = brightSpot;
	}

	public String getCarLevel() {
		return carLevel;
	}

	public void setCarLevel(String carLevel) {
		this.carLevel = carLevel;
	}

	public String getWapUrl() {
		return wapUrl;
	}

	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}

	public String getGetReferPrice() {
		return getReferPrice;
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


	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getLinkTelType() {
		return linkTelType;
	}

	public void setLinkTelType(String linkTelType) {
		this.linkTelType = linkTelType;
	}

	public String getNewCarPic() {
		return newCarPic;
	}

	public String getCheckTime() {
		return checkTime;
	}

	public void setNewCarPic(String newCarPic) {
		this.newCarPic = newCarPic;
	}
	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}
	public String getLinkTel() {
		return linkTel;
	}

	public void setLinkTel(String linkTel) {
		this.linkTel = linkTel;
	}

	/**
	 * createTime is declared much later in the class, together with color, provinceName and
	 * ucarSerialNumber.
	 */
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

	public String getMainBrandName() {
		return mainBrandName;
	}

	public void setMainBrandName(String mainBrandName) {
		this.mainBrandName = mainBrandName;
	}

	/**
	 * Prices are held as text, so any arithmetic or comparison needs parsing, and the caller must
	 * handle a null or non-numeric value.
	 */
	private String totalPri;
	private String currentPri;
	public String getExhaust() {
		return exhaust;
	}

	public void setExhaust(String exhaust) {
		this.exhaust = exhaust;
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

	public String getMaintainRecord() {
		return maintainRecord;
	}

	public void setMaintainRecord(String maintainRecord) {
		this.maintainRecord = maintainRecord;
	}

	/**
	 * Together with carSource, these make three separate source fields. None of them is derived
	 * from another in this class.
	 */
	private String carSource1l;
	private String carSource2l;
	private String carEndTime;

	public String getImageSrc() {
		return imageSrc;
	}

	public void setImageSrc(String imageSrc) {
		this.imageSrc = imageSrc;
	}

	private String imageSrc;

	public String getUcarSerialNumber() {
		return ucarSerialNumber;
	}

	public void setUcarSerialNumber(String ucarSerialNumber) {
		this.ucarSerialNumber = ucarSerialNumber;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	/**
	 * consumption and oilWear are independent String fields; neither accessor reads the other.
	 */
	private String consumption;

	public void setConsumption(String consumption) {
		this.consumption = consumption;
	}

	public String getConsumption() {
		return consumption;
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

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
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

	public String getExhaustValue() {
		return exhaustValue;
	}

	public void setExhaustValue(String exhaustValue) {
		this.exhaustValue = exhaustValue;
	}

	/**
	 * 车排量--门店车源
	 */
	private String exhaustValue;

	/**
	 * Name, publish time and on-the-car year are stored exactly as supplied; no date or year
	 * formatting happens here.
	 */
	private String carName;
	private String carPublishTime;
	private String onTheCarYear;
	public String getCarSource() {
		return carSource;
	}

	public void setCarSource(String carSource) {
		this.carSource = carSource;
	}

	private String carSource;

	/**
	 * 验车到期时间
	 */
	private String examineExpireDate;
	/**
	 * 保险到期时间
	 */
	private String insuranceExpireDate;
	/**
	 * 车源状态
	 */
	private String carSourceStatus;
	/**
	 * 车源状态描述 卖家关闭 平台下架 已经售出
	 */
	private String stateDescription;
	/**
	 * 购买时间
	 */
	private String buyCarDate;

	/**
	 * 图片路径
	 */
	private String imgsPath;
	/**
	 * 地址
	 */
	private String cityName;
	/**
	 * 里程
	 */
	private String drivingMileage;
	/**
	 * 变速箱
	 */
	private String gearBoxType;
	/**
	 * 标配
	 */
	private String carSetting;
	/**
	 * 排量：2.0L
	 */
	private String exhaust;
	/**
	 * 卖家
	 */
	private String linkMan;

	/**
	 * 车型
	 */
	private String carType;

	private String color;
	private String createTime;
	/**
	 * cityName and provinceName are not kept in step with provinceId, licenseLocationCityId or
	 * ucarLocationCityId. Setting a name leaves the ids unchanged, and setting an id leaves the
	 * names unchanged.
	 */
	private String provinceName;
	private String ucarSerialNumber;

	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public String getCarPublishTime() {
		return carPublishTime;
	}

	public void setCarPublishTime(String carPublishTime) {
		this.carPublishTime = carPublishTime;
	}

	public String getOnTheCarYear() {
		return onTheCarYear;
	}

	public void setOnTheCarYear(String onTheCarYear) {
		this.onTheCarYear = onTheCarYear;
	}

	public String getDisplayPrice() {
		return displayPrice;
	}

	public void setDisplayPrice(String displayPrice) {
		this.displayPrice = displayPrice;
	}

	public String getEvaPrice() {
		return evaPrice;
	}

	public void setEvaPrice(String evaPrice) {
		this.evaPrice = evaPrice;
	}

	public String getLtDays() {
		return ltDays;
	}

	public void setLtDays(String ltDays) {
		this.ltDays = ltDays;
	}

	/**
	 * Kept as a String, so a numeric day count must be parsed before it is used.
	 */
	private String ltDays;

	public String getImgsPath() {
		return imgsPath;
	}

	public void setImgsPath(String imgsPath) {
		this.imgsPath = imgsPath;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	private String brandName;
	public String getIsAuthenticated() {
		return isAuthenticated;
	}

	public void setIsAuthenticated(String isAuthenticated) {
		this.isAuthenticated = isAuthenticated;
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

	public String getBuyCarDate() {
		return buyCarDate;
	}

	public void setBuyCarDate(String buyCarDate) {
		this.buyCarDate = buyCarDate;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * ucarId is independent of id; setting one leaves the other unchanged.
	 */
	public int getUcarId() {
		return ucarId;
	}

	public void setUcarId(int ucarId) {
		this.ucarId = ucarId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public int getCarTypeId() {
		return carTypeId;
	}

	public void setCarTypeId(int carTypeId) {
		this.carTypeId = carTypeId;
	}

	public int getLicenseLocationCityId() {
		return licenseLocationCityId;
	}

	public void setLicenseLocationCityId(int licenseLocationCityId) {
		this.licenseLocationCityId = licenseLocationCityId;
	}

	public int getUcarLocationCityId() {
		return ucarLocationCityId;
	}

	public void setUcarLocationCityId(int ucarLocationCityId) {
		this.ucarLocationCityId = ucarLocationCityId;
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

	public int getMainBrandId() {
		return mainBrandId;
	}

	public void setMainBrandId(int mainBrandId) {
		this.mainBrandId = mainBrandId;
	}

	public int getBrandId() {
		return brandId;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public int getCarId() {
		return carId;
	}

	public void setCarId(int carId) {
		this.carId = carId;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public boolean isSaleWithLicense() {
		return isSaleWithLicense;
	}

	public void setSaleWithLicense(boolean isSaleWithLicense) {
		this.isSaleWithLicense = isSaleWithLicense;
	}

	/**
	 * The getter is isAppraised and the setter is setAppraised, both matching the boolean field
	 * named isAppraised.
	 */
	public boolean isAppraised() {
		return isAppraised;
	}

	public void setAppraised(boolean isAppraised) {
		this.isAppraised = isAppraised;
	}

	public boolean isFavourite() {
		return favourite;
	}

	public void setFavourite(boolean favourite) {
		this.favourite = favourite;
	}

	// -------------特权属性-------------
	public boolean isPrivilege() {
		return isPrivilege;
	}

	/**
	 * The setter drops the is prefix, so the bean property is privilege while the field stays
	 * isPrivilege.
	 */
	public void setPrivilege(boolean isPrivilege) {
		this.isPrivilege = isPrivilege;
	}

	public String getIsIncTransferPirce() {
		return isIncTransferPirce;
	}

	public void setIsIncTransferPirce(String isIncTransferPirce) {
		this.isIncTransferPirce = isIncTransferPirce;
	}

	public String getPic2GUrl() {
		return pic2GUrl;
	}

	public void setPic2GUrl(String pic2GUrl) {
		this.pic2GUrl = pic2GUrl;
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

	public String getLinkMan() {
		return linkMan;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public String getNewCarPrice() {
		return newCarPrice;
	}

	public void setNewCarPrice(String newCarPrice) {
		this.newCarPrice = newCarPrice;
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

	/**
	 * produceStatus, marketTime and newCarPrice are declared after their accessors and read null
	 * until set. Nothing here relates newCarPrice to totalPri or currentPri.
	 */
	private String produceStatus; /** 车源状态*/
	private String marketTime; /** 上市时间*/
	private String newCarPrice; /** 新车指导价格*/


}
