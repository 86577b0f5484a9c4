/*
 * Shows new-car word-of-mouth reviews for one car: a header with the score, star rating, review
 * count and good/bad summaries sits above a paged list of review items. onCreate binds the views,
 * reads the brand, car and ucar ids from the launching Intent, and requests the summary. A
 * successful summary fills the header and replaces mItems; pull-up requests later pages, whose
 * items are merged into mItems. page, mItems and the three ids are shared by the listeners and
 * both callbacks, and each show helper hides the other state layout.
 */
package com.lorvalix.taocheapp.activity.cardetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.DiscussItemModel;
import com.ralvadex.netlib.netModel.GetNewCarDiscussListModel;
import com.ralvadex.netlib.netModel.GetNewCarDiscussModel;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.common.ui.KouBeiDetailActivity;
import com.lorvalix.taocheapp.common.ui.KouBeiReportActivity;
import com.lorvalix.taocheapp.tool.buycarguide.adater.KouBeiBaseAdapter;
import com.lorvalix.taocheapp.util.ToastUtil;
import com.lorvalix.taocheapp.widget.XListView;

import java.util.List;

public class NewCarKouBeiActvity extends BaseActivity {


    private XListView mLvKouBei;
    private KouBeiBaseAdapter mAdapter;
    private TextView mTvScore;
    private TextView mTvCount;
    private RatingBar mRBarStar;
    private View mViewHeader;
    private TextView mTvMeritsFaults;
    private TextView mTvMerits;
    private TextView mTvFaults;
    private ViewGroup mLayoutMeritsFaults;
    private View vLoading;
    private View vError;

    /**
     * Review items currently shown. The field is null until the first summary response, then
     * replaced by that response's list and grown by merged load-more pages; pull-to-refresh clears
     * it in place before refetching.
     */
    private List<DiscussItemModel> mItems;
    /**
     * Index of the last requested list page. It is 0 for the summary response, and load-more
     * increments it before requesting. A failed load-more decrements it so the next attempt asks
     * for the same page: page 1 fails, page goes back to 0, and the retry asks for 1 again.
     */
    private int page = 0;
    //上个界面传送过来的车信息
    private int mUcarId = 0;
    /**
     * All three ids stay 0 when the Intent lacks them. The merits/faults click only proceeds when
     * every one is positive.
     */
    private int mBrandId = 0;//品牌id
    private int mCarId = 0;

    /**
     * Order matters here: initUi must bind the views before initData adds the header and sets the
     * adapter, and setListener attaches to the views created there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.kou_bei);
        addLeftBtn(TITLE_LEFT_BACK, null);
        addCenter(TITLE_CENTER_TITLE, "新车口碑");
        initUi();
        initData();
        setListener();
    }

    protected void initData() {
        if (getIntent() != null) {
            // Missing extras leave the ids at 0, and the summary request is still sent with those
            // values.
            mUcarId = getIntent().getIntExtra("key_car_detail_ucar_id", 0);
            mBrandId = getIntent().getIntExtra("key_car_detail_brand_id", 0);
            mCarId = getIntent().getIntExtra("key_car_detail_car_id", 0);
        }
        mLvKouBei.addHeaderView(mViewHeader);
        // mItems is still null here, so the adapter starts without items until a response calls
        // setList.
        mAdapter = new KouBeiBaseAdapter(NewCarKouBeiActvity.this, mItems);
        mLvKouBei.setAdapter(mAdapter);
        // Shows the loading layout, hiding any error layout, until a callback hides it.
        loadingVisible();
        CarApiClient.getInstance().getNewCarDiscuss(mBrandId, mCarId, mUcarId, reqNewCarDiscussCallBack);
    }

    protected void initUi() {
        // Inflated with no parent so it can be added as a list header. The score, rating and
        // summary views are looked up inside it, while the list and the loading/error layouts come
        // from the content layout.
        mViewHeader = LayoutInflater.from(this).inflate(R.layout.koubei_list_header, null);
        mTvCount = (TextView) mViewHeader.findViewById(R.id.kou_bei_tv_count);
        mTvScore = (TextView) mViewHeader.findViewById(R.id.kou_bei_tv_score);
        mRBarStar = (RatingBar) mViewHeader.findViewById(R.id.kou_bei_rb_star);
        mLvKouBei = (XListView) findViewById(R.id.kou_bei_list);
        mLayoutMeritsFaults = (ViewGroup) mViewHeader.findViewById(R.id.kou_bei_layout_judge);
        mTvMeritsFaults = (TextView) mViewHeader.findViewById(R.id.kou_bei_tv_merits_faults);
        mTvMerits = (TextView) mViewHeader.findViewById(R.id.kou_bei_tv_merits);
        mTvFaults = (TextView) mViewHeader.findViewById(R.id.kou_bei_tv_faults);

        // Only the separate merits and faults views are shown on this screen; the combined text
        // view stays hidden.
        mTvMeritsFaults.setVisibility(View.GONE);
        mTvMerits.setVisibility(View.VISIBLE);
        mTvFaults.setVisibility(View.VISIBLE);

        vLoading = findViewById(R.id.vLoadingLayout);
        vError = findViewById(R.id.vErrorLayout);
    }

    public void loadingGone() {
        vLoading.setVisibility(View.GONE);
    }

    /**
     * Hides the error layout first, so loading and error are not displayed together through these
     * helpers.
     */
    public void loadingVisible() {
        errorGone();
        vLoading.setVisibility(View.VISIBLE);
    }

    public void errorGone() {
        vError.setVisibility(View.GONE);
    }

    public void errorVisible() {
        loadingGone();
        vError.setVisibility(View.VISIBLE);
    }

    protected void setListener() {
        mLvKouBei.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts paging at 0 and clears the current list in place; the summary
                // callback then hands the adapter the new list.
                page = 0;
                if (mItems != null) {
                    mItems.clear();
                }
                CarApiClient.getInstance().getNewCarDiscuss(mBrandId, mCarId, mUcarId, reqNewCarDiscussCallBack);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request is sent; handleDiscussListError undoes this on
                // failure.
                page++;
                CarApiClient.getInstance().getNewCarDiscussList(mBrandId, mCarId, page, reqNewCarDiscussListCallBack);
            }
        });

        vError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error layout repeats the initial summary request with the
                // loading layout shown.
                loadingVisible();
                CarApiClient.getInstance().getNewCarDiscuss(mBrandId, mCarId, mUcarId, reqNewCarDiscussCallBack);
            }
        });

        mLvKouBei.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two rows are treated as headers, so the clicked position is shifted by
                // 2: position 5 opens mItems.get(3), and positions 0 and 1 do nothing.
                if (position >= 2 && mItems != null) {
                    DiscussItemModel v = mItems.get(position - 2);
                    if (v != null) {
                        Intent intent = new Intent(NewCarKouBeiActvity.this, KouBeiDetailActivity.class);
                        intent.putExtra("guid", v.getID());
                        intent.putExtra("carid", mCarId);
                        startActivity(intent);
                    }

                }
            }
        });

        mLayoutMeritsFaults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report screen needs all three ids. If any is 0, for example because an
                // Intent extra was missing, only a toast is shown.
                if (mBrandId > 0 && mCarId > 0 && mUcarId > 0) {
                    Intent intent = new Intent(NewCarKouBeiActvity.this, KouBeiReportActivity.class);
                    intent.putExtra("brandid", mBrandId);
                    intent.putExtra("carid", mCarId);
                    intent.putExtra("ucarid", mUcarId);
                    startActivity(intent);
                } else {
                    ToastUtil.showShortToast("数据有误");
                }
            }
        });

    }

    /**
     * Re-enables load-more unconditionally. initViewData, which runs afterwards in the summary
     * callback, may switch it off again based on the row count.
     */
    private void refreshComplete() {
        mLvKouBei.updateRefreshTime();
        mLvKouBei.stopRefresh();
        mLvKouBei.setPullLoadEnable(true);
    }


    private void initViewData(GetNewCarDiscussModel model) {

        if (model != null && model.getData() != null) {

            // A non-numeric score sets the stars to 0, while the raw score text is still shown
            // with the suffix. For example, "4.5" gives 4.5 stars and the text "4.5分".
            try {
                mRBarStar.setRating(Float.parseFloat(model.getData().getScore()));
            } catch (Exception e) {
                mRBarStar.setRating(0);
            }
            mTvScore.setText(model.getData().getScore() + "分");
            mTvCount.setText(String.format("(%s)", model.getData().getDescription()));

            String merits = model.getData().getGoodWordsDesc();
            // Empty good or bad word summaries fall back to a placeholder text.
            mTvMerits.setText(TextUtils.isEmpty(merits) ? "暂无数据" : merits);
            String faults = model.getData().getBadWordsDesc();
            mTvFaults.setText(TextUtils.isEmpty(faults) ? "暂无数据" : faults);

            // Replaces the list rather than merging it, so a refresh discards earlier pages.
            mItems = model.getData().getItemList();
            mAdapter.setList(mItems);

            try {
                // Pull-load and pull-refresh are both enabled only when the total row count
                // exceeds the items held: 25 rows with 10 items enables them, and 10 with 10
                // disables them. An unparseable count leaves the states set by refreshComplete.
                int recordCount = Integer.parseInt(model.getData().getRowCount());// 获取总数
                mLvKouBei.setPullLoadEnable(mItems != null && recordCount > mItems.size());
                mLvKouBei.setPullRefreshEnable(mItems != null && recordCount > mItems.size());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Disables pull-load once the returned page index has reached the page count, for example
     * index "3" with count "3". Empty or non-numeric values and negative counts leave it
     * unchanged.
     */
    public void noMoreData(String pageIndex, String pageCount) {
        if (TextUtils.isEmpty(pageCount) || TextUtils.isEmpty(pageIndex)) {
            return;
        }
        try {
            if (Integer.parseInt(pageIndex) >= Integer.parseInt(pageCount) && Integer.parseInt(pageCount) >= 0) {
                mLvKouBei.setPullLoadEnable(false);
            }
        } catch (NumberFormatException e) {
            // 类型转换异常
        }
    }

    VolleyReqTask.ReqCallBack<GetNewCarDiscussModel> reqNewCarDiscussCallBack = new VolleyReqTask.ReqCallBack<GetNewCarDiscussModel>() {

        @Override
        public void onFailure(GetNewCarDiscussModel model) {
            handleDiscussError(model);
        }

        @Override
        public void onSuccess(GetNewCarDiscussModel model) {
            handleDiscussData(model);
        }

        private void handleDiscussData(GetNewCarDiscussModel model) {
            // Loading and refresh end before the payload is checked, so a response without data
            // still stops the refresh and then shows the error layout.
            loadingGone();
            refreshComplete();
            if (model == null || model.getData() == null) {
                errorVisible();
            } else {
                initViewData(model);
            }
        }

        private void handleDiscussError(GetNewCarDiscussModel model) {
            // On failure the current items stay in the adapter, the pull refresh stops, and the
            // error layout is shown along with the server's message.
            mLvKouBei.stopRefresh();
            mAdapter.setList(mItems);
            errorVisible();
            ToastUtil.showShortToast(model.getMsg());

        }
    };

    VolleyReqTask.ReqCallBack<GetNewCarDiscussListModel> reqNewCarDiscussListCallBack = new VolleyReqTask.ReqCallBack<GetNewCarDiscussListModel>() {

        @Override
        public void onFailure(GetNewCarDiscussListModel model) {
            handleDiscussListError(model);
        }

        @Override
        public void onSuccess(GetNewCarDiscussListModel model) {
            handleDiscussListData(model);
        }

        private void handleDiscussListData(GetNewCarDiscussListModel model) {
            // The page index is checked against the page count before the new page is merged into
            // mItems through the model. The resulting list goes to the adapter even when the
            // payload is empty.
            loadingGone();
            refreshComplete();
            if (model != null && model.getData() != null) {
                noMoreData(model.getData().getPageIndex(), model.getData().getPageCount());
                mItems = model.margerList(mItems, model.getData().getItemList());
            }
            mAdapter.setList(mItems);
        }

        private void handleDiscussListError(GetNewCarDiscussListModel model) {
            // Restores page so the failed page is requested again on the next pull-up.
            page--;
            mLvKouBei.stopLoadMore();
            ToastUtil.showShortToast(model.getMsg());
        }
    };

    /**
     * The bundle should carry the ucar, brand and car id keys read in initData; without them the
     * screen loads with ids of 0.
     */
    public static void startIntent(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, NewCarKouBeiActvity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

}
