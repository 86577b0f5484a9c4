/*
 * Shows a car's report history on the text page that TextPageActivity lays out. onCreate reads the
 * car from the intent and sets the heading from its brand, name and serial number. It then calls
 * loadReports, which asks CarApiClient for the car's reports and rebuilds the rows from the
 * answer. A failed request shows the error layout, and a tap on that layout calls loadReports
 * again, so the rows are always cleared before they are filled.
 */
package com.lorvalix.taocheapp.common.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorvalix.taocheapp.R;
import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.CarDetailInfoModel;
import com.ralvadex.netlib.model.ReportedModel;
import com.ralvadex.netlib.netModel.GetReportModel;

/**
 * The reports made against a listing: shows the car the detail page hands over (REPORTED_DATA),
 * and the server's list of its reports (type, remark, time) with their count.
 */
public class ReportedActivity extends TextPageActivity {

    public static final String REPORTED_DATA = "REPORTED_DATA";

    private CarDetailInfoModel mCar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenter(TITLE_CENTER_TITLE, "被举报记录");
        CarDetailInfoModel model = (CarDetailInfoModel) getIntent().getSerializableExtra(REPORTED_DATA);
        // Without a car there is nothing to show or request, so the page closes; returning here
        // also skips loadReports, which needs mCar.
        if (model == null) {
            finish();
            return;
        }
        mCar = model;
        setHeading(model.getBrandName() + " " + model.getCarName(), "车源编号：" + model.getUcarSerialNumber());
        loadReports();
    }

    private void loadReports() {
        showLoading();
        // The car's ucar id is held as a string and is parsed to an int for the request.
        CarApiClient.getInstance().getCarReportList(Integer.parseInt(mCar.getUcarID()),
                new VolleyReqTask.ReqCallBack<GetReportModel>() {
                    @Override
                    public void onSuccess(GetReportModel model) {
                        hideLoading();
                        // Clearing first keeps a retry after an error from adding a second set of
                        // rows.
                        clearRows();
                        // A null or empty list still gives one count row, with the no_report text
                        // as its content.
                        if (model.getCarFalseInfoList() == null || model.getCarFalseInfoList().isEmpty()) {
                            addRow("被举报次数", getString(R.string.no_report));
                            return;
                        }
                        addRow("被举报次数", model.getAllCount());
                        for (ReportedModel report : model.getCarFalseInfoList()) {
                            // A report without a remark shows only its time; with a remark "x" and
                            // a time "t" the content is "x", a line break, then "t".
                            addRow(report.getTypeName(), TextUtils.isEmpty(report.getRemark())
                                    ? report.getCreateTime() : report.getRemark() + "\n" + report.getCreateTime());
                        }
                    }

                    @Override
                    public void onFailure(GetReportModel model) {
                        showErrorLayout();
                    }
                });
    }

    @Override
    public void onErrorClick(View view) {
        super.onErrorClick(view);
        loadReports();
    }
}
