/*
 * Declares the column names and the DBManager.DBBuilder for a table of mostly INTEGER columns plus
 * a few TEXT ones. Unlike the classes that extend BaseRecord, it has no constructors, column-type
 * sets or content URI. It implements BaseColumns only to obtain _ID. Code that reads or writes the
 * table has to use these constants, because the stored names differ in spelling and case from the
 * constant names; for example, ORIGINAL_GUARANTEE is "OriginalGuara" and NEW_CAR is "newcar".
 */
package com.lorvalix.taocheapp.db.table;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

public class FootprintTable implements BaseColumns
{
	public static final String TABLE_NAME = "db_ucar_footerprint";
    public static final String TABLE  = TABLE_NAME;

    /**
     * Each constant's string value is the SQL column name. Most are camelCase, while
     * CAR_TABLE_TYPE and SEARCH_TEXT use underscores and several flags are all lower case.
     */
    public static final String LP_MILE = "lpMile";
    public static final String HP_MILE = "hpMile";
    public static final String LP_AGE = "lpAge";
    public static final String HP_AGE = "hpAge";
    public static final String AGE_ID = "ageId";
    public static final String GBX_ID = "gbxId";
    public static final String PRICE_ID = "priceId";
    public static final String MILE_ID = "mileId";
    public static final String EXHAUST_ID = "exhaustId";
	public static final String CAR_LEVEL_ID = "carLevelId";
	public static final String CAR_TYPE = "carType";
    public static final String CAR_COLOR = "carColor";
    public static final String LP_PRICE = "lpPrice";
    public static final String HP_PRICE = "hpPrice";
    public static final String COUNTRY_ID = "countryId";
    public static final String IS_HAVE_PIC = "isHavePic";
    public static final String IS_HAVE_VIDEO = "isHaveVideo";
    public static final String BID = "bid";
    public static final String SID = "sid";
    public static final String CAR_TYPE_ID = "carTypeId";
    public static final String NEW_CAR = "newcar";
    public static final String N_FLAG = "nflag";
    public static final String CERTIFICATION_FLAG = "certificationflag";
    public static final String ORIGINAL_GUARANTEE = "OriginalGuara";
    public static final String PROLONG_GUARANTEE = "prolongguarantee";
    public static final String SEVEN_BACK = "sevenback";
    public static final String INSTALLMENT = "installment";
    public static final String FREE_ASSIGNED = "freeassigned";
    public static final String BRAND_NAME = "brandName";
    public static final String BRAND_PIC = "brandPic";
    public static final String SERIALS_PIC = "serialsPic";
    public static final String SERIALS_NAME = "serialsName";
    public static final String CAR_TYPE_NAME = "carTypeName";
    public static final String OIL = "oil";
    public static final String ENVIR = "envir";
    public static final String BODY = "body";
    public static final String DRIVE = "drive";
    public static final String CAR_CONF  = "carconf";
    public static final String SEARCH_TEXT  = "search_text";
    public static final String BM  = "bm";
    public static final String CAR_TABLE_TYPE  = "car_table_type";
    
	public static final DBManager.DBBuilder DB_BUILDER = new DBManager.DBBuilder(){
		@Override
		public String getTableName() {
			return FootprintTable.TABLE;
		}

		@Override
		public void createTable(SQLiteDatabase sqLiteDatabase) {
			// Every column is nullable except _ID and CAR_TABLE_TYPE, so any insert must supply a
			// car_table_type value. Flags such as IS_HAVE_PIC and NEW_CAR are plain INTEGER
			// columns, not BOOL.
			StringBuilder b = new StringBuilder();
			b.append(_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
			b.append(AGE_ID + " INTEGER, ");
			b.append(GBX_ID + " INTEGER, ");
			b.append(PRICE_ID + " INTEGER, ");
			b.append(MILE_ID + " INTEGER, ");
			b.append(EXHAUST_ID + " INTEGER, ");
			b.append(CAR_LEVEL_ID + " INTEGER, ");
			b.append(CAR_TYPE + " INTEGER, ");
			b.append(CAR_COLOR + " INTEGER, ");
			b.append(LP_PRICE + " INTEGER, ");
			b.append(HP_PRICE + " INTEGER, ");
			b.append(COUNTRY_ID + " INTEGER, ");
			b.append(IS_HAVE_PIC + " INTEGER, ");
			b.append(IS_HAVE_VIDEO + " INTEGER, ");
			b.append(BID + " INTEGER, ");
			b.append(SID + " INTEGER, ");
			b.append(CAR_TYPE_ID + " INTEGER, ");
			b.append(LP_AGE + " INTEGER, ");
			b.append(HP_AGE + " INTEGER, ");
			b.append(LP_MILE + " INTEGER, ");
			b.append(HP_MILE + " INTEGER, ");
			b.append(NEW_CAR + " INTEGER, ");
			b.append(CERTIFICATION_FLAG + " INTEGER, ");
			b.append(ORIGINAL_GUARANTEE + " INTEGER, ");
			b.append(PROLONG_GUARANTEE + " INTEGER, ");
			b.append(SEVEN_BACK + " INTEGER, ");
			b.append(INSTALLMENT + " INTEGER, ");
			b.append(FREE_ASSIGNED + " INTEGER, ");
			b.append(N_FLAG + " INTEGER, ");
			b.append(BRAND_NAME + " TEXT, ");
			b.append(BRAND_PIC + " TEXT, ");
			b.append(SERIALS_PIC + " TEXT, ");
			b.append(CAR_TYPE_NAME + " TEXT, ");
			b.append(OIL + " INTEGER, ");
			b.append(ENVIR + " INTEGER, ");
			b.append(BODY + " INTEGER, ");
			b.append(DRIVE + " INTEGER, ");
			b.append(CAR_CONF + " TEXT, ");//配置
			b.append(SEARCH_TEXT + " TEXT, ");
			b.append(BM + " INTEGER, ");
			b.append(CAR_TABLE_TYPE + " INTEGER NOT NULL, ");
			// SERIALS_NAME closes the list without a trailing comma, so a column appended after it
			// needs a comma added here.
			b.append(SERIALS_NAME + " TEXT ");
			TableHelper.createTable(sqLiteDatabase, FootprintTable.TABLE, b.toString());
		}

		@Override
		public void dropTable(SQLiteDatabase sqLiteDatabase) {
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + FootprintTable.TABLE);
		}

		@Override
		public boolean updateTable(SQLiteDatabase sqLiteDatabase, int currentVersion, int newVersion) {
			// Only upgrades from a version below 24 create the table, and they do so without
			// dropping it first. An upgrade from 23 to 25 creates it, while one from 24 to 25
			// leaves it alone; every path returns true.
			if (currentVersion < 24) {
				createTable(sqLiteDatabase);
			}
			return true;
		}
	};

}
