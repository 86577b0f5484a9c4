/*
 * Hosts the settings screen by handing the whole window to a SettingPage built for this activity.
 * The page gets the results of screens it starts from here and is torn down after the activity.
 */
package com.lorvalix.taocheapp.more.ui;

import android.content.Intent;
import android.os.Bundle;

import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.more.ui.setting.SettingPage;

/**
 * Settings: shows SettingPage's view (it has its own title bar) and hands it results and the end.
 */
public class SettingActivity extends BaseActivity {

    private SettingPage mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate runs, because the page's view is set below as the entire
        // content.
        isSetBaseContentView = false;
        super.onCreate(savedInstanceState);
        mPage = new SettingPage(this, this);
        setContentView(mPage.getView());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this, results of screens the page starts through this activity would never reach
        // it.
        mPage.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the activity's own teardown.
        mPage.onDestroy();
    }
}
