package com.lorvalix.taocheapp.common.ui;

import android.os.Bundle;

import com.ralvadex.netlib.model.CarDetailInfoModel;

/**
 * Reporting a listing as false: shows the car the detail page hands over (REPORT_DATA).
 */
public class ReportActivity extends TextPageActivity {

    public static final String REPORT_DATA = "REPORT_DATA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenter(TITLE_CENTER_TITLE, "举报");
        CarDetailInfoModel model = (CarDetailInfoModel) getIntent().getSerializableExtra(REPORT_DATA);
        if (model == null) {
            finish();
            return;
        }
        setHeading(model.getBrandName() + " " + model.getCarName(), "车源编号：" + model.getUcarSerialNumber());
        addRow("报价", model.getDisPlayPrice() + "万");
        addRow("所在城市", model.getCityName());
        addRow("发布时间", model.getCarPublishTime());
    }
}
