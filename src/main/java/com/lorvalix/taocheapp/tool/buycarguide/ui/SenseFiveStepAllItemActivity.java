/*
 * Lists the articles of one buying-guide step, chosen by the type_id extra and titled with
 * type_name. loadData fetches the whole guide list. The callback clears the shared articles list
 * and refills it in place with the items of matching steps; the adapter reads that same list. An
 * empty result or a failure shows the error layout, and tapping it runs loadData again. A tap on a
 * row marks an unread article read, turns its row grey and opens the article.
 */
package com.lorvalix.taocheapp.tool.buycarguide.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralvadex.commonlib.net.NetRequest;
import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.netlib.model.SenseArticleModel;
import com.ralvadex.netlib.netModel.GetGuideListModel;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.db.article.ArticleManager;
import com.lorvalix.taocheapp.tool.buycarguide.adater.SenseNewsAdapter;
import com.lorvalix.taocheapp.web.ui.NewsWebAcitivity;

import java.util.ArrayList;
import java.util.List;

/**
 * All articles of one step of the buying guide (extras type_id, type_name), from GetGuideList.
 * A tap marks the article read and opens it.
 */
public class SenseFiveStepAllItemActivity extends BaseActivity {
    public static final String TYPE_ID = "type_id";
    public static final String TYPE_NAME = "type_name";

    /**
     * Shared with the adapter and only changed in place, never replaced, so notifyDataSetChanged
     * is enough to show new rows.
     */
    private final List<SenseArticleModel> articles = new ArrayList<SenseArticleModel>();
    private final ArticleManager articleManager = new ArticleManager();
    private SenseNewsAdapter adapter;
    private String typeId;

    /**
     * Keeps the caller's extras and only sets the target class, so the caller supplies type_id and
     * type_name.
     */
    public static void startIntent(Context context, Intent intent) {
        intent.setClass(context, SenseFiveStepAllItemActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.sense_five_step_all_item);
        addLeftBtn(TITLE_LEFT_BACK, null);
        addCenter(TITLE_CENTER_TITLE, getIntent().getStringExtra(TYPE_NAME));
        addRightBtn(TITLE_NONE, null);
        // Compared with each step's typeId when the list arrives; a null id matches no step.
        typeId = getIntent().getStringExtra(TYPE_ID);

        ListView listView = (ListView) getView(R.id.sense_five_step_all_list);
        adapter = new SenseNewsAdapter(this, articles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as the index, since the list has no headers.
                SenseArticleModel model = articles.get(position);
                // Only unread articles are written, one at a time in a one-item list. The refresh
                // then greys the row through the adapter's own read check.
                if (!articleManager.isRead(model.getAid())) {
                    model.setReaded("1");
                    List<SenseArticleModel> temp = new ArrayList<SenseArticleModel>();
                    temp.add(model);
                    articleManager.saveArticles(temp);
                    adapter.notifyDataSetChanged();
                }
                // The article opens whether or not it was already read.
                Intent intent = new Intent();
                intent.setAction(NewsWebAcitivity.ACTION_GET_ARTICLE_DETATL);
                intent.putExtra(NewsWebAcitivity.RIGHT_BTN_STYLE, NewsWebAcitivity.RIGHT_BTN_STYLE_COLLECT_SHARE);
                intent.putExtra(NewsWebAcitivity.ATICLE_TYPE, NewsWebAcitivity.TYPE_LOCAL);
                intent.putExtra(NewsWebAcitivity.ARTICLE_INFO, model);
                NewsWebAcitivity.startIntent(SenseFiveStepAllItemActivity.this, intent);
            }
        });
        loadData();
    }

    private void loadData() {
        showLoading();
        NetRequest netRequest = new NetRequest();
        netRequest.setMethod(0);
        netRequest.setUrl("GetGuideList");
        netRequest.setClazz(GetGuideListModel.class);
        // No parameters: the whole guide is fetched and filtered here by step.
        netRequest.setParams(new ContentValues());
        // Set to force a fresh fetch on every load, including retries.
        netRequest.setForceRefresh(true);
        netRequest.execute(callback);
    }

    @Override
    public void onErrorClick(View view) {
        // The error layout's tap runs the same load again.
        loadData();
    }

    VolleyReqTask.ReqCallBack<GetGuideListModel> callback = new VolleyReqTask.ReqCallBack<GetGuideListModel>() {
        @Override
        public void onSuccess(GetGuideListModel model) {
            hideLoading();
            // Cleared before the refill, so a retry does not double the rows.
            articles.clear();
            if (model.getData() != null) {
                for (GetGuideListModel.Data step : model.getData()) {
                    // Every step with this typeId adds its items; several matching steps are
                    // joined in response order.
                    if (step.getTypeId() != null && step.getTypeId().equals(typeId) && step.getItemList() != null) {
                        articles.addAll(step.getItemList());
                    }
                }
            }
            adapter.notifyDataSetChanged();
            // No matching items gets the same error layout as a failed request, so the user can
            // retry.
            if (articles.isEmpty()) {
                showErrorLayout();
            }
        }

        @Override
        public void onFailure(GetGuideListModel model) {
            showErrorLayout();
        }
    };
}
