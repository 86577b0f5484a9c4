/*
 * Robolectric tests for WebLinkActivity, the screen a browsable link with the app's scheme
 * resolves to. Each test builds it from an ACTION_VIEW intent. It then checks which activity is
 * started next and that the link screen finishes.
 */
package com.lorvalix.taocheapp.web.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.lorvalix.taocheapp.activity.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebLinkActivityTest {

    private static WebLinkActivity open(String link) {
        // Only create() is run, so the forward and finish checked below must already happen during
        // creation.
        return Robolectric.buildActivity(WebLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create().get();
    }

    /** A browser's taocheusedcar link reaches this screen, which opens the link's screen and closes. */
    @Test
    public void appLinkOpensItsScreenAndCloses() {
        // Adding CATEGORY_BROWSABLE checks that exactly one browsable activity handles the scheme,
        // and that it is this one.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_VIEW, Uri.parse("taocheusedcar://?action=openApp")).addCategory(Intent.CATEGORY_BROWSABLE), 0);
        assertEquals(1, found.size());
        assertEquals(WebLinkActivity.class.getName(), found.get(0).activityInfo.name);

        // The value is URL-encoded; it must arrive decoded as web_url, with isfromwebbrowser set
        // to true.
        WebLinkActivity link = open("taocheusedcar://?action=openWebView&value=http%3A%2F%2F127.0.0.1%2Fpage%2Floan.html");
        Intent web = shadowOf(link).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page/loan.html", web.getStringExtra("web_url"));
        assertTrue(web.getBooleanExtra("isfromwebbrowser", false));
        assertTrue(link.isFinishing());
    }

    /**
     * A link the app can't handle (here a share, which a browser can't do, or a page of another
     * site) opens Home and closes too.
     */
    @Test
    public void otherLinksOpenHomeAndClose() {
        WebLinkActivity link = open("taocheusedcar://?action=openShareController&title=t");
        Intent home = shadowOf(link).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Only CLEAR_TOP is checked, using a mask, so other flags may also be set.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(link.isFinishing());

        // An openWebView link to another site's page also falls back to Home, unlike the local
        // page accepted above.
        link = open("taocheusedcar://?action=openWebView&value=https%3A%2F%2Fwww.other.example%2Fpage.html");
        assertEquals(HomeActivity.class.getName(), shadowOf(link).getNextStartedActivity().getComponent().getClassName());
    }
}
