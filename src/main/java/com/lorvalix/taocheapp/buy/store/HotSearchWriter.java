/*
 * Stores hot search keywords: each string becomes a HotSearchWordRecord whose ContentValues go
 * into that record's table, with one insert for a single word and one bulkInsert otherwise. Rows
 * are only appended, and HotSearchSyncer clears the table before it calls this.
 */
package com.lorvalix.taocheapp.buy.store;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;

import com.lorvalix.taocheapp.db.table.HotSearchWordRecord;

import java.util.List;
import java.util.Vector;

/**
 * 热门搜索关键词向数据库写入
 */
public class HotSearchWriter
{
	private Context context = null;
	private Activity activity = null;
	
	public HotSearchWriter(Context ctx, Activity activity)
	{
		context = ctx;
		this.activity = activity;
	}
	
	/**
	 * 将搜索关键词同步到数据库，该接口仅仅用于热门搜索关键词的数据库写入
	 * @param texts
	 */
	public void writeSearchKeys(List<String> texts)
	{
		// A null or empty list writes nothing and leaves the existing rows untouched.
		if (texts == null || texts.size() == 0)
		{
			return;
		}
		
		Vector<ContentValues> values = new Vector<ContentValues>();
		for (String word : texts)
		{
			HotSearchWordRecord ht = new HotSearchWordRecord(context, word);
			values.add(ht.toContentValues(false, false));
		}
		
		if(values.size() == 1)
		{
			context.getContentResolver().insert(HotSearchWordRecord.getTableUri(), values.elementAt(0));
		}
		else
		{
			context.getContentResolver().bulkInsert(HotSearchWordRecord.getTableUri(), values.toArray(new ContentValues[values.size()]));
		}
	}
}
