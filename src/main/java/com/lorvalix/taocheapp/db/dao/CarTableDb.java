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
     * Like the other "count" methods of the car managers, this deletes the matching rows and
     * returns how many were deleted.
     */
    public int countByCondition(String whereClause) {
        return DBHelper.getInstance().delete("db_ucar_car_item", whereClause, new String[0]);
    }
}
