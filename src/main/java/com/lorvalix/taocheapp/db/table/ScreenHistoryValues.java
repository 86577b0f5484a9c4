/*
 * Maps one saved car-search filter between a BuyCarCommonParamsModel and a row of the
 * db_ucar_screen_history table. The column-name constants and the static type sets describe the
 * row. The sets go to the BaseRecord constructors, either to load a row from a Cursor or to start
 * an empty record that the model constructor fills through setInt and setString. toModel reads the
 * same columns back into a fresh model, DB_BUILDER creates and upgrades the table, and rows are
 * addressed by a content URI built once from KssProvider's base URI.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lorvalix.taocheapp.buy.model.BuyCarCommonParamsModel;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.util.HashSet;
import java.util.Set;

public class ScreenHistoryValues extends BaseRecord{
	// 列名
	public static final String AGE_ID = "ageId";							// 车龄ID
	public static final String GBX_ID = "gbxId";							// 变速箱ID
	public static final String PRICE_ID = "priceId";						// 价格ID
	public static final String MILE_ID = "mileId";							// 里程ID
	public static final String EXHAUST_ID = "exhaustId";					// 排行量ID
	public static final String CAR_LEVEL_ID = "carLevelId";					// 车辆级别
	public static final String CAR_TYPE = "carType"; 						// 国产或进口
	public static final String CAR_COLOR = "carColor";						// 车辆颜色编号
	
	public static final String LP_PRICE = "lpPrice";						// 价格区间
	public static final String HP_PRICE = "hpPrice";
	public static final String COUNTRY_ID = "countryId";					// 品牌国家ID
	public static final String IS_HAVE_PIC = "isHavePic";
	public static final String IS_HAVE_VIDEO = "isHaveVideo";				// 是否有视频
	
	public static final String BID = "bid";									// 品牌ID
	public static final String SID = "sid";									// 车系ID
	public static final String CAR_TYPE_ID = "carTypeId";					// 译文车型ID
	public static final String BRAND_NAME = "brandName";					// 品牌名称
	public static final String BRAND_PIC = "brandPic";						// 品牌图标
	public static final String SERIALS_PIC = "serialsPic"; 					// 车系图片
	public static final String SERIALS_NAME = "serialsName";				// 车系名称
	public static final String CAR_TYPE_NAME = "carTypeName";				// 译文车型名称
	public static final String HP_AGE ="hpAge";
	public static final String LP_AGE ="lpAge";
	public static final String HP_MILE ="hpMile";
	public static final String LP_MILE ="lpMile";
	public static final String NEW_CAR ="newcar";//车辆级别(二手车或新车)
	public static final String N_FLAG = "nflag";//筛选状态
	public static final String CERTIFICATION_FLAG="certificationflag";//认证服务，是否认证车选择条件
	public static final String ORIGINAL_GUARANTEE="OriginalGuara";//认证服务，原厂质保选择条件
	public static final String PROLONG_GUARANTEE="prolongguarantee";//认证服务，延长质保选择条件
	public static final String SEVEN_BACK="sevenback";//认证服务，七日无忧选择条件
	public static final String INSTALLMENT="installment";//认证服务，分期付款选择条件
	public static final String FREE_ASSIGNED="freeassigned";//认证服务，免费分配选择条件
	//配置
	public static final String ENVIR = "envir";// 排放标准
	public static final String DRIVE = "drive";// 驱动
	public static final String BODY = "body";// 车身结构
	public static final String OIL = "oil";// 燃油类型
	public static final String CAR_CONF = "carconf"; // 车型配置（自定义配置）
	//筛选条件成色
	public static final String BM = "bm";
	
	/**
	 * TABLE mirrors this name and is used by the CREATE, DROP and ALTER statements, the content
	 * URI path and getTableName, so all of them point at the same table.
	 */
	public static final String TABLE_NAME = "db_ucar_screen_history";
	/** 表的名称 */
	public static final String TABLE = TABLE_NAME;
	
	/**
	 * Column-type sets, filled once by the static blocks below and handed to each BaseRecord
	 * constructor; only the int and string sets receive any entries in this class.
	 */
	private static final Set<String> intColumns = new HashSet<String>();
	private static final Set<String> stringColumns = new HashSet<String>();
	private static final Set<String> longColumns = new HashSet<String>();
	private static final Set<String> boolColumns = new HashSet<String>();

	/**
	 * 所有的int型列
	 */
	static {
		// _ID, the AUTOINCREMENT primary key declared in createTable, is typed as int here like
		// the filter ids.
		intColumns.add(_ID);
		intColumns.add(AGE_ID);
		intColumns.add(GBX_ID);
		intColumns.add(PRICE_ID);
		intColumns.add(MILE_ID);
		intColumns.add(EXHAUST_ID);
		intColumns.add(CAR_LEVEL_ID);
		intColumns.add(CAR_TYPE);
		intColumns.add(CAR_COLOR);

		intColumns.add(LP_PRICE);
		intColumns.add(HP_PRICE);
		intColumns.add(COUNTRY_ID);
		intColumns.add(IS_HAVE_PIC);
		intColumns.add(BM);
		intColumns.add(IS_HAVE_VIDEO);

		intColumns.add(BID);
		intColumns.add(SID);
		intColumns.add(CAR_TYPE_ID);
		intColumns.add(HP_AGE);
		intColumns.add(LP_AGE);
		intColumns.add(HP_MILE);
		intColumns.add(LP_MILE);
		intColumns.add(NEW_CAR);
		intColumns.add(CERTIFICATION_FLAG);
		intColumns.add(ORIGINAL_GUARANTEE);
		intColumns.add(PROLONG_GUARANTEE);
		intColumns.add(SEVEN_BACK);
		intColumns.add(INSTALLMENT);
		intColumns.add(FREE_ASSIGNED);
		intColumns.add(N_FLAG);
	}
	
	/**
	 * 所有的string型列，以及配置相关的int型列
	 */
	static {
		stringColumns.add(BRAND_NAME);
		stringColumns.add(BRAND_PIC);
		stringColumns.add(SERIALS_PIC);
		stringColumns.add(SERIALS_NAME);
		stringColumns.add(CAR_TYPE_NAME);
		// ENVIR, DRIVE, BODY and OIL go into intColumns even though this block otherwise fills
		// stringColumns; among the configuration columns only CAR_CONF is text, matching the TEXT
		// type createTable gives it.
		intColumns.add(ENVIR);
		intColumns.add(DRIVE);
		intColumns.add(BODY);
		intColumns.add(OIL);
		stringColumns.add(CAR_CONF);
	}
	
	/** 表的URI缓存 */
	private static Uri cachedUri = null;
	
	@Override
	protected Uri getContentUri() {
		return buildContentUri();
	}
	
	/**
	 * Builds the URI on the first call and returns the same instance afterwards; getContentUri
	 * delegates here, so records and static callers address the table by one URI.
	 */
	public static Uri buildContentUri() {
		if (cachedUri == null) {
			cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), TABLE);
		}
		return cachedUri;
	}
			

	/** 
	 * Construct a ScreenHistoryValues given a Cursor.
	 * 
	 * @param c the cursor
	 */
	public ScreenHistoryValues(Cursor c) {
		// Loading is left to BaseRecord, which receives the cursor, a true flag and the four
		// column-type sets.
		super(c, true, stringColumns, intColumns, longColumns, boolColumns);
	}

	/**
	 * Construct a ScreenHistoryValues from the filter parameters.
	 */
	public ScreenHistoryValues(BuyCarCommonParamsModel model) {
		// Starts from the type sets without a cursor, then copies the model's filter fields column
		// by column through the synchronized setters overridden at the end of the class.
		super(stringColumns, intColumns, longColumns, boolColumns);
		setInt(AGE_ID, model.getAgeId());
		setInt(GBX_ID, model.getGbxId());
		setInt(PRICE_ID, model.getPriceId());
		setInt(MILE_ID, model.getMileId());
		setInt(EXHAUST_ID, model.getExhaustId());
		setInt(CAR_LEVEL_ID, model.getCarLevelId());
		setInt(CAR_TYPE, model.getCarType());
		setInt(CAR_COLOR, model.getCarColor());
		
		setInt(LP_PRICE, model.getLpPrice());
		setInt(HP_PRICE, model.getHpPrice());
		setInt(COUNTRY_ID, model.getCountryId());
		setInt(IS_HAVE_PIC, model.getIsHavePic());
		setInt(BM, model.getBm());
		setInt(IS_HAVE_VIDEO, model.getIsHaveVideo());
		
		setInt(BID, model.getBid());
		setInt(SID, model.getSid());
		setInt(CAR_TYPE_ID, model.getCarTypeId());
		setInt(HP_AGE, model.getHpAge());
		setInt(LP_AGE, model.getLpAge());
		setInt(HP_MILE, model.getHpMile());
		setInt(LP_MILE, model.getLpMile());
		setInt(NEW_CAR, model.getNewCar());
		setInt(N_FLAG, model.getNflag());
		setString(BRAND_NAME, model.getBrandName());
		setString(BRAND_PIC, model.getBrandPic());
		setString(SERIALS_PIC, model.getSerialsPic());
		setString(SERIALS_NAME, model.getSerialsName());
		setString(CAR_TYPE_NAME, model.getCarTypeName());
		// The configuration columns are named differently from the model getters: ENVIR takes the
		// emissions id, DRIVE the driver id, BODY the car body id and OIL the fuel id. toModel
		// reverses the same pairing.
		setInt(ENVIR, model.getEmissionsId());
		setInt(DRIVE, model.getDriverId());
		setInt(BODY, model.getCarbodyId());
		setInt(OIL, model.getFuelId());
		setString(CAR_CONF, model.getConfigure());
	}
	
	/**
	 * Reverse of the model constructor: each column is read through the synchronized getInt or
	 * getString and passed to the model setter it was filled from, so the fields copied in make a
	 * round trip through the table.
	 */
	public BuyCarCommonParamsModel toModel() {
		BuyCarCommonParamsModel model = new BuyCarCommonParamsModel();
		model.setAgeId(getInt(AGE_ID));
		model.setBid(getInt(BID));
		model.setBrandName(getString(BRAND_NAME));
		model.setBrandPic(getString(BRAND_PIC));
		model.setCarColor(getInt(CAR_COLOR));
		model.setCarLevelId(getInt(CAR_LEVEL_ID));
		model.setCarType(getInt(CAR_TYPE));
		model.setCarTypeId(getInt(CAR_TYPE_ID));
		model.setCountryId(getInt(COUNTRY_ID));
		model.setExhaustId(getInt(EXHAUST_ID));
		model.setGbxId(getInt(GBX_ID));
		model.setHpPrice(getInt(HP_PRICE));
		model.setIsHavePic(getInt(IS_HAVE_PIC));
		model.setBm(getInt(BM));
		model.setIsHaveVideo(getInt(IS_HAVE_VIDEO));
		model.setLpPrice(getInt(LP_PRICE));
		model.setMileId(getInt(MILE_ID));
		model.setPriceId(getInt(PRICE_ID));
		model.setSerialsName(getString(SERIALS_NAME));
		model.setSerialsPic(getString(SERIALS_PIC));
		model.setSid(getInt(SID));
		model.setCarTypeName(getString(CAR_TYPE_NAME));
		model.setHpAge(getInt(HP_AGE));
		model.setLpAge(getInt(LP_AGE));
		model.setHpMile(getInt(HP_MILE));
		model.setLpMile(getInt(LP_MILE));
		model.setNewCar(getInt(NEW_CAR));
		model.setNflag(getInt(N_FLAG));
		model.setEmissionsId(getInt(ENVIR));
		model.setFuelId(getInt(OIL));
		model.setCarbodyId(getInt(BODY));
		model.setDriverId(getInt(DRIVE));
		model.setConfigure(getString(CAR_CONF));
		return model;
	}
	
	/**
	 * Builds the column list for CREATE TABLE and hands it, with the table name, to
	 * TableHelper.createTable. Every column named in the type sets appears once. The list ends
	 * with SERIALS_NAME and no trailing comma, so a new column has to go before it or the comma
	 * has to be moved. A new column also needs a matching entry in DB_BUILDER.createTable and a
	 * step in updateTable.
	 */
	public static void createTable(SQLiteDatabase writeDb) {
		StringBuilder sb = new StringBuilder();
		// 列: ID
		sb.append(_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + ", ");
		// 列: 车龄ID
		sb.append(AGE_ID + " INTEGER, ");
		// 列: 变速箱ID
		sb.append(GBX_ID + " INTEGER, ");
		// 列: 价格ID
		sb.append(PRICE_ID + " INTEGER, ");
		// 列: 里程ID
		sb.append(MILE_ID + " INTEGER, ");
		// 列: 排行量ID
		sb.append(EXHAUST_ID + " INTEGER, ");
		// 列: 车辆级别
		sb.append(CAR_LEVEL_ID + " INTEGER, ");
		// 列: 国产或进口
		sb.append(CAR_TYPE + " INTEGER, ");
		// 列: 车辆颜色编号
		sb.append(CAR_COLOR + " INTEGER, ");

		// 列: 低位价格
		sb.append(LP_PRICE + " INTEGER, ");
		// 列: 高位价格
		sb.append(HP_PRICE + " INTEGER, ");
		// 列: 品牌国家
		sb.append(COUNTRY_ID + " INTEGER, ");
		sb.append(IS_HAVE_PIC + " INTEGER, ");
		// 列: 成色
		sb.append(BM + " INTEGER, ");
		// 列: 是否有视频
		sb.append(IS_HAVE_VIDEO + " INTEGER, ");

		// 列: 品牌ID
		sb.append(BID + " INTEGER, ");
		// 列: 车系ID
		sb.append(SID + " INTEGER, ");
		// 列: 译文车型ID
		sb.append(CAR_TYPE_ID + " INTEGER, ");
		// 列: 低位车龄
		sb.append(LP_AGE + " INTEGER, ");
		// 列: 高位车龄
		sb.append(HP_AGE + " INTEGER, ");
		// 列: 低位里程
		sb.append(LP_MILE + " INTEGER, ");
		// 列: 高位里程
		sb.append(HP_MILE + " INTEGER, ");
		// 列: 车辆级别
		sb.append(NEW_CAR + " INTEGER, ");
		// 列: 是否认证服务
		sb.append(CERTIFICATION_FLAG + " INTEGER, ");
		// 列：原厂质保
		sb.append(ORIGINAL_GUARANTEE + " INTEGER, ");
		// 列：延长质保
		sb.append(PROLONG_GUARANTEE + " INTEGER, ");
		// 列：七日无忧
		sb.append(SEVEN_BACK + " INTEGER, ");
		// 列：分期付款
		sb.append(INSTALLMENT + " INTEGER, ");
		// 列：免费分配
		sb.append(FREE_ASSIGNED + " INTEGER, ");
		// 列：筛选状态
		sb.append(N_FLAG + " INTEGER, ");
		
		// 列: 品牌名称
		sb.append(BRAND_NAME + " TEXT, ");
		// 列: 品牌图标URL
		sb.append(BRAND_PIC + " TEXT, ");
		// 列: 车系图片
		sb.append(SERIALS_PIC + " TEXT, ");
		// 列: 译文车型名称
		sb.append(CAR_TYPE_NAME + " TEXT, ");
		// 列: 燃油类型Id
		sb.append(OIL + " INTEGER, ");
		// 列: 排放标准Id
		sb.append(ENVIR + " INTEGER, ");
		// 列: 车身结构
		sb.append(BODY + " INTEGER, ");
		// 列: 驱动Id
		sb.append(DRIVE + " INTEGER, ");
		// 列: 自己定制车型配置条件
		sb.append(CAR_CONF + " TEXT, ");
		// 列: 车系名称
		sb.append(SERIALS_NAME + " TEXT ");
		TableHelper.createTable(writeDb, TABLE, sb.toString());
	}

	/**
	 * Schema hooks for this table handed to DBManager: create, drop, stepwise upgrade and the
	 * table name. Its column list has the same names and types as the static createTable above.
	 */
	public static final DBManager.DBBuilder DB_BUILDER = new DBManager.DBBuilder() {

		@Override
		public void createTable(SQLiteDatabase db) {
			// 与静态createTable列相同，成色列位于末尾
			StringBuilder sb = new StringBuilder();
			sb.append(_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + ", ");
			sb.append(AGE_ID + " INTEGER, ");
			sb.append(GBX_ID + " INTEGER, ");
			sb.append(PRICE_ID + " INTEGER, ");
			sb.append(MILE_ID + " INTEGER, ");
			sb.append(EXHAUST_ID + " INTEGER, ");
			sb.append(CAR_LEVEL_ID + " INTEGER, ");
			sb.append(CAR_TYPE + " INTEGER, ");
			sb.append(CAR_COLOR + " INTEGER, ");
			sb.append(LP_PRICE + " INTEGER, ");
			sb.append(HP_PRICE + " INTEGER, ");
			sb.append(COUNTRY_ID + " INTEGER, ");
			sb.append(IS_HAVE_PIC + " INTEGER, ");
			sb.append(IS_HAVE_VIDEO + " INTEGER, ");
			sb.append(BID + " INTEGER, ");
			sb.append(SID + " INTEGER, ");
			sb.append(CAR_TYPE_ID + " INTEGER, ");
			sb.append(LP_AGE + " INTEGER, ");
			sb.append(HP_AGE + " INTEGER, ");
			sb.append(LP_MILE + " INTEGER, ");
			sb.append(HP_MILE + " INTEGER, ");
			sb.append(NEW_CAR + " INTEGER, ");
			sb.append(CERTIFICATION_FLAG + " INTEGER, ");
			sb.append(ORIGINAL_GUARANTEE + " INTEGER, ");
			sb.append(PROLONG_GUARANTEE + " INTEGER, ");
			sb.append(SEVEN_BACK + " INTEGER, ");
			sb.append(INSTALLMENT + " INTEGER, ");
			sb.append(FREE_ASSIGNED + " INTEGER, ");
			sb.append(N_FLAG + " INTEGER, ");
			sb.append(BRAND_NAME + " TEXT, ");
			sb.append(BRAND_PIC + " TEXT, ");
			sb.append(SERIALS_PIC + " TEXT, ");
			sb.append(CAR_TYPE_NAME + " TEXT, ");
			sb.append(OIL + " INTEGER, ");
			sb.append(ENVIR + " INTEGER, ");
			sb.append(BODY + " INTEGER, ");
			sb.append(DRIVE + " INTEGER, ");
			sb.append(CAR_CONF + " TEXT, ");
			sb.append(BM + " INTEGER, ");
			sb.append(SERIALS_NAME + " TEXT ");
			TableHelper.createTable(db, TABLE, sb.toString());
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			// IF EXISTS lets this run without an SQL error when the table was never created.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		}

		@Override
		public boolean updateTable(SQLiteDatabase db, int fromVer, int toVer) {
			// Upgrade steps are cumulative and keyed on the old version. fromVer 19 runs both
			// blocks, adding the five configuration columns and then BM; fromVer 22 runs only the
			// BM step; fromVer 24 or later changes nothing. Each ALTER TABLE appends its column
			// after the existing ones.
			if(fromVer < 20) {
				// Existing rows get -1 in the four new integer columns through DEFAULT(-1), while
				// CAR_CONF stays NULL; freshly created tables declare the same columns with no
				// default.
				db.execSQL("ALTER TABLE " + TABLE + " ADD " + OIL + " INTEGER DEFAULT(-1); ");
				db.execSQL("ALTER TABLE " + TABLE + " ADD " + ENVIR + " INTEGER DEFAULT(-1); ");
				db.execSQL("ALTER TABLE " + TABLE + " ADD " + BODY + " INTEGER DEFAULT(-1); ");
				db.execSQL("ALTER TABLE " + TABLE + " ADD " + DRIVE + " INTEGER DEFAULT(-1); ");
				db.execSQL("ALTER TABLE " + TABLE + " ADD " + CAR_CONF + " text; ");
			}
			if (fromVer < 24) {
				// BM is added without a default, so filters saved before this step read back with
				// a NULL BM column.
				db.execSQL("ALTER TABLE " + TABLE + " ADD " + BM + " INTEGER; ");
			}
			// Returns true on every path; a failing ALTER surfaces as an exception from execSQL
			// rather than as false.
			return true;
		}

		@Override
		public String getTableName() {
			return TABLE;
		}

	};
	
	/**
	 * The overrides below only delegate to BaseRecord while holding this instance's lock, so the
	 * synchronized reads, writes and save on one record do not interleave.
	 */
	@Override
	protected synchronized void setString(String colName, String value) {
		super.setString(colName, value);
	}
	
	@Override
	public synchronized String getString(String colName) {
		return super.getString(colName);
	}

	@Override
	protected synchronized void setLong(String colName, long value) {
		super.setLong(colName, value);
	}
	
	@Override
	public long getLong(String colName) {
		return super.getLong(colName);
	}

	@Override
	protected synchronized void setInt(String colName, int value) {
		super.setInt(colName, value);
	}
	
	@Override
	public synchronized int getInt(String colName) {
		return super.getInt(colName);
	}
	
	@Override
	public synchronized void setBool(String colName, Boolean value) {
		super.setBool(colName, value);
	}

	/**
	 * save takes the same lock, so no synchronized setter can change this record while it is being
	 * written through the resolver.
	 */
	@Override
	public synchronized void save(ContentResolver resolver) {
		super.save(resolver);
	}

}
