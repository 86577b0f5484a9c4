/*
 * Checks CommonWebActivity: it loads its web_url extra into the WebView, and its WebViewClient
 * decides which links it takes over. The tests call shouldOverrideUrlLoading directly, as the
 * WebView would on a navigation, and read the intents the activity starts from its shadow.
 */
package com.lorvalix.taocheapp.web.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvalix.taocheapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {
    /**
     * Robolectric's WebView only records this URL and never fetches it.
     */
    private static final String PAGE = "http://127.0.0.1:8123/page/helpbuy.html";

    /** web_url loads; an app link opens its screen, tel: goes to the system, other links load in the page. */
    @Test
    public void loadsWebUrlAndRoutesLinks() {
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class,
                new Intent().putExtra("web_url", PAGE)).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.common_web_content);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The link's value is a URL-encoded page; it is decoded into web_url for a new
        // CommonWebActivity.
        assertTrue(client.shouldOverrideUrlLoading(webView, "taocheusedcar://?action=openWebView&value=http%3A%2F%2F127.0.0.1%2Fpage%2Fmall.html"));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page/mall.html", web.getStringExtra("web_url"));

        // A tel link is handed to the system as an ACTION_VIEW intent that carries the same URI.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:10086", call.getDataString());

        // false leaves an ordinary page for the WebView to load itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:8123/page/loan.html"));
    }

    /** A map link on a device with no app to take it leaves the page open. */
    @Test
    public void linkWithNoAppToTakeItKeepsThePage() {
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class,
                new Intent().putExtra("web_url", PAGE)).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.common_web_content);
        // From now on, starting an intent that no activity resolves throws, as it would on a
        // device with no app for it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        // The client still claims the geo link and the activity does not finish, so the failed
        // start is caught inside the client.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "geo:39.9,116.4"));
        assertFalse(activity.isFinishing());
    }
}
