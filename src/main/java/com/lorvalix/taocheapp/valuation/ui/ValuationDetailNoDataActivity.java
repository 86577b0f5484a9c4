/*
 * Fills a TextPageActivity with a heading and, when the model is present, rows for the car model
 * and city. It reads the valuation model under the buyer page's key, so one intent can open either
 * page.
 */
package com.lorvalix.taocheapp.valuation.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.ralvadex.netlib.model.ValuationDetailModelData;
import com.lorvalix.taocheapp.common.ui.TextPageActivity;

/**
 * A valuation the server could not make (valuationresultmodel with Succeed other than "1"): says
 * so, with the server's message.
 */
public class ValuationDetailNoDataActivity extends TextPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenter(TITLE_CENTER_TITLE, "估价结果");
        ValuationDetailModelData data = (ValuationDetailModelData) getIntent().getSerializableExtra(
                ValuationBuyerDetailActivity.VALUATION_RESULT_MODEL);
        // A null model or an empty message falls back to the generic no-data text, so the heading
        // always has a second line.
        String message = data == null ? null : data.getRangeMessage();
        setHeading("暂时无法估算该车的价格", TextUtils.isEmpty(message) ? "暂无估值数据" : message);
        if (data != null) {
            addRow("车型", data.getProductName());
            addRow("城市", data.getCityName());
        }
    }
}
