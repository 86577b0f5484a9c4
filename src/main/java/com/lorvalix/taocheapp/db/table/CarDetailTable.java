/*
 * Describes one car-source detail record as a row of the SQLite table db_ucar_car_detail and as a
 * content-provider URI. TABLE_BUILDER gives DBManager the CREATE statement, a DROP, and an upgrade
 * rule that rebuilds the table when the old version is below 23. A record is built from a
 * CarDetailModel, from a string-valued CarDetailInfoModel, or from a Cursor. The model
 * constructors copy each field into its column through the base class's typed setters. The static
 * sets filled at class load are passed to every BaseRecord constructor call, and getContentUri
 * hands the base class the table URI.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.model.CarDetailInfoModel;
import com.ralvadex.netlib.model.CarDetailModel;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;
import com.lorvalix.taocheapp.util.CommonUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 车源详情表
 *
 */
public class CarDetailTable extends BaseRecord {
    /**
     * Used only as the path segment in getTableUri, while SQL statements use DB_TABLE_NAME. The
     * two hold the same string, so the provider path and the SQLite table name match.
     */
    public static final String TABLE_NAME = "db_ucar_car_detail";

    /**
     * Used by createTable, dropTable and getTableName. A change here without the same change to
     * TABLE_NAME would point the content URI at a different name from the real table.
     */
    public static final String DB_TABLE_NAME = "db_ucar_car_detail";
    //图片List
    public static final String imgs_path = "imgs_path";

    /**
     * Each String constant from here on is a column name. Its SQL type is fixed in createTable,
     * and its value kind is fixed by the static set it joins at the end of the class. A new column
     * needs all three places plus a setter call in the constructors.
     */
    public static final String BRAND_ID = "brand_id";
    public static final String SEX = "sex";
    public static final String CAR_ID = "car_id";
    //普通照片数量
    public static final String PICTURE_COUNT = "picture_count";
    //视频id
    public static final String VIDEO_ID = "video_id";

    //("车源id")
    public static final String UCAR_ID = "ucarid";
    //("用户id")
    public static final String USER_ID = "user_id";
    public static final String PROVINCE_ID = "province_id";
    public static final String CAR_TYPE_ID = "car_type_id";
    //("是否是特权车源")
    public static final String IS_PRIVILEGE_CAR = "is_privilege_car";
    //("是否收藏")
    public static final String IS_FAVOURITE = "is_favourite";
    //("是否可卖证")
    public static final String IS_SALE_WITH_LICENSE = "is_sale_with_license";
    //("是否鉴定")
    public static final String IS_APPRAISED = "is_appraised";
    //("是否视频车")
    public static final String IS_VIDEO_CAR = "is_video_car";
    public static final String MAINTAIN_RECORD = "maintain_record";
    //("区域id")
    public static final String UCAR_LOCATION_CITY_ID = "ucar_location_city_id";
    //车源类型
    public static final String CAR_TABLE_TYPE = "car_table_type";


    //("车源状态")
    public static final String UCAR_STATUS = "ucar_status";
    //("车源状态描述")
    public static final String STATE_DESCRIPTION = "state_description";
    public static final String BUY_CAR_DATE = "buy_car_date";

    public static final String PIC_2G_URL = "pic_2g_url";
    public static final String IMAGE_SRC = "image_src";
    public static final String NEW_CAR_PIC = "new_car_pic";
    public static final String VIDEO_UNIQUE = "video_unique";
    //("牌证所在城市")
    public static final String LICENSE_LOCATION_CITY_ID = "license_location_city_id";
    //("一级渠道")
    public static final String CAR_SOURCE_1L = "car_source1l";
    //("二级渠道")
    public static final String CAR_SOURCE_2L = "car_source2l";
    public static final String MAIN_BRAND_ID = "main_brand_id";
    public static final String UCAR_SERIAL_NUMBER = "ucar_serial_number";
    public static final String COLOR = "color";
    public static final String PROVINCE_NAME = "province_name";
    public static final String CITY_NAME = "city_name";
    public static final String DRIVING_MILEAGE = "driving_mileage";
    public static final String CAR_TYPE = "car_type";
    public static final String CAR_SETTING = "car_setting";
    public static final String GEAR_BOX_TYPE = "gear_box_type";
    public static final String EXHAUST_VALUE = "exhaust_value";
    public static final String CAR_NAME = "car_name";
    public static final String CAR_PUBLISH_TIME = "car_publish_time";
    public static final String ON_THE_CAR_YEAR = "on_the_car_year";
    public static final String NEW_CAR_PRICE = "new_car_price";
    public static final String DISPLAY_PRICE = "display_price";
    public static final String EVA_PRICE = "eva_price";
    public static final String VENDOR_NAME = "vendor_name";
    public static final String VENDOR_ADDRESS = "vendor_address";
    public static final String MAP_INFO = "map_info";
    public static final String LINK_MAN = "link_man";
    public static final String LT_DAYS = "lt_days";
    public static final String BRAND_NAME = "brand_name";
    public static final String CAR_SOURCE = "car_source";
    public static final String IS_AUTHENTICATED = "is_authenticated";
    public static final String EXAMINE_EXPIRE_DATE = "examine_expire_date";
    public static final String INSURANCE_EXPIRE_DATE = "insurance_expire_date";
    public static final String CAR_SOURCE_STATUS = "car_source_status";

    public static final String STATUS_MODIFY_TIME = "status_modify_time";
    public static final String CREATE_TIME = "create_time";
    public static final String CHECK_TIME = "check_time";
    public static final String LINK_TEL = "link_tel";
    public static final String USER_TYPE = "user_type";
    public static final String MAIN_BRAND_NAME = "main_brand_name";
    public static final String VENDOR_TYPE = "vendor_type";


    public static final String EXHAUST = "exhaust";
    public static final String CAR_END_TIME = "car_end_time";

    public static final String COMPLETE_RATE = "complete_rate";
    public static final String LINK_TEL_TYPE = "link_tel_type";

    /**
     * Queries, cursors and ContentValues see the string value ("isinctransferpirce"), not the
     * constant's name, so code outside this class should refer to the constant rather than retype
     * the string.
     */
    public static final String IS_INC_TRANSFER_PRICE = "isinctransferpirce";//税费信息
    public static final String SP_NAME = "spname";//加盟商名称
    public static final String BIG_IMAGES_URL = "bigimagesurl";
    /**
     * Stored in the CAR_TABLE_TYPE column. The two-argument constructor writes 0, and the
     * three-argument constructors write whatever int the caller passes, so 1 or any other value
     * can appear in stored rows.
     */
    public static final int CAR_TABLE_TYPE_DEFAULT = 0;
    public static final int CAR_TABLE_TYPE_OTHER = 1;
    /**
     * Unlike the constants around them, these five hold Chinese service names (extended warranty,
     * factory warranty, 7-day return, free transfer, installments) rather than column names, and
     * no column is declared for them.
     */
    public static final String SERVICE_EXTENDED_WARRANTY = "延长质保";
    public static final String SERVICE_FACTORY_WARRANTY = "原厂质保";
    public static final String SERVICE_SEVEN_DAY_RETURN = "7天可退";
    public static final String SERVICE_FREE_TRANSFER = "免费过户";
    public static final String SERVICE_INSTALLMENT = "分期付款";

    public static final String FALSE_INFORMATION_COUNT = "falseinfomationcount";
    /**
     * The mixed case in this and several later column strings does not matter to SQLite, which
     * matches column names without regard to case.
     */
    public static final String IS_DEALER_AUTHORIZED = "IsDealerAuthorized";
    public static final String IDENTIFICATION = "Identification";//标识类型


    public static final String MARKET_TIME = "markettime";//上市时间
    public static final String PRODUCE_STATUS = "producestatus";//在产状态
    public static final String ENVIR_STANDARD = "envirstandard";//排放标准
    public static final String MOBILE_AREA = "mobilearea";
    public static final String GET_REFER_PRICE = "get_referprice";//官方报价
    public static final String WEIXIU_CLAUSE = "weixiuclause";//维修条款
    public static final String BAOYANG_CLAUSE = "baoyangclause";//保养条款
    public static final String TUIHUAN_CLAUSE = "tuihuanclause";//退换条款
    public static final String WAP_URL = "wapurl";//跳转的wap链接
    public static final String CAR_LEVEL = "car_level";//车型级别
    public static final String CAR_BRIGHT_SPOT = "car_bright_spot";//亮点配置
    public static final String CAR_OIL_WEAR = "car_oil_wear";//油耗
    public static final String SERVICES = "services";//服务项
    public static final String CAR_SHORT_PUBLISH_TIME = "carshortpublishtime";//发布时间


    public static final String STATE_DESCRIPTION_TIP = "StateDescriptionTip";//特权车状态说明
    public static final String CAN_IM = "canIm";//是否可im
    public static final String CAR_SERVICE = "car_service";

    public static final String CB_LOGO = "cblogo";//车贷图标
    public static final String SOLD_COUNT = "soldCount";
    public static final String SALING_COUNT = "SalingCount";
    public static final String IS_WARRANTY_DEALER = "IsWarrantyDealer";
    public static final String BUY_CAR_DATE_NEW = "buy_car_date_new";
    public static final String TOTAL_PRICE = "TotalPrice";//总额
    public static final String CURRENT_PRICE = "CurrentPrice";
    public static final String IS_EXISTS_SUBJECT = "IsExistsSubject";//是否扶持方案
    public static final String HELP_BUY_URL = "HelpBuyUrl";
    public static final String PURCHASE_TAX = "purchasetax";

    /**
     * Filled only by the static block at the end of the class, before any constructor can run. The
     * same instance is shared by every record, so membership must not change after class load.
     */
    private static final Set<String> INT_COLUMNS = new HashSet<String>();
    private static final Set<String> TEXT_COLUMNS = new HashSet<String>();
    /**
     * Nothing is ever added to this private set, so every BaseRecord constructor call receives it
     * empty.
     */
    private static final Set<String> EMPTY_COLUMNS = new HashSet<String>();
    /**
     * Holds the five columns declared BOOLEAN in createTable. Only these go through setBool in the
     * constructors.
     */
    private static final Set<String> BOOLEAN_COLUMNS = new HashSet<String>();
    /**
     * Built on first call to getTableUri and reused afterwards.
     */
    private static Uri cachedUri = null;
    /**
     * DBManager calls these four hooks to create, drop, upgrade and name the table. They share no
     * state with record instances; they only read the column constants.
     */
    public static final DBManager.DBBuilder TABLE_BUILDER = new DBManager.DBBuilder() {
        @Override
        public void createTable(SQLiteDatabase db) {
            // Collects only the comma-separated column definitions. TableHelper.createTable
            // receives the table name separately and wraps this text into the full statement.
            StringBuilder builder = new StringBuilder();
            // No constructor sets _ID. SQLite assigns it on insert, and AUTOINCREMENT keeps it
            // from reusing ids of deleted rows. It is listed in INT_COLUMNS so a record read
            // through the Cursor constructor can carry it.
            builder.append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            // UCAR_ID and USER_ID are the only NOT NULL columns besides _ID. An insert lacking a
            // value for either fails the constraint. This is why the CarDetailInfoModel
            // constructor writes 0 for a missing user id.
            builder.append(UCAR_ID).append(" INTEGER NOT NULL, ");
            builder.append(USER_ID).append(" INTEGER NOT NULL, ");
            builder.append(PROVINCE_ID).append(" INTEGER, ");
            builder.append(CAR_TYPE_ID).append(" INTEGER, ");
            builder.append(LICENSE_LOCATION_CITY_ID).append(" INTEGER, ");
            builder.append(UCAR_LOCATION_CITY_ID).append(" INTEGERL, ");
            builder.append(UCAR_STATUS).append(" INTEGER, ");
            builder.append(PICTURE_COUNT).append(" INTEGER, ");
            builder.append(MAIN_BRAND_ID).append(" INTEGER, ");
            builder.append(BRAND_ID).append(" INTEGER, ");
            builder.append(CAR_ID).append(" INTEGER, ");
            builder.append(VIDEO_ID).append(" INTEGER, ");
            builder.append(SEX).append(" INTEGER, ");
            builder.append(CAR_TABLE_TYPE).append(" INTEGER, ");
            // SQLite has no boolean storage class. A column declared BOOLEAN gets NUMERIC
            // affinity, so what is stored is a number, not a true or false value.
            builder.append(IS_PRIVILEGE_CAR).append(" BOOLEAN, ");
            builder.append(IS_FAVOURITE).append(" BOOLEAN, ");
            builder.append(IS_SALE_WITH_LICENSE).append(" BOOLEAN, ");
            builder.append(IS_APPRAISED).append(" BOOLEAN, ");
            builder.append(IS_VIDEO_CAR).append(" BOOLEAN, ");
            builder.append(MAINTAIN_RECORD).append(" TEXT, ");
            builder.append(IMAGE_SRC).append(" TEXT, ");
            builder.append(MARKET_TIME).append(" TEXT, ");
            builder.append(PRODUCE_STATUS).append(" TEXT, ");
            builder.append(UCAR_SERIAL_NUMBER).append(" TEXT, ");
            builder.append(COLOR).append(" TEXT, ");
            builder.append(PROVINCE_NAME).append(" TEXT, ");
            builder.append(CITY_NAME).append(" TEXT, ");
            builder.append(DRIVING_MILEAGE).append(" TEXT, ");
            builder.append(CAR_TYPE).append(" TEXT, ");

            builder.append(CAR_SETTING).append(" TEXT, ");
            builder.append(GEAR_BOX_TYPE).append(" TEXT, ");
            builder.append(EXHAUST_VALUE).append(" TEXT, ");

            builder.append(ENVIR_STANDARD).append(" TEXT, ");//排放标准
            builder.append(MOBILE_AREA).append(" TEXT, ");
            builder.append(GET_REFER_PRICE).append(" TEXT, ");//官方报价

            builder.append(WEIXIU_CLAUSE).append(" TEXT, ");//维修条款
            builder.append(BAOYANG_CLAUSE).append(" TEXT, ");
            builder.append(TUIHUAN_CLAUSE).append(" TEXT, ");
            builder.append(WAP_URL).append(" TEXT, ");//跳转的wap链接


            builder.append(CAR_NAME).append(" TEXT, ");
            builder.append(CAR_PUBLISH_TIME).append(" TEXT, ");
            builder.append(ON_THE_CAR_YEAR).append(" TEXT, ");
            builder.append(DISPLAY_PRICE).append(" TEXT, ");
            builder.append(NEW_CAR_PRICE).append(" TEXT, ");
            builder.append(EVA_PRICE).append(" TEXT, ");
            builder.append(VENDOR_NAME).append(" TEXT, ");
            builder.append(VENDOR_ADDRESS).append(" TEXT, ");
            builder.append(MAP_INFO).append(" TEXT, ");
            builder.append(LINK_MAN).append(" TEXT, ");
            builder.append(LT_DAYS).append(" TEXT, ");
            builder.append(imgs_path).append(" TEXT, ");
            builder.append(BRAND_NAME).append(" TEXT, ");
            builder.append(CAR_SOURCE).append(" TEXT, ");
            builder.append(IS_AUTHENTICATED).append(" TEXT, ");
            builder.append(EXAMINE_EXPIRE_DATE).append(" TEXT, ");
            builder.append(INSURANCE_EXPIRE_DATE).append(" TEXT, ");
            builder.append(CAR_SOURCE_STATUS).append(" TEXT, ");
            builder.append(BUY_CAR_DATE).append(" TEXT, ");
            builder.append(CHECK_TIME).append(" TEXT, ");
            builder.append(LINK_TEL).append(" TEXT, ");
            builder.append(CREATE_TIME).append(" TEXT, ");//create_time
            builder.append(STATUS_MODIFY_TIME).append(" TEXT, ");
            builder.append(USER_TYPE).append(" TEXT, ");
            builder.append(MAIN_BRAND_NAME).append(" TEXT, ");
            builder.append(EXHAUST).append(" TEXT, ");
            builder.append(CAR_END_TIME).append(" TEXT, ");
            builder.append(CAR_SOURCE_1L).append(" TEXT, ");
            builder.append(CAR_SOURCE_2L).append(" TEXT, ");
            builder.append(COMPLETE_RATE).append(" TEXT, ");
            builder.append(LINK_TEL_TYPE).append(" TEXT, ");
            builder.append(VENDOR_TYPE).append(" TEXT, ");
            builder.append(VIDEO_UNIQUE).append(" TEXT, ");
            builder.append(NEW_CAR_PIC).append(" TEXT, ");
            builder.append(PIC_2G_URL).append(" TEXT, ");
            builder.append(STATE_DESCRIPTION).append(" TEXT, ");

            builder.append(IS_INC_TRANSFER_PRICE).append(" TEXT, ");//税费信息

            builder.append(CAR_LEVEL).append(" TEXT, ");//车型级别
            builder.append(CAR_BRIGHT_SPOT).append(" TEXT, ");//亮点配置
            builder.append(CAR_OIL_WEAR).append(" TEXT, ");//油耗

            builder.append(SP_NAME).append(" TEXT, ");//加盟商名称
            builder.append(IDENTIFICATION).append(" TEXT, ");//标识信息
            builder.append(BIG_IMAGES_URL).append(" TEXT, ");

            builder.append(SERVICES).append(" TEXT, ");//服务项
            builder.append(CAR_SHORT_PUBLISH_TIME).append(" TEXT, ");//发布时间

            builder.append(STATE_DESCRIPTION_TIP).append(" TEXT, ");//特权车状态说明
            // The SQL types here have to agree with the static sets at the end of the class. For
            // example, FALSE_INFORMATION_COUNT is INTEGER here and is added to INT_COLUMNS there.
            builder.append(FALSE_INFORMATION_COUNT).append(" INTEGER, ");
            builder.append(CAR_SERVICE).append(" TEXT, ");
            builder.append(CB_LOGO).append(" TEXT, ");//车贷图标
            builder.append(CAN_IM).append(" INTEGER, ");//是否可IM
            builder.append(IS_DEALER_AUTHORIZED).append(" INTEGER, ");
            builder.append(SOLD_COUNT).append(" INTEGER, ");
            builder.append(SALING_COUNT).append(" INTEGER, ");
            builder.append(IS_WARRANTY_DEALER).append(" INTEGER, ");
            builder.append(BUY_CAR_DATE_NEW).append(" TEXT, ");
            builder.append(TOTAL_PRICE).append(" TEXT, ");
            builder.append(CURRENT_PRICE).append(" TEXT, ");
            builder.append(HELP_BUY_URL).append(" TEXT, ");
            builder.append(PURCHASE_TAX).append(" TEXT, ");
            // last column, no trailing comma
            builder.append(IS_EXISTS_SUBJECT).append(" TEXT ");

            // Runs with the definitions built above. The last one has no trailing comma, so any
            // column appended after IS_EXISTS_SUBJECT must first add a comma to the line before
            // it.
            TableHelper.createTable(db, CarDetailTable.DB_TABLE_NAME, builder.toString());
        }


        @Override
        public void dropTable(SQLiteDatabase db) {
            // IF EXISTS keeps the statement from failing on a database where the table was never
            // created. Every stored row is discarded.
            db.execSQL("DROP TABLE IF EXISTS " + CarDetailTable.DB_TABLE_NAME);
        }

        // Any oldVersion below 23 (for example 22 to 25) drops the table and creates it anew,
        // losing all stored rows. An oldVersion of 23 or more (for example 23 to 25) leaves the
        // existing table as it is. A column added to createTable therefore reaches existing
        // databases only through the rebuild branch below.
        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {

            // tables from versions before 23 are rebuilt from scratch
            if (oldVersion < 23) {
                // The drop must come before createTable, or creating a table that already exists
                // would clash with the old one.
                dropTable(db);
                createTable(db);
            }

            // Returns true for every version pair, including the pairs where nothing was changed.
            return true;
        }

        @Override
        public String getTableName() {
            // Hands DBManager the same name that createTable and dropTable use.
            return CarDetailTable.DB_TABLE_NAME;
        }
    };


    /**
     * Delegates with CAR_TABLE_TYPE_DEFAULT, so records built this way store 0 in CAR_TABLE_TYPE.
     */
    public CarDetailTable(Context context, CarDetailModel carDetailObj) {
        this(context, carDetailObj, CAR_TABLE_TYPE_DEFAULT);
    }

    /**
     * Copies a CarDetailModel whose getters already return ints and booleans, so nothing is parsed
     * here. Fields go straight into the matching columns in a fixed order, and the order does not
     * affect the result.
     */
    public CarDetailTable(Context context, CarDetailModel carDetailObj, int carTableType) {
        // The four sets are passed in the order text, int, empty, boolean, which differs from
        // their declaration order. The other two constructors pass them in this same order.
        super(true, TEXT_COLUMNS, INT_COLUMNS, EMPTY_COLUMNS, BOOLEAN_COLUMNS);
        setInt(UCAR_ID, carDetailObj.getUcarId());
        setInt(USER_ID, carDetailObj.getUserId());
        setInt(PROVINCE_ID, carDetailObj.getProvinceId());
        setInt(CAR_TYPE_ID, carDetailObj.getCarTypeId());
        setInt(LICENSE_LOCATION_CITY_ID, carDetailObj.getLicenseLocationCityId());
        setInt(UCAR_LOCATION_CITY_ID, carDetailObj.getUcarLocationCityId());
        setInt(UCAR_STATUS, carDetailObj.getUcarStatus());
        setInt(PICTURE_COUNT, carDetailObj.getPictureCount());
        setInt(MAIN_BRAND_ID, carDetailObj.getMainBrandId());
        setInt(BRAND_ID, carDetailObj.getBrandId());
        setInt(CAR_ID, carDetailObj.getCarId());
        setInt(VIDEO_ID, carDetailObj.getVideoId());
        setInt(SEX, carDetailObj.getSex());

        // Comes from the caller rather than the model, so the same model saved with 0 and with 1
        // yields rows that differ only in this column.
        setInt(CAR_TABLE_TYPE, carTableType);
        setInt(CAN_IM, carDetailObj.getCanIM());
        setInt(SOLD_COUNT, carDetailObj.getSoldCount());
        setInt(SALING_COUNT, carDetailObj.getSalingCount());
        setInt(IS_WARRANTY_DEALER, carDetailObj.getIsWarrantyDealer());
        // The five boolean columns are filled with setBool, the only column kind written through
        // that setter.
        setBool(IS_PRIVILEGE_CAR, carDetailObj.isPrivilege());
        setBool(IS_FAVOURITE, carDetailObj.isFavourite());
        setBool(IS_SALE_WITH_LICENSE, carDetailObj.isSaleWithLicense());
        setBool(IS_APPRAISED, carDetailObj.isAppraised());
        setBool(IS_VIDEO_CAR, carDetailObj.isVideoCar());
        // Text fields are stored exactly as the model returns them. The CarDetailInfoModel
        // constructor, by contrast, runs several of them through CommonUtils.decodeBase64.
        setString(MAINTAIN_RECORD, carDetailObj.getMaintainRecord());
        setString(IMAGE_SRC, carDetailObj.getImageSrc());
        setString(UCAR_SERIAL_NUMBER, carDetailObj.getUcarSerialNumber());
        setString(COLOR, carDetailObj.getColor());
        setString(PROVINCE_NAME, carDetailObj.getProvinceName());
        setString(CITY_NAME, carDetailObj.getCityName());
        setString(DRIVING_MILEAGE, carDetailObj.getDrivingMileage());
        setString(CAR_TYPE, carDetailObj.getCarType());
        setString(CAR_SETTING, carDetailObj.getCarSetting());
        setString(GEAR_BOX_TYPE, carDetailObj.getGearBoxType());
        setString(EXHAUST_VALUE, carDetailObj.getExhaustValue());
        setString(CAR_NAME, carDetailObj.getCarName());
        setString(CAR_PUBLISH_TIME, carDetailObj.getCarPublishTime());
        setString(ON_THE_CAR_YEAR, carDetailObj.getOnTheCarYear());
        setString(DISPLAY_PRICE, carDetailObj.getDisplayPrice());
        setString(NEW_CAR_PRICE, carDetailObj.getNewCarPrice());
        setString(EVA_PRICE, carDetailObj.getEvaPrice());
        setString(VENDOR_NAME, carDetailObj.getVendorName());
        setString(VENDOR_ADDRESS, carDetailObj.getVendorAddress());
        setString(MAP_INFO, carDetailObj.getMapInfo());
        setString(LINK_MAN, carDetailObj.getLinkMan());
        setString(LT_DAYS, carDetailObj.getLtDays());
        setString(imgs_path, carDetailObj.getImgsPath());
        setString(BRAND_NAME, carDetailObj.getBrandName());
        setString(CAR_SOURCE, carDetailObj.getCarSource());
        setString(IS_AUTHENTICATED, carDetailObj.getIsAuthenticated());
        setString(EXAMINE_EXPIRE_DATE, carDetailObj.getExamineExpireDate());
        setString(INSURANCE_EXPIRE_DATE, carDetailObj.getInsuranceExpireDate());
        setString(CAR_SOURCE_STATUS, carDetailObj.getCarSourceStatus());
        setString(STATE_DESCRIPTION, carDetailObj.getStateDescription());
        setString(BUY_CAR_DATE, carDetailObj.getBuyCarDate());
        setString(CHECK_TIME, carDetailObj.getCheckTime());
        setString(LINK_TEL, carDetailObj.getLinkTel());
        setString(CREATE_TIME, carDetailObj.getCreateTime());
        setString(STATUS_MODIFY_TIME, carDetailObj.getStatusModifyTime());
        setString(USER_TYPE, carDetailObj.getUserType());
        setString(MAIN_BRAND_NAME, carDetailObj.getMainBrandName());
        setString(EXHAUST, carDetailObj.getExhaust());
        setString(CAR_END_TIME, carDetailObj.getCarEndTime());
        setString(CAR_SOURCE_1L, carDetailObj.getCarSource1l());
        setString(CAR_SOURCE_2L, carDetailObj.getCarSource2l());
        setString(COMPLETE_RATE, carDetailObj.getCompleteRate());
        setString(LINK_TEL_TYPE, carDetailObj.getLinkTelType());
        setString(VENDOR_TYPE, carDetailObj.getVendorType());
        setString(VIDEO_UNIQUE, carDetailObj.getVideoUnique());
        setString(NEW_CAR_PIC, carDetailObj.getNewCarPic());
        setString(PIC_2G_URL, carDetailObj.getPic2GUrl());
        setString(IS_INC_TRANSFER_PRICE, carDetailObj.getIsIncTransferPirce());
        setString(SP_NAME, carDetailObj.getSpName());
        setString(IDENTIFICATION, carDetailObj.getIdentification());
        setString(BIG_IMAGES_URL, carDetailObj.getBigImagesUrl());

        // The literal keys equal the values of FALSE_INFORMATION_COUNT and IS_DEALER_AUTHORIZED,
        // so these calls write the same columns as the constants would.
        setInt("falseinfomationcount", carDetailObj.getFalseInfomationCount());
        setInt("IsDealerAuthorized", carDetailObj.getIsDealerAuthorized());


        setString(MARKET_TIME, carDetailObj.getMarketTime());
        setString(PRODUCE_STATUS, carDetailObj.getProduceStatus());
        setString(MOBILE_AREA, carDetailObj.getMobilearea());
        setString(ENVIR_STANDARD, carDetailObj.getEnvirstandard());
        setString(GET_REFER_PRICE, carDetailObj.getGetReferPrice());
        setString(WEIXIU_CLAUSE, carDetailObj.getWeiXiuClause());
        setString(BAOYANG_CLAUSE, carDetailObj.getBaoYangClause());
        setString(TUIHUAN_CLAUSE, carDetailObj.getTuiHuanClause());
        setString(WAP_URL, carDetailObj.getWapUrl());
        setString(CAR_LEVEL, carDetailObj.getCarLevel());
        setString(CAR_BRIGHT_SPOT, carDetailObj.getCarBrightSpot());
        setString(CAR_OIL_WEAR, carDetailObj.getCarOilWear());

        setString(SERVICES, carDetailObj.getServices());
        setString(CAR_SHORT_PUBLISH_TIME, carDetailObj.getCarShortPublishtime());


        // This constructor stops at CURRENT_PRICE. Of the two model constructors, only the
        // CarDetailInfoModel one fills IS_EXISTS_SUBJECT, HELP_BUY_URL and PURCHASE_TAX.
        setString(STATE_DESCRIPTION_TIP, carDetailObj.getStateDescriptionTip());
        setString(CAR_SERVICE, carDetailObj.getCarService());
        setString(CB_LOGO, carDetailObj.getCbLogo());
        setString(BUY_CAR_DATE_NEW, carDetailObj.getBuyCarDateNew());
        setString(TOTAL_PRICE, carDetailObj.getTotalPri());
        setString(CURRENT_PRICE, carDetailObj.getCurrentPri());
    }

    /**
     * Takes a model whose every field is a String. Int columns are parsed, boolean columns go
     * through Boolean.parseBoolean, and six text columns go through CommonUtils.decodeBase64. The
     * remaining columns are copied as received.
     */
    public CarDetailTable(Context context, CarDetailInfoModel carDetailObj, int carTableType) {
        super(true, TEXT_COLUMNS, INT_COLUMNS, EMPTY_COLUMNS, BOOLEAN_COLUMNS);
        // Numeric fields arrive as strings in this model. A null or empty value is skipped, so
        // that column stays unset. Any other value must parse as a decimal int: "12a", or
        // "3000000000" (above Integer.MAX_VALUE), throws NumberFormatException out of the
        // constructor.
        if (!CommonUtil.isNullOrEmpty(carDetailObj.getUcarID()))
            setInt(UCAR_ID, Integer.parseInt(carDetailObj.getUcarID()));
        // USER_ID alone has an else branch, so the record always carries a value for this NOT NULL
        // column. An empty or null user id is stored as 0.
        if (!CommonUtil.isNullOrEmpty(carDetailObj.getUserID()))
            setInt(USER_ID, Integer.parseInt(carDetailObj.getUserID()));
        else setInt(USER_ID, 0);
        if (!CommonUtil.isNullOrEmpty(carDetailObj.getProvinceID()))
            setInt(PROVINCE_ID, Integer.parseInt(carDetailObj.getProvinceID()));
        if (!CommonUtil.isNullOrEmpty(carDetailObj.getUcarLocation()))
            setInt(UCAR_LOCATION_CITY_ID, Integer.parseInt(carDetailObj.getUcarLocation()));
        if (!CommonUtil.isNullOrEmpty(carDetailObj.getUcarStatus()))
            setInt(UCAR_STATUS, Integer.parseInt(carDetailObj.getUcarStatus()));
        if (!CommonUtil.isNullOrEmpty(carDetailObj.getPictureCount()))
            setInt(PICTURE_COUNT, Integer.parseInt(carDetailObj.getPictureCount()));
        if (!CommonUtil.isNullOrEmpty(carDetailObj.getMainBrandId()))
            setInt(MAIN_BRAND_ID, Integer.parseInt(carDetailObj.getMainBrandId()));
        if (!CommonUtil.isNullOrEmpty(carDetailObj.getBrandId()))
            setInt(BRAND_ID, Integer.parseInt(carDetailObj.getBrandId()));
        if (!CommonUtil.isNullOrEmpty(carDetailObj.getCarID()))
            setInt(CAR_ID, Integer.parseInt(carDetailObj.getCarID()));
        if (!CommonUtil.isNullOrEmpty(carDetailObj.getVideoId()))
            setInt(VIDEO_ID, Integer.parseInt(carDetailObj.getVideoId()));
        if (!CommonUtil.isNullOrEmpty(carDetailObj.getSex()))
            setInt(SEX, Integer.parseInt(carDetailObj.getSex()));
        // Written without any check, from the caller's argument, so it is set even when every
        // model field is empty.
        setInt(CAR_TABLE_TYPE, carTableType);
        // Integer.parseInt accepts a leading sign, so "+1" stores 1 and "-1" stores -1. It rejects
        // surrounding spaces, so " 1" throws NumberFormatException just as "1a" would.
        if (!CommonUtil.isNullOrEmpty(carDetailObj.getCanIM()))
            setInt(CAN_IM, Integer.parseInt(carDetailObj.getCanIM()));
        if (!CommonUtil.isNullOrEmpty(carDetailObj.getSoldCount()))
            setInt(SOLD_COUNT, Integer.parseInt(carDetailObj.getSoldCount()));
        if (!CommonUtil.isNullOrEmpty(carDetailObj.getSalingCount()))
            setInt(SALING_COUNT, Integer.parseInt(carDetailObj.getSalingCount()));
        if (!CommonUtil.isNullOrEmpty(carDetailObj.getIsWarrantyDealer()))
            setInt(IS_WARRANTY_DEALER, Integer.parseInt(carDetailObj.getIsWarrantyDealer()));
        // Boolean.parseBoolean returns true only for "true" in any letter case. "1", "yes", "" and
        // null all store false, so these two columns never stay unset.
        setBool(IS_APPRAISED, Boolean.parseBoolean(carDetailObj.getIsAppraised()));
        setBool(IS_VIDEO_CAR, Boolean.parseBoolean(carDetailObj.getIsVideoCar()));
        setString(MAINTAIN_RECORD, carDetailObj.getMaintainRecord());
        setString(UCAR_SERIAL_NUMBER, carDetailObj.getUcarSerialNumber());
        setString(COLOR, carDetailObj.getColor());
        setString(PROVINCE_NAME, carDetailObj.getProvinceName());
        setString(CITY_NAME, carDetailObj.getCityName());
        setString(DRIVING_MILEAGE, carDetailObj.getDrivingMileage());
        setString(CAR_TYPE, carDetailObj.getCarType());
        setString(CAR_SETTING, carDetailObj.getCarSetting());
        setString(GEAR_BOX_TYPE, carDetailObj.getGearBoxType());
        setString(EXHAUST_VALUE, carDetailObj.getExhaustValue());
        setString(CAR_NAME, carDetailObj.getCarName());
        setString(CAR_PUBLISH_TIME, carDetailObj.getCarPublishTime());
        setString(ON_THE_CAR_YEAR, carDetailObj.getOnTheCarYear());
        setString(DISPLAY_PRICE, carDetailObj.getDisPlayPrice());
        setString(NEW_CAR_PRICE, carDetailObj.getNewCarPrice());
        setString(EVA_PRICE, carDetailObj.getEvaPrice());
        // VENDOR_NAME, VENDOR_ADDRESS, LINK_MAN, STATE_DESCRIPTION, LINK_TEL and
        // STATE_DESCRIPTION_TIP are the six fields passed through CommonUtils.decodeBase64 before
        // they are stored.
        setString(VENDOR_NAME, CommonUtils.decodeBase64(carDetailObj.getVendorName()));
        setString(VENDOR_ADDRESS, CommonUtils.decodeBase64(carDetailObj.getVendorAddress()));
        setString(MAP_INFO, carDetailObj.getMapInfo());
        setString(LINK_MAN, CommonUtils.decodeBase64(carDetailObj.getLinkMan()));
        setString(LT_DAYS, carDetailObj.getLtDays());
        setString(imgs_path, carDetailObj.getImgsPath());
        setString(BRAND_NAME, carDetailObj.getBrandName());
        setString(CAR_SOURCE, carDetailObj.getCarSource());
        setString(IS_AUTHENTICATED, carDetailObj.getIsAuthenticated());
        setString(EXAMINE_EXPIRE_DATE, carDetailObj.getExamineExpireDate());
        setString(INSURANCE_EXPIRE_DATE, carDetailObj.getInsuranceExpireDate());
        setString(CAR_SOURCE_STATUS, carDetailObj.getCarSourceStatus());
        setString(STATE_DESCRIPTION, CommonUtils.decodeBase64(carDetailObj.getStateDescription()));
        setString(BUY_CAR_DATE, carDetailObj.getBuyCarDate());
        // Several getters here have names unlike their columns. CHECK_TIME comes from
        // getCheckedTime, DISPLAY_PRICE from getDisPlayPrice, and PIC_2G_URL from getSGImgs.
        setString(CHECK_TIME, carDetailObj.getCheckedTime());
        setString(LINK_TEL, CommonUtils.decodeBase64(carDetailObj.getLinkTel()));
        setString(CREATE_TIME, carDetailObj.getCreateTime());
        setString(STATUS_MODIFY_TIME, carDetailObj.getStatusModifyTime());
        setString(USER_TYPE, carDetailObj.getUserType());
        setString(MAIN_BRAND_NAME, carDetailObj.getMainBrandName());
        setString(EXHAUST, carDetailObj.getExhaust());
        setString(CAR_SOURCE_1L, carDetailObj.getCarSource1L());
        setString(CAR_SOURCE_2L, carDetailObj.getCarSource2L());
        setString(COMPLETE_RATE, carDetailObj.getCompleteRate());
        setString(LINK_TEL_TYPE, carDetailObj.getLinkTelType());
        setString(VENDOR_TYPE, carDetailObj.getVendorType());
        setString(VIDEO_UNIQUE, carDetailObj.getVideoUnique());
        setString(NEW_CAR_PIC, carDetailObj.getNewCarPic());
        setString(PIC_2G_URL, carDetailObj.getSGImgs());
        setString(IS_INC_TRANSFER_PRICE, carDetailObj.getIsIncTransferPirce());
        setString(SP_NAME, carDetailObj.getSpName());
        setString(IDENTIFICATION, carDetailObj.getIdentification());
        setString(BIG_IMAGES_URL, carDetailObj.getBigImagesUrl());

        // These two parse the same way as the int fields at the top. An empty value leaves the
        // column unset, and any non-numeric text throws out of the constructor.
        if (!CommonUtil.isNullOrEmpty(carDetailObj.getFalseInfomationCount()))
            setInt(FALSE_INFORMATION_COUNT, Integer.parseInt(carDetailObj.getFalseInfomationCount()));
        if (!CommonUtil.isNullOrEmpty(carDetailObj.getIsDealerAuthorized()))
            setInt(IS_DEALER_AUTHORIZED, Integer.parseInt(carDetailObj.getIsDealerAuthorized()));


        setString(MARKET_TIME, carDetailObj.getMarketTime());
        setString(PRODUCE_STATUS, carDetailObj.getProduceStatus());
        setString(MOBILE_AREA, carDetailObj.getMobileArea());
        setString(ENVIR_STANDARD, carDetailObj.getEnvirStandard());
        setString(GET_REFER_PRICE, carDetailObj.getGetReferPrice());
        setString(WEIXIU_CLAUSE, carDetailObj.getWeiXiuClause());
        setString(BAOYANG_CLAUSE, carDetailObj.getBaoYangClause());
        setString(TUIHUAN_CLAUSE, carDetailObj.getTuiHuanClause());
        setString(WAP_URL, carDetailObj.getWapUrl());
        setString(CAR_LEVEL, carDetailObj.getCarLevel());
        setString(CAR_BRIGHT_SPOT, carDetailObj.getBrightSpot());

        setString(SERVICES, carDetailObj.getServices());

        // Decoded like STATE_DESCRIPTION above, so both description columns hold text produced by
        // the same CommonUtils.decodeBase64 step.
        setString(STATE_DESCRIPTION_TIP, CommonUtils.decodeBase64(carDetailObj.getStateDescriptionTip()));
        setString(CAR_SERVICE, carDetailObj.getCarService());

        setString(CB_LOGO, carDetailObj.getCbLogo());
        setString(BUY_CAR_DATE_NEW, carDetailObj.getBuyCarDate_New());
        setString(TOTAL_PRICE, carDetailObj.getTotalPrice());
        setString(CURRENT_PRICE, carDetailObj.getCurrentPrice());
        // These three columns are written only here, not by the CarDetailModel constructor.
        setString(IS_EXISTS_SUBJECT, carDetailObj.getIsExistsSubject());
        setString(HELP_BUY_URL, carDetailObj.getHelpBuyUrl());
        setString(PURCHASE_TAX, carDetailObj.getPurchasetax());
    }


    /**
     * Builds a record from Cursor c instead of a model, passing the same four column sets. The
     * sets decide how each column is treated, so a column missing from every set is handled
     * differently from its typed neighbours.
     */
    public CarDetailTable(Cursor c) {
        super(c, true, TEXT_COLUMNS, INT_COLUMNS, EMPTY_COLUMNS, BOOLEAN_COLUMNS);
    }

    /**
     * Appends TABLE_NAME as a path segment to KssProvider.getBaseUri(). After the first call, the
     * cached Uri instance is returned as it is, so a later change to the base URI would not be
     * picked up.
     */
    public static Uri getTableUri() {
        if (cachedUri == null) cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), TABLE_NAME);
        return cachedUri;
    }

    /**
     * The overridden setters and getters lock this record's monitor, the same one save uses. A
     * save therefore cannot run in the middle of a setString, setInt or setBool call on the same
     * record.
     */
    @Override
    protected synchronized void setString(String key, String value) {
        super.setString(key, value);
    }

    @Override
    public synchronized String getString(String key) {
        return super.getString(key);
    }

    @Override
    protected synchronized void setLong(String key, long value) {
        super.setLong(key, value);
    }

    @Override
    public long getLong(String key) {
        return super.getLong(key);
    }

    /**
     * The constructors call setInt, setString and setBool, so every field copied there also passes
     * through these locked overrides.
     */
    @Override
    protected synchronized void setInt(String key, int value) {
        super.setInt(key, value);
    }

    @Override
    public synchronized int getInt(String key) {
        return super.getInt(key);
    }

    /**
     * Unlike the other setters here, this one is public, so code outside the class and its
     * subclasses can change a boolean column after construction.
     */
    @Override
    public synchronized void setBool(String key, Boolean value) {
        super.setBool(key, value);
    }

    /**
     * Holds the same lock as the setters for the whole save, so the values written reflect one
     * consistent state of this record.
     */
    @Override
    public synchronized void save(ContentResolver contentResolver) {
        super.save(contentResolver);
    }

    /**
     * Hands BaseRecord the cached table URI from getTableUri, so each record of this class is tied
     * to the same provider path.
     */
    @Override
    protected Uri getContentUri() {
        return getTableUri();
    }

    static {
        // Java runs this block when the class is initialised, before any constructor or static
        // method of the class can run, so the sets are full before any constructor passes them to
        // BaseRecord.
        BOOLEAN_COLUMNS.add(IS_SALE_WITH_LICENSE);
        BOOLEAN_COLUMNS.add(IS_APPRAISED);
        BOOLEAN_COLUMNS.add(IS_VIDEO_CAR);
        BOOLEAN_COLUMNS.add(IS_FAVOURITE);
        BOOLEAN_COLUMNS.add(IS_PRIVILEGE_CAR);

        // _ID is typed as int here even though only the database assigns it. This matters for
        // records read back through the Cursor constructor.
        INT_COLUMNS.add(BaseColumns._ID);
        INT_COLUMNS.add(UCAR_ID);
        INT_COLUMNS.add(USER_ID);
        INT_COLUMNS.add(PROVINCE_ID);
        INT_COLUMNS.add(CAR_TYPE_ID);
        INT_COLUMNS.add(LICENSE_LOCATION_CITY_ID);
        INT_COLUMNS.add(UCAR_LOCATION_CITY_ID);
        INT_COLUMNS.add(UCAR_STATUS);
        INT_COLUMNS.add(PICTURE_COUNT);
        INT_COLUMNS.add(MAIN_BRAND_ID);
        INT_COLUMNS.add(BRAND_ID);
        INT_COLUMNS.add(CAR_ID);
        INT_COLUMNS.add(VIDEO_ID);
        INT_COLUMNS.add(SEX);
        INT_COLUMNS.add(CAR_TABLE_TYPE);
        INT_COLUMNS.add(CAN_IM);
        // Text columns take every value setString receives, including prices, dates and flags such
        // as IS_AUTHENTICATED that are declared TEXT in createTable.
        TEXT_COLUMNS.add(MAINTAIN_RECORD);
        TEXT_COLUMNS.add(IMAGE_SRC);
        TEXT_COLUMNS.add(UCAR_SERIAL_NUMBER);

        TEXT_COLUMNS.add(COLOR);
        TEXT_COLUMNS.add(PROVINCE_NAME);
        TEXT_COLUMNS.add(CITY_NAME);
        TEXT_COLUMNS.add(DRIVING_MILEAGE);
        TEXT_COLUMNS.add(CAR_TYPE);
        TEXT_COLUMNS.add(CAR_SETTING);
        TEXT_COLUMNS.add(GEAR_BOX_TYPE);
        TEXT_COLUMNS.add(EXHAUST_VALUE);

        TEXT_COLUMNS.add(CAR_NAME);
        TEXT_COLUMNS.add(CAR_PUBLISH_TIME);
        TEXT_COLUMNS.add(ON_THE_CAR_YEAR);
        TEXT_COLUMNS.add(DISPLAY_PRICE);
        TEXT_COLUMNS.add(NEW_CAR_PRICE);
        TEXT_COLUMNS.add(EVA_PRICE);
        TEXT_COLUMNS.add(VENDOR_NAME);
        TEXT_COLUMNS.add(VENDOR_ADDRESS);
        TEXT_COLUMNS.add(MAP_INFO);
        TEXT_COLUMNS.add(LINK_MAN);
        TEXT_COLUMNS.add(LT_DAYS);

        TEXT_COLUMNS.add(imgs_path);

        TEXT_COLUMNS.add(BRAND_NAME);
        TEXT_COLUMNS.add(CAR_SOURCE);
        TEXT_COLUMNS.add(IS_AUTHENTICATED);
        TEXT_COLUMNS.add(EXAMINE_EXPIRE_DATE);
        TEXT_COLUMNS.add(INSURANCE_EXPIRE_DATE);
        TEXT_COLUMNS.add(CAR_SOURCE_STATUS);
        TEXT_COLUMNS.add(STATE_DESCRIPTION);
        TEXT_COLUMNS.add(BUY_CAR_DATE);
        TEXT_COLUMNS.add(CHECK_TIME);
        TEXT_COLUMNS.add(LINK_TEL);
        TEXT_COLUMNS.add(CREATE_TIME);
        TEXT_COLUMNS.add(STATUS_MODIFY_TIME);
        TEXT_COLUMNS.add(USER_TYPE);
        TEXT_COLUMNS.add(MAIN_BRAND_NAME);

        TEXT_COLUMNS.add(EXHAUST);
        TEXT_COLUMNS.add(CAR_END_TIME);
        TEXT_COLUMNS.add(CAR_SOURCE_1L);
        TEXT_COLUMNS.add(CAR_SOURCE_2L);

        TEXT_COLUMNS.add(COMPLETE_RATE);
        TEXT_COLUMNS.add(LINK_TEL_TYPE);
        TEXT_COLUMNS.add(VENDOR_TYPE);
        TEXT_COLUMNS.add(VIDEO_UNIQUE);
        TEXT_COLUMNS.add(NEW_CAR_PIC);
        TEXT_COLUMNS.add(PIC_2G_URL);
        TEXT_COLUMNS.add(IS_INC_TRANSFER_PRICE);
        TEXT_COLUMNS.add(SP_NAME);
        TEXT_COLUMNS.add(BIG_IMAGES_URL);
        // Both are declared INTEGER in createTable, so they join INT_COLUMNS even though they sit
        // among the text entries here.
        INT_COLUMNS.add(FALSE_INFORMATION_COUNT);
        INT_COLUMNS.add(IS_DEALER_AUTHORIZED);
        TEXT_COLUMNS.add(IDENTIFICATION);

        TEXT_COLUMNS.add(MARKET_TIME);
        TEXT_COLUMNS.add(PRODUCE_STATUS);
        TEXT_COLUMNS.add(ENVIR_STANDARD);
        TEXT_COLUMNS.add(MOBILE_AREA);
        TEXT_COLUMNS.add(GET_REFER_PRICE);
        TEXT_COLUMNS.add(WEIXIU_CLAUSE);
        TEXT_COLUMNS.add(BAOYANG_CLAUSE);
        TEXT_COLUMNS.add(TUIHUAN_CLAUSE);
        TEXT_COLUMNS.add(WAP_URL);
        TEXT_COLUMNS.add(CAR_LEVEL);
        TEXT_COLUMNS.add(CAR_BRIGHT_SPOT);
        TEXT_COLUMNS.add(CAR_OIL_WEAR);
        TEXT_COLUMNS.add(SERVICES);
        TEXT_COLUMNS.add(CAR_SHORT_PUBLISH_TIME);

        TEXT_COLUMNS.add(STATE_DESCRIPTION_TIP);
        TEXT_COLUMNS.add(CAR_SERVICE);
        TEXT_COLUMNS.add(CB_LOGO);
        // SOLD_COUNT, SALING_COUNT and IS_WARRANTY_DEALER are INTEGER columns, so they join
        // INT_COLUMNS. The CarDetailInfoModel constructor parses them from strings.
        INT_COLUMNS.add(SOLD_COUNT);
        INT_COLUMNS.add(SALING_COUNT);
        INT_COLUMNS.add(IS_WARRANTY_DEALER);
        TEXT_COLUMNS.add(BUY_CAR_DATE_NEW);
        TEXT_COLUMNS.add(TOTAL_PRICE);
        TEXT_COLUMNS.add(CURRENT_PRICE);
        // IS_EXISTS_SUBJECT, HELP_BUY_URL and PURCHASE_TAX close the text set, in the same order
        // as the last three columns that createTable declares.
        TEXT_COLUMNS.add(IS_EXISTS_SUBJECT);
        TEXT_COLUMNS.add(HELP_BUY_URL);
        TEXT_COLUMNS.add(PURCHASE_TAX);
    }
}
