/*
 * Hands everything to BrandSelectedView: the picker builds its view from this activity, receives
 * the activity's results, and is released when the activity is destroyed.
 */
package com.lorvalix.taocheapp.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorvalix.taocheapp.common.ui.model.BrandSelectedView;

/**
 * Hosts the brand, series and car-type picker BrandSelectedView. The picker reads its extras
 * (request_id, is_state, unlimited, selected_brand_model_selected) from this screen's intent and
 * finishes it with RESULT_OK and the choice under brand_selected_model.
 */
public class BrandSelectedActivity extends Activity {

    private BrandSelectedView mBrandSelectedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBrandSelectedView = new BrandSelectedView(this, this);
        setContentView(mBrandSelectedView.getView());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker opens further screens itself, so their results are passed on after the
        // framework has handled them.
        mBrandSelectedView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // release runs before super.onDestroy, while the activity is still valid.
        mBrandSelectedView.release();
        super.onDestroy();
    }
}
