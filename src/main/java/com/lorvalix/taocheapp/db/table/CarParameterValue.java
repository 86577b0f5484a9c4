/*
 * Maps rows of the db_ucar_car_params_value table to records. Each row pairs a car id with a
 * parameter name, and a record is built either from a cursor or from those two values. DB_BUILDER
 * supplies the table's schema and its upgrade step. The static block fills the field-name sets
 * once, and both constructors hand them to BaseRecord. The table URI is built lazily from the
 * provider's base URI and then reused by getContentUri.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.util.HashSet;
import java.util.Set;

public class CarParameterValue extends BaseRecord {

    public static final String TABLE_NAME = "db_ucar_car_params_value";
    public static final String TABLE_NAME_ALT = TABLE_NAME;

    public static final String UCAR_ID = "CARPARAMETER_UCARID";
    public static final String NAME = "CARPARAMETER_NAME";

    /**
     * Column names are grouped by the accessor type used with them: _id and UCAR_ID are handled as
     * ints and NAME as a string. LONG_FIELDS and OTHER_FIELDS stay empty.
     */
    private static final Set<String> INT_FIELDS = new HashSet<String>();
    private static final Set<String> STRING_FIELDS = new HashSet<String>();
    private static final Set<String> LONG_FIELDS = new HashSet<String>();
    private static final Set<String> OTHER_FIELDS = new HashSet<String>();

    static {
        INT_FIELDS.add("_id");
        INT_FIELDS.add(UCAR_ID);
        STRING_FIELDS.add(NAME);
    }

    /**
     * Null until the first getTableUri call, then kept, so the provider base URI is read only
     * once.
     */
    private static Uri cachedUri = null;

    public CarParameterValue(Cursor cursor) {
        super(cursor, true, STRING_FIELDS, INT_FIELDS, LONG_FIELDS, OTHER_FIELDS);
    }

    /**
     * Leaves _id unset. UCAR_ID is always written here as an int, which satisfies the NOT NULL
     * constraint on its column.
     */
    public CarParameterValue(int ucarId, String name) {
        super(STRING_FIELDS, INT_FIELDS, LONG_FIELDS, OTHER_FIELDS);
        this.setInt(UCAR_ID, ucarId);
        this.setString(NAME, name);
    }

    public static Uri getTableUri() {
        if (cachedUri == null) {
            cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), TABLE_NAME_ALT);
        }
        return cachedUri;
    }

    /**
     * These accessor overrides only forward to BaseRecord. Those marked synchronized hold this
     * instance's lock, so field access from several threads is serialized per record.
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

    @Override
    protected Uri getContentUri() {
        return getTableUri();
    }

    public static final DBManager.DBBuilder DB_BUILDER = new DBManager.DBBuilder() {
        @Override
        public void createTable(SQLiteDatabase db) {

            StringBuilder builder = new StringBuilder();
            // Every entry but the last ends in ", " so the joined text forms a comma-separated
            // column list. A column appended after NAME needs a separator added to NAME's entry.
            builder.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            builder.append(UCAR_ID).append(" INTEGER NOT NULL, ");
            builder.append(NAME).append(" TEXT");

            TableHelper.createTable(db, TABLE_NAME, builder.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }

        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            boolean doUpdate = true;

            // Any upgrade from a version below 23 drops the table with its rows and rebuilds it.
            // For example, from 22 the table is recreated, while from 23 on nothing changes. The
            // method returns true in every case.
            if (oldVersion < 23) {
                dropTable(db);
                createTable(db);
            }

            return doUpdate;
        }

        @Override
        public String getTableName() {
            return TABLE_NAME;
        }
    };
}
