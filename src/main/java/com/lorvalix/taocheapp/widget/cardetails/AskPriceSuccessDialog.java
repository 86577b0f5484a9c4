/*
 * Shows a full-width, top-anchored dialog after a price inquiry succeeds, offering the user a way
 * to call. The caller builds it with the one-argument constructor, which inflates the layout and
 * prepares the window. It then calls initDialog, which binds the views, picks one of two layouts
 * from the price list, wires the clicks and shows the dialog. onClick handles all four buttons:
 * the two close buttons dismiss, and the two call buttons record an event to both MobclickAgent
 * and EventBuilder before dialing through PhoneCallHelper with the stored car model.
 */
package com.lorvalix.taocheapp.widget.cardetails;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvadex.netlib.model.CarDetailInfoModel;
import com.ralvadex.netlib.model.LowerPriceModel;
import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.cardetails.phone.PhoneCallHelper;
import com.lorvalix.taocheapp.adpter.cardetails.AskPriceSuccessDialogAdapter;
import com.lorvalix.taocheapp.view.ExpandableHeightListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 询底价成功弹框
 */
public class AskPriceSuccessDialog extends Dialog implements View.OnClickListener {
    /**
     * Sets none of this class's fields, while initDialog depends on context, window and
     * contentView, which only the one-argument constructor fills.
     */
    protected AskPriceSuccessDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private Context context;
    private Window window;
    private View contentView;
    private AskPriceViewHolder viewHolder;
    private CarDetailInfoModel carDetailInfoModel;

    private List<LowerPriceModel> lowerPriceModelList;
    private AskPriceSuccessDialogAdapter askPriceSuccessAdapter;
    private String phoneNum;

    /**
     * Looks up the close, confirm and two call buttons, the two alternative success layouts and
     * the list once, from the inflated content view.
     */
    public static class AskPriceViewHolder {
        public View rootView;
        //关闭按钮
        public ImageView closeButton;
        //询价成功弹框1
        public LinearLayout successLayout1;
        //打电话
        public Button callButton1;
        //朕知道了
        public Button knowButton;
        //询价成功弹框2
        public LinearLayout successLayout2;
        //询价成功，打电话
        public Button callButton2;
        //询价成功动态
        public ExpandableHeightListView moreListView;


        public AskPriceViewHolder(View rootView) {
            this.rootView = rootView;
            this.closeButton = (ImageView) rootView.findViewById(R.id.imv_pricesucces_close);
            this.callButton1 = (Button) rootView.findViewById(R.id.btn_pricesucces_call_1);
            this.knowButton = (Button) rootView.findViewById(R.id.btn_pricesuccess_know);
            this.successLayout1 = (LinearLayout) rootView.findViewById(R.id.li_lay_askprice_success_1);
            this.callButton2 = (Button) rootView.findViewById(R.id.btn_pricesucces_call_2);
            this.moreListView = (ExpandableHeightListView) rootView.findViewById(R.id.lsv_pricesucces_more);
            this.successLayout2 = (LinearLayout) rootView.findViewById(R.id.li_lay_askprice_success_2);
        }


    }


    /**
     * Like the three-argument constructor, this leaves context, window and contentView unset.
     */
    public AskPriceSuccessDialog(Context context, int theme) {
        super(context, theme);


    }

    /**
     * The no-title feature is requested before setContentView, as Android requires. The window
     * then spans the screen width, its height wraps the content, and touches outside do not cancel
     * it.
     */
    public AskPriceSuccessDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen_WithTitle);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.ask_pricesuceess_dialog, null);
        setContentView(this.contentView);
        this.window = getWindow();
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setCanceledOnTouchOutside(false);
    }


    /**
     * phoneNum goes only to the list adapter; the call buttons dial from carDetailInfoModel
     * instead. The holder must exist before initData and setListener read it, and show comes last
     * so the dialog appears already filled.
     */
    public void initDialog(String phoneNum, CarDetailInfoModel carDetailInfoModel, List<LowerPriceModel> lowerPriceModelList) {
        this.phoneNum = phoneNum;
        this.carDetailInfoModel = carDetailInfoModel;
        this.lowerPriceModelList = lowerPriceModelList;
        this.viewHolder = new AskPriceViewHolder(this.contentView);

        this.window.setWindowAnimations(R.style.dialog_from_top_anim);
        this.window.setGravity(Gravity.TOP);
        initData();
        setListener();
        show();

    }

    /**
     * A list with at least one entry shows layout 2 and feeds the list to moreListView through the
     * adapter; a null or empty list shows layout 1. For example, two LowerPriceModel entries hide
     * successLayout1 and show successLayout2.
     */
    private void initData() {
        if (lowerPriceModelList != null && lowerPriceModelList.size() > 0) {
            viewHolder.successLayout1.setVisibility(View.GONE);
            viewHolder.successLayout2.setVisibility(View.VISIBLE);
            // The adapter receives this dialog and the phone number as well as the list.
            askPriceSuccessAdapter = new AskPriceSuccessDialogAdapter(context, AskPriceSuccessDialog.this, lowerPriceModelList, phoneNum);
            viewHolder.moreListView.setAdapter(askPriceSuccessAdapter);


        } else {
            viewHolder.successLayout1.setVisibility(View.VISIBLE);
            viewHolder.successLayout2.setVisibility(View.GONE);
        }

    }

    /**
     * Public, but it reads viewHolder, so it only works after initDialog has built the holder;
     * initDialog calls it itself.
     */
    public void setListener() {
        this.viewHolder.closeButton.setOnClickListener(this);
        this.viewHolder.knowButton.setOnClickListener(this);
        this.viewHolder.callButton1.setOnClickListener(this);
        this.viewHolder.callButton2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //关闭对话框
            case R.id.imv_pricesucces_close:
                dismiss();
                break;
            //朕知道了
            case R.id.btn_pricesuccess_know:
                dismiss();
                break;
            // Both call buttons log the same event name.
            case R.id.btn_pricesucces_call_1:
                //友盟统计
                MobclickAgent.onEvent(context, "car_getprice_callseller2");
                EventBuilder.trackEvent("car_getprice_callseller2");
                //打电话
                PhoneCallHelper.getInstance().dial(context, carDetailInfoModel);
                // This button closes the dialog once the dial request is made.
                dismiss();
                break;
            case R.id.btn_pricesucces_call_2:
                //友盟统计
                MobclickAgent.onEvent(context, "car_getprice_callseller2");
                EventBuilder.trackEvent("car_getprice_callseller2");
                //打电话：询价成功
                PhoneCallHelper.getInstance().dial(context, carDetailInfoModel);
                // Unlike the first call button, this one leaves the dialog open after dialing, so
                // the price list stays visible.
                break;
        }
    }
}
