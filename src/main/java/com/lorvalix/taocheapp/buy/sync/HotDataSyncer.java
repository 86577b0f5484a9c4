/*
 * Keeps the local tables of hot trade series, hot car series and hot brands up to date with the
 * server. Each sync method first reads its table and returns early while the first row's
 * request_time is younger than the refresh window: three days for series and seven for brands.
 * Otherwise it calls CarApiClient, and in the callback it deletes every cached row and hands the
 * new list to the shared HotDataWriter. Results reach the caller through OnGetDataListener: the
 * row count for the sync methods, or a Cursor over the brand table for loadCachedBrands.
 */
package com.lorvalix.taocheapp.buy.sync;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.ralvadex.commonlib.json.JsonParser;
import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.HotBrandModel;
import com.ralvadex.netlib.model.HotCarSerialsModel;
import com.ralvadex.netlib.netModel.GetHotBrandModel;
import com.ralvadex.netlib.netModel.GetHotCarSerialsModel;
import com.ralvadex.netlib.netModel.GetHotCarSerialsTradeModel;
import com.lorvalix.taocheapp.buy.store.HotDataWriter;
import com.lorvalix.taocheapp.db.table.HotBrandTable;
import com.lorvalix.taocheapp.db.table.HotSeriesRecord;
import com.lorvalix.taocheapp.db.table.HotTradeSeriesRecord;
import com.lorvalix.taocheapp.listener.OnGetDataListener;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

/**
 * 二手车热点数据同步器
 */
public class HotDataSyncer
{
	private Context context = null;
	private HotDataWriter writer = null;

	public HotDataSyncer(Context ctx, Activity activity)
	{
		context = ctx;
		writer = new HotDataWriter(context, activity);
	}

	/**
	 * Rows are written only from the failure callback, which parses the raw response content
	 * itself; the success callback does nothing, so a response routed to onSuccess changes no rows
	 * and never calls the listener.
	 */
	public void syncTradeSerials(final OnGetDataListener<Integer> listener)
	{
		//查询是否满足刷新条件
		Cursor c = context.getContentResolver().query(HotTradeSeriesRecord.getTableUri(), null, null, null, null);
		// An empty table or a null cursor skips the freshness check, and the data is always
		// fetched.
		if (c != null && c.getCount() > 0)
		{
			c.moveToFirst();
			long requestTime = c.getLong(c.getColumnIndex("request_time"));
			if (c != null)
			{
				c.close();
			}

			// The window is computed in int: 3 * 24 * 3600 * 1000 = 259,200,000 ms, which is below
			// the int limit, so data stamped at time T is kept until T plus three days.
			if (System.currentTimeMillis() >= requestTime + 3 * 24 * 3600 * 1000) //3天后再同步
			{
				//需要重新同步热点车系
			}
			else
			{
				//数据还处于有效期内,不需要同步
				return;
			}
		}

		CarApiClient.getInstance().getHotSaleSerial(new VolleyReqTask.ReqCallBack()
		{

			@Override
			public void onSuccess(Object o)
			{
				handleSuccess((BaseBean) o);
			}

			@Override
			public void onFailure(Object o)
			{
				handleFailure((BaseBean) o);
			}

			public void handleSuccess(BaseBean resp)
			{

			}

			//失败回调中解析原始返回内容
			public void handleFailure(BaseBean resp)
			{
				if (resp != null && !CommonUtil.isNullOrEmpty(resp.getContent()))
				{
					try
					{
						// The content is parsed as a JSON object into a Map; any parse or cast
						// error lands in the catch below and is reported as a failure with count
						// 0.
						Map map = (Map) JsonParser.parse(new StringReader(resp.getContent()));
						GetHotCarSerialsTradeModel getHotCarSerialsTradeModel = new GetHotCarSerialsTradeModel(map);
						if (getHotCarSerialsTradeModel != null)
						{
							// Old rows are deleted before the write, so a response whose list is
							// null leaves the table empty and is then reported as a failure.
							context.getContentResolver().delete(HotTradeSeriesRecord.getTableUri(), null, null);
							writer.writeTradeSerials(getHotCarSerialsTradeModel.getLists());
							if (getHotCarSerialsTradeModel.getLists() != null)
							{
								listener.onGetDataSuccessEnd(getHotCarSerialsTradeModel.getLists().size());
							}
							else
							{
								listener.onGetDataFailEnd(new Exception(), 0);
							}
						}
						else
						{
							listener.onGetDataFailEnd(new Exception(), 0);
						}
					}
					catch (Exception e)
					{
						listener.onGetDataFailEnd(new Exception(), 0);
						e.printStackTrace();
					}
				}
				else
				{
					listener.onGetDataFailEnd(new Exception(), 0);
				}

			}
		});
	}

	/**
	 * Unlike the trade series sync, rows are written from onSuccess, and only when the response
	 * reports success and carries data; onFailure only forwards the response message.
	 */
	public void syncCarSerials(final OnGetDataListener<Integer> listener)
	{
		//查询是否满足刷新条件
		Cursor c = context.getContentResolver().query(HotSeriesRecord.getTableUri(), null, null, null, null);
		if (c != null && c.getCount() > 0)
		{
			c.moveToFirst();
			long requestTime = c.getLong(c.getColumnIndex("request_time"));
			if (c != null)
			{
				c.close();
			}

			if (System.currentTimeMillis() >= requestTime + 3 * 24 * 3600 * 1000) //3天后再同步
			{
				//需要重新同步热点车系
			}
			else
			{
				//数据还处于有效期内,不需要同步
				return;
			}
		}

		CarApiClient.getInstance().getHotSerials(new VolleyReqTask.ReqCallBack()
		{

			@Override
			public void onSuccess(Object o)
			{
				handleSuccess((GetHotCarSerialsModel) o);
			}

			@Override
			public void onFailure(Object o)
			{
				handleFailure((GetHotCarSerialsModel) o);
			}

			public void handleSuccess(GetHotCarSerialsModel resp)
			{
				if (resp != null && resp.isSuccess() && resp.getData() != null)
				{
					List<HotCarSerialsModel> serialsModels;

					context.getContentResolver().delete(HotSeriesRecord.getTableUri(), null, null);
					serialsModels = resp.getData().getLists();
					writer.writeCarSerials(serialsModels);
					if (listener != null)
					{
						if (serialsModels != null)
						{
							listener.onGetDataSuccessEnd(serialsModels.size());
						}
						else
						{
							listener.onGetDataFailEnd(new Exception(), 0);
						}
					}
				}
				else
				{
					if (listener != null)
					{
						listener.onGetDataFailEnd(new Exception(), 0);
					}
				}

			}

			public void handleFailure(GetHotCarSerialsModel resp)
			{
				if (listener != null)
				{
					listener.onGetDataFailEnd(new Exception(resp.getMsg()), 0);
				}
			}
		});
	}

	/**
	 * Same flow as syncCarSerials, run against the brand table with a seven-day window.
	 */
	public void syncBrands(final OnGetDataListener<Integer> listener)
	{
		//查询是否满足刷新条件
		Cursor c = context.getContentResolver().query(HotBrandTable.getContentUri25(), null, null, null, null);
		if (c != null && c.getCount() > 0)
		{
			c.moveToFirst();
			long requestTime = c.getLong(c.getColumnIndex("request_time"));
			if (c != null)
			{
				c.close();
			}

			// 7 * 24 * 3600 * 1000 = 604,800,000 ms, which still fits in int range.
			if (System.currentTimeMillis() >= requestTime + 7 * 24 * 3600 * 1000) //7天后再同步
			{
				//需要重新同步热点品牌车系
			}
			else
			{
				//数据还处于有效期内,不需要同步
				return;
			}
		}

		CarApiClient.getInstance().getHotBrand(new VolleyReqTask.ReqCallBack()
		{

			@Override
			public void onSuccess(Object o)
			{
				handleSuccess((GetHotBrandModel) o);
			}

			@Override
			public void onFailure(Object o)
			{
				handleFailure((GetHotBrandModel) o);
			}

			public void handleSuccess(GetHotBrandModel resp)
			{
				if (resp != null && resp.isSuccess() && resp.getData() != null)
				{
					List<HotBrandModel> brandsModels;

					context.getContentResolver().delete(HotBrandTable.getContentUri25(), null, null);
					brandsModels = resp.getData().getLists();
					writer.writeBrands(resp.getData().getLists());
					if (listener != null)
					{
						if (brandsModels != null)
						{
							listener.onGetDataSuccessEnd(brandsModels.size());
						}
						else
						{
							listener.onGetDataFailEnd(new Exception(), 0);
						}
					}
				}
				else
				{
					if (listener != null)
					{
						listener.onGetDataFailEnd(new Exception(), 0);
					}
				}

			}

			public void handleFailure(GetHotBrandModel resp)
			{
				if (listener != null)
				{
					listener.onGetDataFailEnd(new Exception(resp.getMsg()), 0);
				}
			}
		});
	}

	/**
	 * Reports the cached brand rows first and refreshes them when they are stale. A non-empty
	 * table is passed to the listener at once; if its first request_time is older than seven days,
	 * the brands are fetched and the same cursor is requeried after the write. An empty table gets
	 * no immediate callback and waits for the fetch.
	 */
	public void loadCachedBrands(final OnGetDataListener<Cursor> listener)
	{
		boolean needSync = false;
		//查询是否满足刷新条件
		Cursor c = context.getContentResolver().query(HotBrandTable.getContentUri25(), null, null, null, null);
		if (c != null && c.getCount() > 0)
		{
			c.moveToFirst();
			long requestTime = c.getLong(c.getColumnIndex("request_time"));
			needSync = false;
			listener.onGetDataSuccessEnd(c);

			if (System.currentTimeMillis() >= requestTime + 7 * 24 * 3600 * 1000) //7天后再同步
			{
				//需要重新同步热点品牌车系
			}
			else
			{
				//数据还处于有效期内,不需要同步
				return;
			}
		}
		else
		{
			needSync = true;
		}

		// notifySuccess is true only when the table was empty, so the caller gets at most one
		// success callback: either the immediate one above or the one after the fetch.
		final boolean notifySuccess = needSync;
		final Cursor tempCursor = c;
		CarApiClient.getInstance().getHotBrand(new VolleyReqTask.ReqCallBack()
		{

			@Override
			public void onSuccess(Object o)
			{
				handleSuccess((GetHotBrandModel) o);
			}

			@Override
			public void onFailure(Object o)
			{
				handleFailure((GetHotBrandModel) o);
			}

			public void handleSuccess(GetHotBrandModel resp)
			{
				if (resp != null && resp.isSuccess() && resp.getData() != null)
				{
					List<HotBrandModel> brandsModels;

					context.getContentResolver().delete(HotBrandTable.getContentUri25(), null, null);
					brandsModels = resp.getData().getLists();
					writer.writeBrands(resp.getData().getLists());
					// requery reloads the rows behind the cursor the caller may already hold, so a
					// caller that got it earlier sees the new brands without a second callback.
					tempCursor.requery();
					if (listener != null)
					{
						if (brandsModels != null)
						{
							if (notifySuccess)
							{
								listener.onGetDataSuccessEnd(tempCursor);
							}
						}
						else
						{
							listener.onGetDataFailEnd(new Exception(), tempCursor);
						}
					}
				}
				else
				{
					// No delete runs on this path, so the cursor passed with the failure still
					// holds whatever rows were cached before the fetch.
					if (listener != null)
					{
						listener.onGetDataFailEnd(new Exception(), tempCursor);
					}
				}

			}

			public void handleFailure(GetHotBrandModel resp)
			{
				if (listener != null)
				{
					listener.onGetDataFailEnd(new Exception(resp.getMsg()), tempCursor);
				}
			}
		});
	}
}
