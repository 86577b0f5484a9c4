/*
 * Holds the column names of the db_ucar_aks_price ask-price table and the DBManager.DBBuilder that
 * creates, drops and upgrades it. Unlike the record classes it has no row object, and it takes _ID
 * from BaseColumns.
 */
package com.lorvalix.taocheapp.db.table;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

/**
 * 询价数据库
 * Table definition: db_ucar_aks_price
 */
public class AskPriceColumns implements BaseColumns {

    /**
     * The builder creates, drops and reports the table using TABLE_NAME.
     */
    public final static String TABLE_NAME = "db_ucar_aks_price";
    public final static String ALT_TABLE_NAME = "db_ucar_ask_price";

    public static final String UCAR_ID = "ucarId";
    public static final String ASK_TIME = "askTime";

    // create a builder instance for DBManager
    public final static DBManager.DBBuilder DB_BUILDER = new DBManager.DBBuilder() {

        @Override
        public void createTable(SQLiteDatabase db) {
            // The table has three columns: an autoincrement _ID, ucarId as TEXT and askTime as
            // INTEGER.
            StringBuilder builder = new StringBuilder();
            builder.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            builder.append(UCAR_ID).append(" TEXT, ");
            builder.append(ASK_TIME).append(" INTEGER ");
            TableHelper.createTable(db, TABLE_NAME, builder.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }

        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only databases older than 29 run createTable, and nothing is dropped first. For
            // example, 28→30 creates the table and 29→30 changes nothing. The method returns true
            // for every pair.
            if (oldVersion < 29) {
                createTable(db);
            }

            return true;
        }

        @Override
        public String getTableName() {
            return TABLE_NAME;
        }
    };


}
