package com.lorvalix.taocheapp.activity.sell;

import android.os.Bundle;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;

/**
 * The seller's listed cars, opened from the me tab (request 23). [10 of 12] gives it its list;
 * until then it shows only its title.
 */
public class ReleaseCarListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenter(TITLE_CENTER_TITLE, R.string.title_release_car);
    }
}
