/*
 * Stores and loads a car-parameter value, keyed by used-car id, in the db_ucar_car_params_value
 * table through the shared DBHelper. Writes go through toContentValues and reads go through
 * fromCursor, so their two column names, CARPARAMETER_UCARID and CARPARAMETER_NAME, must stay
 * paired. update finds its row by the same ucar id that insert stored.
 */
package com.lorvalix.taocheapp.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralvadex.netlib.model.CarParamsValueModel;
import com.lorvalix.taocheapp.db.helper.DBHelper;

public class CarParamsValueDao {
	private static CarParamsValueDao instance;

	private CarParamsValueDao() {
	}

	public static CarParamsValueDao getInstance() {
		if (instance == null) {
			instance = new CarParamsValueDao();
		}
		return instance;
	}

	/**
	 * The condition is appended verbatim after "where", so it must be a complete SQL expression
	 * such as "CARPARAMETER_UCARID = 12". Each row the helper maps is turned into a model by
	 * fromCursor.
	 */
	public CarParamsValueModel queryByCondition(String cindiction){
		String sql = "select * from db_ucar_car_params_value where "+cindiction;
		return DBHelper.getInstance().queryForObject(new DBHelper.RowMap() {

			@Override
			public Object mapRow(Cursor cursor, int rowNum) {
				return toModel(cursor, rowNum);
			}

			public CarParamsValueModel toModel(Cursor cursor, int rowNum) {
				return fromCursor(cursor);
			}
		}, sql);
	}
	
	public long insert(CarParamsValueModel car) {
		ContentValues values = toContentValues(new ContentValues(),car);
		return DBHelper.getInstance().insert("db_ucar_car_params_value", values);
	}

	public int update(CarParamsValueModel car) {
		ContentValues values = toContentValues(new ContentValues(),car);
		// The where value is the ucar id as text, so 12 becomes "12". The same id is also
		// rewritten into the row.
		return DBHelper.getInstance().update("db_ucar_car_params_value", values,
				"CARPARAMETER_UCARID = ? ",
				new String[] { car.getUcarId() + "" });
	}

	public ContentValues toContentValues(ContentValues values,CarParamsValueModel car) {
		values.put("CARPARAMETER_UCARID", car.getUcarId());
		values.put("CARPARAMETER_NAME",car.getCarParameterValue());
		return values;
	}

	public CarParamsValueModel fromCursor(Cursor cursor) {
		CarParamsValueModel item = new CarParamsValueModel();
		item.setUcarId(cursor.getInt(cursor.getColumnIndex("CARPARAMETER_UCARID")));
		item.setCarParameterValue(cursor.getString(cursor.getColumnIndex("CARPARAMETER_NAME")));
		return item;
	}
}
