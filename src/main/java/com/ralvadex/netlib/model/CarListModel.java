/*
 * Holds the data for one car listing as a Serializable bean. It carries ids for the car, brand,
 * province and city, and display texts such as price, mileage and dates. It also has image and
 * video references, several flag fields, a read state and contact timestamps. Almost every member
 * is a getter and setter pair that stores or returns the value as given, with no checks or
 * conversion. The label list can also be read and written as one "|"-separated string of label ids
 * through getCarLabelList and setCarLabelList; both routes use the same UCarLabelList field as the
 * list accessors, so a value set either way is seen by both getters.
 */
package com.ralvadex.netlib.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarListModel implements Serializable{
	private int orderId;
	private int UcarID;
	private int CarID;//车id
	/**
	 * A long that stays 0 until setContactUpdateTime runs; the phone and SMS times below work the
	 * same way and are set independently of it.
	 */
	private long contactUpdateTime;
	private String CarName;//车型
	private int BrandId;//品牌id
	private String BrandName;//品牌
	private String ProvinceName;//省名称
	private int ProvinceID;//省id
	private String CityName;//市名称
	private int CityID;//市id
	private int MainBrandId;//主品牌id
	private String MainBrandName;//主品牌
	private String Exhaust;//排量
	private String CarPublishTime;//发表时间
	private int PictureCount;//图片数
	private String BuyCarDate;//购车时间
	/**
	 * Price and mileage are kept as display text, so this class does no number parsing or unit
	 * handling for them.
	 */
	private String DisPlayPrice;//显示价格
	private String DrivingMileage;//行驶里程
	/**
	 * Starts at 0 here because it has no initializer, while the field of the same name in CarModel
	 * starts at 1.
	 */
	private int CarSource1l;//车源类型
	private String UcarSerialNumber;//uCar序列号
	private String SGImgs;//森果图片
	private String ImageURL;//图片
	private String Authenticated;//个人是否认证
	private String IsDealerAuthorized;//是否专卖店授权
	private int VideoId;//视频id
	private String VideoUnique;//视频唯一码
	/**
	 * setCarService accepts any int; nothing in this class limits the value to the three listed
	 * codes.
	 */
	private int CarService;//车服务标签，0为普通车源，1为ID业务车源，2为N服务车源
	private String cpwt;//如果是车置宝就有这个值
	private String IsZhiBao;//是否车置宝
	/**
	 * The explicit 0 equals Java's default; only setIsRead changes it, and no range is checked.
	 */
	private int isRead = 0;//本地是否已阅读
	private int istop;
	private String ActivitySlogan;
	/**
	 * Stays null until setUCarLabelList or a setCarLabelList call with non-empty text runs. The
	 * field is not transient, so Java serialization writes the held list and its elements, and
	 * they must be serializable for writing this object to succeed.
	 */
	private List<UCarLabel> UCarLabelList;
	private int viewType = 0;//0点击效果 1展开效果
	private String CarDetailUrl;
	//列表显示上架时间
	private String CarShortPublishTime;
	private int ShowPublisTime;
	private String IsActivity;
	private String ShowLableLessMileage;
	private long contactPhoneHistoryTime;//打电话时间
	private long contactSmsHistoryTime;//发短信时间
	/**
	 * Separate from BuyCarDate; setting either one leaves the other unchanged.
	 */
	private String BuyCarDate_New;//购车时间新
	private int Position;//广告位
	private int IsOffSiteCPC;
	
	private String IsEnvironsCar;
	
	public String getIsActivity() {
		return IsActivity;
	}

	public void setIsActivity(String isActivity) {
		IsActivity = isActivity;
	}

	public String getShowLableLessMileage() {
		return ShowLableLessMileage;
	}

	public void setShowLableLessMileage(String showLableLessMileage) {
		ShowLableLessMileage = showLableLessMileage;
	}

	public String getIsEnvironsCar() {
		return IsEnvironsCar;
	}

	public void setIsEnvironsCar(String isEnvironsCar) {
		IsEnvironsCar = isEnvironsCar;
	}

	public int getIsRead() {
		return isRead;
	}
	
	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	
	public String getIsZhiBao() {
		return IsZhiBao;
	}

	public void setIsZhiBao(String isZhiBao) {
		IsZhiBao = isZhiBao;
	}



	public int getIstop() {
		return istop;
	}

	public void setIstop(int istop) {
		this.istop = istop;
	}

	/**
	 * Declared among the accessors, but it is an ordinary instance field like the others and
	 * starts at 0.
	 */
	private int cpc;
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

	public String getCarDetailUrl() {
		return CarDetailUrl;
	}

	public void setCarDetailUrl(String carDetailUrl) {
		CarDetailUrl = carDetailUrl;
	}

	public String getCarShortPublishTime() {
		return CarShortPublishTime;
	}

	public void setCarShortPublishTime(String carShortPublishTime) {
		CarShortPublishTime = carShortPublishTime;
	}
	
	

	public int getShowPublisTime() {
		return ShowPublisTime;
	}

	public void setShowPublisTime(int showPublisTime) {
		ShowPublisTime = showPublisTime;
	}

	public int getUcarID() {
		return UcarID;
	}
	public void setUcarID(int ucarID) {
		UcarID = ucarID;
	}
	public int getCityID() {
		return CityID;
	}
	public void setCityID(int cityID) {
		CityID = cityID;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public int getProvinceID() {
		return ProvinceID;
	}
	public void setProvinceID(int provinceID) {
		ProvinceID = provinceID;
	}
	public String getProvinceName() {
		return ProvinceName;
	}
	public void setProvinceName(String provinceName) {
		ProvinceName = provinceName;
	}
	public int getMainBrandId() {
		return MainBrandId;
	}
	public void setMainBrandId(int mainBrandId) {
		MainBrandId = mainBrandId;
	}
	public String getMainBrandName() {
		return MainBrandName;
	}
	public void setMainBrandName(String mainBrandName) {
		MainBrandName = mainBrandName;
	}
	public int getBrandId() {
		return BrandId;
	}
	public void setBrandId(int brandId) {
		BrandId = brandId;
	}
	public String getBrandName() {
		return BrandName;
	}
	public void setBrandName(String brandName) {
		BrandName = brandName;
	}
	public int getCarID() {
		return CarID;
	}
	public void setCarID(int carID) {
		CarID = carID;
	}
	public String getCarName() {
		return CarName;
	}
	public void setCarName(String carName) {
		CarName = carName;
	}
	public String getExhaust() {
		return Exhaust;
	}
	public void setExhaust(String exhaust) {
		Exhaust = exhaust;
	}
	public String getCarPublishTime() {
		return CarPublishTime;
	}
	public void setCarPublishTime(String carPublishTime) {
		CarPublishTime = carPublishTime;
	}
	public int getPictureCount() {
		return PictureCount;
	}
	public void setPictureCount(int pictureCount) {
		PictureCount = pictureCount;
	}
	public String getBuyCarDate() {
		return BuyCarDate;
	}
	public void setBuyCarDate(String buyCarDate) {
		BuyCarDate = buyCarDate;
	}
	public String getDisPlayPrice() {
		return DisPlayPrice;
	}
	public void setDisPlayPrice(String disPlayPrice) {
		DisPlayPrice = disPlayPrice;
	}
	public String getDrivingMileage() {
		return DrivingMileage;
	}
	public void setDrivingMileage(String drivingMileage) {
		DrivingMileage = drivingMileage;
	}
	public int getCarSource1l() {
		return CarSource1l;
	}
	public void setCarSource1l(int carSource1l) {
		CarSource1l = carSource1l;
	}
	public String getUcarSerialNumber() {
		return UcarSerialNumber;
	}
	public void setUcarSerialNumber(String ucarSerialNumber) {
		UcarSerialNumber = ucarSerialNumber;
	}
	public String getSGImgs() {
		return SGImgs;
	}
	public void setSGImgs(String sGImgs) {
		SGImgs = sGImgs;
	}
	public String getImageURL() {
		return ImageURL;
	}
	public void setImageURL(String imageURL) {
		ImageURL = imageURL;
	}
	public String getAuthenticated() {
		return Authenticated;
	}
	public void setAuthenticated(String authenticated) {
		Authenticated = authenticated;
	}
	public String getIsDealerAuthorized() {
		return IsDealerAuthorized;
	}
	public void setIsDealerAuthorized(String isDealerAuthorized) {
		IsDealerAuthorized = isDealerAuthorized;
	}

	public int getVideoId() {
		return VideoId;
	}

	public void setVideoId(int videoId) {
		VideoId = videoId;
	}

	public String getVideoUnique() {
		return VideoUnique;
	}

	public void setVideoUnique(String videoUnique) {
		VideoUnique = videoUnique;
	}

	public int getCarService() {
		return CarService;
	}

	public void setCarService(int carService) {
		CarService = carService;
	}

	
	public String getBuyCarDate_New() {
		return BuyCarDate_New;
	}

	public void setBuyCarDate_New(String buyCarDate_New) {
		BuyCarDate_New = buyCarDate_New;
	}

	public long getContactPhoneHistoryTime() {
        return contactPhoneHistoryTime;
    }

    public void setContactPhoneHistoryTime(long contactPhoneHistoryTime) {
        this.contactPhoneHistoryTime = contactPhoneHistoryTime;
    }

    public long getContactSmsHistoryTime() {
        return contactSmsHistoryTime;
    }

    public void setContactSmsHistoryTime(long contactSmsHistoryTime) {
        this.contactSmsHistoryTime = contactSmsHistoryTime;
    }

    public long getContactUpdateTime() {
		return contactUpdateTime;
	}

	public void setContactUpdateTime(long contactUpdateTime) {
		this.contactUpdateTime = contactUpdateTime;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getActivitySlogan() {
		return ActivitySlogan;
	}

	public void setActivitySlogan(String activitySlogan) {
		ActivitySlogan = activitySlogan;
	}

	public List<UCarLabel> getUCarLabelList() {
		return UCarLabelList;
	}

	/**
	 * Stores the given reference, not a copy, so later changes to the caller's list show here;
	 * null is accepted and makes getCarLabelList return an empty string.
	 */
	public void setUCarLabelList(List<UCarLabel> uCarLabelList) {
		UCarLabelList = uCarLabelList;
	}
	
	/**
	 * Joins the id of every label in UCarLabelList into one string, with "|" between ids and none
	 * at either end; a null list returns "" at once, and an empty list also gives "" because the
	 * loop never runs. For two labels whose getId() gives 3 and then 7, the first pass appends "3"
	 * and sets faq, and the second appends "|" and then "7", giving "3|7".
	 */
	public String getCarLabelList(){
		String strId = "";
		if(UCarLabelList == null)
			return strId;
		
		// faq records that an id is already in the string, so the separator goes before every id
		// except the first.
		boolean faq = false;
		for(int i = 0;i < UCarLabelList.size(); i ++){
			if(faq){
				strId += "|";
			}
			strId += UCarLabelList.get(i).getId();
			faq =true;
		}
		return strId;
	}
	
	/**
	 * Rebuilds the label list from a "|"-separated string by making one UCarLabel per piece
	 * through its String constructor, then replaces the whole list. A null or empty argument is
	 * ignored and leaves the current list as it was. String.split drops trailing empty pieces, so
	 * "3|7|" yields two labels, the same as "3|7".
	 */
	public void setCarLabelList(String strId){
		if(!TextUtils.isEmpty(strId)){
			// The bar is escaped because split takes a regular expression; there a bare | means
			// alternation of two empty patterns and would split between every character.
			String[] dataList = strId.split("\\|");
			List<UCarLabel> labels = new ArrayList<UCarLabel>();
			
			for(String temp : dataList){
				UCarLabel label = new UCarLabel(temp);
				labels.add(label);
			}
			
			// The new list replaces any labels set before; nothing is merged.
			setUCarLabelList(labels);
		}
	}

	public int getPosition() {
		return Position;
	}

	public void setPosition(int position) {
		Position = position;
	}

	public int getIsOffSiteCPC() {
		return IsOffSiteCPC;
	}

	public void setIsOffSiteCPC(int isOffSiteCPC) {
		IsOffSiteCPC = isOffSiteCPC;
	}

}
