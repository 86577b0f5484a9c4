/*
 * Dialog offering to ask for one car's lowest price. initDialog stores the car, fills in its name
 * and shows the dialog. Either button dismisses it. Submit then takes one of two paths, depending
 * on whether a phone number is stored in the app preferences. With none, it opens the ask form
 * with the car passed along. With one, it sends the request directly: success shows the success
 * dialog and failure shows a toast with the response message. initDialog must run before a submit
 * tap, because onClick reads the car it stores.
 */
package com.lorvalix.taocheapp.widget.cardetails;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.CarDetailInfoModel;
import com.ralvadex.netlib.netModel.GetLowerPriceModel;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.cardetails.AskLowestPriceActivity;
import com.lorvalix.taocheapp.activity.me.sign.SignManager;
import com.lorvalix.taocheapp.util.ToastUtil;

/**
 * Offers to ask the seller for the lowest price of the car; going on opens AskLowestPriceActivity
 * with the car under ask_lowest_info_key, or asks at once when a phone is stored.
 */
public class AskPriceDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private final View contentView;
    private CarDetailInfoModel carDetailInfoModel;

    public AskPriceDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen_WithTitle);
        this.context = context;
        // Inflated with no parent; its width comes from the layout params given to setContentView
        // below.
        this.contentView = LayoutInflater.from(context).inflate(R.layout.dialog_ask_price, null);
        // 280 dp converted to px and truncated; at density 3 this is 840.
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

    /**
     * Going on with a phone stored by an earlier request asks at once with that phone and the
     * car's price, then shows AskPriceSuccessDialog; without one it opens the form.
     */
    @Override
    public void onClick(View v) {
        // Dismissed first, so either button closes the dialog whatever follows.
        dismiss();
        if (v.getId() == R.id.ask_price_dialog_submit) {
            final String phone = AppPreferences.getAskCarPricePhoneNum();
            // Without a stored phone the form activity collects one; the car goes along as the
            // extra under the key the activity reads.
            if (CommonUtil.isNullOrEmpty(phone)) {
                Intent intent = new Intent(context, AskLowestPriceActivity.class);
                intent.putExtra(AskLowestPriceActivity.ASK_LOWEST_INFO_KEY, carDetailInfoModel);
                context.startActivity(intent);
                return;
            }
            // The request carries the car's id, the stored phone and the displayed price; the
            // empty string and 0 are sent as they are.
            CarApiClient.getInstance().getLowerPrice(carDetailInfoModel.getUcarID(), phone,
                    carDetailInfoModel.getDisPlayPrice(), "", 0, new VolleyReqTask.ReqCallBack<GetLowerPriceModel>() {
                        @Override
                        public void onSuccess(GetLowerPriceModel data) {
                            // Reports the mission as completed, with the member info from the
                            // response, before the success dialog shows.
                            SignManager.getInstance().notifyMissionCompleted(context, "3005", data.getData().getMemberInfo());
                            // The success dialog gets the phone, the car and the car list from the
                            // response; phone is final so the callback can read it.
                            new AskPriceSuccessDialog(context).initDialog(phone, carDetailInfoModel,
                                    data.getData().getCarList());
                        }

                        @Override
                        public void onFailure(GetLowerPriceModel data) {
                            // A failure only shows the response message as a short toast; the
                            // dismissed dialog is not reopened.
                            ToastUtil.showShortToast(data.getMsg());
                        }
                    });
        }
    }
}
