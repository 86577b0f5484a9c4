/*
 * Maps one car listing from the network layer's SellCarModel to a row of the db_ucar_sell_car_item
 * table. Column-name constants and static type sets describe the row, and the sets go to the
 * BaseRecord constructors. One constructor fills a new record from the model through setInt and
 * setString; the other loads from a Cursor. DB_BUILDER creates, drops and upgrades the table for
 * DBManager, and getContentUri supplies the URI under which records are saved, built once from
 * KssProvider's base URI.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ralvadex.netlib.model.SellCarModel;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * 车源记录表
 */
public class SellCarValues extends BaseRecord {


    public static final String UCAR_ID = "ucar_id";//服务端返回的车源id
    public static final String SALE_STATUS = "sale_status"; //销售状态，展示上架状态用
    public static final String OPEN_STATUS = "open_status"; //打开状态
    public static final String OPEN_TIME = "open_time";
    public static final String PICTURE_COUNT = "picture_count";  //车辆图片数
    public static final String CAR_CHANNEL_ID = "car_channel_id";  //用户选择上架车的路径
    public static final String CAR_COLOR_STR = "car_color_str";  //车辆颜色的字符串名称
    public static final String IS_INCT_TRANSFER = "isinctransfer";  //车辆是否支持异地过户
    public static final String LOAN_APPLY_STATUS = "loan_apply_status";
    public static final String BRAND_ID = "brand_id";



    /**
     * TABLE mirrors this name and is the one used by the SQL statements, the content URI and
     * getTableName.
     */
    public static final String TABLE_NAME = "db_ucar_sell_car_item";/** 表的名称 */
    public static final String TABLE = TABLE_NAME;

    public static final String CAR_NAME = "car_name";		// 车名
    public static final String CAR_REG = "car_reg";		// 车牌
    public static final String CAR_REG_ADDRESS = "car_reg_address";		// 车牌地区
    /**
     * CAR_MILEAGE and CAR_PRICE hold text, not numbers: they are listed in stringColumns and
     * created as TEXT, so they keep exactly the strings the model supplies.
     */
    public static final String CAR_MILEAGE = "car_mileage";		// 公里数
    public static final String CAR_COLOR = "car_color";		// 颜色
    public static final String CAR_PRICE = "car_price";		// 售价

    /**
     * Both due times are text columns as well, storing whatever string the model provides.
     */
    public static final String CAR_INSURE_DUE_TIME = "car_insure_due_time";		// 交强险到期时间
    public static final String CAR_YEAR_DUE_TIME = "car_year_due_time";		// 年检到期时间
    public static final String CAR_4S = "car_4s";		// 是否是4S店车辆
    public static final String CAR_USE = "car_use";		// 使用属性：非运营车辆，营运车辆
    public static final String CAR_USER_NAME = "car_user_name";		// 车主姓名
    public static final String CAR_USER_SEX = "car_user_sex";		// 车主性别
    public static final String CAR_USER_PHONE = "car_user_phone";		// 车主手机号
    public static final String CAR_PHOTO_01 = "car_photo_01";			// 车辆照片的路径
    public static final String CAR_PHOTO_02 = "car_photo_02";			// 车辆照片的路径
    public static final String CAR_PHOTO_03 = "car_photo_03";			// 车辆照片的路径
    public static final String CAR_PHOTO_04 = "car_photo_04";			// 车辆照片的路径
    public static final String CAR_PHOTO_05 = "car_photo_05";			// 车辆照片的路径
    public static final String CAR_PHOTO_06 = "car_photo_06";			// 车辆照片的路径

    public static final String CAR_IS_OPEN = "car_isopen";				//状态：已上线，加急等
    public static final String VIS_RECORD = "visrecord";				//目前是否过户：是，否
    public static final String CAR_INTRO = "car_intro";					// 车源介绍信息
    public static final String CITY_ID = "city_id";						// 城市ID
    public static final String CAR_ID = "car_id";						// 车ID

    /**
     * Type sets, filled once by the static block below and passed to both BaseRecord constructors;
     * longColumns and boolColumns receive no entries.
     */
    private static final Set<String> intColumns = new HashSet<String>();
    private static final Set<String> stringColumns = new HashSet<String>();
    private static final Set<String> longColumns = new HashSet<String>();
    private static final Set<String> boolColumns = new HashSet<String>();

    static {
        // 所有的int型列
        intColumns.add(_ID);
        intColumns.add(CITY_ID);
        intColumns.add(CAR_ID);
        intColumns.add(UCAR_ID);
        intColumns.add(SALE_STATUS);
        intColumns.add(OPEN_STATUS);
        intColumns.add(CAR_COLOR);
        intColumns.add(CAR_4S);
        intColumns.add(CAR_USE);
        intColumns.add(PICTURE_COUNT);
        intColumns.add(CAR_USER_SEX);
        intColumns.add(IS_INCT_TRANSFER);
        // OPEN_STATUS is added a second time; a HashSet ignores a repeated element, so the set
        // still lists it once.
        intColumns.add(OPEN_STATUS);
        intColumns.add(BRAND_ID);
        intColumns.add(CAR_CHANNEL_ID);

        // 所有的string型列
        stringColumns.add(CAR_IS_OPEN);
        stringColumns.add(VIS_RECORD);
        stringColumns.add(CAR_NAME);
        stringColumns.add(CAR_REG);
        stringColumns.add(CAR_REG_ADDRESS);
        stringColumns.add(CAR_MILEAGE);
        stringColumns.add(CAR_PRICE);
        stringColumns.add(CAR_INSURE_DUE_TIME);
        stringColumns.add(CAR_YEAR_DUE_TIME);
        stringColumns.add(CAR_USER_NAME);
        stringColumns.add(CAR_USER_PHONE);
        stringColumns.add(CAR_INTRO);

        stringColumns.add(CAR_PHOTO_01);			// 车辆照片的路径
        stringColumns.add(CAR_PHOTO_02);			// 车辆照片的路径
        stringColumns.add(CAR_PHOTO_03);			// 车辆照片的路径
        stringColumns.add(CAR_PHOTO_04);			// 车辆照片的路径
        stringColumns.add(CAR_PHOTO_05);			// 车辆照片的路径
        stringColumns.add(CAR_PHOTO_06);			// 车辆照片的路径

        stringColumns.add(OPEN_TIME);
        // LOAN_APPLY_STATUS goes into intColumns from among the string entries; createTable also
        // makes it INTEGER.
        intColumns.add(LOAN_APPLY_STATUS);
        stringColumns.add(CAR_COLOR_STR);
    }

    /** 表的URI缓存 */
    private static Uri cachedUri = null;

    /**
     * Creates the URI on first use and returns the cached instance afterwards; getContentUri goes
     * through it, so static callers and records agree on the table URI.
     */
    public static Uri buildContentUri() {
        if (cachedUri == null) {
            cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), TABLE);
        }
        return cachedUri;
    }

    @Override
    protected Uri getContentUri() {
        return buildContentUri();
    }

    /**
     * Starts from the type sets with a true flag and no cursor, then copies the model's fields
     * into their columns.
     */
    public SellCarValues(Context context, SellCarModel item) {
        super(true, stringColumns, intColumns, longColumns, boolColumns);
        setInt(CAR_ID, item.getCar_id());
        setInt(UCAR_ID, item.getUcarid());
        setInt(CITY_ID, item.getCity_id());
        setString(CAR_COLOR_STR, item.getCar_color_str());
        setInt(CAR_4S, item.getCar_4s());
        setInt(CAR_USE, item.getCar_use());
        setInt(PICTURE_COUNT, item.getPicture_count());
        setInt(CAR_USER_SEX, item.getCar_user_sex());
        // The model's getCar_isinct value is stored in the IS_INCT_TRANSFER column.
        setInt(IS_INCT_TRANSFER,item.getCar_isinct());
        setInt(OPEN_STATUS, item.getOpenStatus());
        setInt(CAR_CHANNEL_ID, item.getCar_ChannelId());
        // CAR_IS_OPEN and VIS_RECORD take the model's strings, while OPEN_STATUS above holds an
        // int; they are separate columns.
        setString(CAR_IS_OPEN, item.getCar_isOpen());
        setString(VIS_RECORD, item.getVisRecord());
        setString(CAR_NAME, item.getCar_name());
        setString(CAR_REG, item.getCar_reg());
        setString(CAR_REG_ADDRESS, item.getCar_reg_address());
        setString(CAR_MILEAGE, item.getCar_mileage());
        setString(CAR_PRICE, item.getCar_price());
        setString(CAR_INSURE_DUE_TIME, item.getCar_insure_due_time());
        setString(CAR_YEAR_DUE_TIME, item.getCar_year_due_time());
        setString(CAR_USER_NAME, item.getCar_user_name());
        setString(CAR_USER_PHONE, item.getCar_user_phone());
        setString(CAR_INTRO, item.getCar_intro());
        setString(CAR_PHOTO_01, item.getCar_photo_01());
        setString(CAR_PHOTO_02, item.getCar_photo_02());
        setString(CAR_PHOTO_03, item.getCar_photo_03());
        setString(CAR_PHOTO_04, item.getCar_photo_04());
        setString(CAR_PHOTO_05, item.getCar_photo_05());
        setString(CAR_PHOTO_06, item.getCar_photo_06());
        setString(OPEN_TIME, item.getCar_open_time());
        setInt(LOAN_APPLY_STATUS, item.getLoanApplyStatus());
        setInt(BRAND_ID, item.getBrandId());
        setString(CAR_COLOR_STR, item.getCar_color_str());
    }

    public SellCarValues(Cursor c) {
        // Loading from the cursor is left to BaseRecord, which gets the same type sets as the
        // model constructor, plus the true flag.
        super(c, true, stringColumns, intColumns, longColumns, boolColumns);
    }

    /**
     * Schema hooks handed to DBManager for this table. A fresh createTable already contains every
     * column that updateTable adds, so a new column needs both a createTable entry and a versioned
     * ALTER step.
     */
    public static final DBManager.DBBuilder DB_BUILDER = new DBManager.DBBuilder() {

        @Override
        public void createTable(SQLiteDatabase db) {
            // Columns are appended in the order written, and the list ends with LOAN_APPLY_STATUS,
            // the one entry with no trailing comma; a column added after it needs that comma put
            // back.
            StringBuilder sb = new StringBuilder();
            // 列: ID
            sb.append(_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
            // 列: 车ID
            sb.append(CAR_ID + " INTEGER, ");
            // 列: 城市ID
            sb.append(CITY_ID + " INTEGER, ");
            //上架状态
            sb.append(SALE_STATUS + " INTEGER, ");
            //车辆颜色id
            sb.append(CAR_COLOR + " INTEGER, ");
            //车辆使用属性
            sb.append(CAR_USE + " INTEGER, ");
            //车辆图片数
            sb.append(PICTURE_COUNT + " INTEGER, ");
            //是否是4S店车辆
            sb.append(CAR_4S + " INTEGER, ");
            //车主性别
            sb.append(CAR_USER_SEX + " INTEGER, ");
            //车辆是否支持异地过户
            sb.append(IS_INCT_TRANSFER + " INTEGER, ");
            //车辆打开状态
            sb.append(OPEN_STATUS + " INTEGER, ");
            // 列: 服务端车源ID
            sb.append(UCAR_ID + " INTEGER, ");

            // 列: 车状态
            sb.append(CAR_IS_OPEN + " TEXT, ");
            //列：目前是否过户
            sb.append(VIS_RECORD + " TEXT, ");
            // 列: 车名
            sb.append(CAR_NAME + " TEXT, ");
            // 列: 车牌
            sb.append(CAR_REG + " TEXT, ");
            //列：车牌地区code
            sb.append(CAR_REG_ADDRESS + " TEXT, ");
            // 列: 公里数
            sb.append(CAR_MILEAGE + " TEXT, ");

            // 列: 售价
            sb.append(CAR_PRICE + " TEXT, ");
            // 列: 交强险到期时间
            sb.append(CAR_INSURE_DUE_TIME + " TEXT, ");
            // 列: 年检到期时间
            sb.append(CAR_YEAR_DUE_TIME + " TEXT, ");

            // 列: 车主姓名
            sb.append(CAR_USER_NAME + " TEXT, ");
            // 列: 车主手机号
            sb.append(CAR_USER_PHONE + " TEXT, ");
            // 列: 图片路径
            sb.append(CAR_PHOTO_01 + " TEXT, ");
            // 列: 图片路径
            sb.append(CAR_PHOTO_02 + " TEXT, ");
            // 列: 图片路径
            sb.append(CAR_PHOTO_03 + " TEXT, ");
            // 列: 图片路径
            sb.append(CAR_PHOTO_04 + " TEXT, ");
            // 列: 图片路径
            sb.append(CAR_PHOTO_05 + " TEXT, ");
            // 列: 图片路径
            sb.append(CAR_PHOTO_06 + " TEXT, ");
            //列：打开时间
            sb.append(OPEN_TIME + " TEXT, ");
            // 列: 车介绍
            sb.append(CAR_INTRO + " TEXT, ");
            //列：颜色
            sb.append(CAR_COLOR_STR + " TEXT, ");
            //列：品牌ID
            sb.append(BRAND_ID + " INTEGER, ");
            // CAR_CHANNEL_ID and LOAN_APPLY_STATUS are INTEGER, matching their entries in
            // intColumns.
            sb.append(CAR_CHANNEL_ID + " INTEGER, ");
            sb.append(LOAN_APPLY_STATUS + " INTEGER ");

            TableHelper.createTable(db, TABLE, sb.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase db) {
            // IF EXISTS keeps the drop from failing when the table is absent.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        }

        @Override
        public boolean updateTable(SQLiteDatabase db, int fromVer, int toVer) {
            // Steps run cumulatively from the old version. fromVer 10 skips the first block and
            // runs the other two, adding four columns. fromVer 5 runs all three, adding five.
            // fromVer 20 or later adds nothing. None of these columns has a default, so existing
            // rows read NULL in them.
            if (fromVer < 8) {
                db.execSQL("ALTER TABLE " + TABLE + " ADD " + IS_INCT_TRANSFER + " INTEGER; ");
            }
            if (fromVer < 17) {
                db.execSQL("ALTER TABLE " + TABLE + " ADD " + LOAN_APPLY_STATUS + " INTEGER; ");
                db.execSQL("ALTER TABLE " + TABLE + " ADD " + BRAND_ID + " INTEGER; ");
            }
            if (fromVer < 20) {
                db.execSQL("ALTER TABLE " + TABLE + " ADD " + CAR_CHANNEL_ID + " INTEGER; ");
                db.execSQL("ALTER TABLE " + TABLE + " ADD " + CAR_COLOR_STR + " TEXT; ");
            }
            // Returns true on every path; a failed ALTER raises an exception from execSQL instead
            // of returning false.
            return true;
        }

        @Override
        public String getTableName() {
            return TABLE;
        }

    };

    /**
     * These overrides only delegate to BaseRecord inside this instance's monitor, so the
     * synchronized setters, getters and save on one record never run at the same time.
     */
    @Override
    protected synchronized void setString(String colName, String value) {
        super.setString(colName, value);
    }

    @Override
    public synchronized String getString(String colName) {
        return super.getString(colName);
    }

    @Override
    protected synchronized void setLong(String colName, long value) {
        super.setLong(colName, value);
    }

    @Override
    public long getLong(String colName) {
        return super.getLong(colName);
    }

    @Override
    protected synchronized void setInt(String colName, int value) {
        super.setInt(colName, value);
    }

    @Override
    public synchronized int getInt(String colName) {
        return super.getInt(colName);
    }

    @Override
    public synchronized void setBool(String colName, Boolean value) {
        super.setBool(colName, value);
    }

    /**
     * save holds the same lock, so no synchronized setter can change this record while it is
     * written through the resolver.
     */
    @Override
    public synchronized void save(ContentResolver resolver) {
        super.save(resolver);
    }


}
