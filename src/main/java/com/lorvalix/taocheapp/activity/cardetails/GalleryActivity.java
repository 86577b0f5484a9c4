/*
 * Shows a car's photos in a swipeable full-screen pager with a "current | total" counter, plus
 * bottom buttons for asking the price, opening the help-buy web page and calling the seller. The
 * photo paths, the start index and the car details all come from the launching intent. If no photo
 * paths are passed, the activity finishes before building the pager. A call goes through
 * reqCallPhone when isDynamicPhone is "1" and through the decoded link phone otherwise; either
 * path ends in callPhoneDialog. That method dials, and its result returns to onActivityResult
 * under request code 25.
 */
package com.lorvalix.taocheapp.activity.cardetails;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.CarDetailInfoModel;
import com.ralvadex.netlib.netModel.GetPhoneNumModel;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.activity.me.sign.SignManager;
import com.lorvalix.taocheapp.common.adapter.GalleryBaseAdapter;
import com.lorvalix.taocheapp.db.article.CarListManager;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.lorvalix.taocheapp.util.ShareAuthHelper;
import com.lorvalix.taocheapp.web.ui.CommonWebActivity;
import com.lorvalix.taocheapp.widget.cardetails.AskPriceDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

public class GalleryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the String[] of image paths; without this extra the activity closes
     * itself in initData.
     */
    public static String IMAGEPATHS = "image_paths";

    /**
     * Intent extra key for the zero-based index of the photo to show first; it defaults to 0.
     */
    public static String SELECTED_POS = "selected_pos";
    public static String KEY_CAR_DETAIL = "key_car_detail";

    private String[] imagePaths;
    private int mSelectedPos;

    private ViewPager mViewPager;
    private TextView mPageTextView;
    private LinearLayout mLlayoutBigPicAskprice;
    private LinearLayout mLlayoutBigPicHelpbuy;
    private LinearLayout mLlayoutBigPicCallphone;

    private GalleryBaseAdapter mGalleryBaseAdapter;
    private CarDetailInfoModel carDetailInfoModel;
    public String isDynamicPhone = "1";
    /**
     * Set to the current time in initData and sent as the first argument of every phone-number
     * request made by this screen instance.
     */
    public long phoneRandom;

    /**
     * Both outcomes dismiss the progress dialog that reqCallPhone opened. On failure it falls back
     * to the Base64 link phone from the car details, and if that is empty nothing is dialled.
     */
    VolleyReqTask.ReqCallBack<GetPhoneNumModel> reqPhoneCallBack = new VolleyReqTask.ReqCallBack<GetPhoneNumModel>() {


        @Override
        public void onSuccess(GetPhoneNumModel obj) {
            handleSuccess(obj);
        }

        @Override
        public void onFailure(GetPhoneNumModel obj) {
            handleFailure(obj);
        }

        protected void handleSuccess(GetPhoneNumModel result) {
            dismissProgressDialog();
            callPhoneDialog(result.getData().getNumber());

        }

        protected void handleFailure(GetPhoneNumModel error) {
            dismissProgressDialog();
            if (!TextUtils.isEmpty(carDetailInfoModel.getLinkTel())) {
                String tel = CommonUtils.decodeBase64(carDetailInfoModel.getLinkTel());
                callPhoneDialog(tel);
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview);
        initUi();
        initData();
        setListener();
    }

    private void setListener() {
        mLlayoutBigPicAskprice.setOnClickListener(this);
        mLlayoutBigPicHelpbuy.setOnClickListener(this);
        mLlayoutBigPicCallphone.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setImagePostText(position + 1, imagePaths.length);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    private void initUi() {
        mViewPager = (ViewPager) findViewById(R.id.activity_imageview_gallery);
        mPageTextView = (TextView) findViewById(R.id.tv_big_pic_pos);
        mLlayoutBigPicAskprice = (LinearLayout) findViewById(R.id.llayout_big_pic_askprice);
        mLlayoutBigPicHelpbuy = (LinearLayout) findViewById(R.id.llayout_big_pic_helpbuy);
        mLlayoutBigPicCallphone = (LinearLayout) findViewById(R.id.llayout_big_pic_callphone);
    }

    /**
     * The intent extras must be read before the adapter is built. An initial index past the end
     * (for example index 5 with 5 photos) skips setCurrentItem, so the pager stays on its first
     * page.
     */
    private void initData() {
        phoneRandom = System.currentTimeMillis();
        imagePaths = getIntent().getStringArrayExtra(IMAGEPATHS);
        mSelectedPos = getIntent().getIntExtra(SELECTED_POS, 0);
        carDetailInfoModel = (CarDetailInfoModel) getIntent().getSerializableExtra(KEY_CAR_DETAIL);
        if (imagePaths == null) {
            finish();
            return;
        }
        mGalleryBaseAdapter = new GalleryBaseAdapter(this, imagePaths);
        mViewPager.setAdapter(mGalleryBaseAdapter);
        if (imagePaths.length >= (mSelectedPos + 1)) {
            mViewPager.setCurrentItem(mSelectedPos);
        }
        setImagePostText((mSelectedPos + 1), imagePaths.length);
        // With the limit equal to the photo count, every page stays attached, so swiping back
        // never rebuilds an image.
        mViewPager.setOffscreenPageLimit(imagePaths.length);
        setBottomViewStatus(carDetailInfoModel);
    }

    /**
     * Draws the counter as HTML with the current number in orange, for example "3 | 10" for the
     * third of ten photos. pos is one-based.
     */
    private void setImagePostText(int pos, int size) {
        if (mPageTextView != null) {
            String text = "<font color='#ff6d02'>" + pos + "</font>" + " | " + size;
            mPageTextView.setText(Html.fromHtml(text));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.llayout_big_pic_askprice: {
                MobclickAgent.onEvent(this, "car_images_getprice");
                EventBuilder.trackEvent("car_images_getprice");
                // The ask-price dialog opens only when car details were passed in.
                if (null != carDetailInfoModel) {
                    new AskPriceDialog(this).initDialog(carDetailInfoModel);
                }
                break;
            }
            case R.id.llayout_big_pic_helpbuy: {
                String url = carDetailInfoModel.getHelpMeBuyCarUrl();
                Intent intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra("web_url", url);
                startActivity(intent);
                break;
            }
            case R.id.llayout_big_pic_callphone: {
                MobclickAgent.onEvent(this, "car_images_callseller");
                EventBuilder.trackEvent("car_images_callseller");
                // When isDynamicPhone is "1" the number is fetched from the server; otherwise the
                // stored Base64 link phone is decoded and dialled directly.
                if ("1".equals(isDynamicPhone)) {
                    reqCallPhone();
                } else {
                    if (!TextUtils.isEmpty(carDetailInfoModel.getLinkTel())) {
                        String tel = CommonUtils.decodeBase64(carDetailInfoModel.getLinkTel());
                        callPhoneDialog(tel);
                    }
                }
                break;
            }
        }
    }

    /**
     * With no car details, all three buttons are hidden. Help-buy is shown when the subject flag
     * is "1" and hidden for any other non-empty flag; an empty flag leaves it as the layout set
     * it. Ask-price starts hidden and appears only when the car source is "2" and the flag is "0".
     */
    private void setBottomViewStatus(CarDetailInfoModel dataModel) {
        if (null == dataModel) {
            mLlayoutBigPicCallphone.setVisibility(View.GONE);
            mLlayoutBigPicHelpbuy.setVisibility(View.GONE);
            mLlayoutBigPicAskprice.setVisibility(View.GONE);
            return;
        }
        String flag = dataModel.getIsExistsSubject();
        if (!CommonUtil.isNullOrEmpty(flag)) {
            if ("1".equals(flag.trim())) {
                mLlayoutBigPicHelpbuy.setVisibility(View.VISIBLE);
            } else {
                mLlayoutBigPicHelpbuy.setVisibility(View.GONE);
            }
        }
        mLlayoutBigPicAskprice.setVisibility(View.GONE);
        if (!CommonUtil.isNullOrEmpty(dataModel.getCarSource1l()) && !CommonUtil.isNullOrEmpty(flag)) {
            if (dataModel.getCarSource1l().equals("2") && "0".equals(flag.trim())) {
                mLlayoutBigPicAskprice.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Opens the progress dialog before the request; reqPhoneCallBack closes it. The request
     * carries the decoded link phone, the dealer and location ids, the UMENG_CHANNEL manifest
     * meta-data value and the car id.
     */
    public void reqCallPhone() {
        String showPhone = carDetailInfoModel.getLinkTel();
        String dealerId = "" + carDetailInfoModel.getUserID();
        String userLocation = "" + carDetailInfoModel.getUcarLocation();
        String sourceFromType = carDetailInfoModel.getCarSource1l();
        showProgressDialog();
        CarApiClient.getInstance().getPhoneNumber(phoneRandom, sourceFromType, CommonUtils.decodeBase64(showPhone), dealerId, userLocation,
                CommonUtil.getAppMetaData(this, "UMENG_CHANNEL"), "" + carDetailInfoModel.getUcarID(), reqPhoneCallBack);
    }

    /**
     * Before dialling, it records a contact-history entry. That entry uses the car id, or 0 when
     * the id is empty, and the current time. ACTION_CALL places the call directly, so the app
     * needs the CALL_PHONE permission.
     */
    public void callPhoneDialog(String phone) {
        int cardID = 0;
        if (!CommonUtil.isNullOrEmpty(carDetailInfoModel.getUcarID())) {
            cardID = Integer.parseInt(carDetailInfoModel.getUcarID());
        }
        long callTime = System.currentTimeMillis();
        CarListManager.getInstance().saveContactHistory(cardID, callTime, 0L);
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // Request code 25 is the value onActivityResult checks to know it is returning from this
        // call.
        startActivityForResult(intent, 25);
        CarApiClient.getInstance().reportLog("applog_taoche_2_android", AppPreferences.getGuid(), "" + (new Random()).nextInt());
    }

    public void startIntent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a call, the "3003" mission runs only when the SIM is ready. A logged-out user has
        // it recorded locally, and a logged-in user has it requested from the server.
        if (requestCode == 25) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                if (!ShareAuthHelper.isLoggedIn()) {
                    SignManager.getInstance().recordMission(this, "3003");
                } else {
                    SignManager.getInstance().requestMission(this, "3003");
                }
            }
        }
    }
}
