/*
 * Stores car types in db_yichecar_type, where each row carries a car_serials_id column next to its
 * own car_type_id. It consists of column constants, a DBManager.DBBuilder that creates, drops and
 * upgrades the table, and a BaseRecord subclass built from a Cursor row or from a CarTypeModel.
 * The static block puts the four integer columns in KEY_COLUMNS, REQUEST_TIME in TIME_COLUMNS and
 * six text columns in VALUE_COLUMNS, and EXTRA_COLUMNS stays empty. getTableUri caches the
 * provider URI that getContentUri returns, and the accessor and save overrides delegate to
 * BaseRecord, most of them under the record's lock.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ralvadex.netlib.model.CarTypeModel;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * Table definition: db_yichecar_type
 * 车型表
 */
public class CarTypeRecord extends BaseRecord {

    /**
     * This is the same string as TABLE, and only TABLE is used by the builder and the URI.
     */
    public final static String TABLE_NAME = "db_yichecar_type";
    // fields:
    public static final String TABLE = "db_yichecar_type";//车型表（yi车）
    public static final String CAR_SERIALS_ID = "car_serials_id";  //int
    public static final String CAR_TYPE_ID = "car_type_id";//车型id
    public static final String CAR_TYPE_NAME = "car_type_name"; //string
    public static final String YEAR_TYPE = "year_type";  //string
    public static final String UPDATE_TIME = "update_time"; //string
    public static final String FIRST_LETTER = "first_letter";
    public static final String CAR_REFER_PRICE = "car_refer_price";
    /**
     * IS_STATE is an INTEGER column kept in KEY_COLUMNS and written with setInt. It is a separate
     * column from the text column CAR_SALE_STATE.
     */
    public static final String IS_STATE = "is_state";  //int
    public static final String REQUEST_TIME = "request_time";
    public static final String CAR_SALE_STATE = "car_sale_state";
    /**
     * These two constants hold the Chinese words for "on sale" and "discontinued".
     */
    public static final String STATE_ON_SALE = "在销";
    public static final String STATE_DISCONTINUED = "停销";
    //put the fields in four sets:
    private static final Set<String> KEY_COLUMNS = new HashSet<String>();
    private static final Set<String> VALUE_COLUMNS = new HashSet<String>();
    private static final Set<String> TIME_COLUMNS = new HashSet<String>();
    private static final Set<String> EXTRA_COLUMNS = new HashSet<String>();

    // create a builder instance for DBManager
    public final static DBManager.DBBuilder DB_BUILDER = new DBManager.DBBuilder() {
        @Override
        public void createTable(SQLiteDatabase db) {
            StringBuilder builder = new StringBuilder();
            // CAR_TYPE_ID, CAR_SERIALS_ID, REQUEST_TIME and IS_STATE are INTEGER, and the other
            // six columns are TEXT. IS_STATE sits between text columns, and FIRST_LETTER closes
            // the list without a comma.
            builder.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            builder.append(CAR_TYPE_ID).append(" INTEGER, ");
            builder.append(CAR_SERIALS_ID).append(" INTEGER, ");
            builder.append(REQUEST_TIME).append(" INTEGER, ");
            builder.append(CAR_TYPE_NAME).append(" TEXT, ");
            builder.append(YEAR_TYPE).append(" TEXT, ");
            builder.append(UPDATE_TIME).append(" TEXT, ");
            builder.append(CAR_REFER_PRICE).append(" TEXT, ");
            builder.append(CAR_SALE_STATE).append(" TEXT, ");
            builder.append(IS_STATE).append(" INTEGER, ");
            builder.append(FIRST_LETTER).append(" TEXT ");
            TableHelper.createTable(db, TABLE, builder.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        }

        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Below version 23 the table is dropped and recreated, so cached car types are lost.
            // For example, 21→26 rebuilds it, while 23→26 leaves it unchanged. newVersion is
            // ignored, and the method returns true.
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
        // KEY_COLUMNS holds the four integer columns, CAR_TYPE_ID, _ID, IS_STATE and
        // CAR_SERIALS_ID. REQUEST_TIME is the only time column, and the six TEXT columns are
        // values.
        KEY_COLUMNS.add(CAR_TYPE_ID);
        KEY_COLUMNS.add(_ID);
        KEY_COLUMNS.add(IS_STATE);
        KEY_COLUMNS.add(CAR_SERIALS_ID);
        TIME_COLUMNS.add(REQUEST_TIME);
        VALUE_COLUMNS.add(CAR_TYPE_NAME);
        VALUE_COLUMNS.add(YEAR_TYPE);
        VALUE_COLUMNS.add(UPDATE_TIME);
        VALUE_COLUMNS.add(FIRST_LETTER);
        VALUE_COLUMNS.add(CAR_REFER_PRICE);
        VALUE_COLUMNS.add(CAR_SALE_STATE);
    }

    /**
     * Gives BaseRecord the cached table URI.
     */
    @Override
    protected Uri getContentUri() {
        return getTableUri();
    }

    public static Uri getTableUri() {
        // The URI is built from KssProvider's base URI on the first call and reused afterwards.
        // The null check takes no lock.
        if (cachedUri == null) {
            cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), TABLE);
        }
        return cachedUri;
    }

    /**
     * Construct a CarTypeRecord object from current cursor
     *
     * @param cursor
     */
    public CarTypeRecord(Cursor cursor) {
        // Passes the sets in the order values, keys, time, extra to the cursor-reading base
        // constructor.
        super(cursor, true, VALUE_COLUMNS, KEY_COLUMNS, TIME_COLUMNS, EXTRA_COLUMNS);
    }

    /**
     * Copies one CarTypeModel into the record, filling every column except _ID. It uses setInt for
     * the two IDs and IS_STATE, setLong for REQUEST_TIME and setString for the six text fields,
     * CAR_REFER_PRICE included.
     */
    public CarTypeRecord(Context context, CarTypeModel carTypeModel) {
        super(true, VALUE_COLUMNS, KEY_COLUMNS, TIME_COLUMNS, EXTRA_COLUMNS);
        setInt(CAR_TYPE_ID, carTypeModel.getCarTypeId());
        setInt(CAR_SERIALS_ID, carTypeModel.getCarSerialsId());
        setLong(REQUEST_TIME, carTypeModel.getRequestTime());
        setString(CAR_TYPE_NAME, carTypeModel.getCarTypeName());
        setString(YEAR_TYPE, carTypeModel.getYearType());
        setString(UPDATE_TIME, carTypeModel.getUpdateTime());
        setString(FIRST_LETTER, carTypeModel.getFirstLetter());
        setString(CAR_REFER_PRICE, carTypeModel.getCarReferPrice());
        setString(CAR_SALE_STATE, carTypeModel.getCarSalestate());
        setInt(IS_STATE, carTypeModel.getIsState());
    }


    /**
     * Each override simply forwards to BaseRecord. The synchronized ones make concurrent calls on
     * the same record run one after another.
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
     * save holds the record's monitor, so it does not run alongside a synchronized setter on this
     * record.
     */
    @Override
    public synchronized void save(ContentResolver resolver) {
        super.save(resolver);
    }
}
