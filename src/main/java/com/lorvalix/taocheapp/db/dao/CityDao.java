/*
 * Bulk-loads cities into db_ucar_city with one compiled REPLACE statement reused for every row,
 * and can also clear or count the table. The SQL runs inside a DBHelper.DBCallback, so both the
 * database handle and the boolean result come from DBHelper.execute.
 */
package com.lorvalix.taocheapp.db.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ralvadex.netlib.model.CityModel;
import com.lorvalix.taocheapp.db.helper.DBHelper;

import java.util.List;

public class CityDao {
	private static CityDao instance;

	private CityDao() {
	}

	public static CityDao getInstance() {
		if (instance == null) {
			instance = new CityDao();
		}
		return instance;
	}

	public boolean insertAll(final List<CityModel> cities) {
		StringBuilder sql = new StringBuilder();
		sql.append("(");
		sql.append("city_id").append(",");
		sql.append("city_name").append(",");
		sql.append("pvc_id").append(")");
		// Builds "Replace  INTO db_ucar_city(city_id,city_name,pvc_id) values(?,?,?);". With
		// REPLACE, SQLite deletes a row that clashes on a uniqueness constraint before inserting
		// the new one.
		final String sqlTmp = "Replace  INTO db_ucar_city" + sql.toString()
				+ " values(?,?,?);";
		// A null or empty list skips the database entirely and returns false.
		if (cities != null && cities.size() > 0) {
			return DBHelper.getInstance().execute(new DBHelper.DBCallback() {
				@Override
				public void execBussiness(SQLiteDatabase db) {
					SQLiteStatement stmt = db.compileStatement(sqlTmp);
					for (CityModel entity : cities) {
						stmt.bindLong(1, entity.getCityId());
						// SQLiteStatement.bindString rejects a null value, so every city needs a
						// name.
						stmt.bindString(2, entity.getCityName());
						stmt.bindLong(3, entity.getProId());
						stmt.execute();
						// Resets the parameters before the next city is bound to the same
						// statement.
						stmt.clearBindings();
					}
				}
			});
		}
		return false;
	}

	public void clear() {
		DBHelper.getInstance().execSQL("delete from db_ucar_city");
	}

	public int count() {
		// count(*) over the whole table, with no selection arguments.
		return DBHelper.getInstance().queryForInt("select count(*) from  db_ucar_city", (String[]) null);
	}
}
