package com.lorvalix.taocheapp.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ralvadex.netlib.model.MoreItemListModel;
import com.lorvalix.taocheapp.db.helper.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具箱项目dao
 */
public class ToolItemDao {
    private static ToolItemDao instance;

    private ToolItemDao() {

    }

    public static ToolItemDao getInstance() {
        if (instance == null) {
            instance = new ToolItemDao();
        }
        return instance;
    }

    /**
     * Writes a whole list of tool items in one DBHelper.execute call. It returns false straight
     * away for a null or empty list; otherwise it returns whatever execute reports.
     */
    public boolean replaceAll(final List<MoreItemListModel> models) {
        // 拼接插入字段列表
        StringBuilder stringBuilderInsert = new StringBuilder();
        // The order of the column list decides which value each bind index fills. ToolId is ?1 and
        // Url is ?9, and the binds below must follow this order.
        stringBuilderInsert.append("(");
        stringBuilderInsert.append("ToolId").append(",");
        stringBuilderInsert.append("Sources").append(",");
        stringBuilderInsert.append("Name").append(",");
        stringBuilderInsert.append("Description").append(",");
        stringBuilderInsert.append("Image").append(",");
        stringBuilderInsert.append("ImageLarge").append(",");
        stringBuilderInsert.append("Lable").append(",");
        stringBuilderInsert.append("HasNew").append(",");
        stringBuilderInsert.append("Url").append(")");

        // This builds "Replace  INTO
        // db_ucar_tool_item(ToolId,Sources,Name,Description,Image,ImageLarge,Lable,HasNew,Url)
        // values(?,?,?,?,?,?,?,?,?);". REPLACE means an item that clashes with a unique key
        // already in the table overwrites the old row instead of failing.
        final String sql = "Replace  INTO db_ucar_tool_item" + stringBuilderInsert.toString() + " values(?,?,?,?,?,?,?,?,?);";
        boolean isSuccess = false;
        if (models != null && models.size() > 0) {
            isSuccess = DBHelper.getInstance().execute(new DBHelper.DBCallback() {
                @Override
                public void execBussiness(SQLiteDatabase db) {
                    // The statement is compiled once and then run once per item. Android's
                    // bindString throws IllegalArgumentException when given null, so every getter
                    // used below must return a non-null string.
                    SQLiteStatement statement = db.compileStatement(sql);
                    for (MoreItemListModel item : models) {
                        // The model's id is stored in the ToolId column, and readCursor reads it
                        // back into setId.
                        statement.bindString(1, item.getId());
                        statement.bindString(2, item.getSources());
                        statement.bindString(3, item.getName());
                        statement.bindString(4, item.getDescription());
                        statement.bindString(5, item.getImage());
                        statement.bindString(6, item.getImageLarge());
                        statement.bindString(7, item.getLable());
                        statement.bindString(8, item.getHasNew());
                        statement.bindString(9, item.getUrl());
                        statement.execute();
                        // The bindings are cleared after each run so one item's values can't carry
                        // over to the next.
                        statement.clearBindings();
                    }
                   }
            });
        }
        return isSuccess;
    }

    public List<MoreItemListModel> queryAll() {
        // Reads every stored tool item in the table's order; readCursor converts each row.
        final String sql = "select * from db_ucar_tool_item";
        List<MoreItemListModel> items = new ArrayList<MoreItemListModel>();
        return DBHelper.getInstance().queryForList(new DBHelper.RowMap<MoreItemListModel>() {
            @Override
            public MoreItemListModel mapRow(Cursor cursor, int rowNum) {
                return readCursor(cursor);
            }
        }, sql);
    }

    public void clear() {
        String sql = "delete from db_ucar_tool_item";
        // Deletes every row without dropping the table, so replaceAll can fill it again later.
        DBHelper.getInstance().execSQL(sql);
    }

    public int count() {
        String sql = "select count(*) from  db_ucar_tool_item";
        // No selection arguments are passed. count(*) gives 0 for an empty table.
        return DBHelper.getInstance().queryForInt(sql, (String[]) null);
    }


    /**
     * 读取表中1行数据
     *
     * @param cursor 指向当前行的游标
     * @return 当前行对应的实体
     */
    public MoreItemListModel readCursor(Cursor cursor) {
        MoreItemListModel item = new MoreItemListModel();
        // The column names match the list used in replaceAll, so a stored item is read back field
        // for field.
        item.setId(cursor.getString(cursor.getColumnIndex("ToolId")));
        item.setSources(cursor.getString(cursor.getColumnIndex("Sources")));
        item.setName(cursor.getString(cursor.getColumnIndex("Name")));
        item.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
        item.setImage(cursor.getString(cursor.getColumnIndex("Image")));
        item.setImageLarge(cursor.getString(cursor.getColumnIndex("ImageLarge")));
        item.setLable(cursor.getString(cursor.getColumnIndex("Lable")));
        item.setHasNew(cursor.getString(cursor.getColumnIndex("HasNew")));
        item.setUrl(cursor.getString(cursor.getColumnIndex("Url")));
        return item;
    }

}
