/*
 * Robolectric tests drive the new-user welcome wizard through each of its exits and check where
 * each one leads. Every test builds the activity, clicks one entry button, waits on the StandIn
 * server where a step needs data, then completes the step. Each exit goes through
 * assertWizardDone, which checks the started activity, the saved start flags and that the wizard
 * is finishing. The StandIn server is started once for the class and stopped after it, so all
 * tests share one server.
 */
package com.lorvalix.taocheapp.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.activity.buy.CarListAllActivity;
import com.lorvalix.taocheapp.buy.model.BuyCarCommonParamsModel;
import com.ralvadex.netlib.model.PageConditionModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class NewUserWelcomeActivityTest {

    @BeforeClass
    public static void startServer() {
        // Started once per class, before any activity is built, because the wizard's steps request
        // their data from it.
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    /**
     * Shared ending for every path: the next activity must be the target, the first-start flag
     * must read false, the stored version code must be 46, and the wizard must be finishing.
     */
    private static void assertWizardDone(NewUserWelcomeActivity wizard, Intent next, Class<?> target) {
        assertEquals(target.getName(), next.getComponent().getClassName());
        assertFalse(AppPreferences.isFirstStart(true));
        assertEquals(46, AppPreferences.getVersionCode());
        assertTrue(wizard.isFinishing());
    }

    /** "Not now" saves the flags and opens Home. */
    @Test
    public void notNowSavesTheFlagsAndOpensHome() {
        NewUserWelcomeActivity wizard = Robolectric.buildActivity(NewUserWelcomeActivity.class).setup().get();
        // "Not now" needs no server data, so the click can be checked straight away without
        // waiting.
        wizard.findViewById(R.id.txt_user_welcome_not_buy_car).performClick();
        assertWizardDone(wizard, shadowOf(wizard).getNextStartedActivity(), HomeActivity.class);
    }

    /** Recreated with its saved state (e.g. after a configuration change), the wizard keeps one start screen, and "not now" still works. */
    @Test
    public void recreatedWizardKeepsOneWorkingStartScreen() {
        // recreate() rebuilds the activity from its saved state, the same path a configuration
        // change takes.
        NewUserWelcomeActivity wizard = Robolectric.buildActivity(NewUserWelcomeActivity.class).setup().recreate().get();
        // Exactly one child in container_main means the recreated wizard did not add a second
        // start screen over the restored one.
        assertEquals(1, ((ViewGroup) wizard.findViewById(R.id.container_main)).getChildCount());
        wizard.findViewById(R.id.txt_user_welcome_not_buy_car).performClick();
        assertWizardDone(wizard, shadowOf(wizard).getNextStartedActivity(), HomeActivity.class);
    }

    /** What others like: the series the server recommends for the buy-car province, four a page, paged on by refresh; a tap opens their car list. */
    @Test
    public void othersLikeShowsTheProvincesSeriesByPagesAndOpensTheTappedOne() throws Exception {
        // Sets 江苏 as the buy-car province before the wizard is built, so its request for
        // recommendations carries that province.
        TaocheApplicationLike.getInstance().setBuyCarCityMap("", 0, "", 0, "江苏", 4);
        NewUserWelcomeActivity wizard = Robolectric.buildActivity(NewUserWelcomeActivity.class).setup().get();
        wizard.findViewById(R.id.btn_user_welcome_other_user_recommend).performClick();
        // The grid exists only after the step is shown, and it fills only when the server answers,
        // so both the null check and the count are polled.
        StandIn.waitFor(() -> wizard.findViewById(R.id.gv_other_user_recommend_data) != null
                && ((GridView) wizard.findViewById(R.id.gv_other_user_recommend_data)).getCount() > 0);
        GridView grid = (GridView) wizard.findViewById(R.id.gv_other_user_recommend_data);
        // Four is the page size, so the grid holds exactly one page.
        assertEquals(4, grid.getCount());
        // In 江苏 the server ranks 迈腾 first; nationwide 朗逸 would lead.
        assertEquals("迈腾", ((PageConditionModel) grid.getItemAtPosition(0)).getBrandName());
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.layout_other_user_recommend_refresh).getVisibility());

        // Refresh replaces the grid's contents with the next page, so position 0 now holds 英朗
        // rather than 迈腾.
        wizard.findViewById(R.id.txt_other_user_recommend_refresh).performClick();
        PageConditionModel tapped = (PageConditionModel) grid.getItemAtPosition(0);
        assertEquals("英朗", tapped.getBrandName());

        // Position 0 is the item captured just above, so the intent's ids can be compared with it.
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(wizard).getNextStartedActivity();
        assertWizardDone(wizard, next, CarListAllActivity.class);
        BuyCarCommonParamsModel condition = (BuyCarCommonParamsModel) next.getSerializableExtra("screen_condition");
        // The car-list condition takes the series id from getBrandId and the brand id from
        // getMainBrandId, both parsed from strings.
        assertEquals(Integer.parseInt(tapped.getBrandId()), condition.getSid());
        assertEquals(Integer.parseInt(tapped.getMainBrandId()), condition.getBid());
        // This path marks new_user_type 1, as model selection does; the fuzzy path marks 2.
        assertEquals(1, next.getIntExtra("new_user_type", 0));
    }

    /** A car model in mind: the brand menu lists the server's brands, a brand its series; the series opens its car list. */
    @Test
    public void modelSelectionOpensTheChosenSeries() throws Exception {
        // The brand menu lays itself out again after every layout: frames must wait for the clock.
        ShadowChoreographer.setPaused(true);
        // The choreographer is paused before the build, so the brand menu's relayouts wait for the
        // clock instead of looping.
        NewUserWelcomeActivity wizard = Robolectric.buildActivity(NewUserWelcomeActivity.class).setup().get();
        wizard.findViewById(R.id.btn_user_welcome_car_model_selection).performClick();
        StandIn.waitFor(() -> wizard.findViewById(R.id.brand_selected_list) != null
                && ((ListView) wizard.findViewById(R.id.brand_selected_list)).getAdapter() != null);
        ListView brands = (ListView) wizard.findViewById(R.id.brand_selected_list);
        // Skipping the header views makes this the position of the first real brand row.
        int row = brands.getHeaderViewsCount();
        // The item id passed here is the brand id that the final intent must carry as bid.
        brands.performItemClick(null, row, brands.getAdapter().getItemId(row));
        ListView series = (ListView) wizard.findViewById(R.id.brand_car_serials_listview);
        // The series list fills from the server, and the wait needs more than one row so that
        // position 1 exists.
        StandIn.waitFor(() -> series.getAdapter() != null && series.getAdapter().getCount() > 1);
        series.performItemClick(null, 1, series.getAdapter().getItemId(1));

        Intent next = shadowOf(wizard).getNextStartedActivity();
        assertWizardDone(wizard, next, CarListAllActivity.class);
        BuyCarCommonParamsModel condition = (BuyCarCommonParamsModel) next.getSerializableExtra("screen_condition");
        // The brand id goes through to the car list unchanged, and the series id only has to be
        // positive.
        assertEquals(brands.getAdapter().getItemId(row), condition.getBid());
        assertTrue(condition.getSid() > 0);
        assertEquals(1, next.getIntExtra("new_user_type", 0));
    }

    /** Rough idea: a budget, then a level; back on the level step returns to the budget; the level opens the car list with both. */
    @Test
    public void fuzzySelectionTakesBudgetThenLevel() throws Exception {
        NewUserWelcomeActivity wizard = Robolectric.buildActivity(NewUserWelcomeActivity.class).setup().get();
        wizard.findViewById(R.id.btn_user_welcome_car_fuzzy_selection).performClick();
        StandIn.waitFor(() -> wizard.findViewById(R.id.lsvPrice) != null);
        ListView prices = (ListView) wizard.findViewById(R.id.lsvPrice);
        // Price position 5 with id 5 reappears as priceId 5 in the final condition.
        prices.performItemClick(null, 5, 5);
        ListView levels = (ListView) wizard.findViewById(R.id.lsv_car_fuzzy_selection_level);
        assertEquals(View.VISIBLE, levels.getVisibility());

        // Back on the level step hides the level list instead of leaving the wizard.
        wizard.onBackPressed();
        assertEquals(View.GONE, levels.getVisibility());
        // The price has to be picked again because going back hid the level list.
        prices.performItemClick(null, 5, 5);

        levels.performItemClick(null, 5, 5);
        Intent next = shadowOf(wizard).getNextStartedActivity();
        assertWizardDone(wizard, next, CarListAllActivity.class);
        BuyCarCommonParamsModel condition = (BuyCarCommonParamsModel) next.getSerializableExtra("screen_condition");
        assertEquals(5, condition.getPriceId());
        // Level position 5 yields level id 8, so the level id does not follow the row position the
        // way the price id does.
        assertEquals(8, condition.getCarLevelId());
        assertEquals(2, next.getIntExtra("new_user_type", 0));
    }
}
