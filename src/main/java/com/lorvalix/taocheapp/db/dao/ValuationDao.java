/*
 * Stores and reads car valuations in local SQLite through DBHelper, with each valuation row in
 * db_ucar_valuation and its price lists in child tables keyed by the same ValuationId. Every read
 * path maps rows with parseValuation and then, depending on Type, loads either area prices plus
 * monthly trend, or yearly trend, into the model. saveValuation first drops a matching earlier
 * valuation, then inserts the parent row and its child rows. deleteValuation clears the parent and
 * both child tables for one id.
 */
package com.lorvalix.taocheapp.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralvadex.netlib.model.ValuationDetailModelData;
import com.ralvadex.netlib.model.ValuationPriceByAreaModel;
import com.ralvadex.netlib.model.ValuationTrendPriceByMonthModel;
import com.ralvadex.netlib.model.ValuationTrendPriceByYearModel;
import com.lorvalix.taocheapp.db.helper.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton DAO; callers reach it only through getInstance, since the constructor is private.
 */
public class ValuationDao {

	private ValuationDao() {

	}

	/**
	 * Lazily creates the single instance on the first call and returns that same object on every
	 * later call.
	 */
	public static ValuationDao getInstance() {
		if (instance == null) {
			instance = new ValuationDao();
		}
		return instance;
	}

	/**
	 * Pages are 1-based: the LIMIT offset is (page-1)*pageSize, so page 3 with pageSize 10 gives
	 * offset 20 and returns rows 21 to 30, newest _id first. Page 1 gives offset 0.
	 */
	public List<ValuationDetailModelData> getValuationsByPage(int page, int pageSize) {
		final String sql = "select * from db_ucar_valuation order by _id desc limit ?,?";

		List<ValuationDetailModelData> valuations = new java.util.ArrayList<ValuationDetailModelData>();

		// Both LIMIT values are bound as strings built by concatenation. The RowMap turns each
		// cursor row into a model without child lists.
		valuations = DBHelper.getInstance().queryForList(new DBHelper.RowMap(){

			@Override
			public Object mapRow(Cursor cur, int index) {
				return mapValuationRow(cur, index);
			}

			public ValuationDetailModelData mapValuationRow(Cursor cur, int index){
				return parseValuation(cur);
			}
		}, sql, new String[]{""+((page-1)*pageSize),""+pageSize});

		List<ValuationDetailModelData> result = new ArrayList<ValuationDetailModelData>();
		// Each row costs extra queries for its child lists, so a page of 10 valuations runs 10 to
		// 20 more selects.
		for (ValuationDetailModelData valMd : valuations) {
			// Type is trimmed before comparison, so " 1 " is treated as type 1. Type 1 gets area
			// prices and a monthly trend. Any other value gets only the yearly trend.
			if(valMd.getType().trim().equals("1")){
				valMd.setPriceByArea(getPriceByAreaList("" + valMd.getValuationId()));
				valMd.setTrendPriceByMonth(getTrendPriceByMonthList("" + valMd.getValuationId()));
			}else{
				valMd.setTrendPriceByYear(getTrendPriceByYearList("" + valMd.getValuationId()));
			}
			result.add(valMd);
		}

		return result;
	}

	/**
	 * Same mapping and child loading as getValuationsByPage, but over every stored valuation with
	 * no LIMIT.
	 */
	public List<ValuationDetailModelData> getAllValuations() {
		final String sql = "select * from db_ucar_valuation order by _id desc" ;

		List<ValuationDetailModelData> valuations = new java.util.ArrayList<ValuationDetailModelData>();

		valuations = DBHelper.getInstance().queryForList(new DBHelper.RowMap(){

			@Override
			public Object mapRow(Cursor cur, int index) {
				return mapValuationRow(cur, index);
			}

			public ValuationDetailModelData mapValuationRow(Cursor cur, int index){
				return parseValuation(cur);
			}
		}, sql, new String[]{});

		List<ValuationDetailModelData> result = new ArrayList<ValuationDetailModelData>();
		for (ValuationDetailModelData valMd : valuations) {
			if(valMd.getType().trim().equals("1")){
				valMd.setPriceByArea(getPriceByAreaList("" + valMd.getValuationId()));
				valMd.setTrendPriceByMonth(getTrendPriceByMonthList("" + valMd.getValuationId()));
			}else{
				valMd.setTrendPriceByYear(getTrendPriceByYearList("" + valMd.getValuationId()));
			}
			result.add(valMd);
		}

		return result;
	}

	/**
	 * The where text is placed verbatim after "where" and passed with no bound arguments, so it
	 * must contain no ? placeholders.
	 */
	public ValuationDetailModelData findValuation(String where) {
		return findValuation(where, new String[]{});
	}

	/**
	 * Returns null when queryForObject yields null. In that case no child lists are loaded. The
	 * pre-built model on the next lines is replaced by the query result either way.
	 */
	private ValuationDetailModelData findValuation(String where, String[] whereArgs) {
		final String sql = "select * from db_ucar_valuation where "+where;

		ValuationDetailModelData valuation = new ValuationDetailModelData();

		valuation = DBHelper.getInstance().queryForObject(new DBHelper.RowMap(){

			@Override
			public Object mapRow(Cursor cur, int index) {
				return mapValuationRow(cur, index);
			}

			public ValuationDetailModelData mapValuationRow(Cursor cur, int index){
				return parseValuation(cur);
			}
		}, sql, whereArgs);
		if(valuation != null){
			if(valuation.getType().trim().equals("1")){
				valuation.setPriceByArea(getPriceByAreaList("" + valuation.getValuationId()));
				valuation.setTrendPriceByMonth(getTrendPriceByMonthList("" + valuation.getValuationId()));
			}else{
				valuation.setTrendPriceByYear(getTrendPriceByYearList("" + valuation.getValuationId()));
			}
		}
		return valuation;
	}

	/**
	 * Picks the row with the highest _id, which is the most recently inserted one. Returns null
	 * when the table is empty.
	 */
	public ValuationDetailModelData getLatestValuation() {
		final String sql = "select * from db_ucar_valuation order by _id desc limit 1";

		ValuationDetailModelData valuation = new ValuationDetailModelData();

		valuation = DBHelper.getInstance().queryForObject(new DBHelper.RowMap(){

			@Override
			public Object mapRow(Cursor cur, int index) {
				return mapValuationRow(cur, index);
			}

			public ValuationDetailModelData mapValuationRow(Cursor cur, int index){
				return parseValuation(cur);
			}
		}, sql, new String[]{});
		if(valuation != null){
			if(valuation.getType().trim().equals("1")){
				valuation.setPriceByArea(getPriceByAreaList("" + valuation.getValuationId()));
				valuation.setTrendPriceByMonth(getTrendPriceByMonthList("" + valuation.getValuationId()));
			}else{
				valuation.setTrendPriceByYear(getTrendPriceByYearList("" + valuation.getValuationId()));
			}
		}
		return valuation;
	}

	/**
	 * The id is a ValuationId in text form. Callers build it with "" + a long, for example
	 * "1700000000000".
	 */
	public List<ValuationPriceByAreaModel> getPriceByAreaList(String id) {
		final String sql = "select * from db_ucar_price_area where ValuationId=?";

		List<ValuationPriceByAreaModel> priceByAreaList = new java.util.ArrayList<ValuationPriceByAreaModel>();

		priceByAreaList = DBHelper.getInstance().queryForList(new DBHelper.RowMap(){

			@Override
			public Object mapRow(Cursor cur, int index) {
				return mapPriceByAreaRow(cur, index);
			}

			public ValuationPriceByAreaModel mapPriceByAreaRow(Cursor cur, int index){
				return parsePriceByArea(cur);
			}
		}, sql, new String[]{id});

		return priceByAreaList;
	}
	/**
	 * Reads Month and Price columns for every child row of the given valuation, in whatever order
	 * the table returns them.
	 */
	public List<ValuationTrendPriceByMonthModel> getTrendPriceByMonthList(String id) {
		final String sql = "select * from db_ucar_price_month where ValuationId=?";

		List<ValuationTrendPriceByMonthModel> trendPriceByMonthList = new java.util.ArrayList<ValuationTrendPriceByMonthModel>();

		trendPriceByMonthList = DBHelper.getInstance().queryForList( new DBHelper.RowMap(){

			@Override
			public Object mapRow(Cursor cur, int index) {
				return mapTrendMonthRow(cur, index);
			}

			public ValuationTrendPriceByMonthModel mapTrendMonthRow(Cursor cur, int index){
				return parseTrendPriceByMonth(cur);
			}
		}, sql, new String[]{id});

		return trendPriceByMonthList;
	}
	// Yearly trend prices share the monthly price table.
	public List<ValuationTrendPriceByYearModel> getTrendPriceByYearList(String id) {
		// Reads the Year and Price columns from the monthly table. These rows are written by the
		// year loop in saveValuation.
		final String sql = "select * from db_ucar_price_month where ValuationId=?";

		List<ValuationTrendPriceByYearModel> trendPriceByYearList = new java.util.ArrayList<ValuationTrendPriceByYearModel>();

		trendPriceByYearList = DBHelper.getInstance().queryForList(new DBHelper.RowMap(){

			@Override
			public Object mapRow(Cursor cur, int index) {
				return mapTrendYearRow(cur, index);
			}

			public ValuationTrendPriceByYearModel mapTrendYearRow(Cursor cur, int index){
				return parseTrendPriceByYear(cur);
			}
		}, sql, new String[]{id});

		return trendPriceByYearList;
	}


	/**
	 * Returns the row id from the parent insert. Child inserts follow no matter what that value
	 * is.
	 */
	public long saveValuation(ValuationDetailModelData valuation) {

		// An earlier valuation with the same type, brand, mileage, licence date and city is replaced.
		ValuationDetailModelData findVal = findValuation(buildWhereClause(valuation).toString(), buildWhereArgs(valuation));
		// The match is deleted through deleteValuation, so its area and month child rows go too
		// before the new rows are written.
		if (findVal != null) {
			deleteValuation("" + findVal.getValuationId());
		}

		// The current time in milliseconds becomes the new ValuationId. It is also written back
		// into the caller's object, so the caller sees the stored key.
		long time = System.currentTimeMillis();
		valuation.setValuationId(time);
		ContentValues cv = new ContentValues();
		cv.put("ValuationId", valuation.getValuationId());
		cv.put("Type", valuation.getType());
		cv.put("BrandId", valuation.getBrandId());
		cv.put("BrandName", valuation.getBrandName());
		cv.put("SerialId",valuation.getSerialId());
		cv.put("SerialName", valuation.getSerialName());
		cv.put("ProductId", valuation.getProductId());
		cv.put("ProductName", valuation.getProductName());
		cv.put("CityId",valuation.getCityId());
		cv.put("CityName",valuation.getCityName());
		cv.put("Image", valuation.getImage());
		cv.put("Mileage",valuation.getMileage());
		cv.put("LicenceDate", valuation.getLicenceDate());
		cv.put("EvaluationDate", valuation.getEvaluationDate());
		cv.put("MidPrice", valuation.getMidPrice());
		cv.put("MinPrice", valuation.getMinPrice());
		cv.put("MaxPrice", valuation.getMaxPrice());
		cv.put("BusinessPrice", valuation.getBusinessPrice());
		cv.put("CustomerPrice",valuation.getCustomerPrice());
		cv.put("NewCarPrice", valuation.getNewCarPrice());
		cv.put("Taxation",valuation.getTaxation());
		cv.put("RangeStarts", valuation.getRangeStarts());
		cv.put("RangeMinPrice", valuation.getRangeMinPrice());
		cv.put("RangeMaxPrice", valuation.getRangeMaxPrice());
		cv.put("RangeMessage", valuation.getRangeMessage());
		cv.put("RangeEnds",valuation.getRangeEnds());
		cv.put("RangeSucceed", valuation.getRangeSucceed());
		cv.put("Succeed", valuation.getSucceed());
		cv.put("HelpMeBuyCarUrl", valuation.getHelpMeBuyCarUrl());
		cv.put("HelpMeSellCarUrl",valuation.getHelpMeSellCarUrl());
		cv.put("SharedUrl",valuation.getSharedUrl());

		// The parent row is inserted before any child rows. Each child row reuses time as its
		// ValuationId, which is how the read methods find them again.
		long result = DBHelper.getInstance().insert("db_ucar_valuation", cv);
		List<ValuationPriceByAreaModel> priceByAreaList =  valuation.getPriceByArea();
		// A null list skips its loop. An empty list inserts nothing.
		if(priceByAreaList != null){
			for (ValuationPriceByAreaModel mmd : priceByAreaList) {
				cv = new ContentValues();
				cv.put("ValuationId", time);
				cv.put("CityId", mmd.getCityId());
				cv.put("CityName", mmd.getCityName());
				cv.put("Price", mmd.getPrice());
				DBHelper.getInstance().insert("db_ucar_price_area", cv);
			}
		}

		List<ValuationTrendPriceByMonthModel> trendPriceByMonthList =  valuation.getTrendPriceByMonth();
		if(trendPriceByMonthList != null){
			for (ValuationTrendPriceByMonthModel mmd : trendPriceByMonthList) {
				cv = new ContentValues();
				cv.put("ValuationId", time);
				cv.put("Month", mmd.getMonth());
				cv.put("Price", mmd.getPrice());
				DBHelper.getInstance().insert("db_ucar_price_month", cv);
			}
		}

		List<ValuationTrendPriceByYearModel> trendPriceByYearList =  valuation.getTrendPriceByYear();
		if(trendPriceByYearList != null){
			for (ValuationTrendPriceByYearModel mmd : trendPriceByYearList) {
				cv = new ContentValues();
				cv.put("ValuationId", time);
				cv.put("Year", mmd.getYear());
				cv.put("Price", mmd.getPrice());
				// Yearly rows go into the monthly table with a Year column, alongside any Month
				// rows for the same id.
				DBHelper.getInstance().insert("db_ucar_price_month", cv);
			}
		}
		return result;
	}

	/**
	 * Deletes by ValuationId from the parent and both child tables. Only the delete count from
	 * db_ucar_price_month is returned, so the result reflects child rows, not the parent.
	 */
	public long deleteValuation(String valuationId) {
		DBHelper.getInstance().delete("db_ucar_valuation","ValuationId = ?" , new String[] { valuationId });
		DBHelper.getInstance().delete("db_ucar_price_area","ValuationId = ?" , new String[] { valuationId });
		return DBHelper.getInstance().delete("db_ucar_price_month","ValuationId = ?" , new String[] { valuationId });
	}

	/**
	 * Reads columns by name, so column order in the table does not matter. ValuationId is read as
	 * a long, and every other field as a string.
	 */
	public  ValuationDetailModelData parseValuation(Cursor cur) {
		ValuationDetailModelData valuation = new ValuationDetailModelData();

		valuation.setBrandId(cur.getString(cur.getColumnIndex("BrandId")));
		valuation.setBrandName(cur.getString(cur.getColumnIndex("BrandName")));
		valuation.setBusinessPrice(cur.getString(cur.getColumnIndex("BusinessPrice")));
		valuation.setCityId(cur.getString(cur.getColumnIndex("CityId")));
		valuation.setCityName(cur.getString(cur.getColumnIndex("CityName")));
		valuation.setCustomerPrice(cur.getString(cur.getColumnIndex("CustomerPrice")));
		valuation.setEvaluationDate(cur.getString(cur.getColumnIndex("EvaluationDate")));
		valuation.setImage(cur.getString(cur.getColumnIndex("Image")));
		valuation.setLicenceDate(cur.getString(cur.getColumnIndex("LicenceDate")));
		valuation.setMaxPrice(cur.getString(cur.getColumnIndex("MaxPrice")));
		valuation.setMidPrice(cur.getString(cur.getColumnIndex("MidPrice")));
		valuation.setMileage(cur.getString(cur.getColumnIndex("Mileage")));
		valuation.setMinPrice(cur.getString(cur.getColumnIndex("MinPrice")));
		valuation.setNewCarPrice(cur.getString(cur.getColumnIndex("NewCarPrice")));
		valuation.setProductId(cur.getString(cur.getColumnIndex("ProductId")));
		valuation.setProductName(cur.getString(cur.getColumnIndex("ProductName")));
		valuation.setSerialId(cur.getString(cur.getColumnIndex("SerialId")));
		valuation.setSerialName(cur.getString(cur.getColumnIndex("SerialName")));
		valuation.setTaxation(cur.getString(cur.getColumnIndex("Taxation")));
		valuation.setType(cur.getString(cur.getColumnIndex("Type")));
		valuation.setValuationId(cur.getLong(cur.getColumnIndex("ValuationId")));

		valuation.setRangeStarts(cur.getString(cur.getColumnIndex("RangeStarts")));
		valuation.setRangeMinPrice(cur.getString(cur.getColumnIndex("RangeMinPrice")));
		valuation.setRangeMaxPrice(cur.getString(cur.getColumnIndex("RangeMaxPrice")));
		valuation.setRangeEnds(cur.getString(cur.getColumnIndex("RangeEnds")));
		valuation.setSucceed(cur.getString(cur.getColumnIndex("Succeed")));
		valuation.setRangeSucceed(cur.getString(cur.getColumnIndex("RangeSucceed")));
		valuation.setRangeMessage(cur.getString(cur.getColumnIndex("RangeMessage")));
		valuation.setHelpMeBuyCarUrl(cur.getString(cur.getColumnIndex("HelpMeBuyCarUrl")));
		valuation.setHelpMeSellCarUrl(cur.getString(cur.getColumnIndex("HelpMeSellCarUrl")));
		valuation.setSharedUrl(cur.getString(cur.getColumnIndex("SharedUrl")));

		return valuation;
	}
	/**
	 * Maps one db_ucar_price_area row. The ValuationId column is not carried into the model.
	 */
	public ValuationPriceByAreaModel parsePriceByArea(Cursor cur){
		ValuationPriceByAreaModel priceByArea = new ValuationPriceByAreaModel();

		priceByArea.setCityId(cur.getString(cur.getColumnIndex("CityId")));
		priceByArea.setCityName(cur.getString(cur.getColumnIndex("CityName")));
		priceByArea.setPrice(cur.getString(cur.getColumnIndex("Price")));

		return priceByArea;
	}

	/**
	 * Maps one month row into a Month/Price pair.
	 */
	public ValuationTrendPriceByMonthModel parseTrendPriceByMonth(Cursor cur){
		ValuationTrendPriceByMonthModel trendPriceByMonth = new ValuationTrendPriceByMonthModel();

		trendPriceByMonth.setMonth(cur.getString(cur.getColumnIndex("Month")));
		trendPriceByMonth.setPrice(cur.getString(cur.getColumnIndex("Price")));

		return trendPriceByMonth;
	}

	/**
	 * Maps one row into a Year/Price pair. It is used only by getTrendPriceByYearList.
	 */
	public ValuationTrendPriceByYearModel parseTrendPriceByYear(Cursor cur){
		ValuationTrendPriceByYearModel trendPriceByYear = new ValuationTrendPriceByYearModel();

		trendPriceByYear.setYear(cur.getString(cur.getColumnIndex("Year")));
		trendPriceByYear.setPrice(cur.getString(cur.getColumnIndex("Price")));

		return trendPriceByYear;
	}

	/**
	 * Builds five "=?" placeholders joined by "and". Their order must match buildWhereArgs
	 * exactly: Type, BrandName, Mileage, LicenceDate, CityId.
	 */
	private StringBuilder buildWhereClause(ValuationDetailModelData valuation) {
		StringBuilder result = new StringBuilder(100);
		result.append("Type").append(" =?");
		result.append(" and ").append("BrandName").append(" =?");
		result.append(" and ").append("Mileage").append(" =?");
		result.append(" and ").append("LicenceDate").append(" =?");
		result.append(" and ").append("CityId").append(" =?");
		return result;
	}

	/**
	 * String.valueOf turns a null field into the text "null". A valuation with no mileage
	 * therefore matches only a stored Mileage of "null", not a SQL NULL.
	 */
	private String[] buildWhereArgs(ValuationDetailModelData valuation) {
		return new String[]{
				String.valueOf(valuation.getType()),
				String.valueOf(valuation.getBrandName()),
				String.valueOf(valuation.getMileage()),
				String.valueOf(valuation.getLicenceDate()),
				String.valueOf(valuation.getCityId())
		};
	}

	/**
	 * Holds the lazily created singleton. It stays null until the first getInstance call.
	 */
	private static ValuationDao instance;
}
