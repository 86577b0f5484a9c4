/*
 * Shows the headline news screen: a carousel of up to three focus slides above a paged XListView
 * of type 1 articles, 20 per page. initData sends two independent requests, one for the slides and
 * one for page 1. Either may answer first, and each callback updates only its own list before
 * telling the adapter to redraw. Pull-to-refresh and the error panel reload only the articles, so
 * the slides are fetched once. Refresh resets pageIndex to 1, and a failed load-more steps it
 * back.
 */
package com.lorvalix.taocheapp.tool.buycarguide.ui.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.net.NetRequest;
import com.ralvadex.netlib.model.SenseArticleModel;
import com.ralvadex.netlib.netModel.GetNewListModel;
import com.ralvadex.netlib.netModel.GetSlideListModel;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.db.article.ArticleManager;
import com.lorvalix.taocheapp.tool.buycarguide.adater.SenseTopLineAdapter;
import com.lorvalix.taocheapp.util.ToastUtil;
import com.lorvalix.taocheapp.web.ui.NewsWebAcitivity;
import com.lorvalix.taocheapp.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SenseTopLineView {

    private Context context;
    private BaseActivity activity;

    private View rootView;

    private ViewPager viewPager;

    private View loadingLayout;
    private View errorLayout;

    //用户的资讯信息

    private XListView listView;

    private SenseTopLineAdapter adapter;

    private List<SenseArticleModel> articles;

    private ArticleManager articleDao;

    //焦点图
    private List<SenseArticleModel> focusList = new ArrayList<SenseArticleModel>();

    private int pageSize = 20;
    private int pageIndex = 1;


    /**
     * bindListeners runs before initData here, so the listeners are attached before any request is
     * sent. Both callbacks are fields and are already set when initData uses them.
     */
    public SenseTopLineView(Context context, BaseActivity activity, ViewPager viewPager) {
        this.context = context;
        this.activity = activity;
        this.viewPager = viewPager;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.sense_top_line, null);
        initViews();
        bindListeners();
        initData();
    }

    private void initViews() {
        listView = (XListView) rootView.findViewById(R.id.top_line_lv);

        loadingLayout = rootView.findViewById(R.id.vLoadingLayout);
        errorLayout = rootView.findViewById(R.id.vErrorLayout);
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


    private void initData() {
        showLoading();

        articleDao = new ArticleManager();

        articles = new ArrayList<SenseArticleModel>();

        adapter = new SenseTopLineAdapter(context, articles, viewPager);

        listView.setAdapter(adapter);

        // Load-more starts off and is turned on only by finishRefresh, once the first article
        // response arrives.
        listView.setPullLoadEnable(false);
        loadSlides();
        loadPage(pageIndex);
    }

    private void loadPage(int pageIndex) {
        NetRequest netRequest = new NetRequest();
        netRequest.setMethod(0);
        netRequest.setUrl("GetNewsList");
        netRequest.setClazz(GetNewListModel.class);

        //参数
        ContentValues params = new ContentValues();
        params.put("type", "1");
        params.put("page", pageIndex); // 第几页
        params.put("pagesize", pageSize);// 每页返回的文章条数

        netRequest.setParams(params);
        netRequest.execute(newsCallback);
    }

    private void loadSlides() {
        NetRequest netRequest = new NetRequest();
        netRequest.setMethod(0);
        netRequest.setUrl("GetSlideList");
        netRequest.setClazz(GetSlideListModel.class);

        //参数
        ContentValues params = new ContentValues();
        // Asks for three slides; handleSlideSuccess still trims the result to three if more come
        // back.
        params.put("count", "3");


        netRequest.setParams(params);
        netRequest.execute(slideCallback);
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
                listView.setPullLoadEnable(false);
                //下拉刷新只刷新列表
                loadPage(pageIndex);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // && binds before ||, so once slides are loaded only positions 2 to articles.size()
            // pass the check. Position i opens articles index i - 1, so position 2 opens the
            // second entry.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                //没有焦点图时不检查位置
                if (focusList.size() == 0 || i > 1 && i <= articles.size()) {

                    MobclickAgent.onEvent(activity, "二手车头条-列表点击");
                    //进入资讯详情页
                    SenseArticleModel model = articles.get(i - 1);
                    if (null != model) {

                        //如果先前没有阅读
                        if (!articleDao.isRead(model.getAid())) {
                            model.setReaded("1");
                            List<SenseArticleModel> temp = new ArrayList<SenseArticleModel>();
                            temp.add(model);
                            articleDao.saveArticles(temp);

                            // The redraw that shows the new read state is posted to run 200 ms
                            // later, on a Handler bound to the current thread's looper, rather
                            // than right away.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    adapter.notifyDataSetChanged();
                                }
                            }, 200);
                        }

                        // The action and extras are written onto the hosting activity's own intent
                        // object, so they stay on that object after the detail screen opens.
                        final Intent intent = activity.getIntent();

                        intent.setAction("com.lorvalix.taocheapp.GetArticleDetail");
                        intent.putExtra("right_btn_style", 6);
                        intent.putExtra("aticle_type", 1002);
                        intent.putExtra("articleinfo", model);

                        NewsWebAcitivity.startIntent(context, intent);

                        // Here the event is reported after the detail screen is started, and the
                        // position is sent as a string.
                        EventBuilder.create().addParam("name", "articledetail")
                                .addParam("sname", "artlistpage_hotarticle").addParam("activityid", model.getAid()).addParam("load", i + "").report();
                    }
                }
            }
        });
    }


    VolleyReqTask.ReqCallBack<GetNewListModel> newsCallback = new VolleyReqTask.ReqCallBack<GetNewListModel>() {
        @Override
        public void onFailure(GetNewListModel arg0) {
            handleNewsFailure(arg0);
        }

        @Override
        public void onSuccess(GetNewListModel arg0) {
            handleNewsSuccess(arg0);
        }

        public void handleNewsSuccess(GetNewListModel arg0) {

            hideLoading();
            finishRefresh();
            // Loading is hidden and the refresh animation stopped before the body is checked, so a
            // null body still ends the spinner before the error panel shows.
            if (null == arg0 || null == arg0.getData()) {
                showError();
                return;
            }

            //记录当前服务器时间
            AppPreferences.setActivityTimeValue(arg0.getData().getServerTime());

            if ("1".equals(arg0.getData().getPageIndex())) {
                // Page 1 replaces the articles; the carousel row's placeholder (no Aid) stays.
                articles.subList(articles.size() > 0 && articles.get(0).getAid() == null ? 1 : 0, articles.size()).clear();
            }
            articles = SenseArticleModel.margerList(articles, arg0.getData().getItemList());
            // finishRefresh above turned load-more back on, so a last-page result here can switch
            // it off again.
            checkPageEnd(arg0.getData().getPageIndex(), arg0.getData().getPageCount());
            adapter.notifyDataSetChanged();
            if (articles.size() == 0) {
                //数据为空
                showError();
            }
        }

        public void handleNewsFailure(GetNewListModel arg0) {

            // Only a failed load-more is undone. For example, a failed page 4 sets pageIndex back
            // to 3. A failed first page or refresh shows the error panel without a toast.
            if (pageIndex > 1 && articles.size() > 0) {
                //上拉加载失败，保留列表
                pageIndex--;
                listView.stopLoadMore();
                return;
            }
            showError();
        }
    };


    VolleyReqTask.ReqCallBack<GetSlideListModel> slideCallback = new VolleyReqTask.ReqCallBack<GetSlideListModel>() {
        @Override
        public void onFailure(GetSlideListModel arg0) {
            handleSlideFailure(arg0);
        }

        @Override
        public void onSuccess(GetSlideListModel arg0) {
            handleSlideSuccess(arg0);
        }

        public void handleSlideSuccess(GetSlideListModel arg0) {

            if (null != arg0.getData()) {
                List<SenseArticleModel> temp = arg0.getData();
                // Appends at most the first three returned slides to focusList; for example, five
                // returned slides add only slides one to three.
                focusList.addAll(temp.size() > 3 ? temp.subList(0, 3) : temp);
                adapter.setFocusList(focusList);
                adapter.notifyDataSetChanged();
            }
        }

        public void handleSlideFailure(GetSlideListModel arg0) {

            // The adapter still receives focusList on failure, and the list is empty at that point
            // because slides are requested only once.
            adapter.setFocusList(focusList);
        }
    };

    public View getView() {
        return rootView;
    }

    //验证页码
    public void checkPageEnd(String pageIndex, String pageCount) {

        // Load-more is turned off with a toast only when the page index exceeds a positive page
        // count, for example "4" over "3". Blank or unparsable values change nothing.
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
     * Runs at the start of every successful article response: it updates the refresh time, stops
     * the pull-down animation and turns load-more on.
     */
    public void finishRefresh() {
        listView.updateRefreshTime();
        listView.stopRefresh();
        listView.setPullLoadEnable(true);
    }
}
