/*
 * Declares the sign-in mission table db_ucar_sign_mission as column-name constants plus a
 * DBBuilder that creates it. It holds no row data and implements BaseColumns so _ID is available
 * as a member.
 */
package com.lorvalix.taocheapp.db.table;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

/**
 * 签到任务
 * 
 */
public class SignMissionTable implements BaseColumns {
	public static final String TABLE_NAME = "db_ucar_sign_mission";
	public static final String COLUMN_USER_ID = "userId";

	public static final String COLUMN_MISSION_ID = "missionId";
	public static final String COLUMN_MISSION_TIME = "missionTime";
	public static final String COLUMN_MISSION_COUNT = "missionCount";
	public static final String COLUMN_MISSION_COMPLETED = "missionIsCompleted";

	/**
	 * All columns besides _id are nullable. User and mission ids are TEXT; mission time, count and
	 * completed flag are INTEGER.
	 */
	public static final DBManager.DBBuilder SIGN_MISSION_DB_BUILDER = new DBManager.DBBuilder() {

		@Override
		public void createTable(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder();
			sql.append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
					.append(COLUMN_USER_ID).append(" TEXT, ")
					.append(COLUMN_MISSION_ID).append(" TEXT, ")
					.append(COLUMN_MISSION_TIME).append(" INTEGER, ")
					.append(COLUMN_MISSION_COUNT).append(" INTEGER, ")
					.append(COLUMN_MISSION_COMPLETED).append(" INTEGER ");
			TableHelper.createTable(db, TABLE_NAME, sql.toString());
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
		}

		@Override
		public String getTableName() {
			return TABLE_NAME;
		}

		// The table is created only when upgrading from a version below 27, e.g. from 26; later
		// versions leave it as it is.
		@Override
		public boolean updateTable(SQLiteDatabase db, int version, int newVersion) {
			if (version < 27) {
				createTable(db);
			}
			return true;
		}

	};
}
