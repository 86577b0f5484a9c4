/*
 * Takes a location fix from a Baidu LocationClient, matches its province and city names to ids in
 * local province and city tables through the content resolver, and reports the outcome to a
 * caller-supplied Handler. startLocation registers the inner receiver and starts the client. The
 * receiver stops the client after a null fix, a fix of another type, or a fix with both names
 * present, then posts MSG_FAILED or MSG_LOCATED. When needCitySave is set, resolved ids also go to
 * app-wide city selections and preferences.
 */
package com.lorvalix.taocheapp.location;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ralvadex.commonlib.util.StringUtils;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.db.DatabaseInitializer;
import com.lorvalix.taocheapp.db.table.ProvinceTable;
import com.lorvalix.taocheapp.db.table.CityTable;

public class LocationHelper {
    public static final int MSG_LOCATED    = 1;
    public static final int MSG_FAILED     = 2;
    /**
     * Overwritten by each startLocation call and read by the receiver to decide whether resolved
     * ids update the app-wide buy and change city selections.
     */
    private             boolean           needCitySave   = false;
    private             LocationReceiver  listener;
    private             LocationClient    locationClient;
    private             Context           context;
    private             Handler           handler;

    public LocationHelper(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        listener = new LocationReceiver();
        locationClient = new LocationClient(this.context);
        LocationClientOption option = new LocationClientOption();
        // Address type "all" is requested because the receiver reads the province and city names
        // from each fix.
        option.setAddrType("all");
        //是否需要设备方向结果
        option.setNeedDeviceDirect(true);
        locationClient.setLocOption(option);
    }

    public void startLocation(boolean needCitySave) {
        this.needCitySave = needCitySave;
        registerListener();
        locationClient.start();
    }

    private void registerListener() {
        if (locationClient != null && listener != null) {
            locationClient.registerLocationListener(listener);
        }
    }

    /**
     * Also called from the receiver, so once a fix has been handled no further callbacks arrive
     * until startLocation runs again.
     */
    public void stopLocation() {
        if (locationClient != null && listener != null) {
            locationClient.unRegisterLocationListener(listener);
            locationClient.stop();
        }
    }

    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Runs on every callback, including null ones, before any table query below.
            DatabaseInitializer.init();
            if (location == null) {
                stopLocation();
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_FAILED);
                }
                return;
            }
            // Only network and satellite fixes are resolved. Any other type stops the client and
            // reports a failure.
            if (location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeGpsLocation) {
                try {
                    String provinve_name = null;
                    String city_name     = null;
                    int    pvc_id        = 0;
                    int    city_id       = 0;
                    // If either name is empty, nothing is saved, the client keeps running and no
                    // message is sent.
                    if (!StringUtils.isEmpty(location.getProvince()) && !StringUtils.isEmpty(location.getCity())) {
                        // drop the trailing administrative suffix character
                        provinve_name = location.getProvince().substring(0, location.getProvince().length() - 1);
                        Cursor provinceCursor = context.getContentResolver().query(ProvinceTable.getTableUri(), null, "pvc_name = ?",
                                                                                   new String[]{provinve_name},
                                                                                   null);
                        if ((null != provinceCursor) && provinceCursor.moveToFirst()) {
                            // pvc_id stays 0 when no province row matches.
                            pvc_id = provinceCursor.getInt(provinceCursor.getColumnIndex("pvc_id"));
                        }
                        if (null != provinceCursor) {
                            provinceCursor.close();
                        }
                        city_name = location.getCity().substring(0, location.getCity().length() - 1);
                        StringBuilder cityBuffer = new StringBuilder(50);
                        cityBuffer.append("city_name").append(" = ?");
                        // The city must match both name and province id, so an unmatched province
                        // passes "0" and normally yields no city, leaving city_id at 0.
                        cityBuffer.append(" and ").append("pvc_id").append(" = ?");
                        Cursor cityCursor = context.getContentResolver().query(CityTable.getTableUri(), null, cityBuffer.toString(),
                                                                               new String[]{city_name, String.valueOf(pvc_id)}, null);
                        if (null != cityCursor
                                && cityCursor.moveToFirst()) {
                            city_id = cityCursor.getInt(cityCursor.getColumnIndex("city_id"));
                        }
                        if (null != cityCursor) {
                            cityCursor.close();
                        }
                        // Both ids must be positive, so a partial match never overwrites the
                        // app-wide selections or the stored location city id.
                        if (!StringUtils.isEmpty(provinve_name)
                                && !StringUtils.isEmpty(city_name)
                                && (city_id > 0)
                                && (pvc_id > 0)&&needCitySave) {
                            TaocheApplicationLike.getInstance().setBuyCarCityMap(null, 0, city_name, city_id,
                                                                         provinve_name, pvc_id);
                            TaocheApplicationLike.getInstance().setChangeCarCityMap(city_name, city_id, provinve_name, pvc_id);//记录当前地址
                            AppPreferences.setLocationCityId(city_id);
                        }
                        // Saved whenever the city name is non-empty, even with unmatched ids, in
                        // which case 0 is stored for city_id and pvc_id.
                        if (!StringUtils.isEmpty(city_name)) {
                            AppPreferences.saveCurrentLocation(null, 0, city_name, city_id,
                                                                     provinve_name, pvc_id);//记录当前地址
                        }
                        // Stopped before messaging, so the Handler can call startLocation again
                        // without a second callback from this session.
                        stopLocation();
                        if (handler != null) {
                            handler.sendEmptyMessage(MSG_LOCATED);
                        }
                    }
                } catch (Exception e) {
                    // A failing query or substring call lands here, skipping stopLocation and the
                    // Handler message, so the caller hears nothing.
                    e.printStackTrace();
                }
            } else {
                // Any fix type other than network or GPS ends the session with MSG_FAILED, without
                // reading the address.
                stopLocation();
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_FAILED);
                }
            }
        }
    }
}
