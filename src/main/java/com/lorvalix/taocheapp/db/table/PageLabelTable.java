/*
 * Declares the SQLite schema for page labels: column-name constants plus a DBBuilder that creates,
 * drops and upgrades the table. Unlike the record classes, it has no row object. _ID comes from
 * Android's BaseColumns and is the standard "_id" key.
 */
package com.lorvalix.taocheapp.db.table;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

public class PageLabelTable implements BaseColumns{
    public static final String TABLE_NAME = "db_ucar_pagelabel";
    public static final String TABLE_NAME_ALT   = "db_ucar_pagelabel";
    public static final String SOURCE = "Source";
    public static final String TEXT = "Text";
    public static final String PAGELABEL_ID = "PagelabelId";
    public static final String URL = "Url";
    public static final String IMAGE_LARGE = "ImageLarge";
    public static final String IMAGE = "Image";
    
    public static final DBManager.DBBuilder tableBuilder = new DBManager.DBBuilder() {
        
        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {

            // An upgrade from below 23 only calls createTable, with no drop first, so this step
            // deletes nothing. From version 23 on, nothing runs.
            if( oldVersion < 23) {
                createTable(db);
            }
            return true;
        }
        
        @Override
        public void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }
        
        @Override
        public void createTable(SQLiteDatabase db) {
            // PagelabelId is the only INTEGER data column. Url ends the list without a comma so
            // the column list closes as valid SQL.
            StringBuilder builder = new StringBuilder();
            builder.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            builder.append(SOURCE).append(" TEXT, ");
            builder.append(TEXT).append(" TEXT, ");
            builder.append(PAGELABEL_ID).append(" INTEGER, ");
            
            builder.append(IMAGE_LARGE).append(" TEXT, ");
            builder.append(IMAGE).append(" TEXT, ");
            builder.append(URL).append(" TEXT ");
            TableHelper.createTable(db, TABLE_NAME, builder.toString());
            
        }

        @Override
        public String getTableName() {
            return TABLE_NAME;
        }
    };
}
