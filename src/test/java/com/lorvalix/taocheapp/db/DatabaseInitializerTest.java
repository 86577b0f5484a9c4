/*
 * Checks that DatabaseInitializer.init seeds the province, city and vehicle tables from the string
 * arrays. It then resolves a located province and city to a city id the same way the location
 * lookup does. All three tables are cleared first, and the application context is set, before init
 * runs.
 */
package com.lorvalix.taocheapp.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.db.article.CityManager;
import com.lorvalix.taocheapp.db.article.ProvinceManager;
import com.lorvalix.taocheapp.db.article.VehicleRepository;
import com.lorvalix.taocheapp.db.table.CityTable;
import com.lorvalix.taocheapp.db.table.ProvinceTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseInitializerTest {

    /** init fills provinces, cities and vehicles from the arrays; a located "广东省"/"广州市" is found by name without its last character, as LocationHelper looks it up. */
    @Test
    public void seedsRegionsAndVehiclesFromTheArrays() {
        Application app = RuntimeEnvironment.getApplication();
        KssProvider.init(app, KssProvider.class);
        TaocheApplicationLike.mContext = app;
        ProvinceManager.getInstance().clearProvinces();
        CityManager.getInstance().clearCities();
        // All three tables are emptied so that each count after init equals its array length
        // exactly.
        VehicleRepository.getInstance().clearVehicles();

        DatabaseInitializer.init();

        assertEquals(app.getResources().getStringArray(R.array.province_array).length, ProvinceManager.getInstance().countProvinces());
        assertEquals(app.getResources().getStringArray(R.array.city_array).length, CityManager.getInstance().countCities());
        assertEquals(app.getResources().getStringArray(R.array.vehicle_array).length, VehicleRepository.getInstance().countVehicles());

        // Dropping the last character turns 广东省 (three characters) into 广东, the form stored in
        // pvc_name.
        String province = "广东省".substring(0, 2);
        Cursor c = app.getContentResolver().query(ProvinceTable.getTableUri(), null, "pvc_name = ?", new String[]{province}, null);
        assertTrue(c.moveToFirst());
        int pvcId = c.getInt(c.getColumnIndex("pvc_id"));
        c.close();
        String city = "广州市".substring(0, 2);
        // The city is matched by both name and the province's pvc_id, so a same-named city in
        // another province cannot match. 广州市 becomes 广州, which has city id 301.
        c = app.getContentResolver().query(CityTable.getTableUri(), null, "city_name = ? and pvc_id = ?", new String[]{city, String.valueOf(pvcId)}, null);
        assertTrue(c.moveToFirst());
        assertEquals(301, c.getInt(c.getColumnIndex("city_id")));
        c.close();
    }
}
