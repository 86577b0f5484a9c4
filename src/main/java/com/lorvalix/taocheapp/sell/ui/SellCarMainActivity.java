package com.lorvalix.taocheapp.sell.ui;

import android.os.Bundle;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;

/**
 * Selling a car, opened from the me tab after the listed cars return RESULT_OK. [10 of 12] gives it
 * its steps; until then it shows only its title.
 */
public class SellCarMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenter(TITLE_CENTER_TITLE, R.string.sell_car_net_sellcar);
    }
}
