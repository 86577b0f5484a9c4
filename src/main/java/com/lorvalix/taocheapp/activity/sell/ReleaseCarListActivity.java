/*
 * Lists the cars this device published by merging the server's GetMyCarList reply with the locally
 * stored cars. Every load runs loadCars, then the callback, then showCars, which rebuilds the
 * shared mCars list in place and refreshes the adapter's per-phone counts. Loads are triggered at
 * start, by release broadcasts, by a retry from the error layout, and by a car page that returns
 * RESULT_OK.
 */
package com.lorvalix.taocheapp.activity.sell;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralvadex.commonlib.net.NetRequest;
import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.model.SellCarModel;
import com.ralvadex.netlib.model.SellMyCarItemModel;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.common.AppConstants;
import com.lorvalix.taocheapp.sell.adapter.SellMyCarAdapter;
import com.lorvalix.taocheapp.sell.data.SellCarDao;
import com.lorvalix.taocheapp.util.AsyncIconLoader;
import com.lorvalix.taocheapp.util.CarModelMapper;
import com.lorvalix.taocheapp.util.SellCarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The seller's listed cars, opened from the me tab (request 23): the cars this device published,
 * from the server (GetMyCarList), with the local cars still queued (-10) or failed (-11), grouped
 * by phone. A car opens its page (CarDetailActivity); "我要卖车" closes this screen with RESULT_OK,
 * on which the me tab opens SellCarMainActivity. The list reloads when a car page changed its car
 * and when a publish ends.
 */
public class ReleaseCarListActivity extends BaseActivity {

    /** The actions on a car sent as UpdateCarStatus's action: the server's status values. */
    public static final int DELETE_ACTION = 1;
    public static final int SALE_ACTION = 2;
    public static final int NEW_PUT_ACTION = 3;
    public static final int NEW_ACTION = 4;

    /**
     * Request code that onActivityResult checks for a car page's result.
     */
    private static final int REQUEST_CAR_DETAIL = 1;

    private ListView mListView;
    private View mEmptyView;
    private SellMyCarAdapter mAdapter;
    /**
     * Loads list icons at 160 by 120 and is cancelled in onDestroy.
     */
    private AsyncIconLoader mIconLoader;
    /**
     * Shared with the adapter, so showCars clears and refills this same list rather than replacing
     * it.
     */
    private final List<SellCarModel> mCars = new ArrayList<SellCarModel>();

    /**
     * Registered in onCreate for both publish success and failure broadcasts; either one reloads
     * the whole list.
     */
    private final BroadcastReceiver mReleaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadCars();
        }
    };

    /**
     * Handles the GetMyCarList reply: a null reply or null data counts as an empty server list,
     * and the local cars are still shown.
     */
    private final VolleyReqTask.ReqCallBack<SellMyCarItemModel> mListCallBack = new VolleyReqTask.ReqCallBack<SellMyCarItemModel>() {
        @Override
        public void onSuccess(SellMyCarItemModel result) {
            hideLoading();
            List<SellCarModel> online = new ArrayList<SellCarModel>();
            if (result != null && result.getData() != null) {
                // initSellCarlistData is called before getList, so the list is prepared before it
                // is read.
                result.getData().initSellCarlistData();
                online = result.getData().getList();
            }
            showCars(online);
        }

        @Override
        public void onFailure(SellMyCarItemModel result) {
            // On failure the error layout is shown; its retry leads to onErrorClick, which calls
            // loadCars again.
            showErrorLayout();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.release_car_list);
        addLeftBtn(TITLE_LEFT_BACK, "");
        addCenter(TITLE_CENTER_TITLE, R.string.title_release_car);
        addRightBtn(TITLE_RIGHT_TEXT, R.string.release_car_sell);

        mListView = (ListView) findViewById(R.id.release_car_list);
        mEmptyView = findViewById(R.id.release_car_empty);
        mIconLoader = new AsyncIconLoader(160, 120);
        // Counts start from the still-empty list; showCars replaces them after every load.
        mAdapter = new SellMyCarAdapter(this, mCars, SellCarUtil.countCarsByPhone(mCars), false, mIconLoader);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mCars directly, the same list the adapter draws.
                SellCarUtil.openCarDetail(ReleaseCarListActivity.this, mCars.get(position), true);
            }
        });

        IntentFilter filter = new IntentFilter(AppConstants.ACTION_CAR_RELEASE_SUCCESS);
        filter.addAction(AppConstants.ACTION_CAR_RELEASE_FAIL);
        // This receiver stays registered until onDestroy, so it also reloads the list while the
        // screen is in the background.
        registerReceiver(mReleaseReceiver, filter);
        loadCars();
    }

    /** Asks the server for this device's cars. */
    private void loadCars() {
        showLoading();
        NetRequest request = new NetRequest();
        request.setMethod(NetRequest.METHOD_GET);
        request.setUrl("GetMyCarList");
        request.setClazz(SellMyCarItemModel.class);
        ContentValues values = new ContentValues();
        // The device id and app key select this device's cars on the server.
        values.put("devicetoken", CommonUtil.getUniqueId(this));
        values.put("appkey", AppPreferences.getAppKey());
        request.setParams(values);
        request.execute(mListCallBack);
    }

    /** The server's cars with the local queued and failed ones, grouped by phone. */
    private void showCars(List<SellCarModel> online) {
        List<SellCarModel> local = new ArrayList<SellCarModel>();
        // Queued cars (-10) are read first, then failed ones (-11); each query is ordered by time.
        readLocalCars(SellCarDao.getInstance(this).queryByOpenStatusOrderByTime(-10), local);
        readLocalCars(SellCarDao.getInstance(this).queryByOpenStatusOrderByTime(-11), local);
        // The merge receives the server list with its per-phone counts and ucar ids, plus the
        // local cars.
        List<SellCarModel> cars = SellCarUtil.mergeCarsByPhone(online, SellCarUtil.countCarsByPhone(online), local,
                SellCarUtil.collectUcarIds(online));
        mCars.clear();
        mCars.addAll(cars);
        // Counts are taken again after the merge, because local cars can change how many cars each
        // phone has.
        mAdapter.setPhoneCountMap(SellCarUtil.countCarsByPhone(mCars));
        mAdapter.notifyDataSetChanged();
        // The empty view shows only when neither the server nor the local store returned any car.
        mEmptyView.setVisibility(mCars.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads every row into the output list and then closes the cursor; a null cursor adds nothing.
     */
    private static void readLocalCars(Cursor cursor, List<SellCarModel> out) {
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            out.add(CarModelMapper.parseSellCarCursor(cursor));
        }
        cursor.close();
    }

    @Override
    public void onErrorClick(View view) {
        loadCars();
    }

    /** "我要卖车": the me tab opens the sell screen. */
    @Override
    public void onRightBtnClick() {
        // RESULT_OK is the signal for the me tab to open the sell screen after this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a car page's RESULT_OK reloads the list; other results and codes leave it as is.
        if (requestCode == REQUEST_CAR_DETAIL && resultCode == RESULT_OK) {
            loadCars();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and pending icon loads are cancelled before the activity
        // goes away.
        unregisterReceiver(mReleaseReceiver);
        mIconLoader.cancel();
        super.onDestroy();
    }
}
