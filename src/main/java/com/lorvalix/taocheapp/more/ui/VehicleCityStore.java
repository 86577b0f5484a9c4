/*
 * Stores one chosen city (province id, city id and name) in a private SharedPreferences file and
 * reads it back as a VehicleCity. saveCity writes all three keys in one commit. loadCity builds a
 * new object on each call and fills in defaults for any key that was never saved.
 */
package com.lorvalix.taocheapp.more.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class VehicleCityStore {
    private static final String PREFS_NAME = "config_vehclecity";
    /**
     * Same value as Context.MODE_PRIVATE (0), so only this app can read the file.
     */
    private static final int MODE_PRIVATE = 0;

    public static final String PROVINCE_ID_KEY = "vehclecity_provid";
    public static final String CITY_ID_KEY = "vehclecity_cid";
    public static final String CITY_NAME_KEY = "vehclecity_cname";

    public static void saveCity(Context context, VehicleCity city) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();

        editor.putInt(PROVINCE_ID_KEY, city.provinceId);
        editor.putInt(CITY_ID_KEY, city.cityId);
        editor.putString(CITY_NAME_KEY, city.cityName);
        // commit() writes synchronously and returns only after the write, so a loadCity call made
        // right after this one sees the new values.
        editor.commit();
    }

    public static VehicleCity loadCity(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // The -1 defaults match the VehicleCity field defaults, so cityId == -1 means no city was
        // saved; the name comes back as "" instead of null.
        int cityId = prefs.getInt(CITY_ID_KEY, -1);
        int provinceId = prefs.getInt(PROVINCE_ID_KEY, -1);
        String cityName = prefs.getString(CITY_NAME_KEY, "");

        VehicleCity city = new VehicleCity();
        city.cityId = cityId;
        city.provinceId = provinceId;
        city.cityName = cityName;
        return city;
    }

    public static class VehicleCity {
        public int cityId = -1;
        public int provinceId = -1;
        public String cityName;
    }
}
