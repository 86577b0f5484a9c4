/*
 * Stores a car dealer's profile as one BaseRecord row: names, address, contact, map coordinates,
 * counts, a favourite flag and an action type. A record is filled either from a VendorDetailModel
 * or from a Cursor on an existing row. DB_BUILDER holds the table's schema and its one upgrade
 * step. getTableUri builds and caches the provider URI, and getContentUri and getContentUri23 both
 * return it. The accessor overrides, except getLong, run BaseRecord's accessors under the instance
 * lock.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ralvadex.netlib.model.VendorDetailModel;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;
import com.lorvalix.taocheapp.util.CommonUtils;

import java.util.HashSet;
import java.util.Set;

public class DealerTable extends BaseRecord {
    public static final String TABLE_NAME = "db_ucar_dealer";
    public static final String TABLE = TABLE_NAME;
    public static final String MAIN_BRAND_NAME = "main_brand_name";
    public static final String TYPE = "type";
    public static final String FULL_NAME = "full_name";
    public static final String ADDRESS = "address";
    public static final String CODE = "code";
    public static final String SHORT_NAME = "short_name";
    public static final String LINK_MAN = "link_man";
    public static final String LINK_TELL = "link_tell";
    public static final String GOOGLE_MAP_LAT = "google_map_lat";
    public static final String GOOGLE_MAP_LNG = "google_map_lng";
    public static final String TVA_ID = "tva_id";
    public static final String PUBLISH_TOTAL_COUNT = "publish_total_count";
    public static final String SOLD_COUNT = "sold_count";
    public static final String ACTION_TYPE = "action_type";
    public static final String IS_FAVOURITE = "is_favourite";
    public static final int ACTION_TYPE_1 = 1;
    public static final int ACTION_TYPE_2 = 2;
    /**
     * Column names grouped by Java type, filled in the static block and passed to BaseRecord by
     * both constructors.
     */
    private static final Set<String> booleanColumns = new HashSet();
    private static final Set<String> intColumns = new HashSet();
    private static final Set<String> stringColumns = new HashSet();
    private static final Set<String> longColumns = new HashSet();
    private static Uri cachedUri = null;
    public static final DBManager.DBBuilder DB_BUILDER = new DBManager.DBBuilder() {
        @Override
        public String getTableName() {
            return DealerTable.TABLE;
        }

        @Override
        public void createTable(SQLiteDatabase sqliteDatabase) {
            // Unlike the city table, every column here except _ID may be null. SQLite gives the
            // BOOL column NUMERIC affinity, so IS_FAVOURITE is stored as a number. The final
            // column carries no trailing comma, so a column appended after it needs one.
            StringBuilder b = new StringBuilder();
            b.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            b.append(TVA_ID + " INTEGER , ");
            b.append(PUBLISH_TOTAL_COUNT + " INTEGER , ");
            b.append(SOLD_COUNT + " INTEGER , ");
            b.append(ACTION_TYPE + " INTEGER , ");
            b.append(IS_FAVOURITE + " BOOL , ");
            b.append(MAIN_BRAND_NAME + " TEXT , ");
            b.append(TYPE + " TEXT , ");
            b.append(FULL_NAME + " TEXT , ");
            b.append(ADDRESS + " TEXT , ");
            b.append(CODE + " TEXT , ");
            b.append(SHORT_NAME + " TEXT , ");
            b.append(LINK_MAN + " TEXT , ");
            b.append(LINK_TELL + " TEXT , ");
            b.append(GOOGLE_MAP_LAT + " TEXT , ");
            b.append(GOOGLE_MAP_LNG + " TEXT ");
            TableHelper.createTable(sqliteDatabase, TABLE, b.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase sqliteDatabase) {
            sqliteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE);
        }

        @Override
        public boolean updateTable(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {
            // Databases older than version 8 get the ACTION_TYPE column appended with ALTER TABLE,
            // and existing rows read null in it. At version 8 or later nothing runs; every path
            // returns true.
            if (oldVersion < 8) {
                sqliteDatabase.execSQL("ALTER TABLE " + TABLE + " ADD " + ACTION_TYPE + " INTEGER; ");
            }
            return true;
        }
    };

    static {
        // Each createTable column lands in exactly one set: one boolean, five ints including _ID,
        // and ten strings. longColumns stays empty, and the map coordinates are kept as strings to
        // match their TEXT columns.
        booleanColumns.add(IS_FAVOURITE);

        intColumns.add(TVA_ID);
        intColumns.add(PUBLISH_TOTAL_COUNT);
        intColumns.add(SOLD_COUNT);
        intColumns.add(ACTION_TYPE);
        intColumns.add(_ID);

        stringColumns.add(MAIN_BRAND_NAME);
        stringColumns.add(TYPE);
        stringColumns.add(FULL_NAME);
        stringColumns.add(ADDRESS);
        stringColumns.add(CODE);
        stringColumns.add(SHORT_NAME);
        stringColumns.add(LINK_MAN);
        stringColumns.add(LINK_TELL);
        stringColumns.add(GOOGLE_MAP_LAT);
        stringColumns.add(GOOGLE_MAP_LNG);
    }

    /**
     * Copies a VendorDetailModel into the record; context is not read here.
     */
    public DealerTable(Context context, VendorDetailModel carInfo, int actionType) {
        super(true, stringColumns, intColumns, longColumns, booleanColumns);
        setBool(IS_FAVOURITE, carInfo.isFavourite());
        setString(MAIN_BRAND_NAME,carInfo.getMastBrand());
        setString(TYPE, carInfo.getVendorType());
        // Full name, address, code, short name, contact person and phone pass through
        // CommonUtils.decodeBase64 before being stored. Brand name, type and coordinates are
        // stored exactly as the model returns them.
        setString(FULL_NAME, CommonUtils.decodeBase64(carInfo.getVendorFullName()));
        setString(ADDRESS, CommonUtils.decodeBase64(carInfo.getAddress()));
        setString(CODE, CommonUtils.decodeBase64(carInfo.getVendorCode()));
        setString(SHORT_NAME, CommonUtils.decodeBase64(carInfo.getVendorShortName()));
        setString(LINK_MAN, CommonUtils.decodeBase64(carInfo.getLinkMan()));
        setString(LINK_TELL, CommonUtils.decodeBase64(carInfo.getLinkTell()));
        setString(GOOGLE_MAP_LAT, carInfo.getGoogleMapLat());
        setString(GOOGLE_MAP_LNG, carInfo.getGoogleMapLng());
        // The three counts arrive as strings and go through Integer.parseInt. A null, empty or
        // non-numeric value such as "12a" throws NumberFormatException and no record is returned,
        // while "37" is stored as 37.
        setInt(TVA_ID, Integer.parseInt(carInfo.getTvaID()));
        setInt(PUBLISH_TOTAL_COUNT, Integer.parseInt(carInfo.getPublishCount()));
        setInt(SOLD_COUNT, Integer.parseInt(carInfo.getSoldCount()));
        // actionType is stored as given, with no check against ACTION_TYPE_1 or ACTION_TYPE_2.
        setInt(ACTION_TYPE, actionType);
    }

    public DealerTable(Cursor cursor) {
        super(cursor, true, stringColumns, intColumns, longColumns, booleanColumns);
    }

    /**
     * Builds the URI on the first call from KssProvider's base URI plus the table name, and
     * returns the same cached instance afterwards.
     */
    public static Uri getTableUri() {
        if (DealerTable.cachedUri == null) {
            DealerTable.cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), DealerTable.TABLE_NAME);
        }
        return DealerTable.cachedUri;
    }

    /**
     * Returns the same cached URI as getTableUri.
     */
    public static Uri getContentUri23() {
        return getTableUri();
    }

    @Override
    protected Uri getContentUri() {
        return DealerTable.getTableUri();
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
