package com.lorvalix.taocheapp.common.ui;

import android.os.Bundle;

import com.ralvadex.netlib.model.CarDetailInfoModel;

/**
 * The reports made against a listing: shows the car the detail page hands over (REPORTED_DATA)
 * and how often it was reported.
 */
public class ReportedActivity extends TextPageActivity {

    public static final String REPORTED_DATA = "REPORTED_DATA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenter(TITLE_CENTER_TITLE, "被举报记录");
        CarDetailInfoModel model = (CarDetailInfoModel) getIntent().getSerializableExtra(REPORTED_DATA);
        if (model == null) {
            finish();
            return;
        }
        setHeading(model.getBrandName() + " " + model.getCarName(), "车源编号：" + model.getUcarSerialNumber());
        addRow("被举报次数", String.valueOf(model.getFalseInfomationCount()));
    }
}
