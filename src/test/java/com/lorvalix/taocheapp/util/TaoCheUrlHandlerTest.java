package com.lorvalix.taocheapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.buy.CarListAllActivity;
import com.lorvalix.taocheapp.activity.cardetails.CarDetailsActivity;
import com.lorvalix.taocheapp.activity.home.AppstartActivity;
import com.lorvalix.taocheapp.activity.home.HomeActivity;
import com.lorvalix.taocheapp.activity.me.login.LoginActivity;
import com.lorvalix.taocheapp.activity.me.sign.SignInActivity;
import com.lorvalix.taocheapp.buy.model.BuyCarCommonParamsModel;
import com.lorvalix.taocheapp.db.article.FooterPrintManager;
import com.lorvalix.taocheapp.web.ui.NewsWebAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaoCheUrlHandlerTest {

    /**
     * All links in a test go through this one activity. Each route call pops its own intent from
     * the queue before the next link is handled, so intents never pile up between assertions.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent route(String url, boolean fromBrowser) {
        // The url is the assertion message, so a failure names the refused link. Checking the
        // return value first means a refused link fails here instead of reading whatever was
        // queued before.
        assertTrue(url, TaoCheUrlHandler.handleTaocheUrl(url, activity, fromBrowser));
        // Pops the oldest started intent, or gives null when the handler claimed the link but
        // started nothing; the test at the end relies on that null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** openAppraiseHomepage also starts with "openApp": it must reach the valuate tab, not the start screen. */
    @Test
    public void tabsAndTheAppByTheirActions() {
        Intent appraise = route("taocheusedcar://?action=openAppraiseHomepage", false);
        assertEquals(HomeActivity.class.getName(), target(appraise));
        // The default 0 can never equal a resource id, so a missing tabindex extra fails this
        // assertion.
        assertEquals(R.id.rlValuateCar, appraise.getIntExtra("tabindex", 0));
        assertEquals(R.id.rlSellCar, route("taocheusedcar://?action=openSaleCarHomepage", false).getIntExtra("tabindex", 0));
        assertEquals(AppstartActivity.class.getName(), target(route("taocheusedcar://?action=openApp", false)));

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("taocheusedcar://?action=openSaleCarHomepage"));
        // The same action read from an ACTION_VIEW intent's data gives the same tab id that
        // routing puts in tabindex.
        assertEquals(R.id.rlSellCar, TaoCheUrlHandler.getTabIndexFromIntent(view));

        // Three refusals through the two-argument overload: a plain http page, a link with no
        // action, and openWebView with no value.
        assertFalse(TaoCheUrlHandler.handleTaocheUrl("http://127.0.0.1/page/loan.html", activity));
        assertFalse(TaoCheUrlHandler.handleTaocheUrl("taocheusedcar://?value=1", activity));
        assertFalse(TaoCheUrlHandler.handleTaocheUrl("taocheusedcar://?action=openWebView", activity));
        // None of the refused links may have queued an intent.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The car list gets the link's filters (orderId 1 is the newest first, sort key 3) and a footprint is kept. */
    @Test
    public void carListGetsTheFiltersOfTheLink() {
        // brandname is percent-encoded UTF-8 and must reach the model decoded. Passing true for
        // fromBrowser must come back as the isfromwebbrowser extra.
        Intent list = route("taocheusedcar://?action=openCarList&mbid=4&brandname=%E5%AE%9D%E9%A9%AC&priceid=3&orderId=1", true);
        assertEquals(CarListAllActivity.class.getName(), target(list));
        assertTrue(list.getBooleanExtra("isfromwebbrowser", false));
        BuyCarCommonParamsModel params = (BuyCarCommonParamsModel) list.getSerializableExtra("screen_condition");
        assertEquals(4, params.getBid());
        assertEquals("宝马", params.getBrandName());
        assertEquals(3, params.getPriceId());
        // The link's orderId is not copied as the sort key; the handler maps it to both a key and
        // a display name.
        assertEquals(3, params.getSortKey());
        assertEquals("最新发布", params.getSortName());
        // The first footprint carries the link's mbid 4, so opening a car list from a link also
        // records the brand.
        assertEquals(4, FooterPrintManager.getInstance().getFootprints().get(0).getBid());
    }

    /** Sign-in goes through login when nobody is logged in; a car, an article or a web page open with the link's value. */
    @Test
    public void signInCarArticleAndWebPage() {
        // Call order matters: with no saved login the sign-in link goes to LoginActivity flagged
        // isRedirect, and only after saveLoginInfo does the same link reach SignInActivity.
        Intent login = route("taocheusedcar://?action=openSignController", false);
        assertEquals(LoginActivity.class.getName(), target(login));
        assertTrue(login.getBooleanExtra("isRedirect", false));
        ShareAuthHelper.saveLoginInfo("13800000000", "ticket", "appuk");
        assertEquals(SignInActivity.class.getName(), target(route("taocheusedcar://?action=openSignController", false)));

        Intent car = route("taocheusedcar://?action=openCarDetail&value=1001", true);
        assertEquals(CarDetailsActivity.class.getName(), target(car));
        // The value 1001 is parsed to an int under the car id key.
        assertEquals(1001, car.getIntExtra(CarDetailsActivity.KEY_UCAR_ID, 0));

        Intent article = route("taocheusedcar://?action=openArticleView&value=5001", true);
        assertEquals(NewsWebAcitivity.class.getName(), target(article));
        assertEquals(NewsWebAcitivity.ACTION_GET_ARTICLE_ID, article.getAction());
        // The article id, unlike the car id, stays a string.
        assertEquals("5001", article.getStringExtra("article_id"));
        assertTrue(article.getBooleanExtra("isfromwebbrowser", false));
    }

    /** A car link whose value is no number opens nothing. */
    @Test
    public void carLinkWithoutANumberOpensNothing() {
        // route still asserts that the handler accepted the link, so a non-numeric value is
        // claimed but starts no activity.
        assertNull(route("taocheusedcar://?action=openCarDetail&value=abc", false));
    }
}
