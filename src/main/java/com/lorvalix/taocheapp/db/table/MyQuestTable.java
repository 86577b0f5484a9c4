/*
 * Stores question records in a SQLite table and wraps each row as a record object. The
 * tableBuilder writes the schema one column at a time. On an upgrade from any version below 23, it
 * drops the table and builds it again, which discards stored rows. Static sets sort the column
 * names into integer and text groups, and the constructor hands them to BaseRecord when it wraps a
 * Cursor row. Saves go to a content URI that is built once from KssProvider's base URI plus the
 * table name.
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

public class MyQuestTable extends BaseRecord {

    public static final String TABLE_NAME   = "db_myquest";
    public static final String TABLE_NAME_ALT   = "db_myquest";
   
    public static final String TITLE        = "title";
    public static final String CREATE_TIME  = "createtime";
    public static final String BODY         = "body";
    public static final String CITY_NAME    = "cityname";
    public static final String LAST_REPLY_TIME = "lastreplytime";
    public static final String BRAND_NAME = "brandname";//品牌名称
    public static final String CATEGORIES = "categories";
    public static final String PVC_NAME = "pvcname";
    public static final String DEALER_REPLY_COUNT = "dealerreplycount";
    public static final String IS_SOLVE = "issolve";
    public static final String EV_ID = "evid";
    public static final String REPLY_COUNT = "replycount";
    public static final String VIEW_COUNT = "viewcount";
    public static final String USER_REPLY_COUNT = "userreplycount";
    public static final String QO_ID = "qoid";
    public static final String ANSWER_COUNT = "answercount";
    public static final String TYPE = "type";
    public static final String IS_NEW_ASK = "isnewask";
    public static final int    STATUS_NONE = 0;
    public static final int    STATUS_ONE = 1;
    public static final int    STATUS_TWO = 2;
    public static final int    STATUS_THREE = 3;
    public static final int    FLAG_SIXTEEN = 16;
    public static final int    FLAG_SEVENTEEN = 17;
    
    
    /**
     * Schema hooks for this table. updateTable returns true whichever branch runs.
     */
    public static final DBManager.DBBuilder tableBuilder = new DBManager.DBBuilder() {
        
        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Example: an upgrade from 22 to 25 drops the table and recreates it empty, while an
            // upgrade from 23 to 25 leaves it and its rows as they are.
            if( oldVersion < 23) {
                dropTable(db);
                createTable(db);
            }
            return true;
        }
        
        @Override
        public void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }
        
        @Override
        public void createTable(SQLiteDatabase db) {
            // Each column is appended as "name TYPE, " and the final one has no comma, so the text
            // stays a valid SQL column list. A new column must keep that pattern. The counters and
            // ids come first, then the text fields, then the two integer flags.
            StringBuilder builder = new StringBuilder();
            builder.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            builder.append(DEALER_REPLY_COUNT).append(" INTEGER, ");
            builder.append(IS_SOLVE).append(" INTEGER, ");
            builder.append(EV_ID).append(" INTEGER, ");
            builder.append(REPLY_COUNT).append(" INTEGER, ");
            builder.append(VIEW_COUNT).append(" INTEGER, ");
            builder.append(USER_REPLY_COUNT).append(" INTEGER, ");
            builder.append(QO_ID).append(" INTEGER, ");
            builder.append(ANSWER_COUNT).append(" INTEGER, ");
            
            builder.append(TITLE).append(" TEXT, ");
            builder.append(CREATE_TIME).append(" TEXT, ");
            builder.append(BODY).append(" TEXT, ");
            builder.append(CITY_NAME).append(" TEXT, ");
            builder.append(LAST_REPLY_TIME).append(" TEXT, ");
            builder.append(BRAND_NAME).append(" TEXT, ");
            builder.append(CATEGORIES).append(" TEXT, ");
            builder.append(PVC_NAME).append(" TEXT, ");
            
            builder.append(TYPE).append(" INTEGER, ");
            builder.append(IS_NEW_ASK).append(" INTEGER ");
            TableHelper.createTable(db, TABLE_NAME, builder.toString());
            
        }

        @Override
        public String getTableName() {
            return TABLE_NAME;
        }
    };
    /**
     * Column-name groups shared by every instance and filled once in the static block.
     * unusedColumns and extraColumns receive nothing and are passed in empty.
     */
    private static final Set<String> integerColumns = new HashSet<String>();
    private static final Set<String> stringColumns = new HashSet<String>();
    private static final Set<String> unusedColumns = new HashSet<String>();

    private static final Set<String> extraColumns = new HashSet<String>();

    static {
        // Every column made in createTable belongs in the matching group here. TYPE and IS_NEW_ASK
        // are INTEGER in the schema, so they join the integer group.
        integerColumns.add(_ID);
        integerColumns.add(QO_ID);
        integerColumns.add(REPLY_COUNT);
        integerColumns.add(IS_SOLVE);
        integerColumns.add(DEALER_REPLY_COUNT);
        integerColumns.add(EV_ID);
        integerColumns.add(VIEW_COUNT);
        integerColumns.add(USER_REPLY_COUNT);
        integerColumns.add(ANSWER_COUNT);
        stringColumns.add(TITLE);
        stringColumns.add(CREATE_TIME);
        stringColumns.add(BODY);
        stringColumns.add(CITY_NAME);
        stringColumns.add(LAST_REPLY_TIME);
        stringColumns.add(BRAND_NAME);
        stringColumns.add(CATEGORIES);
        stringColumns.add(BRAND_NAME);
        stringColumns.add(PVC_NAME);
        integerColumns.add(TYPE);
        integerColumns.add(IS_NEW_ASK);
    }

    /**
     * Builds a record from the cursor's current row using the shared column groups. This class has
     * no constructor for filling a new record from values.
     */
    public MyQuestTable(Cursor cursor) {
        super(cursor, true, stringColumns, integerColumns, unusedColumns, extraColumns);
    }

    /**
     * The content:// style URL for this table, built on first use.
     */
    private static Uri cachedUri = null;

    /**
     * Lazy: the first call appends TABLE_NAME to KssProvider.getBaseUri() and keeps the result,
     * and every later call returns that same Uri object.
     */
    public static Uri getTableUri() {
        if (cachedUri == null) {
            cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), TABLE_NAME);
        }
        return cachedUri;
    }

    /**
     * These overrides only forward to BaseRecord, but they hold this instance's lock, so threads
     * reading or writing fields of one record take turns.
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
    public synchronized void setInt(String name, int value) {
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
     * The instance lock is held for the whole save, so setters called on the same record wait
     * until it ends.
     */
    @Override
    public synchronized void save(ContentResolver resolver) {
        super.save(resolver);
    }

    /**
     * Gives the inherited save path the same cached URI that getTableUri returns.
     */
    @Override
    protected Uri getContentUri() {
        return getTableUri();
    }
}
