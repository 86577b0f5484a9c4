/*
 * Stores and reads back saved car-filter choices in the table db_ucar_screen_history, one
 * BuyCarCommonParamsModel per row, through the shared DBHelper. The two query methods build SQL
 * text and give DBHelper a RowMap whose mapRow calls readCursor, so every read turns a row into a
 * model the same way. insert goes the other way, putting the model's fields into ContentValues.
 * Several column names differ from the model's property names (envir, drive, body, oil, carconf),
 * so insert and readCursor must keep the same column-to-property pairing or saved values will come
 * back in the wrong fields.
 */
package com.lorvalix.taocheapp.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorvalix.taocheapp.buy.model.BuyCarCommonParamsModel;
import com.lorvalix.taocheapp.db.helper.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 表 db_ucar_screen_history 的数据访问
 *
 */
public class ScreenHistoryDao {
    /**
     * Single shared instance, created on the first getInstance call and returned by every later
     * call.
     */
    private static ScreenHistoryDao instance;


    public static ScreenHistoryDao getInstance() {
        if (instance == null) {
            instance = new ScreenHistoryDao();
        }
        return instance;
    }

    /**
     * 根据查询条件查询筛选记录。
     *
     * @param selectionSql where 之后的查询条件
     */
    public BuyCarCommonParamsModel findBySelection(String selectionSql) {

        // selectionSql is appended after "where " exactly as given, so the caller passes a
        // complete condition. For example, "_id = 3" gives "select * from db_ucar_screen_history
        // where _id = 3".
        final String sql = "select * from db_ucar_screen_history where " + selectionSql;
        BuyCarCommonParamsModel item = new BuyCarCommonParamsModel();
        // DBHelper runs the SQL and calls mapRow for the row it maps; rowNum is not used, because
        // readCursor only needs the cursor's current position.
        return DBHelper.getInstance().queryForObject(new DBHelper.RowMap<BuyCarCommonParamsModel>() {
            @Override
            public BuyCarCommonParamsModel mapRow(Cursor cursor, int rowNum) {
                return readCursor(cursor);
            }
        }, sql);
    }

    /**
     * 读取所有筛选记录
     *
     * @return 全部记录
     */
    public List<BuyCarCommonParamsModel> queryAll() {

        // No where clause, so every saved filter record is read, each converted by readCursor.
        final String sql = "select * from db_ucar_screen_history";
        List<BuyCarCommonParamsModel> items = new ArrayList<BuyCarCommonParamsModel>();
        return DBHelper.getInstance().queryForList(new DBHelper.RowMap<BuyCarCommonParamsModel>() {
            @Override
            public BuyCarCommonParamsModel mapRow(Cursor cursor, int rowNum) {
                return readCursor(cursor);
            }
        }, sql);
    }

    /**
     * 根据_id删除数据
     *
     * @param _id 记录的 _id
     * @return 删除的行数
     */
    public int deleteById(String _id) {
        // The id goes in as a bound argument for the "?" placeholder rather than being written
        // into the SQL, and the call returns DBHelper's count of deleted rows.
        return DBHelper.getInstance().delete("db_ucar_screen_history", "_id = ?", new String[]{_id});
    }

    /**
     * Writes one model as a new row. The model's id is never put, so the _id that readCursor later
     * reads comes from the table, not from the item.
     */
    public long insert(BuyCarCommonParamsModel item) {


        ContentValues contentValues = new ContentValues();
        contentValues.put("ageId", item.getAgeId());
        contentValues.put("gbxId", item.getGbxId());
        contentValues.put("priceId", item.getPriceId());
        contentValues.put("mileId", item.getMileId());
        contentValues.put("exhaustId", item.getExhaustId());

        contentValues.put("carLevelId", item.getCarLevelId());
        contentValues.put("carType", item.getCarType());
        contentValues.put("carColor", item.getCarColor());
        contentValues.put("lpPrice", item.getLpPrice());
        contentValues.put("hpPrice", item.getHpPrice());

        contentValues.put("countryId", item.getCountryId());
        contentValues.put("isHavePic", item.getIsHavePic());
        contentValues.put("isHaveVideo", item.getIsHaveVideo());
        contentValues.put("bid", item.getBid());
        contentValues.put("sid", item.getSid());

        contentValues.put("carTypeId", item.getCarTypeId());
        contentValues.put("hpAge", item.getHpAge());
        contentValues.put("lpAge", item.getLpAge());
        contentValues.put("hpMile", item.getHpMile());
        contentValues.put("lpMile", item.getLpMile());

        contentValues.put("newcar", item.getNewCar());
        contentValues.put("nflag", item.getNflag());
        contentValues.put("brandName", item.getBrandName());
        contentValues.put("brandPic", item.getBrandPic());
        contentValues.put("serialsPic", item.getSerialsPic());

        contentValues.put("serialsName", item.getSerialsName());
        contentValues.put("carTypeName", item.getCarTypeName());
        // From here the column names differ from the getters: emissions goes to envir, driver to
        // drive, carbody to body, fuel to oil and configure to carconf. readCursor reads these
        // same columns back.
        contentValues.put("envir", item.getEmissionsId());
        contentValues.put("drive", item.getDriverId());
        contentValues.put("body", item.getCarbodyId());
        contentValues.put("oil", item.getFuelId());
        contentValues.put("carconf", item.getConfigure());
        contentValues.put("bm", item.getBm());


        // Returns whatever DBHelper.insert reports for the new row.
        return DBHelper.getInstance().insert("db_ucar_screen_history", contentValues);
    }


    /**
     * 读取表中 1 行 数据
     *
     * @param cursor 指向当前行的游标
     * @return 当前行对应的实体
     */
    public BuyCarCommonParamsModel readCursor(Cursor cursor) {
        // Needs a cursor already positioned on a row that has every column named below. The
        // "select *" queries in this class supply them, but with a narrower select getColumnIndex
        // would return -1 for a missing column.
        BuyCarCommonParamsModel item = new BuyCarCommonParamsModel();
        // _id is copied into the model's id, which gives callers the key they later pass, as a
        // string, to deleteById.
        item.setId(cursor.getInt(cursor.getColumnIndex("_id")));

        item.setAgeId(cursor.getInt(cursor.getColumnIndex("ageId")));
        item.setBid(cursor.getInt(cursor.getColumnIndex("bid")));
        item.setBrandName(cursor.getString(cursor.getColumnIndex("brandName")));
        item.setBrandPic(cursor.getString(cursor.getColumnIndex("brandPic")));

        // These reads use the renamed columns (body, drive, envir, oil, carconf) to match the
        // names insert writes under.
        item.setCarbodyId(cursor.getInt(cursor.getColumnIndex("body")));
        item.setCarColor(cursor.getInt(cursor.getColumnIndex("carColor")));
        item.setCarLevelId(cursor.getInt(cursor.getColumnIndex("carLevelId")));
        item.setCarType(cursor.getInt(cursor.getColumnIndex("carType")));

        item.setCarTypeId(cursor.getInt(cursor.getColumnIndex("carTypeId")));
        item.setCarTypeName(cursor.getString(cursor.getColumnIndex("carTypeName")));
        item.setConfigure(cursor.getString(cursor.getColumnIndex("carconf")));
        item.setCountryId(cursor.getInt(cursor.getColumnIndex("countryId")));

        item.setDriverId(cursor.getInt(cursor.getColumnIndex("drive")));
        item.setEmissionsId(cursor.getInt(cursor.getColumnIndex("envir")));
        item.setExhaustId(cursor.getInt(cursor.getColumnIndex("exhaustId")));
        item.setFuelId(cursor.getInt(cursor.getColumnIndex("oil")));

        item.setGbxId(cursor.getInt(cursor.getColumnIndex("gbxId")));
        item.setHpAge(cursor.getInt(cursor.getColumnIndex("hpAge")));
        item.setHpMile(cursor.getInt(cursor.getColumnIndex("hpMile")));
        item.setHpPrice(cursor.getInt(cursor.getColumnIndex("hpPrice")));

        item.setIsHavePic(cursor.getInt(cursor.getColumnIndex("isHavePic")));
        item.setIsHaveVideo(cursor.getInt(cursor.getColumnIndex("isHaveVideo")));
        item.setLpAge(cursor.getInt(cursor.getColumnIndex("lpAge")));
        item.setLpMile(cursor.getInt(cursor.getColumnIndex("lpMile")));

        item.setMileId(cursor.getInt(cursor.getColumnIndex("mileId")));
        item.setLpPrice(cursor.getInt(cursor.getColumnIndex("lpPrice")));
        item.setNewCar(cursor.getInt(cursor.getColumnIndex("newcar")));
        item.setNflag(cursor.getInt(cursor.getColumnIndex("nflag")));

        item.setPriceId(cursor.getInt(cursor.getColumnIndex("priceId")));
        item.setSerialsName(cursor.getString(cursor.getColumnIndex("serialsName")));
        item.setSerialsPic(cursor.getString(cursor.getColumnIndex("serialsPic")));
        item.setSid(cursor.getInt(cursor.getColumnIndex("sid")));
        item.setBm(cursor.getInt(cursor.getColumnIndex("bm")));


        return item;
    }

}
