/*
 * Stores car parameter descriptions in their own table through BaseRecord: key, group name, title
 * and units, all as text. DB_BUILDER creates the table and, for older databases, rebuilds it. The
 * two constructors fill a record from a CarParamItem or read one back from a cursor. The accessor
 * overrides synchronize on the record, and save writes through the URI that getContentUri returns.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.lorvalix.taocheapp.common.model.CarParamItem;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.util.HashSet;
import java.util.Set;

public class CarParamTable extends BaseRecord {

    /**
     * Both names hold the same string; buildContentUri and the schema callbacks use TABLE_NAME.
     */
    public static final String TABLE_NAME = "db_ucar_car_params_key";
    public static final String TABLE_NAME_ALIAS = "db_ucar_car_params_key";
    public static final String CAR_PARAMETER_NAME = "CARPARAMETER_NAME";
    public static final String CAR_PARAMETER_KEY = "CARPARAMETER_KEY";
    public static final String CAR_PARAMETER_TITLE = "CARPARAMETER_TITLE";
    public static final String CAR_PARAMETER_UNITS = "CARPARAMETER_UNITS";

    /**
     * Only _ID is an integer column; SPECIAL_COLUMNS and EXTRA_COLUMNS are never filled and stay
     * empty.
     */
    private static final Set<String> INT_COLUMNS = new HashSet<String>();
    private static final Set<String> TEXT_COLUMNS = new HashSet<String>();
    private static final Set<String> SPECIAL_COLUMNS = new HashSet<String>();
    private static final Set<String> EXTRA_COLUMNS = new HashSet<String>();

    static {
        INT_COLUMNS.add(BaseColumns._ID);
        TEXT_COLUMNS.add(CAR_PARAMETER_NAME);
        TEXT_COLUMNS.add(CAR_PARAMETER_KEY);
        TEXT_COLUMNS.add(CAR_PARAMETER_TITLE);
        TEXT_COLUMNS.add(CAR_PARAMETER_UNITS);
    }

    private static Uri contentUri = null;

    public static final DBManager.DBBuilder DB_BUILDER = new DBManager.DBBuilder() {

        @Override
        public void createTable(SQLiteDatabase db) {
            StringBuilder builder = new StringBuilder();
            builder.append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            builder.append(CAR_PARAMETER_NAME).append(" TEXT, ");
            builder.append(CAR_PARAMETER_KEY).append(" TEXT, ");
            builder.append(CAR_PARAMETER_TITLE).append(" TEXT, ");
            // The last definition has no trailing comma, so a new column must keep the comma
            // placement valid.
            builder.append(CAR_PARAMETER_UNITS).append(" TEXT");
            TableHelper.createTable(db, TABLE_NAME, builder.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }

        @Override
        public String getTableName() {
            return TABLE_NAME;
        }

        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Databases older than version 23 lose every stored parameter row, because the table
            // is dropped and recreated with the current schema rather than altered. Later versions
            // are left untouched, so a future schema change needs its own threshold here.
            if (oldVersion < 23) {
                dropTable(db);
                createTable(db);
            }
            return true;
        }

    };

    public CarParamTable(Cursor cursor) {
        super(cursor, true, TEXT_COLUMNS, INT_COLUMNS, SPECIAL_COLUMNS, EXTRA_COLUMNS);
    }

    /**
     * CAR_PARAMETER_NAME receives the item's group name. This constructor calls the BaseRecord
     * form without the boolean argument, unlike the cursor constructor.
     */
    public CarParamTable(CarParamItem object) {
        super(TEXT_COLUMNS, INT_COLUMNS, SPECIAL_COLUMNS, EXTRA_COLUMNS);
        setString(CAR_PARAMETER_KEY, object.getKey());
        setString(CAR_PARAMETER_NAME, object.getGroupName());
        setString(CAR_PARAMETER_TITLE, object.getTitle());
        setString(CAR_PARAMETER_UNITS, object.getUnits());
    }

    /**
     * Built on the first call and then reused; the static field is shared by all instances.
     */
    public static Uri buildContentUri() {
        if (contentUri == null) {
            contentUri = Uri.withAppendedPath(KssProvider.getBaseUri(), TABLE_NAME);
        }
        return contentUri;
    }

    /**
     * setString and setInt are protected here, so code outside the package and its subclasses
     * cannot set strings or ints directly.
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

    /**
     * Shares the record's lock with the setters, so a save does not interleave with a field write
     * on the same record.
     */
    @Override
    public synchronized void save(ContentResolver contentResolver) {
        super.save(contentResolver);
    }

    @Override
    protected Uri getContentUri() {
        return buildContentUri();
    }

}
