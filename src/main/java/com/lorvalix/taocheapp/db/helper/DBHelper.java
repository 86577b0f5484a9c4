package com.lorvalix.taocheapp.db.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lorvalix.taocheapp.db.KssProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw-SQL access for the DAOs, over the same SQLiteOpenHelper as KssProvider. Writes that name a
 * table notify that table's provider URI, so observers of the provider see them.
 */
public class DBHelper {

    /**
     * mapRow reads the cursor's current row; rowNum is its position, counted from 0.
     */
    public interface RowMap<T> {
        T mapRow(Cursor c, int rowNum);
    }

    /**
     * The callback gets the database with the transaction already open, and its writes commit or
     * roll back together.
     */
    public interface DBCallback {
        void execBussiness(SQLiteDatabase db);
    }

    private static DBHelper instance;

    public static synchronized DBHelper getInstance() {
        if (instance == null) {
            instance = new DBHelper();
        }
        return instance;
    }

    private DBHelper() {
    }

    private SQLiteDatabase getDatabase() {
        return DBManager.getInstance(KssProvider.appContext()).getWritableDatabase();
    }

    private void notifyTable(String table) {
        Context context = KssProvider.appContext();
        if (context != null) {
            // Without an app context the write still happens, and only the notification is
            // skipped.
            context.getContentResolver().notifyChange(Uri.withAppendedPath(KssProvider.getBaseUri(), table), null);
        }
    }

    public long insert(String table, ContentValues values) {
        long id = getDatabase().insert(table, null, values);
        notifyTable(table);
        return id;
    }

    public long replace(String table, ContentValues values) {
        // On a unique-key clash SQLite's replace deletes the old row and inserts the new one; it
        // returns -1 on failure.
        long id = getDatabase().replace(table, null, values);
        notifyTable(table);
        return id;
    }

    public int update(String table, ContentValues values, String where, String[] args) {
        int count = getDatabase().update(table, values, where, args);
        notifyTable(table);
        return count;
    }

    public int delete(String table, String where, String... args) {
        int count = getDatabase().delete(table, where, args);
        notifyTable(table);
        return count;
    }

    public void execSQL(String sql) {
        getDatabase().execSQL(sql);
    }

    /**
     * The first column of the first row, or 0 when there is no row.
     */
    public int queryForInt(String sql, String... args) {
        Cursor c = getDatabase().rawQuery(sql, args);
        try {
            // For "select count(*) from t" this is the count; an empty result also gives 0, so 0
            // cannot tell a missing row from a zero value.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * The first row mapped, or null when there is none.
     */
    @SuppressWarnings("unchecked")
    public <T> T queryForObject(RowMap rowMap, String sql, String... args) {
        Cursor c = getDatabase().rawQuery(sql, args);
        try {
            return c.moveToFirst() ? (T) rowMap.mapRow(c, 0) : null;
        } finally {
            c.close();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> queryForList(RowMap rowMap, String sql, String... args) {
        List<T> list = new ArrayList<T>();
        Cursor c = getDatabase().rawQuery(sql, args);
        try {
            // moveToNext starts before the first row and visits every row, so an empty result
            // gives an empty list, never null.
            while (c.moveToNext()) {
                list.add((T) rowMap.mapRow(c, c.getPosition()));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public boolean execute(DBCallback callback) {
        // execute is only another name for execTransaction.
        return execTransaction(callback);
    }

    /**
     * Runs the callback in one transaction; any exception rolls it back and gives false.
     */
    public boolean execTransaction(DBCallback callback) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            callback.execBussiness(db);
            // Success is marked only after the callback returns, and endTransaction in finally
            // runs on both paths, committing or rolling back by that mark.
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }
    }
}
