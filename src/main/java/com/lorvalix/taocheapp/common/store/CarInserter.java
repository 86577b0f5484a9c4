/*
 * Writes single car records through the ContentResolver without checking for existing rows, and
 * deletes detail rows by id. Each insert method builds one table object from a model and inserts
 * its ContentValues. replaceChangeCar deletes before it inserts.
 */
package com.lorvalix.taocheapp.common.store;

import android.app.Activity;
import android.content.Context;

import com.ralvadex.netlib.model.CarDetailInfoModel;
import com.ralvadex.netlib.model.CarDetailModel;
import com.ralvadex.netlib.model.CarModel;
import com.ralvadex.netlib.model.ChangeCarModel;
import com.lorvalix.taocheapp.db.table.CarDetailTable;
import com.lorvalix.taocheapp.db.table.CarItemTable;
import com.lorvalix.taocheapp.db.table.ChangeCarItem;

public class CarInserter {
	private Context context;
	private Activity activity;

	public CarInserter(Context context, Activity activity) {
		super();
		this.context = context;
		this.activity = activity;
	}

	/**
	 * Only a positive ucarId is written; a zero or negative id is ignored.
	 */
	public void insertCarDetail(CarDetailModel model) {
		if (model != null && model.getUcarId() > 0) {
			CarDetailTable carDetailTable = new CarDetailTable(context, model);
			context.getContentResolver().insert(CarDetailTable.getTableUri(), carDetailTable.toContentValues(false, false));
		}
	}

	/**
	 * The id string goes through Integer.parseInt, so a non-numeric value throws
	 * NumberFormatException. A positive id is stored as a detail row of type 0.
	 */
	public void insertCarDetailInfo(CarDetailInfoModel model) {

		if (model != null && Integer.parseInt(model.getUcarID()) > 0) {
			CarDetailTable carDetailTable = new CarDetailTable(context, model, 0);
			context.getContentResolver().insert(CarDetailTable.getTableUri(), carDetailTable.toContentValues(false, false));
		}
	}

	public void insertCar(CarModel model) {
		if (model != null) {
			CarItemTable carItem = new CarItemTable(activity, model, 4);
			context.getContentResolver().insert(CarItemTable.buildContentUri(), carItem.toContentValues(false, false));
		}
	}

	/**
	 * Removes CarDetailTable rows with type 0, the type insertCarDetailInfo writes, for this id.
	 * Returns true when at least one row was deleted.
	 */
	public boolean deleteCarByUcarId(int ucarId) {
		StringBuilder selection = new StringBuilder(50);
		selection.append("ucarid").append(" = '").append(ucarId).append("'");
		selection.append(" and ").append("car_table_type").append(" ='").append(0).append("'");
		return context.getContentResolver().delete(CarDetailTable.getTableUri(), selection.toString(), null) > 0;
	}

	/**
	 * Runs the delete first so the new item replaces earlier table_type 1 entries instead of
	 * sitting beside them.
	 */
	public void replaceChangeCar(ChangeCarModel model) {
		if (model != null) {
			context.getContentResolver().delete(ChangeCarItem.getContentUri20(), "table_type=1", null);
			ChangeCarItem carItem = new ChangeCarItem(context, model, 1);
			context.getContentResolver().insert(ChangeCarItem.getContentUri20(), carItem.toContentValues(false, false));
		}
	}
}
