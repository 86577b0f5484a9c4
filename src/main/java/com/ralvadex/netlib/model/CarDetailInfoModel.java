/*
 * Carries the detail data for one car listing as a mutable bean: many private fields, nearly all
 * typed String, plus several lists of other model types and one String array. Every field starts
 * as null; each getter returns the stored reference and each setter overwrites it, with no
 * validation, conversion or copying. The one method that interprets a value is
 * hasEnableInstalments, which treats exactly the text "1" as true. Values that read as prices,
 * counts, dates or yes/no flags are all text, so any parsing falls to the caller. Some fields have
 * a getter but no setter here, and accessors can be called in any order.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable with no custom read or write hooks, so default Java serialization writes
 * every non-transient field by name. Renaming, adding or removing a field changes the class's
 * serialized form, so data written before such a change cannot be relied on to read back. The
 * nested types (UcarIdListModel, CarDanAnModel, CarFileModel, CarListModel, CheckGroupListModel,
 * FeatureListModel, UCarLabel) and the concrete List classes must also be serializable whenever
 * those fields are non-null, or writing fails with NotSerializableException.
 */
public class CarDetailInfoModel implements Serializable {

    /**
     * The show/hide flags in this class, such as this one, IsShowMR and IsShowSalesService, are
     * plain text. Nothing here decides which text means yes, so callers compare against whatever
     * the data carries.
     */
    private String IsShowPhoneTips;     //是否显示电话提示文案
    private String PhoneTips;           //电话提示文案

    /**
     * Holds a number of seconds as text; callers must parse it and cope with null or non-numeric
     * content, since the setter accepts any string unchecked.
     */
    private String WaitSecondsForBusiness;      //询底价询价的时间

    private String IsDynamicPhone;              //是否显示动态电话

    private String SSTitle;                     //特卖和元素标签
    /**
     * A single nested model rather than a list; its getter returns the same instance, so edits
     * made through it change this model.
     */
    private UcarIdListModel UcarIdList;

    private String IsShowSalesService;

    private String MRUrl;                       //保养记录url

    private String SSIcon;
    /**
     * The only array field. getSSTerms hands out this exact array and setSSTerms stores the
     * caller's array, so element writes on either side are shared; it may also be null.
     */
    private String[] SSTerms;                       //特卖条款

    private String IsShowMR;

    /**
     * Lists are stored by reference like every other field: an absent list is null, not empty, so
     * callers should check for null before iterating.
     */
    private List<CarDanAnModel> CarInfoList;    //基本参数、配置参数、车源参数等
    private String MRTitle;              //保养记录
    private String MRDescription;
    private String LastMRDate;
    private String LastMRType;
    private String LastMRDrivingMileage;
    private String SSContent;                   //特卖文案

    private List<CarFileModel> CarFileList;     //佐证文件

    /**
     * SPriceCarList and SBrandCarList share the element type CarListModel but are independent
     * fields; assigning one never touches the other.
     */
    private List<CarListModel> SPriceCarList;   //该价位的相似车款

    private String IsNewCarPic;                 //是否官方车图

    private List<CarListModel> SBrandCarList;       //该品牌的相似车款

    private List<CheckGroupListModel> CheckGroupList;       //检测分组结果

    private String CheckReportUrl;              //检测报告

    private String Hotline;                     //专属经理电话

    private String CheckNumber;                 //检测编号

    private String IssueNumber;                 //新车检测编号

    /**
     * CheckType, IssueNumber, TheNewCarScore, ReportNumber, EnginePower and FeatureList have
     * getters but no setters in this class, so their values stay null unless the fields are filled
     * directly, as Java deserialization does.
     */
    private String CheckType;                   //正检 and 新车检

    private String EnginePower;

    private String TheNewCarScore;              //新车检测分数

    private String ReportNumber;                //新车检测报告

    private List<FeatureListModel> FeatureList; //新车检测的长短板

    private String HelpBuyUrl;

    private String IsExistsSubject;

    private String UcarLocation;

    /**
     * CarSource1L is a different field from CarSource1l declared further down. The names differ
     * only in the case of the last letter, each has its own accessor pair, and setting one leaves
     * the other unchanged.
     */
    private String CarSource1L;

    private String imgsPath;
    /**
     * IsAuthenticated and Authenticated, declared further down, are separate fields with separate
     * accessors; this class never keeps them in step.
     */
    private String IsAuthenticated;
    private String UserID;
    private String Color;
    private String LicenseLocation;
    private String CarType;
    private String CreateTime;
    private String StatusModifyTime;
    private String UserType;
    private String ProducerID;
    private String ProducerName;
    private String CarSetting;
    private String GearBoxType;
    private String CheckedTime;
    private String IsAppraised;
    /**
     * ExhaustValue and Exhaust are independent fields; neither accessor reads or writes the other.
     */
    private String ExhaustValue;
    private String CarSource2L;
    private String UcarStatus;
    private String LinkTel;
    private String LinkMan;
    private String LinkTelType;
    private String ltDays;
    private String ExamineExpireDate;
    private String InsuranceExpireDate;
    private String MaintainRecord;
    private String CarSourceStatus;
    private String CarSource;
    private String StateDescription;
    private String StateDescriptionTip;
    private String CompleteRate;
    private String OnTheCarYear;
    private String IsVideoCar;
    private String Sex;
    /**
     * The accessor names repeat this field's spelling exactly, so a rename has to change the
     * field, both accessors, every caller and the serialized form together.
     */
    private String IsIncTransferPirce;


    private String QualityMileage;

    private String QualityMonth;

    private String Consumption;

    private String BrightSpot;
    private String CarLevel;
    /**
     * soldCount and SalingCount are both counts held as text and set independently; nothing here
     * keeps them consistent.
     */
    private String soldCount;
    private String SalingCount;
    private String IsWarrantyDealer;
    private String VendorType;
    private String VendorName;
    private String VendorAddress;
    /**
     * NewCarPrice, EvaPrice, TotalPrice and CurrentPrice, along with DisPlayPrice below, are
     * separate text fields. No method here derives one from another, so each must be set on its
     * own.
     */
    private String NewCarPrice;
    private String EvaPrice;
    private String TotalPrice;
    private String CurrentPrice;
    private String MapInfo;
    private String NewCarPic;
    private String Services;
    private String Identification;
    private String SpName;
    private String BigImagesUrl;
    private String FalseInfomationCount;

    private String MarketTime;

    private String ProduceStatus;

    private String MobileArea;
    private String EnvirStandard;
    private String WeiXiuClause;
    private String BaoYangClause;
    private String TuiHuanClause;
    private String WapUrl;
    /**
     * 发布时间缩写
     */
    private String CarPublishTimeShort;

    /**
     * Fields with a lowercase first letter, such as canIM, cbLogo and purchasetax, get accessors
     * with that letter raised (getCanIM, getCbLogo, getPurchasetax), following the JavaBeans
     * naming pattern.
     */
    private String canIM;
    private String cbLogo;
    private String DVTId;
    /**
     * Because the field name already begins with Get, its accessors come out as getGetReferPrice
     * and setGetReferPrice.
     */
    private String GetReferPrice;
    private String purchasetax;
    private String UcarID;
    private String CityID;
    private String CityName;
    private String ProvinceID;
    private String ProvinceName;
    private String MainBrandId;
    private String MainBrandName;
    private String BrandId;
    private String BrandName;
    private String CarID;
    private String CarName;
    private String Exhaust;
    /**
     * CarPublishTime and CarPublishTimeShort, declared above, are stored independently; nothing
     * here shortens one into the other.
     */
    private String CarPublishTime;
    private String PictureCount;
    /**
     * BuyCarDate and BuyCarDate_New are separate fields; the underscore is carried into the
     * accessor names getBuyCarDate_New and setBuyCarDate_New.
     */
    private String BuyCarDate;
    private String DisPlayPrice;
    private String DrivingMileage;
    private String CarSource1l;
    private String UcarSerialNumber;
    private String SGImgs;
    private String ImageURL;
    private String Authenticated;
    private String IsDealerAuthorized;
    private String VideoId;
    private String VideoUnique;
    private String CarService;
    private String BuyCarDate_New;
    private String IsCached;
    private String SpendTime;

    /**
     * Read as a boolean through hasEnableInstalments. DownPayment, MonthlyPayments and
     * InstalmentsUrl, which follow, are plain text with no link to that check in this class.
     */
    private String EnableInstalments;
    private String DownPayment;
    private String MonthlyPayments;
    private String InstalmentsUrl;
    /**
     * HasIssues, IsActivity, CarDetailUrl and ActivityUrl, like HelpMeBuyCarUrl declared near the
     * end of the class, have only getters here.
     */
    private String HasIssues;
    private String IsActivity;
    private String CarDetailUrl;
    private String ActivityUrl;
    /**
     * Element type UCarLabel; like the other lists it is null until set, and the getter returns
     * the list itself.
     */
    private List<UCarLabel> UCarLabelList;
    private String ActivitySlogan;
    private String ActivityImage;
    private String ActivityImage3X;

    /**
     * Each getter returns its field as stored, with no default for null, and each setter replaces
     * it outright. Every pair below holds no state beyond its one field.
     */
    public String getIsShowPhoneTips() {
        return IsShowPhoneTips;
    }

    /**
     * The parameter name differs from the field in its first letter, so the bare name on the left
     * refers to the field. Setters whose parameter matches the field name exactly use this.
     * instead.
     */
    public void setIsShowPhoneTips(String isShowPhoneTips) {
        IsShowPhoneTips = isShowPhoneTips;
    }

    public String getPhoneTips() {
        return PhoneTips;
    }

    public void setPhoneTips(String phoneTips) {
        PhoneTips = phoneTips;
    }

    public String getWaitSecondsForBusiness() {
        return WaitSecondsForBusiness;
    }

    public void setWaitSecondsForBusiness(String waitSecondsForBusiness) {
        WaitSecondsForBusiness = waitSecondsForBusiness;
    }

    public String getIsDynamicPhone() {
        return IsDynamicPhone;
    }

    public void setIsDynamicPhone(String isDynamicPhone) {
        IsDynamicPhone = isDynamicPhone;
    }

    public String getSSTitle() {
        return SSTitle;
    }

    /**
     * The parameter shadows the field of the same name, so this. is required; without it the
     * statement would assign the parameter to itself and leave the field unchanged.
     */
    public void setSSTitle(String SSTitle) {
        this.SSTitle = SSTitle;
    }

    public UcarIdListModel getUcarIdList() {
        return UcarIdList;
    }

    public void setUcarIdList(UcarIdListModel ucarIdList) {
        UcarIdList = ucarIdList;
    }

    public String getIsShowSalesService() {
        return IsShowSalesService;
    }

    public void setIsShowSalesService(String isShowSalesService) {
        IsShowSalesService = isShowSalesService;
    }

    public String getMRUrl() {
        return MRUrl;
    }

    public void setMRUrl(String MRUrl) {
        this.MRUrl = MRUrl;
    }

    public String getSSIcon() {
        return SSIcon;
    }

    public void setSSIcon(String SSIcon) {
        this.SSIcon = SSIcon;
    }

    /**
     * Returns the stored array, not a copy; a caller that sorts or fills it changes what later
     * calls see.
     */
    public String[] getSSTerms() {
        return SSTerms;
    }

    /**
     * Keeps a reference to the passed array, so later writes by the caller into that array show up
     * here; passing null clears the terms.
     */
    public void setSSTerms(String[] SSTerms) {
        this.SSTerms = SSTerms;
    }

    public String getIsShowMR() {
        return IsShowMR;
    }

    public void setIsShowMR(String IsShowMR) {
        this.IsShowMR = IsShowMR;
    }

    /**
     * May return null when no list was set. The returned list is the stored one, so adding or
     * removing items changes this model.
     */
    public List<CarDanAnModel> getCarInfoList() {
        return CarInfoList;
    }

    public void setCarInfoList(List<CarDanAnModel> carInfoList) {
        CarInfoList = carInfoList;
    }

    public String getMRTitle() {
        return MRTitle;
    }

    public void setMRTitle(String MRTitle) {
        this.MRTitle = MRTitle;
    }

    public String getMRDescription() {
        return MRDescription;
    }

    public void setMRDescription(String MRDescription) {
        this.MRDescription = MRDescription;
    }

    public String getLastMRDate() {
        return LastMRDate;
    }

    public void setLastMRDate(String lastMRDate) {
        LastMRDate = lastMRDate;
    }

    public String getLastMRType() {
        return LastMRType;
    }

    public void setLastMRType(String lastMRType) {
        LastMRType = lastMRType;
    }

    public String getLastMRDrivingMileage() {
        return LastMRDrivingMileage;
    }

    public void setLastMRDrivingMileage(String lastMRDrivingMileage) {
        LastMRDrivingMileage = lastMRDrivingMileage;
    }

    public String getSSContent() {
        return SSContent;
    }

    public void setSSContent(String SSContent) {
        this.SSContent = SSContent;
    }

    public List<CarFileModel> getCarFileList() {
        return CarFileList;
    }

    public void setCarFileList(List<CarFileModel> carFileList) {
        CarFileList = carFileList;
    }

    /**
     * Getters and setters for the similar-price and similar-brand lists sit in mixed order here;
     * each still touches only its own field.
     */
    public List<CarListModel> getSPriceCarList() {
        return SPriceCarList;
    }

    public String getIsNewCarPic() {
        return IsNewCarPic;
    }

    public void setIsNewCarPic(String isNewCarPic) {
        IsNewCarPic = isNewCarPic;
    }

    public void setSPriceCarList(List<CarListModel> SPriceCarList) {
        this.SPriceCarList = SPriceCarList;
    }

    public void setSBrandCarList(List<CarListModel> SBrandCarList) {
        this.SBrandCarList = SBrandCarList;
    }

    public List<CarListModel> getSBrandCarList() {
        return SBrandCarList;
    }

    public List<CheckGroupListModel> getCheckGroupList() {
        return CheckGroupList;
    }

    public void setCheckGroupList(List<CheckGroupListModel> checkGroupList) {
        CheckGroupList = checkGroupList;
    }

    public String getCheckReportUrl() {
        return CheckReportUrl;
    }

    public String getCheckNumber() {
        return CheckNumber;
    }

    public void setCheckNumber(String checkNumber) {
        CheckNumber = checkNumber;
    }

    public String getHotline() {
        return Hotline;
    }

    public void setHotline(String hotline) {
        Hotline = hotline;
    }

    public void setCheckReportUrl(String checkReportUrl) {
        CheckReportUrl = checkReportUrl;
    }

    /**
     * No setter pairs with this getter, so the value is null unless the field was filled directly,
     * for example by deserialization.
     */
    public String getIssueNumber() {
        return IssueNumber;
    }


    /**
     * Read-only through this class's methods, like IssueNumber; the stored text is returned
     * unchanged.
     */
    public String getCheckType() {
        return CheckType;
    }

    /**
     * Returns the stored list or null. With no setter here, callers cannot replace the list
     * through this class, but they can change its contents through the returned reference.
     */
    public List<FeatureListModel> getFeatureList() {
        return FeatureList;
    }

    public String getEnginePower() {
        return 	EnginePower;
    }

    public String getTheNewCarScore() {
        return TheNewCarScore;
    }

    public String getReportNumber() {
        return ReportNumber;
    }

    public String getHelpBuyUrl() {
        return HelpBuyUrl;
    }

    /**
     * HelpMeBuyCarUrl is declared further down the class, which Java allows for fields read in
     * method bodies. It is distinct from HelpBuyUrl, which has a setter, while this one has none.
     */
    public String getHelpMeBuyCarUrl() {
        return 	HelpMeBuyCarUrl;
    }

    public void setHelpBuyUrl(String helpBuyUrl) {
        HelpBuyUrl = helpBuyUrl;
    }

    public String getIsExistsSubject() {
        return IsExistsSubject;
    }

    public void setIsExistsSubject(String IsExistsSubject) {
        this.IsExistsSubject = IsExistsSubject;
    }

    public String getUcarLocation() {
        return UcarLocation;
    }

    public void setUcarLocation(String UcarLocation) {
        this.UcarLocation = UcarLocation;
    }

    /**
     * getCarSource1L and getCarSource1l further down are separate methods over separate fields, so
     * calling the wrong one returns the other field's value.
     */
    public String getCarSource1L() {
        return CarSource1L;
    }

    public void setCarSource1L(String carSource1L) {
        CarSource1L = carSource1L;
    }

    public String getImgsPath() {
        return imgsPath;
    }

    public void setImgsPath(String imgsPath) {
        this.imgsPath = imgsPath;
    }

    /**
     * Reads IsAuthenticated only; getAuthenticated reads the other field.
     */
    public String getIsAuthenticated() {
        return IsAuthenticated;
    }

    public void setIsAuthenticated(String IsAuthenticated) {
        this.IsAuthenticated = IsAuthenticated;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String Color) {
        this.Color = Color;
    }

    public String getLicenseLocation() {
        return LicenseLocation;
    }

    public void setLicenseLocation(String LicenseLocation) {
        this.LicenseLocation = LicenseLocation;
    }

    public String getCarType() {
        return CarType;
    }

    public void setCarType(String CarType) {
        this.CarType = CarType;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getStatusModifyTime() {
        return StatusModifyTime;
    }

    public void setStatusModifyTime(String StatusModifyTime) {
        this.StatusModifyTime = StatusModifyTime;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String UserType) {
        this.UserType = UserType;
    }

    public String getProducerID() {
        return ProducerID;
    }

    public void setProducerID(String producerID) {
        ProducerID = producerID;
    }

    public String getProducerName() {
        return ProducerName;
    }

    public void setProducerName(String ProducerName) {
        this.ProducerName = ProducerName;
    }

    public String getCarSetting() {
        return CarSetting;
    }

    public void setCarSetting(String CarSetting) {
        this.CarSetting = CarSetting;
    }

    public String getGearBoxType() {
        return GearBoxType;
    }

    public void setGearBoxType(String GearBoxType) {
        this.GearBoxType = GearBoxType;
    }

    public String getCheckedTime() {
        return CheckedTime;
    }

    public void setCheckedTime(String CheckedTime) {
        this.CheckedTime = CheckedTime;
    }

    public String getIsAppraised() {
        return IsAppraised;
    }

    public void setIsAppraised(String IsAppraised) {
        this.IsAppraised = IsAppraised;
    }

    public String getExhaustValue() {
        return ExhaustValue;
    }

    public void setExhaustValue(String exhaustValue) {
        ExhaustValue = exhaustValue;
    }

    public String getCarSource2L() {
        return CarSource2L;
    }

    public void setCarSource2L(String carSource2L) {
        CarSource2L = carSource2L;
    }

    public String getUcarStatus() {
        return UcarStatus;
    }

    public void setUcarStatus(String UcarStatus) {
        this.UcarStatus = UcarStatus;
    }

    public String getLinkTel() {
        return LinkTel;
    }

    public void setLinkTel(String linktel) {
        this.LinkTel = linktel;
    }

    public String getLinkMan() {
        return LinkMan;
    }

    public void setLinkMan(String linkman) {
        this.LinkMan = linkman;
    }

    public String getLinkTelType() {
        return LinkTelType;
    }

    public void setLinkTelType(String linktelType) {
        this.LinkTelType = linktelType;
    }

    /**
     * The accessor raises the lowercase field ltDays to LtDays in its name, following the
     * JavaBeans pattern.
     */
    public String getLtDays() {
        return ltDays;
    }

    public void setLtDays(String ltDays) {
        this.ltDays = ltDays;
    }

    public String getExamineExpireDate() {
        return ExamineExpireDate;
    }

    public void setExamineExpireDate(String ExamineExpireDate) {
        this.ExamineExpireDate = ExamineExpireDate;
    }

    public String getInsuranceExpireDate() {
        return InsuranceExpireDate;
    }

    public void setInsuranceExpireDate(String InsuranceExpireDate) {
        this.InsuranceExpireDate = InsuranceExpireDate;
    }

    public String getMaintainRecord() {
        return MaintainRecord;
    }

    public void setMaintainRecord(String MaintainRecord) {
        this.MaintainRecord = MaintainRecord;
    }

    public String getCarSourceStatus() {
        return CarSourceStatus;
    }

    public void setCarSourceStatus(String carSourceStatus) {
        CarSourceStatus = carSourceStatus;
    }

    public String getCarSource() {
        return CarSource;
    }

    public void setCarSource(String carSource) {
        CarSource = carSource;
    }

    public String getStateDescription() {
        return StateDescription;
    }

    public void setStateDescription(String stateDescription) {
        StateDescription = stateDescription;
    }

    public String getStateDescriptionTip() {
        return StateDescriptionTip;
    }

    public void setStateDescriptionTip(String stateDescriptionTip) {
        StateDescriptionTip = stateDescriptionTip;
    }

    public String getCompleteRate() {
        return CompleteRate;
    }

    public void setCompleteRate(String completeRate) {
        CompleteRate = completeRate;
    }

    public String getOnTheCarYear() {
        return OnTheCarYear;
    }

    public void setOnTheCarYear(String OnTheCarYear) {
        this.OnTheCarYear = OnTheCarYear;
    }

    public String getIsVideoCar() {
        return IsVideoCar;
    }

    public void setIsVideoCar(String IsVideoCar) {
        this.IsVideoCar = IsVideoCar;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getIsIncTransferPirce() {
        return IsIncTransferPirce;
    }

    public void setIsIncTransferPirce(String isIncTransferPirce) {
        IsIncTransferPirce = isIncTransferPirce;
    }

    public String getQualityMileage() {
        return QualityMileage;
    }

    public void setQualityMileage(String qualityMileage) {
        QualityMileage = qualityMileage;
    }

    public String getQualityMonth() {
        return QualityMonth;
    }

    public void setQualityMonth(String qualityMonth) {
        QualityMonth = qualityMonth;
    }

    public String getConsumption() {
        return Consumption;
    }

    public void setConsumption(String Consumption) {
        this.Consumption = Consumption;
    }

    public String getBrightSpot() {
        return BrightSpot;
    }

    public void setBrightSpot(String BrightSpot) {
        this.BrightSpot = BrightSpot;
    }

    public String getCarLevel() {
        return CarLevel;
    }

    public void setCarLevel(String carLevel) {
        CarLevel = carLevel;
    }

    public String getSoldCount() {
        return soldCount;
    }

    public void setSoldCount(String soldCount) {
        this.soldCount = soldCount;
    }

    public String getSalingCount() {
        return SalingCount;
    }

    public void setSalingCount(String SalingCount) {
        this.SalingCount = SalingCount;
    }

    public String getIsWarrantyDealer() {
        return IsWarrantyDealer;
    }

    public void setIsWarrantyDealer(String isWarrantyDealer) {
        IsWarrantyDealer = isWarrantyDealer;
    }

    public String getVendorType() {
        return VendorType;
    }

    public void setVendorType(String vendorType) {
        VendorType = vendorType;
    }

    public String getVendorName() {
        return VendorName;
    }

    public void setVendorName(String VendorName) {
        this.VendorName = VendorName;
    }

    public String getVendorAddress() {
        return VendorAddress;
    }

    public void setVendorAddress(String VendorAddress) {
        this.VendorAddress = VendorAddress;
    }

    public String getNewCarPrice() {
        return NewCarPrice;
    }

    public void setNewCarPrice(String NewCarPrice) {
        this.NewCarPrice = NewCarPrice;
    }

    public String getEvaPrice() {
        return EvaPrice;
    }

    public void setEvaPrice(String evaPrice) {
        EvaPrice = evaPrice;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

    public String getCurrentPrice() {
        return CurrentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        CurrentPrice = currentPrice;
    }

    public String getMapInfo() {
        return MapInfo;
    }

    public void setMapInfo(String MapInfo) {
        this.MapInfo = MapInfo;
    }

    public String getNewCarPic() {
        return NewCarPic;
    }

    public void setNewCarPic(String newCarPic) {
        NewCarPic = newCarPic;
    }

    public String getServices() {
        return Services;
    }

    public void setServices(String services) {
        Services = services;
    }

    public String getIdentification() {
        return Identification;
    }

    public void setIdentification(String identification) {
        Identification = identification;
    }

    public String getSpName() {
        return SpName;
    }

    public void setSpName(String spName) {
        SpName = spName;
    }

    public String getBigImagesUrl() {
        return BigImagesUrl;
    }

    public void setBigImagesUrl(String bigImagesUrl) {
        BigImagesUrl = bigImagesUrl;
    }

    public String getFalseInfomationCount() {
        return FalseInfomationCount;
    }

    public void setFalseInfomationCount(String falseInfomationCount) {
        FalseInfomationCount = falseInfomationCount;
    }

    public String getMarketTime() {
        return MarketTime;
    }

    public void setMarketTime(String marketTime) {
        MarketTime = marketTime;
    }

    public String getProduceStatus() {
        return ProduceStatus;
    }

    public void setProduceStatus(String produceStatus) {
        ProduceStatus = produceStatus;
    }

    public String getMobileArea() {
        return MobileArea;
    }

    public void setMobileArea(String mobileArea) {
        MobileArea = mobileArea;
    }

    public String getEnvirStandard() {
        return EnvirStandard;
    }

    public void setEnvirStandard(String envirStandard) {
        EnvirStandard = envirStandard;
    }

    public String getWeiXiuClause() {
        return WeiXiuClause;
    }

    public void setWeiXiuClause(String weiXiuClause) {
        WeiXiuClause = weiXiuClause;
    }

    public String getBaoYangClause() {
        return BaoYangClause;
    }

    public void setBaoYangClause(String baoYangClause) {
        BaoYangClause = baoYangClause;
    }

    public String getTuiHuanClause() {
        return TuiHuanClause;
    }

    public void setTuiHuanClause(String tuiHuanClause) {
        TuiHuanClause = tuiHuanClause;
    }

    public String getWapUrl() {
        return WapUrl;
    }

    public void setWapUrl(String wapUrl) {
        WapUrl = wapUrl;
    }

    public String getCarPublishTimeShort() {
        return CarPublishTimeShort;
    }

    public void setCarPublishTimeShort(String carPublishTimeShort) {
        CarPublishTimeShort = carPublishTimeShort;
    }

    public String getCanIM() {
        return canIM;
    }

    public void setCanIM(String canIM) {
        this.canIM = canIM;
    }

    public String getCbLogo() {
        return cbLogo;
    }

    public void setCbLogo(String cbLogo) {
        this.cbLogo = cbLogo;
    }

    public String getDVTId() {
        return DVTId;
    }

    public void setDVTId(String DVTId) {
        this.DVTId = DVTId;
    }

    /**
     * The doubled Get comes from the field name GetReferPrice, not from a special accessor.
     */
    public String getGetReferPrice() {
        return GetReferPrice;
    }

    public void setGetReferPrice(String getReferPrice) {
        this.GetReferPrice = getReferPrice;
    }

    public String getPurchasetax() {
        return purchasetax;
    }

    public void setPurchasetax(String purchasetax) {
        this.purchasetax = purchasetax;
    }

    public String getUcarID() {
        return UcarID;
    }

    public void setUcarID(String ucarID) {
        UcarID = ucarID;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(String provinceID) {
        ProvinceID = provinceID;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getMainBrandId() {
        return MainBrandId;
    }

    public void setMainBrandId(String mainBrandId) {
        MainBrandId = mainBrandId;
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

    public String getCarID() {
        return CarID;
    }

    public void setCarID(String carID) {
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

    public String getPictureCount() {
        return PictureCount;
    }

    public void setPictureCount(String pictureCount) {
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

    /**
     * Reads CarSource1l, not CarSource1L; the two stay separate even though the names differ only
     * by letter case.
     */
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

    public String getSGImgs() {
        return SGImgs;
    }

    public void setSGImgs(String SGImgs) {
        this.SGImgs = SGImgs;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    /**
     * Reads Authenticated, which is separate from IsAuthenticated, the field getIsAuthenticated
     * returns.
     */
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

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String videoId) {
        VideoId = videoId;
    }

    public String getVideoUnique() {
        return VideoUnique;
    }

    public void setVideoUnique(String videoUnique) {
        VideoUnique = videoUnique;
    }

    public String getCarService() {
        return CarService;
    }

    public void setCarService(String carService) {
        CarService = carService;
    }

    public String getBuyCarDate_New() {
        return BuyCarDate_New;
    }

    public void setBuyCarDate_New(String buyCarDate_New) {
        BuyCarDate_New = buyCarDate_New;
    }

    public String getIsCached() {
        return IsCached;
    }

    public void setIsCached(String isCached) {
        IsCached = isCached;
    }

    public String getSpendTime() {
        return SpendTime;
    }

    /**
     * The parameter matches the field name, so this. is what makes the assignment reach the field.
     */
    public void setSpendTime(String SpendTime) {
        this.SpendTime = SpendTime;
    }

    /**帮我买车url*/
    private String HelpMeBuyCarUrl;

    /**
     * Null-safe because the literal is the receiver: a null field gives false instead of throwing.
     * Only the exact text "1" yields true; for example "0", "true", " 1" and null all return
     * false. Use this rather than getEnableInstalments when a yes/no answer is needed.
     */
    public boolean hasEnableInstalments() {
        return "1".equals(EnableInstalments);
    }

    /**
     * Returns the raw text, including values that hasEnableInstalments treats as false.
     */
    public String getEnableInstalments() {
        return EnableInstalments;
    }

    public void setEnableInstalments(String enableInstalments) {
        EnableInstalments = enableInstalments;
    }

    public String getDownPayment() {
        return DownPayment;
    }

    public void setDownPayment(String downPayment) {
        DownPayment = downPayment;
    }

    public String getMonthlyPayments() {
        return MonthlyPayments;
    }

    public void setMonthlyPayments(String monthlyPayments) {
        MonthlyPayments = monthlyPayments;
    }

    public String getInstalmentsUrl() {
        return InstalmentsUrl;
    }

    public void setInstalmentsUrl(String instalmentsUrl) {
        InstalmentsUrl = instalmentsUrl;
    }

    /**检测是否有重大问题*/
    public String getHasIssues(){
        // Returns the text unchanged. Unlike EnableInstalments there is no boolean helper, so
        // callers interpret the value themselves, and with no setter it is null unless filled
        // directly.
        return HasIssues;
    }

    public String getIsActivity() {
    // Another read-only flag kept as text; it stays null unless the field is filled directly.
    return IsActivity;
}

    /**车源详情页URL*/
    public String getCarDetailUrl() {
        // Read-only URL, returned unchanged and null when absent.
        return CarDetailUrl;
    }

    /**活动详情页URL*/
    public String getActivityUrl() {
        // Separate from CarDetailUrl; neither getter falls back to the other when one is null.
        return ActivityUrl;
    }

    /**标签列表*/
    public List<UCarLabel> getUCarLabelList() {
        // Returns the stored list itself, so callers share it with this model.
        return UCarLabelList;
    }

    /**
     * Stores the caller's list reference; later changes to that list are visible through the
     * getter.
     */
    public void setUCarLabelList(List<UCarLabel> UCarLabelList) {
        this.UCarLabelList = UCarLabelList;
    }

    /**活动slogan*/
    public String getActivitySlogan() {
        // ActivitySlogan, ActivityImage and ActivityImage3X each have a getter and setter, unlike
        // IsActivity and ActivityUrl, which have getters only.
        return ActivitySlogan;
    }

    public void setActivitySlogan(String activitySlogan) {
        ActivitySlogan = activitySlogan;
    }

    /**活动图*/
    public String getActivityImage() {
        // ActivityImage and ActivityImage3X are independent; nothing here chooses between them, so
        // the caller picks one and handles null.
        return ActivityImage;
    }

    public void setActivityImage(String activityImage) {
        ActivityImage = activityImage;
    }

    /**活动图3X*/
    public String getActivityImage3X() {
        return ActivityImage3X;
    }

    /**
     * Like every setter here, it stores the value without checking it, so null or empty text is
     * kept as given.
     */
    public void setActivityImage3X(String activityImage3X) {
        ActivityImage3X = activityImage3X;
    }

}
