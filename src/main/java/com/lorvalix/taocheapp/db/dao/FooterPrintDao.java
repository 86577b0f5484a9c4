/*
 * Keeps a history of buy-car search filters in db_ucar_footerprint. insert and update flatten a
 * BuyCarCommonParamsModel plus a search text and table type into columns, and the query methods
 * rebuild FooterPrintParamsModel objects from those rows. toContentValues and fromCursor form a
 * pair, and several columns are named differently from the model fields (envir, drive, body, oil,
 * carconf), so any change must be made on both sides. Rows are addressed either by the table's _id
 * or by search_text.
 */
package com.lorvalix.taocheapp.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorvalix.taocheapp.buy.model.BuyCarCommonParamsModel;
import com.lorvalix.taocheapp.buy.model.FooterPrintParamsModel;
import com.lorvalix.taocheapp.db.helper.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class FooterPrintDao {
	private static FooterPrintDao instance;

	public static FooterPrintDao getInstance() {
		if (instance == null) {
			instance = new FooterPrintDao();
		}
		return instance;
	}
	/**
	 * The condition is appended after "where" as written; for example, "_id = 5" reads the row
	 * with that id.
	 */
	public FooterPrintParamsModel queryOne(String condiction){
		String sql = "select * from db_ucar_footerprint where " + condiction;
		FooterPrintParamsModel model = new FooterPrintParamsModel();
		return DBHelper.getInstance().queryForObject(new DBHelper.RowMap() {
			@Override
			public Object mapRow(Cursor cursor, int rowNum) {
				return toModel(cursor, rowNum);
			}

			public FooterPrintParamsModel toModel(Cursor cursor, int rowNum) {
				return fromCursor(cursor);
			}
		}, sql);
	}
	/**
	 * search_text is bound as a query argument rather than spliced into the SQL, so quotes in the
	 * text need no escaping.
	 */
	public FooterPrintParamsModel queryByText(String searchText) {
		return DBHelper.getInstance().queryForObject(new DBHelper.RowMap() {
			@Override
			public Object mapRow(Cursor cursor, int rowNum) {
				return toModel(cursor, rowNum);
			}
			
			public FooterPrintParamsModel toModel(Cursor cursor, int rowNum) {
				return fromCursor(cursor);
			}
		}, "select * from db_ucar_footerprint where search_text = ?", searchText);
	}
	
	/**
	 * Rows come back ordered by _id from highest to lowest.
	 */
	public List<FooterPrintParamsModel> queryAll() {
		List<FooterPrintParamsModel> list = new ArrayList<FooterPrintParamsModel>();
		return DBHelper.getInstance().queryForList(new DBHelper.RowMap() {
			@Override
			public Object mapRow(Cursor cursor, int rowNum) {
				return toModel(cursor, rowNum);
			}
			
			public FooterPrintParamsModel toModel(Cursor cursor, int rowNum) {
				return fromCursor(cursor);
			}
		}, "select * from db_ucar_footerprint order by _id desc");
	}
	
	/**
	 * The id string is bound to the single ? in "_id = ?".
	 */
	public int deleteById(String id) {
		return DBHelper.getInstance().delete("db_ucar_footerprint",
				"_id = ?", id);
	}

	/**
	 * Returns DBHelper.insert's result for a row built from the filter, the search text and the
	 * table type.
	 */
	public long insert(BuyCarCommonParamsModel model,String searchText,int tableType) {
		ContentValues values = toContentValues(model,searchText,tableType);
		return DBHelper.getInstance().insert("db_ucar_footerprint", values);
	}
	
	/**
	 * Every column, including search_text and car_table_type, is rewritten in the rows matched by
	 * the caller's clause and arguments.
	 */
	public int update(BuyCarCommonParamsModel model,String searchText,int tableType,String clause,String[] selectionArgs) {
		ContentValues values = toContentValues(model,searchText,tableType);
		return DBHelper.getInstance().update("db_ucar_footerprint", values,
				clause,selectionArgs);
	}

	/**
	 * Writes 35 columns: 33 filter fields, then car_table_type and search_text. The envir, drive,
	 * body, oil and carconf columns take the emissions, driver, car-body, fuel and configure
	 * values. _id is not written.
	 */
	public ContentValues toContentValues(BuyCarCommonParamsModel model,String searchText,int tableType) {
		ContentValues values = new ContentValues();
		values.put("ageId", model.getAgeId());
		values.put("gbxId", model.getGbxId());
		values.put("priceId", model.getPriceId());
		values.put("mileId", model.getMileId());
		values.put("exhaustId", model.getExhaustId());
		values.put("carLevelId", model.getCarLevelId());
		values.put("carType", model.getCarType());
		values.put("carColor", model.getCarColor());
		values.put("lpPrice", model.getLpPrice());
		values.put("hpPrice", model.getHpPrice());
		values.put("countryId", model.getCountryId());
		values.put("isHavePic", model.getIsHavePic());
		values.put("isHaveVideo", model.getIsHaveVideo());
		values.put("bid", model.getBid());
		values.put("sid", model.getSid());
		values.put("carTypeId", model.getCarTypeId());
		values.put("hpAge", model.getHpAge());
		values.put("lpAge", model.getLpAge());
		values.put("hpMile", model.getHpMile());
		values.put("lpMile", model.getLpMile());
		values.put("newcar", model.getNewCar());
		values.put("nflag", model.getNflag());
		values.put("brandName", model.getBrandName());
		values.put("brandPic", model.getBrandPic());
		values.put("serialsPic", model.getSerialsPic());
		values.put("serialsName", model.getSerialsName());
		values.put("carTypeName", model.getCarTypeName());
		values.put("envir", model.getEmissionsId());
		values.put("drive", model.getDriverId());
		values.put("body", model.getCarbodyId());
		values.put("oil", model.getFuelId());
		values.put("carconf", model.getConfigure());
		values.put("bm", model.getBm());
		values.put("car_table_type", tableType);
		values.put("search_text", searchText);
		return values;
	}

	/**
	 * Reverses toContentValues and also reads _id. Price, age and mileage bounds come back as int,
	 * and search_text and car_table_type fill searchTxt and tableType.
	 */
	public FooterPrintParamsModel fromCursor(Cursor cursor) {
		FooterPrintParamsModel item = new FooterPrintParamsModel();
		item.setId(cursor.getInt(cursor.getColumnIndex("_id")));
		item.setAgeId(cursor.getInt(cursor.getColumnIndex("ageId")));
		item.setBid(cursor.getInt(cursor.getColumnIndex("bid")));
		item.setBrandName(cursor.getString(cursor.getColumnIndex("brandName")));
		item.setBrandPic(cursor.getString(cursor.getColumnIndex("brandPic")));
		item.setCarbodyId(cursor.getInt(cursor.getColumnIndex("body")));
		item.setCarColor(cursor.getInt(cursor.getColumnIndex("carColor")));
		item.setCarLevelId(cursor.getInt(cursor.getColumnIndex("carLevelId")));
		item.setCarType(cursor.getInt(cursor.getColumnIndex("carType")));
		item.setCarTypeId(cursor.getInt(cursor.getColumnIndex("carTypeId")));
		item.setCarTypeName(cursor.getString(cursor.getColumnIndex("carTypeName")));
		item.setConfigure(cursor.getString(cursor.getColumnIndex("carconf")));
		item.setCountryId(cursor.getInt(cursor.getColumnIndex("countryId")));
		item.setDriverId(cursor.getInt(cursor.getColumnIndex("drive")));
		item.setEmissionsId(cursor.getInt(cursor.getColumnIndex("envir")));
		item.setExhaustId(cursor.getInt(cursor.getColumnIndex("exhaustId")));
		item.setFuelId(cursor.getInt(cursor.getColumnIndex("oil")));
		item.setGbxId(cursor.getInt(cursor.getColumnIndex("gbxId")));
		item.setHpAge(cursor.getInt(cursor.getColumnIndex("hpAge")));
		item.setHpMile(cursor.getInt(cursor.getColumnIndex("hpMile")));
		item.setHpPrice(cursor.getInt(cursor.getColumnIndex("hpPrice")));
		item.setIsHavePic(cursor.getInt(cursor.getColumnIndex("isHavePic")));
		item.setIsHaveVideo(cursor.getInt(cursor.getColumnIndex("isHaveVideo")));
		item.setLpAge(cursor.getInt(cursor.getColumnIndex("lpAge")));
		item.setLpMile(cursor.getInt(cursor.getColumnIndex("lpMile")));
		item.setMileId(cursor.getInt(cursor.getColumnIndex("mileId")));
		item.setLpPrice(cursor.getInt(cursor.getColumnIndex("lpPrice")));
		item.setNewCar(cursor.getInt(cursor.getColumnIndex("newcar")));
		item.setNflag(cursor.getInt(cursor.getColumnIndex("nflag")));
		item.setPriceId(cursor.getInt(cursor.getColumnIndex("priceId")));
		item.setSerialsName(cursor.getString(cursor.getColumnIndex("serialsName")));
		item.setSerialsPic(cursor.getString(cursor.getColumnIndex("serialsPic")));
		item.setSid(cursor.getInt(cursor.getColumnIndex("sid")));
		item.setBm(cursor.getInt(cursor.getColumnIndex("bm")));
		item.setSearchTxt(cursor.getString(cursor.getColumnIndex("search_text")));
		item.setTableType(cursor.getInt(cursor.getColumnIndex("car_table_type")));
		return item;
	}
}
