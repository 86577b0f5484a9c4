/*
 * Shows the about page with the version name formatted into a string resource. A tap on the guide
 * row opens the guide with a redirect_from extra.
 */
package com.lorvalix.taocheapp.more.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.activity.home.AppGuideActivity;
import com.lorvalix.taocheapp.util.CommonUtils;

/**
 * About: the app's name and version; the guide row opens AppGuideActivity, which just finishes when
 * it comes from here (redirect_from=about_page).
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_about);
        addCenter(TITLE_CENTER_TITLE, R.string.title_about);
        ((TextView) findViewById(R.id.txt_about_version)).setText(
                getString(R.string.about_version, CommonUtils.getVersionName(this)));
        // No intent flags are set, so the guide opens on top of this page and returns here when it
        // finishes.
        findViewById(R.id.txt_about_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, AppGuideActivity.class);
                intent.putExtra("redirect_from", "about_page");
                startActivity(intent);
            }
        });
    }
}
