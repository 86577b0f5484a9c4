/*
 * Generic ContentProvider: every operation takes its table from the URI's first segment and runs
 * on DBManager's shared writable database, so a new table needs no URI matcher entry. A second
 * segment is read as a row id and is ANDed into the selection by where(). Writes notify the table
 * URI rather than the id URI. query registers its cursor on the URI it was given. sContext keeps
 * the application context for DBHelper, which reaches the database outside the provider.
 */
package com.lorvalix.taocheapp.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.lorvalix.taocheapp.db.helper.DBManager;

import java.util.List;

/**
 * Serves every table of the app's database as content://AUTHORITY/TABLE and
 * content://AUTHORITY/TABLE/ID. The first path segment is the SQLite table name.
 */
public class KssProvider extends ContentProvider {

    public static final String AUTHORITY = "com.lorvalix.taocheapp.provider";

    private static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);

    private static Context sContext;

    public static Uri getBaseUri() {
        return BASE_URI;
    }

    /**
     * Called at application start; keeps the application context for the DAO path.
     */
    public static void init(Context context, Class<?> providerClass) {
        // init and onCreate both store the application context, so whichever runs last leaves the
        // same value.
        sContext = context.getApplicationContext();
    }

    public static Context appContext() {
        return sContext;
    }

    @Override
    public boolean onCreate() {
        // Android creates providers before Application.onCreate, so setting the context here lets
        // DBHelper work even before init runs.
        sContext = getContext().getApplicationContext();
        return true;
    }

    private SQLiteDatabase getDatabase() {
        return DBManager.getInstance(getContext()).getWritableDatabase();
    }

    private static Uri tableUri(Uri uri) {
        return Uri.withAppendedPath(BASE_URI, uri.getPathSegments().get(0));
    }

    /**
     * For an id URI the id condition is joined to the caller's selection.
     */
    private static String where(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) {
            return selection;
        }
        // For .../car/7 with selection "a = ? OR b = ?" this gives "_id = 7 AND (a = ? OR b = ?)";
        // the parentheses keep the OR from escaping the id condition. The id goes into the SQL as
        // a number, so selection args still bind only to the caller's part.
        String idWhere = BaseColumns._ID + " = " + ContentUris.parseId(uri);
        return TextUtils.isEmpty(selection) ? idWhere : idWhere + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = getDatabase().query(uri.getPathSegments().get(0), projection, where(uri, selection),
                selectionArgs, null, null, sortOrder);
        // The cursor watches the URI it was given, so a notifyChange on that URI tells its
        // observers to query again.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = getDatabase().insert(uri.getPathSegments().get(0), null, values);
        getContext().getContentResolver().notifyChange(tableUri(uri), null);
        // SQLite's insert returns -1 on failure, so a failed insert yields null, although
        // observers are notified either way.
        return id < 0 ? null : ContentUris.withAppendedId(tableUri(uri), id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = getDatabase();
        String table = uri.getPathSegments().get(0);
        int count = 0;
        // All rows go in one transaction and commit together; a row that fails is not counted but
        // does not undo the others, because SQLiteDatabase.insert catches the error and returns
        // -1.
        db.beginTransaction();
        try {
            for (ContentValues v : values) {
                if (db.insert(table, null, v) >= 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // One notification is sent after the commit, not one per row.
        getContext().getContentResolver().notifyChange(tableUri(uri), null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = getDatabase().update(uri.getPathSegments().get(0), values, where(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(tableUri(uri), null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = getDatabase().delete(uri.getPathSegments().get(0), where(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(tableUri(uri), null);
        return count;
    }
}
