/*
 * Maps banner ad rows between a BannerAdModel from the network layer and the db_ucar_banner_ad
 * SQLite table, reached through a content URI built on KssProvider's base URI. The static column
 * sets tell BaseRecord which columns are keys and which are values. BUILDER creates, drops and
 * upgrades the table for DBManager. One constructor builds a record from a model, ready for save,
 * and the other builds it from a Cursor row read back. Accessors and save are synchronized on the
 * record, so calls on one instance from different threads run one at a time.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ralvadex.netlib.model.BannerAdModel;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * 广告横幅表
 */
public class BannerAdTable extends BaseRecord {
	public static final String TABLE_NAME = "db_ucar_banner_ad";
	public static final String TABLE_NAME_ALT = "db_ucar_banner_ad";
	
	public static final String IMG_ANDROID_COLUMN = "img_android";
	public static final String CLK_ANDROID_COLUMN = "clk_android";
	public static final String URL_ANDROID_COLUMN = "url_android";
	public static final String APP_ANDROID_COLUMN = "app_android";
	public static final String APP_NAME_COLUMN = "app_name";

	/**
	 * Only the key and value sets are filled below. EXCLUDED_COLUMNS and IGNORED_COLUMNS stay
	 * empty, and only the Cursor constructor hands them to BaseRecord.
	 */
	private static final Set<String> KEY_COLUMNS = new HashSet<String>();
	private static final Set<String> VALUE_COLUMNS = new HashSet<String>();
	private static final Set<String> EXCLUDED_COLUMNS = new HashSet<String>();
	private static final Set<String> IGNORED_COLUMNS = new HashSet<String>();
	static {
		KEY_COLUMNS.add("_id");
		KEY_COLUMNS.add(CLK_ANDROID_COLUMN);
		
		VALUE_COLUMNS.add(IMG_ANDROID_COLUMN);
		VALUE_COLUMNS.add(URL_ANDROID_COLUMN);
		VALUE_COLUMNS.add(APP_ANDROID_COLUMN);
		VALUE_COLUMNS.add(APP_NAME_COLUMN);
	}
	
	/**
	 * Set on the first getTableUri call and never reset, so later calls return the same Uri
	 * without rebuilding it from KssProvider.
	 */
	private static Uri cachedUri = null;
	
	public static Uri getTableUri() {
		if (null == cachedUri) {
			cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), TABLE_NAME);
		}
		return cachedUri;
	}
	
	public static final DBManager.DBBuilder BUILDER = new DBManager.DBBuilder() {
		@Override
		public void createTable(SQLiteDatabase db) {
			StringBuilder sb = new StringBuilder();
			// Every column after _id is declared NOT NULL, so SQLite refuses a row in which any of
			// the five values is null.
			sb.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
			
			sb.append(CLK_ANDROID_COLUMN).append(" INTEGER NOT NULL, ");
			sb.append(URL_ANDROID_COLUMN).append(" TEXT NOT NULL, ");
			sb.append(IMG_ANDROID_COLUMN).append(" TEXT NOT NULL, ");
			sb.append(APP_ANDROID_COLUMN).append(" TEXT NOT NULL, ");
			sb.append(APP_NAME_COLUMN).append(" TEXT NOT NULL ");
			
			TableHelper.createTable(db, TABLE_NAME, sb.toString());
		}
		
		public void dropTable(SQLiteDatabase database) {
			database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		}
		
		@Override
		public boolean updateTable(SQLiteDatabase database, int oldVersion,
				int newVersion) {
			// Any database older than version 23 loses its banner rows because the table is
			// dropped and rebuilt with the current schema. For example, an upgrade from 22
			// rebuilds it, while from 23 on nothing changes. The method reports success in every
			// case.
			if (oldVersion < 23) {
				dropTable(database);
				createTable(database);
			}
			return true;
		}
		
		public String getTableName() {
			return TABLE_NAME;
		}
		
	};

	public BannerAdTable(Context context, BannerAdModel modelInfo) {
		super(true, VALUE_COLUMNS, KEY_COLUMNS, null, null);

		// The model's opera type is stored in the int column clk_android, which sits with _id in
		// KEY_COLUMNS.
		setInt(CLK_ANDROID_COLUMN, modelInfo.getOperaType());
		setString(IMG_ANDROID_COLUMN, modelInfo.getPicUrl());
		setString(URL_ANDROID_COLUMN, modelInfo.getClickUrl());
		setString(APP_ANDROID_COLUMN, modelInfo.getApkUrl());
		setString(APP_NAME_COLUMN, modelInfo.getApkName());
	}

	public BannerAdTable(Cursor cursor) {
		super(cursor, true, VALUE_COLUMNS, KEY_COLUMNS, EXCLUDED_COLUMNS, IGNORED_COLUMNS);
		
	}

	@Override
	protected Uri getContentUri() {
		return getTableUri();
	}

	@Override
	synchronized protected void setString(String columnName, String value) {
		super.setString(columnName, value);
	}
	@Override
	synchronized public String getString(String columnName) {
		return super.getString(columnName);
	}
	@Override
	synchronized protected void setLong(String columnName, long value) {
		super.setLong(columnName, value);
	}
	@Override
	public long getLong(String columnName) {
		return super.getLong(columnName);
	}
	@Override
	synchronized protected void setInt(String columnName, int value) {
		super.setInt(columnName, value);
	}
	@Override
	synchronized public int getInt(String columnName) {
		return super.getInt(columnName);
	}
	@Override
	synchronized public void setBool(String columnName, Boolean value) {
		super.setBool(columnName, value);
	}
	
	@Override
	synchronized public void save(ContentResolver cr) {
		super.save(cr);
	}
	
}
