/*
 * Fetches the owners' review summary for the brand, car and ucar ids from the intent and shows it
 * on the shared text page. The layout is a fixed heading, the good and bad points, then one row
 * per summary item. The ids are kept in fields so the error layout's retry repeats the same
 * request.
 */
package com.lorvalix.taocheapp.common.ui;

import android.os.Bundle;
import android.view.View;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.KouBeiReportModel;
import com.ralvadex.netlib.netModel.GetKouBeiReportModel;

/**
 * What the owners of the series say (brandid, carid, ucarid): the good and bad points and the
 * summary items of their reviews.
 */
public class KouBeiReportActivity extends TextPageActivity {

    private int mBrandId;
    private int mCarId;
    /**
     * Missing extras default to 0 and are sent unchanged.
     */
    private int mUcarId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenter(TITLE_CENTER_TITLE, "口碑报告");
        mBrandId = getIntent().getIntExtra("brandid", 0);
        mCarId = getIntent().getIntExtra("carid", 0);
        mUcarId = getIntent().getIntExtra("ucarid", 0);
        loadReport();
    }

    private void loadReport() {
        showLoading();
        CarApiClient.getInstance().getKouBeiReport(mBrandId, mCarId, mUcarId,
                new VolleyReqTask.ReqCallBack<GetKouBeiReportModel>() {
                    @Override
                    public void onSuccess(GetKouBeiReportModel model) {
                        hideLoading();
                        // A reply without data counts as a failure and shows the error layout.
                        if (model == null || model.getData() == null) {
                            showErrorLayout();
                            return;
                        }
                        GetKouBeiReportModel.KouBeiReportDataModel data = model.getData();
                        setHeading("车主口碑", null);
                        // Clearing first keeps a later successful load from adding a second set of
                        // rows.
                        clearRows();
                        addRow("优点", data.getGoodWords());
                        addRow("缺点", data.getBadWords());
                        // The item list is optional; when null, only the good and bad rows appear.
                        if (data.getItemList() != null) {
                            for (KouBeiReportModel item : data.getItemList()) {
                                addRow(item.getName(), item.getContent());
                            }
                        }
                    }

                    @Override
                    public void onFailure(GetKouBeiReportModel model) {
                        showErrorLayout();
                    }
                });
    }

    @Override
    public void onErrorClick(View view) {
        // super runs first, then the same three ids are requested again.
        super.onErrorClick(view);
        loadReport();
    }
}
