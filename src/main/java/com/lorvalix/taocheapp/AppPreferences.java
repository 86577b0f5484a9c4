/*
 * Static helpers that keep app state in Android SharedPreferences, spread over five private files:
 * current location, tools items, user info, login info and app configuration. Every method opens
 * its file through the static TaocheApplicationLike.mContext, so that context has to be set before
 * any call. Writes go through an Editor and, except in setUpdateNotifyDialogCount, end with
 * commit(), which blocks until the value is on disk. Getters fill in a default when a key is
 * missing, and the default differs by key (empty string, null, "0", -1, 0, true or false), so
 * callers must test for the right one. The location savers write related name and id keys
 * together, so a later read sees values from a single save.
 */
package com.lorvalix.taocheapp;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvadex.commonlib.util.CommonUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 主数据仓库
 */
public class AppPreferences {

    /**
     * Lives in the user_info file through setLocationCityId and reads back as -1 when missing; it
     * is a different key in a different file from CURRENT_CITY_ID_KEY, which is kept in
     * location_city.
     */
    public static final String LOCATION_CITY_ID_KEY = "loaction_city_id";
    public static final String HAS_UPDATED_DEVICE_ID_KEY = "has_updated_deviceid";
    public static final String GUID_KEY = "guid";
    public static final String DEVICE_ID_KEY = "deviceId";
    /**
     * Key in user_info used by setAppUk and getAppUk; APP_UK_KEY is a separate key in login_info,
     * so the two values are stored apart and clearLogin leaves this one in place.
     */
    public static final String APPUK_KEY = "appuk";//关键字appuk
    public static final String APPKEY_KEY = "appkey";
    public static final String MOBILES_KEY = "mobiles";
    public static final String HAVE_ACTIVITY_KEY = "is_have_activity";//是否有活动
    /**
     * Used by both setActivityTime and setActivityTimeValue and by both getters, so the two pairs
     * read and write one stored string.
     */
    public static final String ACTIVITY_TIME_KEY = "activity_time";//活动時間
    public static final String PERSON_PARTY_TITLE_KEY = "person_party_title";//个人Party标题
    public static final String PERSON_PARTY_IMAGE_URL_KEY = "person_party_imageurl";//个人Party头像
    public static final String USER_NAME_KEY = "user_name";//用户名
    public static final String USER_HEADER_KEY = "user_header";//用户头像
    public static final String USER_MOBILE_KEY = "user_mobile";//用户手机
    public static final String TICKET_KEY = "ticket";
    /**
     * Written by saveLogin and read by getLoginAppUk and getLoginInfo; it lives in login_info and
     * is wiped with the rest of that file by clearLogin.
     */
    public static final String APP_UK_KEY = "app_uk";
    public static final String OAUTH_UID_KEY = "oauth_uid";//第三方登录用户id
    /**
     * Prefix joined with a tool item id to make one key per item, e.g. item 7 uses
     * "tools_item_id_7".
     */
    public static final String TOOLS_ITEM_ID_PREFIX_KEY = "tools_item_id_";
    public static final String TOOLS_HAS_NEW_TAG_KEY = "tools_is_has_new_tag";
    public static final String VERSION_CODE_KEY = "version_code";
    public static final String FIRST_START_KEY = "is_first_start";//app启动
    public static final String FIRST_ENTER_HOME_KEY = "is_first_enter_home";//第一次进入首页
    public static final String CAR_LIST_STYLE_KEY = "car_list_style";
    public static final String CAR_66_FESTIVAL_KEY = "car_66_festival";
    public static final String CAR_SELL_DIALOG_TIME_KEY = "car_sell_has_show_dialog_time";
    public static final String ASK_CAR_PRICE_PHONE_KEY = "ask_car_price_phone_num";
    /**
     * Name of the preferences file holding app configuration values: version code, first-start and
     * first-home flags, tip flags, dialog counters and saved phone or time strings.
     */
    public static final String USER_CONFIG_FILE = "user_config";//配置文件

    public static final String CHANGECAR_PRO_NAME_KEY = "CHANGECAR_PRO_NAME";//换车模块省
    public static final String CHANGECAR_PRO_ID_KEY = "CHANGECAR_PRO_ID";
    public static final String CHANGECAR_CITY_NAME_KEY = "CHANGECAR_CITY_NAME";//市
    public static final String CHANGECAR_CITY_ID_KEY = "CHANGECAR_CITY_ID";

    public static final String BUYCAR_REGION_NAME_KEY = "BUYCAR_REGION_NAME";//购车模块---区域
    public static final String BUYCAR_REGION_ID_KEY = "BUYCAR_REGION_ID";
    public static final String BUYCAR_CITY_NAME_KEY = "BUYCAR_CITY_NAME";//购车模块---城市
    public static final String BUYCAR_CITY_ID_KEY = "BUYCAR_CITY_ID";
    public static final String BUYCAR_PRO_NAME_KEY = "BUYCAR_PRO_NAME";
    public static final String BUYCAR_PRO_ID_KEY = "BUYCAR_PRO_ID";

    /**
     * These four keys live in LOCATION_CITY_FILE; saveCurrentLocation writes them as a group and
     * getCurrentLocation uses the same strings as keys of the map it returns.
     */
    public static final String CURRENT_CITY_NAME_KEY = "CURRENT_CITY_NAME";//当前城市
    public static final String CURRENT_CITY_ID_KEY = "CURRENT_CITY_ID";
    public static final String CURRENT_PRO_NAME_KEY = "CURRENT_PRO_NAME";
    public static final String CURRENT_PRO_ID_KEY = "CURRENT_PRO_ID";
    /**
     * Name of the preferences file that only saveCurrentLocation and getCurrentLocation touch.
     */
    public static final String LOCATION_CITY_FILE = "location_city";//定位所在城市信息
    /**
     * Name of the preferences file behind most user-level getters and setters, including both the
     * buy-car and change-car location groups.
     */
    private static final String USER_INFO_FILE = "user_info";
    public static final String WIFI_IMAGE_KEY = "is_wifi_image";
    public static final String WIFI_IMAGE_TIP_KEY = "is_wifi_image_tip";
    public static final String SECOND_WIFI_IMAGE_TIP_KEY = "is_second_wifi_image_tip";
    public static final String OPEN_PUSH_KEY = "is_open_push";//推送开关
    public static final String BOOT_PIC_URL_KEY = "boot_pic_url";//开机页面
    public static final String BOOT_WEBVIEW_URL_KEY = "boot_webview_url";
    public static final String LONG_TIME_KEY = "long_time";
    public static final String SEARCH_HISTORY_KEY = "search_history";//搜索历史记录
    public static final String LOCATION_POS_KEY = "is_location_pos";//地理定位
    public static final String PULL_REFRESH_UPDATE_TIME_KEY = "pull_refresh_update_time";//刷新
    public static final String SIGN_IN_NEW_FUNCTION_MARK_KEY = "is_show_sign_in_new_function_mark";//展示签到
    public static final String FLOATING_ADS_ID_KEY = "floating_ads_id";//漂浮的广告ID
    public static final String RESERVATION_DATE_KEY = "reservation_date";//保存预定的时间
    public static final String RESERVATION_PHONE_KEY = "reservation_phone";//保存预定的电话号码
    public static final String PARAMS_COMPARE_LANDSCAPE_TIP_KEY = "is_show_params_compare_land_scape_tip";
    /**
     * Used as a suffix: the update-notify counter methods put the caller's string in front of it,
     * so each distinct caller string gets its own counter.
     */
    public static final String UPDATE_NOTIFY_DIALOG_COUNT_SUFFIX_KEY = "update_notify_dialog_count";//弹出窗
    public static final String FOOTER_PRINT_TIP_KEY = "is_show_footer_print_tip";//显示脚印提示
    public static final String NEW_USER_GUIDE_TIP_KEY = "is_show_new_user_guide_tip";//新用户引导提示


    /**
     * File holding user name, ticket, app_uk, user header, user mobile and oauth uid; clearLogin
     * empties all of it at once.
     */
    private static final String LOGIN_INFO_FILE = "login_info";// 登录信息

    /**
     * File holding the per-item tool keys and the tools new-tag flag.
     */
    private static final String TOOLS_ITEMS_FILE = "tools_items";//工具类

    /**
     * Stores the current city and province names and ids as one group in location_city, using a
     * single editor so the four values are written in one commit.
     */
    public static void saveCurrentLocation(String currentHumanCityName, int currentHumanCityId, String cityName,
                                           int cityId, String proName, int proId) {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(LOCATION_CITY_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        // Either id above zero counts as a usable location: cityId 0 with proId 3 still stores all
        // four values, including the zero city id. Only when both ids are zero or negative is the
        // group reset.
        if (cityId > 0 || proId > 0) {
            editor.putString(CURRENT_CITY_NAME_KEY, cityName);
            editor.putInt(CURRENT_CITY_ID_KEY, cityId);
            editor.putString(CURRENT_PRO_NAME_KEY, proName);
            editor.putInt(CURRENT_PRO_ID_KEY, proId);
        } else {
            // Putting a null string removes that key, so getCurrentLocation later falls back to
            // its defaults: null for the city name but "" for the province name.
            editor.putString(CURRENT_CITY_NAME_KEY, null);
            editor.putInt(CURRENT_CITY_ID_KEY, 0);
            editor.putString(CURRENT_PRO_NAME_KEY, null);
            editor.putInt(CURRENT_PRO_ID_KEY, 0);
        }
        // commit() blocks until the file is written, so the four keys have changed together before
        // the method returns.
        editor.commit();
    }

    /**
     * Each id is turned into a string with String.valueOf, so a missing or reset id comes back as
     * "0", never null. Example: after saveCurrentLocation with cityId 0 and proId 0 the map holds
     * city name null, city id "0", province name "" and province id "0".
     */
    public static Map<String, String> getCurrentLocation() {
        Map<String, String> location = new HashMap<>();
        SharedPreferences mCurrentCity = TaocheApplicationLike.mContext
                .getSharedPreferences(LOCATION_CITY_FILE, Context.MODE_PRIVATE);
        location.put(CURRENT_CITY_NAME_KEY, mCurrentCity.getString(CURRENT_CITY_NAME_KEY, null));
        location.put(CURRENT_CITY_ID_KEY, String.valueOf(mCurrentCity.getInt(CURRENT_CITY_ID_KEY, 0)));
        location.put(CURRENT_PRO_NAME_KEY, mCurrentCity.getString(CURRENT_PRO_NAME_KEY, ""));
        location.put(CURRENT_PRO_ID_KEY, String.valueOf(mCurrentCity.getInt(CURRENT_PRO_ID_KEY, 0)));
        return location;
    }

    /*----------------------------工具开始---------------------------------------*/
    public static void saveToolsItemId(int itemId) {
        // The stored value equals the id itself under a key derived from that id, so what
        // getToolsItemId really checks is whether the key exists.
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(TOOLS_ITEMS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = config.edit();
        edit.putInt(TOOLS_ITEM_ID_PREFIX_KEY + itemId, itemId);
        edit.commit();
    }

    /**
     * Returns itemId when saveToolsItemId(itemId) ran before, else -1: after saving 7,
     * getToolsItemId(7) gives 7 and getToolsItemId(8) gives -1. A saved id of -1 reads the same as
     * a missing one.
     */
    public static int getToolsItemId(int itemId) {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(TOOLS_ITEMS_FILE, Context.MODE_PRIVATE);
        return config.getInt(TOOLS_ITEM_ID_PREFIX_KEY + itemId, -1);
    }

    public static void setToolsHasNewTag(boolean hasNewTag) {
        // One flag for the whole tools file, kept apart from the per-item keys.
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(TOOLS_ITEMS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = config.edit();
        edit.putBoolean(TOOLS_HAS_NEW_TAG_KEY, hasNewTag);
        edit.commit();
    }

    public static boolean isToolsHasNewTag() {
        // Reads false until setToolsHasNewTag(true) has been called.
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(TOOLS_ITEMS_FILE, Context.MODE_PRIVATE);
        return config.getBoolean(TOOLS_HAS_NEW_TAG_KEY, false);
    }
    /*----------------------------工具结束---------------------------------------*/

    /*用户信息配置文件*/
    /*----------------------------车版用户信息开始-----------------------------------*/
    public static void setLocationCityId(int cityId) {
        // Writes to user_info; the matching getter returns -1 when this was never called.
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putInt(LOCATION_CITY_ID_KEY, cityId);
        editor.commit();
    }

    /**
     * 获取当前城市的Id,默认是-1，但是需要判断它的负数
     */
    public static int getLocationCityId() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        return config.getInt(LOCATION_CITY_ID_KEY, -1);
    }

    public static void setHasUpdatedDeviceId(boolean has) {
        // Boolean flag in user_info; isHasUpdatedDeviceId reads false until this stores true.
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putBoolean(HAS_UPDATED_DEVICE_ID_KEY, has);
        editor.commit();
    }

    public static boolean isHasUpdatedDeviceId() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        return config.getBoolean(HAS_UPDATED_DEVICE_ID_KEY, false);
    }

    public static void setGuid(String guid) {
        // Stores the guid string in user_info; a null argument removes the key, so getGuid then
        // returns "".
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString(GUID_KEY, guid);
        editor.commit();
    }

    public static String getGuid() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        return config.getString(GUID_KEY, "");
    }

    public static void setDeviceId(String deviceId) {
        // Stores the device id in user_info; clearDeviceId removes it again.
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString(DEVICE_ID_KEY, deviceId);
        editor.commit();
    }

    public static void clearDeviceId() {
        // Removes the key instead of writing a value, so the next getDeviceId returns its default
        // "0".
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.remove(DEVICE_ID_KEY);
        editor.commit();
    }

    public static String getDeviceId() {
        // The missing-value default here is "0", not "" as for most other strings, so a caller
        // that tests for an empty string will not see that no device id has been stored.
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        return config.getString(DEVICE_ID_KEY, "0");
    }

    public static void setAppUk(String appuk) {
        // Writes APPUK_KEY in user_info, which is a separate value from the app_uk that saveLogin
        // keeps in login_info.
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString(APPUK_KEY, appuk);
        editor.commit();
    }

    public static String getAppUk() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        return config.getString(APPUK_KEY, "");
    }

    public static void setActivityTime(String activityTime) {
        // Writes the same ACTIVITY_TIME_KEY as setActivityTimeValue, so a call to either replaces
        // the value both getters return.
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString(ACTIVITY_TIME_KEY, activityTime);
        editor.commit();
    }

    public static String getActivityTime() {
        // Returns "" when no activity time has been stored by either setter.
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        return config.getString(ACTIVITY_TIME_KEY, "");
    }

    public static void setActivityTimeValue(String activityTime) {
        // Same key and file as setActivityTime; calling one after the other keeps only the later
        // value.
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString(ACTIVITY_TIME_KEY, activityTime);
        editor.commit();
    }

    public static String getActivityTimeValue() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        return config.getString(ACTIVITY_TIME_KEY, "");
    }

    public static void setAppKey(String appkey) {
        // Plain string setter in user_info; getAppKey returns "" when unset.
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString(APPKEY_KEY, appkey);
        editor.commit();
    }

    public static String getAppKey() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        return config.getString(APPKEY_KEY, "");
    }

    /*手机号列表，逗号分隔*/
    public static void addMobile(String mobile) {
        // getMobiles reads the stored list, "" when missing, before the editor opens, and the new
        // value is built from that snapshot. Example: stored "111,222" plus "333" becomes
        // "111,222,333", while adding "222" leaves it as it was.
        String mobiles = getMobiles();
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        // The number is appended after a comma only when a list already exists and none of its
        // entries equals the number. With no list stored, the value becomes this single number;
        // otherwise the list is kept as it is.
        if (CommonUtil.isNullOrEmpty(mobiles)) {
            editor.putString(MOBILES_KEY, mobile);
        } else if (!Arrays.asList(mobiles.split(",")).contains(mobile)) {
            editor.putString(MOBILES_KEY, mobiles + "," + mobile);
        }
        // commit runs on every path; when the number was already listed the editor holds no
        // changes and the stored list stays the same.
        editor.commit();
    }

    /**
     * Returns the whole comma-separated list as one string, or "" when no number has been added
     * yet.
     */
    public static String getMobiles() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        return config.getString(MOBILES_KEY, "");
    }

    public static void setHaveActivity(boolean isHave) {
        // Boolean flag in user_info; isHaveActivity reads false until this stores true.
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putBoolean(HAVE_ACTIVITY_KEY, isHave);
        editor.commit();
    }

    public static boolean isHaveActivity() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        return config.getBoolean(HAVE_ACTIVITY_KEY, false);
    }

    public static void setPullRefreshUpdateTime(String time) {
        // The time is kept as an opaque string; getPullRefreshUpdateTime returns "" when none was
        // saved.
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString(PULL_REFRESH_UPDATE_TIME_KEY, time);
        editor.commit();
    }

    public static String getPullRefreshUpdateTime() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        return config.getString(PULL_REFRESH_UPDATE_TIME_KEY, "");
    }

    /*购车位置保存*/
    static void saveBuyCarLocation(String regionName, int regionId, String buyCarCityName,
                                   int buyCarCityId, String buyCarProName, int buyCarProId) {
        // Stores either a city/province choice or a region choice for the buy-car module, never
        // both: whichever branch runs, it blanks the other group in the same commit.
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        // City or province ids above zero take this branch, and so does a region id of zero or
        // less. Example: region 5 with city 0 and province 0 goes to the region branch, while
        // region 5 with city 8 stores the city and drops the region.
        if (buyCarCityId > 0 || buyCarProId > 0 || regionId <= 0) {
            editor.putString(BUYCAR_CITY_NAME_KEY, buyCarCityName);
            editor.putInt(BUYCAR_CITY_ID_KEY, buyCarCityId);
            editor.putString(BUYCAR_PRO_NAME_KEY, buyCarProName);
            editor.putInt(BUYCAR_PRO_ID_KEY, buyCarProId);
            // The region name is removed and its id set to 0, so getBuyCarLocation cannot find a
            // stale region next to the new city.
            editor.putString(BUYCAR_REGION_NAME_KEY, null);
            editor.putInt(BUYCAR_REGION_ID_KEY, 0);
        } else {
            // Region branch: the region pair is stored and the city and province names are removed
            // with their ids set to 0.
            editor.putString(BUYCAR_REGION_NAME_KEY, regionName);
            editor.putInt(BUYCAR_REGION_ID_KEY, regionId);
            editor.putString(BUYCAR_CITY_NAME_KEY, null);
            editor.putInt(BUYCAR_CITY_ID_KEY, 0);
            editor.putString(BUYCAR_PRO_NAME_KEY, null);
            editor.putInt(BUYCAR_PRO_ID_KEY, 0);
        }
        editor.commit();
    }

    /*获取购车当前位置*/
    public static Map<String, String> getBuyCarLocation() {
        // Builds a string map from user_info for the buy-car module; the city name and id are
        // always present, but region keys appear only when a city or region name is stored.
        Map<String, String> location = new HashMap<>();
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        String buyCarCityName = config.getString(BUYCAR_CITY_NAME_KEY, null);
        String buyCarRegionName = config.getString(BUYCAR_REGION_NAME_KEY, null);
        location.put(BUYCAR_CITY_NAME_KEY, buyCarCityName);
        location.put(BUYCAR_CITY_ID_KEY, String.valueOf(config.getInt(BUYCAR_CITY_ID_KEY, 0)));
        // With no city name and no region name the province name falls back to the
        // R.string.nationwide resource. This is also the case after a save whose province name was
        // null, because putting null removed that key.
        if (CommonUtil.isNullOrEmpty(buyCarCityName) && CommonUtil.isNullOrEmpty(buyCarRegionName)) {
            String buyCarProName = config.getString(BUYCAR_PRO_NAME_KEY,
                    TaocheApplicationLike.mContext.getString(R.string.nationwide));
            location.put(BUYCAR_PRO_NAME_KEY, buyCarProName);
            location.put(BUYCAR_PRO_ID_KEY, String.valueOf(config.getInt(BUYCAR_PRO_ID_KEY, 0)));
        } else {
            // When a city or region is stored, missing province and region names read as "" and
            // missing ids as "0".
            location.put(BUYCAR_PRO_NAME_KEY, config.getString(BUYCAR_PRO_NAME_KEY, ""));
            location.put(BUYCAR_PRO_ID_KEY, String.valueOf(config.getInt(BUYCAR_PRO_ID_KEY, 0)));
            location.put(BUYCAR_REGION_NAME_KEY, config.getString(BUYCAR_REGION_NAME_KEY, ""));
            location.put(BUYCAR_REGION_ID_KEY, String.valueOf(config.getInt(BUYCAR_REGION_ID_KEY, 0)));
        }
        return location;
    }

    /*
     * 保存换车-位置
     */
    static void saveChangeCarLocation(String changeCarCityName, int changeCarCityId, String changeCarProName,
                                      int changeCarProId) {
        // The city pair and the province pair are checked and written independently: a pair is
        // only stored when its name is non-empty and its id above zero, otherwise its previous
        // values stay. Example: ("", 0, name, 4) updates only the province.
        if (!CommonUtil.isNullOrEmpty(changeCarCityName) && changeCarCityId > 0) {
            SharedPreferences config = TaocheApplicationLike.mContext
                    .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = config.edit();
            editor.putString(CHANGECAR_CITY_NAME_KEY, changeCarCityName);
            editor.putInt(CHANGECAR_CITY_ID_KEY, changeCarCityId);
            // Each pair is committed on its own, so a valid city can be saved while the province
            // write is skipped.
            editor.commit();
        }
        if (!CommonUtil.isNullOrEmpty(changeCarProName) && changeCarProId > 0) {
            SharedPreferences config = TaocheApplicationLike.mContext
                    .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = config.edit();
            editor.putString(CHANGECAR_PRO_NAME_KEY, changeCarProName);
            editor.putInt(CHANGECAR_PRO_ID_KEY, changeCarProId);
            editor.commit();
        }
    }

    /*
     * 获取换车-位置
     */
    static Map<String, String> getChangeCarLocation() {

        // Unlike the buy-car map, this one always contains all four change-car keys, filled from
        // stored values or from fixed defaults.
        Map<String, String> location = new HashMap<>();

        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);

        // When nothing was saved the city falls back to the R.string.beijing resource and id 201;
        // the same pair is substituted again below when a stored name is empty or a stored id is
        // not above zero.
        String changeCarCityName = config.getString(CHANGECAR_CITY_NAME_KEY,
                TaocheApplicationLike.mContext.getString(R.string.beijing));
        int changeCarCityId = config.getInt(CHANGECAR_CITY_ID_KEY, 201);
        if (!CommonUtil.isNullOrEmpty(changeCarCityName) && changeCarCityId > 0) {
            location.put(CHANGECAR_CITY_NAME_KEY, changeCarCityName);
            location.put(CHANGECAR_CITY_ID_KEY, String.valueOf(changeCarCityId));
        } else {
            location.put(CHANGECAR_CITY_NAME_KEY,
                    TaocheApplicationLike.mContext.getString(R.string.beijing));
            location.put(CHANGECAR_CITY_ID_KEY, String.valueOf(201));
        }

        // The province uses the same string resource as the city default, but with id 2.
        String changeCarProName = config.getString(CHANGECAR_PRO_NAME_KEY,
                TaocheApplicationLike.mContext.getString(R.string.beijing));
        int changeCarProId = config.getInt(CHANGECAR_PRO_ID_KEY, 2);
        // Same test as for the city: an empty stored name or an id of zero or less is replaced by
        // the default pair as a whole, not one field at a time.
        if (!CommonUtil.isNullOrEmpty(changeCarProName) && changeCarProId > 0) {
            location.put(CHANGECAR_PRO_NAME_KEY, changeCarProName);
            location.put(CHANGECAR_PRO_ID_KEY, String.valueOf(changeCarProId));
        } else {
            location.put(CHANGECAR_PRO_NAME_KEY,
                    TaocheApplicationLike.mContext.getString(R.string.beijing));
            location.put(CHANGECAR_PRO_ID_KEY, String.valueOf(2));
        }

        return location;
    }

    public static void setWifiImage(boolean wifiImage) {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putBoolean(WIFI_IMAGE_KEY, wifiImage);
        editor.commit();
    }

    /**
     * Defaults to true, so this reads as enabled until setWifiImage(false) has been stored.
     */
    public static boolean isWifiImage() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        return config.getBoolean(WIFI_IMAGE_KEY, true);
    }

    /**
     * Defaults to true until setSecondWifiImageTip(false) is stored; it is a separate key from the
     * first wifi tip.
     */
    public static boolean isSecondWifiImageTip() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        return config.getBoolean(SECOND_WIFI_IMAGE_TIP_KEY, true);
    }

    public static void setSecondWifiImageTip(boolean wifiImageTip) {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putBoolean(SECOND_WIFI_IMAGE_TIP_KEY, wifiImageTip);
        editor.commit();
    }

    /**
     * Defaults to true until setWifiImageTip(false) is stored.
     */
    public static boolean isWifiImageTip() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        return config.getBoolean(WIFI_IMAGE_TIP_KEY, true);
    }

    public static void setWifiImageTip(boolean wifiImageTip) {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putBoolean(WIFI_IMAGE_TIP_KEY, wifiImageTip);
        editor.commit();
    }

    /**
     * Defaults to true, so push reads as on for a user who never changed it.
     */
    public static boolean isOpenPush() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        return config.getBoolean(OPEN_PUSH_KEY, true);

    }

    /*AppPreferences -SetOpenPush*/
    public static void setOpenPush(boolean isOpenPush) {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putBoolean(OPEN_PUSH_KEY, isOpenPush);
        editor.commit();
    }

    /**
     * Returns null, not "", when no boot webview url is stored, so callers must test for null.
     */
    public static String getBootWebviewUrl() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        return config.getString(BOOT_WEBVIEW_URL_KEY, null);
    }

    public static void setBootWebviewUrl(String bootWebviewUrl) {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString(BOOT_WEBVIEW_URL_KEY, bootWebviewUrl);
        editor.commit();
    }

    /**
     * Like getBootWebviewUrl, the missing value is null.
     */
    public static String getBootPicUrl() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        return config.getString(BOOT_PIC_URL_KEY, null);
    }

    /*BootPicUrl*/
    public static void setBootPicUrl(String bootPicUrl) {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString(BOOT_PIC_URL_KEY, bootPicUrl);
        editor.commit();
    }

    /**
     * Returns the stored value minus one, with 5 used when the key is missing (-1) or stored as
     * zero or less. Examples: missing gives 4, stored 10 gives 9, stored 1 gives 0. The stored
     * value itself is never changed here.
     */
    public static int getLongTimeCountdown() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        int longTime = config.getInt(LONG_TIME_KEY, -1);
        // The check happens before the decrement, so the result is never below 0 and is 4 for any
        // stored value of zero or less.
        longTime = longTime <= 0 ? 5 : longTime;
        longTime--;
        return longTime;
    }

    /**
     * Stores the raw value; getLongTimeCountdown applies the fallback and the minus one on every
     * read.
     */
    public static void setLongTime(int longTime) {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putInt(LONG_TIME_KEY, longTime);
        editor.commit();
    }

    /**
     * Returns null, not "", when no search history has been saved.
     */
    public static String getSearchHistory() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        return config.getString(SEARCH_HISTORY_KEY, null);
    }

    public static void setSearchHistory(String searchHistory) {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString(SEARCH_HISTORY_KEY, searchHistory);
        editor.commit();
    }

    /**
     * Defaults to true until setLocationPos(false) is stored.
     */
    public static boolean isLocationPos() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        return config.getBoolean(LOCATION_POS_KEY, true);
    }

    public static void setLocationPos(boolean isLocationPos) {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putBoolean(LOCATION_POS_KEY, isLocationPos);
        editor.commit();
    }

    public static void savePersonParty(String title, String imageUrl) {
        // Title and image url are put in one editor, so both change in the same commit.
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString(PERSON_PARTY_TITLE_KEY, title);
        editor.putString(PERSON_PARTY_IMAGE_URL_KEY, imageUrl);

        editor.commit();
    }

    /*登录配置文件*/
    /*----------------------------车版登录信息开始-----------------------------------*/
    public static void saveLogin(String userName, String ticket, String appUk) {
        // Writes user name, ticket and app_uk into login_info in one commit; header, mobile and
        // oauth uid are written by their own setters into the same file.
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(LOGIN_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString(USER_NAME_KEY, userName);
        editor.putString(TICKET_KEY, ticket);
        editor.putString(APP_UK_KEY, appUk);
        editor.commit();
    }

    /*用户信息*/
    public static void setUserHeader(String farmUrl) {
        // Stores the header url under USER_HEADER_KEY; getLoginInfo returns it with the other
        // login fields.
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(LOGIN_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString(USER_HEADER_KEY, farmUrl);
        editor.commit();
    }

    public static void setUserMobile(String mobile) {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(LOGIN_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString(USER_MOBILE_KEY, mobile);
        editor.commit();
    }

    public static String getUserMobile() {
        // Reaches the same static mContext through getInstance() and reads the mobile from
        // login_info, "" when unset.
        SharedPreferences config = TaocheApplicationLike.getInstance().mContext
                .getSharedPreferences(LOGIN_INFO_FILE, Context.MODE_PRIVATE);

        return config.getString(USER_MOBILE_KEY, "");
    }


    /*用户ID*/
    public static void setOauthUid(String uid) {
        // Stored in login_info, so clearLogin removes it together with the session fields.
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(LOGIN_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString(OAUTH_UID_KEY, uid);
        editor.commit();
    }

    public static String getOauthUid() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(LOGIN_INFO_FILE, Context.MODE_PRIVATE);
        return config.getString(OAUTH_UID_KEY, "");
    }

    /**
     * clear() removes every key in login_info, including header, mobile and oauth uid, not just
     * the three that saveLogin writes; user_info values such as APPUK_KEY are left alone.
     */
    public static void clearLogin() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(LOGIN_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Returns ticket, app_uk, user header and user name, each "" when missing; mobile and oauth
     * uid are not in this map and have their own getters.
     */
    public static Map<String, String> getLoginInfo() {
        Map<String, String> loginInfo = new HashMap<>();
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(LOGIN_INFO_FILE, Context.MODE_PRIVATE);
        loginInfo.put(TICKET_KEY, config.getString(TICKET_KEY, ""));
        loginInfo.put(APP_UK_KEY, config.getString(APP_UK_KEY, ""));
        loginInfo.put(USER_HEADER_KEY, config.getString(USER_HEADER_KEY, ""));
        loginInfo.put(USER_NAME_KEY, config.getString(USER_NAME_KEY, ""));
        return loginInfo;
    }

    public static String getUserName() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(LOGIN_INFO_FILE, Context.MODE_PRIVATE);
        return config.getString(USER_NAME_KEY, "");
    }

    public static String getLoginAppUk() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(LOGIN_INFO_FILE, Context.MODE_PRIVATE);
        return config.getString(APP_UK_KEY, "");
    }
    /*----------------------------车版登录信息结束-----------------------------------*/
    /*登录配置文件*/

    /*用户配置文件*/
    /*----------------------------APP配置信息开始-----------------------------------*/
    public static void setVersionCode(int versionCode) {
        // Writes the version code into user_config; getVersionCode returns 0 when nothing was
        // stored.
        SharedPreferences config = TaocheApplicationLike.getInstance().mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putInt(VERSION_CODE_KEY, versionCode);
        editor.commit();
    }

    public static int getVersionCode() {
        SharedPreferences sharedPreferences = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(VERSION_CODE_KEY, 0);
    }

    public static void setFirstStart(boolean isFirstStart) {
        SharedPreferences config = TaocheApplicationLike.getInstance().mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putBoolean(FIRST_START_KEY, isFirstStart);
        editor.commit();
    }

    /**
     * The caller supplies the value returned while the flag has never been stored, so one call
     * site can treat a missing flag as true and another as false.
     */
    public static boolean isFirstStart(boolean defaultValue) {
        SharedPreferences config = TaocheApplicationLike.getInstance().mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        return config.getBoolean(FIRST_START_KEY, defaultValue);
    }

    /**
     * Stored as a boolean under CAR_LIST_STYLE_KEY; isCarListStyle reads false when unset.
     */
    public static void setCarListStyle(boolean isShowUserImg) {
        SharedPreferences config = TaocheApplicationLike.getInstance().mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putBoolean(CAR_LIST_STYLE_KEY, isShowUserImg);
        editor.commit();
    }

    public static boolean isCarListStyle() {
        SharedPreferences config = TaocheApplicationLike.getInstance().mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        return config.getBoolean(CAR_LIST_STYLE_KEY, false);
    }

    /**
     * Kept as an int under CAR_66_FESTIVAL_KEY; getCar66Festival returns 0 when it was never set.
     */
    public static void setCar66Festival(int shownCar66FestivalTime) {
        SharedPreferences config = TaocheApplicationLike.getInstance().mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putInt(CAR_66_FESTIVAL_KEY, shownCar66FestivalTime);
        editor.commit();
    }

    public static int getCar66Festival() {
        SharedPreferences config = TaocheApplicationLike.getInstance().mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        return config.getInt(CAR_66_FESTIVAL_KEY, 0);
    }

    /**
     * The time is kept as an opaque string; getCarSellDialogTime returns "" when none was saved.
     */
    public static void setCarSellDialogTime(String time) {
        SharedPreferences config = TaocheApplicationLike.getInstance().mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString(CAR_SELL_DIALOG_TIME_KEY, time);
        editor.commit();
    }

    public static String getCarSellDialogTime() {
        SharedPreferences config = TaocheApplicationLike.getInstance().mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        return config.getString(CAR_SELL_DIALOG_TIME_KEY, "");
    }

    /*
    * 记录 询底价 所填的电话号码
    * */
    public static void setAskCarPricePhoneNum(String num) {
        SharedPreferences config = TaocheApplicationLike.getInstance().mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString(ASK_CAR_PRICE_PHONE_KEY, num);
        editor.commit();
    }

    /*
    * 获取 询底价 所填的电话号码
    * */
    public static String getAskCarPricePhoneNum() {
        // Returns the last stored number, or "" when none was ever saved.
        SharedPreferences config = TaocheApplicationLike.getInstance().mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        return config.getString(ASK_CAR_PRICE_PHONE_KEY, "");
    }

    /*
    * 是否第一次进入首页
    * */
    public static void setFirstEnterHome(boolean isFirst) {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putBoolean(FIRST_ENTER_HOME_KEY, isFirst);
        editor.commit();
    }

    /**
     * Defaults to true, so the home screen counts as entered for the first time until
     * setFirstEnterHome(false) is stored.
     */
    public static boolean isFirstEnterHome() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        return config.getBoolean(FIRST_ENTER_HOME_KEY, true);
    }

    /*
    * 是否显示签到-新功能标示
    * */
    public static void setSignInNewFunctionMark(boolean isShow) {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putBoolean(SIGN_IN_NEW_FUNCTION_MARK_KEY, isShow);
        editor.commit();
    }

    /**
     * Defaults to true until setSignInNewFunctionMark(false) is stored.
     */
    public static boolean isSignInNewFunctionMark() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        return config.getBoolean(SIGN_IN_NEW_FUNCTION_MARK_KEY, true);
    }

    /**
     * The caller's string goes in front of the constant, e.g. "abc" reads
     * "abcupdate_notify_dialog_count"; a null argument turns into "null" by string concatenation.
     * Returns 0 for a key that was never set.
     */
    public static int getUpdateNotifyDialogCount(String countSuffixKey) {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        return config.getInt(countSuffixKey + UPDATE_NOTIFY_DIALOG_COUNT_SUFFIX_KEY, 0);
    }

    public static void setUpdateNotifyDialogCount(String countSuffixKey, int count) {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = config.edit();
        edit.putInt(countSuffixKey + UPDATE_NOTIFY_DIALOG_COUNT_SUFFIX_KEY, count);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following getUpdateNotifyDialogCount already sees the new count.
        edit.apply();
    }

    public static void setFloatingAdsId(String floatingAdsId) {
        // Stored as a string; getFloatingAdsId returns "" when none was saved.
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString(FLOATING_ADS_ID_KEY, floatingAdsId);
        editor.commit();
    }

    public static String getFloatingAdsId() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        return config.getString(FLOATING_ADS_ID_KEY, "");
    }


    /*保存预约的时间*/
    public static void setReservationDate(String floatingAdsId) {
        // Whatever string is passed is stored under RESERVATION_DATE_KEY in user_config;
        // getReservationDate returns "" until it is set.
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString(RESERVATION_DATE_KEY, floatingAdsId);
        editor.commit();
    }

    public static String getReservationDate() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        return config.getString(RESERVATION_DATE_KEY, "");
    }

    public static void setParamsCompareLandscapeTip(boolean setParamsCompareLandscapeTip) {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putBoolean(PARAMS_COMPARE_LANDSCAPE_TIP_KEY, setParamsCompareLandscapeTip);
        editor.commit();
    }

    /**
     * Defaults to true until setParamsCompareLandscapeTip(false) is stored.
     */
    public static boolean isParamsCompareLandscapeTip() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        return config.getBoolean(PARAMS_COMPARE_LANDSCAPE_TIP_KEY, true);
    }

    public static void setFooterPrintTip(boolean isShow) {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putBoolean(FOOTER_PRINT_TIP_KEY, isShow);
        editor.commit();
    }

    /**
     * Defaults to true until setFooterPrintTip(false) is stored.
     */
    public static boolean isFooterPrintTip() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        return config.getBoolean(FOOTER_PRINT_TIP_KEY, true);
    }

    public static void setNewUserGuideTip(boolean isShow) {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putBoolean(NEW_USER_GUIDE_TIP_KEY, isShow);
        editor.commit();
    }

    /**
     * Defaults to true until setNewUserGuideTip(false) is stored.
     */
    public static boolean isNewUserGuideTip() {
        SharedPreferences config = TaocheApplicationLike.mContext
                .getSharedPreferences(USER_CONFIG_FILE, Context.MODE_PRIVATE);
        return config.getBoolean(NEW_USER_GUIDE_TIP_KEY, true);
    }
    /*----------------------------APP配置信息结束-----------------------------------*/
    /*用户配置文件*/

}
