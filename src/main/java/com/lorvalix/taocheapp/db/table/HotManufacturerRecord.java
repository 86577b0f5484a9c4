/*
 * Maps one hot-manufacturer row between a network model, a SQLite table and a content URI. The
 * four static field sets tell the base record which columns are int, text, long or real. Both
 * constructors pass the same sets, and BUILDER's DDL gives each column the SQL type that matches
 * its set. BUILDER creates, drops and upgrades the table, while getTableUri and getContentUri
 * point the base record at that table under the provider's base URI. The accessor overrides add
 * locking on the record instance and otherwise defer to the base class.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ralvadex.netlib.model.HotManufacturerModel;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.util.HashSet;
import java.util.Set;

public class HotManufacturerRecord extends BaseRecord {

    public static final String TABLE_NAME = "db_ucar_hot_manufacturer";
    public static final String TABLE = "db_ucar_hot_manufacturer";
    public static final String COLUMN_MANUFACTURE_ID = "manufacture_id";
    public static final String COLUMN_POSTION = "postion";
    public static final String COLUMN_MANUFACTURE_NAME = "manufacture_name";
    public static final String COLUMN_MANUFACTURE_DESC = "manufacture_desc";
    public static final String COLUMN_LOGO = "logo";
    public static final String COLUMN_URL = "url";

    /**
     * Column-type registry handed to both constructors; a new column needs an entry here as well
     * as a definition in createTable, or the two sides disagree on its type.
     */
    private static final Set<String> intFields = new HashSet<String>();
    private static final Set<String> textFields = new HashSet<String>();
    private static final Set<String> longFields = new HashSet<String>();
    private static final Set<String> realFields = new HashSet<String>();
    static {
        // _id is registered as an int even though no constructor sets it; it is the AUTOINCREMENT
        // key that createTable declares.
        intFields.add("_id");
        intFields.add(COLUMN_POSTION);
        intFields.add(COLUMN_MANUFACTURE_ID);

        textFields.add(COLUMN_MANUFACTURE_NAME);
        textFields.add(COLUMN_MANUFACTURE_DESC);
        textFields.add(COLUMN_LOGO);
        textFields.add(COLUMN_URL);
    }

    /**
     * Builds the URI lazily by appending TABLE to the provider base URI and keeps it in the static
     * field, so later calls return that same Uri object.
     */
    public static Uri getTableUri() {
        if (cachedUri == null) {
            cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), TABLE);
        }
        return cachedUri;
    }
    private static Uri cachedUri = null;

    public static final DBManager.DBBuilder BUILDER = new DBManager.DBBuilder() {

        @Override
        public void createTable(SQLiteDatabase db) {
            StringBuilder sb = new StringBuilder();
            // Column definitions are joined with a comma after every column but the last and
            // handed to TableHelper with the table name; INTEGER columns match intFields and TEXT
            // columns match textFields.
            sb.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            sb.append(COLUMN_MANUFACTURE_ID).append(" INTEGER, ");
            sb.append(COLUMN_POSTION).append(" INTEGER, ");
            sb.append(COLUMN_MANUFACTURE_NAME).append(" TEXT, ");
            sb.append(COLUMN_MANUFACTURE_DESC).append(" TEXT, ");
            sb.append(COLUMN_LOGO).append(" TEXT, ");
            sb.append(COLUMN_URL).append(" TEXT ");
            TableHelper.createTable(db, TABLE, sb.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        }

        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade from any schema below 23 drops and recreates the table, so stored rows
            // are lost: 22 to 24 rebuilds it, while 23 to 24 leaves it alone. newVersion is not
            // consulted, and true is returned either way.
            if (oldVersion < 23) {
                dropTable(db);
                createTable(db);
            }
            return true;
        }

        @Override
        public String getTableName() {
            // The DDL uses TABLE while this reports TABLE_NAME; both hold the same string and have
            // to stay equal.
            return TABLE_NAME;
        }

    };

    /**
     * Fills every non-key column from the model through the synchronized setters and leaves _id
     * unset.
     */
    public HotManufacturerRecord(Context context, HotManufacturerModel model) {
        super(true, textFields, intFields, longFields, realFields);
        setInt(COLUMN_MANUFACTURE_ID, model.getManufactureID());
        setInt(COLUMN_POSTION, model.getPostion());
        setString(COLUMN_MANUFACTURE_NAME, model.getManufactureName());
        setString(COLUMN_MANUFACTURE_DESC, model.getManufactureDesc());
        setString(COLUMN_LOGO, model.getLogo());
        setString(COLUMN_URL, model.getUrl());
    }

    public HotManufacturerRecord(final Cursor c) {
        super(c, true, textFields, intFields, longFields, realFields);
    }


    @Override
    protected Uri getContentUri() {
        return getTableUri();
    }



    /**
     * The synchronized overrides below lock on this record, so these setters, getString, getInt
     * and save on one instance run one at a time.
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
