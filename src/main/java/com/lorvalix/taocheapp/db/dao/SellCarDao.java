/*
 * Reads rows of db_ucar_sell_car_item into SellCarModel objects; this class has read methods only.
 * querySellCars adds a "select *" prefix to a caller-supplied tail and hands DBHelper a RowMap,
 * whose mapRow calls readCursor for each row. readCursor first copies every column into a local
 * variable and then fills a new model from those values. Some column names differ from the
 * setters: ucar_id goes to setUcarid, open_status to setOpenStatus, open_time to setCar_open_time
 * and visrecord to setVisRecord.
 */
package com.lorvalix.taocheapp.db.dao;

import android.database.Cursor;

import com.ralvadex.netlib.model.SellCarModel;
import com.lorvalix.taocheapp.db.helper.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class SellCarDao {
    private static SellCarDao instance;

    /**
     * The constructor is private, so getInstance is the only way to get this object.
     */
    private SellCarDao() {
    }

    public static SellCarDao getInstance() {
        if (instance == null) {
            instance = new SellCarDao();
        }
        return instance;
    }

    /**
     * 根据sql条件查询数据
     *
     * @param sql 拼接在表名之后的查询条件
     * @return 查询结果
     */
    public List<SellCarModel> querySellCars(String sql) {
        // The tail is joined straight onto the table name with no space added, so it must start
        // with a space or be empty. For example, " where city_id = 1" gives "select * from
        // db_ucar_sell_car_item where city_id = 1", and "" reads the whole table.
        sql = "select * from db_ucar_sell_car_item" + sql;
        List<SellCarModel> items = new ArrayList<SellCarModel>();
        return DBHelper.getInstance().queryForList(new DBHelper.RowMap<SellCarModel>() {
            @Override
            public SellCarModel mapRow(Cursor cursor, int rowNum) {
                return readCursor(cursor);
            }
        }, sql);
    }

    /**
     * 读取表中1行数据
     *
     * @param cursor 指向当前行的游标
     * @return 当前行对应的实体
     */
    public SellCarModel readCursor(Cursor cursor) {
        // All the column values are read before the model is built. Every column named here has to
        // be in the result set, which the "select *" in querySellCars provides.
        int ucarId = cursor.getInt(cursor.getColumnIndex("ucar_id"));
        int car_id = cursor.getInt(cursor.getColumnIndex("car_id"));
        int city_id = cursor.getInt(cursor.getColumnIndex("city_id"));
        int picture_count = cursor.getInt(cursor.getColumnIndex("picture_count"));
        String car_name = cursor.getString(cursor.getColumnIndex("car_name"));
        String car_mileage = cursor.getString(cursor.getColumnIndex("car_mileage"));
        String car_reg = cursor.getString(cursor.getColumnIndex("car_reg"));
        String car_price = cursor.getString(cursor.getColumnIndex("car_price"));
        String car_reg_address = cursor.getString(cursor.getColumnIndex("car_reg_address"));
        String car_photo_01 = cursor.getString(cursor.getColumnIndex("car_photo_01"));
        String car_photo_02 = cursor.getString(cursor.getColumnIndex("car_photo_02"));
        String car_photo_03 = cursor.getString(cursor.getColumnIndex("car_photo_03"));
        String car_photo_04 = cursor.getString(cursor.getColumnIndex("car_photo_04"));
        String car_photo_05 = cursor.getString(cursor.getColumnIndex("car_photo_05"));
        String car_photo_06 = cursor.getString(cursor.getColumnIndex("car_photo_06"));
        String car_user_phone = cursor.getString(cursor.getColumnIndex("car_user_phone"));
        int open_status = cursor.getInt(cursor.getColumnIndex("open_status"));
        // The column is named open_time, not car_open_time, even though the value goes to the
        // model's car open time.
        String car_open_time = cursor.getString(cursor.getColumnIndex("open_time"));
        String visrecord = cursor.getString(cursor.getColumnIndex("visrecord"));
        String car_intro = cursor.getString(cursor.getColumnIndex("car_intro"));
        String car_color_str = cursor.getString(cursor.getColumnIndex("car_color_str"));
        int car_color = cursor.getInt(cursor.getColumnIndex("car_color"));
        int car_use = cursor.getInt(cursor.getColumnIndex("car_use"));
        String car_user_name = cursor.getString(cursor.getColumnIndex("car_user_name"));


        // A new model is filled from the values read above. ucarId goes through setUcarid and
        // open_status through setOpenStatus.
        SellCarModel item = new SellCarModel();
        item.setUcarid(ucarId);
        item.setCar_id(car_id);
        item.setCity_id(city_id);
        item.setPicture_count(picture_count);
        item.setCar_name(car_name);
        item.setCar_mileage(car_mileage);
        item.setCar_reg(car_reg);
        item.setCar_price(car_price);
        item.setCar_reg_address(car_reg_address);
        item.setCar_photo_01(car_photo_01);
        item.setCar_photo_02(car_photo_02);
        item.setCar_photo_03(car_photo_03);
        item.setCar_photo_04(car_photo_04);
        item.setCar_photo_05(car_photo_05);
        item.setCar_photo_06(car_photo_06);
        item.setCar_user_phone(car_user_phone);
        item.setOpenStatus(open_status);
        item.setCar_open_time(car_open_time);
        item.setVisRecord(visrecord);
        item.setCar_intro(car_intro);
        item.setCar_color_str(car_color_str);
        item.setCar_use(car_use);
        item.setCar_user_name(car_user_name);
        return item;
    }


}
