/*
 * Robolectric test of WeixiuRecordWebActivity's WebView. The page named by the web_url extra is
 * loaded during setup. The view's WebViewClient then loads http links inside the same view and
 * hands tel: links to another activity.
 */
package com.lorvalix.taocheapp.web.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lorvalix.taocheapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeixiuRecordWebActivityTest {

    /** The record page loads; an http link inside it loads too, tel: goes to the system. */
    @Test
    public void loadsTheRecordAndItsLinks() {
        // setup() runs create, start and resume, so the first load must have been issued by the
        // end of that cycle.
        WeixiuRecordWebActivity activity = Robolectric.buildActivity(WeixiuRecordWebActivity.class,
                new Intent().putExtra("web_url", "http://127.0.0.1:8123/page/record.html")).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.web_weixiu);
        assertEquals("http://127.0.0.1:8123/page/record.html", shadowOf(webView).getLastLoadedUrl());

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1:8123/page/record2.html");
        assertEquals("http://127.0.0.1:8123/page/record2.html", shadowOf(webView).getLastLoadedUrl());

        // A tel: link is checked through the data string of the next started Intent rather than
        // through the WebView's last loaded URL.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086");
        assertEquals("tel:10086", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
