/*
 * Stores hot search keywords as rows of a single text column in their own SQLite table, reached
 * through the app's content provider. A keyword given to the string constructor goes through the
 * synchronized setString into the base record, while the cursor constructor rebuilds a record from
 * stored data using the same field sets. BUILDER owns the table's lifecycle: it creates the table
 * with an AUTOINCREMENT _id plus the keyword column, drops it, and rebuilds it on upgrades from a
 * schema below 23.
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

public class HotSearchWordRecord extends BaseRecord {

    public static final String TABLE_NAME = "db_ucar_hot_search_word_key";
    public static final String TABLE_PATH = "db_ucar_hot_search_word_key";
    public static final String COLUMN_SEARCH_KEY_WORD = "search_key_word";

    /**
     * Only _id and the keyword column are registered, so the long and real sets stay empty but are
     * still passed to the base constructor.
     */
    private static final Set<String> intFields = new HashSet<String>();
    private static final Set<String> textFields = new HashSet<String>();
    private static final Set<String> longFields = new HashSet<String>();
    private static final Set<String> realFields = new HashSet<String>();
    static {
        intFields.add("_id");
        textFields.add(COLUMN_SEARCH_KEY_WORD);
    }

    /**
     * Cached after the first call: TABLE_PATH is appended to the provider base URI once, and the
     * same Uri is returned afterwards.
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
            // Yields "_id INTEGER PRIMARY KEY AUTOINCREMENT, search_key_word TEXT " as the column
            // list for TableHelper.
            sb.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            sb.append(COLUMN_SEARCH_KEY_WORD).append(" TEXT ");
            TableHelper.createTable(db, TABLE_PATH, sb.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_PATH);
        }

        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrading from version 22 or lower drops and recreates the table, discarding saved
            // keywords; from 23 onward the table is untouched, and the result is true in both
            // cases.
            if (oldVersion < 23) {
                dropTable(db);
                createTable(db);
            }
            return true;
        }

        @Override
        public String getTableName() {
            // The SQL above names TABLE_PATH while this returns TABLE_NAME, so the two constants
            // must keep the same value.
            return TABLE_NAME;
        }

    };

    /**
     * Only the keyword is set; _id is left for the AUTOINCREMENT column.
     */
    public HotSearchWordRecord(Context context, String name) {
        super(true, textFields, intFields, longFields, realFields);
        setString(COLUMN_SEARCH_KEY_WORD,name);
    }

    public HotSearchWordRecord(final Cursor c) {
        super(c, true, textFields, intFields, longFields, realFields);
    }


    @Override
    protected Uri getContentUri() {
        return getTableUri();
    }



    /**
     * Each synchronized override locks on the record instance and then delegates unchanged to the
     * base class.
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
