/*
 * Stores car master brands from BrandModel objects in the db_ucar_brand SQLite table, exposed
 * through a content URI built from KssProvider's base URI. The static column sets classify columns
 * for BaseRecord as keys, values or the request_time timestamp. BUILDER gives DBManager create,
 * drop and incremental upgrade steps. The constructors turn either a model plus a table type, or a
 * Cursor row, into a record. A record's accessors and save are synchronized, so calls on one
 * instance do not interleave.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ralvadex.netlib.model.BrandModel;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.util.HashSet;
import java.util.Set;

public class BrandTable extends BaseRecord {
	
	public static final String TABLE_NAME = "db_ucar_brand";
	public static final String TABLE_NAME_ALT = "db_ucar_brand";
	public static final String MASTER_BRAND_ID_COLUMN = "master_brand_id";
	public static final String MASTER_BRAND_NAME_COLUMN = "master_brand_name";
	public static final String FIRST_LETTER_COLUMN = "first_letter";
	public static final String UPDATE_TIME_COLUMN = "update_time";
	public static final String IMAGE_URL_COLUMN = "image_url";
	public static final String REQUEST_TIME_COLUMN = "request_time";
	public static final String TABLE_TYPE_COLUMN = "table_type";
	
	/**
	 * These values go into table_type through the model constructor. Because table_type is a key
	 * column, records with the same master brand id but a different type carry different key
	 * values.
	 */
	public static final int TYPE_PRIMARY = 0;
	public static final int TYPE_SECONDARY = 1;
	
	private static final Set<String> KEY_COLUMNS = new HashSet<String>();
	private static final Set<String> VALUE_COLUMNS = new HashSet<String>();
	private static final Set<String> TIMESTAMP_COLUMNS = new HashSet<String>();
	private static final Set<String> EXCLUDED_COLUMNS = new HashSet<String>();
	static {
		KEY_COLUMNS.add(MASTER_BRAND_ID_COLUMN);
		KEY_COLUMNS.add("_id");
		KEY_COLUMNS.add(TABLE_TYPE_COLUMN);
		
		// request_time is kept out of VALUE_COLUMNS and passed to BaseRecord as its own timestamp
		// set.
		TIMESTAMP_COLUMNS.add(REQUEST_TIME_COLUMN);
		
		VALUE_COLUMNS.add(MASTER_BRAND_NAME_COLUMN);
		VALUE_COLUMNS.add(FIRST_LETTER_COLUMN);
		VALUE_COLUMNS.add(UPDATE_TIME_COLUMN);
		VALUE_COLUMNS.add(IMAGE_URL_COLUMN);
	}
	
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
			sb.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
			
			sb.append(MASTER_BRAND_ID_COLUMN).append(" INTEGER NOT NULL, ");
			sb.append(MASTER_BRAND_NAME_COLUMN).append(" TEXT NOT NULL, ");
			sb.append(FIRST_LETTER_COLUMN).append(" TEXT NOT NULL, ");
			// update_time is TEXT and holds the model's string as given, while request_time is an
			// INTEGER filled from a long.
			sb.append(UPDATE_TIME_COLUMN).append(" TEXT, ");
			// request_time and table_type are nullable here to match the columns added by ALTER
			// TABLE in updateTable. SQLite does not allow adding a NOT NULL column without a
			// non-null default.
			sb.append(REQUEST_TIME_COLUMN).append(" INTEGER, ");
			sb.append(TABLE_TYPE_COLUMN).append(" INTEGER, ");
			sb.append(IMAGE_URL_COLUMN).append(" TEXT NOT NULL ");
			TableHelper.createTable(db, TABLE_NAME, sb.toString());
		}
		
		public void dropTable(SQLiteDatabase database) {
			database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		}
		
		@Override
		public boolean updateTable(SQLiteDatabase database, int oldVersion,
				int newVersion) {
			// The checks are independent ifs, not else-if, so an old database gets every missing
			// column. From version 5 both columns are added, from 8 only table_type, and from 10
			// onward nothing. Existing rows keep their data and get null in the new columns.
			if (oldVersion < 7) {
				 database.execSQL("ALTER TABLE " + TABLE_NAME + " ADD "
	                        + REQUEST_TIME_COLUMN + " integer; ");
			}
			if (oldVersion < 10) {
				 database.execSQL("ALTER TABLE " + TABLE_NAME + " ADD "
	                        + TABLE_TYPE_COLUMN + " integer; ");
			}
			return true;
		}
		
		public String getTableName() {
			return TABLE_NAME;
		}
		
	};

	public BrandTable(Context context, BrandModel modelInfo, int tableType) {
		super(true, VALUE_COLUMNS, KEY_COLUMNS, TIMESTAMP_COLUMNS, EXCLUDED_COLUMNS);

		setInt(MASTER_BRAND_ID_COLUMN, modelInfo.getMasterBrandId());
		setInt(TABLE_TYPE_COLUMN, tableType);
		setLong(REQUEST_TIME_COLUMN, modelInfo.getRequestTime());
		setString(MASTER_BRAND_NAME_COLUMN, modelInfo.getMasterBrandName());
		setString(FIRST_LETTER_COLUMN, modelInfo.getFirstLetter());
		setString(UPDATE_TIME_COLUMN, modelInfo.getUpdateTime());
		setString(IMAGE_URL_COLUMN, modelInfo.getImageUrl());
	}

	public BrandTable(Cursor cursor) {
		super(cursor, true, VALUE_COLUMNS, KEY_COLUMNS, TIMESTAMP_COLUMNS, EXCLUDED_COLUMNS);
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
