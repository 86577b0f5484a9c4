/*
 * Drives ScreenCarAcitvity, the car filter, with intents carrying a starting
 * BuyCarCommonParamsModel under screen_condition. Options are tapped by group title and text
 * through tap(), and a hot brand is taken from the server-filled hot brand view. The city comes
 * back from CitySelectedActvity through receiveResult. Confirming either returns the changed
 * filter and city as the activity's result, or, when started from the buy tab, opens
 * CarListAllActivity itself and finishes.
 */
package com.lorvalix.taocheapp.activity.buy.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.activity.buy.CarListAllActivity;
import com.lorvalix.taocheapp.buy.model.BuyCarCommonParamsModel;
import com.lorvalix.taocheapp.common.ui.CitySelectedActvity;
import com.lorvalix.taocheapp.util.CityManager;
import com.ralvadex.netlib.model.CitySelectedModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreenCarAcitvityTest {

    @BeforeClass
    public static void startServer() {
        // One server for the class; the hot brands are loaded from it.
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    /** Taps the option cell with this text in the group titled so. */
    private static void tap(Activity activity, String group, String option) {
        // Walks the options container, then each group, its rows and their cells. Groups are
        // matched on their title text and cells on their own text.
        ViewGroup groups = (ViewGroup) activity.findViewById(R.id.screen_car_options);
        for (int g = 0; g < groups.getChildCount(); g++) {
            View view = groups.getChildAt(g);
            if (group.equals(((TextView) view.findViewById(R.id.screen_car_group_title)).getText().toString())) {
                ViewGroup rows = (ViewGroup) view.findViewById(R.id.screen_car_group_rows);
                for (int r = 0; r < rows.getChildCount(); r++) {
                    ViewGroup row = (ViewGroup) rows.getChildAt(r);
                    for (int i = 0; i < row.getChildCount(); i++) {
                        // Rows may hold views other than TextViews; these are passed over.
                        if (row.getChildAt(i) instanceof TextView
                                && option.equals(((TextView) row.getChildAt(i)).getText().toString())) {
                            row.getChildAt(i).performClick();
                            // Only the first matching cell is clicked.
                            return;
                        }
                    }
                }
            }
        }
        // A missing group or option fails the test, naming both.
        throw new AssertionError(group + "/" + option);
    }

    private static BuyCarCommonParamsModel condition(Intent intent) {
        return (BuyCarCommonParamsModel) intent.getSerializableExtra("screen_condition");
    }

    /** The caller's filter is kept and changed by the taps, a hot brand and the city; confirm returns both. */
    @Test
    public void returnsTheChangedFilterAndThePickedCity() throws Exception {
        BuyCarCommonParamsModel start = new BuyCarCommonParamsModel();
        // The price must survive the taps below untouched; it is asserted as 4 after confirm.
        start.setPriceId(4);
        final ScreenCarAcitvity activity = Robolectric.buildActivity(ScreenCarAcitvity.class, new Intent()
                .putExtra("keyword", "朗逸").putExtra("screen_condition", start)).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.screen_car_keyword)).getText().toString().contains("朗逸"));
        // Each tap sets one field, checked after confirm: age id 2, level id 8 and the configure
        // string.
        tap(activity, "车龄", "1-3年");
        tap(activity, "级别", "SUV");
        tap(activity, "亮点配置", "导航");

        final View hotBrand = activity.findViewById(R.id.screen_hot_barnd_layout1);
        // The tag is set only once the hot brands are loaded, so this waits for the server.
        StandIn.waitFor(() -> hotBrand.getTag() != null);
        // The tag holds the brand's id and name, which become the expected brand text and bid.
        ScreenHotTransactionCarView.HotCarItem brand = (ScreenHotTransactionCarView.HotCarItem) hotBrand.getTag();
        hotBrand.performClick();
        assertEquals(brand.brandName, ((TextView) activity.findViewById(R.id.screen_car_brand)).getText().toString());

        activity.findViewById(R.id.screen_car_city_layout).performClick();
        // The city row opens the picker; nothing is picked on this screen.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(CitySelectedActvity.class.getName(), pick.getComponent().getClassName());
        CitySelectedModel city = new CitySelectedModel();
        city.setCityName("深圳");
        city.setCityId(302);
        city.setProName("广东");
        city.setProId(3);
        // Feeds the picker's answer back as RESULT_OK with a CitySelectedModel extra.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("CitySelectedModel", city));
        assertEquals("深圳", ((TextView) activity.findViewById(R.id.screen_car_city)).getText().toString());

        activity.findViewById(R.id.screen_car_submit).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Not started from the buy tab, so confirm sets a result instead of starting a screen.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        BuyCarCommonParamsModel result = condition(shadow.getResultIntent());
        assertEquals(4, result.getPriceId());
        assertEquals(2, result.getAgeId());
        assertEquals(8, result.getCarLevelId());
        // Compared exactly as the activity builds it after the one highlight tap.
        assertEquals("-1----------------", result.getConfigure());
        assertEquals(brand.brandId, result.getBid());
        // Picking a brand leaves the series at 0.
        assertEquals(0, result.getSid());
        // The picked city is returned beside the filter.
        assertEquals(302, ((CitySelectedModel) shadow.getResultIntent().getSerializableExtra("CitySelectedModel")).getCityId());
    }

    /** From the buy tab confirm applies the city and opens the list with the filter; reset clears the filter first. */
    @Test
    public void fromTheBuyTabOpensTheList() throws Exception {
        BuyCarCommonParamsModel start = new BuyCarCommonParamsModel();
        // Level 8 is set only so the reset can be seen clearing it (0 at the end).
        start.setCarLevelId(8);
        ScreenCarAcitvity activity = Robolectric.buildActivity(ScreenCarAcitvity.class, new Intent()
                .putExtra("screen_condition", start).putExtra("is_from_fragment_buy_car", true)).setup().get();
        // onRightBtnClick resets the filter before the gearbox tap, so only the gearbox remains
        // set, as id 2.
        activity.onRightBtnClick();
        tap(activity, "变速箱", "自动");
        activity.findViewById(R.id.screen_car_city_layout).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // Only a province is set; the model has no city name or id.
        CitySelectedModel city = new CitySelectedModel();
        city.setProName("江苏");
        city.setProId(4);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("CitySelectedModel", city));

        activity.findViewById(R.id.screen_car_submit).performClick();
        // From the buy tab, confirm opens the list directly.
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarListAllActivity.class.getName(), list.getComponent().getClassName());
        BuyCarCommonParamsModel result = condition(list);
        assertNotNull(result);
        assertEquals(0, result.getCarLevelId());
        assertEquals(2, result.getGbxId());
        // The picked province is stored through CityManager as the string "4".
        assertEquals("4", CityManager.getBuyCarProvinceId());
        assertTrue(activity.isFinishing());
    }
}
