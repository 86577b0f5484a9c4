/*
 * Loads the recommended app list from the GetRecommendApp request into mApps and shows it through
 * AppAdapter. loadApps shows the loading view and sends the request. On success it replaces the
 * list and refreshes the adapter; on failure it shows the error layout, and a tap there hides it
 * and loads again. Tapping a row hands that app's URL and a file name built from its title to the
 * download dialog.
 */
package com.lorvalix.taocheapp.more.ui;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvadex.commonlib.net.NetRequest;
import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.netlib.model.RecommendAppModel;
import com.ralvadex.netlib.netModel.GetRecommendAppModel;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.util.AppDownloadHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended apps from the server (GetRecommendApp); a tap offers the app's download.
 */
public class RecommentActivity extends BaseActivity {

    /**
     * Filled only by the request callback and read by the adapter and the click listener; it
     * starts empty, so no rows show until the request succeeds.
     */
    private final List<RecommendAppModel> mApps = new ArrayList<RecommendAppModel>();
    private AppAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_recomment);
        addCenter(TITLE_CENTER_TITLE, R.string.title_recommend_app);
        ListView listView = (ListView) findViewById(R.id.list_recommend_app);
        mAdapter = new AppAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches mApps because the adapter serves that list in order; a
                // title such as Foo gives the file name Foo.apk.
                RecommendAppModel app = mApps.get(position);
                AppDownloadHelper.showDownloadDialog(RecommentActivity.this, app.getAppUrl(), app.getTitle() + ".apk");
            }
        });
        loadApps();
    }

    private void loadApps() {
        showLoading();
        NetRequest request = new NetRequest();
        // The response is parsed into the class set below, which onSuccess casts back to.
        request.setMethod(0);
        request.setUrl("GetRecommendApp");
        request.setClazz(GetRecommendAppModel.class);
        // An empty parameter set: no parameters are added.
        request.setParams(new ContentValues());
        request.execute(new VolleyReqTask.ReqCallBack() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                // Clearing first makes a retry replace the list instead of adding to it; null data
                // leaves the list empty.
                mApps.clear();
                List<RecommendAppModel> apps = ((GetRecommendAppModel) obj).getData();
                if (apps != null) {
                    mApps.addAll(apps);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Object obj) {
                hideLoading();
                // On failure the old list is kept as it was, and only the error layout is shown.
                showErrorLayout();
            }
        });
    }

    @Override
    public void onErrorClick(View view) {
        // Retry: the error layout is hidden and the same request runs again, with loadApps showing
        // the loading view.
        hideErrorLayout();
        loadApps();
    }

    private class AppAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mApps.size();
        }

        @Override
        public Object getItem(int position) {
            return mApps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_app, parent, false);
            }
            RecommendAppModel app = mApps.get(position);
            ((TextView) convertView.findViewById(R.id.txt_recommend_app_title)).setText(app.getTitle());
            ((TextView) convertView.findViewById(R.id.txt_recommend_app_summary)).setText(app.getSummary());
            ImageView icon = (ImageView) convertView.findViewById(R.id.img_recommend_app_icon);
            // Only the first image URL is used for the icon; with no image URLs the icon is not
            // set.
            if (app.getImgUrlList() != null && !app.getImgUrlList().isEmpty()) {
                ImageLoader.getInstance().displayImage(app.getImgUrlList().get(0).getUrl(), icon);
            }
            return convertView;
        }
    }
}
