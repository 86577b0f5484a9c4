/*
 * Records when a price inquiry was made for a car and fetches the latest one. insertAskPrice
 * appends a row of ucarId and askTime to db_ucar_aks_price. queryLatestAskPrice returns that car's
 * row with the highest _id, mapped by cursorToAskPrice.
 */
package com.lorvalix.taocheapp.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralvadex.netlib.model.AskPriceModel;
import com.lorvalix.taocheapp.db.helper.DBHelper;

public class AskPriceDao {
    private static AskPriceDao instance;

    public static AskPriceDao getInstance() {
        if (instance == null) {
            instance = new AskPriceDao();
        }
        return instance;
    }

    private AskPriceDao() {
    }

    public long insertAskPrice(String ucarId, long askTime) {
        ContentValues values = new ContentValues();
        values.put("ucarId", ucarId);
        values.put("askTime", askTime);
        return DBHelper.getInstance().insert("db_ucar_aks_price", values);
    }

    /**
     * order by _id desc limit 1 picks that car's row with the largest _id. The ucarId is bound as
     * an argument rather than written into the SQL.
     */
    public AskPriceModel queryLatestAskPrice(String ucarId) {
        String[] selectionArgs = new String[]{"" + ucarId};
        AskPriceModel model = new AskPriceModel();
        return DBHelper.getInstance().queryForObject(new DBHelper.RowMap() {
            @Override
            public Object mapRow(Cursor cursor, int i) {
                return readRow(cursor, i);
            }

            public AskPriceModel readRow(Cursor cursor, int i) {
                return cursorToAskPrice(cursor);
            }
        }, "select * from db_ucar_aks_price where ucarId = ? order by _id desc limit 1", selectionArgs);
    }


    /**
     * Reads askTime with getLong, matching the long that insertAskPrice writes.
     */
    public AskPriceModel cursorToAskPrice(Cursor cursor) {
        AskPriceModel model = new AskPriceModel();
        model.setUcarId(cursor.getString(cursor.getColumnIndex("ucarId")));
        model.setAskTime(cursor.getLong(cursor.getColumnIndex("askTime")));
        return model;
    }
}
