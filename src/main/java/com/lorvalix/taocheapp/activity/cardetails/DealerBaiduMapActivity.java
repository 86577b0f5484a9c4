/*
 * Shows a dealer's location on a Baidu map in a full-width, content-height window. If the intent
 * carries latitude and longitude strings that pass CommonUtils.isDecimal, the point is
 * reverse-geocoded. Otherwise the address, cut at a full-width parenthesis, is geocoded within the
 * given city. Both result callbacks clear the map, drop one marker at the result's location and
 * centre the map on it. The MapView's lifecycle is forwarded from the activity's resume, pause and
 * destroy callbacks.
 */
package com.lorvalix.taocheapp.activity.cardetails;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ralvadex.commonlib.util.CommonUtil;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.lorvalix.taocheapp.util.ToastUtil;

public class DealerBaiduMapActivity extends Activity implements
        OnGetGeoCoderResultListener {

    public static final String MAPLAT = "maplat";
    public static final String MAPLNG = "maplng";
    public static final String ADDRESS = "address";
    public static final String CITYNMAE = "city_name";

    private MapView mMapView = null;
    private BaiduMap mBaiduMap = null;

    private GeoCoder mSearch = null;

    private ImageView mCloseBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.geocoder);
        
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The listener must be set before initData starts a search, so the result comes back to
        // this activity.
        mSearch = GeoCoder.newInstance();

        mSearch.setOnGetGeoCodeResultListener(this);
        initUi();
        initData();
    }

    private void initUi() {
        mCloseBtn = (ImageView) findViewById(R.id.img_close);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DealerBaiduMapActivity.this.finish();
            }
        });
    }

    private void initData() {
        String maplat = getIntent().getStringExtra(MAPLAT);
        String maplng = getIntent().getStringExtra(MAPLNG);
        String address = getIntent().getStringExtra(ADDRESS);
        String cityname = getIntent().getStringExtra(CITYNMAE);

        // finish() does not end this method, so execution still reaches the try block. A null
        // address there throws inside it and is caught.
        if (((CommonUtil.isNullOrEmpty(maplng) || CommonUtil
                .isNullOrEmpty(maplat))) && CommonUtil.isNullOrEmpty(address)
                || mSearch == null) {
            finish();
        }
        try {

            // Coordinates are used only when both are present and decimal. Otherwise the address
            // path is taken.
            if (!CommonUtil.isNullOrEmpty(maplng)
                    && !CommonUtil.isNullOrEmpty(maplat)
                    && CommonUtils.isDecimal(maplng)
                    && CommonUtils.isDecimal(maplat)) {

                // LatLng takes latitude first, then longitude.
                LatLng point = new LatLng(Double.valueOf(maplat),
                        Double.valueOf(maplng));
                
                // The marker is drawn later at the location returned by the reverse-geocode
                // result, not at this point directly.
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));
                
            } else {
                if (!CommonUtil.isNullOrEmpty(cityname)) {
                    String currentAddress = address;
                    // Text from the full-width opening parenthesis on is dropped: "A（B）" is
                    // searched as "A".
                    if (address.contains("（")) {
                        currentAddress = address.substring(0,
                                address.indexOf("（"));
                    }
                    mSearch.geocode(new GeoCodeOption().city(cityname).address(
                            currentAddress));
                } else {
                    String currentAddress = address;
                    if (address.contains("（")) {
                        currentAddress = address.substring(0,
                                address.indexOf("（"));
                    }
                    // Without a city name the geocode query is sent with an empty city.
                    mSearch.geocode(new GeoCodeOption().city("").address(
                            currentAddress));
                }
            }

        } catch (Exception e) {
            // Failures such as number parsing errors or a null address are only printed, and the
            // map stays without a marker.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // MapView needs these calls forwarded from the activity lifecycle, here in onDestroy,
        // onPause and onResume.
        mMapView.onDestroy();
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();

    }


    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A missing result or any error status shows a toast and draws nothing.
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.showLongToast("抱歉，未能找到结果");
            return;
        }
        if (mBaiduMap != null) {
            // Clearing first leaves a single marker even if several results arrive.
            mBaiduMap.clear();
            mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.annotation4sx)));

            // A NullPointerException while centring is swallowed, so the marker stays but the view
            // may not move.
            try {
                mBaiduMap.setMapStatus(MapStatusUpdateFactory
                        .newLatLng(result.getLocation()));
            } catch (NullPointerException e) {

            }

        }

    }

        /**
         * Handles the reverse-geocode reply the same way as a forward one, placing the marker at
         * the location the reply reports.
         */
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null
                    || result.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtil.showLongToast("抱歉，未能找到结果");
                return;
            }
            if (mBaiduMap != null) {
                mBaiduMap.clear();
                mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.annotation4sx)));

                try {
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory
                            .newLatLng(result.getLocation()));
                } catch (NullPointerException e) {

                }

            }
        }
}
