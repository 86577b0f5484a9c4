/*
 * Declares the valuation table db_ucar_valuation as column-name constants plus
 * VALUATION_DB_BUILDER, which creates, drops and upgrades it. The class holds no row data; rows
 * are read and written elsewhere by these column names. Apart from _id and ValuationId, every
 * column is TEXT, so prices, dates and mileage are stored and read back as strings. The upgrade
 * path either builds the whole table or adds the three URL columns, depending on the old version.
 */
package com.lorvalix.taocheapp.db.table;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

/**
 * 评估表 db_ucar_valuation
 * 
 * 
 */
public class ValuationTable implements BaseColumns {

	// 数据表名
	public static final String TABLE_NAME = "db_ucar_valuation";
	/**
	 * Alias of TABLE_NAME. createTable, dropTable and the ALTER statements use TABLE, and
	 * getTableName returns TABLE_NAME.
	 */
	public static final String TABLE = TABLE_NAME;
	// 评估对应ID
	public static final String COLUMN_VALUATION_ID = "ValuationId";
	public static final String COLUMN_TYPE = "Type";

	public static final String COLUMN_BRAND_ID = "BrandId";
	public static final String COLUMN_BRAND_NAME = "BrandName";
	public static final String COLUMN_SERIAL_ID = "SerialId";
	public static final String COLUMN_SERIAL_NAME = "SerialName";
	public static final String COLUMN_PRODUCT_ID = "ProductId";
	public static final String COLUMN_PRODUCT_NAME = "ProductName";
	public static final String COLUMN_CITY_ID = "CityId";
	public static final String COLUMN_CITY_NAME = "CityName";
	public static final String COLUMN_IMAGE = "Image";
	// 里程
	public static final String COLUMN_MILEAGE = "Mileage";
	// 上牌日期
	public static final String COLUMN_LICENCE_DATE = "LicenceDate";
	// 评估日期
	public static final String COLUMN_EVALUATION_DATE = "EvaluationDate";
	// 评估中间价
	public static final String COLUMN_MID_PRICE = "MidPrice";
	// 最低价
	public static final String COLUMN_MIN_PRICE = "MinPrice";
	// 最高价
	public static final String COLUMN_MAX_PRICE = "MaxPrice";
	public static final String COLUMN_BUSINESS_PRICE = "BusinessPrice";
	public static final String COLUMN_CUSTOMER_PRICE = "CustomerPrice";
	public static final String COLUMN_NEW_CAR_PRICE = "NewCarPrice";
	public static final String COLUMN_TAXATION = "Taxation";

	public static final String COLUMN_RANGE_STARTS = "RangeStarts";
	public static final String COLUMN_RANGE_MIN_PRICE = "RangeMinPrice";
	public static final String COLUMN_RANGE_MAX_PRICE = "RangeMaxPrice";
	public static final String COLUMN_RANGE_ENDS = "RangeEnds";
	public static final String COLUMN_SUCCEED = "Succeed";
	public static final String COLUMN_RANGE_SUCCEED = "RangeSucceed";
	public static final String COLUMN_RANGE_MESSAGE = "RangeMessage";
	// 帮我买车跳转URL
	public static final String COLUMN_HELP_ME_BUY_CAR_URL = "HelpMeBuyCarUrl";
	// 分享URL
	public static final String COLUMN_SHARED_URL = "SharedUrl";
	// 帮我卖车跳转URL
	public static final String COLUMN_HELP_ME_SELL_CAR_URL = "HelpMeSellCarUrl";

	/**
	 * ValuationId is the only NOT NULL column besides the primary key, so SQLite rejects a row
	 * inserted without it. The three URL columns are part of the create statement as well as the
	 * version-23 migration.
	 */
	public static final DBManager.DBBuilder VALUATION_DB_BUILDER=new DBManager.DBBuilder(){
		
		@Override
		public void createTable(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder();
			sql.append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ") // 主键
					.append(COLUMN_VALUATION_ID).append(" INTEGER NOT NULL, ")
					.append(COLUMN_TYPE).append(" TEXT, ")
					.append(COLUMN_BRAND_ID).append(" TEXT, ")
					.append(COLUMN_BRAND_NAME).append(" TEXT, ")
					.append(COLUMN_SERIAL_ID).append(" TEXT, ")
					.append(COLUMN_SERIAL_NAME).append(" TEXT, ")
					.append(COLUMN_PRODUCT_ID).append(" TEXT, ")
					.append(COLUMN_PRODUCT_NAME).append(" TEXT, ")
					.append(COLUMN_CITY_ID).append(" TEXT, ")
					.append(COLUMN_CITY_NAME).append(" TEXT, ")
					.append(COLUMN_IMAGE).append(" TEXT, ")
					.append(COLUMN_MILEAGE).append(" TEXT, ")
					.append(COLUMN_LICENCE_DATE).append(" TEXT, ")
					.append(COLUMN_EVALUATION_DATE).append(" TEXT, ")
					.append(COLUMN_MID_PRICE).append(" TEXT, ")
					.append(COLUMN_MIN_PRICE).append(" TEXT, ")
					.append(COLUMN_MAX_PRICE).append(" TEXT, ")
					.append(COLUMN_BUSINESS_PRICE).append(" TEXT, ")
					.append(COLUMN_CUSTOMER_PRICE).append(" TEXT, ")
					.append(COLUMN_NEW_CAR_PRICE).append(" TEXT, ")
					
					.append(COLUMN_TAXATION).append(" TEXT, ")
					.append(COLUMN_RANGE_STARTS).append(" TEXT, ")
					.append(COLUMN_RANGE_MIN_PRICE).append(" TEXT, ")
					.append(COLUMN_RANGE_MAX_PRICE).append(" TEXT, ")
					.append(COLUMN_RANGE_ENDS).append(" TEXT, ")
					.append(COLUMN_SUCCEED).append(" TEXT, ")
					.append(COLUMN_RANGE_SUCCEED).append(" TEXT, ")
					.append(COLUMN_HELP_ME_BUY_CAR_URL).append(" TEXT, ")
					.append(COLUMN_SHARED_URL).append(" TEXT, ")
					.append(COLUMN_HELP_ME_SELL_CAR_URL).append(" TEXT, ")
					.append(COLUMN_RANGE_MESSAGE).append(" TEXT ");
			TableHelper.createTable(db, TABLE, sql.toString());
		}
		@Override
		public void dropTable(SQLiteDatabase db) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		}
		// Branch order matters here. Below 22 the full table is created, already holding the URL
		// columns, and the else keeps the ALTERs from running against it, since SQLite rejects
		// adding a column that already exists. From 21 only createTable runs; from 22 the three
		// URL columns are added and the rows are kept; from 23 on nothing changes.
		@Override
		public boolean updateTable(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			if (oldVersion < 22) {
				createTable(db);
			} else if (oldVersion < 23) {
				// db_ucar_valuation 评估表
				db.execSQL("ALTER TABLE " + TABLE + " ADD "
						+ COLUMN_HELP_ME_BUY_CAR_URL
						+ " text; ");
				db.execSQL("ALTER TABLE " + TABLE + " ADD "
						+ COLUMN_SHARED_URL
						+ " text; ");
				db.execSQL("ALTER TABLE " + TABLE + " ADD "
						+ COLUMN_HELP_ME_SELL_CAR_URL
						+ " text; ");
			}
			return true;
		}

		@Override
		public String getTableName() {
			return TABLE_NAME;
		}
		
	};
}
