/*
 * Lazily created singleton that turns each backend call into a ContentValues map of lowercase keys
 * with String values. It hands that map, together with the HTTP method, the action name and a
 * response class, to a fresh NetRequest. Almost every public method goes through send; only
 * uploadImage builds its NetRequest itself so that it can call executeUpload with the byte arrays
 * and an upload listener. The client keeps no per-request state, so calls may come in any order on
 * the one shared instance. Numeric arguments are turned into decimal text before they are put.
 */
package com.ralvadex.netlib;

import android.content.ContentValues;

import com.ralvadex.commonlib.net.NetRequest;
import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.net.VolleyUploadProgressListerner;
import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.DeviceIdModel;
import com.ralvadex.netlib.model.GetUserInfoModel;
import com.ralvadex.netlib.model.ReportModel;
import com.ralvadex.netlib.netModel.CarListByAnyParametersModel;
import com.ralvadex.netlib.netModel.GetAuthLoginModel;
import com.ralvadex.netlib.netModel.GetAutoTextModel;
import com.ralvadex.netlib.netModel.GetCarDetailInfoModel;
import com.ralvadex.netlib.netModel.GetCarListModel;
import com.ralvadex.netlib.netModel.GetCarParamsModel;
import com.ralvadex.netlib.netModel.GetCarTypeListModel;
import com.ralvadex.netlib.netModel.GetDailyRecommendModel;
import com.ralvadex.netlib.netModel.GetFavoriteCarListModel;
import com.ralvadex.netlib.netModel.GetHomePageModel;
import com.ralvadex.netlib.netModel.GetHotBrandModel;
import com.ralvadex.netlib.netModel.GetHotCarSerialsModel;
import com.ralvadex.netlib.netModel.GetHotFixModel;
import com.ralvadex.netlib.netModel.GetHotSearchKeyModel;
import com.ralvadex.netlib.netModel.GetKouBeiReportModel;
import com.ralvadex.netlib.netModel.GetLowerPriceModel;
import com.ralvadex.netlib.netModel.GetMainBrandListModel;
import com.ralvadex.netlib.netModel.GetMemberInfoModel;
import com.ralvadex.netlib.netModel.GetMissionListModel;
import com.ralvadex.netlib.netModel.GetNewCarDiscussDetailsModel;
import com.ralvadex.netlib.netModel.GetNewCarDiscussListModel;
import com.ralvadex.netlib.netModel.GetNewCarDiscussModel;
import com.ralvadex.netlib.netModel.GetPhoneNumModel;
import com.ralvadex.netlib.netModel.GetRecommendSerialListModel;
import com.ralvadex.netlib.netModel.GetReportModel;
import com.ralvadex.netlib.netModel.GetSearchTextModel;
import com.ralvadex.netlib.netModel.GetUpdateModel;
import com.ralvadex.netlib.netModel.GetUploadImgModel;
import com.ralvadex.netlib.netModel.GetUserLogoutModel;
import com.ralvadex.netlib.netModel.GetValuationDetailModel;
import com.ralvadex.netlib.netModel.GetVendorDetailModel;
import com.ralvadex.netlib.netModel.ReservationRespModel;

import java.util.List;

/**
 * The app's backend API: each method is one request, named by its action, whose answer is parsed
 * into the class the callers cast to. Methods without a callback report and ignore the answer.
 */
public class CarApiClient {
    /**
     * Sent as psize by getCarListByVendor only; getFavoriteCarList takes its size from the caller,
     * and getNewCarDiscussList sends no size at all.
     */
    private static final int VENDOR_PAGE_SIZE = 20;

    /**
     * Set only by getInstance on its first call, and nothing ever clears it.
     */
    private static CarApiClient instance;

    /**
     * synchronized so that two threads calling at once cannot both see null and build two clients;
     * every later call returns the same object.
     */
    public static synchronized CarApiClient getInstance() {
        if (instance == null) {
            instance = new CarApiClient();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain a client.
     */
    private CarApiClient() {
    }

    /**
     * Every request except uploadImage goes through here. A new NetRequest is filled and executed
     * on each call, so no request object is shared between calls. action is passed as the URL and
     * clazz chooses the model for the answer. A null callBack is handed on unchanged.
     */
    private void send(int method, String action, Class<? extends BaseBean> clazz, ContentValues values,
                      VolleyReqTask.ReqCallBack callBack) {
        NetRequest request = new NetRequest();
        request.setMethod(method);
        request.setUrl(action);
        request.setClazz(clazz);
        request.setParams(values);
        request.execute(callBack);
    }

    /**
     * ucarId goes out as decimal text, for example 1024 becomes "1024", while userId is sent
     * exactly as given.
     */
    public void addFootPrint(int ucarId, String userId) {
        ContentValues values = new ContentValues();
        values.put("ucarid", String.valueOf(ucarId));
        values.put("userid", userId);
        send(NetRequest.METHOD_GET, "AddFootPrint", BaseBean.class, values, null);
    }

    /**
     * The wire names differ from the Java names: channelId is sent as channel and versionCode, as
     * decimal text, as versioncode.
     */
    public void checkAppVersion(String channelId, int versionCode, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("channel", channelId);
        values.put("versioncode", String.valueOf(versionCode));
        send(NetRequest.METHOD_GET, "CheckAppVersion", GetUpdateModel.class, values, callBack);
    }

    /**
     * The answer is parsed only into BaseBean, so the caller gets status and msg, and isSuccess
     * tells whether status was "100".
     */
    public void checkPhoneNumber(String phone, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("phone", phone);
        send(NetRequest.METHOD_GET, "CheckPhoneNumber", BaseBean.class, values, callBack);
    }

    /**
     * This is a POST of missionid and activetype, and its answer comes back as GetMemberInfoModel,
     * the same class getMemberInfo parses into.
     */
    public void completeMission(String missionId, int activeType, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("missionid", missionId);
        values.put("activetype", String.valueOf(activeType));
        send(NetRequest.METHOD_POST, "CompleteMission", GetMemberInfoModel.class, values, callBack);
    }

    /**
     * The parameter set is empty and the answer is typed only as BaseBean, so only status and msg
     * can be read from it.
     */
    public void getAppAdSecond(VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        send(NetRequest.METHOD_GET, "GetAppAdSecond", BaseBean.class, values, callBack);
    }

    /** Suggestions for a typed keyword: raw {"suggestapp":[{name, pricecount}]} (GetAutoTextModel). */
    public void getAutoText(String keyWord, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        // kw carries the keyword exactly as typed; nothing here trims or encodes it.
        values.put("kw", keyWord);
        send(NetRequest.METHOD_GET, "GetAutoText", GetAutoTextModel.class, values, callBack);
    }

    /** The splash's boot ad: raw {success, err, data{img_android_1..3, url}} (GetBootAdModel). */
    public void getBootAd(VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        // BaseBean is the parse target, and its fields cover only status and msg.
        send(NetRequest.METHOD_GET, "GetBootAd", BaseBean.class, values, callBack);
    }

    /**
     * serialId is already text and goes under serialid unchanged.
     */
    public void getCarBasicInfoBySerial(String serialId, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("serialid", serialId);
        send(NetRequest.METHOD_GET, "GetCarBasicInfoBySerial", GetCarTypeListModel.class, values, callBack);
    }

    /**
     * Starts from the map that CarListByAnyParametersModel.getValues builds from the model and the
     * location, then adds ucarid and getlist as decimal text. Because ContentValues.put replaces
     * an existing key, these two values win over any that getValues set under the same names.
     */
    public void getCarDetailsByFilter(CarListByAnyParametersModel model, String cityName, String cityId, String provName,
                                      String provId, String regionId, String guid, int ucarId, int getList,
                                      VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = model.getValues(cityName, cityId, provName, provId, regionId, guid);
        values.put("ucarid", String.valueOf(ucarId));
        values.put("getlist", String.valueOf(getList));
        send(NetRequest.METHOD_GET, "GetCarDetailsByFilter", GetCarDetailInfoModel.class, values, callBack);
    }

    /**
     * Looks up one car by its numeric id alone, and parses into the same GetCarDetailInfoModel as
     * getCarDetailsByFilter.
     */
    public void getCarDetailsByUcarId(int ucarId, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("ucarid", String.valueOf(ucarId));
        send(NetRequest.METHOD_GET, "GetCarDetailsByUcarId", GetCarDetailInfoModel.class, values, callBack);
    }

    /**
     * The argument named brandId is sent under the key mid, and the answer reuses
     * GetMainBrandListModel, the class getMainBrandList parses into.
     */
    public void getCarInfoByMid(String brandId, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("mid", brandId);
        send(NetRequest.METHOD_GET, "GetCarInfoByMid", GetMainBrandListModel.class, values, callBack);
    }

    /**
     * Uses the same getValues map as getCarDetailsByFilter with nothing added, and parses the
     * answer as a car list rather than as one car's details.
     */
    public void getCarListByParameters(CarListByAnyParametersModel model, String cityName, String cityId, String provName,
                                       String provId, String regionId, String guid, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = model.getValues(cityName, cityId, provName, provId, regionId, guid);
        send(NetRequest.METHOD_GET, "GetCarListByParameters", GetCarListModel.class, values, callBack);
    }

    /**
     * pageIndex is passed through as decimal text without any range check, while psize is always
     * 20 from VENDOR_PAGE_SIZE.
     */
    public void getCarListByVendor(String vendorId, int pageIndex, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("vendorid", vendorId);
        values.put("pindex", String.valueOf(pageIndex));
        values.put("psize", String.valueOf(VENDOR_PAGE_SIZE));
        send(NetRequest.METHOD_GET, "GetCarListByVendor", GetCarListModel.class, values, callBack);
    }

    /**
     * No parameters are sent, so the answer depends on the server alone.
     */
    public void getCarParams(VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        send(NetRequest.METHOD_GET, "GetCarParams", GetCarParamsModel.class, values, callBack);
    }

    /** The reports made against the car: AllCount and CarFalseInfoList (GetReportModel). */
    public void getCarReportList(int ucarId, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        // For example, a ucarId of 88 goes out as "88".
        values.put("ucarid", String.valueOf(ucarId));
        send(NetRequest.METHOD_GET, "GetCarReportList", GetReportModel.class, values, callBack);
    }

    /**
     * A single int is sent under the plural key carids, so each call carries exactly one id, and
     * the answer is typed only as BaseBean.
     */
    public void getCarsByIds(int id, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("carids", String.valueOf(id));
        send(NetRequest.METHOD_GET, "GetCarsByIds", BaseBean.class, values, callBack);
    }

    /**
     * The location goes out as three ids: provId under pid, cityId under cid and regionId under
     * region.
     */
    public void getDailyRecommend(String provId, String cityId, String regionId, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("pid", provId);
        values.put("cid", cityId);
        values.put("region", regionId);
        send(NetRequest.METHOD_GET, "GetDailyRecommend", GetDailyRecommendModel.class, values, callBack);
    }

    /**
     * page and size become pindex and psize, and the location keys follow the same cid, pid and
     * region scheme as getDailyRecommend.
     */
    public void getFavoriteCarList(int page, int size, String cityId, String provId, String regionId, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("pindex", String.valueOf(page));
        values.put("psize", String.valueOf(size));
        values.put("cid", cityId);
        values.put("pid", provId);
        values.put("region", regionId);
        send(NetRequest.METHOD_GET, "GetFavoriteCarList", GetFavoriteCarListModel.class, values, callBack);
    }

    /**
     * Only the city id is sent, under cid.
     */
    public void getHomePage(String cityId, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("cid", cityId);
        send(NetRequest.METHOD_GET, "GetHomePage", GetHomePageModel.class, values, callBack);
    }

    /**
     * No parameters are sent.
     */
    public void getHotBrand(VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        send(NetRequest.METHOD_GET, "GetHotBrand", GetHotBrandModel.class, values, callBack);
    }

    /**
     * mode is an int sent as decimal text next to channel, and nothing here checks which values it
     * may take.
     */
    public void getHotFix(String channel, int mode, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("channel", channel);
        values.put("mode", String.valueOf(mode));
        send(NetRequest.METHOD_GET, "GetHotFix", GetHotFixModel.class, values, callBack);
    }

    /**
     * Sends no parameters and parses only as BaseBean, whereas getHotSerials has its own model.
     */
    public void getHotSaleSerial(VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        send(NetRequest.METHOD_GET, "GetHotSaleSerial", BaseBean.class, values, callBack);
    }

    /**
     * The key names here do not follow the argument names: cityName goes under region, provName
     * under province and regionId under area, while cityId and provId keep the usual cid and pid.
     */
    public void getHotSearchKeys(String cityName, String cityId, String provName, String provId, String regionId, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("region", cityName);
        values.put("cid", cityId);
        values.put("province", provName);
        values.put("pid", provId);
        values.put("area", regionId);
        send(NetRequest.METHOD_GET, "GetHotSearchKeys", GetHotSearchKeyModel.class, values, callBack);
    }

    /**
     * No parameters; the answer is parsed into GetHotCarSerialsModel.
     */
    public void getHotSerials(VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        send(NetRequest.METHOD_GET, "GetHotSerials", GetHotCarSerialsModel.class, values, callBack);
    }

    /**
     * All three ids are ints sent as decimal text, and getNewCarDiscuss sends the same three keys
     * to a different action.
     */
    public void getKouBeiReport(int brandId, int carId, int ucarId, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("brandid", String.valueOf(brandId));
        values.put("carid", String.valueOf(carId));
        values.put("ucarid", String.valueOf(ucarId));
        send(NetRequest.METHOD_GET, "GetKouBeiReport", GetKouBeiReportModel.class, values, callBack);
    }

    /**
     * A POST in which every field except type arrives as a string, so ucarId and wantPrice reach
     * the server exactly as the caller formatted them; only type is converted from an int.
     */
    public void getLowerPrice(String ucarId, String phone, String wantPrice, String userName, int type, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("ucarid", ucarId);
        values.put("phone", phone);
        values.put("wantprice", wantPrice);
        values.put("username", userName);
        values.put("type", String.valueOf(type));
        send(NetRequest.METHOD_POST, "GetLowerPrice", GetLowerPriceModel.class, values, callBack);
    }

    /**
     * No parameters; getCarInfoByMid parses into the same GetMainBrandListModel.
     */
    public void getMainBrandList(VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        send(NetRequest.METHOD_GET, "GetMainBrandList", GetMainBrandListModel.class, values, callBack);
    }

    /**
     * No parameters are put, so nothing in this map identifies the user.
     */
    public void getMemberInfo(VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        send(NetRequest.METHOD_GET, "GetMemberInfo", GetMemberInfoModel.class, values, callBack);
    }

    /**
     * No parameters are sent.
     */
    public void getMissionList(VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        send(NetRequest.METHOD_GET, "GetMissionList", GetMissionListModel.class, values, callBack);
    }

    /**
     * Nine device fields go out as strings. isRoot already arrives as text, while the last flag is
     * a boolean turned into text below.
     */
    public void getMobileDeviceId(String type, String imei, String versionName, String osVersion, String isRoot, String channelId, String uniqueId, String guid, boolean isXiaomi, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("imei", imei);
        values.put("appversion", versionName);
        values.put("osversion", osVersion);
        values.put("isroot", isRoot);
        values.put("channel", channelId);
        values.put("uniqueid", uniqueId);
        values.put("guid", guid);
        // true becomes "1" and false becomes "0"; no other value can be sent.
        values.put("isxiaomi", isXiaomi ? "1" : "0");
        send(NetRequest.METHOD_GET, "GetMobileDeviceId", DeviceIdModel.class, values, callBack);
    }

    /**
     * Sends the same brandid, carid and ucarid triple as getKouBeiReport, but to GetNewCarDiscuss.
     */
    public void getNewCarDiscuss(int brandId, int carId, int ucarId, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("brandid", String.valueOf(brandId));
        values.put("carid", String.valueOf(carId));
        values.put("ucarid", String.valueOf(ucarId));
        send(NetRequest.METHOD_GET, "GetNewCarDiscuss", GetNewCarDiscussModel.class, values, callBack);
    }

    /**
     * Paged by pindex only, since no psize is sent here.
     */
    public void getNewCarDiscussList(int brandId, int carId, int page, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("brandid", String.valueOf(brandId));
        values.put("carid", String.valueOf(carId));
        values.put("pindex", String.valueOf(page));
        send(NetRequest.METHOD_GET, "GetNewCarDiscussList", GetNewCarDiscussListModel.class, values, callBack);
    }

    /**
     * Identifies the discussion by the guid string together with carId as decimal text.
     */
    public void getNewCarDiscussDetails(String guid, int carId, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("guid", guid);
        values.put("carid", String.valueOf(carId));
        send(NetRequest.METHOD_GET, "GetNewCarDiscussDetails", GetNewCarDiscussDetailsModel.class, values, callBack);
    }

    /**
     * ts is a long and is sent as its full decimal text, for example 42 becomes "42", while ucarId
     * here already arrives as a string.
     */
    public void getPhoneNumber(long ts, String source, String phone, String userId, String cityId, String channel, String ucarId, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("ts", String.valueOf(ts));
        values.put("source", source);
        values.put("phone", phone);
        values.put("userid", userId);
        values.put("cid", cityId);
        values.put("channel", channel);
        values.put("ucarid", ucarId);
        send(NetRequest.METHOD_GET, "GetPhoneNumber", GetPhoneNumModel.class, values, callBack);
    }

    /**
     * Uses the same cid, pid and region scheme as getDailyRecommend, for a different action and
     * model.
     */
    public void getRecommendSerialList(String cityId, String provId, String regionId, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("cid", cityId);
        values.put("pid", provId);
        values.put("region", regionId);
        send(NetRequest.METHOD_GET, "GetRecommendSerialList", GetRecommendSerialListModel.class, values, callBack);
    }

    /**
     * No parameters are sent.
     */
    public void getSearchText(VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        send(NetRequest.METHOD_GET, "GetSearchText", GetSearchTextModel.class, values, callBack);
    }

    /**
     * No parameters; unlike getMemberInfo, the answer parses into GetUserInfoModel.
     */
    public void getUserInfo(VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        send(NetRequest.METHOD_GET, "GetUserInfo", GetUserInfoModel.class, values, callBack);
    }

    /**
     * All five values are strings passed through unchanged, so year and mileage reach the server
     * in whatever format the caller chose.
     */
    public void getValuationResult(String cityId, String carId, String year, String mileage, String identityType, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("cid", cityId);
        values.put("carid", carId);
        values.put("year", year);
        values.put("mileage", mileage);
        values.put("identitytype", identityType);
        send(NetRequest.METHOD_GET, "GetValuationResult", GetValuationDetailModel.class, values, callBack);
    }

    /**
     * vendorId is an int here but a String in getCarListByVendor; both go out as text under
     * vendorid.
     */
    public void getVendorDetails(int vendorId, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("vendorid", String.valueOf(vendorId));
        send(NetRequest.METHOD_GET, "GetVendorDetails", GetVendorDetailModel.class, values, callBack);
    }

    /**
     * A POST of three strings in which orderTime is sent unparsed, so matching the expected format
     * is left to the caller.
     */
    public void makeReservation(String ucarId, String phone, String orderTime, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("ucarid", ucarId);
        values.put("phone", phone);
        values.put("ordertime", orderTime);
        send(NetRequest.METHOD_POST, "MakeReservation", ReservationRespModel.class, values, callBack);
    }

    /**
     * A POST in which screenName is sent under the key nickname.
     */
    public void oauthLogin(String type, String uid, String screenName, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("uid", uid);
        values.put("nickname", screenName);
        send(NetRequest.METHOD_POST, "OauthLogin", GetAuthLoginModel.class, values, callBack);
    }

    /**
     * Copies seven fields from ReportModel. getUcarid and getReason pass through String.valueOf,
     * and the other five go out as returned. getUcarsererialnumber feeds the key ucarserialnumber.
     */
    public void reportCar(ReportModel model, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("usertel", model.getUsertel());
        values.put("ucarid", String.valueOf(model.getUcarid()));
        values.put("ucarserialnumber", model.getUcarsererialnumber());
        values.put("userid", model.getUserid());
        values.put("usertype", model.getUsertype());
        values.put("remark", model.getRemark());
        values.put("reason", String.valueOf(model.getReason()));
        send(NetRequest.METHOD_POST, "ReportCar", BaseBean.class, values, callBack);
    }

    /**
     * key, guid and rnd are sent as given; nothing here generates rnd, so its value is whatever
     * the caller supplies.
     */
    public void reportLog(String key, String guid, String rnd) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("guid", guid);
        values.put("rnd", rnd);
        send(NetRequest.METHOD_GET, "ReportLog", BaseBean.class, values, null);
    }

    /**
     * type and page are ints sent as decimal text, while cityId, deviceId and ucarId go out as
     * given.
     */
    public void reportPageClick(int type, String cityId, String deviceId, int page, String ucarId) {
        ContentValues values = new ContentValues();
        values.put("type", String.valueOf(type));
        values.put("cid", cityId);
        values.put("deviceid", deviceId);
        values.put("page", String.valueOf(page));
        values.put("ucarid", ucarId);
        send(NetRequest.METHOD_GET, "ReportPageClick", BaseBean.class, values, null);
    }

    /**
     * Sends cpwt and guid exactly as given.
     */
    public void saveAppCc(String cpwt, String guid) {
        ContentValues values = new ContentValues();
        values.put("cpwt", cpwt);
        values.put("guid", guid);
        send(NetRequest.METHOD_GET, "SaveAppCc", BaseBean.class, values, null);
    }

    /**
     * deviceId is sent under devicetoken, not under deviceid as in reportPageClick. carId and
     * action go out as decimal text, and appKey and ucarToken as given.
     */
    public void updateCarStatus(int carId, int action, String appKey, String ucarToken, String deviceId, VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("carid", String.valueOf(carId));
        values.put("action", String.valueOf(action));
        values.put("appkey", appKey);
        values.put("ucartoken", ucarToken);
        values.put("devicetoken", deviceId);
        send(NetRequest.METHOD_POST, "UpdateCarStatus", BaseBean.class, values, callBack);
    }

    /**
     * POST multipart: type and base64 as fields, each byte[] as a file part.
     */
    public void uploadImage(String type, String base64, List<byte[]> data, VolleyReqTask.ReqCallBack callBack,
                            VolleyUploadProgressListerner listener) {
        // The NetRequest is built by hand rather than through send because the upload path needs
        // executeUpload, which also takes the byte arrays and the progress listener.
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("base64", base64);
        NetRequest request = new NetRequest();
        request.setMethod(NetRequest.METHOD_POST);
        request.setUrl("UploadImage");
        request.setClazz(GetUploadImgModel.class);
        request.setParams(values);
        request.executeUpload(callBack, data, listener);
    }

    /**
     * A POST with an empty parameter set.
     */
    public void userLogout(VolleyReqTask.ReqCallBack callBack) {
        ContentValues values = new ContentValues();
        send(NetRequest.METHOD_POST, "UserLogout", GetUserLogoutModel.class, values, callBack);
    }
}
