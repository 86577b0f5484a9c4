/*
 * Keeps entries built from ChangeCarModel in the db_ucar_change_car_item table, each tagged with a
 * caller-supplied table_type, and reads them back from cursors. The model constructor copies
 * contact details, brand, series, prices, city and date fields into typed columns. Those columns
 * are registered in static sets that both constructors hand to BaseRecord. DB_BUILDER holds the
 * matching column list and a single migration step. The table URI is built once and shared by
 * getTableUri, getContentUri20 and getContentUri.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ralvadex.netlib.model.ChangeCarModel;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * 置换车 数据库table
 */
public class ChangeCarItem extends BaseRecord {

    /**
     * The constructor stores its tableType argument as given, so nothing here limits the column to
     * TABLE_TYPE_1 or TABLE_TYPE_2.
     */
    public static final String TABLE_TYPE = "table_type";
    public static final int TABLE_TYPE_1 = 1;
    public static final int TABLE_TYPE_2 = 2;
    public static final String TABLE_NAME = "db_ucar_change_car_item";
    public static final String TABLE_NAME_ALT = TABLE_NAME;

    public static final String CITY_ID = "city_id";
    public static final String CITY_NAME = "city_name";
    public static final String RECITY_ID = "recity_id";
    public static final String RECITY_NAME = "recity_name";
    public static final String RECAR_ID = "recar_id";
    public static final String CAR_NAME = "car_name";
    public static final String CAR_USER_NAME = "car_user_name";
    public static final String CAR_USER_SEX = "car_user_sex";
    public static final String CAR_USER_PHONE = "car_user_phone";
    public static final String RECAR_COLOR = "recar_color";
    public static final String RECAR_PRICE = "recar_price";
    public static final String CAR_PRICE = "car_price";
    public static final String RECAR_BUY_YEAR = "recar_buy_year";
    public static final String MILES = "miles";
    public static final String RECAR_BUY_MONTH = "recar_buy_month";
    public static final String CAR_INSURE_DUE_TIME = "car_insuredue_time";
    public static final String CAR_YEAR_DUE_TIME = "car_year_due_time";
    public static final String CAR_USE = "car_use";
    public static final String CAR_SCHEDULED_MAINTENANCE = "car_scheduled_maintenance";// 是否定期保养
    public static final String BRAND_ID = "brandId";
    public static final String BRAND_NAME = "brand_name";
    public static final String BRAND_PIC = "brand_pic";
    public static final String SERIALS_ID = "serials_id";
    public static final String SERIALS_NAME = "serials_name";

    /**
     * Column names are grouped by accessor type: nine int columns, including _id and TABLE_TYPE,
     * and seventeen string columns. Every name the model constructor writes is in the set for the
     * setter it uses. LONG_FIELDS and OTHER_FIELDS stay empty.
     */
    private static final Set<String> INT_FIELDS = new HashSet<String>();
    private static final Set<String> STRING_FIELDS = new HashSet<String>();
    private static final Set<String> LONG_FIELDS = new HashSet<String>();
    private static final Set<String> OTHER_FIELDS = new HashSet<String>();

    static {
        INT_FIELDS.add("_id");
        INT_FIELDS.add(CITY_ID);
        INT_FIELDS.add(RECAR_ID);
        INT_FIELDS.add(RECITY_ID);
        INT_FIELDS.add(TABLE_TYPE);
        INT_FIELDS.add(CAR_USE);
        INT_FIELDS.add(CAR_SCHEDULED_MAINTENANCE);
        INT_FIELDS.add(BRAND_ID);
        INT_FIELDS.add(SERIALS_ID);

        STRING_FIELDS.add(CAR_NAME);
        STRING_FIELDS.add(CAR_USER_NAME);
        STRING_FIELDS.add(CAR_USER_SEX);
        STRING_FIELDS.add(CAR_USER_PHONE);
        STRING_FIELDS.add(RECAR_COLOR);
        STRING_FIELDS.add(RECAR_PRICE);
        STRING_FIELDS.add(RECAR_BUY_YEAR);
        STRING_FIELDS.add(MILES);
        STRING_FIELDS.add(RECAR_BUY_MONTH);
        STRING_FIELDS.add(CITY_NAME);
        STRING_FIELDS.add(RECITY_NAME);
        STRING_FIELDS.add(CAR_PRICE);
        STRING_FIELDS.add(BRAND_NAME);
        STRING_FIELDS.add(SERIALS_NAME);
        STRING_FIELDS.add(BRAND_PIC);
        STRING_FIELDS.add(CAR_INSURE_DUE_TIME);
        STRING_FIELDS.add(CAR_YEAR_DUE_TIME);
    }

    /**
     * Null until the first getTableUri call, then reused.
     */
    private static Uri cachedUri = null;

    /**
     * The place-of-abode city goes to CITY_ID and CITY_NAME, the registration-place city goes to
     * RECITY_ID and RECITY_NAME, and the car type id goes to RECAR_ID. The car's year and month
     * are kept in separate text columns, and _id is left unset.
     */
    public ChangeCarItem(Context context, ChangeCarModel model, int tableType) {
        super(true, STRING_FIELDS, INT_FIELDS, LONG_FIELDS, OTHER_FIELDS);

        this.setInt(TABLE_TYPE, tableType);
        this.setInt(CITY_ID, model.getPlaceOfAbodeCityId());
        this.setInt(RECAR_ID, model.getCarTypeId());
        this.setInt(RECITY_ID, model.getCarRegPlaceCityId());
        this.setInt(CAR_SCHEDULED_MAINTENANCE, model.getCarScheduledMaintenance());
        this.setInt(CAR_USE, model.getCarUse());
        this.setInt(BRAND_ID, model.getBrandId());
        this.setInt(SERIALS_ID, model.getSerialsId());
        this.setString(CAR_PRICE, model.getCarPrice());
        this.setString(RECITY_NAME, model.getCarRegPlaceCityName());
        this.setString(CITY_NAME, model.getPlaceOfAbodeCityName());
        this.setString(CAR_NAME, model.getCarName());
        this.setString(CAR_USER_NAME, model.getUserName());
        this.setString(CAR_USER_SEX, model.getUserSex());
        this.setString(CAR_USER_PHONE, model.getContactPhone());
        this.setString(RECAR_COLOR, model.getCarColor());
        this.setString(RECAR_PRICE, model.getRecarPrice());
        this.setString(RECAR_BUY_YEAR, model.getOnTheCarYear());
        this.setString(MILES, model.getDriveMil());
        this.setString(RECAR_BUY_MONTH, model.getOnTheCarMonth());
        this.setString(CAR_INSURE_DUE_TIME, model.getCarInsureDue());
        this.setString(CAR_YEAR_DUE_TIME, model.getCarYearDueTime());
        this.setString(BRAND_NAME, model.getBrandName());
        this.setString(SERIALS_NAME, model.getSerialsName());
        this.setString(BRAND_PIC, model.getBrandPic());
    }

    /**
     * Builds a record from the cursor through BaseRecord, using the same field sets as the model
     * constructor.
     */
    public ChangeCarItem(Cursor cursor) {
        super(cursor, true, STRING_FIELDS, INT_FIELDS, LONG_FIELDS, OTHER_FIELDS);
    }

    /**
     * Appends TABLE_NAME_ALT as a path segment to the provider base URI on first use and returns
     * the stored result afterwards.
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
    public static Uri getContentUri20() {
        return getTableUri();
    }

    /**
     * These accessor overrides only forward to BaseRecord. The synchronized ones hold this
     * instance's lock, so field reads and writes from different threads on one record are
     * serialized.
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
            // Every name in the field sets has a column here: nine INTEGER columns, including _id,
            // and seventeen TEXT columns. A new field needs an entry in its set, a column here,
            // and an ALTER in updateTable for tables that already exist.
            builder.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            builder.append(CITY_ID).append(" INTEGER, ");
            builder.append(RECAR_ID).append(" INTEGER, ");
            builder.append(RECITY_ID).append(" INTEGER, ");
            builder.append(TABLE_TYPE).append(" INTEGER, ");
            builder.append(CAR_SCHEDULED_MAINTENANCE).append(" INTEGER, ");
            builder.append(CAR_USE).append(" INTEGER, ");
            builder.append(BRAND_ID).append(" INTEGER, ");
            builder.append(SERIALS_ID).append(" INTEGER, ");
            builder.append(CAR_PRICE).append(" TEXT, ");
            builder.append(RECITY_NAME).append(" TEXT, ");
            builder.append(CITY_NAME).append(" TEXT, ");
            builder.append(CAR_NAME).append(" TEXT, ");
            builder.append(CAR_USER_NAME).append(" TEXT, ");
            builder.append(CAR_USER_SEX).append(" TEXT, ");
            builder.append(CAR_USER_PHONE).append(" TEXT, ");
            builder.append(RECAR_COLOR).append(" TEXT, ");
            builder.append(RECAR_PRICE).append(" TEXT, ");
            builder.append(RECAR_BUY_YEAR).append(" TEXT, ");
            builder.append(MILES).append(" TEXT, ");
            builder.append(CAR_INSURE_DUE_TIME).append(" TEXT, ");
            builder.append(CAR_YEAR_DUE_TIME).append(" TEXT, ");
            builder.append(BRAND_NAME).append(" TEXT, ");
            builder.append(SERIALS_NAME).append(" TEXT, ");
            builder.append(BRAND_PIC).append(" TEXT, ");
            // The last column has no trailing comma, which closes the list. Add a separator here
            // before appending another column.
            builder.append(RECAR_BUY_MONTH).append(" TEXT ");

            TableHelper.createTable(db, TABLE_NAME, builder.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }

        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {

            boolean doUpdate = true;

            // Tables from before version 8 lack the five brand and series columns, so they are
            // added in place and existing rows are kept. For example, upgrading from 7 runs all
            // five ALTERs, while from 8 none run, because createTable already defines them. The
            // method returns true either way.
            if (oldVersion < 8) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + BRAND_ID + " INTEGER; ");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + SERIALS_ID + " INTEGER; ");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + BRAND_NAME + " text; ");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + SERIALS_NAME + " text; ");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + BRAND_PIC + " text; ");
            }

            return doUpdate;
        }

        @Override
        public String getTableName() {
            return TABLE_NAME;
        }
    };

}
