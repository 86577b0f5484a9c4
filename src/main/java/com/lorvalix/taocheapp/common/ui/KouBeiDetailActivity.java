/*
 * Fetches one review by its guid and car id and lays it out on the shared text page as a heading
 * plus label and value rows. The extras are read once into fields, so a retry from the error
 * layout sends exactly the same request.
 */
package com.lorvalix.taocheapp.common.ui;

import android.os.Bundle;
import android.view.View;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.KouBeiReportModel;
import com.ralvadex.netlib.netModel.GetNewCarDiscussDetailsModel;

/**
 * One new-car review (guid) of a car type (carid): its title, author, date and score, the car it
 * is about, the text and its parts.
 */
public class KouBeiDetailActivity extends TextPageActivity {

    private String mGuid;
    /**
     * 0 when the carid extra is missing; it is sent unchanged.
     */
    private int mCarId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenter(TITLE_CENTER_TITLE, "口碑详情");
        mGuid = getIntent().getStringExtra("guid");
        mCarId = getIntent().getIntExtra("carid", 0);
        loadDetails();
    }

    private void loadDetails() {
        showLoading();
        CarApiClient.getInstance().getNewCarDiscussDetails(mGuid, mCarId,
                new VolleyReqTask.ReqCallBack<GetNewCarDiscussDetailsModel>() {
                    @Override
                    public void onSuccess(GetNewCarDiscussDetailsModel model) {
                        hideLoading();
                        // A reply without data is handled like a failure and shows the error
                        // layout.
                        if (model == null || model.getData() == null) {
                            showErrorLayout();
                            return;
                        }
                        GetNewCarDiscussDetailsModel.NewCarDiscussDetailsModel data = model.getData();
                        setHeading(data.getTitle(), data.getUser() + "  " + data.getDateTime() + "  " + data.getScore() + "分");
                        // Rows are cleared before adding, so a later successful load does not
                        // stack onto rows already shown.
                        clearRows();
                        addRow("车型", data.getSerialName() + " " + data.getCarName());
                        addRow("评价", data.getContent());
                        // Parts are optional: a null list adds nothing, and each part becomes a
                        // row titled by its own name.
                        if (data.getContentItemList() != null) {
                            for (KouBeiReportModel item : data.getContentItemList()) {
                                addRow(item.getName(), item.getContent());
                            }
                        }
                    }

                    @Override
                    public void onFailure(GetNewCarDiscussDetailsModel model) {
                        showErrorLayout();
                    }
                });
    }

    @Override
    public void onErrorClick(View view) {
        // super runs first, then the request is sent again with the stored guid and car id.
        super.onErrorClick(view);
        loadDetails();
    }
}
