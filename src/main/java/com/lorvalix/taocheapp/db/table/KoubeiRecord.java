/*
 * Represents one koubei entry, with topic ids and counts, rating values, titles, author name and
 * creation time, stored in a SQLite table behind the app's content provider. Records are only
 * built from a cursor, so every instance starts from stored data, typed by the same four field
 * sets that BUILDER's DDL matches. Every data column is declared NOT NULL, so SQLite refuses a row
 * that leaves any of them null. BUILDER creates, drops and, on upgrades from schemas below 23,
 * rebuilds the table. The accessor overrides lock on the record before delegating.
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

public class KoubeiRecord extends BaseRecord {

    public static final String TABLE_NAME = "db_ucar_koubei";
    public static final String TABLE_PATH = "db_ucar_koubei";
    public static final String COLUMN_TOPIC_ID = "topicId";
    public static final String COLUMN_RATING_TOTAL_SCORE = "ratingTotalScore";
    public static final String COLUMN_TOPIC_COUNT = "topicCount";
    public static final String COLUMN_TOTAL_COUNT = "totalCount";
    public static final String COLUMN_CAR_TITLE = "carTitle";
    public static final String COLUMN_TOPIC_TITLE = "topicTitle";
    public static final String COLUMN_USER_NAME = "userName";
    public static final String COLUMN_CREATE_TIME = "createTime";
    public static final String COLUMN_RATING_VALUE = "ratingvalue";

    /**
     * Type registry passed to the base constructor; ratingvalue, ratingTotalScore and createTime
     * are text fields, matching their TEXT columns, while the topic id and both counts are ints.
     */
    private static final Set<String> intFields = new HashSet<String>();
    private static final Set<String> textFields = new HashSet<String>();
    private static final Set<String> longFields = new HashSet<String>();
    private static final Set<String> realFields = new HashSet<String>();
    static {
        intFields.add("_id");
        intFields.add(COLUMN_TOPIC_ID);
        intFields.add(COLUMN_TOPIC_COUNT);
        intFields.add(COLUMN_TOTAL_COUNT);

        textFields.add(COLUMN_RATING_VALUE);
        textFields.add(COLUMN_RATING_TOTAL_SCORE);
        textFields.add(COLUMN_CAR_TITLE);
        textFields.add(COLUMN_TOPIC_TITLE);
        textFields.add(COLUMN_USER_NAME);
        textFields.add(COLUMN_CREATE_TIME);
    }

    /**
     * Appends TABLE_PATH to the provider base URI once and returns the cached Uri on every later
     * call.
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
            sb.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            // NOT NULL on every data column means an insert or update that sets any of them to
            // null fails with a constraint error.
            sb.append(COLUMN_CAR_TITLE).append(" TEXT NOT NULL, ");
            sb.append(COLUMN_TOPIC_TITLE).append(" TEXT NOT NULL, ");
            sb.append(COLUMN_USER_NAME).append(" TEXT NOT NULL, ");
            sb.append(COLUMN_CREATE_TIME).append(" TEXT NOT NULL, ");
            sb.append(COLUMN_RATING_VALUE).append(" TEXT NOT NULL, ");
            sb.append(COLUMN_RATING_TOTAL_SCORE).append(" TEXT NOT NULL, ");
            sb.append(COLUMN_TOPIC_ID).append(" INTEGER NOT NULL, ");
            sb.append(COLUMN_TOPIC_COUNT).append(" INTEGER NOT NULL, ");
            // Ends without a trailing space or comma, so the joined list is valid
            // column-definition SQL.
            sb.append(COLUMN_TOTAL_COUNT).append(" INTEGER NOT NULL");
            TableHelper.createTable(db, TABLE_PATH, sb.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_PATH);
        }

        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            // From any schema below 23, the table is dropped and recreated empty; e.g. 22 rebuilds
            // and 23 keeps the rows. newVersion plays no part and true is always returned.
            if (oldVersion < 23) {
                dropTable(db);
                createTable(db);
            }
            return true;
        }

        @Override
        public String getTableName() {
            // The SQL uses TABLE_PATH while this returns TABLE_NAME; both must keep the same
            // value.
            return TABLE_NAME;
        }

    };

    /**
     * The only constructor; it builds the record from a cursor through the base constructor with
     * this table's field sets.
     */
    public KoubeiRecord(final Cursor c) {
        super(c, true, textFields, intFields, longFields, realFields);
    }


    @Override
    protected Uri getContentUri() {
        return getTableUri();
    }



    /**
     * Synchronized overrides lock on this record, so its setters, getString, getInt and save do
     * not interleave.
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
