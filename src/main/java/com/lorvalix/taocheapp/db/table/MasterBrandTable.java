/*
 * Maps one master-brand row of db_ucar_yichebrand to a BaseRecord. The row is either read from a
 * Cursor or filled from a BrandModel. MASTER_BRAND_DB_BUILDER declares the table's schema and
 * upgrade. The static column sets sort each column by kind and are handed to the BaseRecord
 * constructor, which the typed setters and getters then work against. The content URI is
 * KssProvider's base URI plus the table name, cached after the first call. The accessor overrides
 * only add synchronized on this record before delegating to BaseRecord.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.ralvadex.netlib.model.BrandModel;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * 主品牌表
 * 
 */
public class MasterBrandTable extends BaseRecord {

	public static final String TABLE = "db_ucar_yichebrand";
	public static final String TABLE_NAME = "db_ucar_yichebrand";

	public static final String COLUMN_MASTER_BRAND_ID = "master_brand_id";
	public static final String COLUMN_MASTER_BRAND_NAME = "master_brand_name";
	public static final String COLUMN_FIRST_LETTER = "first_letter";
	public static final String COLUMN_PV = "pv";
	public static final String COLUMN_IMAGE_URL = "image_url";
	public static final String COLUMN_REQUEST_TIME = "request_time";

	/**
	 * Column groups are passed to BaseRecord in the order text, id, request time, other. All seven
	 * schema columns appear in exactly one of the first three sets, and OTHER_COLUMNS stays empty.
	 */
	private static final Set<String> ID_COLUMNS = new HashSet<String>();
	private static final Set<String> TEXT_COLUMNS = new HashSet<String>();
	private static final Set<String> REQUEST_TIME_COLUMNS = new HashSet<String>();
	private static final Set<String> OTHER_COLUMNS = new HashSet<String>();

	static {
		// master_brand_id is typed as an id and the constructor writes it with setInt.
		ID_COLUMNS.add(COLUMN_MASTER_BRAND_ID);
		ID_COLUMNS.add(BaseColumns._ID);
		REQUEST_TIME_COLUMNS.add(COLUMN_REQUEST_TIME);

		TEXT_COLUMNS.add(COLUMN_MASTER_BRAND_NAME);
		TEXT_COLUMNS.add(COLUMN_FIRST_LETTER);
		TEXT_COLUMNS.add(COLUMN_PV);
		TEXT_COLUMNS.add(COLUMN_IMAGE_URL);
	}

	/**
	 * Builds the record from a Cursor row with the same four column sets as the model constructor,
	 * so both paths agree on each column's kind.
	 */
	public MasterBrandTable(Cursor cursor) {
		super(cursor, true, TEXT_COLUMNS, ID_COLUMNS, REQUEST_TIME_COLUMNS,
				OTHER_COLUMNS);
	}

	/**
	 * Fills every schema column except _id from the BrandModel. Name, first letter and image URL
	 * are declared NOT NULL in createTable, while pv and request_time may be null.
	 */
	public MasterBrandTable(Context context, BrandModel brand) {
		super(true, TEXT_COLUMNS, ID_COLUMNS, REQUEST_TIME_COLUMNS,
				OTHER_COLUMNS);
		setInt(COLUMN_MASTER_BRAND_ID, brand.getMasterBrandId());
		setLong(COLUMN_REQUEST_TIME, brand.getRequestTime());
		setString(COLUMN_MASTER_BRAND_NAME, brand.getMasterBrandName());
		setString(COLUMN_FIRST_LETTER, brand.getFirstLetter());
		setString(COLUMN_PV, brand.getPv());
		setString(COLUMN_IMAGE_URL, brand.getImageUrl());
	}

	/**
	 * Built lazily on the first getTableUri call and reused afterwards by both getTableUri and
	 * getContentUri.
	 */
	private static Uri cachedUri = null;

	/**
	 * Appends "db_ucar_yichebrand" as one path segment to KssProvider's base URI. Later calls
	 * return the cached value without rebuilding it.
	 */
	public static Uri getTableUri() {
		if (cachedUri == null) {
			cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), TABLE);
		}
		return cachedUri;
	}

	@Override
	protected Uri getContentUri() {
		return getTableUri();
	}

	/**
	 * Each override below calls the BaseRecord version unchanged. The synchronized ones lock this
	 * record, so concurrent setters and save on the same instance run one at a time.
	 */
	@Override
	protected synchronized void setString(String column, String value) {
		super.setString(column, value);
	}

	@Override
	public synchronized String getString(String column) {
		return super.getString(column);
	}

	@Override
	protected synchronized void setLong(String column, long value) {
		super.setLong(column, value);
	}

	@Override
	public long getLong(String columnId) {
		return super.getLong(columnId);
	}

	@Override
	protected synchronized void setInt(String column, int value) {
		super.setInt(column, value);
	}

	@Override
	public synchronized int getInt(String column) {
		return super.getInt(column);
	}

	@Override
	public synchronized void setBool(String column, Boolean value) {
		super.setBool(column, value);
	}

	@Override
	public synchronized void save(ContentResolver contentResolver) {
		super.save(contentResolver);
	}

	/**
	 * Schema for db_ucar_yichebrand. master_brand_id, name, first letter and image URL are NOT
	 * NULL; pv and request_time may hold null.
	 */
	public static final DBManager.DBBuilder MASTER_BRAND_DB_BUILDER=new DBManager.DBBuilder() {
		@Override
		public void createTable(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder();
			sql.append(BaseColumns._ID)// 主键
					.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
					.append(COLUMN_MASTER_BRAND_ID).append(" INTEGER NOT NULL, ")
					.append(COLUMN_MASTER_BRAND_NAME).append(" TEXT NOT NULL, ") // 品牌名
					.append(COLUMN_FIRST_LETTER).append(" TEXT NOT NULL, ")
					.append(COLUMN_PV).append(" TEXT, ")
					.append(COLUMN_REQUEST_TIME).append(" INTEGER, ")
					.append(COLUMN_IMAGE_URL).append(" TEXT NOT NULL "); // 图片地址
			TableHelper.createTable(db, TABLE, sql.toString());
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		}

		// Any database older than version 23 loses its master-brand rows, because the table is
		// dropped and rebuilt empty. For example, upgrading from 22 recreates it, while from 23 on
		// it is left untouched. The method returns true in both cases.
		@Override
		public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
			if (oldVersion < 23) {
				// 清空重做
				dropTable(db);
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
