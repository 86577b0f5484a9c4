/*
 * Drives the buy-car tab of HomeActivity under Robolectric against the server StandIn starts for
 * the class, reading the same GetHomePage answer the app loads so that expected values come from
 * the server rather than from the test. homeWithData builds the activity and blocks until the page
 * has been drawn from the asynchronous answer. homePage fetches the raw JSON for comparison, and
 * next pops the next launched intent and checks its target screen. Each test first gets a loaded
 * home page and then compares views, taps or a pull gesture against that JSON.
 */
package com.lorvalix.taocheapp.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.activity.buy.CarListAllActivity;
import com.lorvalix.taocheapp.activity.buy.SearchCarActivity;
import com.lorvalix.taocheapp.activity.buy.SearchCarResultActivity;
import com.lorvalix.taocheapp.activity.buy.SpeechSearchCarActivity;
import com.lorvalix.taocheapp.activity.buy.screen.ScreenCarAcitvity;
import com.lorvalix.taocheapp.activity.home.HomeActivity;
import com.lorvalix.taocheapp.buy.model.BuyCarCommonParamsModel;
import com.lorvalix.taocheapp.db.article.FooterPrintManager;
import com.lorvalix.taocheapp.web.ui.CommonWebActivity;
import com.ralvadex.commonlib.NetConstant;
import com.ralvadex.netlib.netModel.GetHomePageModel;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class FragmentBuyCarTest {

    /**
     * Runs once before any test in the class, so the server is up before the first activity sends
     * its home page request.
     */
    @BeforeClass
    public static void startServer() {
        StandIn.start();
    }

    /**
     * Runs once after the last test, so the next test class can start its own server.
     */
    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    /** The stand-in server's home page for a city, as the app would get it. */
    private static JSONObject homePage(int cityId) throws Exception {
        // Uses the same NetConstant.host the app talks to, with the city id as cid, so the answer
        // matches what the app received for that city; try-with-resources closes the stream even
        // when parsing throws.
        try (InputStream in = new URL("http://" + NetConstant.host + "/get?action=GetHomePage&cid=" + cityId + "&v=1").openStream()) {
            // The "\\A" delimiter makes Scanner return the whole stream as one token, and only the
            // "data" object is kept, so callers read fields such as CarCount directly.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data");
        }
    }

    private static HomeActivity homeWithData() throws Exception {
        // setup() takes the activity through create, start, resume and visible, which is what
        // makes the app send its own home page request.
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The car count, the second guess-you-like grid and the daily pick layout are filled at
        // different points from the answer, so waiting on all three keeps later assertions from
        // racing the rest of the page.
        StandIn.waitFor(() -> ((TextView) home.findViewById(R.id.tv_car_count)).length() > 0
                && ((GridView) home.findViewById(R.id.gv_like_car_2)).getCount() > 0
                && home.findViewById(R.id.layout_daily_recommend).getVisibility() == View.VISIBLE);
        return home;
    }

    private static Intent next(HomeActivity home, Class<?> target) {
        // getNextStartedActivity removes the intent it returns, so successive calls check launches
        // in order; with no launch it returns null and the next line throws.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The buy tab shows the server's home page: count, labels, slides, brand and price grids, guess-you-like, daily picks, floating ad. */
    @Test
    public void buyTabShowsTheServersHomePage() throws Exception {
        HomeActivity home = homeWithData();
        JSONObject page = homePage(0);
        assertEquals(page.getString("CarCount"), ((TextView) home.findViewById(R.id.tv_car_count)).getText().toString());
        // The labels sit inside the first child of the horizontal scroll view, so the count is
        // taken one level down.
        assertEquals(page.getJSONArray("PageLabelList").length(),
                ((ViewGroup) ((ViewGroup) home.findViewById(R.id.horizontal_scroll_top_item)).getChildAt(0)).getChildCount());
        assertEquals(page.getJSONArray("SlideList").length(), ((ViewGroup) home.findViewById(R.id.lin_lay_buy_circle)).getChildCount());
        assertEquals(page.getJSONArray("HomeBrandList").length(), ((GridView) home.findViewById(R.id.gv_hot_brand)).getCount());
        assertEquals(page.getJSONArray("HomePriceList").length(), ((GridView) home.findViewById(R.id.gv_hot_price)).getCount());
        // Both guess-you-like grids are checked against a fixed 4, not against a server list.
        assertEquals(4, ((GridView) home.findViewById(R.id.gv_like_car_1)).getCount());
        assertEquals(4, ((GridView) home.findViewById(R.id.gv_like_car_2)).getCount());
        assertEquals(page.getJSONObject("SearchKey").getString("Text"), ((TextView) home.findViewById(R.id.tv_center_search)).getHint().toString());
        // The floating ad layout must be visible exactly when IsShowFloatingAds is "1" and hidden
        // for any other value.
        assertEquals("1".equals(page.getString("IsShowFloatingAds")), home.findViewById(R.id.layout_adv_floating).getVisibility() == View.VISIBLE);
    }

    /** A home page without a slide list hides the slider. */
    @Test
    public void homePageWithoutSlidesHidesTheSlider() throws Exception {
        HomeActivity home = homeWithData();
        GetHomePageModel page = new GetHomePageModel();
        // Data is an inner class, so it is built through the outer instance; left empty, it has no
        // slide list.
        page.setData(page.new Data());
        ((FragmentBuyCar) home.getSupportFragmentManager().findFragmentByTag("buy_car")).setSlideAdData(page);
        // Calling setSlideAdData on the fragment tagged "buy_car" skips the network; the slider
        // frame must go GONE and its indicator dots be cleared.
        assertEquals(View.GONE, home.findViewById(R.id.frlay_slide).getVisibility());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.lin_lay_buy_circle)).getChildCount());
    }

    /** Taps open their screens with the filter they set; the brand grid hands the new-user guide on only once. */
    @Test
    public void tapsOpenTheirScreensWithTheirFilter() throws Exception {
        HomeActivity home = homeWithData();
        JSONObject page = homePage(0);
        GridView brands = (GridView) home.findViewById(R.id.gv_hot_brand);
        // performItemClick takes (view, position, id); the first brand tap, at position 1, must
        // carry the brand id from HomeBrandList entry 1 and new_user_type 3.
        brands.performItemClick(null, 1, 1);
        Intent list = next(home, CarListAllActivity.class);
        BuyCarCommonParamsModel condition = (BuyCarCommonParamsModel) list.getSerializableExtra("screen_condition");
        assertEquals(page.getJSONArray("HomeBrandList").getJSONObject(1).getInt("MainBrandId"), condition.getBid());
        assertEquals(3, list.getIntExtra("new_user_type", 0));
        brands.performItemClick(null, 0, 0);
        // A second brand tap, at position 0, must carry no new_user_type, which is how the
        // once-only rule is checked.
        assertFalse(next(home, CarListAllActivity.class).hasExtra("new_user_type"));

        ((GridView) home.findViewById(R.id.gv_hot_price)).performItemClick(null, 2, 2);
        condition = (BuyCarCommonParamsModel) next(home, CarListAllActivity.class).getSerializableExtra("screen_condition");
        // The price grid sends a range rather than a price id: priceId -1 and the high price taken
        // from HomePriceList entry 2, matching position 2.
        assertEquals(-1, condition.getPriceId());
        assertEquals(page.getJSONArray("HomePriceList").getJSONObject(2).getInt("HighPrice"), condition.getHpPrice());

        home.findViewById(R.id.lin_lay_city_suv).performClick();
        // The city-SUV entry opens the full list with car level id 8.
        assertEquals(8, ((BuyCarCommonParamsModel) next(home, CarListAllActivity.class).getSerializableExtra("screen_condition")).getCarLevelId());
        home.findViewById(R.id.lin_lay_see_all_car).performClick();
        // The see-all entry tells the screen it was opened from this fragment.
        assertTrue(next(home, ScreenCarAcitvity.class).getBooleanExtra("is_from_fragment_buy_car", false));
        home.findViewById(R.id.lin_lay_help_buy).performClick();
        // Help-buy opens a web page at the server's LoanCalcUrl.
        assertEquals(page.getString("LoanCalcUrl"), next(home, CommonWebActivity.class).getStringExtra("web_url"));
        home.findViewById(R.id.tv_center_search).performClick();
        // For search and speech only the target screen is checked.
        next(home, SearchCarActivity.class);
        home.findViewById(R.id.title_center_speech).performClick();
        next(home, SpeechSearchCarActivity.class);
    }

    /** Footprints show on resume and a keyword footprint reopens its search; a pull reloads the page for the stored city. */
    @Test
    public void footprintsShowAndPullReloadsForTheStoredCity() throws Exception {
        // Saved before the activity exists, so the footprint is already stored when the tab
        // resumes and draws it.
        FooterPrintManager.getInstance().saveFootprintForKey("宝马", 2);
        HomeActivity home = homeWithData();
        TextView footprint = (TextView) home.findViewById(R.id.tv_foot_print_1);
        assertEquals("宝马", footprint.getText().toString());
        footprint.performClick();
        assertEquals("宝马", next(home, SearchCarResultActivity.class).getStringExtra("key_word"));

        // Stores city 401 as the buy-car city after the page for city 0 has loaded; the pull must
        // then reload for the stored city.
        TaocheApplicationLike.getInstance().setBuyCarCityMap("", 0, "南京", 401, "江苏", 4);
        // The expected count comes from the server's page for city 401, so the final wait only
        // ends once the reload used that city.
        String nanjing = homePage(401).getString("CarCount");
        View ptr = home.findViewById(R.id.ptr_buy_car);
        // the finger lands on the page as drawn: slides the slider has just put back (a new answer, its
        // auto-flow) are laid out first, else the touch falls on the slider itself, which holds the pull back
        View decor = home.getWindow().getDecorView();
        // Measuring with EXACTLY specs at the current width and height keeps the decor size
        // unchanged and only brings child positions up to date.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        // All four events share one timestamp; only their coordinates and actions matter here.
        long t = SystemClock.uptimeMillis();
        // Down at y 10 near the top, moves to 300 and 900 and release there make a downward drag
        // of 890 pixels on the pull layout.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 300, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 900, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
        final TextView count = (TextView) home.findViewById(R.id.tv_car_count);
        // The count text changing to city 401's value shows the pull reloaded the page for the
        // stored city.
        StandIn.waitFor(() -> nanjing.equals(count.getText().toString()));
    }
}
