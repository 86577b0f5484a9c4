/*
 * Fills the shared text page with a fixed heading and three service rows taken from string
 * resources. It loads nothing and keeps no state.
 */
package com.lorvalix.taocheapp.common.ui;

import android.os.Bundle;

import com.lorvalix.taocheapp.R;

/**
 * The warranty-service page the detail page opens from its service badge: what each service of
 * the badge means.
 */
public class DraronoZhiBaoActivity extends TextPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenter(TITLE_CENTER_TITLE, getString(R.string.zhibao_title));
        // null leaves the heading without a second line.
        setHeading(getString(R.string.zhibao_heading), null);
        addRow("免费过户", getString(R.string.zhibao_free_transfer));
        addRow("延长质保", getString(R.string.zhibao_extended_warranty));
        addRow("原厂质保", getString(R.string.zhibao_factory_warranty));
    }
}
