/*
 * Maps one row of db_ucar_vehicle to a BaseRecord built from a Cursor or from a VehicleModel. The
 * row has five text fields: pvc_name, city name, vehicle name, phone and address.
 * VEHICLE_DB_BUILDER declares the schema and upgrade. Only _id is an id column and the five others
 * are text, while the two remaining column sets stay empty. The table URI is derived once from
 * KssProvider's base URI, and the accessor overrides add synchronized on the record before
 * delegating to BaseRecord.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.ralvadex.netlib.model.VehicleModel;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.util.HashSet;
import java.util.Set;

public class VehicleTable extends BaseRecord {

	public static final String TABLE_NAME = "db_ucar_vehicle";
	public static final String TABLE = "db_ucar_vehicle";
	public static final String COLUMN_CITY_NAME = "city_name";
	public static final String COLUMN_PVC_NAME = "pvc_name";
	public static final String COLUMN_VEHICLE_NAME = "vehicle_name";
	public static final String COLUMN_PHONE = "phone";
	public static final String COLUMN_ADDRESS = "address";

	/**
	 * OTHER_COLUMNS_A and OTHER_COLUMNS_B are never filled. In the cursor constructor they take
	 * the two positions where the other record tables pass their request-time and extra column
	 * sets.
	 */
	private static final Set<String> ID_COLUMNS = new HashSet<String>();
	private static final Set<String> TEXT_COLUMNS = new HashSet<String>();
	private static final Set<String> OTHER_COLUMNS_A = new HashSet<String>();
	private static final Set<String> OTHER_COLUMNS_B = new HashSet<String>();

	static {
		ID_COLUMNS.add(BaseColumns._ID);
		TEXT_COLUMNS.add(COLUMN_CITY_NAME);
		TEXT_COLUMNS.add(COLUMN_PVC_NAME);
		TEXT_COLUMNS.add(COLUMN_VEHICLE_NAME);
		TEXT_COLUMNS.add(COLUMN_PHONE);
		TEXT_COLUMNS.add(COLUMN_ADDRESS);
	}

	public VehicleTable(Cursor cursor) {
		super(cursor, true, TEXT_COLUMNS, ID_COLUMNS, OTHER_COLUMNS_A,
				OTHER_COLUMNS_B);
	}

	/**
	 * Copies the five text fields from the model, each declared NOT NULL in createTable. No id or
	 * request time is set, and null is passed for the last two column sets.
	 */
	public VehicleTable(Context context, VehicleModel vehicle) {
		super(true, TEXT_COLUMNS, ID_COLUMNS, null, null);

		setString(COLUMN_PVC_NAME, vehicle.getProName());
		setString(COLUMN_CITY_NAME, vehicle.getCityName());
		setString(COLUMN_VEHICLE_NAME, vehicle.getVehicleName());
		setString(COLUMN_PHONE, vehicle.getPhone());
		setString(COLUMN_ADDRESS, vehicle.getAddress());
	}

	private static Uri cachedUri = null;

	/**
	 * Built on the first call by appending "db_ucar_vehicle" to KssProvider's base URI, then
	 * returned from the cache.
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
	 * Every column except _id is TEXT NOT NULL, so all five model fields must be present for a row
	 * to be stored.
	 */
	public static final DBManager.DBBuilder VEHICLE_DB_BUILDER=new DBManager.DBBuilder() {
		@Override
		public void createTable(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder();
			sql.append(BaseColumns._ID)
					.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ") // 主键
					.append(COLUMN_PVC_NAME).append(" TEXT NOT NULL, ")
					.append(COLUMN_VEHICLE_NAME).append(" TEXT NOT NULL, ")
					.append(COLUMN_CITY_NAME).append(" TEXT NOT NULL, ")
					.append(COLUMN_PHONE).append(" TEXT NOT NULL, ")
					.append(COLUMN_ADDRESS).append(" TEXT NOT NULL ");
			TableHelper.createTable(db, TABLE, sql.toString());
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		}

		// Versions below 23 drop and rebuild the table empty, discarding stored vehicle rows;
		// upgrading from 20 is one example. From 23 on nothing changes and the method still
		// returns true.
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
