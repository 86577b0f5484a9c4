/*
 * Stores car types and series as rows through the ContentResolver. Each method turns its
 * collection into ContentValues, then uses insert for one row or bulkInsert for several. A null or
 * empty collection is ignored.
 */
package com.lorvalix.taocheapp.common.store;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;

import com.ralvadex.netlib.model.CarTypeModel;
import com.ralvadex.netlib.model.SeriesModel;
import com.lorvalix.taocheapp.db.table.CarType;
import com.lorvalix.taocheapp.db.table.SeriesTable;

import java.util.Collection;
import java.util.Vector;

public class CarTypeSeriesInserter {
	private Context context;
	private Activity activity;

	public CarTypeSeriesInserter(Context context, Activity activity) {
		super();
		this.context = context;
		this.activity = activity;
	}

	/**
	 * Each car type gets the given series id before conversion, which ties every row from this
	 * call to that series.
	 */
	public void insertCarTypes(Collection<CarTypeModel> carTypes, int id) {
		if (carTypes == null || carTypes.size() == 0) {
			return;
		}
		Vector<ContentValues> vector = new Vector<ContentValues>();
		for (CarTypeModel model : carTypes) {
			model.setCarSerialsId(id);
			ContentValues contentValues = new CarType(context, model).toContentValues(false, false);
			vector.add(contentValues);
		}

		if (vector.size() == 1) {
			context.getContentResolver().insert(CarType.getContentUri19(), vector.elementAt(0));
		} else {
			context.getContentResolver().bulkInsert(CarType.getContentUri19(), vector.toArray(new ContentValues[vector.size()]));
		}
	}

	/**
	 * Writes series rows without setting a brand id or name, unlike the series methods in
	 * BrandSeriesInserter.
	 */
	public void insertSeries(Collection<SeriesModel> salsSeries) {
		if (salsSeries == null || salsSeries.size() == 0) {
			return;
		}

		Vector<ContentValues> vector = new Vector<ContentValues>();
		for (SeriesModel model : salsSeries) {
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
