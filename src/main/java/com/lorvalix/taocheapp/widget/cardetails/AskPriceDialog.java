package com.lorvalix.taocheapp.widget.cardetails;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvadex.netlib.model.CarDetailInfoModel;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.cardetails.AskLowestPriceActivity;

/**
 * Offers to ask the seller for the lowest price of the car; going on opens AskLowestPriceActivity
 * with the car under ask_lowest_info_key.
 */
public class AskPriceDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private final View contentView;
    private CarDetailInfoModel carDetailInfoModel;

    public AskPriceDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen_WithTitle);
        this.context = context;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.dialog_ask_price, null);
        int width = (int) (280 * context.getResources().getDisplayMetrics().density);
        setContentView(contentView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.findViewById(R.id.ask_price_dialog_submit).setOnClickListener(this);
        contentView.findViewById(R.id.ask_price_dialog_cancel).setOnClickListener(this);
    }

    /**
     * Shows the dialog for the car.
     */
    public void initDialog(CarDetailInfoModel carDetailInfoModel) {
        this.carDetailInfoModel = carDetailInfoModel;
        ((TextView) contentView.findViewById(R.id.ask_price_dialog_car)).setText(
                carDetailInfoModel.getBrandName() + " " + carDetailInfoModel.getCarName());
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.ask_price_dialog_submit) {
            Intent intent = new Intent(context, AskLowestPriceActivity.class);
            intent.putExtra(AskLowestPriceActivity.ASK_LOWEST_INFO_KEY, carDetailInfoModel);
            context.startActivity(intent);
        }
    }
}
