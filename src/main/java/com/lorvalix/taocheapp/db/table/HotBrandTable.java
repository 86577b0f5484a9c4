/*
 * Stores hot car brands as rows of brand id, name, picture URL, click count and the time the
 * record was built. A record is either built from a HotBrandModel and stamped with the current
 * time, or rebuilt from a Cursor row. getContentUri gives BaseRecord the provider URI that
 * getTableUri builds once and caches. DB_BUILDER creates the table and, for old databases, drops
 * and recreates it. Most accessor overrides add the instance lock around BaseRecord's accessors.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ralvadex.netlib.model.HotBrandModel;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.util.HashSet;
import java.util.Set;

public class HotBrandTable extends BaseRecord {
    public static final String TABLE_NAME = "db_ucar_hot_brand";
    public static final String TABLE = TABLE_NAME;
    public static final String CAR_BRAND_ID = "car_brand_id";
    public static final String CAR_BRAND_NAME = "car_brand_name";
    public static final String CLICK_COUNT = "click_count";
    public static final String REQUEST_TIME = "request_time";
    public static final String PIC_URL = "pic_url";
    public static final int STATUS_0 = 0;
    public static final int STATUS_2 = 2;
    /**
     * Column names grouped by Java type, filled in the static block and passed to BaseRecord by
     * both constructors.
     */
    private static final Set<String> intColumns = new HashSet();
    private static final Set<String> stringColumns = new HashSet();
    private static final Set<String> longColumns = new HashSet();
    private static final Set<String> booleanColumns = new HashSet();
    private static Uri cachedUri = null;
    public static final DBManager.DBBuilder DB_BUILDER = new DBManager.DBBuilder() {
        @Override
        public String getTableName() {
            return HotBrandTable.TABLE;
        }

        @Override
        public void createTable(SQLiteDatabase sqliteDatabase) {
            StringBuilder b = new StringBuilder();
            // No column is NOT NULL, so any field may be missing in a row. REQUEST_TIME is
            // declared INTEGER but held in longColumns. SQLite integers take up to 8 bytes, so a
            // millisecond timestamp fits even though it exceeds the int limit of about 2.1
            // billion.
            b.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            b.append(CAR_BRAND_ID + " INTEGER, ");
            b.append(REQUEST_TIME + " INTEGER, ");
            b.append(CAR_BRAND_NAME + " TEXT, ");
            b.append(PIC_URL + " TEXT, ");
            b.append(CLICK_COUNT + " INTEGER ");
            TableHelper.createTable(sqliteDatabase, HotBrandTable.TABLE, b.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase sqliteDatabase) {
            sqliteDatabase.execSQL("DROP TABLE IF EXISTS " + HotBrandTable.TABLE);
        }

        @Override
        public boolean updateTable(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {
            boolean processed = true;
            // Versions below 23 drop the table, losing stored brands, and recreate it empty. For
            // example, 22 to 25 rebuilds it, while 23 to 25 does nothing; both paths return true.
            if (oldVersion < 23) {
                dropTable(sqliteDatabase);
                processed = true;
                createTable(sqliteDatabase);
            }
            return processed;
        }
    };

    static {
        // REQUEST_TIME is the only long column, and booleanColumns stays empty.
        intColumns.add(CAR_BRAND_ID);
        intColumns.add(_ID);
        intColumns.add(CLICK_COUNT);
        longColumns.add(REQUEST_TIME);
        stringColumns.add(CAR_BRAND_NAME);
        stringColumns.add(PIC_URL);
    }

    /**
     * Copies the model's brand id, click count, name and picture URL into the record; context is
     * not read.
     */
    public HotBrandTable(Context context, HotBrandModel hotBrandModel) {
        super(true, stringColumns, intColumns, longColumns, booleanColumns);
        setInt(CAR_BRAND_ID, hotBrandModel.getBrandId());
        setInt(CLICK_COUNT, hotBrandModel.getClickCount());
        setString(CAR_BRAND_NAME, hotBrandModel.getBrandName());
        // REQUEST_TIME comes from the device clock at construction, not from the model, so it
        // records when this record was made.
        setLong(REQUEST_TIME, System.currentTimeMillis());
        setString(PIC_URL, hotBrandModel.getPicUrl());
    }

    public HotBrandTable(Cursor cursor) {
        super(cursor, true, stringColumns, intColumns, longColumns, booleanColumns);
    }

    /**
     * Builds the URI on the first call from KssProvider's base URI plus the table name, then
     * returns the cached value.
     */
    public static Uri getTableUri() {
        if (HotBrandTable.cachedUri == null) {
            HotBrandTable.cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), HotBrandTable.TABLE_NAME);
        }
        return HotBrandTable.cachedUri;
    }

    /**
     * Returns the same cached URI as getTableUri.
     */
    public static Uri getContentUri25() {
        return getTableUri();
    }

    @Override
    protected Uri getContentUri() {
        return HotBrandTable.getTableUri();
    }

    /**
     * This override and the ones after it delegate to BaseRecord under this record's lock, so
     * calls on one instance do not interleave; getLong runs without the lock.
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
    public synchronized void setBool(String key, Boolean booleanContent) {
        super.setBool(key, booleanContent);
    }

    @Override
    public synchronized void save(ContentResolver contentResolver) {
        super.save(contentResolver);
    }
}
