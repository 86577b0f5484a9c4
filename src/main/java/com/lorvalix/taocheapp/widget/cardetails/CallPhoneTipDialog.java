/*
 * Builds a fixed-size dialog that prompts the user to call the seller or to ask for a price. The
 * constructor inflates the layout and sizes the window to 280 by 340 dp. initDialog then binds the
 * views, starts the icon animation and attaches listeners, but only while the owning Activity is
 * not finishing. Clicks log analytics events and either dial through PhoneCallHelper or hand the
 * same car model to a new AskPriceDialog.
 */
package com.lorvalix.taocheapp.widget.cardetails;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.netlib.model.CarDetailInfoModel;
import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.cardetails.phone.PhoneCallHelper;
import com.lorvalix.taocheapp.util.DensityUtil2;
import com.umeng.analytics.MobclickAgent;

/**
 * 长时间未打电话弹框提示
 */

public class CallPhoneTipDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Window window;
    private View contentView;
    CallPhoneTipViewHolder viewHolder;
    private CarDetailInfoModel carDetailInfoModel;

    /**
     * The context must be an Activity, because initDialog casts it to one. The no-title request
     * comes before setContentView, as Android requires, and dpToPx converts the dp size to pixels
     * for this screen.
     */
    public CallPhoneTipDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        this.window = getWindow();
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(false);
        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.call_phone_tip_dialog, null);
        setContentView(this.contentView);
        getWindow().setLayout(DensityUtil2.dpToPx(context, 280), DensityUtil2.dpToPx(context, 340));

    }

    /**
     * Sets no fields, so context and contentView stay unset here; only the one-argument
     * constructor prepares them for initDialog.
     */
    public CallPhoneTipDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected CallPhoneTipDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Skips all work when the Activity is finishing, so nothing is built for a closing screen. The
     * icon's drawable must be an AnimationDrawable for the cast to succeed, and it starts
     * animating before the window appears. show followed at once by hide creates the window but
     * leaves it hidden; the dialog becomes visible only when show is called again.
     */
    public void initDialog(CarDetailInfoModel carDetailInfoModel) {
        if (!((Activity) context).isFinishing()) {
            this.carDetailInfoModel = carDetailInfoModel;
            this.viewHolder = new CallPhoneTipViewHolder(this.contentView);
            AnimationDrawable animationDrawable = (AnimationDrawable) this.viewHolder.iconImage.getDrawable();
            animationDrawable.start();
            show();
            hide();
            // Listeners attach only after the holder exists; before initDialog, viewHolder is
            // null.
            setListener();
        }
    }

    public static class CallPhoneTipViewHolder {
        public View rootView;
        //关闭按钮
        public ImageView closeButton;//imv_callphone_tip_close
        //打电话
        public ImageView iconImage;
        //打电话在icon下面的按钮
        public Button askButton;//btn_callphone_tip_ask
        //联系我
        public TextView contactMeText;//tv_callphone_tip_contact_me


        public CallPhoneTipViewHolder(View rootView) {
            this.rootView = rootView;
            this.closeButton = (ImageView) rootView.findViewById(R.id.imv_callphone_tip_close);
            this.iconImage = (ImageView) rootView.findViewById(R.id.imv_callphone_tip_icon);
            this.askButton = (Button) rootView.findViewById(R.id.btn_callphone_tip_ask);
            this.contactMeText = (TextView) rootView.findViewById(R.id.tv_callphone_tip_contact_me);
        }

    }

    public void setListener() {
        this.viewHolder.closeButton.setOnClickListener(this);
        this.viewHolder.askButton.setOnClickListener(this);
        this.viewHolder.contactMeText.setOnClickListener(this);
        this.viewHolder.iconImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //叉号
            case R.id.imv_callphone_tip_close:
                dismiss();

                break;
            //icon
            case R.id.imv_callphone_tip_icon:
                //友盟
                MobclickAgent.onEvent(context, "car_longtimedialog_callseller");
                EventBuilder.trackEvent("car_longtimedialog_callseller");

                // Dismissing first closes the tip before the dial request is made.
                dismiss();

                //打电话：询价
                PhoneCallHelper.getInstance().dial(context, carDetailInfoModel);
                break;
            //btn打电话
            case R.id.btn_callphone_tip_ask:
                //友盟
                MobclickAgent.onEvent(context, "car_longtimedialog_callseller");
                EventBuilder.trackEvent("car_longtimedialog_callseller");

                dismiss();

                //打电话：询价
                PhoneCallHelper.getInstance().dial(context, carDetailInfoModel);
                break;
            //联系我
            case R.id.tv_callphone_tip_contact_me:
                //友盟
                MobclickAgent.onEvent(context, "car_longtimedialog_getprice");
                EventBuilder.trackEvent("car_longtimedialog_getprice");

                dismiss();
                //弹框：callphone申请底价
                AskPriceDialog askPriceDialog = new AskPriceDialog(context);
                askPriceDialog.initDialog(carDetailInfoModel);
                break;
        }
    }
}
