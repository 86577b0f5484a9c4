/*
 * Defines the db_answer SQLite table: its column names, a DBManager.DBBuilder that creates, drops
 * and upgrades it, and a record type that loads one row from a Cursor through BaseRecord. A static
 * block sorts the columns into KEY_COLUMNS, which holds the six INTEGER columns, and
 * VALUE_COLUMNS, which holds the nine TEXT columns. TIME_COLUMNS and EXTRA_COLUMNS get no entries,
 * and all four sets go to BaseRecord. getTableUri builds and caches the content URI under
 * KssProvider's base, and getContentUri returns it. The accessor and save overrides only delegate
 * to BaseRecord, most of them while holding the record's lock.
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

/**
 * 此表定义的字段 需要和model的字段一致才能通过cursor 获取保存对象
 */
public class AnswerRecord2 extends BaseRecord {
    /**
     * TABLE_NAME and TABLE hold the same name, but the builder and the URI use TABLE, so the two
     * must be changed together.
     */
    public final static String TABLE_NAME = "db_answer";
    /***
     * 表名
     */
    public static final String TABLE = "db_answer";

    public static final String QOID = "qoid";
    public static final String REPLY_COUNT = "replycount";
    public static final String IS_SOLVE = "issolve";
    public static final String CHANNEL_ID = "channel_Id";

    public static final String TITLE = "title";
    public static final String LAST_REPLY_TIME = "lastreplytime";
    public static final String CREATE_TIME = "createtime";
    public static final String LAST_MODIFY_TIME = "lastmodifytime";
    public static final String BODY = "body";
    public static final String CATEGORIES = "categories";

    public static final String CATE_SPELL = "catespell";
    public static final String BRAND_NAME = "brandname";
    public static final String BRAND_SPELL = "brandspell";
    public static final String REPLY_BODY = "replybody";
    public static final String STATUS="status";

    /**
     * Integer codes named for the STATUS column, which is declared INTEGER and kept in
     * KEY_COLUMNS.
     */
    public static final int STATUS_UNKNOWN=-1;
    public static final int STATUS_DEFAULT=0;

    public static final int STATUS_ACTIVE=1;

    //put the fields in four sets:
    private static final Set<String> KEY_COLUMNS = new HashSet<String>();
    private static final Set<String> VALUE_COLUMNS = new HashSet<String>();
    /**
     * No column is added to TIME_COLUMNS or EXTRA_COLUMNS in this class, so both reach BaseRecord
     * empty.
     */
    private static final Set<String> TIME_COLUMNS = new HashSet<String>();
    private static final Set<String> EXTRA_COLUMNS = new HashSet<String>();

    /**
     * Answer table
     */
    public final static DBManager.DBBuilder DB_BUILDER = new DBManager.DBBuilder() {

        @Override
        public void createTable(SQLiteDatabase db) {
            // The DDL lists the autoincrement _ID key first, then the five INTEGER columns, then
            // the nine TEXT columns. Only the last entry lacks the trailing comma, so a column
            // appended after REPLY_BODY needs a comma added to that entry.
            StringBuilder builder = new StringBuilder();
            builder.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            builder.append(QOID).append(" INTEGER, ");

            builder.append(REPLY_COUNT).append(" INTEGER, ");
            builder.append(IS_SOLVE).append(" INTEGER, ");
            builder.append(CHANNEL_ID).append(" INTEGER, ");
            builder.append(STATUS).append(" INTEGER, ");

            builder.append(TITLE).append(" TEXT, ");
            builder.append(LAST_REPLY_TIME).append(" TEXT, ");
            builder.append(CREATE_TIME).append(" TEXT, ");
            builder.append(LAST_MODIFY_TIME).append(" TEXT, ");
            builder.append(BODY).append(" TEXT, ");
            builder.append(CATEGORIES).append(" TEXT, ");
            builder.append(CATE_SPELL).append(" TEXT, ");
            builder.append(BRAND_NAME).append(" TEXT, ");
            builder.append(REPLY_BODY).append(" TEXT");
            TableHelper.createTable(db, TABLE, builder.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        }

        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A database older than version 23 loses its answer rows, because the table is dropped
            // and rebuilt with the current columns. For example, 22→30 recreates the table empty,
            // while 23→30 leaves it alone. newVersion is never read.
            if (oldVersion < 23) {
                dropTable(db);
                createTable(db);
            }
            // Returns true for every version pair.
            return true;
        }

        @Override
        public String getTableName() {
            return TABLE;
        }
    };
    private static Uri cachedUri = null;

    // declare some fields into the sets
    static {
        // Keys are exactly the INTEGER columns of createTable and values exactly its TEXT columns.
        // A column added to the DDL but to no set is not among the sets this class hands to
        // BaseRecord.
        KEY_COLUMNS.add(_ID);
        KEY_COLUMNS.add(QOID);
        KEY_COLUMNS.add(REPLY_COUNT);
        KEY_COLUMNS.add(IS_SOLVE);
        KEY_COLUMNS.add(CHANNEL_ID);
        KEY_COLUMNS.add(STATUS);

        VALUE_COLUMNS.add(TITLE);
        VALUE_COLUMNS.add(LAST_REPLY_TIME);
        VALUE_COLUMNS.add(CREATE_TIME);
        VALUE_COLUMNS.add(LAST_MODIFY_TIME);
        VALUE_COLUMNS.add(BODY);
        VALUE_COLUMNS.add(CATEGORIES);
        VALUE_COLUMNS.add(CATE_SPELL);
        VALUE_COLUMNS.add(BRAND_NAME);
        VALUE_COLUMNS.add(REPLY_BODY);
    }

    /**
     * Get the content uri for AnswerRecord2
     *
     * @return
     */
    public static Uri getTableUri() {
        // The URI is built on the first call and reused afterwards, so whatever
        // KssProvider.getBaseUri() returns at that first call stays fixed. The null check takes no
        // lock.
        if (cachedUri == null) {
            cachedUri = Uri.withAppendedPath(
                    KssProvider.getBaseUri(), TABLE);
        }
        return cachedUri;
    }

    /**
     * Supplies BaseRecord with the same cached URI that getTableUri returns.
     */
    @Override
    protected Uri getContentUri() {
        return getTableUri();
    }

    /**
     * Construct an AnswerRecord2 object from current cursor
     *
     * @param cursor
     */
    public AnswerRecord2(Cursor cursor) {
        // The sets are passed in the order values, keys, time, extra, and the same order is used
        // by every record class built this way.
        super(cursor, true, VALUE_COLUMNS, KEY_COLUMNS, TIME_COLUMNS, EXTRA_COLUMNS);
    }

    /**
     * These overrides add no logic of their own. The synchronized ones hold this record's monitor,
     * so calls to them from two threads on one record run one at a time.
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
    public synchronized void setBool(String key, Boolean value) {
        super.setBool(key, value);
    }

    /**
     * save is also synchronized, so it does not overlap a synchronized setter running on the same
     * record in another thread.
     */
    @Override
    public synchronized void save(ContentResolver resolver) {
        super.save(resolver);
    }

}
