/*
 * Turns brand and series models into ContentValues rows and writes them through the
 * ContentResolver of the Context given at construction, with one table URI per method. Each method
 * returns at once on null or empty input, collects rows in a Vector, and uses a single insert when
 * there is exactly one row and bulkInsert otherwise. The two series methods walk a TreeMap keyed
 * by brand name, so groups are written in key order with one resolver call per non-empty group.
 * They also set the given brand id on every model before converting it.
 */
package com.lorvalix.taocheapp.common.store;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;

import com.ralvadex.netlib.model.BrandModel;
import com.ralvadex.netlib.model.SeriesModel;
import com.lorvalix.taocheapp.db.table.BrandTable;
import com.lorvalix.taocheapp.db.table.SeriesTable;
import com.lorvalix.taocheapp.db.table.DraronoBrandTable;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.Vector;

public class BrandSeriesInserter {

	private Context context;
	private Activity activity;

	public BrandSeriesInserter(Context context, Activity activity) {
		super();
		this.context = context;
		this.activity = activity;
	}

	/**
	 * Each brand becomes a BrandTable row tagged with the caller's type, so three brands give one
	 * bulkInsert of three rows and one brand gives a plain insert.
	 */
	public void insertBrandsWithType(Collection<BrandModel> saleBrands, int type) {
		if (saleBrands == null || saleBrands.size() == 0) {
			return;
		}

		Vector<ContentValues> vector = new Vector();
		for (BrandModel model : saleBrands) {
			ContentValues contentValues = new BrandTable(context, model, type).toContentValues(false, false);
			vector.add(contentValues);
		}

		if (vector.size() == 1) {
			context.getContentResolver().insert(BrandTable.getTableUri(), vector.elementAt(0));
		} else {
			context.getContentResolver().bulkInsert(BrandTable.getTableUri(), vector.toArray(new ContentValues[vector.size()]));
		}
	}

	/**
	 * Follows the same flow as insertBrandsWithType but writes DraronoBrandTable rows, which take
	 * no type value.
	 */
	public void insertBrands(Collection<BrandModel> saleBrands) {
		if (saleBrands == null || saleBrands.size() == 0) {
			return;
		}

		Vector<ContentValues> vector = new Vector();
		for (BrandModel model : saleBrands) {
			ContentValues contentValues = new DraronoBrandTable(context, model).toContentValues(false, false);
			vector.add(contentValues);
		}

		if (vector.size() == 1) {
			context.getContentResolver().insert(DraronoBrandTable.getTableUri(), vector.elementAt(0));
		} else {
			context.getContentResolver().bulkInsert(DraronoBrandTable.getTableUri(), vector.toArray(new ContentValues[vector.size()]));
		}
	}

	/**
	 * Within each brand group, the brand name is set only on the first on-sale (在销) model and the
	 * first stopped (停销) model, so each state section carries the name once. Every model gets
	 * brandId and is converted with SeriesTable type 2. For example, states [在销, 在销, 停销] in group
	 * "X" put "X" on items 0 and 2.
	 */
	public void insertSeriesByBrandWithState(TreeMap<String, List<SeriesModel>> SeriesByBrand, int brandId, int state) {
		if (SeriesByBrand == null || SeriesByBrand.isEmpty()) {
			return;
		}

		Iterator<Entry<String, List<SeriesModel>>> iterator = SeriesByBrand.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<String, List<SeriesModel>> entry = iterator.next();
			String brandName = entry.getKey();
			List<SeriesModel> saleSeries = entry.getValue();

			// A null or empty group is skipped without ending the loop, so later brands are still
			// written.
			if (saleSeries == null || saleSeries.size() == 0) {
				continue;
			}

			Vector<ContentValues> vector = new Vector();
			SeriesModel model;

			boolean isFirstSale = false;
			boolean isFirstStopSale = false;
			for (int j = 0; j < saleSeries.size(); j++) {
				model = saleSeries.get(j);
				if (!isFirstSale && "在销".equals(model.getSerialState())) {
					isFirstSale = true;
					model.setBrandName(brandName);
				}

				if (!isFirstStopSale && "停销".equals(model.getSerialState())) {
					isFirstStopSale = true;
					model.setBrandName(brandName);
				}
				model.setBrandId(brandId);

				ContentValues contentValues = new SeriesTable(context, model, 2).toContentValues(false, false);
				vector.add(contentValues);
			}
			// Writes happen per brand group, so a map of three non-empty groups makes three
			// resolver calls to the same URI.
			if (vector.size() == 1) {
				context.getContentResolver().insert(SeriesTable.getContentUri6(), vector.elementAt(0));
			} else {
				context.getContentResolver().bulkInsert(SeriesTable.getContentUri6(), vector.toArray(new ContentValues[vector.size()]));
			}
		}
	}

	/**
	 * Like insertSeriesByBrandWithState, except the brand name goes on the first model of each
	 * group whatever its state, and rows use the SeriesTable constructor without a type.
	 */
	public void insertSeriesByBrand(TreeMap<String, List<SeriesModel>> SeriesByBrand, int brandId) {
		if (SeriesByBrand == null || SeriesByBrand.isEmpty()) {
			return;
		}

		Iterator<Entry<String, List<SeriesModel>>> iterator = SeriesByBrand.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<String, List<SeriesModel>> entry = iterator.next();
			String brandName = entry.getKey();
			List<SeriesModel> saleSeries = entry.getValue();

			if (saleSeries == null || saleSeries.size() == 0) {
				continue;
			}

			Vector<ContentValues> vector = new Vector();
			SeriesModel model;
			// Stays false only until the first model is seen, which limits the brand name to index
			// 0 of the group.
			boolean isFirst = false;
			for (int j = 0; j < saleSeries.size(); j++) {
				model = saleSeries.get(j);
				if (!isFirst) {
					isFirst = true;
					model.setBrandName(brandName);
				}
				model.setBrandId(brandId);

				ContentValues contentValues = new SeriesTable(context, model).toContentValues(false, false);
				vector.add(contentValues);
			}
			if (vector.size() == 1) {
				context.getContentResolver().insert(SeriesTable.getContentUri6(), vector.elementAt(0));
			} else {
				context.getContentResolver().bulkInsert(SeriesTable.getContentUri6(), vector.toArray(new ContentValues[vector.size()]));
			}
		}
	}

}
