/*
 * Checks LocationHelper with the fix that LocationClient returns set per test: startLocation
 * reports through the given main-thread handler, and with its flag true also stores the located
 * city as the buy-car city. setUp empties the province and city tables and tearDown clears the run
 * location, so each test starts without tables or a fix. The tests idle the main looper before
 * asserting, since the result arrives as a message there.
 */
package com.lorvalix.taocheapp.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.db.article.ProvinceManager;
import com.lorvalix.taocheapp.util.CityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The run's location is matched through the province and city tables and saved as the buy-car city. */
@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    private Application app;
    private Handler handler;
    /**
     * Holds the what of the last message the helper sent; it stays 0 until one arrives.
     */
    private int reported;

    @Before
    public void setUp() {
        // The app's database outlives each test's application: the region tables start empty, and
        // the fix's own seeding fills them afresh.
        ProvinceManager.getInstance().clearProvinces();
        com.lorvalix.taocheapp.db.article.CityManager.getInstance().clearCities();
        app = RuntimeEnvironment.getApplication();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Each message overwrites the last, so only the final report is checked.
                reported = msg.what;
            }
        };
    }

    @After
    public void tearDown() {
        // Clearing the run location after each test keeps one test's fix out of the next;
        // failedFixIsReported relies on none being set.
        LocationClient.setRunLocation(null);
    }

    @Test
    public void locatedCityIsSavedAsTheBuyCarCity() {
        LocationClient.setRunLocation(location("广东省", "深圳市"));
        // true asks for the located city to be saved as the buy-car city as well.
        new LocationHelper(app, handler).startLocation(true);
        // The result is posted to the main looper, so it is idled before any assertion.
        shadowOf(Looper.getMainLooper()).idle();

        // The province and city names resolve through the seeded tables to province 3 and city
        // 302, and the stored name is the given city name without its last character.
        assertEquals("302", CityManager.getBuyCarCityId());
        assertEquals("3", CityManager.getBuyCarProvinceId());
        assertEquals("深圳", CityManager.getBuyCarCityName());
        assertEquals(302, AppPreferences.getLocationCityId());
        assertEquals("深圳", AppPreferences.getCurrentLocation().get(AppPreferences.CURRENT_CITY_NAME_KEY));
        assertEquals("3", AppPreferences.getCurrentLocation().get(AppPreferences.CURRENT_PRO_ID_KEY));
        assertEquals(LocationHelper.MSG_LOCATED, reported);
    }

    /** Without the save flag only the located city is recorded. */
    @Test
    public void withoutSaveOnlyTheLocationIsRecorded() {
        // Captured before the run so the buy-car city can be shown unchanged afterwards.
        String buyCity = CityManager.getBuyCarCityId();
        LocationClient.setRunLocation(location("江苏省", "苏州市"));
        new LocationHelper(app, handler).startLocation(false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(buyCity, CityManager.getBuyCarCityId());
        // The current location is still recorded, with city id 402 for this fix.
        assertEquals("402", AppPreferences.getCurrentLocation().get(AppPreferences.CURRENT_CITY_ID_KEY));
    }

    /** A failed fix (none set for the run) is reported as such and changes nothing. */
    @Test
    public void failedFixIsReported() {
        String buyCity = CityManager.getBuyCarCityId();
        // No run location is set, so the helper gets no fix, must report MSG_FAILED and leave the
        // buy-car city alone.
        new LocationHelper(app, handler).startLocation(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LocationHelper.MSG_FAILED, reported);
        assertEquals(buyCity, CityManager.getBuyCarCityId());
    }

    private static BDLocation location(String province, String city) {
        BDLocation location = new BDLocation();
        // Builds a network-type fix carrying only a province and a city name.
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.setProvince(province);
        location.setCity(city);
        return location;
    }
}
