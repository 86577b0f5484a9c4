/*
 * Maps one row of the city table, holding a city name, a pvc_id and a city_id, onto a BaseRecord.
 * DB_BUILDER supplies the SQL that creates, drops and upgrades the table. One constructor builds a
 * record from raw values; the other builds it from a Cursor positioned on an existing row.
 * getContentUri gives BaseRecord this table's provider URI, which is built once and cached. Most
 * accessor overrides wrap BaseRecord's accessors in the instance lock.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.util.HashSet;
import java.util.Set;

public class CityTable extends BaseRecord {
    public static final String TABLE_NAME = "db_ucar_city";
    public static final String TABLE = TABLE_NAME;
    public static final String CITY_NAME = "city_name";
    public static final String PVC_ID = "pvc_id";
    public static final String CITY_ID = "city_id";
    /**
     * Column names grouped by Java type. The static block below fills these sets, and both
     * constructors pass them to BaseRecord; the long and boolean sets stay empty for this table.
     */
    private static final Set<String> stringColumns = new HashSet();
    private static final Set<String> intColumns = new HashSet();
    private static final Set<String> longColumns = new HashSet();
    private static final Set<String> booleanColumns = new HashSet();
    private static Uri cachedUri = null;
    public static final DBManager.DBBuilder DB_BUILDER = new DBManager.DBBuilder() {
		@Override
        public void createTable(SQLiteDatabase sqliteDatabase) {
			// Builds the column list that TableHelper.createTable receives. Every column except
			// _ID is NOT NULL, so SQLite rejects a city row that lacks any of the three values.
			// The last entry has no trailing comma, so a column appended after it needs one.
			StringBuilder b = new StringBuilder();
			b.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
			b.append(CITY_NAME + " TEXT NOT NULL, ");
			b.append(PVC_ID + " INTEGER NOT NULL, ");
			b.append(CITY_ID + " INTEGER NOT NULL");
			TableHelper.createTable(sqliteDatabase, CityTable.TABLE, b.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase sqliteDatabase) {
            sqliteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE);
        }

        @Override
        public boolean updateTable(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {
            boolean processed = true;
            // Databases older than version 23 lose every stored city, because the table is dropped
            // and rebuilt empty. For example, an upgrade from 22 to 25 recreates it, while one
            // from 23 to 25 leaves it untouched; both return true.
            if (oldVersion < 23) {
                dropTable(sqliteDatabase);
                processed = true;
                createTable(sqliteDatabase);
            }
            return processed;
        }

        @Override
        public String getTableName() {
            return CityTable.TABLE;
        }
    };

    static {
        intColumns.add(_ID);
        intColumns.add(CITY_ID);
        intColumns.add(PVC_ID);
        stringColumns.add(CITY_NAME);
    }

    /**
     * Builds a new record from plain values; context is not read here.
     */
    public CityTable(Context context, int cityId, String name, int pvcId) {
        super(true, stringColumns, intColumns, null, null);
        setString(CityTable.CITY_NAME, name);
        setInt(CityTable.CITY_ID, cityId);
        setInt(CityTable.PVC_ID, pvcId);
    }

    /**
     * Rebuilds a record from the cursor's current row, passing all four column sets.
     */
    public CityTable(Cursor cursor) {
        super(cursor, true, stringColumns, intColumns, longColumns, booleanColumns);
    }

    /**
     * Builds the URI on the first call from KssProvider's base URI plus the table name, then
     * reuses it, so the base URI must be available by then.
     */
    public static Uri getTableUri() {
        if (CityTable.cachedUri == null) {
            CityTable.cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), CityTable.TABLE_NAME);
        }
        return CityTable.cachedUri;
    }

    @Override
    protected Uri getContentUri() {
        return CityTable.getTableUri();
    }

    /**
     * This override and the ones after it delegate to BaseRecord while holding this record's lock,
     * so setters, getters and save on one instance do not interleave; getLong runs without the
     * lock.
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
