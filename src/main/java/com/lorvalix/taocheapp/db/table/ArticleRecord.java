/*
 * Maps sense articles to the db_ucar_article table: column constants, a DBManager.DBBuilder for
 * create, drop and upgrade, and a BaseRecord subclass built either from a Cursor row or from a
 * SenseArticleModel. Only _ID goes into KEY_COLUMNS, the eleven other columns, all TEXT, go into
 * VALUE_COLUMNS, and EXTRA_COLUMNS and OTHER_COLUMNS stay empty. The model constructor copies the
 * model's strings into the record through the locked setString. save then delegates to BaseRecord
 * with the caller's resolver, and getContentUri supplies the cached table URI.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ralvadex.netlib.model.SenseArticleModel;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * 感知文章
 */
public class ArticleRecord extends BaseRecord {

    /**
     * This is the same string as TABLE, and the builder and the URI both use TABLE.
     */
    public final static String TABLE_NAME = "db_ucar_article";

    // fields:
    public static final String TABLE = "db_ucar_article";
    public static final String AID = "aid";// 文章id
    public static final String SHORT_TITLE = "short_title";// 文章短标题
    public static final String FULL_TITLE = "full_title";// 文章长标题
    public static final String URL = "url";
    public static final String SHARE_URL = "share_url";// 分享URL
    /**
     * Every column except _ID is declared TEXT, including the counter HITS and the flags IS_READED
     * and IS_COLLECT.
     */
    public static final String HITS = "hits";//点击次数
    public static final String IMAGE = "image";
    public static final String ARTICLE_TYPE_ID = "article_type_id";// 分类id
    public static final String LAST_MODIFY_TIME = "last_modify_time";
    public static final String IS_READED = "is_readed";
    public static final String IS_COLLECT = "is_collect";
    // put the fields in four sets:
    private static final Set<String> KEY_COLUMNS = new HashSet<String>();
    private static final Set<String> VALUE_COLUMNS = new HashSet<String>();
    /**
     * EXTRA_COLUMNS and OTHER_COLUMNS are never filled. They occupy the last two set positions of
     * the BaseRecord constructors, where the other record classes pass their time and extra sets.
     */
    private static final Set<String> EXTRA_COLUMNS = new HashSet<String>();
    private static final Set<String> OTHER_COLUMNS = new HashSet<String>();

    private static Uri cachedUri = null;

    public final static DBManager.DBBuilder DB_BUILDER = new DBManager.DBBuilder() {

        @Override
        public void createTable(SQLiteDatabase db) {

            StringBuilder builder = new StringBuilder();
            // The DDL has _ID as the autoincrement key followed by eleven TEXT columns. IS_READED
            // is last and has no trailing comma.
            builder.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            builder.append(AID).append(" TEXT, ");
            builder.append(SHORT_TITLE).append(" TEXT, ");

            builder.append(FULL_TITLE).append(" TEXT, ");
            builder.append(URL).append(" TEXT, ");
            builder.append(SHARE_URL).append(" TEXT, ");
            builder.append(HITS).append(" TEXT, ");
            builder.append(ARTICLE_TYPE_ID).append(" TEXT, ");
            builder.append(IMAGE).append(" TEXT, ");
            builder.append(LAST_MODIFY_TIME).append(" TEXT, ");
            builder.append(IS_COLLECT).append(" TEXT, ");
            builder.append(IS_READED).append(" TEXT");

            TableHelper.createTable(db,TABLE, builder.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        }

        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion,
                                   int newVersion) {
            // Unlike the other tables here, the upgrade never drops. Only databases older than 20
            // run createTable, so 19→25 creates the table, while 20→25 keeps the existing table
            // and its rows. newVersion is unused.
            if (oldVersion < 20) {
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

    // declare some fields into the sets
    static {
        // _ID is the only key column, since every other column is a text value.
        KEY_COLUMNS.add(_ID);

        VALUE_COLUMNS.add(AID);
        VALUE_COLUMNS.add(SHORT_TITLE);
        VALUE_COLUMNS.add(FULL_TITLE);
        VALUE_COLUMNS.add(URL);
        VALUE_COLUMNS.add(SHARE_URL);
        VALUE_COLUMNS.add(HITS);
        VALUE_COLUMNS.add(ARTICLE_TYPE_ID);
        VALUE_COLUMNS.add(IMAGE);
        VALUE_COLUMNS.add(LAST_MODIFY_TIME);
        VALUE_COLUMNS.add(IS_READED);
        VALUE_COLUMNS.add(IS_COLLECT);

    }

    @Override
    protected Uri getContentUri() {
        return getTableUri();
    }

    /**
     * Get the content uri for ArticleRecord
     *
     * @return
     */
    public static Uri getTableUri() {
        // The URI is built on the first call from KssProvider's base URI and reused afterwards.
        // The check is unsynchronized.
        if (cachedUri == null) {
            cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), TABLE);
        }
        return cachedUri;
    }

    /**
     * Construct an ArticleRecord object from current cursor
     *
     * @param cursor
     */
    public ArticleRecord(Cursor cursor) {
        // Passes values, keys, extra and other sets in that order to the cursor-reading base
        // constructor.
        super(cursor, true, VALUE_COLUMNS, KEY_COLUMNS, EXTRA_COLUMNS,
                OTHER_COLUMNS);
    }

    /**
     * Builds a record from a SenseArticleModel instead of a Cursor. The cursor-less base
     * constructor gets the same four sets, and ten columns are then copied from the model. _ID and
     * HITS are not set here.
     */
    public ArticleRecord(Context context,SenseArticleModel articleModel) {
        super(true, VALUE_COLUMNS, KEY_COLUMNS, EXTRA_COLUMNS,
                OTHER_COLUMNS);

        this.setString(AID,articleModel.getAid());
        this.setString(SHORT_TITLE,articleModel.getShortTitle());
        this.setString(FULL_TITLE,articleModel.getFullTitle());
        this.setString(URL,articleModel.getUrl());
        this.setString(SHARE_URL,articleModel.getShareUrl());
        this.setString(ARTICLE_TYPE_ID,articleModel.getArticleTypeId());
        this.setString(IMAGE,articleModel.getImage());
        this.setString(LAST_MODIFY_TIME,articleModel.getLastModifyTime());
        // Both flags are stored as their text, in columns declared TEXT.
        this.setString(IS_READED, articleModel.isReaded());
        this.setString(IS_COLLECT,articleModel.isCollect());
    }

    /**
     * These overrides only forward to BaseRecord. The synchronized ones, which include the
     * setString calls made by the model constructor, lock this record while they run.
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
     * save runs under the record's monitor, so it does not interleave with synchronized setters
     * called on the same record from another thread.
     */
    @Override
    public synchronized void save(ContentResolver resolver) {
        super.save(resolver);
    }
}
