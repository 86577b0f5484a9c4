/*
 * Lists the stored hot traded series through a cursor adapter and keeps the list current. A
 * content observer requeries the HotTradeSeriesRecord table whenever syncTradeSerials writes to
 * it, and after each load the empty view follows the adapter count. Whatever is already stored
 * shows at once, so older data is visible while the sync runs. Tapping a row builds a filter
 * holding only that row's brand and series, then opens the car list.
 */
package com.lorvalix.taocheapp.activity.buy;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.adpter.buy.screen.ScreenHotTransactionCarCursorAdapter;
import com.lorvalix.taocheapp.buy.model.BuyCarCommonParamsModel;
import com.lorvalix.taocheapp.buy.sync.HotDataSyncer;
import com.lorvalix.taocheapp.db.table.HotTradeSeriesRecord;
import com.lorvalix.taocheapp.listener.OnGetDataListener;

/**
 * The buy tab's trade page: the hot traded series of every level (the "全部" rows HotDataSyncer
 * keeps from getHotSaleSerial). A series opens CarListAllActivity filtered to it.
 */
public class TransactionsTradeActivity extends BaseActivity {

    /** The level name under which the hot traded series list every series. */
    private static final String ALL_LEVELS = "全部";

    private ScreenHotTransactionCarCursorAdapter mAdapter;
    private View mEmptyView;

    /**
     * Made on the main thread while the activity is constructed, so the requery and view updates
     * run there.
     */
    private final ContentObserver mTradeObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // A fresh cursor is swapped in because the table has changed; the empty view is then
            // checked against the new count.
            mAdapter.changeCursor(query());
            showEmpty();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.transactions_trade_activity);
        addLeftBtn(TITLE_LEFT_BACK, "");
        addCenter(TITLE_CENTER_TITLE, getString(R.string.list_trade_title));
        mEmptyView = findViewById(R.id.transactions_trade_empty);
        ListView listView = (ListView) findViewById(R.id.transactions_trade_list);
        mAdapter = new ScreenHotTransactionCarCursorAdapter(this, query(), false);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position with no record is ignored.
                HotTradeSeriesRecord record = mAdapter.getItem(position);
                if (record == null) {
                    return;
                }
                // Only brand and series are filled in; every other filter keeps the default of a
                // new model.
                BuyCarCommonParamsModel model = new BuyCarCommonParamsModel();
                model.setBid(record.getInt(HotTradeSeriesRecord.COLUMN_BRAND_ID));
                model.setBrandName(record.getString(HotTradeSeriesRecord.COLUMN_BRAND_NAME));
                model.setBrandPic(record.getString(HotTradeSeriesRecord.COLUMN_BRAND_PIC));
                model.setSid(record.getInt(HotTradeSeriesRecord.COLUMN_CAR_SERIALS_ID));
                model.setSerialsName(record.getString(HotTradeSeriesRecord.COLUMN_CAR_SERIALS_NAME));
                Intent intent = new Intent(TransactionsTradeActivity.this, CarListAllActivity.class);
                intent.putExtra(CarListAllActivity.SCREEN_CONDITION, model);
                startActivity(intent);
            }
        });
        // Checked once the adapter holds the first cursor, so an empty table shows the empty view
        // until the sync fills it.
        showEmpty();
        // Registered before the sync starts, so none of its writes are missed.
        getContentResolver().registerContentObserver(HotTradeSeriesRecord.getTableUri(), false, mTradeObserver);
        // Both callbacks are empty because new rows reach the list through the observer, not
        // through this listener.
        new HotDataSyncer(this, this).syncTradeSerials(new OnGetDataListener<Integer>() {
            @Override
            public void onGetDataSuccessEnd(Integer count) {
            }

            @Override
            public void onGetDataFailEnd(Exception e, Integer count) {
            }
        });
    }

    private Cursor query() {
        // Only rows whose level is ALL_LEVELS are returned, ordered by _id.
        return getContentResolver().query(HotTradeSeriesRecord.getTableUri(), null,
                HotTradeSeriesRecord.COLUMN_CAR_LEVEL_TYPE + " = ?", new String[]{ALL_LEVELS}, "_id");
    }

    private void showEmpty() {
        mEmptyView.setVisibility(mAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        getContentResolver().unregisterContentObserver(mTradeObserver);
        // The adapter lets go of its cursor when the screen ends.
        mAdapter.changeCursor(null);
        super.onDestroy();
    }
}
