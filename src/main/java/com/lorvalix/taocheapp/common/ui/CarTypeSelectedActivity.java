/*
 * Lets CarTypeSelectedUiModel build the whole screen from this activity and tells it when the
 * activity is destroyed, before the framework's own teardown.
 */
package com.lorvalix.taocheapp.common.ui;

import android.app.Activity;
import android.os.Bundle;

import com.lorvalix.taocheapp.common.ui.model.CarTypeSelectedUiModel;

/**
 * Hosts the car-type picker CarTypeSelectedUiModel for one series (car_serials_id,
 * car_serials_name, brand_pic, unlimited, is_state); it finishes this screen with RESULT_OK and
 * car_type_id, car_type_name, car_refer_price.
 */
public class CarTypeSelectedActivity extends Activity {

    private CarTypeSelectedUiModel mCarTypeSelectedUiModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCarTypeSelectedUiModel = new CarTypeSelectedUiModel(this, this);
        setContentView(mCarTypeSelectedUiModel.getView());
    }

    @Override
    protected void onDestroy() {
        mCarTypeSelectedUiModel.onDestory();
        super.onDestroy();
    }
}
