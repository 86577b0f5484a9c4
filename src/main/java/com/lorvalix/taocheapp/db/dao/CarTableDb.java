/*
 * Singleton that deletes rows of db_ucar_car_item through DBHelper, so observers of that table's
 * provider URI are notified.
 */
package com.lorvalix.taocheapp.db.dao;

import com.lorvalix.taocheapp.db.helper.DBHelper;

/**
 * Removal of cached cars in db_ucar_car_item by a raw where clause.
 */
public class CarTableDb {
    private static CarTableDb instance;

    public static CarTableDb getInstance() {
        if (instance == null) {
            instance = new CarTableDb();
        }
        return instance;
    }

    private CarTableDb() {
    }

    /**
     * Deletes the rows matching the where clause and returns how many were deleted.
     */
    public int deleteByCondition(String whereClause) {
        // No arguments are bound, so the clause must carry its values inline; a null clause
        // deletes every row.
        return DBHelper.getInstance().delete("db_ucar_car_item", whereClause, new String[0]);
    }
}
