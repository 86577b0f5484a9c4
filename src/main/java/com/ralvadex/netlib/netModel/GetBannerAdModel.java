/*
 * Turns a response map from the network layer into a list of banner ads, or into a status code
 * when the response reports failure. The constructor does all the work: it checks the "success"
 * flag, then reads up to five slots of keys from the nested "data" map. It builds one
 * BannerAdModel for each slot that has an image value. Slots are read in a fixed order, unsuffixed
 * first and then 1 to 4, so list order follows slot order. Callers read the result through the
 * list getter after construction.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.helper.NetException;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.commonlib.util.StringUtils;
import com.ralvadex.netlib.model.BannerAdModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the parsed result; the list and the status are filled in the constructor, and no shown
 * code changes them afterward.
 */
public class GetBannerAdModel {
    /**
     * Stays SUCCESS_TYPE unless the response's success flag is not "true"; it is then set to
     * NO_AD_TYPE or ERROR_TYPE depending on the err text.
     */
    private int mErrorSuccessType = SUCCESS_TYPE;
    /**
     * Package-private and mutable; the getter returns this same list, so a caller that modifies it
     * changes this object's state.
     */
    List<BannerAdModel> mBannerAdModelList = new ArrayList<>();
    public static final int SUCCESS_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int NO_AD_TYPE = 2;
    /**
     * 广告json key
     */
    private static String SUCCESS = "success";
    /**
     * Keys of the top-level response map; the groups that follow are keys inside the data map.
     */
    private static String ERROR = "err";
    private static String DATA = "data";
    private static String IMG_ANDROID = "img_android";
    private static String CLK_ANDROID = "clk_android";
    private static String URL_ANDROID = "url_android";
    private static String APP_ANDROID = "app_android";
    private static String APP_NAME = "apptxt_android";

    /**
     * Each numbered group mirrors the unsuffixed group: image, click type, link URL, app download
     * URL and app name for one more ad slot.
     */
    private static String IMG_ANDROID1 = "img_android_1";
    private static String CLK_ANDROID1 = "clk_android_1";
    private static String URL_ANDROID1 = "url_android_1";
    private static String APP_ANDROID1 = "app_android_1";
    private static String APP_NAME1 = "apptxt_android_1";

    private static String IMG_ANDROID2 = "img_android_2";
    private static String CLK_ANDROID2 = "clk_android_2";
    private static String URL_ANDROID2 = "url_android_2";
    private static String APP_ANDROID2 = "app_android_2";
    private static String APP_NAME2 = "apptxt_android_2";

    private static String IMG_ANDROID3 = "img_android_3";
    private static String CLK_ANDROID3 = "clk_android_3";
    private static String URL_ANDROID3 = "url_android_3";
    private static String APP_ANDROID3 = "app_android_3";
    private static String APP_NAME3 = "apptxt_android_3";

    private static String IMG_ANDROID4 = "img_android_4";
    private static String CLK_ANDROID4 = "clk_android_4";
    private static String URL_ANDROID4 = "url_android_4";
    private static String APP_ANDROID4 = "app_android_4";
    private static String APP_NAME4 = "apptxt_android_4";
    /**
     * Throws NetException with code 33 on a null map; an unsuccessful response does not throw and
     * only sets the status.
     */
    public GetBannerAdModel(Map<String, Object> resultMap) throws NetException {
        if (resultMap == null) {
            throw new NetException(33, "resultMap is null!");
        }
        // The flag is compared as text, so both a Boolean true and the string "true" count as
        // success; any other value takes the error branch, including a missing key, which
        // String.valueOf turns into "null".
        if ("true".equals(String.valueOf(resultMap.get(SUCCESS)))) {
            // On success the data map must be present, because every slot below reads from it
            // without a null check.
            Map<String, Object> data = (Map<String, Object>) resultMap.get(DATA);
            // Each do-while(false) block runs exactly once and only scopes its local variables,
            // which lets the five slot blocks reuse the same names.
            do {
                // A missing key yields the text "null" from String.valueOf, not a null reference.
                String imgAndroid = String.valueOf(data.get(IMG_ANDROID));
                String urlAndroid = String.valueOf(data.get(URL_ANDROID));
                String mAppAndroid = String.valueOf(data.get(APP_ANDROID));
                String mAppName = String.valueOf(data.get(APP_NAME));
                // A slot becomes an ad only when its image value passes this check; the other
                // fields are copied as read, even if absent. Example: if only the unsuffixed slot
                // and slot 2 have images, the list holds two items, the unsuffixed one first.
                if (!CommonUtil.isNullOrEmpty(imgAndroid)) {
                    BannerAdModel bannerAdModel = new BannerAdModel();
                    bannerAdModel.setPicUrl(imgAndroid);
                    bannerAdModel.setClickUrl(urlAndroid);
                    // The click type is parsed as an integer, with 0 passed as the fallback value
                    // for text that cannot be parsed.
                    bannerAdModel.setOperaType(StringUtils.toInt(String.valueOf(data.get(CLK_ANDROID)), 0));
                    bannerAdModel.setApkUrl(mAppAndroid);
                    bannerAdModel.setApkName(mAppName);
                    mBannerAdModelList.add(bannerAdModel);
                }
            } while (false);
            // Same steps as the first block, using the _1 keys.
            do {
                String imgAndroid = String.valueOf(data.get(IMG_ANDROID1));
                String urlAndroid = String.valueOf(data.get(URL_ANDROID1));
                String mAppAndroid = String.valueOf(data.get(APP_ANDROID1));
                String mAppName = String.valueOf(data.get(APP_NAME1));
                if (!CommonUtil.isNullOrEmpty(imgAndroid)) {
                    BannerAdModel bannerAdModel = new BannerAdModel();
                    bannerAdModel.setPicUrl(imgAndroid);
                    bannerAdModel.setClickUrl(urlAndroid);
                    bannerAdModel.setOperaType(StringUtils.toInt(String.valueOf(data.get(CLK_ANDROID1)), 0));
                    bannerAdModel.setApkUrl(mAppAndroid);
                    bannerAdModel.setApkName(mAppName);
                    mBannerAdModelList.add(bannerAdModel);
                }
            } while (false);
            do {
                String imgAndroid = String.valueOf(data.get(IMG_ANDROID2));
                String urlAndroid = String.valueOf(data.get(URL_ANDROID2));
                String mAppAndroid = String.valueOf(data.get(APP_ANDROID2));
                String mAppName = String.valueOf(data.get(APP_NAME2));
                if (!CommonUtil.isNullOrEmpty(imgAndroid)) {
                    BannerAdModel bannerAdModel = new BannerAdModel();
                    bannerAdModel.setPicUrl(imgAndroid);
                    bannerAdModel.setClickUrl(urlAndroid);
                    bannerAdModel.setOperaType(StringUtils.toInt(String.valueOf(data.get(CLK_ANDROID2)), 0));
                    bannerAdModel.setApkUrl(mAppAndroid);
                    bannerAdModel.setApkName(mAppName);
                    mBannerAdModelList.add(bannerAdModel);
                }
            } while (false);
            do {
                String imgAndroid = String.valueOf(data.get(IMG_ANDROID3));
                String urlAndroid = String.valueOf(data.get(URL_ANDROID3));
                String mAppAndroid = String.valueOf(data.get(APP_ANDROID3));
                String mAppName = String.valueOf(data.get(APP_NAME3));
                if (!CommonUtil.isNullOrEmpty(imgAndroid)) {
                    BannerAdModel bannerAdModel = new BannerAdModel();
                    bannerAdModel.setPicUrl(imgAndroid);
                    bannerAdModel.setClickUrl(urlAndroid);
                    bannerAdModel.setOperaType(StringUtils.toInt(String.valueOf(data.get(CLK_ANDROID3)), 0));
                    bannerAdModel.setApkUrl(mAppAndroid);
                    bannerAdModel.setApkName(mAppName);
                    mBannerAdModelList.add(bannerAdModel);
                }
            } while (false);
            // Last slot; since each of the five blocks adds at most one entry, the list never
            // holds more than five ads.
            do {
                String imgAndroid = String.valueOf(data.get(IMG_ANDROID4));
                String urlAndroid = String.valueOf(data.get(URL_ANDROID4));
                String mAppAndroid = String.valueOf(data.get(APP_ANDROID4));
                String mAppName = String.valueOf(data.get(APP_NAME4));
                if (!CommonUtil.isNullOrEmpty(imgAndroid)) {
                    BannerAdModel bannerAdModel = new BannerAdModel();
                    bannerAdModel.setPicUrl(imgAndroid);
                    bannerAdModel.setClickUrl(urlAndroid);
                    bannerAdModel.setOperaType(StringUtils.toInt(String.valueOf(data.get(CLK_ANDROID4)), 0));
                    bannerAdModel.setApkUrl(mAppAndroid);
                    bannerAdModel.setApkName(mAppName);
                    mBannerAdModelList.add(bannerAdModel);
                }
            } while (false);
        } else {
            // Only an exact match on this fixed message selects NO_AD_TYPE; any other err value,
            // including a missing one, is treated as a general error.
            if ("没有找到json内容".equals(String.valueOf(resultMap.get(ERROR)))) {
                mErrorSuccessType = NO_AD_TYPE;
            } else {
                mErrorSuccessType = ERROR_TYPE;
            }
        }
    }

    /**
     * Returns the live list, which is empty when the response failed or when no slot had an image.
     */
    public List<BannerAdModel> getmBannerAdModelList() {
        return mBannerAdModelList;
    }
}
