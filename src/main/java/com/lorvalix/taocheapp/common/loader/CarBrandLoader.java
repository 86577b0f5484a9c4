/*
 * Supplies brand and series rows to an OnGetDataListener as Cursors over the content provider,
 * filling the store from bundled assets and from CarApiClient. queryBrands and querySerials first
 * read cached rows and their request_time, answer from the cache when it is fresh, and otherwise
 * from cached rows, assets or a network reply, which replaces the rows by delete then
 * BrandSeriesInserter insert. A final 'failed' flag tells each network callback whether the
 * listener still awaits an answer. querySaleSerials skips the cache and answers only from the
 * network. The series queries share one cursor field and close the previously held cursor along
 * the way.
 */
package com.lorvalix.taocheapp.common.loader;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.format.DateUtils;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.SeriesModel;
import com.ralvadex.netlib.netModel.GetMainBrandListModel;
import com.ralvadex.netlib.netModel.GetMainBrandModel;
import com.ralvadex.netlib.netModel.GetSerialsModel;
import com.lorvalix.taocheapp.common.store.BrandSeriesInserter;
import com.lorvalix.taocheapp.db.table.BrandTable;
import com.lorvalix.taocheapp.db.table.SeriesTable;
import com.lorvalix.taocheapp.listener.OnGetDataListener;
import com.lorvalix.taocheapp.util.AssetDataLoader;

import java.util.List;
import java.util.Map;

/** 汽车基础数据 Loader */
public class CarBrandLoader {

	/**
	 * Latest series cursor, replaced by each querySerials or querySaleSerials call and returned by
	 * getCursor; network callbacks compare their captured cursor against it to tell whether a
	 * newer query has superseded them.
	 */
	private Cursor cursor;
	private Context context;
	private Activity activity;
	/**
	 * Built once from the same context and activity and used for every brand and series insert.
	 */
	private BrandSeriesInserter dbWriter;


	public CarBrandLoader(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
		dbWriter = new BrandSeriesInserter(context, activity);
	}

	/**
	 * 获取汽车品牌数据
	 * @param listener
	 */
	public void queryBrands(final OnGetDataListener<Cursor> listener) {
		// Reads rows with table_type 0 sorted by first_letter; the first row's request_time stands
		// for the whole table.
		final Cursor cursor = context.getContentResolver().query(BrandTable.getTableUri(), null , "table_type = 0", null, "first_letter");
		long requestTime = 0;
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			requestTime = cursor.getLong(cursor.getColumnIndex("request_time"));
		}
		// The freshness window is 30 days (30 × 86,400,000 = 2,592,000,000 ms). An empty table
		// leaves requestTime at 0, so the difference is the whole current epoch time and the cache
		// counts as stale. Example: rows written 10 days ago are returned with no network call;
		// rows 31 days old are returned and then refreshed.
		if (System.currentTimeMillis() - requestTime < DateUtils.DAY_IN_MILLIS * 30) {
			listener.onGetDataSuccessEnd(cursor);
			return;
		} else {
			// Stays true until the listener receives a cursor, so the network callback below knows
			// whether it still owes an answer.
			boolean isException = true;
			if (cursor.getCount() <= 0) {
				GetMainBrandModel rst = null;
				try {
					// Bundled asset brands seed an empty table so brands can be shown before the
					// network answers; an asset read error leaves isException true and the network
					// reply must deliver.
					rst = AssetDataLoader.loadMainBrand(context);
					if (rst != null) {
						dbWriter.insertBrandsWithType(rst.getLists(), 0);
						cursor.requery();
						listener.onGetDataSuccessEnd(cursor);
						isException = false;
					}
				} catch (Exception e) {
				}
			} else {
				listener.onGetDataSuccessEnd(cursor);
				isException = false;
			}

			final boolean failed = isException;
			// The refresh runs on every stale path, even after cached or asset data was delivered;
			// in that case its result only updates the table for the next query.
			CarApiClient.getInstance().getMainBrandList(new VolleyReqTask.ReqCallBack() {

				@Override
				public void onSuccess(Object response) {
					GetMainBrandListModel rst = (GetMainBrandListModel) response;
					onBrandsLoaded(rst);
				}

				@Override
				public void onFailure(Object response) {
					GetMainBrandListModel rst = (GetMainBrandListModel) response;
					onBrandsFailed(rst);
				}

				public void onBrandsLoaded(GetMainBrandListModel result) {
					if (result != null && result.isSuccess()) {
						// Old type-0 brand rows are deleted before inserting the server list so
						// rows do not pile up; a null or unsuccessful result leaves the table
						// untouched.
						context.getContentResolver().delete(BrandTable.getTableUri(), "table_type = 0", null);
						dbWriter.insertBrandsWithType(result.getData().getList(), 0);
						if (failed) {
							cursor.requery();
							listener.onGetDataSuccessEnd(cursor);
						}
					}
				}

				public void onBrandsFailed(GetMainBrandListModel result) {
					// Reports failure only when no cursor was delivered earlier, passing the
					// current cursor so the caller still has whatever rows it holds.
					if (failed) {
						listener.onGetDataFailEnd(new Exception(result.getMsg()), cursor);
					}
				}
			});
		}
	}

	/**
	 * tableType 1 or 2 adds the serial_state filter; any other value returns every series of the
	 * brand. Both forms read rows with table_type 0.
	 */
	public void querySerials(final OnGetDataListener<Cursor> listener, final int brandId, int tableType) {
		// The previous cursor is kept so it is closed only after the new one has been handed out,
		// not while a caller may still be showing it.
		Cursor oldCur = this.cursor;
		StringBuilder sql = null;
		if (tableType == 1 || tableType == 2) {
			sql = new StringBuilder(30).append("serial_state").append(" = '").append("在销").append("'").append(" and ")
					.append("car_brand_id").append(" = '").append(brandId).append("'").append(" and ").append("table_type")
					.append(" = '").append(0).append("'");
			this.cursor = context.getContentResolver().query(SeriesTable.getContentUri6(), null, sql.toString(), null, null);
		} else {
			sql = new StringBuilder(20).append("car_brand_id").append(" = '").append(brandId)
					.append("'").append(" and ").append("table_type").append(" = '").append(0).append("'");
			this.cursor = context.getContentResolver().query(SeriesTable.getContentUri6(), null, sql.toString(), null, null);
		}
		long requestTime = 0;
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			requestTime = cursor.getLong(cursor.getColumnIndex("request_time"));
		}
		GetSerialsModel serialsModel = null;
		boolean isException = true;
		try {
			// Assets are read on every call, even when the cache turns out fresh, because their
			// row count feeds the consistency check below.
			serialsModel = AssetDataLoader.loadSerials(context, brandId);
			isException = false;
		} catch (Exception e) {
		}
		// A null or closed cursor counts as zero rows.
		int cursorCount = null != cursor && !cursor.isClosed() ? cursor.getCount() : 0;
		int assetCount = 0;
		if (null != serialsModel && null != serialsModel.getMap()) {
			// Sums the list sizes across all map entries; null entries or lists add nothing.
			// Example: lists of 4, 7 and 2 give assetCount 13.
			for (Map.Entry<String, List<SeriesModel>> model : serialsModel.getMap().entrySet()) {
				if (null != model && null != model.getValue())
					assetCount += model.getValue().size();
			}
		}
		// When both the asset and the table have rows but the counts differ, the brand's type-0
		// rows are deleted and requestTime is set two days back, forcing the stale path with
		// cursorCount 0 so the asset data is reinserted. Example: 12 rows in the table against 13
		// in the asset triggers the rebuild; 13 against 13 keeps the table.
		if (null != serialsModel && null != serialsModel.getMap() && cursorCount > 0 && cursorCount != assetCount) {
			sql = new StringBuilder(30).append("car_brand_id").append(" = '").append(brandId).append("'")
					.append(" and ").append("table_type").append(" = '").append(0).append("'");
			context.getContentResolver().delete(SeriesTable.getContentUri6(), sql.toString(), null);
			cursorCount = 0;
			requestTime = System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS * 2;
		}
		// Series use a one-day window (86,400,000 ms), much shorter than the brands' 30 days.
		if (System.currentTimeMillis() - requestTime < DateUtils.DAY_IN_MILLIS) {
			listener.onGetDataSuccessEnd(cursor);
			if (oldCur != null && !oldCur.isClosed()) {
				oldCur.close();
			}
			return;
		} else {
			// An empty table is filled from assets and answered without any network call; with no
			// asset data the network reply becomes the only answer.
			if (cursorCount <= 0) {
				if (null != serialsModel) {
					dbWriter.insertSeriesByBrand(serialsModel.getMap(), brandId);
					// requery refreshes the cursor opened before the insert so it now sees the new
					// rows.
					cursor.requery();
					listener.onGetDataSuccessEnd(cursor);
					if (oldCur != null && !oldCur.isClosed()) {
						oldCur.close();
					}
					return;
				} else {
					isException = true;
					if (oldCur != null && !oldCur.isClosed()) {
						oldCur.close();
					}
				}
			} else {
				// Cached rows older than a day are shown at once; the network request that follows
				// only refreshes the table for later queries.
				listener.onGetDataSuccessEnd(cursor);
				isException = false;
			}
			final boolean failed = isException;
			// Captured so the callback can check whether this query is still the latest one.
			final Cursor serialsCursor = this.cursor;
			CarApiClient.getInstance().getCarInfoByMid(String.valueOf(brandId), new VolleyReqTask.ReqCallBack() {

				@Override
				public void onSuccess(Object response) {
					GetMainBrandListModel rst = (GetMainBrandListModel) response;
					onSerialsLoaded(rst);
				}

				@Override
				public void onFailure(Object response) {
					GetMainBrandListModel rst = (GetMainBrandListModel) response;
					onSerialsFailed(rst);
				}

				public void onSerialsLoaded(GetMainBrandListModel result) {
					StringBuilder sqlsb = null;
					// Only the first make item of the first character group is used; its map feeds
					// the same insert as the asset data, after the brand's type-0 rows are
					// deleted.
					if (result != null && result.isSuccess() && result.getData().getUcarCharGroup() != null && result.getData().getUcarCharGroup().size() > 0) {
						if (result.getData().getUcarCharGroup().get(0).getUcarMakeItemList() != null && result.getData().getUcarCharGroup().get(0).getUcarMakeItemList().size() > 0) {
							sqlsb = new StringBuilder(30).append("car_brand_id").append(" = '").append(brandId)
									.append("'").append(" and ").append("table_type").append(" = '").append(0).append("'");
							context.getContentResolver().delete(SeriesTable.getContentUri6(), sqlsb.toString(), null);
							dbWriter.insertSeriesByBrand(result.getData().getUcarCharGroup().get(0).getUcarMakeItemList().get(0).getMaps(), brandId);
							// A later series query has replaced this cursor and may have closed it,
							// so only the latest query's answer is delivered.
							if (failed && listener != null && serialsCursor == cursor) {
								serialsCursor.requery();
								listener.onGetDataSuccessEnd(serialsCursor);
							}
						} else {
							// Failure is reported with whatever this.cursor holds when the
							// callback runs, which may belong to a later query.
							if (failed && listener != null) {
								listener.onGetDataFailEnd(new Exception(""), cursor);
							}
						}
					} else {
						if (failed && listener != null) {
							listener.onGetDataFailEnd(new Exception(""), cursor);
						}
					}
					// The previous cursor is closed once the response arrives, whatever its
					// outcome; the isClosed check avoids closing it twice when an earlier path
					// already did.
					if (oldCur != null && !oldCur.isClosed()) {
						oldCur.close();
					}
				}

				public void onSerialsFailed(GetMainBrandListModel result) {
					if (failed && listener != null) {
						listener.onGetDataFailEnd(new Exception(result.getMsg()), cursor);
					}
					if (oldCur != null && !oldCur.isClosed()) {
						oldCur.close();
					}
				}
			});
		}
	}
	/**
	 * Unlike querySerials there is no freshness or asset step: the rows with table_type 2 and the
	 * serial_state filter are queried, then always refreshed from the network, and the listener
	 * hears only from the network callback.
	 */
	public void querySaleSerials(final OnGetDataListener<Cursor> listener, final int brandId, final int state) {
		Cursor oldCursor = this.cursor;
		StringBuilder sql= new StringBuilder(30).append("serial_state").append(" = '").append("在销").append("'")
				.append(" and ").append("car_brand_id").append(" = '").append(brandId).append("'")
				.append(" and ").append("table_type").append(" = '").append(2).append("'");
		// The cursor is opened before the response but reaches the listener only after requery, so
		// it shows the rows stored from the server reply.
		this.cursor = context.getContentResolver().query(SeriesTable.getContentUri6(), null, sql.toString(), null, null);
		final Cursor saleSerialsCursor = this.cursor;

		CarApiClient.getInstance().getCarInfoByMid(String.valueOf(brandId), new VolleyReqTask.ReqCallBack() {
			@Override
			public void onSuccess(Object response) {
				GetMainBrandListModel rst = (GetMainBrandListModel) response;
				onSaleSerialsLoaded(rst);
			}

			@Override
			public void onFailure(Object response) {
				GetMainBrandListModel rst = (GetMainBrandListModel) response;
				onSaleSerialsFailed(rst);
			}

			public void onSaleSerialsLoaded(GetMainBrandListModel result) {
				StringBuilder sqlsb = null;
				if (result != null && result.isSuccess() && result.getData().getUcarCharGroup() != null && result.getData().getUcarCharGroup().size() > 0) {
					if (result.getData().getUcarCharGroup().get(0).getUcarMakeItemList() != null && result.getData().getUcarCharGroup().get(0).getUcarMakeItemList().size() > 0) {
						GetMainBrandListModel.UcarMakeItem makeItem = result.getData().getUcarCharGroup().get(0).getUcarMakeItemList().get(0);
						sqlsb = new StringBuilder(30).append("car_brand_id").append(" = '").append(brandId)
								.append("'").append(" and ").append("table_type").append(" = '").append(2).append("'");
						context.getContentResolver().delete(SeriesTable.getContentUri6(), sqlsb.toString(), null);
						// Rows are written with table type 2, matching the selection above, so
						// these series stay apart from the table_type 0 rows used by querySerials.
						dbWriter.insertSeriesByBrandWithState(result.getData().getUcarCharGroup().get(0).getUcarMakeItemList().get(0).getMaps(), brandId, 2);
						// A later series query has replaced this cursor, so only the latest
						// query's answer is delivered.
						if (saleSerialsCursor == cursor) {
							cursor.requery();
							if (listener != null) {
								listener.onGetDataSuccessEnd(cursor);
							}
						}
					} else {
						if (listener != null) {
							listener.onGetDataFailEnd(new Exception(""), cursor);
						}
					}
				} else {
					if (listener != null) {
						listener.onGetDataFailEnd(new Exception(""), cursor);
					}
				}
				if (oldCursor != null && !oldCursor.isClosed()) {
					oldCursor.close();
				}
			}

			// Any failed request reports failure, since nothing was delivered earlier in this
			// method.
			public void onSaleSerialsFailed(GetMainBrandListModel result) {
				if (listener != null) {
					listener.onGetDataFailEnd(new Exception(result.getMsg()), cursor);
				}
				if (oldCursor != null && !oldCursor.isClosed()) {
					oldCursor.close();
				}
			}
		});
	}

	/**
	 * Returns the cursor from the most recent series query, or null before the first one; a later
	 * query may close it.
	 */
	public Cursor getCursor() {
		return cursor;
	}
}
