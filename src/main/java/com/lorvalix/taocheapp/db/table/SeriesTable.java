/*
 * Maps one car-series row of db_ucar_series to a BaseRecord, loaded from a Cursor or filled from a
 * SeriesModel. SERIES_DB_BUILDER declares the table's schema and version upgrades. The static
 * column sets classify each column as id, text, request time or replace flag, and they are given
 * to the BaseRecord constructor so its typed accessors know each column's kind. table_type is
 * stored per row: the two-argument model constructor writes TABLE_TYPE_DEFAULT and the
 * three-argument one writes the caller's value. The content URI is built once from KssProvider's
 * base URI and the table name.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.ralvadex.netlib.model.SeriesModel;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.util.HashSet;
import java.util.Set;

public class SeriesTable extends BaseRecord {

	public static final String TABLE = "db_ucar_series";
	public static final String TABLE_NAME = "db_ucar_series";

	public static final String COLUMN_CAR_BRAND_ID = "car_brand_id";
	public static final String COLUMN_CAR_SERIALS_ID = "car_serials_id";
	public static final String COLUMN_CAR_SERIALS_NAME = "car_serials_name";
	public static final String COLUMN_BRAND_NAME = "brand_name";
	public static final String COLUMN_UPDATE_TIME = "update_time";
	public static final String COLUMN_FIRST_LETTER = "first_letter";
	public static final String COLUMN_SERIAL_IMG_URL = "serialimgurl";
	public static final String COLUMN_SERIAL_STATE = "serial_state";
	public static final String COLUMN_REQUEST_TIME = "request_time";
	public static final String COLUMN_IS_HAVE_REPLACE = "ishavereplace";

	public static final String COLUMN_TABLE_TYPE = "table_type";
	
	/** 默认值 */
	public static final int TABLE_TYPE_DEFAULT = 0;
	/**
	 * This class itself only writes TABLE_TYPE_DEFAULT. Other values such as TABLE_TYPE_ALT arrive
	 * through the three-argument constructor.
	 */
	public static final int TABLE_TYPE_ALT = 2;

	/** 在售 */
	public static final String SERIAL_STATE_VALUE_1 = "在销";
	/** 停售 */
	public static final String SERIAL_STATE_VALUE_2 = "停销";

	/**
	 * table_type sits in ID_COLUMNS and is written with setInt. ishavereplace is the only member
	 * of REPLACE_COLUMNS and is written with setBool, matching its BOOLEAN column.
	 */
	private static final Set<String> ID_COLUMNS = new HashSet<String>();
	private static final Set<String> TEXT_COLUMNS = new HashSet<String>();
	private static final Set<String> REQUEST_TIME_COLUMNS = new HashSet<String>();
	private static final Set<String> REPLACE_COLUMNS = new HashSet<String>();

	static {
		ID_COLUMNS.add(BaseColumns._ID);
		ID_COLUMNS.add(COLUMN_CAR_SERIALS_ID);
		ID_COLUMNS.add(COLUMN_CAR_BRAND_ID);
		ID_COLUMNS.add(COLUMN_TABLE_TYPE);
		REQUEST_TIME_COLUMNS.add(COLUMN_REQUEST_TIME);

		TEXT_COLUMNS.add(COLUMN_CAR_SERIALS_NAME);
		TEXT_COLUMNS.add(COLUMN_BRAND_NAME);
		TEXT_COLUMNS.add(COLUMN_UPDATE_TIME);
		TEXT_COLUMNS.add(COLUMN_FIRST_LETTER);
		TEXT_COLUMNS.add(COLUMN_SERIAL_IMG_URL);
		TEXT_COLUMNS.add(COLUMN_SERIAL_STATE);

		REPLACE_COLUMNS.add(COLUMN_IS_HAVE_REPLACE);

	}

	/**
	 * Reads a row using the same four column sets as both model constructors.
	 */
	public SeriesTable(Cursor cursor) {
		super(cursor, true, TEXT_COLUMNS, ID_COLUMNS, REQUEST_TIME_COLUMNS,
				REPLACE_COLUMNS);
	}

	/**
	 * Sets every schema column except _id, and always stores TABLE_TYPE_DEFAULT (0) as the table
	 * type.
	 */
	public SeriesTable(Context context, SeriesModel series) {
		super(true, TEXT_COLUMNS, ID_COLUMNS, REQUEST_TIME_COLUMNS,
				REPLACE_COLUMNS);
		setInt(COLUMN_CAR_BRAND_ID, series.getBrandId());
		setInt(COLUMN_CAR_SERIALS_ID, series.getCarSerialsId());

		setBool(COLUMN_IS_HAVE_REPLACE, series.isHaveReplace());
		setLong(COLUMN_REQUEST_TIME, series.getRequestTime());

		setString(COLUMN_CAR_SERIALS_NAME, series.getCarSerialsName());
		setString(COLUMN_BRAND_NAME, series.getBrandName());
		setString(COLUMN_UPDATE_TIME, series.getUpdateTime());
		setString(COLUMN_FIRST_LETTER, series.getFirstLetter());
		setString(COLUMN_SERIAL_IMG_URL, series.getUrlImg());
		setString(COLUMN_SERIAL_STATE, series.getSerialState());
		setInt(COLUMN_TABLE_TYPE, TABLE_TYPE_DEFAULT);
	}

	/**
	 * Copies the same fields as the two-argument constructor, but the table type comes from the
	 * caller. For example, passing TABLE_TYPE_ALT gives a row with table_type 2, while rows from
	 * the other constructor hold 0.
	 */
	public SeriesTable(Context context, SeriesModel series, int tableType) {
		super(true, TEXT_COLUMNS, ID_COLUMNS, REQUEST_TIME_COLUMNS,
				REPLACE_COLUMNS);
		setInt(COLUMN_CAR_BRAND_ID, series.getBrandId());
		setInt(COLUMN_CAR_SERIALS_ID, series.getCarSerialsId());

		setInt(COLUMN_TABLE_TYPE, tableType);
		setBool(COLUMN_IS_HAVE_REPLACE, series.isHaveReplace());
		setLong(COLUMN_REQUEST_TIME, series.getRequestTime());

		setString(COLUMN_CAR_SERIALS_NAME, series.getCarSerialsName());
		setString(COLUMN_BRAND_NAME, series.getBrandName());
		setString(COLUMN_UPDATE_TIME, series.getUpdateTime());
		setString(COLUMN_FIRST_LETTER, series.getFirstLetter());
		setString(COLUMN_SERIAL_IMG_URL, series.getUrlImg());
		setString(COLUMN_SERIAL_STATE, series.getSerialState());
	}

	private static Uri cachedUri = null;

	/**
	 * Computed on the first call from KssProvider's base URI plus "db_ucar_series" and returned
	 * from the cache afterwards.
	 */
	public static Uri getTableUri() {
		if (cachedUri == null) {
			cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), TABLE);
		}
		return cachedUri;
	}

	/**
	 * Static alias that returns the same cached URI as getTableUri.
	 */
	public static Uri getContentUri6() {
		return getTableUri();
	}

	@Override
	protected Uri getContentUri() {
		return getTableUri();
	}

	/**
	 * Each override below delegates unchanged to BaseRecord. The synchronized ones serialize
	 * access to this record's values and its save.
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
	 * No column here is NOT NULL, so any model field may be stored as null. ishavereplace is
	 * declared BOOLEAN, which SQLite stores with numeric affinity.
	 */
	public static final DBManager.DBBuilder SERIES_DB_BUILDER = new DBManager.DBBuilder() {

		@Override
		public void createTable(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder();
			sql.append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
					.append(COLUMN_CAR_SERIALS_ID).append(" INTEGER, ")
					.append(COLUMN_CAR_BRAND_ID).append(" INTEGER, ")
					.append(COLUMN_REQUEST_TIME).append(" INTEGER, ")
					.append(COLUMN_TABLE_TYPE).append(" INTEGER, ")
					.append(COLUMN_IS_HAVE_REPLACE).append(" BOOLEAN, ")
					.append(COLUMN_CAR_SERIALS_NAME).append(" TEXT, ")
					.append(COLUMN_BRAND_NAME).append(" TEXT, ")
					.append(COLUMN_UPDATE_TIME).append(" TEXT, ")
					.append(COLUMN_SERIAL_IMG_URL).append(" TEXT, ")
					.append(COLUMN_SERIAL_STATE).append(" TEXT, ")
					.append(COLUMN_FIRST_LETTER).append(" TEXT ");

			TableHelper.createTable(db, TABLE_NAME, sql.toString());
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		}

		@Override
		public String getTableName() {
			return TABLE_NAME;
		}

		/*** Update DB */
		@Override
		public boolean updateTable(SQLiteDatabase db, int version, int newVersion) {
			if (version < 7) {
				db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD "
						+ COLUMN_REQUEST_TIME
						+ " integer; ");
				db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD "
						+ COLUMN_TABLE_TYPE
						+ " integer; ");
				db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD "
						+ COLUMN_IS_HAVE_REPLACE
						+ " BOOLEAN; ");
			}
			return true;
		}

	};
}
