/*
 * Declares the schema for per-city price rows tied to a valuation: column constants and a
 * DBBuilder, with no row class. ValuationId is the only NOT NULL data column, so each row must
 * name its valuation, while city and price are free text.
 */
package com.lorvalix.taocheapp.db.table;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

public class PriceAreaTable implements BaseColumns{
    public static final String TABLE_NAME = "db_ucar_price_area";
    public static final String TABLE_NAME_ALT = "db_ucar_price_area";
    public static final String VALUATION_ID = "ValuationId";
    public static final String CITY_ID = "CityId";
    public static final String CITY_NAME = "CityName";
    public static final String PRICE = "Price";
    
  
    public static final DBManager.DBBuilder tableBuilder = new DBManager.DBBuilder() {
        
        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {

            // An upgrade from below 22, for example from 21 to 23, runs createTable without a
            // drop. Version 22 and later skip this step.
            if( oldVersion < 22) {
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
            // CityId and Price are TEXT, so SQL comparisons on them follow string order: "10"
            // sorts before "9".
            StringBuilder builder = new StringBuilder();
            builder.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            builder.append(VALUATION_ID).append(" INTEGER NOT NULL, ");            
            builder.append(CITY_ID).append(" TEXT, ");
            builder.append(CITY_NAME).append(" TEXT, ");
            builder.append(PRICE).append(" TEXT ");
            TableHelper.createTable(db, TABLE_NAME, builder.toString());
            
        }

        @Override
        public String getTableName() {
            return TABLE_NAME;
        }
    };
}
