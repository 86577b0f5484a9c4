/*
 * Drives the city picker through Robolectric against a freshly seeded region database, then reads
 * back the model the picker returns. seed runs before every test so each one sees the same
 * province and city rows. open starts the picker with its selection extras, and the tests click
 * list rows or header cells. result then checks that the picker finished with RESULT_OK and takes
 * the CitySelectedModel out of the result intent.
 */
package com.lorvalix.taocheapp.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.db.DatabaseInitializer;
import com.lorvalix.taocheapp.db.article.CityManager;
import com.lorvalix.taocheapp.db.article.ProvinceManager;
import com.lorvalix.taocheapp.db.table.CityTable;
import com.lorvalix.taocheapp.db.table.ProvinceTable;
import com.ralvadex.netlib.model.CitySelectedModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CitySelectedActvityTest {

    @Before
    public void seed() {
        // The app's database outlives each test's application: the region tables are emptied and
        // seeded afresh, as on the app's first start.
        ProvinceManager.getInstance().clearProvinces();
        // Both tables are cleared before init, so the rows present afterwards are exactly the
        // seeded ones and the counts asserted below match the arrays.
        CityManager.getInstance().clearCities();
        DatabaseInitializer.init();
    }

    /**
     * setup() runs the activity through create, start and resume, so its lists are built on
     * return. The tests pass 3/302 to get a preselected city and -1/-1 for the cases that start
     * from nothing marked.
     */
    private static CitySelectedActvity open(int proId, int cityId) {
        return Robolectric.buildActivity(CitySelectedActvity.class, new Intent().putExtra("unlimited", true)
                .putExtra("selected_pro_selected", proId).putExtra("selected_city_selected", cityId)).setup().get();
    }

    private static CitySelectedModel result(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // The picker must have called setResult with RESULT_OK before the serializable extra is
        // read; otherwise the test fails here rather than on a field of the model.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return (CitySelectedModel) shadow.getResultIntent().getSerializableExtra("CitySelectedModel");
    }

    /** The provinces follow the three fixed rows; a province opens its cities, the current one marked; a city is returned with its province. */
    @Test
    public void provinceThenCity() {
        CitySelectedActvity activity = open(3, 302);
        ListView provinces = (ListView) activity.findViewById(R.id.city_selected_province_list);
        // Adapter positions include the header rows, so the first province row sits at position
        // `headers`. The second assert checks one row per entry of province_array: adapter count
        // minus 3 headers.
        int headers = provinces.getHeaderViewsCount();
        assertEquals(3, headers);
        assertEquals(activity.getResources().getStringArray(R.array.province_array).length, provinces.getAdapter().getCount() - headers);
        int guangdong = headers;
        // The scan walks province rows from the first non-header position until the one named 广东.
        // Its position, not its PVC_ID, is what performItemClick takes.
        while (!"广东".equals(((ProvinceTable) provinces.getAdapter().getItem(guangdong)).getString(ProvinceTable.PVC_NAME))) {
            guangdong++;
        }
        provinces.performItemClick(null, guangdong, 0);
        ListView cities = (ListView) activity.findViewById(R.id.city_selected_city_list);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.city_selected_city_layout).getVisibility());
        // Position 0 of the city list is the whole-province row (the next test clicks it and gets
        // city id 0), so the search for 深圳 starts at 1 among the three rows.
        assertEquals(3, cities.getAdapter().getCount());
        int shenzhen = 1;
        while (!"深圳".equals(((CityTable) cities.getAdapter().getItem(shenzhen)).getString(CityTable.CITY_NAME))) {
            shenzhen++;
        }
        // getView with a null convertView builds a fresh row. The preselected city, 302 from open,
        // must draw its name in the orange colour.
        TextView name = (TextView) cities.getAdapter().getView(shenzhen, null, cities).findViewById(R.id.serials_selected_name);
        assertEquals(activity.getResources().getColor(R.color.orange), name.getCurrentTextColor());
        cities.performItemClick(null, shenzhen, 0);
        CitySelectedModel city = result(activity);
        // The returned city keeps both the preselected ids, 302 and 3, and both names, so the
        // picker fills the province side as well as the city.
        assertEquals(302, city.getCityId());
        assertEquals("深圳", city.getCityName());
        assertEquals(3, city.getProId());
        assertEquals("广东", city.getProName());
    }

    /** The whole province, the whole country and a municipality are choices of their own. */
    @Test
    public void provinceCountryAndMunicipality() {
        CitySelectedActvity activity = open(-1, -1);
        ListView provinces = (ListView) activity.findViewById(R.id.city_selected_province_list);
        // Clicking the first province below the headers opens its city list. Clicking that list's
        // position 0 then picks the whole province.
        provinces.performItemClick(null, provinces.getHeaderViewsCount(), 0);
        ((ListView) activity.findViewById(R.id.city_selected_city_list)).performItemClick(null, 0, 0);
        CitySelectedModel province = result(activity);
        assertEquals(0, province.getCityId());
        // A whole-province pick returns city id 0, and its province id equals the PVC_ID of the
        // clicked row.
        assertEquals(((ProvinceTable) provinces.getAdapter().getItem(provinces.getHeaderViewsCount())).getInt(ProvinceTable.PVC_ID), province.getProId());

        activity = open(-1, -1);
        provinces = (ListView) activity.findViewById(R.id.city_selected_province_list);
        // The click goes to the city_selected_name view inside header row 1, not to the row. It
        // returns the country choice: province name 全国, id 0 and no city name.
        provinces.getAdapter().getView(1, null, provinces).findViewById(R.id.city_selected_name).performClick();
        CitySelectedModel country = result(activity);
        assertEquals("全国", country.getProName());
        assertEquals(0, country.getProId());
        assertNull(country.getCityName());

        activity = open(-1, -1);
        provinces = (ListView) activity.findViewById(R.id.city_selected_province_list);
        android.view.ViewGroup row = (android.view.ViewGroup) provinces.getAdapter().getView(2, null, provinces);
        // Header row 2 ends in a group of municipality cells, two of them here. Clicking the first
        // cell returns a model whose city and province names both equal the cell's text.
        android.view.ViewGroup cells = (android.view.ViewGroup) row.getChildAt(row.getChildCount() - 1);
        assertEquals(2, cells.getChildCount());
        TextView first = (TextView) cells.getChildAt(0);
        first.performClick();
        CitySelectedModel municipality = result(activity);
        assertEquals(first.getText().toString(), municipality.getCityName());
        assertEquals(municipality.getCityName(), municipality.getProName());
    }
}
