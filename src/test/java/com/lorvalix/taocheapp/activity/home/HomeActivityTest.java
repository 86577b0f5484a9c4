/*
 * Drives HomeActivity through each way in: the tabindex extra, a VIEW link, push extras given at
 * create and through newIntent, results for the requests it starts, and the server's floating ad.
 * Each check reads which tab view is selected and which intents the shadow queued. A controller is
 * kept wherever later intents must reach the same running activity. Fragment checks idle the main
 * looper first, so queued fragment transactions have run.
 */
package com.lorvalix.taocheapp.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.activity.sell.ReleaseCarListActivity;
import com.lorvalix.taocheapp.sell.ui.SellCarMainActivity;
import com.lorvalix.taocheapp.util.CityManager;
import com.lorvalix.taocheapp.valuation.ui.ValuateCarFragment;
import com.lorvalix.taocheapp.web.ui.CommonWebActivity;
import com.ralvadex.netlib.model.CitySelectedModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @BeforeClass
    public static void startServer() {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    /**
     * A tab counts as open when its bar item is selected.
     */
    private static boolean selected(Activity home, int tabId) {
        return home.findViewById(tabId).isSelected();
    }

    /** tabindex and VIEW links pick the tab; push extras act in onCreate and onNewIntent. */
    @Test
    public void tabIndexLinksAndPushExtrasPickTheTabOrOpenThePage() {
        // tabindex carries the view ID of the tab to open.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("tabindex", R.id.rlSellCar)).setup().get();
        assertTrue(selected(home, R.id.rlSellCar));
        assertEquals(home.getString(R.string.home_tab_sell_car),
                ((TextView) home.findViewById(R.id.txt_home_tab_page_title)).getText().toString());

        // A taocheusedcar link whose action is openAppraiseHomepage opens the valuation tab.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("taocheusedcar://?action=openAppraiseHomepage"))).setup();
        home = controller.get();
        assertTrue(selected(home, R.id.rlValuateCar));
        // Idling runs the queued fragment work, so the valuate fragment can be found and is
        // visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("valuate") instanceof ValuateCarFragment);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("valuate").isVisible());

        // newIntent reaches the running activity. Reward 1 selects the buy tab and hides the tab
        // page layout.
        controller.newIntent(new Intent().putExtra("notification_reward", 1));
        assertTrue(selected(home, R.id.rlBuyCar));
        assertEquals(View.GONE, home.findViewById(R.id.layout_home_tab_page).getVisibility());

        // Reward 2 with a URL opens that URL in CommonWebActivity, passed as web_url.
        controller.newIntent(new Intent().putExtra("notification_reward", 2).putExtra("directpush_webview_url", "http://127.0.0.1/page/a.html"));
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page/a.html", web.getStringExtra("web_url"));

        // Reward 4 passes Aid on as article_id in the started intent.
        controller.newIntent(new Intent().putExtra("notification_reward", 4).putExtra("Aid", "5001"));
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals("5001", article.getStringExtra("article_id"));

        // Reward 3 selects the me tab. A later tap on buy moves the selection, so only one tab
        // stays selected.
        controller.newIntent(new Intent().putExtra("notification_reward", 3));
        assertTrue(selected(home, R.id.rlMe));
        home.findViewById(R.id.rlBuyCar).performClick();
        assertTrue(selected(home, R.id.rlBuyCar));
        assertFalse(selected(home, R.id.rlMe));
    }

    /** The city chosen for request 1 reaches the buy tab, which stores it and shows it; the released cars' OK (23) reaches the me tab, which opens selling. */
    @Test
    public void resultsGoToTheirTabs() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // The left bar item starts the city request. receiveResult answers that same intent, so
        // the result reaches the request it came from.
        home.findViewById(R.id.bar_left).performClick();
        Intent request = shadowOf(home).getNextStartedActivity();
        CitySelectedModel city = new CitySelectedModel();
        city.setCityName("南京");
        city.setCityId(401);
        city.setProName("江苏");
        city.setProId(4);
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("CitySelectedModel", city));
        // The buy tab stores the city ID as text, so 401 gives "401", and shows the name in the
        // bar's first child.
        assertEquals("401", CityManager.getBuyCarCityId());
        assertEquals("南京", ((TextView) ((ViewGroup) home.findViewById(R.id.bar_left)).getChildAt(0)).getText().toString());

        home.findViewById(R.id.rlMe).performClick();
        // The looper is idled so the me tab's fragment is in place before its view is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.txtMyReleaseCar).performClick();
        request = shadowOf(home).getNextStartedActivity();
        assertEquals(ReleaseCarListActivity.class.getName(), request.getComponent().getClassName());
        // An OK with no data for the released-cars request makes Home start selling.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(SellCarMainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** meHasNews marks the me tab; the server's floating ad shows over Home, a tap opens its page, close hides it; startIntent opens Home. */
    @Test
    public void newsMarkAndFloatingAd() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The value passed is applied as the mark's visibility.
        home.meHasNews(View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_home_me_news).getVisibility());

        final View layer = home.findViewById(R.id.layout_adv_floating);
        // The layer appears only after the server's ad arrives, so the test waits for it.
        StandIn.waitFor(() -> layer.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.img_adv_floating).performClick();
        assertEquals(View.GONE, layer.getVisibility());
        // A tap hides the layer and opens the ad's page, whose URL ends in /page/helpbuy.html.
        assertTrue(shadowOf(home).getNextStartedActivity().getStringExtra("web_url").endsWith("/page/helpbuy.html"));

        // A second Home shows the ad again. Close hides it and starts nothing.
        final HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final View againLayer = again.findViewById(R.id.layout_adv_floating);
        StandIn.waitFor(() -> againLayer.getVisibility() == View.VISIBLE);
        again.findViewById(R.id.txt_adv_floating_close).performClick();
        assertEquals(View.GONE, againLayer.getVisibility());
        assertNull(shadowOf(again).getNextStartedActivity());

        // startIntent, given an existing Home, queues an intent for HomeActivity on that activity.
        HomeActivity.startIntent(home);
        assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
