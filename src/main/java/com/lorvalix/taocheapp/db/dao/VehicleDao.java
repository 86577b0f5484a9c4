/*
 * Keeps a local SQLite list of vehicle records in db_ucar_vehicle, reached through a lazily
 * created singleton. saveVehicles bulk-writes a list in one DBHelper transaction. clearVehicles
 * empties the table, and countVehicles reports its size.
 */
package com.lorvalix.taocheapp.db.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ralvadex.netlib.model.VehicleModel;
import com.lorvalix.taocheapp.db.helper.DBHelper;

import java.util.List;

public class VehicleDao {
	private VehicleDao() {
	}

	public static VehicleDao getInstance() {
		if (instance == null) {
			instance = new VehicleDao();
		}
		return instance;
	}

	public boolean saveVehicles(final List<VehicleModel> vehicles) {
		StringBuilder sbFields = new StringBuilder();
		sbFields.append("(");
		sbFields.append("city_name").append(",");
		sbFields.append("pvc_name").append(",");
		sbFields.append("vehicle_name").append(",");
		sbFields.append("phone").append(",");
		sbFields.append("address").append(")");
		// REPLACE INTO overwrites any row that would violate a unique constraint instead of
		// failing.
		final String sql = "Replace  INTO db_ucar_vehicle"+sbFields.toString() +" values(?,?,?,?,?);";
		// A null or empty list returns false without opening a transaction.
		if (vehicles != null && vehicles.size() > 0) {
			return DBHelper.getInstance().execTransaction(new DBHelper.DBCallback(){
				@Override
				public void execBussiness(SQLiteDatabase db) {
					// The statement is compiled once and reused. Bindings are cleared after each
					// row, so no value leaks into the next one.
					SQLiteStatement stmt = db.compileStatement(sql);
					for (VehicleModel vMd : vehicles) {
						// Android's bindString rejects null, so every one of the five fields must
						// be non-null.
						stmt.bindString(1, vMd.getCityName());
						stmt.bindString(2, vMd.getProName());
						stmt.bindString(3, vMd.getVehicleName());
						stmt.bindString(4, vMd.getPhone());
						stmt.bindString(5, vMd.getAddress());
						stmt.execute();
						stmt.clearBindings();
					}
				}
			});
		}
		return false;
	}

	public void clearVehicles(){
		final String sql = "delete from db_ucar_vehicle";
		DBHelper.getInstance().execSQL(sql);
	}

	public int countVehicles(){
		final String sql = "select count(*) from  db_ucar_vehicle";
		// No selection arguments are needed.
		return DBHelper.getInstance().queryForInt(sql, (String[]) null);
	}

	private static VehicleDao instance;
}
