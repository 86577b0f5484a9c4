/*
 * Inflates a guide list screen, requests the guide list once on construction and shows it in a
 * ListView, switching between a loading panel, an error panel and the list. The constructor runs
 * initViews, which shows the loading panel, then bindListeners, then loadData. The callback field
 * is set before the constructor body runs, so it is ready when loadData passes it to the request.
 * Success hides loading and installs an adapter over the returned data. Failure switches to the
 * error panel, and tapping that panel shows loading and sends the request again.
 */
package com.lorvalix.taocheapp.tool.buycarguide.ui.model;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.net.NetRequest;
import com.ralvadex.netlib.netModel.GetGuideListModel;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.tool.buycarguide.adater.SenseFiveStepAdapter;

import java.util.List;

public class SenseFiveStepView {

    private View rootView;

    private View loadingLayout;
    private View errorLayout;

    private ListView listView;

    private SenseFiveStepAdapter adapter;
    private List<GetGuideListModel.Data> guideList;

    private Context context;

    public SenseFiveStepView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.sense_five, null);
        initViews();
        bindListeners();
        loadData();
    }

    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.main_listview);

        loadingLayout = rootView.findViewById(R.id.vLoadingLayout);
        errorLayout = rootView.findViewById(R.id.vErrorLayout);

        showLoading();
    }

    /**
     * Builds a new adapter on each successful load rather than updating the old one; when there is
     * no list yet it leaves the ListView as it is.
     */
    private void refreshAdapter() {

        if (null != guideList) {
            adapter = new SenseFiveStepAdapter(context, guideList);

            listView.setAdapter(adapter);
        }
    }

    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the error panel first, and showError hides loading first, so these two methods never
     * leave both panels visible.
     */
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

    private void loadData() {
        NetRequest netRequest = new NetRequest();
        netRequest.setMethod(0);
        netRequest.setUrl("GetGuideList");
        netRequest.setClazz(GetGuideListModel.class);

        //参数
        ContentValues params = new ContentValues();

        netRequest.setParams(params);
        netRequest.setForceRefresh(true);
        netRequest.execute(callback);
    }

    private void bindListeners() {
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showLoading();
                loadData();
            }
        });
    }

    /**
     * Both outcomes go to the helpers below. Success never shows the error panel, so a response
     * with null data only ends the loading state and keeps whatever list was already shown.
     */
    VolleyReqTask.ReqCallBack<GetGuideListModel> callback = new VolleyReqTask.ReqCallBack<GetGuideListModel>() {
        @Override
        public void onFailure(GetGuideListModel arg0) {
            handleFailure(arg0);
        }

        @Override
        public void onSuccess(GetGuideListModel arg0) {
            handleSuccess(arg0);
        }

        public void handleSuccess(GetGuideListModel arg0) {

            //首先判断是不是空数据
            hideLoading();
            if (null != arg0.getData()) {
                guideList = arg0.getData();
                refreshAdapter();
            }
        }

        public void handleFailure(GetGuideListModel arg0) {
            showError();
        }
    };

    public View getView() {
        return rootView;
    }
}
