/*
 * Wraps ContentResolver calls on the sell-car content URI and selects rows by ucar_id or
 * open_status. Models become ContentValues through SellCarValues, and no extra content options are
 * set. A single instance is created on the first getInstance call. Query methods return open
 * cursors that the caller must close; getColumnValue and insertCarsIfAbsent close their own
 * cursors.
 */
package com.lorvalix.taocheapp.sell.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ralvadex.netlib.model.SellCarModel;
import com.lorvalix.taocheapp.db.table.SellCarValues;

import java.util.Collection;
import java.util.Vector;

/**
 *卖车历史数据操作
 *
 */
public class SellCarDao {

	private Context context;
	/**
	 * Keeps the Context from the first getInstance call; contexts passed on later calls are
	 * ignored.
	 */
	private static SellCarDao instance = null;
	
	private SellCarDao(Context context) {
		this.context = context;
	}
	
	public static SellCarDao getInstance(Context context) {
		if(instance == null) {
			instance = new SellCarDao(context);
		}
		return instance;
	}
	/** 插入卖车数据
	 * @param sellCars
	 */
	public void insertCars(Collection<SellCarModel> sellCars) {
		// A null or empty collection writes nothing.
		if(sellCars == null || sellCars.size() <= 0) return;
		Vector<ContentValues> vector = new Vector<ContentValues>();
		for(SellCarModel sellCar : sellCars) {
			SellCarValues sellCarValues = new SellCarValues(context, sellCar);
			vector.add(sellCarValues.toContentValues(false, false));
		}
		// One row goes through insert, and two or more go through a single bulkInsert.
		if(vector.size() == 1) {
			context.getContentResolver().insert(SellCarValues.buildContentUri(), (ContentValues)vector.elementAt(0));
		} else {
			ContentValues[] contentValues = new ContentValues[vector.size()];
			vector.toArray(contentValues);
			context.getContentResolver().bulkInsert(SellCarValues.buildContentUri(), contentValues);
		}
	}
	/** 根据车ID查询卖车数据，若不存在则插入数据
	 * @param sellCars
	 */
	public void insertCarsIfAbsent(Collection<SellCarModel> sellCars) {
		if(sellCars == null || sellCars.size() <= 0) return;
		Vector<ContentValues> vector = new Vector<ContentValues>();
		for(SellCarModel sellCar : sellCars) {
			// Each car costs one query. A car is queued only when no row has its ucar_id, and the
			// cursor is closed on both paths.
			Cursor car = instance.queryByUcarId(sellCar.getUcarid());
			if(car == null || !car.moveToFirst()) {
				SellCarValues sellCarValues = new SellCarValues(context, sellCar);
				vector.add(sellCarValues.toContentValues(false, false));
			}
			if(car != null) {
				car.close();
			}
		}
		// The vector can be empty here when every car already exists. In that case it falls to
		// bulkInsert with a zero-length array.
		if(vector.size() == 1) {
			context.getContentResolver().insert(SellCarValues.buildContentUri(), (ContentValues)vector.elementAt(0));
		} else {
			ContentValues[] contentValues = new ContentValues[vector.size()];
			vector.toArray(contentValues);
			context.getContentResolver().bulkInsert(SellCarValues.buildContentUri(), contentValues);
		}
	}
	/** 替换数据
	 * @param sellCar
	 * @param ucarid
	 */
	public void replaceCar(SellCarModel sellCar,int ucarid) {
		SellCarValues sellCarValues = new SellCarValues(context, sellCar);
		// Removes every row with ucarid and then inserts the model. The new row takes its id from
		// sellCar, not from ucarid.
		context.getContentResolver().delete(SellCarValues.buildContentUri(), "ucar_id = " + ucarid, null);
		context.getContentResolver().insert(SellCarValues.buildContentUri(), sellCarValues.toContentValues(false, false));
	}
	/** 更新开放状态
	 * @param openStatus
	 * @param ucarid
	 */
	public  void updateOpenStatus(int openStatus,int ucarid) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("open_status", openStatus);
		// Changes only open_status on the matching rows and leaves all other columns as they are.
		context.getContentResolver().update(SellCarValues.buildContentUri(), contentValues, "ucar_id=" + ucarid, null);
	}
	/** 更新开放状态，同时更新enable标识；
	 * @param openStatus
	 * @param ucarid
	 * @param enableStatus
	 */
	public  void updateOpenStatusAndRecord(int openStatus,int ucarid,String enableStatus) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("open_status", openStatus);
		// Writes open_status and visrecord in one update, so both change together on every
		// matching row.
		contentValues.put("visrecord", enableStatus);
		context.getContentResolver().update(SellCarValues.buildContentUri(), contentValues, "ucar_id=" + ucarid, null);
	}
	/**
	 * 查询车信息资源
	 * @param ucarid
	 * @return
	 */
	public Cursor queryByUcarId(int ucarid) {
		return context.getContentResolver().query(SellCarValues.buildContentUri(), null, "ucar_id=" + ucarid, null, null);
	}

	public Cursor queryByOpenStatus(int openStatus) {
		// No sort order is given, so rows come in the provider's default order.
		return context.getContentResolver().query(SellCarValues.buildContentUri(), null, "open_status=" + openStatus, null, null);
	}

	public Cursor queryByOpenStatusOrderByTime(int openStatus) {
		// Newest open_time first, the same order as queryByNotOpenStatus.
		return context.getContentResolver().query(SellCarValues.buildContentUri(), null, "open_status=" + openStatus, null, "open_time desc");
	}
	
	/** 查询不是某状态的车源
	 * @param openStatus
	 * @return
	 */
	public Cursor queryByNotOpenStatus(int openStatus) {
		// Returns every row whose status differs from openStatus, newest open_time first.
		return context.getContentResolver().query(SellCarValues.buildContentUri(), null, "open_status!=" + openStatus, null, "open_time desc");
	}	
	
	public Cursor queryAllOrderByTime() {
		// Ascending open_time, so the oldest rows come first.
		return context.getContentResolver().query(SellCarValues.buildContentUri(), null, null,null, "open_time");
	}
	
	public String getColumnValue(int ucarId,String columnValue){
		Cursor car = context.getContentResolver().query(SellCarValues.buildContentUri(), null, "ucar_id=" + ucarId, null, null);
		// Reads the named column from the first row with ucarId and returns null when no row
		// matches. The cursor is closed before either return.
		if(car != null && car.moveToFirst()) {
			String value = car.getString(car.getColumnIndex(columnValue));
			if(car != null) {
				car.close();
			}
			return value;
			}else{
				if(car != null) {
					car.close();
				}
				return null;
			}
		}
	public boolean deleteByUcarId(int ucarId) {
		// True when at least one row was deleted, so a missing id gives false.
		return context.getContentResolver().delete(SellCarValues.buildContentUri(), "ucar_id=" + ucarId, null) > 0;
	}
}
