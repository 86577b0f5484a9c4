/*
 * Creates SQLite tables for the table builders from a table name and a column definition list.
 */
package com.lorvalix.taocheapp.db.helper;

import android.database.sqlite.SQLiteDatabase;

/**
 * Table statements shared by the table builders.
 */
public class TableHelper {

    /**
     * columnDefs is the column list without parentheses. IF NOT EXISTS lets upgrade steps call
     * this on a table that is already there.
     */
    public static void createTable(SQLiteDatabase db, String table, String columnDefs) {
        // Both parts are joined into the statement as given, without quoting.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + columnDefs + ")");
    }
}
