/*
 * Builds the query parameters for a used-car list search as a sorted map of string keys to string
 * values. Each setter writes one key, then removes it again when the value means "no filter"
 * (mostly zero, negative, null or empty), so only active filters stay in the map. The range
 * setters (setPrice, setCarAge and setCarMile) turn a flag into a low and high bound pair.
 * getParams and getValues add entry, yidaid and at most one location key (cid, pid or region)
 * before exporting, so they belong after all filters are set. The constructor and clearAllButCity
 * seed the location and page size.
 */
package com.ralvadex.netlib.netModel;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.commonlib.util.StringUtils;
import com.ralvadex.netlib.AppConfig;
import com.ralvadex.netlib.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

/**
 * Serializable together with its params map, which is an ordinary instance field, so a model
 * travels with its current filters.
 */
public class CarListByAnyParametersModel implements Serializable {
	private static final long serialVersionUID = 1360585330754462996L;

    /**
     * 排序字段 （按时间排序）
     */
    public final static String ORDER_BY_PUBLISH_TIME = "1";
    /**
     * 排序字段（按车辆价格排序）
     */
    public final static String ORDER_BY_PRICE = "2";
    /**
     * 排序字段（按车辆里程排序）
     */
    public final static String ORDER_BY_DRIVE_MILEAGE = "3";
    /**
     * 排序字段（真实交易车辆按到店签到时间排序）
     */
    public final static String ORDER_BY_SIGN_TIME = "4";
    /**
     * 升序
     */
    public final static String ASC_ORDER = "1";// 升序;
    /**
     * ASC_ORDER and DESC_ORDER are the values for the ordertype parameter; setCustomOrderId pairs
     * one of them with an ORDER_BY_* field code.
     */
    public final static String DESC_ORDER = "2";// 降序;
    /**
     * Key for the exucarids parameter written by setExucarids.
     */
    public final static String EXUCARIDS = "exucarids";
    public static final String CAR_LEVEL_LUXURY_ = "1";// 豪华车;
    public static final String CAR_LEVEL_MINICAR = "2";// 微型车;
    public static final String CAR_LEVEL_MIDSIZE_CAR = "3";// 中型车;
    public static final String CAR_LEVEL_SMALL_CAR = "4";// 小型车;
    public static final String CAR_LEVEL_MPV = "5";// MPV;
    public static final String CAR_LEVEL_IN_BETWEEN_CAR = "6";// 中大型车;
    public static final String CAR_LEVEL_SMALL_FAMILY_CAR = "7";// 紧凑型车;
    public static final String CAR_LEVEL_SUV = "8";// SUV;
    public static final String CAR_LEVEL_SPORTS_CAR = "9";// 跑车;
    public static final String CAR_LEVEL_OTHER = "10";// 其它;
    public static final String CAR_LEVEL_MINIBUS = "11";// 微面;
    public static final String CAR_LEVEL_PICKUP = "12";// 皮卡;
    public static final String CAR_COUNTRY_CHINA = "1";// 中国;
    public static final String CAR_COUNTRY_Germany = "2";// 德国
    public static final String CAR_COUNTRY_JK = "3";// 日韩系
    public static final String CAR_COUNTRY_EA = "4";// 美系
    public static final String CAR_COUNTRY_IMPORT = "5";// 进口
    public static final String CAR_COUNTRY_FRANCE = "6";// 法系
    public static final String CAR_COUNTRY_ITALY = "7";// 意大利
    public static final String CAR_COUNTRY_ENGLAND = "8";// 英国
    public static final String CAR_COUNTRY_NETHERLANDS = "9";// 荷兰
    public static final String CAR_COUNTRY_AMERICA = "10";// 北美
    public static final String CAR_COUNTRY_SWEDEN = "11";// 瑞典
    public static final String CAR_COUNTRY_JPAN = "12";// 日本
    public static final String CAR_COUNTRY_KOREA = "13";// 韩国
    public static final String CAR_RESOUCE_TYPE_DEALER = "1";//商家车源
    public static final String CAR_RESOUCE_TYPE_PERSONAL = "2";//个人车源
    /**
     * Keys used in params. Because params is a TreeMap, exports such as getValues list entries in
     * ascending key order, not in the order the setters were called.
     */
    public static final String BM = "bm";
    public static final String MBID = "mbid";
    public static final String BRANDID = "brandid";
    public static final String CARTYPE = "cartype";
    public static final String REGION = "region";
    public static final String CID = "cid";
    public static final String PID = "pid";
    public static final String KEYWORD = "kw";
    public static final String Y = "y";
    public static final String HP = "hp";
    public static final String LP = "lp";
    public static final String CARID = "carid";
    public static final String HMILI = "hmili";
    public static final String LMILI = "lmili";
    public static final String HAGE = "hage";
    public static final String LAGE = "lage";
    public static final String ORDERID = "orderid";
    public static final String ORDERTYPE = "ordertype";
    public static final String PINDEX = "pindex";
    public static final String PSIZE = "psize";
    public static final String NEWCAR = "newcar";
    public static final String NFLAG = "nflag";
    public static final String REFERRER = "referrer";
    public static final String CARLEVELID = "carlevelid";
    public static final String CORLORID = "corlorid";
    public static final String COUNTRY = "country";
    public static final String PIC = "pic";
    public static final String VIDEO = "video";

    public static final String ENTRY = "entry";//数据来源 ，在哪个页面产生
    public static final String YIDAID = "yidaid";//数据来源 ，广告位ID

    public static final String SERVICE = "service";
    public static final String IMEI = "imei";
    public static final String EXHAUST = "exhaust";
    public static final String CARCONF = "carconf";
    public static final String CIA = "cia";
    public static final String BODY = "body";
    public static final String OIL = "oil";
    public static final String ENVIR = "envir";
    public static final String DRIVE = "drive";
    public static final String GBX = "gbx";
    /**
     * OIL_FLAG_0 is the unrestricted value; setOil keeps a 0 in the map because it removes the key
     * only for values below 0.
     */
    public static final String OIL_FLAG_0 = "0";// 油耗
    public static final String OIL_FLAG_1 = "1";// 5L以下
    public static final String OIL_FLAG_2 = "2";// 5-7L
    public static final String OIL_FLAG_3 = "3";// 8-10L
    public static final String OIL_FLAG_4 = "4";// 11+L
    public static final String DRIVE_FLAG_1 = "1";// 前驱
    public static final String DRIVE_FLAG_2 = "2";// 四驱
    public static final String DRIVE_FLAG_3 = "252";// ！前驱+四驱(ag)
    public static final String ENVIR_FLAG_1 = "1";// 国IV以下
    public static final String ENVIR_FLAG_2 = "2";// 国IV
    public static final String ENVIR_FLAG_3 = "3";// 国V
    public static final String ENVIR_FLAG_4 = "4";// 国Ⅵ
    public static final String ENVIR_FLAG_5 = "5";// 欧II
    public static final String ENVIR_FLAG_6 = "6";// 欧III
    public static final String ENVIR_FLAG_7 = "7";// 欧IV
    public static final String ENVIR_FLAG_8 = "8";// 欧V
    public static final String ENVIR_FLAG_9 = "9";// 欧VI
    /**
     * As with oil, setBody keeps a body value of 0 and drops only negative ones.
     */
    public static final String BODY_FLAG_0 = "0";// 车身
    public static final String BODY_FLAG_1 = "1";// 两厢
    public static final String BODY_FLAG_2 = "2";// 三厢（ag）
    /**
     * 排量
     */
    public static final int EXHAUST_10 = 1;
    public static final int EXHAUST_16 = 2;
    public static final int EXHAUST_20 = 3;
    public static final int EXHAUST_30 = 4;
    public static final int EXHAUST_30_MORE = 5;
    /**
     * 车龄
     */
    public static final int CAR_YEAR_1 = 1;
    public static final int CAR_YEAR_3 = 2;
    public static final int CAR_YEAR_5 = 3;
    public static final int CAR_YEAR_8 = 4;
    public static final int CAR_YEAR_10 = 5;
    public static final int CAR_YEAR_10_MORE = 6;
    /**
     * 行驶里程
     */
    public static final int DRIVE_MILEAGE_1 = 1;
    public static final int DRIVE_MILEAGE_3 = 2;
    public static final int DRIVE_MILEAGE_5 = 3;
    public static final int DRIVE_MILEAGE_10 = 4;
    public static final int DRIVE_MILEAGE_10_MORE = 5;
    /**
     * 价格区间
     */
    public static final int PRICE_FLAG_3 = 1;
    public static final int PRICE_FLAG_5 = 2;
    public static final int PRICE_FLAG_8 = 3;
    public static final int PRICE_FLAG_12 = 4;
    public static final int PRICE_FLAG_18 = 5;
    public static final int PRICE_FLAG_24 = 6;
    public static final int PRICE_FLAG_35 = 7;
    public static final int PRICE_FLAG_60 = 8;
    public static final int PRICE_FLAG_100 = 9;
    public static final int PRICE_FLAG_100_MORE = 10;
    /**
     * 汽车变速箱
     */
    public static final int SPEED_BOX_MANUAL_OPERATION = 1; //手动 5 MT
    public static final int SPEED_BOX_AUTO_OPERATION = 2; //自动 5 AT
    public static final int SPEED_BOX_AUTO_MANUAL_OPERATION = 3; //手自一体 CVT5 AMT
    public static final int SPEED_BOX_MULTITRONIC_OPERATION = 4; //双离合6 DCT
    public static final int SPEED_BOX_TWO_OPERATION = 5; //双离合7 DSG
    public static final int SPEED_BOX_SEMI_AUTOMATIC = 6; // E-CVT 8 半自动
    public static final int SPEED_BOX_AUTO_AT = 7; // 9 自动
    /**
     * 按标签筛选
     */
    public static final char CONF_FLAG_1 = '1';
    public static final char CONF_FLAG_2 = '-';
    public static final String CONF_ALL = "------------------";
    /**
     * 默认排序
     */
    public static final int CUSTOM_ORDER_BY_DEFAULT = 0;
    public static final int CUSTOM_ORDER_BY_LASTEST_PUBLISH = 1;
    public static final int CUSTOM_ORDER_BY_LOWEST_PRICE = 2;
    public static final int CUSTOM_ORDER_BY_HIGER_PRICE = 3;
    public static final int CUSTOM_ORDER_BY_LOWEST_MILEAGE = 4;
    public static final int CUSTOM_ORDER_BY_LOWEST_YEARS = 5;

    /**
     * Returns the current value for a key, or null when that filter was never set or was removed
     * by its setter.
     */
    public String getValue(String key){
        return params.get(key);
    }

    /**
     * Single store for all request parameters; a key is present only while its filter is active,
     * and getParams hands out this same map.
     */
    Map<String, String> params = new TreeMap<String, String>();

    /**
     * @param region 非空时按城市 cid 筛选，否则按省份 pid 筛选
     * @param cid    城市id
     * @param pid    省份id
     */
    public CarListByAnyParametersModel(String region, String cid, String pid) {
        // A non-empty region selects the city id, otherwise the province id; if the chosen id is
        // null or empty, no location key is added.
        if (!StringUtils.isEmpty(region)) {
            setCid(cid);
        } else {
            setPid(pid);
        }
        // The imei entry takes the app key from AppConfig and psize takes its app id; a
        // non-positive app id leaves psize out.
        params.put(IMEI, AppConfig.getInstance().getAppKey());
        setPageSize(AppConfig.getInstance().getAppId());
    }

    /**
     * Setters follow one pattern: store the value, then remove the key when it means no filter, so
     * a page index of 0 is simply not sent.
     */
    public void setPageIndex(int index) {
        params.put(PINDEX, String.valueOf(index));
        if (index <= 0) {
            params.remove(PINDEX);
        }
    }

    public void setCountry(int country) {
        params.put(COUNTRY, String.valueOf(country));
        if (country <= 0) {
            params.remove(COUNTRY);
        }
    }

    public void setColorId(int colorId) {
        params.put(CORLORID, String.valueOf(colorId));
        if (colorId <= 0) {
            params.remove(CORLORID);
        }
    }

    public void setPageSize(int size) {
        params.put(PSIZE, String.valueOf(size));
        if (size <= 0) {
            params.remove(PSIZE);
        }
    }

    /**
     * A null or empty region removes the key; setRegion(null) is how the export methods clear it.
     */
    public void setRegion(String region) {
        try {
            params.put(REGION, region);
            if (CommonUtil.isNullOrEmpty(region)) {
                params.remove(REGION);
            }
        } catch (Exception e) {
        }
    }

    public void setCid(String cid) {
        params.put(CID, cid);
        if (CommonUtil.isNullOrEmpty(cid)) {
            params.remove(CID);
        }
    }

    public void setEntry(String entry) {
        params.put(ENTRY, entry);
        if (CommonUtil.isNullOrEmpty(entry)) {
            params.remove(ENTRY);
        }
    }

    public void setYidaid(String yidaid) {
        params.put(YIDAID, yidaid);
        if (CommonUtil.isNullOrEmpty(yidaid)) {
            params.remove(YIDAID);
        }
    }

    public void setExucarids(int exucarids) {
        params.put(EXUCARIDS, String.valueOf(exucarids));
        if (exucarids <= 0) {
            params.remove(EXUCARIDS);
        }
    }

    public void setKeyWord(String kw) {
        params.put(KEYWORD, kw);
        if (CommonUtil.isNullOrEmpty(kw)) {
            params.remove(KEYWORD);
        }
    }

    public void setYear(String y) {
        params.put(Y, y);
        if (CommonUtil.isNullOrEmpty(y)) {
            params.remove(Y);
        }
    }

    public void setPid(String pid) {
        try {
            params.put(PID, pid);
            if (CommonUtil.isNullOrEmpty(pid)) {
                params.remove(PID);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The int order setters remove only negative values, so 0 is sent as orderid=0, which
     * setCustomOrderId uses for the default order.
     */
    public void setOrderId(int orderId) {
        params.put(ORDERID, String.valueOf(orderId));
        if (orderId < 0) {
            params.remove(ORDERID);
        }
    }

    public void setOrderType(int orderType) {
        params.put(ORDERTYPE, String.valueOf(orderType));
        if (orderType < 0) {
            params.remove(ORDERTYPE);
        }
    }

    public void setCarType(int carType) {
        params.put(CARTYPE, String.valueOf(carType));
        if (carType <= 0) {
            params.remove(CARTYPE);
        }
    }

    public void setMbid(int mbid) {
        params.put(MBID, String.valueOf(mbid));
        if (mbid <= 0) {
            params.remove(MBID);
        }
    }

    public void setBrandId(int brandId) {
        params.put(BRANDID, String.valueOf(brandId));
        if (brandId <= 0) {
            params.remove(BRANDID);
        }
    }

    public void setCarId(int carid) {
        params.put(CARID, String.valueOf(carid));
        if (carid <= 0) {
            params.remove(CARID);
        }
    }

    /**
     * @param type 价格区间标识，见 PRICE_FLAG_*，其它值为全部
     */
    public void setPrice(int type) {
        // Maps a flag to a price range by calling setPriceLp and setPriceHp; an hp of 0 removes
        // the upper bound, so PRICE_FLAG_100_MORE leaves only lp=100.
        switch (type) {
            case PRICE_FLAG_100_MORE://100万以上
                setPriceLp(100);
                setPriceHp(0);
                break;
            case PRICE_FLAG_100://50-100万
                setPriceLp(50);
                setPriceHp(100);
                break;
            case PRICE_FLAG_60://30-50万
                setPriceLp(30);
                setPriceHp(50);
                break;
            case PRICE_FLAG_35://20-30万
                setPriceLp(20);
                setPriceHp(30);
                break;
            case PRICE_FLAG_24://15-20万
                setPriceLp(15);
                setPriceHp(20);
                break;
            case PRICE_FLAG_18://10-15万
                setPriceLp(10);
                setPriceHp(15);
                break;
            case PRICE_FLAG_12://8-10万
                setPriceLp(8);
                setPriceHp(10);
                break;
            case PRICE_FLAG_8://5-8万
                setPriceLp(5);
                setPriceHp(8);
                break;
            case PRICE_FLAG_5://3-5万
                setPriceLp(3);
                setPriceHp(5);
                break;
            case PRICE_FLAG_3: //3万以内
                setPriceLp(0);
                setPriceHp(3);
                break;
            // Unknown flags, including 0, remove both lp and hp.
            default://全部
                setPriceLp(0);
                setPriceHp(0);
                break;
        }
    }

    /**
     * Chooses the range containing price through checks whose bounds do not overlap, so at most
     * one branch runs; e.g. 9.5 falls in [8,12) and sets lp=8, hp=12. NaN matches no branch and
     * leaves lp and hp unchanged.
     */
    public void setPrice(float price) {
        // Zero or negative clears both bounds.
        if (price <= 0) {
            setPriceLp(0);
            setPriceHp(0);
        }
        if (price > 0 && price < 3) {
            setPriceLp(0);
            setPriceHp(3);
        }
        if (price >= 3 && price < 5) {
            setPriceLp(3);
            setPriceHp(5);
        }
        if (price >= 5 && price < 8) {
            setPriceLp(5);
            setPriceHp(8);
        }
        if (price >= 8 && price < 12) {
            setPriceLp(8);
            setPriceHp(12);
        }
        if (price >= 12 && price < 18) {
            setPriceLp(12);
            setPriceHp(18);
        }
        if (price >= 18 && price < 24) {
            setPriceLp(18);
            setPriceHp(24);
        }
        if (price >= 24 && price < 35) {
            setPriceLp(24);
            setPriceHp(35);
        }
        if (price >= 35 && price < 60) {
            setPriceLp(35);
            setPriceHp(60);
        }
        if (price >= 60 && price < 100) {
            setPriceLp(60);
            setPriceHp(100);
        }
        // Open-ended top range: hp 0 removes the upper bound.
        if (price >= 100) {
            setPriceLp(100);
            setPriceHp(0);
        }


    }


    /**
     * @param ageFlag 默认0, 1,1,3,2,3,5,4,8,5,10, 6 ,10 以上
     */
    public void setCarAge(int ageFlag) {
        // Converts an age flag into lage/hage; a bound of 0 is removed, so CAR_YEAR_1 sends only
        // hage=1.
        switch (ageFlag) {
            case CAR_YEAR_1: //1年以内
                setLage(0);
                setHage(1);
                break;
            case CAR_YEAR_3://3年以内
                setLage(1);
                setHage(3);
                break;
            case CAR_YEAR_5://5年以内
                setLage(3);
                setHage(5);
                break;
            case CAR_YEAR_8://8年以内
                setLage(5);
                setHage(8);
                break;
            case CAR_YEAR_10://10年以内
                setLage(8);
                setHage(10);
                break;
            // The order of the two calls does not matter, as each writes its own key; hage is
            // dropped and lage=10 stays.
            case CAR_YEAR_10_MORE://10年以上
                setHage(0);
                setLage(10);
                break;
            default://全部
                setLage(0);
                setHage(0);
                break;
        }
    }

    /**
     * @param mileFlag 默认0 ，1,1万以内，2，3万，3，5万，4，10万，5，10万以上
     */
    public void setCarMile(int mileFlag) {
        // Same idea for mileage: every bounded flag has a lower bound of 0, which is removed, so
        // DRIVE_MILEAGE_5 sends only hmili=5.
        switch (mileFlag) {
            case DRIVE_MILEAGE_1://1万以内
                setLmit(0);
                setHMILI(1);
                break;
            case DRIVE_MILEAGE_3://3万以内
                setLmit(0);
                setHMILI(3);
                break;
            case DRIVE_MILEAGE_5://5万以内
                setLmit(0);
                setHMILI(5);
                break;
            case DRIVE_MILEAGE_10://10万以内
                setLmit(0);
                setHMILI(10);
                break;
            case DRIVE_MILEAGE_10_MORE://10万以上
                setLmit(10);
                setHMILI(0);
                break;
            default://全部
                setHMILI(0);
                setLmit(0);
                break;
        }
    }

    /**
     * @param lage 车龄，0 最小，hage车龄最大值；
     * @param hage
     */
    public void setAge(int lage, int hage) {
        // Each bound is stored or dropped on its own, with no comparison between them.
        setLage(lage);
        setHage(hage);
    }

    /**
     * Private bound writers; a bound of 0 or below removes its key, which is how the range methods
     * express an open end.
     */
    private void setLage(int lage) {
        params.put(LAGE, String.valueOf(lage));
        if (lage <= 0) {
            params.remove(LAGE);
        }
    }

    private void setHage(int hage) {
        params.put(HAGE, String.valueOf(hage));
        if (hage <= 0) {
            params.remove(HAGE);
        }
    }


    /**
     * @param lp 价格， 0最低，hp 价格最大值；
     * @param hp
     */
    public void setPriceLp(int lp, int hp) {
        setPriceLp(lp);
        setPriceHp(hp);
    }

    private void setPriceLp(int lp) {
        params.put(LP, String.valueOf(lp));
        if (lp <= 0) {
            params.remove(LP);
        }
    }

    private void setPriceHp(int hp) {
        params.put(HP, String.valueOf(hp));
        if (hp <= 0) {
            params.remove(HP);
        }
    }

    /**
     * @param lmit 0 最小，hmili最大值。
     * @param hmili
     */
    public void setMile(int lmit, int hmili) {
        setLmit(lmit);
        setHMILI(hmili);

    }

    private void setLmit(int lmit) {
        params.put(LMILI, String.valueOf(lmit));
        if (lmit <= 0) {
            params.remove(LMILI);
        }
    }

    private void setHMILI(int hmili) {
        params.put(HMILI, String.valueOf(hmili));
        if (hmili <= 0) {
            params.remove(HMILI);
        }
    }

    /**
     * @param exhaustId 0 默认，1，1.0以内，2，1.6以内，3，2.0以内；4，3.0以内；5，3.0以上；
     */
    public void setExhaust(int exhaustId) {
        params.put(EXHAUST, String.valueOf(exhaustId));
        if (exhaustId <= 0) {
            params.remove(EXHAUST);
        }
    }

    public void setNflag(int nflag) {
        params.put(NFLAG, String.valueOf(nflag));
        if (nflag <= 0) {
            params.remove(NFLAG);
        }
    }

    public void setReferrer(int referrer) {
        params.put(REFERRER, String.valueOf(referrer));
        if (referrer <= 0) {
            params.remove(REFERRER);
        }
    }

    public void setCARLEVELID(int carLevelId) {
        params.put(CARLEVELID, String.valueOf(carLevelId));
        if (carLevelId <= 0) {
            params.remove(CARLEVELID);
        }
    }

    public void setPic(int pic) {
        params.put(PIC, String.valueOf(pic));
        if (pic <= 0) {
            params.remove(PIC);
        }
    }

    public void setBm(int bm) {
        params.put(BM, String.valueOf(bm));
        if (bm <= 0) {
            params.remove(BM);
        }
    }

    public void setVideo(int video) {
        params.put(VIDEO, String.valueOf(video));
        if (video <= 0) {
            params.remove(VIDEO);
        }
    }

    /**
     * @param gbxId 0 默认，其它见 SPEED_BOX_*
     */
    public void setGbx(int gbxId) {
        params.put(GBX, String.valueOf(gbxId));
        if (gbxId <= 0) {
            params.remove(GBX);
        }
    }

    /**
     * 车身
     *
     * @param bodyId ("0", "不限"), ("1", "两厢"), ("2", "三厢");
     */
    public void setBody(int bodyId) {
        // Removes only values below 0, so bodyId 0 is sent as body=0.
        params.put(BODY, String.valueOf(bodyId));
        if (bodyId <= -1) {
            params.remove(BODY);
        }
    }

    /**
     * 油耗
     *
     * @param oilId ("0",     "不限"), ("1", "5L以下"), ("2",  "5-7L"), ("3",  "8-10L"), ("4", "11+L")
     */
    public void setOil(int oilId) {
        // Same threshold as setBody: 0 is kept and negatives remove the key.
        params.put(OIL, String.valueOf(oilId));
        if (oilId <= -1) {
            params.remove(OIL);
        }
    }

    /**
     * 环境标准
     *
     * @param envirId ("0",  "不限"), ("1",  "国IV以下"), ("2",  "国IV"), ("3",  "国V"), ("4",  "国Ⅵ"), ("5",  "欧II"), ("6",  "欧III"), ("7",  "欧IV"), ("8",  "欧V"), ("9",  "欧VI")
     */
    public void setEnvir(int envirId) {
        // Unlike setBody and setOil, here 0 removes the key, so the unrestricted choice is not
        // sent at all.
        params.put(ENVIR, String.valueOf(envirId));
        if (envirId <= 0) {
            params.remove(ENVIR);
        }
    }

    /**
     * 驱动形式
     *
     * @param driveId ("0",  "不限"), ("1",  "前驱"), ("2",  "四驱"), ("252",  "！前驱+四驱(ag)")
     */
    public void setDrive(int driveId) {
        // DRIVE_FLAG_3 corresponds to driveId 252; 0 or below removes the key.
        params.put(DRIVE, String.valueOf(driveId));
        if (driveId <= 0) {
            params.remove(DRIVE);
        }
    }

    /**
     * 排量
     *
     * @param ciaId ("0",  "不限"), ("1",  "1.0L以内"), ("2",  "1.6L以内"), ("3",  "2.0L以内"), ("4",  "3.0L以内"), ("5",  "3.0L以上")
     */
    public void setCia(int ciaId) {
        params.put(CIA, String.valueOf(ciaId));
        if (ciaId <= 0) {
            params.remove(CIA);
        }
    }

    /**
     * 车辆标签搜索
     *
     * @param carConfTmp 车辆标签串，由 CONF_FLAG_1 / CONF_FLAG_2 组成；为空或 CONF_ALL 时不筛选
     */
    public void setCarConf(String carConfTmp) {
        // TextUtils.isEmpty also treats null as empty, so setCarConf(null) removes the key.
        params.put(CARCONF, carConfTmp);
        if (TextUtils.isEmpty(carConfTmp) || carConfTmp.equals(CONF_ALL)) {
            params.remove(CARCONF);
        }
    }


    /**
     * String forms used by setCustomOrderId; they remove the key only for null or empty strings.
     */
    private void setOrderId(String orderId) {
        params.put(ORDERID, orderId);
        if (TextUtils.isEmpty(orderId)) {
            params.remove(ORDERID);
        }
    }

    private void setOrderType(String orderType) {
        params.put(ORDERTYPE, orderType);
        if (TextUtils.isEmpty(orderType)) {
            params.remove(ORDERTYPE);
        }
    }

    /**
     * Sets orderid and ordertype together; a value with no matching case leaves the previous
     * ordering unchanged.
     */
    public void setCustomOrderId(int orderBy) {
        switch (orderBy) {
            case CUSTOM_ORDER_BY_DEFAULT://默认排序
                // The default keeps both keys at 0, since the int setters remove only negatives.
                setOrderId(0);
                setOrderType(0);
                break;
            case CUSTOM_ORDER_BY_LASTEST_PUBLISH://最新发布排序
                setOrderId(ORDER_BY_PUBLISH_TIME);
                setOrderType(DESC_ORDER);
                break;
            case CUSTOM_ORDER_BY_LOWEST_PRICE://价格最低排序
                setOrderId(ORDER_BY_PRICE);
                setOrderType(ASC_ORDER);
                break;
            case CUSTOM_ORDER_BY_HIGER_PRICE://价格最高排序
                setOrderId(ORDER_BY_PRICE);
                setOrderType(DESC_ORDER);
                break;
            case CUSTOM_ORDER_BY_LOWEST_MILEAGE://里程最低排序
                setOrderId(ORDER_BY_DRIVE_MILEAGE);
                setOrderType(ASC_ORDER);
                break;
            case CUSTOM_ORDER_BY_LOWEST_YEARS://最少车龄排序
                setOrderId(ORDER_BY_SIGN_TIME);
                setOrderType(DESC_ORDER);
                break;
        }
    }

    public void setNewCar(int newCar) {
        params.put(NEWCAR, String.valueOf(newCar));
        if (newCar <= 0) {
            params.remove(NEWCAR);
        }
    }

    /**
     * 按城市、省份或地区设置位置参数后返回全部参数
     *
     * @param region   非空时按城市 cid 筛选
     * @param cid      城市id
     * @param province 非空时按省份 pid 筛选
     * @param pid      省份id
     * @param area     城市、省份均为空时使用的地区
     * @param yidaid   广告位ID
     * @return
     */
    public Map<String, String> getParams(String region, String cid, String province, String pid, String area, String yidaid) {
        setEntry("sampleapp");
        setYidaid(yidaid);
        // Location precedence: a non-empty region sends cid only; otherwise a non-empty province
        // sends pid only; otherwise area is sent as region. Clearing the other two keys leaves at
        // most one location key.
        if (!StringUtils.isEmpty(region)) {
            setCid(cid);
            setPid(null);
            setRegion(null);
        } else if (!StringUtils.isEmpty(province)) {
            setCid(null);
            setPid(pid);
            setRegion(null);
        } else {
            setCid(null);
            setPid(null);
            setRegion(area);
        }
        return params;
    }


    /**
     * Builds a new map holding only those keys from the search_keys string array that are
     * currently set.
     */
    public Map<String, Object> getMaps(Context context, String region, String cid, String province, String pid, String area) {
        String[] keys = context.getResources().getStringArray(R.array.search_keys);
        Map<String, Object> maps = new HashMap<String, Object>();
        for (String key : keys) {
            if (params.containsKey(key)) {
                // Location keys are left out of the copy even when present.
                if(!CID.equals(key) && !PID.equals(key) && !REGION.equals(key)){
                    maps.put(key, params.get(key));
                }
            }
        }
        // The location is applied to this model after the copy, so it affects later getParams or
        // getValues calls but not the returned map.
        if (!StringUtils.isEmpty(region)) {
            setCid(cid);
            setPid(null);
            setRegion(null);
        } else if (!StringUtils.isEmpty(province)) {
            setCid(null);
            setPid(pid);
            setRegion(null);
        } else {
            setCid(null);
            setPid(null);
            setRegion(area);
        }

        return maps;
    }

    /**
     * Same steps as getParams, then copies every entry into a new ContentValues, so later changes
     * to the model do not reach the returned object.
     */
    public ContentValues getValues(String region, String cid, String province, String pid, String area, String yidaid) {
        setEntry("sampleapp");
        setYidaid(yidaid);
        if (!StringUtils.isEmpty(region)) {
            setCid(cid);
            setPid(null);
            setRegion(null);
        } else if (!StringUtils.isEmpty(province)) {
            setCid(null);
            setPid(pid);
            setRegion(null);
        } else {
            setCid(null);
            setPid(null);
            setRegion(area);
        }
        ContentValues cv = new ContentValues();
        Set<Entry<String, String>> entrys = params.entrySet();
        // Entries come out in TreeMap key order.
        for (Entry<String, String> entry : entrys) {
            cv.put(entry.getKey(), entry.getValue());
        }
        return cv;
    }

    /**
     * Variant of getValues that also sets cia before the location step; a cia of 0 or less removes
     * it.
     */
    public ContentValues getValues(String region, String cid, String province, String pid, String area, String yidaid, int cia) {
        setEntry("sampleapp");
        setYidaid(yidaid);
        setCia(cia);
        if (!StringUtils.isEmpty(region)) {
            setCid(cid);
            setPid(null);
            setRegion(null);
        } else if (!StringUtils.isEmpty(province)) {
            setCid(null);
            setPid(pid);
            setRegion(null);
        } else {
            setCid(null);
            setPid(null);
            setRegion(area);
        }
        ContentValues cv = new ContentValues();
        Set<Entry<String, String>> entrys = params.entrySet();
        for (Entry<String, String> entry : entrys) {
            cv.put(entry.getKey(), entry.getValue());
        }
        return cv;
    }

    /**
     * Removes all filters and extra keys, then restores only the location id and page size the way
     * the constructor does; unlike the constructor, it does not put imei back.
     */
    public void clearAllButCity(String region, String cid, String pid) {
        // Clearing first means keys such as entry, yidaid and ordering stay absent until set
        // again.
        params.clear();
        if (!StringUtils.isEmpty(region)) {
            setCid(cid);
        } else {
            setPid(pid);
        }
        setPageSize(AppConfig.getInstance().getAppId());
    }




}
