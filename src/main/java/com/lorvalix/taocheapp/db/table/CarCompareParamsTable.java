/*
 * Holds key parameters of a car model for side-by-side comparison in the
 * db_ucar_car_compare_parametersitem SQLite table, addressed through a content URI built from
 * KssProvider's base URI. Unlike the other table records, it has only a Cursor constructor and
 * widens setString and setInt to public, so code outside the class can set string and int values
 * on a record loaded from a Cursor. The static column sets classify each column for BaseRecord,
 * and BUILDER gives DBManager the create, drop and upgrade steps. Accessors and save are
 * synchronized per record, so threads sharing one instance do not interleave.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.util.HashSet;
import java.util.Set;

/**车型主要参数对比表*/
public class CarCompareParamsTable extends BaseRecord {
	public static final String TABLE_NAME = "db_ucar_car_compare_parametersitem";
	public static final String TABLE_NAME_ALT = "db_ucar_car_compare_parametersitem";
	
	/**
	 * carid and ucarid are INTEGER key columns together with _id. Neither is declared NOT NULL, so
	 * a row may lack either id.
	 */
	public static final String CARID_COLUMN = "carid";
	public static final String UCARID_COLUMN = "ucarid";
	public static final String UPDATE_TIME_COLUMN = "update_time";
	
	/**
	 * Column names keep the mixed casing they are declared with. SQLite matches column names
	 * case-insensitively in SQL, but the column sets here are HashSets and match only the exact
	 * constant string.
	 */
	public static final String OUTSET_LENGTH_COLUMN = "outset_length";//长
	public static final String OUTSET_HEIGHT_COLUMN = "OUTSET_HEIGHT";//高
	public static final String OUTSET_WIDTH_COLUMN = "OutSet_Width";//宽
	public static final String OUTSET_FRONT_TREAD_COLUMN = "OutSet_FrontTread";//前轮距
	public static final String OUTSET_BACK_TREAD_COLUMN = "OutSet_BackTread";//后轮距
	public static final String INSET_TRUNK_CAPACITY_COLUMN = "Inset_TrunkCapacity";//行李箱容积
	public static final String PERF_WEIGHT_COLUMN = "Perf_Weight";//车重
	public static final String BODY_DOORS_COLUMN = "Body_Doors";//车门
	public static final String PERF_WIND_BLOCK_COLUMN = "Perf_WindBlock";//风阻系数
	public static final String ENGINE_LOCATION_COLUMN = "Engine_Location";
	public static final String ENGINE_CYLINDER_NUM_COLUMN = "Engine_CylinderNum";//汽缸
	public static final String ENGINE_VALVE_PER_CYLINDER_COLUMN = "Engine_ValvePerCylinder";//每缸气门数
	public static final String ENGINE_MAX_POWER_COLUMN = "Engine_MaxPower";//最大功率
	public static final String ENGINE_POWER_SPEED_COLUMN = "Engine_PowerSpeed";//功率转速
	public static final String ENGINE_MAX_NJ_COLUMN = "Engine_MaxNJ";//最大扭矩
	public static final String ENGINE_NJSPEED_COLUMN = "Engine_NJSpeed";//扭矩转速
    public static final String ENGINE_COMPRESS_RATIO_COLUMN="Engine_CompressRat";//压缩比
	public static final String PERF_ZONGHE_YOUHAO_COLUMN = "Perf_ZongHeYouHao";//综合油耗
	public static final String ENGINE_ENVIR_STANDARD_COLUMN = "Engine_EnvirStandard";//环保标准
	public static final String PERF_ACCELERATE_TIME_COLUMN = "Perf_AccelerateTime";//加速时间
	public static final String UNDERPAN_TRANSMISSION_TYPE_COLUMN = "UnderPan_TransmissionType";//变速箱类型
	public static final String UNDERPAN_FRONT_SUSPENSION_TYPE_COLUMN = "UnderPan_FrontSuspensionType";//前悬挂类型
	public static final String UNDERPAN_FRONT_TYRE_STANDARD_COLUMN = "UnderPan_FrontTyreStandard";//前轮胎规格
	public static final String UNDERPAN_REAR_TYRE_STANDARD_COLUMN = "UnderPan_RearTyreStandard";//后轮胎规格
	public static final String OUTSET_MIN_WHEEL_RADIUS_COLUMN = "OutSet_MinWheelRadius";//最小转弯半径
	
	
	private static final Set<String> KEY_COLUMNS = new HashSet<String>();
	private static final Set<String> VALUE_COLUMNS = new HashSet<String>();
	private static final Set<String> TIMESTAMP_COLUMNS = new HashSet<String>();
	private static final Set<String> EXCLUDED_COLUMNS = new HashSet<String>();
	static {
		KEY_COLUMNS.add("_id");
		KEY_COLUMNS.add(CARID_COLUMN);
		KEY_COLUMNS.add(UCARID_COLUMN);
		
		// update_time is the timestamp column for BaseRecord here and is stored as INTEGER, unlike
		// BrandTable, where the same name holds TEXT values.
		TIMESTAMP_COLUMNS.add(UPDATE_TIME_COLUMN);
		
		// Every measurement, including counts such as doors and cylinders, is a value column
		// declared TEXT. SQLite's TEXT affinity stores any number written to these columns as
		// text.
		VALUE_COLUMNS.add(OUTSET_LENGTH_COLUMN);
		VALUE_COLUMNS.add(OUTSET_HEIGHT_COLUMN);
		VALUE_COLUMNS.add(OUTSET_WIDTH_COLUMN);
		VALUE_COLUMNS.add(OUTSET_FRONT_TREAD_COLUMN);
		VALUE_COLUMNS.add(OUTSET_BACK_TREAD_COLUMN);
		VALUE_COLUMNS.add(INSET_TRUNK_CAPACITY_COLUMN);
		VALUE_COLUMNS.add(PERF_WEIGHT_COLUMN);
		VALUE_COLUMNS.add(BODY_DOORS_COLUMN);
		VALUE_COLUMNS.add(PERF_WIND_BLOCK_COLUMN);
		VALUE_COLUMNS.add(ENGINE_LOCATION_COLUMN);
		VALUE_COLUMNS.add(ENGINE_CYLINDER_NUM_COLUMN);
		VALUE_COLUMNS.add(ENGINE_VALVE_PER_CYLINDER_COLUMN);
		VALUE_COLUMNS.add(ENGINE_MAX_POWER_COLUMN);
		VALUE_COLUMNS.add(ENGINE_POWER_SPEED_COLUMN);
		VALUE_COLUMNS.add(ENGINE_MAX_NJ_COLUMN);
		VALUE_COLUMNS.add(ENGINE_NJSPEED_COLUMN);
        VALUE_COLUMNS.add(ENGINE_COMPRESS_RATIO_COLUMN);
		VALUE_COLUMNS.add(PERF_ZONGHE_YOUHAO_COLUMN);
		VALUE_COLUMNS.add(ENGINE_ENVIR_STANDARD_COLUMN);
		VALUE_COLUMNS.add(PERF_ACCELERATE_TIME_COLUMN);
		VALUE_COLUMNS.add(UNDERPAN_TRANSMISSION_TYPE_COLUMN);
		VALUE_COLUMNS.add(UNDERPAN_FRONT_SUSPENSION_TYPE_COLUMN);
		VALUE_COLUMNS.add(UNDERPAN_FRONT_TYRE_STANDARD_COLUMN);
		VALUE_COLUMNS.add(UNDERPAN_REAR_TYRE_STANDARD_COLUMN);
		VALUE_COLUMNS.add(OUTSET_MIN_WHEEL_RADIUS_COLUMN);
	}
	
	private static Uri cachedUri = null;
	
	public static Uri getTableUri() {
		if (null == cachedUri) {
			cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), TABLE_NAME);
		}
		return cachedUri;
	}
	
	public static final DBManager.DBBuilder BUILDER = new DBManager.DBBuilder() {
		@Override
		public void createTable(SQLiteDatabase db) {
			StringBuilder sb = new StringBuilder();
			// The statement lists _id, the two ids and update_time first, then the twenty-five
			// value columns in declaration order. The last entry ends without a comma, as a column
			// list must.
			sb.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
			sb.append(CARID_COLUMN).append(" INTEGER, ");
			sb.append(UCARID_COLUMN).append(" INTEGER, ");
			sb.append(UPDATE_TIME_COLUMN).append(" INTEGER, ");
			
			sb.append(OUTSET_LENGTH_COLUMN).append(" TEXT, ");
			sb.append(OUTSET_HEIGHT_COLUMN).append(" TEXT, ");
			sb.append(OUTSET_WIDTH_COLUMN).append(" TEXT, ");
			sb.append(OUTSET_FRONT_TREAD_COLUMN).append(" TEXT, ");
			sb.append(OUTSET_BACK_TREAD_COLUMN).append(" TEXT, ");
			sb.append(INSET_TRUNK_CAPACITY_COLUMN).append(" TEXT, ");
			sb.append(PERF_WEIGHT_COLUMN).append(" TEXT, ");
			sb.append(BODY_DOORS_COLUMN).append(" TEXT, ");
			sb.append(PERF_WIND_BLOCK_COLUMN).append(" TEXT, ");
			sb.append(ENGINE_LOCATION_COLUMN).append(" TEXT, ");
			sb.append(ENGINE_CYLINDER_NUM_COLUMN).append(" TEXT, ");
			sb.append(ENGINE_VALVE_PER_CYLINDER_COLUMN).append(" TEXT, ");
			sb.append(ENGINE_MAX_POWER_COLUMN).append(" TEXT, ");
			sb.append(ENGINE_POWER_SPEED_COLUMN).append(" TEXT, ");
			sb.append(ENGINE_MAX_NJ_COLUMN).append(" TEXT, ");
			sb.append(ENGINE_NJSPEED_COLUMN).append(" TEXT, ");
		    sb.append(ENGINE_COMPRESS_RATIO_COLUMN).append(" TEXT, ");
			sb.append(PERF_ZONGHE_YOUHAO_COLUMN).append(" TEXT, ");
			sb.append(ENGINE_ENVIR_STANDARD_COLUMN).append(" TEXT, ");
			sb.append(PERF_ACCELERATE_TIME_COLUMN).append(" TEXT, ");
			sb.append(UNDERPAN_TRANSMISSION_TYPE_COLUMN).append(" TEXT, ");
			sb.append(UNDERPAN_FRONT_SUSPENSION_TYPE_COLUMN).append(" TEXT, ");
			sb.append(UNDERPAN_FRONT_TYRE_STANDARD_COLUMN).append(" TEXT, ");
			sb.append(UNDERPAN_REAR_TYRE_STANDARD_COLUMN).append(" TEXT, ");
			sb.append(OUTSET_MIN_WHEEL_RADIUS_COLUMN).append(" TEXT ");
			TableHelper.createTable(db, TABLE_NAME, sb.toString());
		}
		
		public void dropTable(SQLiteDatabase database) {
			database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		}
		
		@Override
		public boolean updateTable(SQLiteDatabase database, int oldVersion,
				int newVersion) {

			// Databases older than version 23 have this table dropped and recreated, which
			// discards stored comparison rows. For example, an upgrade from 22 rebuilds it and one
			// from 23 leaves it untouched. True is returned either way.
			if (oldVersion < 23) {
				dropTable(database);
				createTable(database);
			}
			return true;
		}
		
		public String getTableName() {
			return TABLE_NAME;
		}
		
	};

	/**
	 * This is the only constructor, so every instance starts from a Cursor row. There is no path
	 * from a network model as in the other table classes.
	 */
	public CarCompareParamsTable(Cursor cursor) {
		super(cursor, true, VALUE_COLUMNS, KEY_COLUMNS, TIMESTAMP_COLUMNS, EXCLUDED_COLUMNS);
	}

	@Override
	protected Uri getContentUri() {
		return getTableUri();
	}

	/**
	 * This override is public, unlike the protected one in BannerAdTable and BrandTable, so code
	 * outside the class hierarchy can write string values into a loaded record.
	 */
	@Override
	synchronized public void setString(String columnName, String value) {
		super.setString(columnName, value);
	}
	@Override
	synchronized public String getString(String columnName) {
		return super.getString(columnName);
	}
	@Override
	synchronized protected void setLong(String columnName, long value) {
		super.setLong(columnName, value);
	}
	@Override
	public long getLong(String columnName) {
		return super.getLong(columnName);
	}
	/**
	 * Also widened to public so int values can be written from outside, while setLong stays
	 * protected.
	 */
	@Override
	synchronized public void setInt(String columnName, int value) {
		super.setInt(columnName, value);
	}
	@Override
	synchronized public int getInt(String columnName) {
		return super.getInt(columnName);
	}
	@Override
	synchronized public void setBool(String columnName, Boolean value) {
		super.setBool(columnName, value);
	}
	
	/**
	 * save is synchronized on the same record lock as the setters, so it cannot run while another
	 * thread is partway through a set call on this instance.
	 */
	@Override
	synchronized public void save(ContentResolver cr) {
		super.save(cr);
	}
	

}
