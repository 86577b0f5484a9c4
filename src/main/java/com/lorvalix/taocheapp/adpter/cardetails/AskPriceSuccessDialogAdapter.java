/*
 * Reuses the parent adapter's rows for the dialog version of the similar-car list and adds a tap
 * on the whole row. That tap dismisses the dialog given to the constructor, then opens the detail
 * screen for that car. The ask button inside the row keeps the parent's listener.
 */
package com.lorvalix.taocheapp.adpter.cardetails;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.model.LowerPriceModel;
import com.lorvalix.taocheapp.activity.cardetails.CarDetailsActivity;
import com.lorvalix.taocheapp.widget.cardetails.AskPriceSuccessDialog;

import java.util.List;

/**
 * The cars of the ask-price success dialog: the rows of AskPriceSuccessAdapter; tapping a car
 * closes the dialog and opens that car.
 */
public class AskPriceSuccessDialogAdapter extends AskPriceSuccessAdapter {

    private AskPriceSuccessDialog mDialog;

    public AskPriceSuccessDialogAdapter(Context context, AskPriceSuccessDialog dialog, List<LowerPriceModel> list,
            String phoneNum) {
        super(context, list, phoneNum);
        mDialog = dialog;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        final LowerPriceModel model = getItem(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // The car id is a string parsed to an int; an id that cannot be parsed opens id 0.
                CarDetailsActivity.startIntent(mContext, CommonUtil.parseIntOr(model.getUcarId(), 0));
            }
        });
        return view;
    }
}
