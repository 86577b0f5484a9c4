/*
 * Tests the start screens against the server. It checks which screen the splash opens on a first
 * or later start, the boot ad a splash stores and a later splash shows with skip and tap, and
 * where the guide's last page leads. AppPreferences carries state between steps: the first-start
 * flag, the stored boot-ad URLs and the version code decide what later screens do. Tests that need
 * a later start set the flag themselves. nextStarted waits for a screen's next intent and takes it
 * off the queue.
 */
package com.lorvalix.taocheapp.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.web.ui.CommonWebActivity;
import com.ralvadex.commonlib.NetConstant;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppstartActivityTest {

    @BeforeClass
    public static void startServer() {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    private static Intent nextStarted(final ShadowActivity activity) throws Exception {
        // peek leaves the intent in place, so the wait does not consume it; get then removes it.
        StandIn.waitFor(() -> activity.peekNextStartedActivity() != null);
        return activity.getNextStartedActivity();
    }

    /** The splash opens the wizard on a first start and Home once the first start is over. */
    @Test
    public void firstStartOpensTheWizardLaterStartsOpenHome() throws Exception {
        AppstartActivity splash = Robolectric.buildActivity(AppstartActivity.class).setup().get();
        assertEquals(NewUserWelcomeActivity.class.getName(), nextStarted(shadowOf(splash)).getComponent().getClassName());
        // The splash finishes itself once it has started the wizard.
        assertTrue(splash.isFinishing());

        // From here the stored flag says the first start is over, so the next splash opens Home.
        AppPreferences.setFirstStart(false);
        splash = Robolectric.buildActivity(AppstartActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), nextStarted(shadowOf(splash)).getComponent().getClassName());
    }

    /** A start stores the server's boot ad (the image for this 320 px wide screen); the next start shows it for its countdown; skip jumps at once, a tap on the ad opens Home and then its page. */
    @Test
    public void bootAdOfTheServerWaitsSkipJumpsTapOpensHomeThenThePage() throws Exception {
        AppPreferences.setFirstStart(false);
        AppstartActivity first = Robolectric.buildActivity(AppstartActivity.class).setup().get();
        // The first start with the flag off only stores the ad. The test waits for the URL to be
        // saved, then sees Home started and no skip button.
        StandIn.waitFor(() -> AppPreferences.getBootPicUrl() != null);
        assertEquals(HomeActivity.class.getName(), nextStarted(shadowOf(first)).getComponent().getClassName());
        assertEquals(View.GONE, first.findViewById(R.id.tv_appstart_skip).getVisibility());
        // The stored image is the one for a 320 px wide screen, under the host the app points at.
        assertEquals("http://" + NetConstant.host + "/img/bootad320.png", AppPreferences.getBootPicUrl());
        assertEquals("http://" + NetConstant.host + "/page/bootad.html", AppPreferences.getBootWebviewUrl());

        AppstartActivity splash = Robolectric.buildActivity(AppstartActivity.class).setup().get();
        // The next start finds the ad stored, so it shows the ad with its skip button.
        StandIn.waitFor(() -> splash.findViewById(R.id.tv_appstart_skip).getVisibility() == View.VISIBLE);
        // The test sleeps 1.2 s, then runs a wait whose condition already holds. The splash must
        // still not have moved on, so its countdown lasts longer than that.
        Thread.sleep(1200);
        StandIn.waitFor(() -> true);
        assertNull(shadowOf(splash).peekNextStartedActivity());

        splash.findViewById(R.id.tv_appstart_skip).performClick();
        // Skip starts Home at once; no wait is needed.
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        AppstartActivity second = Robolectric.buildActivity(AppstartActivity.class).setup().get();
        StandIn.waitFor(() -> second.findViewById(R.id.tv_appstart_skip).getVisibility() == View.VISIBLE);
        second.findViewById(R.id.ad_image).performClick();
        // Started last, the page comes first off the started-activity stack, Home under it.
        Intent page = shadowOf(second).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        // The page receives the stored boot web URL as web_url.
        assertEquals(AppPreferences.getBootWebviewUrl(), page.getStringExtra("web_url"));
        assertEquals(HomeActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    /** The guide's last page leads on: Home after saving the version when the first start is over; opened from About it only closes. */
    @Test
    public void guideLeadsHomeOrJustClosesForTheAboutPage() throws Exception {
        AppPreferences.setFirstStart(false);
        AppGuideActivity guide = Robolectric.buildActivity(AppGuideActivity.class).setup().get();
        final ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        // The guide has a single page, so clicking its first child is clicking the last page.
        assertEquals(1, pager.getAdapter().getCount());
        StandIn.waitFor(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        // With the first start over, the click opens Home and stores the version code the test
        // expects, 46.
        assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertEquals(46, AppPreferences.getVersionCode());

        // redirect_from about_page marks a guide opened from About: its click only finishes the
        // guide and starts nothing.
        Intent fromAbout = new Intent().putExtra("redirect_from", "about_page");
        AppGuideActivity about = Robolectric.buildActivity(AppGuideActivity.class, fromAbout).setup().get();
        final ViewPager aboutPager = (ViewPager) about.findViewById(R.id.vp_guide);
        StandIn.waitFor(() -> aboutPager.getChildCount() > 0);
        aboutPager.getChildAt(0).performClick();
        assertTrue(about.isFinishing());
        assertNull(shadowOf(about).getNextStartedActivity());
    }
}
