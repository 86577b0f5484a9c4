/*
 * Success screen shown after a lowest-price request. It reads the phone number and the
 * recommended-car list that AskLowestPriceActivity put into the intent and hands both to
 * AskPriceSuccessAdapter for an expandable-height list. The "ask more" tip is hidden when no cars
 * came back, and the back button closes the screen.
 */
package com.lorvalix.taocheapp.activity.cardetails;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvadex.netlib.model.LowerPriceModel;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.adpter.cardetails.AskPriceSuccessAdapter;
import com.lorvalix.taocheapp.view.ExpandableHeightListView;

import java.util.ArrayList;
import java.util.List;

public class AskPriceSuccessActivity extends BaseActivity implements View.OnClickListener {

    public static final String ASK_PRICE_PHONE_NUM = "ask_price_phone_num";

    public static final String ASK_PRICE_RECOM_CAR = "ask_price_recom_car";

    private String askPricePhoneNum = "";

    /**
     * Starts as an empty list, so the adapter always gets a non-null list even when no cars were
     * passed.
     */
    private List<LowerPriceModel> lowerPriceModelList = new ArrayList<LowerPriceModel>();

    private Button btnAskPriceBack;

    private ExpandableHeightListView lsvAskPrice;

    private TextView tvAskMoreTip;

    private AskPriceSuccessAdapter askPriceSuccessAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.ask_price_success);
        initUi();
        initData();
        setListener();
    }

    private void initUi() {
        btnAskPriceBack = (Button) findViewById(R.id.btn_ask_price_back);
        lsvAskPrice = (ExpandableHeightListView) findViewById(R.id.lsv_ask_price);
        tvAskMoreTip = (TextView) findViewById(R.id.tv_ask_more_tip);
    }

    private void initData() {
        addCenter(TITLE_CENTER_TITLE, "询底价");
        Bundle tmpBundle = getIntent().getExtras();
        askPricePhoneNum = tmpBundle.getString(ASK_PRICE_PHONE_NUM);
        List<LowerPriceModel> tmpLowerPriceModels
                = (List<LowerPriceModel>) getIntent().getSerializableExtra(ASK_PRICE_RECOM_CAR);
        // A missing or empty list keeps the empty default and hides the tip.
        if(tmpLowerPriceModels != null && tmpLowerPriceModels.size() > 0){
            lowerPriceModelList = tmpLowerPriceModels;
        } else{
            tvAskMoreTip.setVisibility(View.GONE);
        }
        askPriceSuccessAdapter = new AskPriceSuccessAdapter(this, lowerPriceModelList, askPricePhoneNum);
        lsvAskPrice.setAdapter(askPriceSuccessAdapter);
    }

    private void setListener() {
        btnAskPriceBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_ask_price_back:
                finish();
                break;
        }
    }
}
