/*
 * Turns brand responses into BrandModel objects kept in mLists, which is filled entirely during
 * construction. The collection constructor converts each element with convertToDraroNoBrandModel.
 * The map constructor first captures a RequestErrorInfo from the whole map. It then picks the
 * collection under MASTERBRANDLIST or MASTERBRANDLIST_BY_COUNTRY, depending on type, and converts
 * each element with the matching converter. Both constructors throw NetException code 33 on a null
 * argument. Every converter reads values through String.valueOf, so a missing key becomes the text
 * "null".
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.helper.NetException;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.commonlib.util.StringUtils;
import com.ralvadex.netlib.model.BrandModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Builds a BrandModel list from map-shaped responses in three key layouts: the plain collection
 * using the DRARONO_ keys, the bs_-keyed main list, and the by-country list.
 */
public class GetMainBrandModel {

    /**
     * Keys for the main and by-country layouts. The by-country converter reuses MASTERBRANDID and
     * MASTERBRANDNAME from the main set.
     */
    public static final String MASTERBRANDID = "bs_Id";
    public static final String MASTERBRANDNAME = "bs_Name";
    public static final String GROUPNAME = "GroupName";
    public static final String MASTERBRANDLIST = "MastBrandInfoOrderByPY";
    public static final String MASTERBRANDLOGO = "bs_logoPath";
    /**
     * Keys read by convertToDraroNoBrandModel.
     */
    public static final String DRARONO_MASTERBRANDID = "MasterID";
    public static final String DRARONO_MASTERBRANDNAME = "Name";
    public static final String DRARONO_GROUPNAME = "Initial";
    public static final String DRARONO_MASTERBRANDLOGO = "CoverPhoto";

    public static final String MASTERBRANDLIST_BY_COUNTRY = "CarBrandByCountry";
    public static final String GROUPNAME_BY_COUNTRY = "spell";
    public static final String MASTERBRANDLOGO_BY_COUNTRY = "bs_logo";

    /**
     * Values for the map constructor's type argument. Any value other than TYPE_BY_MAIN, not just
     * TYPE_BY_COUNTRY, takes the by-country branch.
     */
    public static final int TYPE_BY_MAIN = 0;
    public static final int TYPE_BY_COUNTRY = 1;
    private RequestErrorInfo mRequestErrorInfo;

    /**
     * Filled only in the constructors; getLists returns this same list.
     */
    private List<BrandModel> mLists = new ArrayList<>();

    /**
     * Takes the collection directly and reads it with the DRARONO_ keys. mRequestErrorInfo is not
     * set on this path, so getRequestErrorInfo returns null.
     */
    public GetMainBrandModel(Collection<Map<String, Object>> lists) throws NetException {
        if (lists == null) {
            throw new NetException(33, "resultMap is null!");
        }
        Iterator<Map<String, Object>> it = lists.iterator();
        while (it.hasNext()) {
            Map<String, Object> info = it.next();
            BrandModel brandModel = new BrandModel();
            convertToDraroNoBrandModel(info, brandModel);
            mLists.add(brandModel);
        }
    }

    /**
     * A missing or null collection under the chosen key is not an error: mLists stays empty and
     * only mRequestErrorInfo is set.
     */
    public GetMainBrandModel(Map<String, Object> resultMap, int type) throws NetException {
        if (resultMap == null) {
            throw new NetException(33, "resultMap is null!");
        }
        // Built before the type check, so it is set for both layouts even when no list is found.
        mRequestErrorInfo = new RequestErrorInfo(resultMap);
        if (type == TYPE_BY_MAIN) {
            Collection<Map<String, Object>> lists = (Collection<Map<String, Object>>) resultMap.get(MASTERBRANDLIST);
            if (lists != null) {
                Iterator<Map<String, Object>> it = lists.iterator();
                while (it.hasNext()) {
                    Map<String, Object> info = it.next();
                    BrandModel brandModel = new BrandModel();
                    convertToBrandModel(info, brandModel);
                    mLists.add(brandModel);
                }
            }
        } else {
            Collection<Map<String, Object>> lists = (Collection<Map<String, Object>>) resultMap.get(MASTERBRANDLIST_BY_COUNTRY);
            if (lists != null) {
                Iterator<Map<String, Object>> it = lists.iterator();
                while (it.hasNext()) {
                    Map<String, Object> info = it.next();
                    BrandModel brandModel = new BrandModel();
                    convertToBrandModelByCountry(info, brandModel);
                    mLists.add(brandModel);
                }
            }
        }
    }

    /**
     * The only converter that edits the logo. String.replace swaps every "{0}" in the URL for "3",
     * so "img_{0}.png" becomes "img_3.png". When StringUtils.isEmpty reports the logo as empty, no
     * image URL is set.
     */
    private void convertToDraroNoBrandModel(Map<String, Object> resultMap, BrandModel brandModel) {
        brandModel.setMasterBrandId(StringUtils.toInt(String.valueOf(resultMap.get(DRARONO_MASTERBRANDID)), 0));
        brandModel.setFirstLetter(String.valueOf(resultMap.get(DRARONO_GROUPNAME)));
        String logo=String.valueOf(resultMap.get(DRARONO_MASTERBRANDLOGO));
        if (!StringUtils.isEmpty(logo)){
           logo= logo.replace("{0}","3");
            brandModel.setImageUrl(logo);
        }
        brandModel.setMasterBrandName(String.valueOf(resultMap.get(DRARONO_MASTERBRANDNAME)));
    }

    /**
     * Keeps only the first character of the spell value as the first letter, so "abc" gives "a".
     * When CommonUtil.isNullOrEmpty flags the value, the first letter is left unset.
     */
    private void convertToBrandModelByCountry(Map<String, Object> resultMap, BrandModel brandModel) {
        brandModel.setMasterBrandId(StringUtils.toInt(String.valueOf(resultMap.get(MASTERBRANDID)), 0));
        String firstLetter = String.valueOf(resultMap.get(GROUPNAME_BY_COUNTRY));
        if (!CommonUtil.isNullOrEmpty(firstLetter) && firstLetter.length() >= 1) {
            firstLetter = firstLetter.substring(0, 1);
            brandModel.setFirstLetter(firstLetter);
        }
        brandModel.setImageUrl(String.valueOf(resultMap.get(MASTERBRANDLOGO_BY_COUNTRY)));
        brandModel.setMasterBrandName(String.valueOf(resultMap.get(MASTERBRANDNAME)));
    }

    /**
     * Copies all four fields unchanged: the group name is not cut to one letter and the logo is
     * not edited.
     */
    private void convertToBrandModel(Map<String, Object> resultMap, BrandModel brandModel) {
        brandModel.setMasterBrandId(StringUtils.toInt(String.valueOf(resultMap.get(MASTERBRANDID)), 0));
        brandModel.setFirstLetter(String.valueOf(resultMap.get(GROUPNAME)));
        brandModel.setImageUrl(String.valueOf(resultMap.get(MASTERBRANDLOGO)));
        brandModel.setMasterBrandName(String.valueOf(resultMap.get(MASTERBRANDNAME)));
    }

    /**
     * Returns the list itself; caller changes are visible to later calls.
     */
    public List<BrandModel> getLists() {
        return mLists;
    }

    public RequestErrorInfo getRequestErrorInfo() {
        return mRequestErrorInfo;
    }
}
