/*
 * Hosts the three-step sell-car flow and hands almost everything to a SellCarMainController. The
 * controller builds the whole content view and gets resume, activity results, key presses and
 * destruction from this activity. It is told before the base class in two cases: on key presses
 * and on destroy.
 */
package com.lorvalix.taocheapp.sell.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.sell.ui.model.SellCarMainController;

/**
 * Selling a car: hosts SellCarMainController's three steps (photos, car info, intro). Extras in:
 * type (SellCarMainController.TYPE_NEW, the default, resumes the local draft; TYPE_EDIT edits the
 * SellCarModel in data). Publishing closes it with RESULT_OK.
 */
public class SellCarMainActivity extends BaseActivity {

    private SellCarMainController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isSetBaseContentView = false;
        super.onCreate(savedInstanceState);
        mController = new SellCarMainController(this, this);
        setContentView(mController.getRootView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the controller refresh after returning from a picker or other screen.
        mController.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results started by the step pages come back here and are passed on, so the pages
        // can fill in the chosen values.
        mController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller sees every key first; when it returns true (for example to step back a
        // page), the activity's default handling, such as closing, is skipped.
        return mController.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The controller is torn down while the activity is still intact, before the base class's
        // destroy.
        mController.onDestroy();
        super.onDestroy();
    }
}
