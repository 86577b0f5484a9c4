/*
 * Caches page labels in db_ucar_pagelabel: insert writes six fields of a PageLabelListModel,
 * queryAll reads every row back through fromCursor, and deleteAll empties the table. The model's
 * id is kept in the PagelabelId column and fromCursor restores it from there, so the two mappings
 * must agree.
 */
package com.lorvalix.taocheapp.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralvadex.netlib.model.PageLabelListModel;
import com.lorvalix.taocheapp.db.helper.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class PageLabelDao {
    private static PageLabelDao instance ;

    private PageLabelDao(){}

    public static PageLabelDao getInstance(){
        if(instance == null){
            instance = new PageLabelDao();
        }
        return instance ;
    }
    
    public List<PageLabelListModel> queryAll(){
        List<PageLabelListModel> list = new ArrayList<PageLabelListModel>() ;
        // With no where or order by, every stored label comes back in whatever order SQLite
        // returns them.
        return DBHelper.getInstance().queryForList(new DBHelper.RowMap() {
            @Override
            public Object mapRow(Cursor cursor, int rowNum) {
                return toModel(cursor,rowNum);
            }

            public PageLabelListModel toModel( Cursor cursor, int rowNum ) {
                return fromCursor(cursor) ;
            }
        }, "select * from db_ucar_pagelabel");
    }
    
    public long insert(PageLabelListModel pagelabel) {
        ContentValues values = new ContentValues() ;
        values.put("Image", pagelabel.getImage());
        values.put("ImageLarge", pagelabel.getImageLarge());
        // The label's own id goes into PagelabelId, not into _id.
        values.put("PagelabelId", pagelabel.getId());
        values.put("Source", pagelabel.getSource());
        values.put("Text", pagelabel.getText());
        values.put("Url", pagelabel.getUrl());
        return DBHelper.getInstance().insert("db_ucar_pagelabel",values);
    }
    
    public int deleteAll() {
        // "1=1" is true for every row and has no placeholders, hence the empty argument array.
        return DBHelper.getInstance().delete("db_ucar_pagelabel", "1=1", new String[0]);
    }
    
    /**
     * Reads the same six columns that insert writes; PagelabelId, not _id, becomes the model's id.
     */
    public PageLabelListModel fromCursor(Cursor cursor) {
        PageLabelListModel item = new PageLabelListModel() ;
        item.setId(cursor.getInt(cursor.getColumnIndex("PagelabelId"))) ;
        item.setImage(cursor.getString(cursor.getColumnIndex("Image"))) ;
        item.setImageLarge(cursor.getString(cursor.getColumnIndex("ImageLarge"))) ;
        item.setSource(cursor.getString(cursor.getColumnIndex("Source"))) ;
        item.setText(cursor.getString(cursor.getColumnIndex("Text"))) ;
        item.setUrl(cursor.getString(cursor.getColumnIndex("Url"))) ;
        return item;
    }
    
}
