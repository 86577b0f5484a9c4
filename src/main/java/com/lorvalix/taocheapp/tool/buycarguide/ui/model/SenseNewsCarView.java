/*
 * Shows a paged article list in an XListView with pull-to-refresh and load-more, requesting type 3
 * news in pages of 20. pageIndex is the shared paging cursor: load-more increments it, refresh and
 * the error panel reset it to 1, and a failed load-more steps it back. Each response is merged
 * into articles, and a first-page response clears the list first so that a refresh replaces the
 * list rather than appending to it. Tapping an item marks it read through ArticleManager, reports
 * an event and opens the article detail screen.
 */
package com.lorvalix.taocheapp.tool.buycarguide.ui.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.net.NetRequest;
import com.ralvadex.netlib.model.SenseArticleModel;
import com.ralvadex.netlib.netModel.GetNewListModel;
import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.db.article.ArticleManager;
import com.lorvalix.taocheapp.tool.buycarguide.adater.SenseNewsAdapter;
import com.lorvalix.taocheapp.util.ToastUtil;
import com.lorvalix.taocheapp.web.ui.NewsWebAcitivity;
import com.lorvalix.taocheapp.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class SenseNewsCarView {

    private Context context;
    private BaseActivity activity;
    private View rootView;
    private View loadingLayout;
    private View errorLayout;

    //用户的资讯信息

    private XListView listView;

    private List<SenseArticleModel> articles;

    private ArticleManager articleDao;


    /**
     * Sent as pagesize with every request; pageIndex starts at 1 and holds the page number of the
     * latest request.
     */
    private int pageSize = 20;
    private int pageIndex = 1;

    private SenseNewsAdapter adapter;


    public SenseNewsCarView(Context context, BaseActivity activity) {
        this.context = context;
        this.activity = activity;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.sense_news_car_sense_child, null);
        initViews();
        initData();
        bindListeners();
    }

    private void initViews() {

        listView = (XListView) rootView.findViewById(R.id.hot_car_list);

        loadingLayout = rootView.findViewById(R.id.vLoadingLayout);
        errorLayout = rootView.findViewById(R.id.vErrorLayout);

        showLoading();
    }

    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    public void showLoading() {
        hideError();
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideError() {
        errorLayout.setVisibility(View.GONE);
    }

    public void showError() {
        hideLoading();
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Attaches the adapter over an empty list before the first request is sent, then asks for page
     * 1 while pageIndex is still at its starting value.
     */
    private void initData() {
        articleDao = new ArticleManager();

        articles = new ArrayList<SenseArticleModel>();

        adapter = new SenseNewsAdapter(context, articles);

        listView.setAdapter(adapter);
        loadPage(pageIndex);
    }

    private void loadPage(int pageIndex) {
        NetRequest netRequest = new NetRequest();
        netRequest.setMethod(0);
        netRequest.setUrl("GetNewsList");
        netRequest.setClazz(GetNewListModel.class);

        //参数
        ContentValues params = new ContentValues();
        params.put("type", "3");
        params.put("page", pageIndex); // 第几页
        params.put("pagesize", pageSize);// 每页返回的文章条数

        netRequest.setParams(params);
        netRequest.setForceRefresh(true);
        netRequest.execute(callback);
    }

    private void bindListeners() {
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showLoading();
                pageIndex = 1;
                loadPage(pageIndex);
            }
        });

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onLoadMore() {
                //上拉加载
                pageIndex++;
                loadPage(pageIndex);
            }

            @Override
            public void onRefresh() {
                //下拉刷新
                pageIndex = 1;
                // Load-more stays off while a refresh is in flight; finishRefresh turns it back on
                // when the response arrives.
                listView.setPullLoadEnable(false);
                loadPage(pageIndex);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 is not an article. Position i maps to articles index i - 1, so the
                // second row opens the first article.
                if (i > 0) {
                    //进入资讯详情页
                    SenseArticleModel model = articles.get(i - 1);
                    if (null != model) {

                        //如果先前没有阅读
                        if (!articleDao.isRead(model.getAid())) {
                            // Only articles not yet recorded as read are saved, each one wrapped
                            // in a single-item list, and then the list redraws to show the new
                            // read state.
                            model.setReaded("1");
                            List<SenseArticleModel> temp = new ArrayList<SenseArticleModel>();
                            temp.add(model);
                            articleDao.saveArticles(temp);
                            adapter.notifyDataSetChanged();
                        }

                        EventBuilder.create().addParam("name", "articledetail")
                                .addParam("sname", "articlelistpage_policy").addParam("activityid", model.getAid()).
                                addIntParam("load", i).report();

                        // The action and extras are written onto the hosting activity's own intent
                        // object, so they stay on that object after the detail screen opens.
                        final Intent intent = activity.getIntent();

                        intent.setAction("com.lorvalix.taocheapp.GetArticleDetail");
                        intent.putExtra("right_btn_style", 6);
                        intent.putExtra("aticle_type", 1002);
                        intent.putExtra("articleinfo", model);

                        NewsWebAcitivity.startIntent(context, intent);
                    }
                }
            }
        });
    }

    VolleyReqTask.ReqCallBack<GetNewListModel> callback = new VolleyReqTask.ReqCallBack<GetNewListModel>() {
        @Override
        public void onFailure(GetNewListModel arg0) {
            handleFailure(arg0);
        }

        @Override
        public void onSuccess(GetNewListModel arg0) {
            handleSuccess(arg0);
        }

        public void handleSuccess(GetNewListModel arg0) {
            hideLoading();
            // finishRefresh turns load-more back on before checkPageEnd runs below, so a last-page
            // result can still switch it off.
            finishRefresh();

            if (null == arg0 || null == arg0.getData()) {

                showError();
                return;
            }

            // The server reports its page number as a string. Only "1" clears the list, so
            // load-more pages are appended to the articles already shown.
            if ("1".equals(arg0.getData().getPageIndex())) {
                articles.clear();
            }
            articles = SenseArticleModel.margerList(articles, arg0.getData().getItemList());
            checkPageEnd(arg0.getData().getPageIndex(), arg0.getData().getPageCount());
            adapter.notifyDataSetChanged();
            // Also catches a first page that comes back with no items.
            if (articles.size() == 0) {
                //数据为空
                showError();
            }
        }

        public void handleFailure(GetNewListModel arg0) {
            // A failed load-more keeps the list and steps pageIndex back. For example, a failed
            // request for page 3 leaves pageIndex at 2, so the next pull asks for page 3 again. A
            // failed first page or refresh ends in the error panel instead.
            if (pageIndex > 1 && articles.size() > 0) {
                //上拉加载失败，保留列表
                pageIndex--;
                listView.stopLoadMore();
            } else {
                finishRefresh();
                showError();
            }
            ToastUtil.showShortToast(arg0.getMsg());

        }
    };


    public View getView() {
        return rootView;
    }

    //验证页码
    public void checkPageEnd(String pageIndex, String pageCount) {

        // Turns load-more off and shows a toast once the returned page index passes the page
        // count, for example index "3" with count "2". An empty string, a count of 0, or text that
        // does not parse as a number leaves load-more unchanged.
        if (TextUtils.isEmpty(pageCount) || TextUtils.isEmpty(pageIndex)) {
            return;
        }

        try {
            if (Integer.parseInt(pageIndex) > Integer.parseInt(pageCount)
                    && Integer.parseInt(pageCount) > 0) {
                listView.setPullLoadEnable(false);
                ToastUtil.showShortToast("已经到底了亲");
            }
        } catch (NumberFormatException e) {

        }
    }

    /**
     * Runs on every successful response and on a failed first page or refresh: stops the pull-down
     * animation and re-enables load-more.
     */
    public void finishRefresh() {
        listView.updateRefreshTime();
        listView.stopRefresh();
        listView.setPullLoadEnable(true);
    }
}
