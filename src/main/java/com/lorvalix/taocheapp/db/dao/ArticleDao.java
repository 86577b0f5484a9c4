/*
 * Maps SenseArticleModel objects to rows of db_ucar_article and back through DBHelper. Insert and
 * update write the same eleven columns, and update and delete find the row by aid. queryArticles
 * turns each row of a query supplied by the caller into a model with cursorToArticle. There is no
 * singleton here, so callers create their own instances.
 */
package com.lorvalix.taocheapp.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralvadex.netlib.model.SenseArticleModel;
import com.lorvalix.taocheapp.db.helper.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class ArticleDao {
    public long insertArticle(SenseArticleModel article) {
        ContentValues values = new ContentValues();
        values.put("aid", article.getAid());
        values.put("short_title", article.getShortTitle());
        values.put("full_title", article.getFullTitle());
        values.put("url", article.getUrl());
        values.put("share_url", article.getShareUrl());
        values.put("hits", article.getHits());
        values.put("image", article.getImage());
        values.put("article_type_id", article.getArticleTypeId());
        values.put("last_modify_time", article.getLastModifyTime());
        values.put("is_readed", article.isReaded());
        values.put("is_collect", article.isCollect());
        return DBHelper.getInstance().insert("db_ucar_article", values);
    }

    /**
     * Matches on aid, so a model whose aid is not stored changes nothing. The result is the count
     * reported by DBHelper.update.
     */
    public long updateArticle(SenseArticleModel article) {
        ContentValues values = new ContentValues();
        values.put("aid", article.getAid());
        values.put("short_title", article.getShortTitle());
        values.put("full_title", article.getFullTitle());
        values.put("url", article.getUrl());
        values.put("share_url", article.getShareUrl());
        values.put("hits", article.getHits());
        values.put("image", article.getImage());
        values.put("article_type_id", article.getArticleTypeId());
        values.put("last_modify_time", article.getLastModifyTime());
        values.put("is_readed", article.isReaded());
        values.put("is_collect", article.isCollect());
        return DBHelper.getInstance().update("db_ucar_article", values, "aid = ?", new String[]{article.getAid()});
    }

    public long deleteArticle(String aid) {
        return DBHelper.getInstance().delete("db_ucar_article", "aid = ?", new String[]{aid});
    }

    /**
     * selection goes in the slot where BannerAdDao passes a whole select statement, so callers
     * supply a complete query whose ? placeholders are filled from selectionArgs.
     */
    public List<SenseArticleModel> queryArticles(String selection, String[] selectionArgs) {
        List<SenseArticleModel> articleModels = new ArrayList<>();
        // DBHelper calls mapRow for each row. mapRow delegates to readRow, which ignores the row
        // index and builds the model from the cursor's current position.
        articleModels = DBHelper.getInstance().queryForList(new DBHelper.RowMap() {
            @Override
            public Object mapRow(Cursor cursor, int i) {
                return readRow(cursor, i);
            }

            public SenseArticleModel readRow(Cursor cursor, int i) {
                return cursorToArticle(cursor);
            }
        }, selection, selectionArgs);
        return articleModels;
    }

    /**
     * Reads every column back with getString, including hits and the is_readed and is_collect
     * flags. A number stored there therefore reaches the setter as text, for example 1 becomes
     * "1".
     */
    private SenseArticleModel cursorToArticle(Cursor cursor) {
        SenseArticleModel model = new SenseArticleModel();
        model.setAid(cursor.getString(cursor.getColumnIndex("aid")));
        model.setShortTitle(cursor.getString(cursor.getColumnIndex("short_title")));
        model.setFullTitle(cursor.getString(cursor.getColumnIndex("full_title")));
        model.setUrl(cursor.getString(cursor.getColumnIndex("url")));
        model.setShareUrl(cursor.getString(cursor.getColumnIndex("share_url")));
        model.setHits(cursor.getString(cursor.getColumnIndex("hits")));
        model.setArticleTypeId(cursor.getString(cursor.getColumnIndex("article_type_id")));
        model.setImage(cursor.getString(cursor.getColumnIndex("image")));
        model.setLastModifyTime(cursor.getString(cursor.getColumnIndex("last_modify_time")));
        model.setReaded(cursor.getString(cursor.getColumnIndex("is_readed")));
        model.setCollect(cursor.getString(cursor.getColumnIndex("is_collect")));
        return model;
    }
}
