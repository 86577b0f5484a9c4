/*
 * Reads and writes sign-in mission records in db_ucar_sign_mission as SignMissionModel objects.
 * Unlike the other classes here, the read, delete and update methods take the caller's SQL or
 * condition together with argument arrays for its "?" placeholders, and pass both to DBHelper.
 * Writes go through DBHelper.replace with values built by toContentValues, and reads are turned
 * into models by readCursor. Both helpers are private, so all access goes through the public
 * methods.
 */
package com.lorvalix.taocheapp.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralvadex.netlib.model.SignMissionModel;
import com.lorvalix.taocheapp.db.helper.DBHelper;

public class SignMissionDao {

    /**
     * volatile makes the double-checked getInstance safe across threads: another thread can't see
     * a reference to an object that isn't fully built.
     */
    private static volatile SignMissionDao instance = null;

    private SignMissionDao() {
    }

    public static SignMissionDao getInstance() {
        if (instance == null) {
            // The second null check inside the lock means that when two threads race past the
            // first check, only one of them creates the instance.
            synchronized (SignMissionDao.class) {
                if (instance == null) {
                    instance = new SignMissionDao();
                }
            }
        }
        return instance;
    }

    /**
     * 根据查询条件查询签到任务信息。
     *
     * @param selectionSql 查询语句
     * @param selection    查询参数
     */
    public SignMissionModel findBySelection(String selectionSql, String[] selection) {
        // Here selectionSql is the complete query, not just a where condition, and selection fills
        // its placeholders in order.
        return DBHelper.getInstance().queryForObject(new DBHelper.RowMap<SignMissionModel>() {
            @Override
            public SignMissionModel mapRow(Cursor cursor, int rowNum) {
                return readCursor(cursor);
            }
        }, selectionSql, selection);
    }

    /**
     * 新增一条签到任务信息。
     *
     * @param item 签到任务
     * @return 新记录的行号
     */
    public long insert(SignMissionModel item) {
        // Goes through replace, not insert. If the new row clashes with a unique constraint of the
        // table, SQLite deletes the old row before adding the new one, so saving the same mission
        // again does not fail.
        return DBHelper.getInstance().replace("db_ucar_sign_mission", toContentValues(item));
    }

    /**
     * 根据条件删除数据。
     *
     * @param selectionSql 删除条件
     * @param selection    条件参数
     * @return 删除的行数
     */
    public int deleteBySelection(String selectionSql, String[] selection) {
        // Both the condition and its arguments come from the caller, and DBHelper's count of
        // deleted rows is returned.
        return DBHelper.getInstance().delete("db_ucar_sign_mission", selectionSql, selection);
    }

    /**
     * 根据条件更新签到任务信息。
     *
     * @param contentValues 要更新的字段
     * @return 更新的行数
     */
    public int update(ContentValues contentValues, String selection, String[] selectionArgs) {
        return DBHelper.getInstance().update("db_ucar_sign_mission", contentValues, selection, selectionArgs);
    }

    /**
     * 读取表中1行数据
     *
     * @param cursor 指向当前行的游标
     * @return 当前行对应的实体
     */
    private SignMissionModel readCursor(Cursor cursor) {
        SignMissionModel item = new SignMissionModel();
        // Reads the same five columns that toContentValues writes, so a record saved by insert
        // comes back with the same fields.
        item.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        item.setMissionId(cursor.getString(cursor.getColumnIndex("missionId")));
        item.setMissionTime(cursor.getLong(cursor.getColumnIndex("missionTime")));
        item.setMissionCount(cursor.getInt(cursor.getColumnIndex("missionCount")));
        item.setMissionIsCompleted(cursor.getInt(cursor.getColumnIndex("missionIsCompleted")));
        return item;
    }

    /**
     * 将实体类转换成ContentValues。
     *
     * @param item 签到任务
     * @return 对应的ContentValues
     */
    private ContentValues toContentValues(SignMissionModel item) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("userId", item.getUserId());
        contentValues.put("missionId", item.getMissionId());
        contentValues.put("missionTime", item.getMissionTime());
        contentValues.put("missionCount", item.getMissionCount());
        contentValues.put("missionIsCompleted", item.getMissionIsCompleted());
        return contentValues;
    }
}
