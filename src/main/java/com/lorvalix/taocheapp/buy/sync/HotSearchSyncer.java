/*
 * Fetches hot search keywords for the buyer's current city, province and region and replaces the
 * stored keyword table with them. Both callbacks run the same handling, and no result is reported
 * back to the caller.
 */
package com.lorvalix.taocheapp.buy.sync;

import android.app.Activity;
import android.content.Context;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.netModel.GetHotSearchKeyModel;
import com.lorvalix.taocheapp.buy.store.HotSearchWriter;
import com.lorvalix.taocheapp.db.table.HotSearchWordRecord;
import com.lorvalix.taocheapp.util.CityManager;

/**
 * 二手车搜索关键词同步器
 */
public class HotSearchSyncer
{
	private Context context = null;
	private HotSearchWriter writer = null;
	private Activity activity;
	public String orderWhereClause = "car_table_type = 2 and order_id = ";

	public HotSearchSyncer(Context ctx, Activity activity)
	{
		context = ctx;
		this.activity=activity;
		writer = new HotSearchWriter(context, activity);
	}

	public void syncHotSearchKeys()
	{
		// The location values are read from CityManager when the call is made, so a changed city
		// takes effect on the next sync.
		CarApiClient.getInstance().getHotSearchKeys(CityManager.getBuyCarCityName(), CityManager.getBuyCarCityId(), CityManager.getBuyCarProvinceName(), CityManager.getBuyCarProvinceId(), CityManager.getBuyCarRegionId(),new VolleyReqTask.ReqCallBack()
		{

			@Override
			public void onSuccess(Object o)
			{
				handleSuccess((GetHotSearchKeyModel) o);
			}

			@Override
			public void onFailure(Object o)
			{
				handleFailure((GetHotSearchKeyModel) o);
			}

			// Only a non-empty suggestion list clears and rewrites the table; a null response or
			// an empty list keeps the keywords already stored.
			public void handleSuccess(GetHotSearchKeyModel resp)
			{
				if (resp != null && resp.getSuggestItems() != null && resp.getSuggestItems().size() > 0)
				{
					context.getContentResolver().delete(HotSearchWordRecord.getTableUri(), null, null);
					writer.writeSearchKeys(resp.getSuggestItems());
				}
			}

			// The failure response is handled like a success: if it still carries suggestions,
			// they replace the stored keywords.
			public void handleFailure(GetHotSearchKeyModel resp)
			{
				if (resp != null && resp.getSuggestItems() != null && resp.getSuggestItems().size() > 0)
				{
					context.getContentResolver().delete(HotSearchWordRecord.getTableUri(), null, null);
					writer.writeSearchKeys(resp.getSuggestItems());
				}
			}
		});
	}
}
