// Stand-in for the Baidu map SDK (not served by any registry): each marker becomes an icon centred
// in the MapView; the map status (centre) is only kept.
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    private final MapView view;
    private LatLng center;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void clear() {
        view.removeAllViews();
    }

    public void addOverlay(MarkerOptions options) {
        ImageView marker = new ImageView(view.getContext());
        if (options.getIcon() != null) {
            marker.setImageResource(options.getIcon().getResourceId());
        }
        view.addView(marker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Only kept here; the real map recentres its view on the new point.
     */
    public void setMapStatus(MapStatusUpdate update) {
        center = update.getTarget();
    }
}
