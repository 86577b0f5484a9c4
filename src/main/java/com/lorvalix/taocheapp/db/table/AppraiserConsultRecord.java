/*
 * Describes the db_appraiser_consult table of expert consultants: column constants, a
 * DBManager.DBBuilder that creates, drops and upgrades the table, and a record class loaded from a
 * Cursor through BaseRecord. A static block puts the eight INTEGER columns, _ID included, in
 * KEY_COLUMNS and the nine TEXT columns in VALUE_COLUMNS, while TIME_COLUMNS and EXTRA_COLUMNS
 * stay empty. getTableUri caches the provider URI that getContentUri returns. The only constructor
 * takes a Cursor, and the accessor overrides only delegate to BaseRecord, most of them under the
 * instance lock.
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
 * Table definition: db_appraiser_consult
 * 鉴定师咨询表
 */
public class AppraiserConsultRecord extends BaseRecord {

    /**
     * This is the same string as TABLE, and both DB_BUILDER and the content URI use TABLE.
     */
    public final static String TABLE_NAME = "db_appraiser_consult";
    // fields:
    public static final String TABLE = "db_appraiser_consult";
    public static final String CERTIFIED_ID = "certifiedid";//专家ID
    public static final String CERTIFIED_USER_ID = "certifieduserid";//专家UserId
    public static final String CERTIFIED_USERNAME = "certifiedusername";//专家头衔
    public static final String USER_LOGO = "userlogo";//头像
    public static final String CITY_ID = "cityid";//地区
    public static final String CITY_NAME = "cityname";//地区中文

    /**
     * The per-expert counts and the cumulative TOTAL_ counts are four separate INTEGER columns,
     * and all four are in KEY_COLUMNS.
     */
    public static final String REPLY_COUNT = "replycount";//回答问题数
    public static final String BEST_REPLY_COUNT = "bestreplycount";//回答最佳问题数
    public static final String EXPERT_USERNAME = "expertusername";//个人称号
    public static final String COMPANY_NAME = "companyname";//公司名称
    public static final String LINK_URL = "linkurl";//专家主页链接
    public static final String EXPERT_FIELD = "expertfield";//专家擅长领域

    public static final String EXPERT_SUMMARY = "expertsummary";//专家简介
    public static final String TOTAL_REPLY_COUNT = "totalreplycount";//累计回答数
    public static final String TOTAL_BEST_REPLY_COUNT = "totalbestreplycount";//最佳回答数
    public static final String EXPERT_GRADE = "expertgrade";//专家等级
    //put the fields in four sets:
    private static final Set<String> KEY_COLUMNS = new HashSet<String>();
    private static final Set<String> VALUE_COLUMNS = new HashSet<String>();
    /**
     * Nothing is ever added to TIME_COLUMNS or EXTRA_COLUMNS here, so BaseRecord receives them
     * empty.
     */
    private static final Set<String> TIME_COLUMNS = new HashSet<String>();
    private static final Set<String> EXTRA_COLUMNS = new HashSet<String>();

    // create a builder instance for DBManager
    public final static DBManager.DBBuilder DB_BUILDER = new DBManager.DBBuilder() {
        @Override
        public void createTable(SQLiteDatabase db) {
            // Every column except _ID is declared NOT NULL with no default. SQLite therefore
            // rejects, with a constraint error, an insert that omits any of the sixteen other
            // columns or any write that sets one of them to null.
            StringBuilder builder = new StringBuilder();
            builder.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            builder.append(CERTIFIED_ID).append(" INTEGER NOT NULL, ");
            builder.append(CERTIFIED_USER_ID).append(" INTEGER NOT NULL, ");
            builder.append(CITY_ID).append(" INTEGER NOT NULL, ");
            builder.append(REPLY_COUNT).append(" INTEGER NOT NULL, ");
            builder.append(BEST_REPLY_COUNT).append(" INTEGER NOT NULL, ");
            builder.append(TOTAL_BEST_REPLY_COUNT).append(" INTEGER NOT NULL, ");
            builder.append(TOTAL_REPLY_COUNT).append(" INTEGER NOT NULL, ");

            builder.append(CERTIFIED_USERNAME).append(" TEXT NOT NULL, ");
            builder.append(CITY_NAME).append(" TEXT NOT NULL, ");
            builder.append(LINK_URL).append(" TEXT NOT NULL, ");
            builder.append(EXPERT_GRADE).append(" TEXT NOT NULL, ");
            builder.append(EXPERT_SUMMARY).append(" TEXT NOT NULL, ");
            builder.append(EXPERT_USERNAME).append(" TEXT NOT NULL, ");
            builder.append(EXPERT_FIELD).append(" TEXT NOT NULL, ");
            builder.append(COMPANY_NAME).append(" TEXT NOT NULL, ");
            // USER_LOGO is the last column, so it has no trailing comma; a column added after it
            // needs a comma inserted first.
            builder.append(USER_LOGO).append(" TEXT NOT NULL");
            TableHelper.createTable(db, TABLE, builder.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        }

        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Below version 23 the table is dropped and recreated, so its rows are lost. For
            // example, 20→25 rebuilds it empty, while 23→25 leaves it as it is. newVersion is
            // ignored, and the method returns true in every case.
            if (oldVersion < 23) {
                dropTable(db);
                createTable(db);
            }
            return true;
        }

        @Override
        public String getTableName() {
            return TABLE;
        }
    };

    /*** Initiate the static data */
    private static Uri cachedUri = null;

    // declare some fields into the sets
    static {
        // The key set mirrors the INTEGER columns of createTable and the value set its TEXT
        // columns. They are listed in a different order, which has no effect because both are
        // HashSets.
        KEY_COLUMNS.add(_ID);
        KEY_COLUMNS.add(CERTIFIED_ID);
        KEY_COLUMNS.add(CERTIFIED_USER_ID);
        KEY_COLUMNS.add(CITY_ID);
        KEY_COLUMNS.add(REPLY_COUNT);
        KEY_COLUMNS.add(BEST_REPLY_COUNT);
        KEY_COLUMNS.add(TOTAL_REPLY_COUNT);
        KEY_COLUMNS.add(TOTAL_BEST_REPLY_COUNT);

        VALUE_COLUMNS.add(CERTIFIED_USERNAME);
        VALUE_COLUMNS.add(USER_LOGO);
        VALUE_COLUMNS.add(CITY_NAME);
        VALUE_COLUMNS.add(EXPERT_USERNAME);
        VALUE_COLUMNS.add(COMPANY_NAME);
        VALUE_COLUMNS.add(LINK_URL);
        VALUE_COLUMNS.add(EXPERT_FIELD);
        VALUE_COLUMNS.add(EXPERT_SUMMARY);
        VALUE_COLUMNS.add(EXPERT_GRADE);
    }

    /**
     * Hands BaseRecord the cached table URI from getTableUri.
     */
    @Override
    protected Uri getContentUri() {
        return getTableUri();
    }

    public static Uri getTableUri() {
        // The URI is created once, on the first call, from KssProvider's base URI and the table
        // name. Later calls return the same object without a lock.
        if (cachedUri == null) {
            cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), TABLE);
        }
        return cachedUri;
    }

    /**
     * Construct an AppraiserConsultRecord object from current cursor
     *
     * @param cursor
     */
    public AppraiserConsultRecord(Cursor cursor) {
        // The sets are passed in the order values, keys, time, extra, matching the other record
        // classes.
        super(cursor, true, VALUE_COLUMNS, KEY_COLUMNS, TIME_COLUMNS, EXTRA_COLUMNS);
    }

    /**
     * Each override forwards to BaseRecord unchanged. The synchronized keyword makes calls on one
     * record from several threads take turns.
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
     * save holds the same monitor as the synchronized setters, so a save cannot run in the middle
     * of one of those writes on this record.
     */
    @Override
    public synchronized void save(ContentResolver resolver) {
        super.save(resolver);
    }
}
