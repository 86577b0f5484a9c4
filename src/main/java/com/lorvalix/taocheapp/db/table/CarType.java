/*
 * Stores car-type records taken from CarTypeModel objects in the db_car_type table and reads them
 * back from cursors. DB_BUILDER creates the table and migrates it across schema versions. Both
 * constructors hand the same static field-name sets to BaseRecord, so a new column must be
 * registered in the set for its type and also appear in createTable. The table URI is built once
 * from the provider's base URI and shared by getTableUri, getContentUri19 and getContentUri.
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
 * 车型相关信息的数据库table
 */
public class CarType extends BaseRecord {

    public static final String TABLE_NAME = "db_car_type";
    public static final String TABLE_NAME_ALT = TABLE_NAME;

    public static final String SERIALS_ID = "car_serials_id";
    public static final String TYPE_ID = "car_type_id";
    public static final String TYPE_NAME = "car_type_name";
    public static final String YEAR_TYPE = "year_type";
    public static final String UPDATE_TIME = "update_time";
    public static final String FIRST_LETTER = "first_letter";
    public static final String REFER_PRICE = "car_refer_price";
    public static final String IS_STATE = "is_state";
    public static final String REQUEST_TIME = "request_time";
    public static final String SALE_STATE = "car_sale_state";
    public static final String REFER_TAXA_PRICE = "car_ReferTaxaPrice";
    public static final String REFERENCE_TAXA_PRICE = "ReferenceTaxaPrice";
    public static final String SALE_STATE_ON = "在销";
    public static final String SALE_STATE_OFF = "停销";
    public static final String DEALER_PRICE = "dealerprice";
    public static final String PRICE_REFERENCE = "price_reference";

    /**
     * Column names are grouped by the accessor used with them. Every name the model constructor
     * passes to setInt is in INT_FIELDS, the only setLong name (REQUEST_TIME) is in LONG_FIELDS,
     * and every setString name is in STRING_FIELDS. OTHER_FIELDS stays empty.
     */
    private static final Set<String> INT_FIELDS = new HashSet<String>();
    private static final Set<String> STRING_FIELDS = new HashSet<String>();
    private static final Set<String> LONG_FIELDS = new HashSet<String>();
    private static final Set<String> OTHER_FIELDS = new HashSet<String>();

    static {
        INT_FIELDS.add(TYPE_ID);
        INT_FIELDS.add("_id");
        INT_FIELDS.add(IS_STATE);
        INT_FIELDS.add(SERIALS_ID);

        LONG_FIELDS.add(REQUEST_TIME);

        STRING_FIELDS.add(TYPE_NAME);
        STRING_FIELDS.add(YEAR_TYPE);
        STRING_FIELDS.add(UPDATE_TIME);
        STRING_FIELDS.add(FIRST_LETTER);
        STRING_FIELDS.add(REFER_PRICE);
        STRING_FIELDS.add(SALE_STATE);
        STRING_FIELDS.add(DEALER_PRICE);
        STRING_FIELDS.add(PRICE_REFERENCE);
        STRING_FIELDS.add(REFER_TAXA_PRICE);
        STRING_FIELDS.add(REFERENCE_TAXA_PRICE);
    }
    /**
     * Null until the first getTableUri call, then reused for the life of the process.
     */
    private static Uri cachedUri = null;

    /**
     * Copies each model getter into its column through the typed setters. _id is not among the
     * fields set here.
     */
    public CarType(Context context, CarTypeModel carTypeModel) {
        super(true, STRING_FIELDS, INT_FIELDS, LONG_FIELDS, OTHER_FIELDS);

        this.setInt(TYPE_ID, carTypeModel.getCarTypeId());
        this.setInt(SERIALS_ID, carTypeModel.getCarSerialsId());
        this.setLong(REQUEST_TIME, carTypeModel.getRequestTime());
        this.setString(TYPE_NAME, carTypeModel.getCarTypeName());
        this.setString(YEAR_TYPE, carTypeModel.getYearType());
        this.setString(UPDATE_TIME, carTypeModel.getUpdateTime());
        this.setString(FIRST_LETTER, carTypeModel.getFirstLetter());
        this.setString(REFER_PRICE, carTypeModel.getCarReferPrice());
        this.setString(SALE_STATE, carTypeModel.getCarSalestate());
        this.setString(DEALER_PRICE, carTypeModel.getDealerPrice());
        this.setString(PRICE_REFERENCE, carTypeModel.getReferencePrice());
        this.setString(REFER_TAXA_PRICE, carTypeModel.getCarReferTaxaPrice());
        this.setString(REFERENCE_TAXA_PRICE, carTypeModel.getReferenceTaxaPrice());
        this.setInt(IS_STATE, carTypeModel.getIsState());
    }

    /**
     * Builds a record from the cursor through BaseRecord, using the same field sets as the model
     * constructor.
     */
    public CarType(Cursor cursor) {
        super(cursor, true, STRING_FIELDS, INT_FIELDS, LONG_FIELDS, OTHER_FIELDS);
    }

    /**
     * Appends TABLE_NAME_ALT as one path segment to the provider base URI, so the result ends in
     * /db_car_type.
     */
    public static Uri getTableUri() {
        if (cachedUri == null) {
            cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), TABLE_NAME_ALT);
        }
        return cachedUri;
    }

    /**
     * Returns the same cached URI as getTableUri.
     */
    public static Uri getContentUri19() {
        return getTableUri();
    }

    /**
     * These accessor overrides only forward to BaseRecord. Those marked synchronized take this
     * instance's lock, so concurrent setters and getters on one record do not interleave.
     */
    @Override
    protected synchronized void setString(String fieldName, String value) {
        super.setString(fieldName, value);
    }

    @Override
    public synchronized String getString(String fieldName) {
        return super.getString(fieldName);
    }

    @Override
    protected synchronized void setLong(String fieldName, long value) {
        super.setLong(fieldName, value);
    }

    @Override
    public long getLong(String fieldName) {
        return super.getLong(fieldName);
    }

    @Override
    protected synchronized void setInt(String fieldName, int value) {
        super.setInt(fieldName, value);
    }

    @Override
    public synchronized int getInt(String fieldName) {
        return super.getInt(fieldName);
    }

    @Override
    public synchronized void setBool(String fieldName, Boolean value) {
        super.setBool(fieldName, value);
    }

    @Override
    public synchronized void save(ContentResolver contentResolver) {
        super.save(contentResolver);
    }

    /**
     * Binds BaseRecord's instance operations to this table by returning the cached table URI.
     */
    @Override
    protected Uri getContentUri() {
        return getTableUri();
    }

    public static final DBManager.DBBuilder DB_BUILDER = new DBManager.DBBuilder() {

        @Override
        public void createTable(SQLiteDatabase db) {

            StringBuilder builder = new StringBuilder();
            builder.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            builder.append(TYPE_ID).append(" INTEGER, ");
            builder.append(SERIALS_ID).append(" INTEGER, ");
            // REQUEST_TIME is written with setLong. An SQLite INTEGER column stores values up to
            // 64 bits, so a long fits without loss.
            builder.append(REQUEST_TIME).append(" INTEGER, ");
            builder.append(TYPE_NAME).append(" TEXT, ");
            builder.append(YEAR_TYPE).append(" TEXT, ");
            builder.append(UPDATE_TIME).append(" TEXT, ");
            builder.append(REFER_PRICE).append(" TEXT, ");
            builder.append(SALE_STATE).append(" TEXT, ");
            builder.append(DEALER_PRICE).append(" TEXT, ");
            builder.append(PRICE_REFERENCE).append(" TEXT, ");
            builder.append(REFER_TAXA_PRICE).append(" TEXT, ");
            builder.append(REFERENCE_TAXA_PRICE).append(" TEXT, ");
            builder.append(IS_STATE).append(" INTEGER, ");
            // The last column carries no trailing comma, which closes the comma-separated list.
            // Add a separator here before appending another column.
            builder.append(FIRST_LETTER).append(" TEXT ");

            TableHelper.createTable(db, TABLE_NAME, builder.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }

        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            boolean doUpdate = true;

            // Steps are checked in order of the old version. From 5, REQUEST_TIME is added, and
            // then the next branch drops and rebuilds the whole table. From 10 only the rebuild
            // runs. From 19 only REFER_TAXA_PRICE and REFERENCE_TAXA_PRICE are added. From 21 or
            // later nothing runs.
            if (oldVersion < 7) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + REQUEST_TIME + " integer; ");
            }
            // A rebuild discards all stored rows. The else-if keeps the two ALTER statements off a
            // table that createTable has just built with both columns, since SQLite rejects adding
            // a column that already exists.
            if (oldVersion < 18) {
                dropTable(db);
                createTable(db);
            } else if (oldVersion < 21) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + REFER_TAXA_PRICE + " TEXT; ");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + REFERENCE_TAXA_PRICE + " TEXT; ");
            }

            return doUpdate;
        }

        @Override
        public String getTableName() {
            return TABLE_NAME;
        }
    };

}
