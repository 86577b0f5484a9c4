/*
 * Caches banner ads in db_ucar_banner_ad through DBHelper. clearBanners empties the table and
 * insertBanner adds one ad. queryBanners reads every stored row back into a BannerAdModel with
 * cursorToBanner.
 */
package com.lorvalix.taocheapp.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralvadex.netlib.model.BannerAdModel;
import com.lorvalix.taocheapp.db.helper.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class BannerAdDao {
    private static BannerAdDao instance;
    public static BannerAdDao getInstance() {
        if (instance == null) {
            instance = new BannerAdDao();
        }
        return instance;
    }
    private BannerAdDao(){

    }

    /**
     * The condition 1=1 holds for every row, so all banners are removed. The result is the number
     * of rows DBHelper.delete reports.
     */
    public int clearBanners(){
        return DBHelper.getInstance().delete("db_ucar_banner_ad","1=1",new String[0]);
    }

    /**
     * The query has no WHERE clause and no ordering, so every row comes back in whatever order
     * SQLite returns it.
     */
    public List<BannerAdModel> queryBanners(){
        List<BannerAdModel> banners = new ArrayList<>();
        banners = DBHelper.getInstance().queryForList(new DBHelper.RowMap(){
            @Override
            public Object mapRow(Cursor cursor, int i) {
                return readRow(cursor,i);
            }
            public BannerAdModel readRow(Cursor cursor, int i){
                return cursorToBanner(cursor);
            }
        },"select * from db_ucar_banner_ad",new String[0]);
        return banners;
    }

    /**
     * Column names do not follow the model's names: operaType goes to clk_android, picUrl to
     * img_android, clickUrl to url_android, apkUrl to app_android and apkName to app_name.
     * cursorToBanner uses the same pairs in reverse.
     */
    public long insertBanner(BannerAdModel model){
        ContentValues values = new ContentValues();
        values.put("clk_android",model.getOperaType());
        values.put("img_android",model.getPicUrl());
        values.put("url_android",model.getClickUrl());
        values.put("app_android",model.getApkUrl());
        values.put("app_name",model.getApkName());
        return DBHelper.getInstance().insert("db_ucar_banner_ad",values);
    }

    public BannerAdModel cursorToBanner(Cursor cursor){
        BannerAdModel model = new BannerAdModel();
        model.setApkName(cursor.getString(cursor.getColumnIndex("app_name")));
        model.setApkUrl(cursor.getString(cursor.getColumnIndex("app_android")));
        // clk_android is the only column read with getInt. Every other banner column is read as a
        // string.
        model.setOperaType(cursor.getInt(cursor.getColumnIndex("clk_android")));
        model.setPicUrl(cursor.getString(cursor.getColumnIndex("img_android")));
        model.setClickUrl(cursor.getString(cursor.getColumnIndex("url_android")));
        return model;
    }
}
