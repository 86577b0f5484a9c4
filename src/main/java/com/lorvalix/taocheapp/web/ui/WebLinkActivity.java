/*
 * Takes VIEW intents for http/s links and gives the URI to TaoCheUrlHandler with the extra true
 * flag. When the link is not handled, or the intent is not a VIEW intent with data, it opens
 * HomeActivity, and in every case it finishes without a screen of its own.
 */
package com.lorvalix.taocheapp.web.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lorvalix.taocheapp.activity.home.HomeActivity;
import com.lorvalix.taocheapp.util.TaoCheUrlHandler;

/**
 * 处理从浏览器打开的http/s链接，无法处理时进入首页
 */
public class WebLinkActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean handled = false;
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                handled = TaoCheUrlHandler.handleTaocheUrl(uri.toString(), this, true);
            }
        }

        if (!handled) {
            Intent intent = new Intent(this, HomeActivity.class);
            // CLEAR_TOP brings back a HomeActivity already in the task and closes the activities
            // above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }
}
