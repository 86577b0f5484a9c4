/*
 * Deletes the type 1 row of one car through the CarTableDb singleton.
 */
package com.lorvalix.taocheapp.db.article;

import com.lorvalix.taocheapp.db.dao.CarTableDb;

public class CarTableManager {

    private static CarTableManager instance;

    private CarTableManager() {
    }

    public static CarTableManager getInstance() {
        if (instance == null) {
            instance = new CarTableManager();
        }
        return instance;
    }

    public int deleteType1CarById(int ucarId) {
        // For ucarId 8 the clause is "ucarid = '8' and car_table_type ='1'". Copies of the same
        // car under other types are left alone, and the method returns what deleteByCondition
        // reports.
        StringBuilder condition = new StringBuilder(50)
                .append("ucarid")
                .append(" = \'")
                .append(ucarId)
                .append("\'");
        condition.append(" and ")
                .append("car_table_type")
                .append(" =\'")
                .append(1)
                .append("\'");
        return CarTableDb.getInstance().deleteByCondition(condition.toString());
    }
}
