/*
 * Keeps analytics events in one SQLite table through the inner SQLiteOpenHelper. Each public
 * method is synchronized and follows the same steps: create a helper, open the database, do the
 * work, then in finally close the cursor and database and drop the helper, so no connection
 * outlives a call. Errors are swallowed. insert then returns false, count returns 0, loadAll
 * returns the rows read so far, and removeAll stops partway.
 */
package com.drarono.ycanalytics.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.drarono.ycanalytics.ContextHolder;
import com.drarono.ycanalytics.model.Event;
import com.drarono.ycanalytics.utils.DebugConfig;
import com.drarono.ycanalytics.utils.DeviceInfoUtils;

import java.util.ArrayList;

/**
 * event表的操作类
 * 
 */
public class SqliteEventStore implements EventStore {

    /**
     * This field is non-null only while a method runs: it is set by createHelper and cleared in
     * each finally block.
     */
    private EventDbHelper helper = null;

    /**
     * 创建sqlite helper
     */
    private synchronized void createHelper() {

        helper = new EventDbHelper(ContextHolder.getInstance().getContext());

    }

    private synchronized void releaseHelper() {
        helper = null;
    }

    public SqliteEventStore() {

    }

    @Override
    public synchronized boolean insert(Event event) {
        boolean success = true;

        SQLiteDatabase db = null;
        try {
            // The helper must be created first, because it is null between calls.
            createHelper();
            db = helper.getWritableDatabase();
            // The row is committed only because setTransactionSuccessful runs before
            // endTransaction in finally. If executeInsert throws, endTransaction rolls the insert
            // back.
            db.beginTransaction();

            // _id is left out so that SQLite assigns it. The time column receives a formatted text
            // copy of the same updateTime that is stored as a number.
            String sql = "INSERT INTO " + EventDbHelper.TABLE_NAME + " (" + EventDbHelper.COL_CONTENT + "," + EventDbHelper.COL_TYPE + ","
                    + EventDbHelper.COL_TIMESTAMP + "," + EventDbHelper.COL_TIME + ") VALUES (?,?,?,?)";
            SQLiteStatement stmt = db.compileStatement(sql);

            StatementBinder.bindText(stmt, 1, event.getContent());
            StatementBinder.bindText(stmt, 2, event.getEventType());
            StatementBinder.bindLong(stmt, 3, event.getUpdateTime());
            StatementBinder.bindText(stmt, 4, DeviceInfoUtils.formatTime(event.getUpdateTime()));
            stmt.executeInsert();
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            success = false;
            if (DebugConfig.enabled) {
            }
        } finally {
            // db is null when opening the database failed, so there is then no transaction to end.
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            releaseHelper();
        }

        return success;
    }

    @Override
    public synchronized void removeAll(ArrayList<Event> events) {
        SQLiteDatabase db = null;
        try {
            createHelper();
            db = helper.getWritableDatabase();
            for (int i = 0; i < events.size(); i++) {
                // Each event is deleted by its stored _id in a separate statement with no
                // transaction. If a delete fails, the rows already deleted stay deleted.
                db.delete(EventDbHelper.TABLE_NAME, "_id = '" + events.get(i).getId() + "'", null);
            }
        } catch (Throwable e) {
            if (DebugConfig.enabled) {
            }
        } finally {
            if (db != null) {
                db.close();
            }
            releaseHelper();
        }
    }

    @Override
    public synchronized ArrayList<Event> loadAll() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<Event> bs = new ArrayList<Event>();
        try {
            createHelper();
            db = helper.getReadableDatabase();
            // Rows come back in ascending _id order.
            cursor = db.query(EventDbHelper.TABLE_NAME, null, null, null, null, null, EventDbHelper.COL_ID + " ASC");
            if (cursor != null && cursor.moveToFirst()) {
                // The size check runs after each add, so the loop stops only once the size exceeds
                // 500. A full table therefore yields at most 501 events.
                do {
                    Event event = new Event();
                    event.setContent(cursor.getString(cursor.getColumnIndex(EventDbHelper.COL_CONTENT)));
                    event.setEventType(cursor.getString(cursor.getColumnIndex(EventDbHelper.COL_TYPE)));
                    event.setUpdateTime(cursor.getLong(cursor.getColumnIndex(EventDbHelper.COL_TIMESTAMP)));
                    // The row id is kept so that removeAll can later delete exactly these rows.
                    event.setId(cursor.getInt(cursor.getColumnIndex(EventDbHelper.COL_ID)));
                    if (event != null) {
                        bs.add(event);
                    }
                } while (cursor.moveToNext() && bs.size() <= 500);
            }
        } catch (Throwable e) {
            if (DebugConfig.enabled) {
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            releaseHelper();
        }
        return bs;
    }

    @Override
    public synchronized int count() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            createHelper();
            db = helper.getReadableDatabase();
            // The count comes from a cursor over every row, which is closed in finally.
            cursor = db.query(EventDbHelper.TABLE_NAME, null, null, null, null, null, null);
            int count = 0;
            if (cursor != null) {
                count = cursor.getCount();
            }
            // The finally block still closes the cursor and database before this value is
            // returned.
            return count;
        } catch (Throwable e) {
            if (DebugConfig.enabled) {
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            releaseHelper();
        }

        // This line is reached only after an exception, so a failure looks the same as an empty
        // table.
        return 0;
    }

    /**
     * 数据库操作的类
     */
    public class EventDbHelper extends SQLiteOpenHelper {

        private static final String DB_NAME = "drarono.db";
        private static final int DB_VERSION = 1;
        private static final String TABLE_NAME = "user_events";

        /**
         * As an INTEGER PRIMARY KEY, _id is filled in automatically on insert.
         */
        private static final String COL_ID = "_id";
        private static final String COL_TYPE = "eventType";
        /** 保存数据 */
        private static final String COL_CONTENT = "content";

        private static final String COL_TIME = "time";
        /**
         * updateTime holds the numeric timestamp that loadAll reads back; the time column holds
         * only its formatted text.
         */
        private static final String COL_TIMESTAMP = "updateTime";

        public EventDbHelper(Context context) {
            // SQLiteOpenHelper calls onCreate the first time the database file is opened, and that
            // call creates the table.
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String sql = "create table " + TABLE_NAME + "(" + COL_ID + " INTEGER PRIMARY KEY," + COL_CONTENT + " TEXT," + COL_TYPE + " TEXT,"
                    + COL_TIMESTAMP + " LONG," + COL_TIME + " TEXT" + ")";
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

    }

}
