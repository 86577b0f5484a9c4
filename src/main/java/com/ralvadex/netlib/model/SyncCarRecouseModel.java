/*
 * Holds one vehicle listing as a flat set of String properties, each read and written through its
 * own getter and setter with no conversion, validation or defaulting. Numbers, dates, flags and
 * links all stay text, so parsing happens wherever the values are read, and any property never set
 * reads back as null. Several pairs with similar meanings are stored side by side and never
 * derived from each other, and one field has two setters.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so Java computes the id from the
 * class shape. Adding, removing or changing a field or a non-private method changes that id, and
 * streams written by the earlier shape then fail to deserialize with InvalidClassException.
 */
public class SyncCarRecouseModel implements Serializable{
	/**
	 * Kept separate from CarID; nothing here links the two ids, so each one the consumer reads
	 * must be set on its own.
	 */
	private String UcarID;
	private String CityID;
	private String CityName;
	private String SeriesName;
	private String CarTypeName;
	private String CarName;
	private String CarColor;
	/**
	 * Independent of DrivingMileage below; neither setter copies its value into the other.
	 */
	private String Mileage;
	private String ProvinceID;
	private String CarPublishTime;
	private String CarShortPublishTime;
	/**
	 * Raw status value; UcarStatusText is stored separately, so changing one does not update the
	 * other.
	 */
	private String UcarStatus;
	private String UcarStatusText;
	/**
	 * Written by both setImageUrl and setImageURL, and read only by getImageURL, so the later of
	 * the two setter calls decides the stored value.
	 */
	private String ImageURL;
	private String Imgs2G;
	private String PictureCount;
	private String DisPlayPrice;
	private String CarType;
	private String SeriesId;
	private String Exhaust;
	private String Contact;
	private String CarService;
	private String CarID;
	private String LinkMan;
	private String CarSource1l;
	private String loan;
	private String sex;
	private String CarDetailUrl;
	private String StatusModifyTime;
	private String CompleteRate;
	
	/**
	 * Reads a field that is declared further down, which Java allows inside a method; moving the
	 * declaration would not change behaviour.
	 */
	public String getBuyCarDate_New() {
		return BuyCarDate_New;
	}
	public void setBuyCarDate_New(String buyCarDate_New) {
		BuyCarDate_New = buyCarDate_New;
	}
	private String CarOwnerDistribution;
	private String VisRecord;
	/**
	 * BuyCarDate and BuyCarDate_New are two independent fields, and neither setter fills the
	 * other.
	 */
	private String BuyCarDate;
	private String BuyCarDate_New;
	private String UcarSerialNumber;
	public String getStatusModifyTime() {
		return StatusModifyTime;
	}
	public void setStatusModifyTime(String statusModifyTime) {
		StatusModifyTime = statusModifyTime;
	}
	public String getUcarStatusText() {
		return UcarStatusText;
	}
	public void setUcarStatusText(String ucarStatusText) {
		UcarStatusText = ucarStatusText;
	}
	private String MainBrandId;
	private String InsuranceExpireDate;
	private String ExamineExpireDate;
	/**
	 * This flag is kept as text rather than boolean, as is IsNeglect, so callers compare string
	 * values instead of testing true or false.
	 */
	private String IsIncTransfer; //是否包含过户费
	private String IsNeglect;
	private String DrivingMileage; //行驶里程
	public void setLoan(String loan) {
		this.loan = loan;
	}
	public String getLoan() {
		return loan;
	}
	public void setCarType(String carType) {
		CarType = carType;
	}
	public String getCarType() {
		return CarType;
	}
	public void setCarTypeName(String carTypeName){
		CarTypeName = carTypeName;
	}
	public String getSeriesName() {
		return SeriesName;
	}
	public void setSeriesName(String seriesName) {
		SeriesName = seriesName;
	}
	public String getCarTypeName(){
		return CarTypeName;
	}
	public void setInsuranceExpireDate(String insuranceExpireDate) {
		InsuranceExpireDate = insuranceExpireDate;
	}
	public String getInsuranceExpireDate() {
		return InsuranceExpireDate;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getSex() {
		return sex;
	}
	public void setExamineExpireDate(String examineExpireDate) {
		ExamineExpireDate = examineExpireDate;
	}
	public String getExamineExpireDate() {
		return ExamineExpireDate;
	}
	public void setLinkMan(String linkMan) {
		LinkMan = linkMan;
	}
	public String getLinkMan() {
		return LinkMan;
	}
	public void setCarColor(String carColor) {
		CarColor = carColor;
	}
	public String getCarColor() {
		return CarColor;
	}
	public void setIsIncTransfer(String isIncTransfer) {
		IsIncTransfer = isIncTransfer;
	}
	public String getIsIncTransfer() {
		return IsIncTransfer;
	}
	public void setCarOwnerDistribution(String carOwnerDistribution){
		CarOwnerDistribution = carOwnerDistribution;
	}
	public String getCarOwnerDistribution() {
		return CarOwnerDistribution;
	}
	public void setUcarID(String ucarID) {
		UcarID = ucarID;
	}
	public String getUcarID() {
		return UcarID;
	}
	public void setCarID(String carID) {
		CarID = carID;
	}
	public String getCarID() {
		return CarID;
	}
	public void setCityID(String cityID) {
		CityID = cityID;
	}
	public String getCityID() {
		return CityID;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public String getCityName() {
		return CityName;
	}
	public void setSeriesId(String seriesId) {
		SeriesId = seriesId;
	}
	public String getSeriesId() {
		return SeriesId;
	}
	public void setCarName(String carName) {
		CarName = carName;
	}
	public String getCarName() {
		return CarName;
	}
	public void setBuyCarDate(String buyCarDate) {
		BuyCarDate = buyCarDate;
	}
	public String getBuyCarDate() {
		return BuyCarDate;
	}
	public void setCarPublishTime(String carPublishTime) {
		CarPublishTime = carPublishTime;
	}
	public String getCarPublishTime() {
		return CarPublishTime;
	}
	public void setCarShortPublishTime(String carShortPublishTime) {
		CarShortPublishTime = carShortPublishTime;
	}
	public String getCarShortPublishTime() {
		return CarShortPublishTime;
	}
	public void setUcarStatus(String ucarStatus) {
		UcarStatus = ucarStatus;
	}
	public String getUcarStatus() {
		return UcarStatus;
	}
	public void setDrivingMileage(String drivingMileage){
		DrivingMileage = drivingMileage;
	}
	public String getDrivingMileage(){
		return DrivingMileage;
	}
	public void setVisRecord(String visRecord) {
		VisRecord = visRecord;
	}
	public String getVisRecord() {
		return VisRecord;
	}
	public void setMileage(String mileage) {
		Mileage = mileage;
	}
	public String getMileage() {
		return Mileage;
	}
	/**
	 * Writes ImageURL, the same field that setImageURL writes. Under java.beans naming this method
	 * forms a write-only property imageUrl, while getImageURL and setImageURL form the readable
	 * property imageURL.
	 */
	public void setImageUrl(String imageUrl) {
		ImageURL = imageUrl;
	}
	public String getImageURL() {
		return ImageURL;
	}
	public void setPictureCount(String pictureCount) {
		PictureCount = pictureCount;
	}
	public String getPictureCount() {
		return PictureCount;
	}
	public void setDisPlayPrice(String disPlayPrice) {
		DisPlayPrice = disPlayPrice;
	}
	public String getDisPlayPrice() {
		return DisPlayPrice;
	}
	public String getProvinceID() {
		return ProvinceID;
	}
	public void setProvinceID(String provinceID) {
		ProvinceID = provinceID;
	}
	public String getContact() {
		return Contact;
	}
	public void setContact(String contact) {
		Contact = contact;
	}
	public String getIsNeglect() {
		return IsNeglect;
	}
	public void setIsNeglect(String isNeglect) {
		IsNeglect = isNeglect;
	}
	public String getMainBrandId() {
		return MainBrandId;
	}
	public void setMainBrandId(String mainBrandId) {
		MainBrandId = mainBrandId;
	}
	public String getExhaust() {
		return Exhaust;
	}
	public void setExhaust(String exhaust) {
		Exhaust = exhaust;
	}
	public String getCarSource1l() {
		return CarSource1l;
	}
	public void setCarSource1l(String carSource1l) {
		CarSource1l = carSource1l;
	}
	public String getUcarSerialNumber() {
		return UcarSerialNumber;
	}
	public void setUcarSerialNumber(String ucarSerialNumber) {
		UcarSerialNumber = ucarSerialNumber;
	}
	public String getImgs2G() {
		return Imgs2G;
	}
	public void setImgs2G(String imgs2g) {
		Imgs2G = imgs2g;
	}
	/**
	 * Has the same effect as setImageUrl; whichever of the two runs last decides the stored link.
	 */
	public void setImageURL(String imageURL) {
		ImageURL = imageURL;
	}
	public String getCarService() {
		return CarService;
	}
	public void setCarService(String carService) {
		CarService = carService;
	}
	public String getCarDetailUrl() {
		return CarDetailUrl;
	}
	public void setCarDetailUrl(String carDetailUrl) {
		CarDetailUrl = carDetailUrl;
	}
	public String getCompleteRate() {
		return CompleteRate;
	}
	public void setCompleteRate(String completeRate) {
		CompleteRate = completeRate;
	}
	
}
