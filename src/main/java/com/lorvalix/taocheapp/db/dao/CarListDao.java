/*
 * Stores car listing rows in db_ucar_car_item, where car_table_type separates the lists that share
 * the table. replaceCarList writes a whole batch through one compiled REPLACE statement inside
 * DBHelper.execute. insertCar, insertCarWithDealer and updateCar each write one car through the
 * ContentValues built by fillValues. countCars, queryCar and deleteCars take a raw WHERE fragment
 * from the caller, and cursorToCar maps a row back into a CarListModel.
 */
package com.lorvalix.taocheapp.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ralvadex.netlib.model.CarListModel;
import com.lorvalix.taocheapp.db.helper.DBHelper;

import java.util.List;

public class CarListDao {
    private static CarListDao instance;

    public static CarListDao getInstance() {
        if (instance == null) {
            instance = new CarListDao();
        }
        return instance;
    }

    private CarListDao() {
    }

    /**
     * Returns false without touching the database when models is null or empty, and otherwise
     * returns what DBHelper.execute reports. Every row gets the same carTableType, so one call
     * fills one list.
     */
    public boolean replaceCarList(List<CarListModel> models, final int carTableType) {
        // Replace INTO is SQLite's INSERT OR REPLACE: a row that clashes on a unique constraint is
        // deleted and the new one is inserted. Columns outside this list, such as
        // contact_phone_history or carLabelList, therefore return to their defaults for a replaced
        // car.
        StringBuilder defaultNames = new StringBuilder(800);
        // The 28 names must stay in the same order as the bind indexes below, for example iszhibao
        // is 1, ucarid is 18 and car_table_type is 28. Adding a column means adding a name, a
        // placeholder and a bind.
        defaultNames.append("(");
        defaultNames.append("iszhibao").append(",");
        defaultNames.append("cpwt").append(",");
        defaultNames.append("carshortpublishtime").append(",");
        defaultNames.append("city_name").append(",");
        defaultNames.append("brandname").append(",");
        defaultNames.append("car_name").append(",");
        defaultNames.append("car_publish_time").append(",");
        defaultNames.append("purchase_money").append(",");
        defaultNames.append("mileage").append(",");
        defaultNames.append("pic2gurl").append(",");
        defaultNames.append("image_url").append(",");
        defaultNames.append("authenticated").append(",");
        defaultNames.append("IsDealerAuthorized").append(",");
        defaultNames.append("BuyCarDate_New").append(",");
        defaultNames.append("istop").append(",");
        defaultNames.append("cpc").append(",");
        defaultNames.append("ShowPublisTime").append(",");
        defaultNames.append("ucarid").append(",");
        defaultNames.append("city_id").append(",");
        defaultNames.append("Brandid").append(",");
        defaultNames.append("car_id").append(",");
        defaultNames.append("picturecount").append(",");
        defaultNames.append("car_source1l").append(",");
        defaultNames.append("CarService").append(",");
        defaultNames.append("isread").append(",");
        defaultNames.append("IsEnvironsCar").append(",");
        defaultNames.append("ShowLableLessMileage").append(",");
        defaultNames.append("car_table_type").append(")");
        // one placeholder per column (28)
        final String sql = "Replace  INTO db_ucar_car_item" + defaultNames.toString()
                + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
        if (models == null || models.size() <= 0) {
            return false;
        }
        return DBHelper.getInstance().execute(new DBHelper.DBCallback() {
            @Override
            public void execBussiness(SQLiteDatabase database) {
                // Compiled once and reused for every model, so the SQL is not parsed again for
                // each row.
                SQLiteStatement statement = database.compileStatement(sql);
                CarListModel carListModel = null;
                for (int i = 0, s = models.size(); i < s; i++) {
                    carListModel = models.get(i);
                    // bindString throws IllegalArgumentException on null, so every string getter
                    // used here must return a value, or the batch stops at that car.
                    statement.bindString(1, carListModel.getIsZhiBao());
                    statement.bindString(2, carListModel.getCpwt());
                    statement.bindString(3, carListModel.getCarShortPublishTime());
                    statement.bindString(4, carListModel.getCityName());
                    statement.bindString(5, carListModel.getBrandName());
                    statement.bindString(6, carListModel.getCarName());
                    statement.bindString(7, carListModel.getCarPublishTime());
                    statement.bindString(8, carListModel.getDisPlayPrice());
                    statement.bindString(9, carListModel.getDrivingMileage());
                    statement.bindString(10, carListModel.getSGImgs());
                    statement.bindString(11, carListModel.getImageURL());
                    statement.bindString(12, carListModel.getAuthenticated());
                    statement.bindString(13, carListModel.getIsDealerAuthorized());
                    statement.bindString(14, carListModel.getBuyCarDate_New());
                    statement.bindLong(15, carListModel.getIstop());
                    statement.bindLong(16, carListModel.getCpc());
                    statement.bindLong(17, carListModel.getShowPublisTime());
                    statement.bindLong(18, carListModel.getUcarID());
                    statement.bindLong(19, carListModel.getCityID());
                    statement.bindLong(20, carListModel.getBrandId());
                    statement.bindLong(21, carListModel.getCarID());
                    statement.bindLong(22, carListModel.getPictureCount());
                    statement.bindLong(23, carListModel.getCarSource1l());
                    statement.bindLong(24, carListModel.getCarService());
                    statement.bindLong(25, carListModel.getIsRead());
                    statement.bindString(26, carListModel.getIsEnvironsCar());
                    statement.bindString(27, carListModel.getShowLableLessMileage());
                    statement.bindLong(28, carTableType);

                    statement.execute();
                    // Resets all 28 slots after each row so that no value from one car carries
                    // over to the next.
                    statement.clearBindings();
                }
            }
        });
    }

    /**
     * Returns -1 for a null car, otherwise the row id from DBHelper.insert. Unlike replaceCarList,
     * this writes every column fillValues sets, including the contact history and activity fields.
     */
    public long insertCar(CarListModel car, int carTableType) {
        ContentValues values = null;
        if (car == null) {
            return -1;
        }
        values = fillValues(new ContentValues(), car, carTableType);
        return DBHelper.getInstance().insert("db_ucar_car_item", values);
    }

    /**
     * Does what insertCar does and also stores dealerId. There is no null check, so a null car
     * fails inside fillValues.
     */
    public long insertCarWithDealer(CarListModel car, int carTableType, int dealerId) {
        ContentValues values = null;
        values = fillValuesWithDealer(new ContentValues(), car, carTableType, dealerId);
        return DBHelper.getInstance().insert("db_ucar_car_item", values);
    }

    /**
     * selection is used as given, with no arguments, so the caller must already quote any literal
     * in it.
     */
    public int deleteCars(String selection) {
        return DBHelper.getInstance().delete("db_ucar_car_item", selection, new String[0]);
    }

    public int countCars(String selection) {
        // The fragment is appended after where, so it must be a non-empty condition:
        // car_table_type = 2 gives Select count(*) From db_ucar_car_item where car_table_type = 2.
        String statement = "Select count(*) From db_ucar_car_item where " + selection;
        return DBHelper.getInstance().queryForInt(statement, new String[0]);
    }

    public int updateCar(CarListModel car, int carTableType) {
        ContentValues values = null;
        values = fillValues(new ContentValues(), car, carTableType);
        // Concatenation with "" turns the numbers into the string arguments. They match this car's
        // ucarid within the given list.
        String[] selectionArgs = new String[]{"" + car.getUcarID(), "" + carTableType};
        // Returns the number of rows changed, which is 0 when the car is not stored under that
        // table type.
        return DBHelper.getInstance().update("db_ucar_car_item", values, "ucarid = ? and car_table_type = ?", selectionArgs);
    }

    /**
     * Maps the row that queryForObject picks from those matching the fragment. The fragment
     * follows the same rules as in countCars.
     */
    public CarListModel queryCar(String selection) {
        String statement = "select * from db_ucar_car_item where " + selection;
        return DBHelper.getInstance().queryForObject(new DBHelper.RowMap() {
            @Override
            public Object mapRow(Cursor cursor, int i) {
                return readRow(cursor, i);
            }

            public CarListModel readRow(Cursor cursor, int i) {
                return cursorToCar(cursor);
            }
        }, statement, new String[0]);
    }


    /**
     * Puts dealerId first. fillValues never sets dealerId, so the value stays in the returned
     * object.
     */
    public ContentValues fillValuesWithDealer(ContentValues values, CarListModel car, int carTableType, int dealerId) {
        values.put("dealerId", dealerId);
        return fillValues(values, car, carTableType);
    }

    /**
     * Fills the given values in place and returns the same object. Some columns take getters with
     * other names: purchase_money from getDisPlayPrice, mileage from getDrivingMileage and
     * pic2gurl from getSGImgs.
     */
    public ContentValues fillValues(ContentValues values, CarListModel car, int carTableType) {
        values.put("iszhibao", car.getIsZhiBao());
        values.put("cpwt", car.getCpwt());
        values.put("carshortpublishtime", car.getCarShortPublishTime());
        values.put("city_name", car.getCityName());
        values.put("brandname", car.getBrandName());
        values.put("car_name", car.getCarName());
        values.put("car_publish_time", car.getCarPublishTime());
        values.put("purchase_money", car.getDisPlayPrice());
        values.put("mileage", car.getDrivingMileage());
        values.put("pic2gurl", car.getSGImgs());
        values.put("image_url", car.getImageURL());
        values.put("authenticated", car.getAuthenticated());
        values.put("IsDealerAuthorized", car.getIsDealerAuthorized());
        values.put("BuyCarDate_New", car.getBuyCarDate_New());
        values.put("istop", car.getIstop());
        values.put("cpc", car.getCpc());
        values.put("ShowPublisTime", car.getShowPublisTime());
        values.put("ucarid", car.getUcarID());
        values.put("city_id", car.getCityID());
        values.put("Brandid", car.getBrandId());
        values.put("car_id", car.getCarID());
        values.put("picturecount", car.getPictureCount());
        values.put("car_source1l", car.getCarSource1l());
        values.put("CarService", car.getCarService());
        values.put("isread", car.getIsRead());
        values.put("car_table_type", carTableType);
        values.put("IsEnvironsCar", car.getIsEnvironsCar());
        values.put("ShowLableLessMileage", car.getShowLableLessMileage());
        // replaceCarList does not write these three contact columns or the three activity columns
        // below.
        values.put("contact_phone_history", car.getContactPhoneHistoryTime());
        values.put("contact_sms_history", car.getContactSmsHistoryTime());
        values.put("contact_update_time", car.getContactUpdateTime());
        values.put("IsActivity", car.getIsActivity());
        values.put("ActivitySlogan", car.getActivitySlogan());
        values.put("carLabelList", car.getCarLabelList());
        return values;
    }

    /**
     * Reads back each column fillValues writes except car_table_type and contact_update_time, plus
     * dealerId from fillValuesWithDealer, so the returned model never has those set.
     */
    public CarListModel cursorToCar(Cursor cursor) {
        CarListModel car = new CarListModel();
        car.setIsZhiBao(cursor.getString(cursor.getColumnIndex("iszhibao")));
        car.setCpwt(cursor.getString(cursor.getColumnIndex("cpwt")));
        car.setCarShortPublishTime(cursor.getString(cursor.getColumnIndex("carshortpublishtime")));
        car.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
        car.setBrandName(cursor.getString(cursor.getColumnIndex("brandname")));
        car.setCarName(cursor.getString(cursor.getColumnIndex("car_name")));
        car.setCarPublishTime(cursor.getString(cursor.getColumnIndex("car_publish_time")));
        car.setDisPlayPrice(cursor.getString(cursor.getColumnIndex("purchase_money")));
        car.setDrivingMileage(cursor.getString(cursor.getColumnIndex("mileage")));
        car.setSGImgs(cursor.getString(cursor.getColumnIndex("pic2gurl")));
        car.setImageURL(cursor.getString(cursor.getColumnIndex("image_url")));
        car.setAuthenticated(cursor.getString(cursor.getColumnIndex("authenticated")));
        car.setIsDealerAuthorized(cursor.getString(cursor.getColumnIndex("IsDealerAuthorized")));
        car.setBuyCarDate_New(cursor.getString(cursor.getColumnIndex("BuyCarDate_New")));
        car.setIstop(cursor.getInt(cursor.getColumnIndex("istop")));
        car.setCpc(cursor.getInt(cursor.getColumnIndex("cpc")));
        car.setShowPublisTime(cursor.getInt(cursor.getColumnIndex("ShowPublisTime")));
        car.setUcarID(cursor.getInt(cursor.getColumnIndex("ucarid")));
        car.setCityID(cursor.getInt(cursor.getColumnIndex("city_id")));
        car.setBrandId(cursor.getInt(cursor.getColumnIndex("Brandid")));
        car.setCarID(cursor.getInt(cursor.getColumnIndex("car_id")));
        car.setPictureCount(cursor.getInt(cursor.getColumnIndex("picturecount")));
        car.setCarSource1l(cursor.getInt(cursor.getColumnIndex("car_source1l")));
        car.setCarService(cursor.getInt(cursor.getColumnIndex("CarService")));
        car.setIsRead(cursor.getInt(cursor.getColumnIndex("isread")));
        car.setIsEnvironsCar(cursor.getString(cursor.getColumnIndex("IsEnvironsCar")));
        car.setShowLableLessMileage(cursor.getString(cursor.getColumnIndex("ShowLableLessMileage")));
        car.setIsActivity(cursor.getString(cursor.getColumnIndex("IsActivity")));
        car.setContactPhoneHistoryTime(cursor.getLong(cursor.getColumnIndex("contact_phone_history")));
        car.setContactSmsHistoryTime(cursor.getLong(cursor.getColumnIndex("contact_sms_history")));
        car.setActivitySlogan(cursor.getString(cursor.getColumnIndex("ActivitySlogan")));
        car.setCarLabelList(cursor.getString(cursor.getColumnIndex("carLabelList")));

        return car;
    }

}
