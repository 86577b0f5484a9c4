package com.drarono.ycanalytics.storage;

import android.database.sqlite.SQLiteStatement;

/**
 * Helper methods for binding values to statements.
 */
public abstract class StatementBinder {

    /**
     * Binds a string to a {@code SQLiteStatement}, or null when the value is null.
     * 
     * @param stmt The SQLiteStatement
     * @param index The index that the value should be bound to.
     * @param value The value to bind, can be null.
     */
    public static void bindText(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        } else {
            stmt.bindNull(index);
        }
    }

    /**
     * Binds a long to a {@code SQLiteStatement}.
     * @param stmt The SQLiteStatement
     * @param index The index that the value should be bound to.
     * @param value The value to bind.
     */
    public static void bindLong(SQLiteStatement stmt, int index, long value) {
        stmt.bindLong(index, value);
    }

}
