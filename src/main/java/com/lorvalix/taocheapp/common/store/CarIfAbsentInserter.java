/*
 * Writes car records only when a prior ContentResolver query finds nothing. This gives
 * insert-if-absent behaviour for single cars and insert-if-empty behaviour for the car parameter
 * table. Each method queries, decides from the cursor count, and then closes the cursor before
 * returning.
 */
package com.lorvalix.taocheapp.common.store;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ralvadex.netlib.model.CarDetailModel;
import com.lorvalix.taocheapp.common.model.CarParamItem;
import com.lorvalix.taocheapp.db.table.CarDetailTable;
import com.lorvalix.taocheapp.db.table.CarItemTable;
import com.lorvalix.taocheapp.db.table.CarParamTable;

import java.util.Collection;
import java.util.Vector;

public class CarIfAbsentInserter {
	private Context context;
	private Activity activity;

	public CarIfAbsentInserter(Context context, Activity activity) {
		super();
		this.context = context;
		this.activity = activity;
	}


	/**
	 * Looks for a CarItemTable row with this ucarid and car_table_type 7. A null or empty cursor
	 * leads to inserting the model as a type 7 item that carries tag.
	 */
	public void insertCarDetailTypedIfAbsent(CarDetailModel model, String tag) {
		if (model != null) {
			StringBuilder selection = new StringBuilder(50);
			selection.append("ucarid").append(" = '").append(model.getUcarId()).append("'");
			selection.append(" and ").append("car_table_type").append(" ='").append(7).append("'");
			Cursor cursor = context.getContentResolver().query(CarItemTable.buildContentUri(), null, selection.toString(), null, null);

			if (cursor == null || cursor.getCount() == 0) {
				CarItemTable carItem = new CarItemTable(context, model, 7, tag);
				context.getContentResolver().insert(CarItemTable.buildContentUri(), carItem.toContentValues(false, false));
			}

			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Performs the same check against CarDetailTable with type 1, inserting a type 1 detail row
	 * when none is found. Here the ucarid is placed in the selection without quotes.
	 */
	public void insertCarDetailIfAbsent(CarDetailModel model) {
		if (model != null) {
			Cursor cursor = context.getContentResolver().query(CarDetailTable.getTableUri(), null, "ucarid = " + model.getUcarId() + " and car_table_type=1", null,
					null);

			if (cursor == null || cursor.getCount() == 0) {
				CarDetailTable carDetailTable = new CarDetailTable(context, model, 1);
				context.getContentResolver().insert(CarDetailTable.getTableUri(), carDetailTable.toContentValues(false, false));
			}

			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Fills CarParamTable from cars only when the table has no rows at all. Unlike the two methods
	 * above, a null cursor means nothing is inserted, and rows always go through bulkInsert, even
	 * for a single item.
	 */
	public void insertCarsIfEmpty(Collection<CarParamItem> cars) {

		if (cars != null && cars.size() > 0) {

			Cursor cursor = context.getContentResolver().query(CarParamTable.buildContentUri(), null, null, null, null);

			if (cursor != null && cursor.getCount() <= 0) {

				Vector<ContentValues> vector = new Vector<ContentValues>();
				for (CarParamItem item : cars) {
					ContentValues contentValues = new CarParamTable(item).toContentValues(false, false);
					vector.add(contentValues);
				}

				context.getContentResolver().bulkInsert(CarParamTable.buildContentUri(), vector.toArray(new ContentValues[vector.size()]));
			}

			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
