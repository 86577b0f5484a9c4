/*
 * Shows a car's review page: a header with score, stars, review count and good and bad summaries,
 * above a paged review list. The constructor inflates the page and the header; createView then
 * finds the views, attaches the adapter, fires the first request and binds the listeners. The
 * first page arrives through callback, which fills the header and replaces the rows. Later pages
 * arrive through listCallback keyed by pageIndex, which load-more raises and pull-to-refresh
 * resets to 0. Tapping a review opens its detail; tapping the judge area opens the report screen.
 */
package com.lorvalix.taocheapp.common.ui.model;

import android.content.Context;
import android.content.Intent;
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

public class KouBeiPanel {

	private Context			   context;

	private BaseActivity	activity;

	private View				      contentView;

	private View				      headerView;

	private ViewGroup          judgeLayout;

	private XListView        listView;

    private TextView        countText ;

    private TextView        scoreText;

    private RatingBar       ratingBar;

    private TextView        meritsText;

    private TextView        faultsText;

    private TextView        meritsFaultsText;


	private View				loadingView;

	private View				errorView;

	private KouBeiBaseAdapter	adapter;

	/**
	 * Current rows; null until the first response. The first page replaces it, and later pages are
	 * merged into it.
	 */
	private List<DiscussItemModel>	discussList;

	/**
	 * Load-more page counter; 0 stands for the page the first request returns.
	 */
	private int				pageIndex	= 0;

	/**
	 * An id left at 0 counts as missing; the judge click needs all three ids above 0.
	 */
	private int				ucarId		= 0;

	private int				brandId		= 0;

	private int				carId		= 0;



    public KouBeiPanel(Context context , BaseActivity activity , int ucarId , int brandId , int carId){
        this.context = context;
        this.activity = activity;
        this.ucarId = ucarId;
        this.brandId = brandId;
        this.carId = carId;

        // Both are inflated without a parent; initAdapter attaches the header to the list.
        contentView = LayoutInflater.from(context).inflate(R.layout.kou_bei, null);
        headerView = LayoutInflater.from(context).inflate(R.layout.koubei_list_header, null);

    }

	/**
	 * The header is added before setAdapter, which older ListView versions require. The adapter
	 * starts with the null list and is refilled through setList. Loading is shown before the first
	 * request goes out.
	 */
	protected void initAdapter() {
		listView.addHeaderView(headerView);
		adapter = new KouBeiBaseAdapter(context, discussList);
		listView.setAdapter(adapter);

		showLoading();

		CarApiClient.getInstance().getNewCarDiscuss(brandId, carId, ucarId, callback);
	}

    /**
     * findViews must run first, because initAdapter uses listView and the loading view.
     */
    public View createView(){
        findViews();
        initAdapter();
        bindListeners();
        return contentView;
    }

	protected void findViews() {

		countText = (TextView) headerView.findViewById(R.id.kou_bei_tv_count);
		scoreText = (TextView) headerView.findViewById(R.id.kou_bei_tv_score);
		ratingBar = (RatingBar) headerView.findViewById(R.id.kou_bei_rb_star);
		listView = (XListView) contentView.findViewById(R.id.kou_bei_list);
		judgeLayout = (ViewGroup) headerView.findViewById(R.id.kou_bei_layout_judge);
		meritsFaultsText = (TextView) headerView.findViewById(R.id.kou_bei_tv_merits_faults);
		meritsText = (TextView) headerView.findViewById(R.id.kou_bei_tv_merits);
		faultsText = (TextView) headerView.findViewById(R.id.kou_bei_tv_faults);
		// The separate merits and faults texts are used; the combined text stays hidden.
		meritsFaultsText.setVisibility(View.GONE);
		meritsText.setVisibility(View.VISIBLE);
		faultsText.setVisibility(View.VISIBLE);

		loadingView = contentView.findViewById(R.id.vLoadingLayout);
		errorView = contentView.findViewById(R.id.vErrorLayout);
	}

	public void hideLoading() {

		loadingView.setVisibility(View.GONE);
	}

	public void showLoading() {
		hideError();
		loadingView.setVisibility(View.VISIBLE);
	}

	public void hideError() {

		errorView.setVisibility(View.GONE);
	}

	/**
	 * Hiding loading first lets the error view take the spinner's place.
	 */
	public void showError() {
		hideLoading();

		errorView.setVisibility(View.VISIBLE);
	}

	protected void bindListeners() {
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Refresh starts over with page 0, cleared rows and the first-page request, whose
				// callback also refills the header.
				pageIndex = 0;
				if (discussList != null)
					discussList.clear();
				CarApiClient.getInstance().getNewCarDiscuss(brandId, carId, ucarId, callback);
			}

			@Override
			public void onLoadMore() {
				// pageIndex rises before the request; a failed page lowers it again in
				// handleDiscussListFailure.
				pageIndex++;

				CarApiClient.getInstance().getNewCarDiscussList(brandId, carId, pageIndex, listCallback);
			}
		});

		errorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry repeats the first-page request.
				showLoading();
				CarApiClient.getInstance().getNewCarDiscuss(brandId, carId, ucarId, callback);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the first two rows are list headers
				if (position < 2)
					return;
				if (discussList != null) {

					// The row position minus the two header rows gives the index into discussList.
					DiscussItemModel model = discussList.get(position - 2);
					if (model != null) {
						Intent intent = new Intent(activity, KouBeiDetailActivity.class);
						intent.putExtra("guid", model.getID());
						intent.putExtra("carid", carId);
						activity.startActivity(intent);
					}
				}
			}
		});

		judgeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (brandId > 0 && carId > 0 && ucarId > 0) {
					Intent intent = new Intent(activity, KouBeiReportActivity.class);
					intent.putExtra("brandid", brandId);
					intent.putExtra("carid", carId);
					intent.putExtra("ucarid", ucarId);
					activity.startActivity(intent);
				} else {
					ToastUtil.showShortToast("数据有误");
				}
			}
		});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

    public void release(){

    }

	VolleyReqTask.ReqCallBack<GetNewCarDiscussModel>	callback		= new VolleyReqTask.ReqCallBack<GetNewCarDiscussModel>() {
															@Override
															public void onFailure(GetNewCarDiscussModel bean) {
																handleDiscussFailure(bean);
															}
															@Override
															public void onSuccess(GetNewCarDiscussModel bean) {
																handleDiscussSuccess(bean);
															}
															// Every success clears the loading and pull state; a
															// missing body shows the error view instead of
															// filling the header.
															public void handleDiscussSuccess(GetNewCarDiscussModel bean) {
																hideLoading();
																stopListRefresh();
																if (bean == null || bean.getData() == null) {
																	showError();
																} else {
																	fillDiscussData(bean);
																}
															}
															public void handleDiscussFailure(GetNewCarDiscussModel data) {
																// Only the refresh indicator is stopped here; the
																// adapter gets the current rows again before the
																// error view shows, and the toast text is the failed
																// response's message.
																listView.stopRefresh();
																adapter.setList(discussList);
																showError();
																ToastUtil.showShortToast(data.getMsg());
															}
														};

	VolleyReqTask.ReqCallBack<GetNewCarDiscussListModel>	listCallback	= new VolleyReqTask.ReqCallBack<GetNewCarDiscussListModel>() {

																@Override
																public void onFailure(GetNewCarDiscussListModel bean) {
																	handleDiscussListFailure(bean);
																}
																@Override
																public void onSuccess(GetNewCarDiscussListModel bean) {
																	handleDiscussListSuccess(bean);
																}

																// The paging info decides whether load-more stays
																// on, and bean.margerList combines the current rows
																// with the new page's items. The adapter is refilled
																// even when the response has no data.
																public void handleDiscussListSuccess(GetNewCarDiscussListModel bean) {
																	hideLoading();
																	stopListRefresh();
																	if (bean != null && bean.getData() != null) {
																		updateLoadMore(bean.getData().getPageIndex(), bean.getData()
																						.getPageCount());
																		discussList = bean.margerList(discussList, bean.getData().getItemList());
																	}
																	adapter.setList(discussList);
																}

																// A failed page steps paging back so the same page is
																// asked for again, and shows the toast. Rows already
																// loaded stay on screen.
																public void handleDiscussListFailure(GetNewCarDiscussListModel data) {
																	if (pageIndex > 0)
																		pageIndex--;
																	listView.stopLoadMore();
																	ToastUtil.showShortToast(data.getMsg());
																}
															};

    /**
     * Turns pull-to-load on every time; fillDiscussData and updateLoadMore, which run after it,
     * may turn it off again.
     */
    private void stopListRefresh(){
        listView.updateRefreshTime();
        listView.stopRefresh();
        listView.setPullLoadEnable(true);
    }

    private void fillDiscussData(GetNewCarDiscussModel bean) {
        if(bean != null && bean.getData() != null){
            try{
            // The score arrives as a string; a value that doesn't parse shows zero stars, while
            // the raw text is still shown with the 分 suffix.
            ratingBar.setRating(Float.parseFloat(bean.getData().getScore()));
            }catch (Exception e){
                ratingBar.setRating(0.0f);
            }
            scoreText.setText(bean.getData().getScore() + "分");
            countText.setText(String.format("(%s)",bean.getData().getDescription()));
            // Empty summaries show the 暂无数据 placeholder.
            meritsText.setText(TextUtils.isEmpty(bean.getData().getGoodWordsDesc()) ? "暂无数据" : bean.getData().getGoodWordsDesc());
            faultsText.setText(TextUtils.isEmpty(bean.getData().getBadWordsDesc()) ? "暂无数据" : bean.getData().getBadWordsDesc());
            discussList = bean.getData().getItemList();
            adapter.setList(discussList);
            try{
                // Both pull-to-load and pull-to-refresh stay on only while the total row count
                // exceeds the rows held. Example: a total of 25 with 10 rows enables both, while
                // 10 and 10 disables both. A count that doesn't parse leaves both as they were.
                int count =  Integer.parseInt(bean.getData().getRowCount());
                listView.setPullLoadEnable(discussList != null && count > discussList.size());
                listView.setPullRefreshEnable(discussList != null && count > discussList.size());
            }catch (Exception e){

            }


        }

    }

    /**
     * Turns load-more off once the returned page index reaches the page count. Example: index "3"
     * with count "3" turns it off, while index "2" with count "3" leaves it on. Empty or
     * non-numeric values, or a negative count, change nothing.
     */
    public void updateLoadMore(String nPageIndex, String nPageCount) {
        if (TextUtils.isEmpty(nPageCount) || TextUtils.isEmpty(nPageIndex))
            return;
        try {
            int nIndex = Integer.parseInt(nPageIndex);
            int nCount = Integer.parseInt(nPageCount);
            if (nIndex >= nCount && nCount >= 0) {
                listView.setPullLoadEnable(false);
            }
        } catch (NumberFormatException e) {

        }

    }

}
