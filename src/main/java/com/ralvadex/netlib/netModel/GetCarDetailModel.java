/*
 * Turns a response map, already decoded into nested maps and collections, into a CarDetailModel.
 * The constructor does all the work: it rejects a null map, takes the collection stored under
 * CarInfo, and for each entry copies the values named by the key constants below into a fresh
 * model. Along the way some values become int or boolean and the rest stay as text. The result
 * lives in one field, which the getter reads and the setter can replace. Only the model built from
 * the last entry in the collection is kept.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.helper.NetException;
import com.ralvadex.commonlib.util.StringUtils;
import com.ralvadex.netlib.model.CarDetailModel;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * 获取二手车详情
 */

public class GetCarDetailModel {

    /**
     * 车辆信息列表
     */
    private static final String CARINFO = "CarInfo";
    /**
     * 车辆id
     */
    private static final String UCARID = "UcarID";
    /**
     * 车辆编号
     */
    private static final String UCARSERIALNUMBER = "UcarSerialNumber";
    /**
     * 用户ID
     */
    private static final String USERID = "UserID";
    /**
     * 车辆颜色
     */
    private static final String COLOR = "Color";
    /**
     * 车辆上市时间
     */
    private static final String MARKETTIME = "MarketTime";
    /**
     * 车辆生产状态
     */
    private static final String PRODUCESTATUS = "ProduceStatus";
    /**
     * 车辆购买时间
     */
    private static final String BUYCARDATE = "BuyCarDate";
    /**
     * 车辆上牌城市
     */
    private static final String LICENSELOCATION = "LicenseLocation";
    /**
     * 车辆originID
     */
    private static final String PROVINCEID = "ProvinceId";
    /**
     * 车辆originName
     */
    private static final String PROVINCENAME = "ProvinceName";
    /**
     * 车辆城市id
     */
    private static final String UCARLOCATION = "UcarLocation";
    /**
     * 车辆城市名
     */
    private static final String CITYNAME = "CityName";
    /**
     * 车辆行驶里程
     */
    private static final String DRIVINGMILEAGE = "DrivingMileage";
    /**
     * 联系人性别
     */
    private static final String SEX = "Sex";
    /**
     * 是否有车牌
     */
    private static final String SALEWITHLICENSE = "SaleWithLicense";
    /**
     * 车辆类型
     */
    private static final String CARTYPE = "CarType";
    /**
     * 车辆主品牌ID
     */
    private static final String MAINBRANDID = "MainBrandID";
    /**
     * 车辆主品牌名称
     */
    private static final String MAINBRANDNAME = "MainBrandName";
    /**
     * 车辆品牌ID
     */
    private static final String BRANDID = "BrandID";
    /**
     * 车辆品牌名称
     */
    private static final String BRANDNAME = "BrandName";
    /**
     * 厂商ID
     */
    private static final String PRODUCERID = "ProducerID";
    /**
     * 厂商名
     */
    private static final String PRODUCERNAME = "ProducerName";
    /**
     * 车辆名称
     */
    private static final String CARNAME = "CarName";
    /**
     * 车辆配置
     */
    private static final String CARSETTING = "CarSetting";
    /**
     * 车辆变速箱
     */
    private static final String GEARBOXTYPE = "GearBoxType";
    /**
     * 年检截至日期
     */
    private static final String EXAMINEEXPIREDATE = "ExamineExpireDate";
    /**
     * 保险截至日期
     */
    private static final String INSURANCEEXPIREDATE = "InsuranceExpireDate";
    /**
     * 检测时间
     */
    private static final String CHECKEDTIME = "CheckedTime";
    /**
     * 是否已评估
     */
    private static final String ISAPPRAISED = "IsAppraised";
    /**
     * 排放标准
     */
    private static final String EXHAUST = "Exhaust";
    /**
     * 排气量
     */
    private static final String EXHAUSTVALUE = "ExhaustValue";
    /**
     * 展示价格
     */
    private static final String DISPLAYPRICE = "DisplayPrice";
    /**
     * 车辆发布时间
     */
    private static final String CARPUBLISHTIME = "CarPublishTime";
    /**
     * 展示结束时间
     */
    private static final String CARENDTIME = "CarEndTime";
    /**
     * 一级车源
     */
    private static final String CARSOURCE1L = "CarSource1L";
    /**
     * 二级车源
     */
    private static final String CARSOURCE2L = "CarSource2L";
    /**
     * 上架状态
     */
    private static final String UCARSTATUS = "UcarStatus";
    /**
     * 车辆图片数量
     */
    private static final String PICTURECOUNT = "PictureCount";
    /**
     * 图片路径
     */
    private static final String IMGSPATH = "imgsPath";
    /**
     * 车辆联系电话
     */
    private static final String LINKTEL = "LinkTel";
    /**
     * 车辆联系人
     */
    private static final String LINKMAN = "LinkMan";
    /**
     * 展示时间
     */
    private static final String LTDAYS = "ltDays";
    /**
     * 维保说明
     */
    private static final String MAINTAINRECORD = "MaintainRecord";
    /**
     * 车源信息
     */
    private static final String CARSOURCE = "CarSource";
    /**
     * 车源状态
     */
    private static final String CARSOURCESTATUS = "CarSourceStatus";
    /**
     * 状态描述
     */
    private static final String STATEDESCRIPTION = "StateDescription";
    /**
     * 信息完整率
     */
    private static final String COMPLETERATE = "CompleteRate";
    /**
     * 联系人电话类型
     */
    private static final String LINKTELTYPE = "LinkTelType";
    /**
     * 车辆 id
     */
    private static final String CARID = "CarId";
    /**
     * ISVideoCar
     */
    private static final String ISVIDEOCAR = "IsVideoCar";
    /**
     * 车辆上牌时间
     */
    private static final String ONTHECARYEAR = "OnTheCarYear";
    /**
     * 车商名称
     */
    private static final String VENDORNAME = "VendorName";
    /**
     * VENDORADDRESS
     */
    private static final String VENDORADDRESS = "VendorAddress";
    /**
     * 新车价格
     */
    private static final String NEWCARPRICE = "NewCarPrice";
    /**
     * 评估价格
     */
    private static final String EVAPRICE = "EvaPrice";
    /**
     * 地图信息
     */
    private static final String MAPINFO = "MapInfo";
    /**
     * 车商类型
     */
    private static final String VENDORTYPE = "VendorType";
    /**
     * videoid
     */
    private static final String VIDEOID = "VideoId";
    /**
     * videoUnique
     */
    private static final String VIDEOUNIQUE = "VideoUnique";
    /**
     * 新车图片
     */
    private static final String NEWCARPIC = "NewCarPic";
    /**
     * 2GImgs
     */
    private static final String IMGS2G = "2GImgs";

    /**
     * 是否包含过户费
     */
    private static final String ISINCTRANSFERPIRCE = "IsIncTransferPirce";

    /**
     * Key for the text stored through setSpName; like every key here, it is matched exactly, case
     * included, against the entry map, so renaming the constant's value breaks the lookup.
     */
    private static final String SPNAME = "SpName";

    /**
     * Key for the big-image address, copied as text into setBigImagesUrl with no splitting or
     * checking.
     */
    private static final String BIGIMAGESURL = "BigImagesUrl";

    /**
     * Key for a count that is parsed to int, with 0 passed as the default, before
     * setFalseInfomationCount; the spelling is the lookup key and must match the response as
     * written.
     */
    private static final String FALSEINFOMATIONCOUNT = "FalseInfomationCount";

    /**
     * 车商认证
     */
    private static final String ISDEALERAUTHORIZED = "IsDealerAuthorized";

    /**
     * 环保标准
     */
    private static final String ENVIRSTANDARD = "EnvirStandard";

    /**
     * 手机号归属地
     */
    private static final String MOBILEAREA = "MobileArea";

    /**
     * 车辆参考价
     */
    private static final String GET_REFERPRICE = "GetReferPrice";

    /**
     * The three clause keys and WapUrl are read together in the loop, all four first and then all
     * four stored, as plain text with no conversion.
     */
    private static final String WEIXIUCLAUSE = "WeiXiuClause";
    private static final String BAOYANGCLAUSE = "BaoYangClause";
    private static final String TUIHUANCLAUSE = "TuiHuanClause";
    private static final String WAPURL = "WapUrl";

    /**车辆级别 */
    private static final String CAR_LEVEL = "CarLevel";

    /** 百公里耗油(l) */
    private static final String CONSUMPTION = "Consumption";

    /**
     * The value under this key is stored through setCarBrightSpot, not a setter named after the
     * key.
     */
    private static final String BRIGHT_SPOT = "BrightSpot";

    /**
     * Stored as a single text value; if the response holds a nested list or map here,
     * String.valueOf stores that object's toString text rather than the structure.
     */
    private static final String SERVICES = "Services";

    /**
     * Short-format publish time, read separately from CarPublishTime and stored through
     * setCarShortPublishtime.
     */
    private static final String CARSHORTPUBLISHTIME = "CarPublishTimeShort";

    /**
     * Tip text that goes with StateDescription; both are kept as separate text fields.
     */
    private static final String STATEDESCRIPTIONTIP = "StateDescriptionTip";

    /**
     * Starts with a lower-case letter, unlike most keys; since the lookup is case-sensitive,
     * "canIM" must match the response exactly. The value is parsed to int, not boolean.
     */
    private static final String CANIM = "canIM";

    /**
     * Declared here but read near the top of the loop together with CreateTime; declaration order
     * has no effect on parsing.
     */
    private static final String STATUSMODIFYTIME = "StatusModifyTime";

    private static final String CARSERVICE = "CarService";

    /**
     * Lower-case key like canIM and soldCount; its value is stored as text through setCbLogo.
     */
    private static final String CBLOGO = "cbLogo";

    /**
     * soldCount and SalingCount are parsed to int with default 0; IsWarrantyDealer is also parsed
     * to int rather than boolean, so callers compare it with a number.
     */
    private static final String SOLDCOUNT = "soldCount";
    private static final String ISWARRANTTYDEALER = "IsWarrantyDealer";
    private static final String SALINGCOUNT = "SalingCount";

    /**
     * Kept apart from BuyCarDate; both keys are read and each goes into its own field of the
     * model.
     */
    private static final String BUYCARDATENEW = "BuyCarDate_New";

    /**
     * These three keys are public, so other classes can refer to them; all the other keys are
     * private to this parser.
     */
    public static final String TOTAL_PRI = "TotalPrice";
    public static final String CURRENT_PRI = "CurrentPrice";
    public static final String IDENTIFICATION = "Identification";
    /**
     * CreateTime, UserType and IsAuthenticated are all stored as raw text with no parsing.
     */
    private static final String CREATETIME = "CreateTime";
    private static final String USERTYPE = "UserType";
    private static final String ISAUTHENTICATED = "IsAuthenticated";


    /**
     * Holds the model built from the last CarInfo entry; stays null when CarInfo is missing or
     * empty.
     */
    private CarDetailModel carDetailModel;

    /**
     * Parsing is eager: when the constructor returns normally, the result is already in
     * carDetailModel and no further call is needed before getCarDetailModel.
     */
    public GetCarDetailModel(Map<String, Object> map) throws NetException {
        if (map == null) {
            // A null map is refused with error code 33, so the caller gets a NetException instead
            // of an object with an empty model.
            throw new NetException(33, "resultMap is null!");
        }

        // The value under CarInfo must be a Collection; any other non-null type throws
        // ClassCastException here and the constructor fails.
        Collection collectionList = (Collection) map.get(CARINFO);
        // A missing or null CarInfo skips parsing without error, which leaves the model null
        // rather than empty.
        if (collectionList != null) {
            Iterator iterator = collectionList.iterator();
            while (iterator.hasNext()) {
                // A fresh model is made for every entry and replaces the previous one, so with
                // entries A, B and C only C's values remain afterwards.
                carDetailModel = new CarDetailModel();
                // Unchecked cast: an entry that is not a Map throws ClassCastException and the
                // whole constructor fails.
                Map<String, Object> carMap = (Map<String, Object>) iterator.next();

                // String.valueOf turns a missing key or null value into the text "null", never a
                // Java null; the same holds for every text field below, so callers see "null"
                // strings.
                String ucarID = String.valueOf(carMap.get(UCARID));
                // toInt is handed 0 as its default; every int field below uses this same two-step
                // pattern of String.valueOf then toInt.
                int ucarId = StringUtils.toInt(ucarID, 0);
                carDetailModel.setUcarId(ucarId);

                String ucarSerialNumber = String.valueOf(carMap.get(UCARSERIALNUMBER));
                carDetailModel.setUcarSerialNumber(ucarSerialNumber);

                String userID = String.valueOf(carMap.get(USERID));
                int userId = StringUtils.toInt(userID, 0);
                carDetailModel.setUserId(userId);

                String color = String.valueOf(carMap.get(COLOR));
                carDetailModel.setColor(color);

                String marketTime = String.valueOf(carMap.get(MARKETTIME));
                carDetailModel.setMarketTime(marketTime);

                String produceStatus = String.valueOf(carMap.get(PRODUCESTATUS));
                carDetailModel.setProduceStatus(produceStatus);

                String buyCarDate = String.valueOf(carMap.get(BUYCARDATE));
                carDetailModel.setBuyCarDate(buyCarDate);

                // Despite the key name, the value is treated as a city id and stored as int
                // through setLicenseLocationCityId.
                String licenseLocation = String.valueOf(carMap.get(LICENSELOCATION));//上牌城市id
                int licenseLocationId = StringUtils.toInt(licenseLocation, 0);
                carDetailModel.setLicenseLocationCityId(licenseLocationId);

                String provinceId = String.valueOf(carMap.get(PROVINCEID));
                int provinceIdInt = StringUtils.toInt(provinceId, 0);
                carDetailModel.setProvinceId(provinceIdInt);

                String provinceName = String.valueOf(carMap.get(PROVINCENAME));//省份名字
                carDetailModel.setProvinceName(provinceName);

                // The car's own location city id, distinct from the license city id above; both
                // are ints with default 0.
                String ucarLocationId = String.valueOf(carMap.get(UCARLOCATION));//城市id
                int ucarLocationIdInt = StringUtils.toInt(ucarLocationId, 0);
                carDetailModel.setUcarLocationCityId(ucarLocationIdInt);

                String cityName = String.valueOf(carMap.get(CITYNAME));//城市名字
                carDetailModel.setCityName(cityName);

                String drivingMileage = String.valueOf(carMap.get(DRIVINGMILEAGE));
                carDetailModel.setDrivingMileage(drivingMileage);

                // Sex is stored as an int code with default 0, not as text.
                String sex = String.valueOf(carMap.get(SEX));
                int sexInt = StringUtils.toInt(sex, 0);
                carDetailModel.setSex(sexInt);

                String saleWithLicense = String.valueOf(carMap.get(SALEWITHLICENSE));
                // toBoolean is given false as its default; only SaleWithLicense, IsAppraised and
                // IsVideoCar are read as booleans in this loop.
                boolean saleWithLicenseB = StringUtils.toBoolean(saleWithLicense, false);
                carDetailModel.setSaleWithLicense(saleWithLicenseB);

                String carType = String.valueOf(carMap.get(CARTYPE));
                carDetailModel.setCarType(carType);

                String createTime = String.valueOf(carMap.get(CREATETIME));
                carDetailModel.setCreateTime(createTime);

                String statusModifyTime = String.valueOf(carMap.get(STATUSMODIFYTIME));
                carDetailModel.setStatusModifyTime(statusModifyTime);

                String userType = String.valueOf(carMap.get(USERTYPE));
                carDetailModel.setUserType(userType);

                // IsAuthenticated stays text, unlike the three boolean flags, so the raw response
                // form reaches the model.
                String isAuthenticated = String.valueOf(carMap.get(ISAUTHENTICATED));
                carDetailModel.setIsAuthenticated(isAuthenticated);

                String mainBrandId = String.valueOf(carMap.get(MAINBRANDID));
                int mainBrandIdInt = StringUtils.toInt(mainBrandId, 0);
                carDetailModel.setMainBrandId(mainBrandIdInt);

                String mainBrandName = String.valueOf(carMap.get(MAINBRANDNAME));
                carDetailModel.setMainBrandName(mainBrandName);

                String producerId = String.valueOf(carMap.get(PRODUCERID));
                int producerIdInt = StringUtils.toInt(producerId, 0);
                carDetailModel.setProducerId(producerIdInt);

                String producerName = String.valueOf(carMap.get(PRODUCERNAME));
                carDetailModel.setProducerName(producerName);

                String brandId = String.valueOf(carMap.get(BRANDID));
                int brandIdInt = StringUtils.toInt(brandId, 0);
                carDetailModel.setBrandId(brandIdInt);

                String brandName = String.valueOf(carMap.get(BRANDNAME));
                carDetailModel.setBrandName(brandName);

                String carName = String.valueOf(carMap.get(CARNAME));
                carDetailModel.setCarName(carName);

                String carSetting = String.valueOf(carMap.get(CARSETTING));
                carDetailModel.setCarSetting(carSetting);

                String gearBoxType = String.valueOf(carMap.get(GEARBOXTYPE));
                carDetailModel.setGearBoxType(gearBoxType);

                String checkedTime = String.valueOf(carMap.get(CHECKEDTIME));
                // The CheckedTime value goes to setCheckTime.
                carDetailModel.setCheckTime(checkedTime);

                String isAppraised = String.valueOf(carMap.get(ISAPPRAISED));
                boolean isAppraisedB = StringUtils.toBoolean(isAppraised, false);
                carDetailModel.setAppraised(isAppraisedB);

                String exhaust = String.valueOf(carMap.get(EXHAUST));
                carDetailModel.setExhaust(exhaust);

                String exhaustValue = String.valueOf(carMap.get(EXHAUSTVALUE));
                carDetailModel.setExhaustValue(exhaustValue);

                // DisplayPrice, like NewCarPrice, EvaPrice, GetReferPrice, TotalPrice and
                // CurrentPrice, is stored as text without numeric parsing, so any arithmetic on
                // prices happens in the caller.
                String displayPrice = String.valueOf(carMap.get(DISPLAYPRICE));
                carDetailModel.setDisplayPrice(displayPrice);

                String carPublishTime = String.valueOf(carMap.get(CARPUBLISHTIME));
                carDetailModel.setCarPublishTime(carPublishTime);

                String carEndTime = String.valueOf(carMap.get(CARENDTIME));
                carDetailModel.setCarEndTime(carEndTime);

                String carSource1l = String.valueOf(carMap.get(CARSOURCE1L));
                carDetailModel.setCarSource1l(carSource1l);

                String carSource2l = String.valueOf(carMap.get(CARSOURCE2L));
                carDetailModel.setCarSource2l(carSource2l);

                // Listing status is parsed to int with default 0.
                String ucarStatus = String.valueOf(carMap.get(UCARSTATUS));
                int ucarStatusInt = StringUtils.toInt(ucarStatus, 0);
                carDetailModel.setUcarStatus(ucarStatusInt);

                // The picture count is parsed separately from imgsPath; nothing here checks that
                // the two agree.
                String pictureCount = String.valueOf(carMap.get(PICTURECOUNT));
                int pictureCountInt = StringUtils.toInt(pictureCount, 0);
                carDetailModel.setPictureCount(pictureCountInt);

                String imgsPath = String.valueOf(carMap.get(IMGSPATH));
                carDetailModel.setImgsPath(imgsPath);

                String linkTel = String.valueOf(carMap.get(LINKTEL));
                carDetailModel.setLinkTel(linkTel);

                String linkMan = String.valueOf(carMap.get(LINKMAN));
                carDetailModel.setLinkMan(linkMan);

                String ltDays = String.valueOf(carMap.get(LTDAYS));
                carDetailModel.setLtDays(ltDays);

                String examineExpireDate = String.valueOf(carMap.get(EXAMINEEXPIREDATE));
                carDetailModel.setExamineExpireDate(examineExpireDate);

                String insuranceExpireDate = String.valueOf(carMap.get(INSURANCEEXPIREDATE));
                carDetailModel.setInsuranceExpireDate(insuranceExpireDate);

                String maintainRecord = String.valueOf(carMap.get(MAINTAINRECORD));
                carDetailModel.setMaintainRecord(maintainRecord);

                String carSource = String.valueOf(carMap.get(CARSOURCE));
                carDetailModel.setCarSource(carSource);

                String carSourceStatus = String.valueOf(carMap.get(CARSOURCESTATUS));
                carDetailModel.setCarSourceStatus(carSourceStatus);

                String stateDescription = String.valueOf(carMap.get(STATEDESCRIPTION));
                carDetailModel.setStateDescription(stateDescription);

                String completeRate = String.valueOf(carMap.get(COMPLETERATE));
                carDetailModel.setCompleteRate(completeRate);

                String linkTelType = String.valueOf(carMap.get(LINKTELTYPE));
                carDetailModel.setLinkTelType(linkTelType);

                // CarId is read in addition to UcarID; both are parsed to int and stored in
                // separate fields.
                String carId = String.valueOf(carMap.get(CARID));
                int carIdInt = StringUtils.toInt(carId, 0);
                carDetailModel.setCarId(carIdInt);

                String isVideoCar = String.valueOf(carMap.get(ISVIDEOCAR));
                boolean isVideoCarB = StringUtils.toBoolean(isVideoCar, false);
                carDetailModel.setVideoCar(isVideoCarB);

                String onTheCarYear = String.valueOf(carMap.get(ONTHECARYEAR));
                carDetailModel.setOnTheCarYear(onTheCarYear);

                String vendorName = String.valueOf(carMap.get(VENDORNAME));
                carDetailModel.setVendorName(vendorName);

                String vendorAddress = String.valueOf(carMap.get(VENDORADDRESS));
                carDetailModel.setVendorAddress(vendorAddress);

                String newCarPrice = String.valueOf(carMap.get(NEWCARPRICE));
                carDetailModel.setNewCarPrice(newCarPrice);

                // The EvaPrice value passes through a local named avaPrice into setEvaPrice.
                String avaPrice = String.valueOf(carMap.get(EVAPRICE));
                carDetailModel.setEvaPrice(avaPrice);
                String mapinfo = String.valueOf(carMap.get(MAPINFO));
                carDetailModel.setMapInfo(mapinfo);
                String vendorType = String.valueOf(carMap.get(VENDORTYPE));
                carDetailModel.setVendorType(vendorType);
                // VideoId is parsed to int while VideoUnique stays text.
                String videoId = String.valueOf(carMap.get(VIDEOID));
                int videoIdInt = StringUtils.toInt(videoId, 0);
                carDetailModel.setVideoId(videoIdInt);
                String videoUnique = String.valueOf(carMap.get(VIDEOUNIQUE));
                carDetailModel.setVideoUnique(videoUnique);
                String newCarPic = String.valueOf(carMap.get(NEWCARPIC));
                carDetailModel.setNewCarPic(newCarPic);
                // The key starts with a digit; it is an ordinary string lookup, and the value is
                // stored through setPic2GUrl.
                String pic2g = String.valueOf(carMap.get(IMGS2G));
                carDetailModel.setPic2GUrl(pic2g);

                String isIncTransferPirce = String.valueOf(carMap.get(ISINCTRANSFERPIRCE));
                carDetailModel.setIsIncTransferPirce(isIncTransferPirce);

                String spName = String.valueOf(carMap.get(SPNAME));
                carDetailModel.setSpName(spName);

                String identification = String.valueOf(carMap.get(IDENTIFICATION));
                carDetailModel.setIdentification(identification);

                String bigImagesUrl = String.valueOf(carMap.get(BIGIMAGESURL));
                carDetailModel.setBigImagesUrl(bigImagesUrl);

                String falseInfomationCount = String.valueOf(carMap.get(FALSEINFOMATIONCOUNT));
                int falseInfomationCountInt = StringUtils.toInt(falseInfomationCount, 0);
                carDetailModel.setFalseInfomationCount(falseInfomationCountInt);

                // IsDealerAuthorized is parsed as int, not boolean, so this flag reaches the model
                // as a number with default 0.
                String isDealerAuthorized = String.valueOf(carMap.get(ISDEALERAUTHORIZED));
                int isDealerAuthorizedInt = StringUtils.toInt(isDealerAuthorized, 0);
                carDetailModel.setIsDealerAuthorized(isDealerAuthorizedInt);

                // The local starts with a capital letter and feeds setEnvirstandard; the casing
                // has no effect on behavior.
                String EnvirStandard = String.valueOf(carMap.get(ENVIRSTANDARD));
                carDetailModel.setEnvirstandard(EnvirStandard);

                // Mobile area text goes through setMobilearea.
                String mobileArea = String.valueOf(carMap.get(MOBILEAREA));
                carDetailModel.setMobilearea(mobileArea);

                String getReferPrice = String.valueOf(carMap.get(GET_REFERPRICE));
                carDetailModel.setGetReferPrice(getReferPrice);

                String weiXiuClause = String.valueOf(carMap.get(WEIXIUCLAUSE));//维修条款
                String baoYangClause = String.valueOf(carMap.get(BAOYANGCLAUSE));//保养条款
                String tuiHuanClause = String.valueOf(carMap.get(TUIHUANCLAUSE));//退换条款
                String wapUrl = String.valueOf(carMap.get(WAPURL));//wap页地址
                carDetailModel.setWeiXiuClause(weiXiuClause);
                carDetailModel.setBaoYangClause(baoYangClause);
                carDetailModel.setTuiHuanClause(tuiHuanClause);
                carDetailModel.setWapUrl(wapUrl);

                String carLevel = String.valueOf(carMap.get(CAR_LEVEL));//车辆级别
                carDetailModel.setCarLevel(carLevel);

                // The Consumption value is stored through setCarOilWear.
                String consumption = String.valueOf(carMap.get(CONSUMPTION));//百公里耗油
                carDetailModel.setCarOilWear(consumption);

                String brightSpot = String.valueOf(carMap.get(BRIGHT_SPOT));//车辆亮点
                carDetailModel.setCarBrightSpot(brightSpot);

                String services = String.valueOf(carMap.get(SERVICES));//服务
                carDetailModel.setServices(services);

                String carShortPublishtime = String.valueOf(carMap.get(CARSHORTPUBLISHTIME));//发布时间（短格式）
                carDetailModel.setCarShortPublishtime(carShortPublishtime);

                String stateDescriptionTip = String.valueOf(carMap.get(STATEDESCRIPTIONTIP));//车辆状态tip
                carDetailModel.setStateDescriptionTip(stateDescriptionTip);

                // Parsed to int with default 0, so callers test a number rather than a boolean.
                String canIM = String.valueOf(carMap.get(CANIM));//是否可以私聊
                int canIMInt = StringUtils.toInt(canIM, 0);
                carDetailModel.setCanIM(canIMInt);

                String carService = String.valueOf(carMap.get(CARSERVICE));//车主服务
                carDetailModel.setCarService(carService);

                String cbLogo = String.valueOf(carMap.get(CBLOGO));//品牌logo
                carDetailModel.setCbLogo(cbLogo);

                // Parsed to int; default 0 is passed in.
                String soldCount = String.valueOf(carMap.get(SOLDCOUNT));//成交量
                int soldCountInt = StringUtils.toInt(soldCount, 0);
                carDetailModel.setSoldCount(soldCountInt);


                String salingCount = String.valueOf(carMap.get(SALINGCOUNT));//在售
                int salingCountInt = StringUtils.toInt(salingCount, 0);
                carDetailModel.setSalingCount(salingCountInt);

                String isWarrantyDealer = String.valueOf(carMap.get(ISWARRANTTYDEALER));//是否担保
                int isWarrantyDealerInt = StringUtils.toInt(isWarrantyDealer, 0);
                carDetailModel.setIsWarrantyDealer(isWarrantyDealerInt);

                String buyCarDateNew = String.valueOf(carMap.get(BUYCARDATENEW));//购车时间
                carDetailModel.setBuyCarDateNew(buyCarDateNew);

                // Total and current price are read by the public keys and kept as text.
                String totalPrice = String.valueOf(carMap.get(TOTAL_PRI));//总价格
                carDetailModel.setTotalPri(totalPrice);

                String currentPrice = String.valueOf(carMap.get(CURRENT_PRI));//当前价格
                carDetailModel.setCurrentPri(currentPrice);
            }
        }

    }

    /**
     * Returns null when the constructor found no CarInfo entries; otherwise the last entry's
     * model, or whatever setCarDetailModel stored last.
     */
    public CarDetailModel getCarDetailModel() {
        return carDetailModel;
    }

    /**
     * Replaces the parsed result with no checks; null is accepted and later returned by the
     * getter.
     */
    public void setCarDetailModel(CarDetailModel carDetailModel) {
        this.carDetailModel = carDetailModel;
    }
}
