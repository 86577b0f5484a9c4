/*
 * Shows the recommended cars for the buy-car city, province and region in a grid, one page at a
 * time. Results from CarApiClient are appended to mCars, and the adapter is told to redraw. Three
 * fields control loading: mPageIndex counts the pages loaded, mPageCount holds the server's page
 * total, and mLoading blocks overlapping requests. onCreate requests the first page, and each
 * scroll to the end of the grid asks for the next. A failure before any car has loaded shows the
 * error view, and a tap on it retries.
 */
package com.lorvalix.taocheapp.activity.buy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.adpter.buy.HomeAsLikeCarAdapter;
import com.lorvalix.taocheapp.util.CityManager;
import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.CarListModel;
import com.ralvadex.netlib.netModel.GetFavoriteCarListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 为你推荐: the recommended cars of the buy-car city (GetFavoriteCarList), a page at a time as the
 * grid is scrolled to its end. Opening it clears the "new pushed car source" flag.
 */
public class PushRecommentActivity extends BaseActivity {

    public static final String EXTRA_TYPE = "type";
    /**
     * Number of items asked for in each request.
     */
    private static final int PAGE_SIZE = 20;

    private GridView mGridView;
    private View mEmptyView;
    private HomeAsLikeCarAdapter mAdapter;
    /**
     * The same list is shared with the adapter and passed again to changeList.
     */
    private List<CarListModel> mCars = new ArrayList<CarListModel>();
    /**
     * Pages loaded so far; a request asks for page mPageIndex + 1, counting from 1.
     */
    private int mPageIndex = 0;
    /**
     * Starts at 1 so the first request passes the check before the server's total is known.
     */
    private int mPageCount = 1;
    /**
     * True while a request is pending, because onScroll fires many times while the grid sits at
     * its end.
     */
    private boolean mLoading;

    /**
     * @param type where the screen is opened from (1: the buy tab's "more recommendations")
     */
    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, PushRecommentActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has set activity_base, so the layout goes into the base
        // content frame.
        setContentLayout(R.layout.activity_push_recomment);
        addLeftBtn(TITLE_LEFT_BACK, "");
        addCenter(TITLE_CENTER_TITLE, R.string.push_recomment_title);
        // The type is 0 when the extra is missing.
        EventBuilder.trackIndexedEvent("pushrecommend", getIntent().getIntExtra(EXTRA_TYPE, 0));
        TaocheApplicationLike.getInstance().getmPushRecommentControl().setHasPushCarSource(false);

        mGridView = (GridView) findViewById(R.id.gv_push_recomment);
        mEmptyView = findViewById(R.id.tv_push_recomment_empty);
        mAdapter = new HomeAsLikeCarAdapter(this, mCars, 0);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last item is visible. For example, with 20 items, a first visible
                // index of 14 and 6 visible rows, 14 + 6 = 20 ≥ 20, so the next page loads. An
                // empty grid never triggers a load.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNextPage();
                }
            }
        });
        // The first page is requested explicitly, because an empty grid never triggers the scroll
        // check.
        showLoading();
        loadNextPage();
    }

    @Override
    public void onErrorClick(View view) {
        // The page index is unchanged, so the same page is requested again.
        hideErrorLayout();
        showLoading();
        loadNextPage();
    }

    private void loadNextPage() {
        // For example, with a total of 3, pages 1, 2 and 3 are requested. After the third success
        // mPageIndex is 3, and no further request is made.
        if (mLoading || mPageIndex >= mPageCount) {
            return;
        }
        mLoading = true;
        CarApiClient.getInstance().getFavoriteCarList(mPageIndex + 1, PAGE_SIZE, CityManager.getBuyCarCityId(),
                CityManager.getBuyCarProvinceId(), CityManager.getBuyCarRegionId(),
                new VolleyReqTask.ReqCallBack<GetFavoriteCarListModel>() {
                    @Override
                    public void onSuccess(GetFavoriteCarListModel model) {
                        mLoading = false;
                        hideLoading();
                        // With no data the index does not move, so the next scroll to the end asks
                        // for the same page again.
                        if (model.getData() != null) {
                            mPageIndex++;
                            // The server's total replaces the starting 1; a total of 0 stops all
                            // further loads.
                            mPageCount = model.getData().getPageCount();
                            if (model.getData().getItems() != null) {
                                mCars.addAll(model.getData().getItems());
                            }
                            mAdapter.changeList(mCars);
                        }
                        // Shows the empty view after any success that still leaves the list empty.
                        mEmptyView.setVisibility(mCars.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(GetFavoriteCarListModel model) {
                        mLoading = false;
                        hideLoading();
                        // If cars are already shown, a failure keeps them without the error view,
                        // and the next scroll to the end retries.
                        if (mCars.isEmpty()) {
                            showErrorLayout();
                        }
                    }
                });
    }
}
