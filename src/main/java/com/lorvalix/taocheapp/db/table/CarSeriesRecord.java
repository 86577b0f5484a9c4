/*
 * Stores car series in db_ucar_yicheseries: column constants, a DBManager.DBBuilder for the
 * table's create, drop and upgrade steps, and a BaseRecord subclass filled from a Cursor row or
 * from a SeriesModel. The static block puts _ID and the two integer IDs in KEY_COLUMNS,
 * REQUEST_TIME in TIME_COLUMNS and the six text fields in VALUE_COLUMNS. The sets go to BaseRecord
 * in the order values, keys, time, extra. getTableUri caches the provider URI that getContentUri
 * returns, and the accessor overrides only delegate, most of them holding the record's lock.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ralvadex.netlib.model.SeriesModel;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * Table definition: db_ucar_yicheseries
 * 车系表（yi车）
 */
public class CarSeriesRecord extends BaseRecord {

    /**
     * This is the same string as TABLE, which the builder and the URI use.
     */
    public final static String TABLE_NAME = "db_ucar_yicheseries";
    // fields:
    public static final String TABLE = "db_ucar_yicheseries";
    public static final String CAR_BRAND_ID = "car_brand_id";//品牌ID
    public static final String CAR_SERIALS_ID = "car_serials_id";//车系ID
    public static final String CAR_SERIALS_NAME = "car_serials_name";//车系简称
    public static final String BRAND_NAME = "brand_name";//品牌简称
    public static final String UPDATE_TIME = "update_time";//数据更新时间
    public static final String FIRST_LETTER = "first_letter";//首字母
    public static final String SERIAL_IMG_URL = "serialimgurl";//车系图片链接
    public static final String SERIAL_STATE = "serial_state";//车系状态
    public static final String REQUEST_TIME = "request_time";
    /**
     * These two constants hold the Chinese words for "on sale" and "discontinued".
     */
    public static final String STATE_ON_SALE = "在销";
    public static final String STATE_DISCONTINUED = "停销";
    //put the fields in four sets:
    private static final Set<String> KEY_COLUMNS = new HashSet<String>();
    private static final Set<String> TIME_COLUMNS = new HashSet<String>();
    private static final Set<String> VALUE_COLUMNS = new HashSet<String>();
    /**
     * EXTRA_COLUMNS receives no entries, so it reaches BaseRecord empty.
     */
    private static final Set<String> EXTRA_COLUMNS = new HashSet<String>();

    // create a builder instance for DBManager
    public final static DBManager.DBBuilder DB_BUILDER = new DBManager.DBBuilder() {
        @Override
        public void createTable(SQLiteDatabase db) {
            StringBuilder builder = new StringBuilder();
            // The DDL lists _ID, the two integer IDs and REQUEST_TIME as INTEGER, then the name
            // and the five TEXT columns. FIRST_LETTER ends the list without a comma.
            builder.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            builder.append(CAR_SERIALS_ID).append(" INTEGER, ");
            builder.append(CAR_BRAND_ID).append(" INTEGER, ");
            builder.append(REQUEST_TIME).append(" INTEGER, ");
            builder.append(CAR_SERIALS_NAME).append(", ");
            builder.append(BRAND_NAME).append(" TEXT, ");
            builder.append(UPDATE_TIME).append(" TEXT, ");
            builder.append(SERIAL_IMG_URL).append(" TEXT, ");
            builder.append(SERIAL_STATE).append(" TEXT, ");
            builder.append(FIRST_LETTER).append(" TEXT ");
            TableHelper.createTable(db, TABLE, builder.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        }

        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any database older than 23 has the table dropped and rebuilt empty. For example,
            // 22→24 discards every cached series, while 23→24 keeps them. newVersion is not
            // consulted, and the method returns true.
            if (oldVersion < 23) {
                dropTable(db);
                createTable(db);
            }
            return true;
        }

        @Override
        public String getTableName() {
            return TABLE;
        }
    };

    /*** Initiate the static data */
    private static Uri cachedUri = null;

    // declare some fields into the sets
    static {
        // REQUEST_TIME is INTEGER in the DDL but goes into TIME_COLUMNS rather than KEY_COLUMNS.
        // The model constructor writes it with setLong, while the two IDs are written with setInt.
        KEY_COLUMNS.add(_ID);
        KEY_COLUMNS.add(CAR_SERIALS_ID);
        KEY_COLUMNS.add(CAR_BRAND_ID);
        TIME_COLUMNS.add(REQUEST_TIME);
        VALUE_COLUMNS.add(CAR_SERIALS_NAME);
        VALUE_COLUMNS.add(BRAND_NAME);
        VALUE_COLUMNS.add(UPDATE_TIME);
        VALUE_COLUMNS.add(FIRST_LETTER);
        VALUE_COLUMNS.add(SERIAL_IMG_URL);
        VALUE_COLUMNS.add(SERIAL_STATE);
    }

    /**
     * Returns the cached URI from getTableUri to BaseRecord.
     */
    @Override
    protected Uri getContentUri() {
        return getTableUri();
    }

    public static Uri getTableUri() {
        // The URI is created on the first call and reused afterwards, so a later change in
        // KssProvider.getBaseUri() is not reflected. No lock guards the check.
        if (cachedUri == null) {
            cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), TABLE);
        }
        return cachedUri;
    }

    /**
     * Construct a CarSeriesRecord object from current cursor
     *
     * @param cursor
     */
    public CarSeriesRecord(Cursor cursor) {
        // Reads a row through BaseRecord using this class's four column sets.
        super(cursor, true, VALUE_COLUMNS, KEY_COLUMNS, TIME_COLUMNS, EXTRA_COLUMNS);
    }

    /**
     * Copies one SeriesModel into a new record: the two IDs by setInt, the request time by setLong
     * and the six text fields by setString. _ID is left unset.
     */
    public CarSeriesRecord(Context context, SeriesModel carSeriesModel) {
        super(true, VALUE_COLUMNS, KEY_COLUMNS, TIME_COLUMNS, EXTRA_COLUMNS);
        setInt(CAR_BRAND_ID, carSeriesModel.getBrandId());
        setInt(CAR_SERIALS_ID, carSeriesModel.getCarSerialsId());
        setLong(REQUEST_TIME, carSeriesModel.getRequestTime());
        setString(CAR_SERIALS_NAME, carSeriesModel.getCarSerialsName());
        setString(BRAND_NAME, carSeriesModel.getBrandName());
        setString(UPDATE_TIME, carSeriesModel.getUpdateTime());
        setString(FIRST_LETTER, carSeriesModel.getFirstLetter());
        setString(SERIAL_IMG_URL, carSeriesModel.getUrlImg());
        setString(SERIAL_STATE, carSeriesModel.getSerialState());
    }

    /**
     * The overrides add no behaviour beyond BaseRecord. The synchronized ones serialize calls on a
     * single record across threads.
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

    @Override
    protected synchronized void setInt(String key, int value) {
        super.setInt(key, value);
    }

    @Override
    public synchronized int getInt(String key) {
        return super.getInt(key);
    }

    @Override
    public synchronized void setBool(String key, Boolean value) {
        super.setBool(key, value);
    }

    /**
     * save is synchronized like the setters, so it cannot overlap a synchronized setter on the
     * same record.
     */
    @Override
    public synchronized void save(ContentResolver resolver) {
        super.save(resolver);
    }
}
