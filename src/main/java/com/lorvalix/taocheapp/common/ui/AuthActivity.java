package com.lorvalix.taocheapp.common.ui;

import android.os.Bundle;

import com.ralvadex.netlib.model.CarDetailInfoModel;

/**
 * The certified-car page: the title the detail page passes (title) and the service clauses of
 * its car (model).
 */
public class AuthActivity extends TextPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenter(TITLE_CENTER_TITLE, getIntent().getStringExtra("title"));
        CarDetailInfoModel model = (CarDetailInfoModel) getIntent().getSerializableExtra("model");
        if (model == null) {
            finish();
            return;
        }
        setHeading(model.getBrandName() + " " + model.getCarName(), model.getVendorType());
        addRow("维修条款", model.getWeiXiuClause());
        addRow("保养条款", model.getBaoYangClause());
        addRow("退换条款", model.getTuiHuanClause());
    }
}
