/*
 * Provides the SQL that selects the newest row of db_ucar_hot_trade_series, the one with the
 * highest _id, after running that query once through DBHelper.
 */
package com.lorvalix.taocheapp.db.dao;

import android.database.Cursor;

import com.lorvalix.taocheapp.db.helper.DBHelper;

public class HotTradeSeriesDao {
    private static HotTradeSeriesDao instance ;

    private HotTradeSeriesDao(){}

    public static HotTradeSeriesDao getInstance(){
        if(instance == null){
            instance = new HotTradeSeriesDao();
        }
        return instance ;
    }
    
    /**
     * Each mapped row becomes an empty string, and the method returns the query text itself rather
     * than any row data.
     */
    public String buildLatestQuery(){
    	String query = "select * from db_ucar_hot_trade_series order by _id desc limit 1";
    	DBHelper.getInstance().queryForObject(new DBHelper.RowMap() {
			@Override
			public Object mapRow(Cursor cursor, int rowNum) {
				return toModel(cursor, rowNum);
			}
			
			public String toModel(Cursor cursor, int rowNum) {
				return "";
			}
		}, query);
		return query;
    }
    
}
