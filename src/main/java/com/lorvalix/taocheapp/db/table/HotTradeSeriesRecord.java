/*
 * Holds hot traded car series with price range, level, image and brand details in a SQLite table
 * reached through the app's content provider. The model constructor copies fifteen-odd network
 * fields into typed columns, and the cursor constructor rebuilds a record from stored data; both
 * use the same field sets, which BUILDER's DDL mirrors. Unlike the hot-series table, request_time
 * here comes from the model rather than the device clock. BUILDER creates the table, drops it, and
 * rebuilds it when upgrading from a schema below 23, and the accessor overrides serialize access
 * to one record.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ralvadex.netlib.model.HotTradeSerialsModel;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.util.HashSet;
import java.util.Set;

public class HotTradeSeriesRecord extends BaseRecord {

    public static final String TABLE_NAME = "db_ucar_hot_trade_series";
    public static final String TABLE_PATH = "db_ucar_hot_trade_series";
    public static final String COLUMN_CAR_SERIALS_ID = "car_serials_id";
    public static final String COLUMN_CAR_SERIALS_NAME = "car_serials_name";
    public static final String COLUMN_MIN_PRICE = "minPrice";
    public static final String COLUMN_MAX_PRICE = "maxPrice";
    public static final String COLUMN_SERIAL_IMG_URL = "serialimgurl";
    public static final String COLUMN_REQUEST_TIME = "request_time";
    public static final String COLUMN_CAR_LEVEL_TYPE = "car_level_type";
    public static final String COLUMN_BRAND_NAME = "brand_name";
    public static final String COLUMN_BRAND_PIC = "brand_pic";
    public static final String COLUMN_BRAND_ID = "brand_id";

    /**
     * Registry of column types given to both constructors; minPrice and maxPrice are text fields,
     * so prices are kept as the strings the model supplies rather than as numbers.
     */
    private static final Set<String> intFields = new HashSet<String>();
    private static final Set<String> textFields = new HashSet<String>();
    private static final Set<String> longFields = new HashSet<String>();
    private static final Set<String> realFields = new HashSet<String>();
    static {
        intFields.add("_id");
        intFields.add(COLUMN_CAR_SERIALS_ID);
        intFields.add(COLUMN_BRAND_ID);
        // request_time is a long field because a millisecond timestamp is beyond the int range.
        longFields.add(COLUMN_REQUEST_TIME);

        textFields.add(COLUMN_BRAND_NAME);
        textFields.add(COLUMN_BRAND_PIC);
        textFields.add(COLUMN_CAR_LEVEL_TYPE);
        textFields.add(COLUMN_CAR_SERIALS_NAME);
        textFields.add(COLUMN_MIN_PRICE);
        textFields.add(COLUMN_MAX_PRICE);
        textFields.add(COLUMN_SERIAL_IMG_URL);
    }

    /**
     * Lazy and cached: the first call appends TABLE_PATH to the provider base URI, and later calls
     * return the stored Uri.
     */
    public static Uri getTableUri() {
        if (cachedUri == null) {
            cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), TABLE_PATH);
        }
        return cachedUri;
    }
    private static Uri cachedUri = null;

    public static final DBManager.DBBuilder BUILDER = new DBManager.DBBuilder() {

        @Override
        public void createTable(SQLiteDatabase db) {
            StringBuilder sb = new StringBuilder();
            sb.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            sb.append(COLUMN_CAR_SERIALS_ID).append(" INTEGER, ");
            // The long request_time maps to a SQLite INTEGER column, which stores 64-bit values.
            sb.append(COLUMN_REQUEST_TIME).append(" INTEGER, ");
            sb.append(COLUMN_BRAND_ID).append(" INTEGER, ");
            sb.append(COLUMN_CAR_LEVEL_TYPE).append(" TEXT, ");
            sb.append(COLUMN_CAR_SERIALS_NAME).append(" TEXT, ");
            // Prices are declared TEXT to match their textFields entries.
            sb.append(COLUMN_MAX_PRICE).append(" TEXT, ");
            sb.append(COLUMN_MIN_PRICE).append(" TEXT, ");
            sb.append(COLUMN_BRAND_NAME).append(" TEXT, ");
            sb.append(COLUMN_BRAND_PIC).append(" TEXT, ");
            // Only the final column lacks a trailing comma; a column added after it needs a comma
            // appended here.
            sb.append(COLUMN_SERIAL_IMG_URL).append(" TEXT ");
            TableHelper.createTable(db, TABLE_PATH, sb.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_PATH);
        }

        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade starting below version 23 drops the table, erasing cached series, and
            // recreates it empty; e.g. 21 to 25 rebuilds, 23 to 25 leaves the data. newVersion is
            // not checked and the method returns true.
            if (oldVersion < 23) {
                dropTable(db);
                createTable(db);
            }
            return true;
        }

        @Override
        public String getTableName() {
            // TABLE_NAME and TABLE_PATH hold the same string; the DDL relies on TABLE_PATH, so
            // both must change together.
            return TABLE_NAME;
        }

    };

    /**
     * request_time is copied from the model, unlike HotSeriesRecord, which stamps the device
     * clock.
     */
    public HotTradeSeriesRecord(Context context, HotTradeSerialsModel model) {
        super(true, textFields, intFields, longFields, realFields);
        setInt(COLUMN_BRAND_ID, model.getBrandId());
        setInt(COLUMN_CAR_SERIALS_ID, model.getSerialsId());
        setLong(COLUMN_REQUEST_TIME ,model.getRequestTime());
        setString(COLUMN_CAR_SERIALS_NAME, model.getSerialsName());
        setString(COLUMN_CAR_LEVEL_TYPE, model.getCarLevelType());
        setString(COLUMN_MAX_PRICE, model.getMaxPrice());
        setString(COLUMN_MIN_PRICE, model.getMinPrice());
        setString(COLUMN_SERIAL_IMG_URL, model.getSerialsImageUrl());
        setString(COLUMN_BRAND_NAME, model.getBrandName());
        // brand_pic is filled from the model's getBrandSrc value.
        setString(COLUMN_BRAND_PIC, model.getBrandSrc());
    }

    public HotTradeSeriesRecord(final Cursor c) {
        super(c, true, textFields, intFields, longFields, realFields);
    }


    @Override
    protected Uri getContentUri() {
        return getTableUri();
    }



    /**
     * Each synchronized override locks on the record instance before calling the base class, so
     * writes, reads and save of one record do not overlap.
     */
    @Override
    protected synchronized void setString(String column, String value) {
        super.setString(column, value);
    }

    @Override
    public synchronized String getString(String column) {
        return super.getString(column);
    }

    @Override
    protected synchronized void setLong(String column, long value) {
        super.setLong(column, value);
    }

    @Override
    public long getLong(String column) {
        return super.getLong(column);
    }

    @Override
    protected synchronized void setInt(String column, int value) {
        super.setInt(column, value);
    }


    @Override
    public synchronized int getInt(String column) {
        return super.getInt(column);
    }

    @Override
    public synchronized void setBool(String column, Boolean value) {
        super.setBool(column, value);
    }

    @Override
    public synchronized void save(ContentResolver resolver) {
        super.save(resolver);
    }

}
