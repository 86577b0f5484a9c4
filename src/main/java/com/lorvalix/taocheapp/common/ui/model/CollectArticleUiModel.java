/*
 * Shows the user's collected articles from ArticleManager in a list and opens an article's web
 * detail page on tap. It also supports an edit mode driven by the right and delete buttons of the
 * hosting CollectCarActivity. The adapter reports checked articles through a callback that
 * rewrites those buttons while editing. deleteChecked marks each checked article as no longer
 * collected and reloads the list from the store, and the activity calls showEditView,
 * hideEditView, exitEditMode and updateRightButton as it switches modes.
 */
package com.lorvalix.taocheapp.common.ui.model;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralvadex.netlib.model.SenseArticleModel;
import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.common.adapter.CollectArticleAdapter;
import com.lorvalix.taocheapp.common.ui.CollectCarActivity;
import com.lorvalix.taocheapp.db.article.ArticleManager;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.lorvalix.taocheapp.util.ViewCacheUtils;
import com.lorvalix.taocheapp.web.ui.NewsWebAcitivity;

import java.util.ArrayList;
import java.util.List;

public class CollectArticleUiModel {

    private View rootView;
    private Context context;
    private CollectCarActivity activity;
    private ListView listView;
    private CollectArticleAdapter adapter;
    private ArticleManager collectStore;
    /**
     * Current list shown by the adapter, replaced with a fresh store read on every refresh; item
     * clicks index into it.
     */
    private List<SenseArticleModel> articles;
    private CollectArticleAdapter.OnStateChangeCallBack stateChangeCallback;


    public CollectArticleUiModel(Context context, CollectCarActivity activity) {
        this.context = context;
        this.activity = activity;
        rootView = LayoutInflater.from(context).inflate(R.layout.collect_car_list, null);
        initListView();
        refreshAdapter();
        initItemClick();
    }

    private void initListView() {
        // Found through the view cache helper; the empty view with its image shows when no article
        // is stored.
        listView = (ListView) ViewCacheUtils.findCachedView(rootView, R.id.main_listview);
        View emptyView = CommonUtils.addEmptyViewWithImage(context, listView, R.string.no_article_warn, R.drawable.empty_collection);
        listView.setEmptyView(emptyView);
    }

    /**
     * Creates the store, list and callback only once, then always rereads the collected articles
     * and builds a new adapter, so checks held by the old adapter are dropped.
     */
    public void refreshAdapter() {
        if (null == collectStore) {
            collectStore = new ArticleManager();
        }
        if (null == articles) {
            articles = new ArrayList<SenseArticleModel>();
        }
        if (null == stateChangeCallback) {
            stateChangeCallback = new CollectArticleAdapter.OnStateChangeCallBack() {
                @Override
                public void onStateChange(List<SenseArticleModel> selectedArticles) {
                    // The right button shows the editor label only outside edit mode, so check
                    // changes update the delete and select-all buttons only while editing.
                    if (!activity.getRightButton().getText().equals(activity.getString(R.string.editor))) {
                        updateEditButtons(selectedArticles);
                    }
                }
            };
        }
        articles = collectStore.getCollectedArticles();
        adapter = new CollectArticleAdapter(context, articles, stateChangeCallback);
        listView.setAdapter(adapter);

    }

    private void initItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into articles, which matches the adapter's list
                // because refreshAdapter sets both together.
                SenseArticleModel articleModel = articles.get(position);
                if (null != articleModel) {
                    EventBuilder.createNamed("activitydetail").addParam2("sname", "my_aticlelist").addParam2("activityid", articleModel.getAid()).addParam2("load", position + "").report();
                    // The extras are added to the activity's own intent object, which is then
                    // passed on to start the detail page.
                    Intent intent = activity.getIntent();
                    intent.setAction("com.lorvalix.taocheapp.GetArticleDetail");
                    intent.putExtra("right_btn_style", 6);
                    intent.putExtra("aticle_type", 1002);
                    intent.putExtra("articleinfo", articleModel);
                    NewsWebAcitivity.startIntent(context, intent);
                }
            }
        });
    }

    /**
     * Hides the right and delete controls when nothing is collected, so edit mode can't be entered
     * on an empty list.
     */
    public void updateRightButton() {
        if (null != articles
                && articles.size() != 0) {
            activity.getRightButton().setVisibility(View.VISIBLE);
        } else {
            activity.getRightButton().setVisibility(View.GONE);
            activity.getDeleteLayout().setVisibility(View.GONE);
        }
    }

    public void deleteChecked() {
        List<SenseArticleModel> selectedArticles = adapter.getCheckedList();
        if(null !=selectedArticles){
            for(SenseArticleModel article: selectedArticles){
                cancelCollect(article);
            }
        }
        // The delete button goes back to its disabled default label before the list reloads.
        activity.getDeleteButton().setEnabled(false);
        activity.getDeleteButton().setText(R.string.delete);

        articles = collectStore.getCollectedArticles();
        refreshAdapter();
    }

    /**
     * Removes an article from the collection by setting collect to 0 and readed to 1, then writing
     * it back through the store as a one-item list; a null article is ignored.
     */
    public void cancelCollect(SenseArticleModel articleModel) {
        if(null != articleModel){
            articleModel.setCollect("0");
            articleModel.setReaded("1");
            List<SenseArticleModel> list = new ArrayList<SenseArticleModel>();
            list.add(articleModel);
            collectStore.updateArticles(list);
        }

    }

    public void exitEditMode() {
        activity.getRightButton().setText(R.string.editor);
        activity.getDeleteLayout().setVisibility(View.GONE);
        adapter.hideEditView();
    }

    public void showEditView() {
        adapter.showEditView(true);
    }

    public void hideEditView() {
        adapter.showEditView(false);
    }

    /**
     * With 2 of 5 selected, the delete button shows the delete_count text with 2 and the right
     * button shows select-all. With 5 of 5 it switches to cancel-all, and with 0 selected the
     * delete button is disabled and gets its plain label back.
     */
    public void updateEditButtons(List<SenseArticleModel> selectedArticles) {
        int selectedCount = selectedArticles.size();
        activity.getDeleteButton().setEnabled(true);
        activity.getDeleteButton().setText(R.string.delete);
        activity.getDeleteButton().setText(String.format(context.getString(R.string.delete_count), selectedCount));
        if (selectedCount == 0) {
            activity.getDeleteButton().setText(R.string.delete);
            activity.getDeleteButton().setEnabled(false);
            activity.getRightButton().setText(R.string.all_selected);
        } else if (selectedCount == articles.size()) {
            activity.getRightButton().setText(R.string.cancel_all_selected);
        } else {
            activity.getRightButton().setText(R.string.all_selected);
        }
    }


    public View getView() {
        return rootView;
    }
}
