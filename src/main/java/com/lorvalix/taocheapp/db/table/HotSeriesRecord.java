/*
 * Caches hot car-series entries, each with its master brand, click count and a write time, in a
 * SQLite table served by the app's content provider. The model constructor copies the network
 * fields and stamps request_time with the device clock, and the cursor constructor restores a
 * record from stored data. The static field sets and the DDL in BUILDER must agree column by
 * column: ints and the long timestamp are INTEGER, names and the master source are TEXT. BUILDER
 * also drops and recreates the table on upgrades from schemas below 23. Accessor overrides lock on
 * the record before delegating.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ralvadex.netlib.model.HotCarSerialsModel;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.util.HashSet;
import java.util.Set;

public class HotSeriesRecord extends BaseRecord {

    public static final String TABLE_NAME = "db_ucar_hot_series";
    public static final String TABLE_PATH = "db_ucar_hot_series";
    public static final String COLUMN_CAR_SERIALS_ID = "car_serials_id";
    public static final String COLUMN_CAR_SERIALS_NAME = "car_serials_name";
    public static final String COLUMN_CLICK_COUNT = "click_count";
    public static final String COLUMN_MASTER_ID = "masterid";
    public static final String COLUMN_MASTER_SRC = "mastersrc";
    public static final String COLUMN_MASTER_NAME = "mastername";
    public static final String COLUMN_REQUEST_TIME = "request_time";
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SECOND = 2;

    /**
     * request_time goes in longFields, not intFields, because millisecond clock values such as
     * 1,700,000,000,000 exceed the int limit of 2,147,483,647.
     */
    private static final Set<String> intFields = new HashSet<String>();
    private static final Set<String> textFields = new HashSet<String>();
    private static final Set<String> longFields = new HashSet<String>();
    private static final Set<String> realFields = new HashSet<String>();
    static {
        intFields.add("_id");
        intFields.add(COLUMN_CAR_SERIALS_ID);
        intFields.add(COLUMN_CLICK_COUNT);
        intFields.add(COLUMN_MASTER_ID);
        longFields.add(COLUMN_REQUEST_TIME);
        textFields.add(COLUMN_CAR_SERIALS_NAME);
        textFields.add(COLUMN_MASTER_NAME);
        textFields.add(COLUMN_MASTER_SRC);
    }

    /**
     * Appends TABLE_PATH to the provider base URI on the first call and reuses the cached Uri
     * afterwards.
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
            sb.append(COLUMN_CLICK_COUNT).append(" INTEGER, ");
            sb.append(COLUMN_MASTER_ID).append(" INTEGER, ");
            // A SQLite INTEGER column holds up to 8 bytes, so it stores the long request_time
            // without truncation.
            sb.append(COLUMN_REQUEST_TIME).append(" INTEGER, ");
            sb.append(COLUMN_MASTER_SRC).append(" TEXT, ");
            sb.append(COLUMN_MASTER_NAME).append(" TEXT, ");
            // Last definition carries no trailing comma, so the column list stays valid SQL when
            // TableHelper wraps it.
            sb.append(COLUMN_CAR_SERIALS_NAME).append(" TEXT ");
            TableHelper.createTable(db, TABLE_PATH, sb.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_PATH);
        }

        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Versions below 23 lose all cached series rows here because the table is dropped and
            // rebuilt; e.g. oldVersion 20 triggers it, while 23 does not. newVersion is ignored
            // and true is returned.
            if (oldVersion < 23) {
                dropTable(db);
                createTable(db);
            }
            return true;
        }

        @Override
        public String getTableName() {
            // Must stay equal to TABLE_PATH, which the SQL statements use.
            return TABLE_NAME;
        }

    };

    /**
     * request_time is taken from System.currentTimeMillis at construction, not from the model, so
     * it records when this record was built on the device.
     */
    public HotSeriesRecord(Context context, HotCarSerialsModel model) {
        super(true, textFields, intFields, longFields, realFields);
        setInt(COLUMN_MASTER_ID, model.getMasterId());
        setInt(COLUMN_CAR_SERIALS_ID, model.getCarSerialsId());
        setInt(COLUMN_CLICK_COUNT, model.getClickCount());
        setLong(COLUMN_REQUEST_TIME, System.currentTimeMillis());
        setString(COLUMN_CAR_SERIALS_NAME, model.getCarSerialsName());
        setString(COLUMN_MASTER_NAME, model.getMasterName());
        setString(COLUMN_MASTER_SRC, model.getMasterSrc());
    }

    public HotSeriesRecord(final Cursor c) {
        super(c, true, textFields, intFields, longFields, realFields);
    }


    @Override
    protected Uri getContentUri() {
        return getTableUri();
    }



    /**
     * Locking on the instance keeps this setter from interleaving with the other synchronized
     * accessors or with save on the same record.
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
