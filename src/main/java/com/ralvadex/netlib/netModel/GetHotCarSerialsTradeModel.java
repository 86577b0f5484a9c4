/*
 * Parses a map-shaped response, keyed by car level name, into one flat list of
 * HotTradeSerialsModel entries. The constructor rejects a null map with NetException code 33. It
 * then calls parseHotTradeSerialsModel once for each level constant, in a fixed order starting
 * with ALL. The result holds the ALL group first and then each level group in that order, and
 * every entry records its level in carLevelType. All calls append to the shared mList, so calling
 * parseHotTradeSerialsModel again later adds more entries.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.helper.NetException;
import com.ralvadex.commonlib.util.StringUtils;
import com.ralvadex.netlib.model.HotTradeSerialsModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class GetHotCarSerialsTradeModel {


    /**
     * Keys read from each entry map inside a level's collection.
     */
    public static final String SERIALID = "SerialID";
    public static final String SERIALNAME = "SerialName";
    public static final String SRC = "Src";
    public static final String MINPRICE = "MinPrice";
    public static final String MAXPRICE = "MaxPrice";
    public static final String MASTERNAME = "MasterName";
    public static final String MASTERSRC = "MasterSrc";
    public static final String MASTERID = "MasterId";

    /**
     * Top-level keys, one per level. Levels are parsed independently with no de-duplication, so a
     * series listed under both ALL and a specific level appears twice, once per level.
     */
    public static final String ALL = "全部";
    public static final String WEIXINGCHE = "微型车";
    public static final String XIAOXINGCHE = "小型车";
    public static final String JINGCHOUXIHNGCHE = "紧凑型车";
    public static final String ZHONGXINGCHE = "中型车";
    public static final String ZHONGDAXINGCHE = "中大型车";
    public static final String HOAHUACHE = "豪华车";
    public static final String MPV = "MPV";
    public static final String SUV = "SUV";
    public static final String PAOCHE = "跑车";
    public static final String PIKA = "皮卡";
    public static final String MIANBAOCHE = "面包车";

    /**
     * Starts empty and is only appended to; setLists replaces it outright.
     */
    private List<HotTradeSerialsModel> mList = new ArrayList<>();

    public GetHotCarSerialsTradeModel(Map<String, Object> resultMap) throws NetException {
        if (resultMap == null) {
            throw new NetException(33, "resultMap is null!");
        }
        parseHotTradeSerialsModel(resultMap, ALL);
        parseHotTradeSerialsModel(resultMap, WEIXINGCHE);
        parseHotTradeSerialsModel(resultMap, XIAOXINGCHE);
        parseHotTradeSerialsModel(resultMap, JINGCHOUXIHNGCHE);
        parseHotTradeSerialsModel(resultMap, ZHONGXINGCHE);
        parseHotTradeSerialsModel(resultMap, ZHONGDAXINGCHE);
        parseHotTradeSerialsModel(resultMap, HOAHUACHE);
        parseHotTradeSerialsModel(resultMap, MPV);
        parseHotTradeSerialsModel(resultMap, SUV);
        parseHotTradeSerialsModel(resultMap, PAOCHE);
        parseHotTradeSerialsModel(resultMap, PIKA);
        parseHotTradeSerialsModel(resultMap, MIANBAOCHE);
    }

    public void parseHotTradeSerialsModel(Map<String, Object> resultmap, String carLevelType) {
        // A missing level key is skipped. A value that is not a Collection throws
        // ClassCastException here, while element types are checked only as each element is read as
        // a Map.
        Collection<Map<String, Object>> array = (Collection<Map<String, Object>>) resultmap.get(carLevelType);
        if (array != null) {
            for (Map<String, Object> objsMap : array) {
                HotTradeSerialsModel serialsModel = new HotTradeSerialsModel();
                // String.valueOf turns a missing key into the text "null" rather than null. So
                // absent names, URLs and prices reach the model as that four-letter string.
                serialsModel.setSerialsName(String.valueOf(objsMap.get(SERIALNAME)));
                serialsModel.setSerialsImageUrl(String.valueOf(objsMap.get(SRC)));
                serialsModel.setMinPrice(String.valueOf(objsMap.get(MINPRICE)));
                serialsModel.setMaxPrice(String.valueOf(objsMap.get(MAXPRICE)));
                // The ID is rendered as text before parsing: Integer 42 becomes "42", and a
                // missing value becomes "null", which is then handed to toInt with default 0.
                serialsModel.setSerialsId(StringUtils.toInt(String.valueOf(objsMap.get(SERIALID)), 0));
                serialsModel.setCarLevelType(carLevelType);
                serialsModel.setBrandName(String.valueOf(objsMap.get(MASTERNAME)));
                serialsModel.setBrandSrc(String.valueOf(objsMap.get(MASTERSRC)));
                serialsModel.setBrandId(StringUtils.toInt(String.valueOf(objsMap.get(MASTERID)), 0));
                mList.add(serialsModel);
            }
        }
    }

    /**
     * Returns the list itself, not a copy, so caller changes show up in later calls.
     */
    public List<HotTradeSerialsModel> getLists() {
        return mList;
    }

    public void setLists(List<HotTradeSerialsModel> lists) {
        this.mList = lists;
    }
}
