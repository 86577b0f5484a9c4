/*
 * Turns server models for hot trade series, hot car series and hot brands into ContentValues and
 * inserts them through the ContentResolver into each model's table URI. Each write method follows
 * the same path: it returns on null or empty input, wraps every model in its table record,
 * collects the values, then inserts them. The writer only appends rows, so callers such as
 * HotDataSyncer delete the old rows first to leave a table holding a single response.
 */
package com.lorvalix.taocheapp.buy.store;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;

import com.ralvadex.netlib.model.HotBrandModel;
import com.ralvadex.netlib.model.HotCarSerialsModel;
import com.ralvadex.netlib.model.HotTradeSerialsModel;
import com.lorvalix.taocheapp.db.table.HotBrandTable;
import com.lorvalix.taocheapp.db.table.HotSeriesRecord;
import com.lorvalix.taocheapp.db.table.HotTradeSeriesRecord;

import java.util.Collection;
import java.util.Vector;

/**
 * 二手车热点数据向数据库写入
 */
public class HotDataWriter
{
	private Context context = null;
	private Activity activity = null;

	public HotDataWriter(Context ctx,Activity activity)
	{
		context = ctx;
		this.activity = activity;
	}

	/**
	 * Appends one row per trade series model; for example, an input of three models builds three
	 * ContentValues and sends them in one bulkInsert call.
	 */
	public void writeTradeSerials(Collection<HotTradeSerialsModel> datas)
	{
		if (datas == null || datas.size() == 0)
		{
			return;
		}

		Vector<ContentValues> values = new Vector<ContentValues>();
		for (HotTradeSerialsModel record : datas)
		{
			HotTradeSeriesRecord rc = new HotTradeSeriesRecord(context, record);
			values.add(rc.toContentValues(false, false));
		}

		// A single row goes through insert and two or more go through bulkInsert; the empty case
		// never reaches here because of the early return above.
		if(values.size() == 1)
		{
			context.getContentResolver().insert(HotTradeSeriesRecord.getTableUri(), values.elementAt(0));
		}
		else
		{
			context.getContentResolver().bulkInsert(HotTradeSeriesRecord.getTableUri(), values.toArray(new ContentValues[values.size()]));
		}
	}

	public void writeCarSerials(Collection<HotCarSerialsModel> datas)
	{
		if (datas == null || datas.size() == 0)
		{
			return;
		}

		Vector<ContentValues> values = new Vector<ContentValues>();
		for (HotCarSerialsModel record : datas)
		{
			HotSeriesRecord rc = new HotSeriesRecord(context, record);
			values.add(rc.toContentValues(false, false));
		}

		if(values.size() == 1)
		{
			context.getContentResolver().insert(HotSeriesRecord.getTableUri(), values.elementAt(0));
		}
		else
		{
			context.getContentResolver().bulkInsert(HotSeriesRecord.getTableUri(), values.toArray(new ContentValues[values.size()]));
		}
	}

	public void writeBrands(Collection<HotBrandModel> datas)
	{
		if (datas == null || datas.size() == 0)
		{
			return;
		}

		Vector<ContentValues> values = new Vector<ContentValues>();
		for (HotBrandModel record : datas)
		{
			HotBrandTable rc = new HotBrandTable(context, record);
			values.add(rc.toContentValues(false, false));
		}

		// Brands use HotBrandTable.getContentUri25() here and also in HotDataSyncer's queries and
		// deletes, so the URI must stay the same in both places.
		if(values.size() == 1)
		{
			context.getContentResolver().insert(HotBrandTable.getContentUri25(), values.elementAt(0));
		}
		else
		{
			context.getContentResolver().bulkInsert(HotBrandTable.getContentUri25(), values.toArray(new ContentValues[values.size()]));
		}
	}
}
