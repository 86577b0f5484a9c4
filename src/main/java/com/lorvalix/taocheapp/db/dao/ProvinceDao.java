/*
 * Bulk-loads provinces into db_ucar_province with a single compiled REPLACE statement, reused for
 * each row inside a DBHelper.DBCallback. It can also clear or count the table.
 */
package com.lorvalix.taocheapp.db.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ralvadex.netlib.model.ProvinceModel;
import com.lorvalix.taocheapp.db.helper.DBHelper;

import java.util.List;

/**
 * 省份
 * 
 */
public class ProvinceDao {
	private static ProvinceDao instance;

	private ProvinceDao() {
	}

	public static ProvinceDao getInstance() {
		if (instance == null) {
			instance = new ProvinceDao();
		}
		return instance;
	}
	public boolean insertAll(final List<ProvinceModel> provinces) {
		StringBuilder sql = new StringBuilder();
		sql.append("(");
		sql.append("pvc_id").append(",");
		sql.append("pvc_name").append(",");
		sql.append("first_letter").append(")");
		// Gives "Replace  INTO db_ucar_province(pvc_id,pvc_name,first_letter) values(?,?,?);", so
		// a province that clashes on a uniqueness constraint replaces the old row instead of
		// failing.
		final String sqlTmp = "Replace  INTO db_ucar_province" + sql.toString()
				+ " values(?,?,?);";
		// Null or empty input returns false without touching the database; otherwise the result is
		// DBHelper.execute's.
		if (provinces != null && provinces.size() > 0) {
			return DBHelper.getInstance().execute(new DBHelper.DBCallback() {
				@Override
				public void execBussiness(SQLiteDatabase db) {
					SQLiteStatement stmt = db.compileStatement(sqlTmp);
					for (ProvinceModel entity : provinces) {
						stmt.bindLong(1, entity.getPvcId());
						stmt.bindString(2, entity.getPvcName());
						// bindString throws on null, so every province must have both a name and a
						// first letter set.
						stmt.bindString(3, entity.getFirstLetter());
						stmt.execute();
						// Clears the bound values so the next province starts from fresh
						// parameters.
						stmt.clearBindings();
					}
				}
			});
		}
		return false;
	}
	public void clear(){
		DBHelper.getInstance().execSQL("delete from db_ucar_province");
	}

	public int count() {
		return DBHelper.getInstance().queryForInt("select count(*) from  db_ucar_province",
				(String[]) null);
	}
}
