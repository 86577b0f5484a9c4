/*
 * Declares the tool-item table db_ucar_tool_item through column-name constants and a DBBuilder
 * that creates, drops and upgrades it. It keeps no row state itself and implements BaseColumns for
 * _ID.
 */
package com.lorvalix.taocheapp.db.table;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

/**
 * 实用工具查询的ToolItemTable
 * 
 * 
 */
public class ToolItemTable implements BaseColumns {

	// 数据表名
	public static final String TABLE_NAME = "db_ucar_tool_item";
	/**
	 * TABLE and TABLE_NAME name the same table. createTable and dropTable use TABLE, while
	 * getTableName returns TABLE_NAME.
	 */
	public static final String TABLE = TABLE_NAME;
	public static final String COLUMN_TOOL_ID = "ToolId";
	public static final String COLUMN_SOURCES = "Sources";
	public static final String COLUMN_NAME = "Name";
	public static final String COLUMN_DESCRIPTION = "Description";
	public static final String COLUMN_IMAGE = "Image";
	public static final String COLUMN_IMAGE_LARGE = "ImageLarge";
	public static final String COLUMN_LABEL = "Lable";
	public static final String COLUMN_HAS_NEW = "HasNew";
	public static final String COLUMN_URL = "Url";
	
	/**
	 * Every column apart from _id is nullable TEXT, HasNew included, so its values are stored as
	 * strings.
	 */
	public static final DBManager.DBBuilder TOOL_ITEM_DB_BUILDER=new DBManager.DBBuilder(){ 
		
		@Override
		public void createTable(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder();
			sql.append(BaseColumns._ID ).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
					.append(COLUMN_TOOL_ID).append(" TEXT, ")
					.append(COLUMN_SOURCES).append(" TEXT, ")
					.append(COLUMN_NAME).append(" TEXT, ")
					.append(COLUMN_DESCRIPTION).append(" TEXT, ")
					.append(COLUMN_IMAGE).append(" TEXT, ")
					.append(COLUMN_IMAGE_LARGE).append(" TEXT, ")
					.append(COLUMN_LABEL).append(" TEXT, ")
					.append(COLUMN_HAS_NEW).append(" TEXT, ")
					.append(COLUMN_URL).append(" TEXT ");
			TableHelper.createTable(db, TABLE, sql.toString());
		}
		@Override
		public void dropTable(SQLiteDatabase db) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		}
		// Creates the table when upgrading from any version below 24, e.g. 23. From 24 on the
		// existing table and its rows are kept.
		@Override
		public boolean updateTable(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			if (oldVersion < 24) {
				//实用工具表
				createTable(db);
			}
			return true;
		}

		@Override
		public String getTableName() {
			return TABLE_NAME;
		}
	};
}
