package com.lorvalix.taocheapp.common.ui;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;

/**
 * The seller's own car page. For now only what the car details page reads from it: the picture
 * shown when a car has none, and the request codes of the report screens.
 */
public class CarDetailActivity extends BaseActivity {
    /**
     * A universal-image-loader URI of the app's default picture.
     */
    public static final String DEF_IMAGE = "drawable://" + R.drawable.default_image;
    public static final int REPORT_REQUEST_ID = 10002;
    public static final int REPORTED_REQUEST_ID = 10003;
}
