/*
 * Places a phone call to the seller of a car, using either a number fetched from the server or the
 * listing's own Base64-encoded link number. One shared instance keeps the context, car details and
 * ucar id from the latest dial call. requestDynamicPhone and the callback read that state, so dial
 * must run first. A failed number lookup falls back to the listing number, and callPhone records
 * contact history and sends two log reports around the call intent.
 */
package com.lorvalix.taocheapp.activity.cardetails.phone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.CarDetailInfoModel;
import com.ralvadex.netlib.netModel.GetPhoneNumModel;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.db.article.CarListManager;
import com.lorvalix.taocheapp.util.CommonUtils;

import java.util.Random;

public class PhoneCallHelper {
    private static PhoneCallHelper instance;
    /**
     * Set from the car details on each dial. "1" routes to the server lookup; any other value
     * dials the listing number.
     */
    public String isDynamicPhone = "1";
    /**
     * Captured at dial and sent along with the number request.
     */
    public long startTime;
    private Context context;
    private int ucarId;
    private CarDetailInfoModel carDetail;
    private ProgressDialog progressDialog;

    private PhoneCallHelper() {
    }

    /**
     * Creates the instance on first use and returns the same one afterwards, so state from one
     * dial carries over until the next.
     */
    public static PhoneCallHelper getInstance() {
        if (instance == null)
            instance = new PhoneCallHelper();
        return instance;
    }

    public void dial(Context context, final CarDetailInfoModel carDetails) {
        startTime = System.currentTimeMillis();

        this.context = context;
        isDynamicPhone = carDetails.getIsDynamicPhone();
        // getUcarID must hold a numeric string. Integer.parseInt throws otherwise, after
        // startTime, context and the flag have already been updated.
        ucarId = Integer.parseInt(carDetails.getUcarID());
        carDetail = carDetails;
        if ("1".equals(isDynamicPhone)) {
            requestDynamicPhone();
        } else {
            // With no link number, nothing is dialed and no feedback is given.
            if (!TextUtils.isEmpty(carDetails.getLinkTel())) {
                String phoneNum = CommonUtils.decodeBase64(carDetails.getLinkTel());
                callPhone(phoneNum);
            }
        }
    }

    public void requestDynamicPhone() {


        String phoneNum = CommonUtils.decodeBase64(carDetail.getLinkTel());
        String userId = carDetail.getUserID() + "";
        String cityCode = carDetail.getCityID() + "";
        String carStyle = carDetail.getCarSource1l();

        // Shows a cancelable progress dialog, which either callback dismisses when the lookup
        // finishes.
        progressDialog = new ProgressDialog(context,
                ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        CarApiClient.getInstance().getPhoneNumber(startTime, carStyle,
                phoneNum, userId, cityCode, CommonUtil.getAppMetaData(context, "UMENG_CHANNEL"), "" + carDetail.getUcarID(), phoneNumCallBack);
    }

    VolleyReqTask.ReqCallBack<GetPhoneNumModel> phoneNumCallBack = new VolleyReqTask.ReqCallBack<GetPhoneNumModel>() {

        @Override
        public void onFailure(GetPhoneNumModel model) {
            handleFailure(model);
        }

        @Override
        public void onSuccess(GetPhoneNumModel model) {
            handleSuccess(model);
        }

        private void handleSuccess(GetPhoneNumModel model) {
            if (progressDialog != null)
                progressDialog.dismiss();
            callPhone(model.getData().getNumber());

        }

        private void handleFailure(GetPhoneNumModel model) {
            if (progressDialog != null)
                progressDialog.dismiss();
            // Falls back to the listing number when the lookup fails; if that is empty too, no
            // call is made.
            if (!TextUtils.isEmpty(carDetail.getLinkTel())) {
                String phoneNum = CommonUtils.decodeBase64(carDetail.getLinkTel());
                callPhone(phoneNum);
            }
        }
    };

    /**
     * context must be an Activity because of the cast, and the result comes back with request code
     * 25. Contact history is saved for the current ucarId before the call, and each log report
     * carries a fresh random integer.
     */
    public void callPhone(String phoneNumber) {
        CarApiClient.getInstance().reportLog("applog_taoche_1_android", AppPreferences.getGuid(), "" + new Random().nextInt());
        CarListManager.getInstance().saveContactHistory(ucarId, System.currentTimeMillis(), 0L);

        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        ((Activity) context).startActivityForResult(intent, 25);
        CarApiClient.getInstance().reportLog("applog_taoche_2_android", AppPreferences.getGuid(), "" + new Random().nextInt());

    }

}
