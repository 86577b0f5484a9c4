/*
 * Stores one car-exchange manufacturer entry from ChangeCarManufacturerModel as a row in
 * db_ucar_manufacturer, and reads it back from a cursor, through BaseRecord's saved and pending
 * values. The model constructor stages ids as ints and every descriptive and price field as text.
 * save then inserts or updates at the URI from buildContentUri. DB_BUILDER creates, drops and
 * rebuilds the table. Unlike the answer records, setString and setInt stay protected, so only this
 * class and same-package code can stage values.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ralvadex.netlib.model.ChangeCarManufacturerModel;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.util.HashSet;
import java.util.Set;

public class ManufacturerRecord extends BaseRecord {
    public static final String TABLE_NAME = "db_ucar_manufacturer";
    public static final String TABLE = TABLE_NAME;
    public static final String VENDOR_ID = "vendor_id";
    public static final String CAR_SERIALS_ID = "car_serials_id";
    public static final String NEW_CAR_TYPE_ID = "new_car_type_id";
    public static final String SERIALS_PIC_URL = "serialspicurl";
    public static final String CAR_SERIALS_NAME = "car_serials_name";
    public static final String NEW_CAR_NAME = "new_car_name";
    public static final String NEW_CAR_COLOR = "new_car_color";
    public static final String NEW_CAR_TYPE_NAME = "new_car_type_name";
    public static final String VENDOR_NAME = "vendor_name";
    public static final String SAME_BRAND_PRIVILEGE = "same_brand_privilege";
    public static final String DIFF_BRAND_PRIVILEGE = "diff_brand_privilege";
    public static final String MAX_PRICE = "max_price";
    public static final String MIN_PRICE = "min_price";
    /**
     * Only int and string columns exist. LONG_COLUMNS and BOOL_COLUMNS stay empty but non-null, so
     * any setLong or setBool call on this record throws IllegalArgumentException.
     */
    private static final Set<String> INT_COLUMNS = new HashSet<String>();
    private static final Set<String> STRING_COLUMNS = new HashSet<String>();
    private static final Set<String> LONG_COLUMNS = new HashSet<String>();
    private static final Set<String> BOOL_COLUMNS = new HashSet<String>();

    static {
        // _ID is read as an int so that a loaded row keeps its id and later saves update it.
        INT_COLUMNS.add(_ID);
        INT_COLUMNS.add(VENDOR_ID);
        INT_COLUMNS.add(CAR_SERIALS_ID);
        INT_COLUMNS.add(NEW_CAR_TYPE_ID);

        STRING_COLUMNS.add(CAR_SERIALS_NAME);
        STRING_COLUMNS.add(SERIALS_PIC_URL);
        STRING_COLUMNS.add(NEW_CAR_NAME);
        STRING_COLUMNS.add(NEW_CAR_COLOR);
        STRING_COLUMNS.add(NEW_CAR_TYPE_NAME);
        STRING_COLUMNS.add(VENDOR_NAME);
        STRING_COLUMNS.add(SAME_BRAND_PRIVILEGE);
        STRING_COLUMNS.add(DIFF_BRAND_PRIVILEGE);
        // Both prices are held as text, exactly as the exchange model returns them, so no numeric
        // ordering or arithmetic happens in the database.
        STRING_COLUMNS.add(MAX_PRICE);
        STRING_COLUMNS.add(MIN_PRICE);
    }

    private static Uri cachedUri = null;

    /**
     * No id is set, so the first save inserts. The context argument is not used.
     */
    public ManufacturerRecord(Context context, ChangeCarManufacturerModel changeCarModel) {
        super(true, STRING_COLUMNS, INT_COLUMNS, LONG_COLUMNS, BOOL_COLUMNS);
        setInt(VENDOR_ID, changeCarModel.getVendorId());
        setInt(CAR_SERIALS_ID, changeCarModel.getCarSerialId());
        setInt(NEW_CAR_TYPE_ID, changeCarModel.getNewCarTypeId());
        setString(SERIALS_PIC_URL, changeCarModel.getSerialsPicUrl());
        setString(CAR_SERIALS_NAME, changeCarModel.getCarSerialsName());
        setString(NEW_CAR_NAME, changeCarModel.getNewCarName());
        setString(NEW_CAR_COLOR, changeCarModel.getNewCarColor());
        setString(NEW_CAR_TYPE_NAME, changeCarModel.getNewCarTypeName());
        setString(VENDOR_NAME, changeCarModel.getVendorName());
        // The last four values come from the model's nested exchange model, fetched again for each
        // line.
        setString(SAME_BRAND_PRIVILEGE, changeCarModel.getmExchangeModel().getSameBrandPrivilege());
        setString(DIFF_BRAND_PRIVILEGE, changeCarModel.getmExchangeModel().getDiffBrandPrivilege());
        setString(MAX_PRICE, changeCarModel.getmExchangeModel().getMaxPrice());
        setString(MIN_PRICE, changeCarModel.getmExchangeModel().getMinPrice());
    }

    /**
     * The cursor must be on a row. Columns it lacks are skipped, because allowMissing is true.
     */
    public ManufacturerRecord(Cursor c) {
        super(c, true, STRING_COLUMNS, INT_COLUMNS, LONG_COLUMNS, BOOL_COLUMNS);
    }

    /**
     * The URI is built once from the provider's base URI and the table name, then reused by every
     * instance.
     */
    public static Uri buildContentUri() {
        if (cachedUri == null) {
            cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), TABLE_NAME);
        }
        return cachedUri;
    }

    /**
     * The column list here must name the same columns as the two sets above. A TEXT or INTEGER
     * column missing from the sets would never be loaded or written by this class.
     */
    public static final DBManager.DBBuilder DB_BUILDER = new DBManager.DBBuilder() {
        @Override
        public void createTable(SQLiteDatabase db) {
            StringBuilder sb = new StringBuilder();
            sb.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            sb.append(VENDOR_ID).append(" INTEGER, ");
            sb.append(CAR_SERIALS_ID).append(" INTEGER, ");
            sb.append(NEW_CAR_TYPE_ID).append(" INTEGER, ");
            sb.append(CAR_SERIALS_NAME).append(" TEXT, ");
            sb.append(SERIALS_PIC_URL).append(" TEXT, ");
            sb.append(NEW_CAR_NAME).append(" TEXT, ");
            sb.append(NEW_CAR_COLOR).append(" TEXT, ");
            sb.append(NEW_CAR_TYPE_NAME).append(" TEXT, ");
            sb.append(VENDOR_NAME).append(" TEXT, ");
            sb.append(SAME_BRAND_PRIVILEGE).append(" TEXT, ");
            sb.append(DIFF_BRAND_PRIVILEGE).append(" TEXT, ");
            sb.append(MAX_PRICE).append(" TEXT, ");
            // The last column has no trailing comma, so that the column list stays valid SQL.
            sb.append(MIN_PRICE).append(" TEXT ");
            TableHelper.createTable(db, TABLE_NAME, sb.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }

        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any database below version 23 drops and recreates this table, losing its rows. Later
            // versions keep it unchanged.
            if (oldVersion < 23) {
                dropTable(db);
                createTable(db);
            }

            return true;
        }

        @Override
        public String getTableName() {
            return TABLE_NAME;
        }

    };

    /**
     * The overrides lock on the record and then delegate to BaseRecord, which does the name checks
     * and change tracking.
     */
    @Override
    protected synchronized void setString(String name, String value) {
        super.setString(name, value);
    }


    @Override
    public synchronized String getString(String name) {
        return super.getString(name);
    }

    @Override
    protected synchronized void setLong(String name, long value) {
        super.setLong(name, value);
    }

    @Override
    public long getLong(String name) {
        return super.getLong(name);
    }

    @Override
    protected synchronized void setInt(String name, int value) {
        super.setInt(name, value);
    }


    @Override
    public synchronized int getInt(String name) {
        return super.getInt(name);
    }

    @Override
    public synchronized void setBool(String name, Boolean value) {
        super.setBool(name, value);
    }

    /**
     * Synchronized so that pending values cannot change while save writes them and moves them into
     * the saved values.
     */
    @Override
    public synchronized void save(ContentResolver cr) {
        super.save(cr);
    }

    @Override
    protected Uri getContentUri() {
        return ManufacturerRecord.buildContentUri();
    }
}
