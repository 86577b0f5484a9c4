/*
 * Builds a SellCarDetailAdpterModel from the car in the intent and gives it, with an image loader,
 * to SellCarDetailActionModel, which loads and runs the page. The action model and the loader live
 * as long as the activity and are released in onDestroy, the model first.
 */
package com.lorvalix.taocheapp.common.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ralvadex.netlib.model.SellCarModel;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.common.model.SellCarDetailAdpterModel;
import com.lorvalix.taocheapp.common.ui.model.SellCarDetailActionModel;
import com.lorvalix.taocheapp.common.ui.model.convert.CarDetailConverter;
import com.lorvalix.taocheapp.util.AsyncIconLoader;

/**
 * The seller's own car page (SellCarUtil.openCarDetail: extras carModel, the SellCarModel of the
 * listed car, and visrecord), with SellCarDetailActionModel's actions for the car's status. An
 * action that changed the car, or an edit that was published, closes it with RESULT_OK. It also
 * holds what the car details page reads from it: the picture shown when a car has none, and the
 * request codes of the report screens.
 */
public class CarDetailActivity extends BaseActivity {
    /**
     * A universal-image-loader URI of the app's default picture.
     */
    public static final String DEF_IMAGE = "drawable://" + R.drawable.default_image;
    public static final int REPORT_REQUEST_ID = 10002;
    public static final int REPORTED_REQUEST_ID = 10003;

    /**
     * Only a successful result for this request code closes the page; other codes only reach
     * super.
     */
    private static final int REQUEST_EDIT = 1;

    private SellCarDetailActionModel mActionModel;
    private AsyncIconLoader mIconLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.car_detail_sell);
        addLeftBtn(TITLE_LEFT_BACK, "");
        addCenter(TITLE_CENTER_TITLE, R.string.sell_car_detail_title);

        // The extra must be present; the same car is also kept inside the detail as its draft.
        SellCarModel car = (SellCarModel) getIntent().getSerializableExtra("carModel");
        SellCarDetailAdpterModel detail = new SellCarDetailAdpterModel(car);
        // The converter copies the car's fields first; the id, status and status time are set
        // after it, so these values always come straight from the car.
        CarDetailConverter.fillFromSellCarModel(detail, car);
        detail.setUcarId(car.getUcarid());
        detail.setUcarStatus(car.getOpenStatus());
        detail.setStatusModifyTime(car.getStatusModifyTime());
        mIconLoader = new AsyncIconLoader(640, 480);
        mActionModel = new SellCarDetailActionModel(this, this, detail, mIconLoader, "");
        mActionModel.load();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            // Passes the published edit back to the caller as RESULT_OK and closes this page.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        mActionModel.release();
        mIconLoader.cancel();
        super.onDestroy();
    }
}
