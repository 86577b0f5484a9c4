/*
 * Reads the title and car model from the intent and fills the text page: a heading of brand, car
 * name and vendor type, then the service row and three clause rows.
 */
package com.lorvalix.taocheapp.common.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import com.ralvadex.netlib.model.CarDetailInfoModel;
import com.lorvalix.taocheapp.util.CommonUtils;

/**
 * The certified-car page: the title the detail page passes (title), then what its car (model)
 * promises: the service and its clauses.
 */
public class AuthActivity extends TextPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenter(TITLE_CENTER_TITLE, getIntent().getStringExtra("title"));
        CarDetailInfoModel model = (CarDetailInfoModel) getIntent().getSerializableExtra("model");
        // Without a model there is nothing to show, so the page closes at once and returns before
        // any model field is read.
        if (model == null) {
            finish();
            return;
        }
        setHeading(model.getBrandName() + " " + model.getCarName(), model.getVendorType());
        if (!TextUtils.isEmpty(model.getSSContent())) {
            // The service content arrives as Base64-encoded HTML; it is decoded and then parsed
            // into styled text, and the row is left out when the content is empty.
            addRow(model.getSSTitle(), Html.fromHtml(CommonUtils.decodeBase64(model.getSSContent())));
        }
        // The three clause rows are always added, with no check on their text.
        addRow("维修条款", model.getWeiXiuClause());
        addRow("保养条款", model.getBaoYangClause());
        addRow("退换条款", model.getTuiHuanClause());
    }
}
