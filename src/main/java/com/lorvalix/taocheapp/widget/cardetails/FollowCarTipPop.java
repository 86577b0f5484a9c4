/*
 * Shows a small tip bubble with the car's first picture and its phone tip, placed above an anchor
 * view and closed on tap or after eight seconds. initPop must run first: it inflates and sizes the
 * popup, measures the content, and fills the image and text. showLocation then posts the placement
 * to the anchor and starts the auto-dismiss timer. initPop and the timer's dismiss both check that
 * the owning Activity is not finishing.
 */
package com.lorvalix.taocheapp.widget.cardetails;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.model.CarDetailInfoModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.util.DensityUtil2;
import com.lorvalix.taocheapp.util.DisplayOptionsFactory;

public class FollowCarTipPop extends PopupWindow {
    private Context context;
    private View contentView;
    private int measuredWidth;
    private int measuredHeight;
    private ImageView imvFollowcarTipPic;
    private TextView tvFollowcarTip;
    private CarDetailInfoModel carDetailInfoModel;

    /**
     * The context must be an Activity, because initPop and the timer cast it.
     */
    public FollowCarTipPop(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 初始化气泡
     */
    public void initPop(CarDetailInfoModel carDetailInfoModel) {
        // When the Activity is finishing nothing is built, so contentView stays null and
        // measuredHeight stays 0.
        if (!((Activity) context).isFinishing()) {
            this.carDetailInfoModel = carDetailInfoModel;
            this.contentView = View.inflate(context, R.layout.follow_car_tip_pop, null);
            setContentView(this.contentView);
            setFocusable(false);
            setOutsideTouchable(false);
            // The transparent ColorDrawable means only the layout's own drawing is visible around
            // the content.
            setBackgroundDrawable(new ColorDrawable(0));
            setWidth(DensityUtil2.dpToPx(context, 230));
            setHeight(DensityUtil2.dpToPx(context, 56));
            // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural size;
            // measuredHeight is later used to lift the bubble above the anchor.
            contentView.measure(0, 0);
            measuredWidth = this.contentView.getMeasuredWidth();
            measuredHeight = this.contentView.getMeasuredHeight();

            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FollowCarTipPop.this.dismiss();
                }
            });
            imvFollowcarTipPic = (ImageView) contentView.findViewById(R.id.imv_followcar_tip_pic);
            tvFollowcarTip = (TextView) contentView.findViewById(R.id.tv_followcar_tip);

            setAnimationStyle(R.style.popup_enterout_anim);
            initData();
        }
    }

    /**
     * getBigImagesUrl holds URLs separated by '|', and only the first is shown. For example,
     * "a.jpg|b.jpg" splits in two, and a.jpg loads with pic_null given for both image resources.
     * An empty value keeps the one-element array {""}.
     */
    private void initData() {

        if (carDetailInfoModel != null) {
            String[] str = {""};
            String picUrls = carDetailInfoModel.getBigImagesUrl();
            if (!CommonUtil.isNullOrEmpty(picUrls)) {
                str = picUrls.split("\\|");
            }
            if (str != null && str.length > 0) {
                ImageLoader.getInstance().displayImage(str[0]/*图片地址*/, imvFollowcarTipPic,
                        //占位图
                        DisplayOptionsFactory.withImageResources(
                                R.drawable.pic_null, R.drawable.pic_null
                        )//图片缩放
                                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build()
                );

            }
            //电话使用tips
            if (carDetailInfoModel.getPhoneTips() != null) {
                tvFollowcarTip.setText(carDetailInfoModel.getPhoneTips());
            }
        }
    }

    /**
     * Call this after initPop. Posting with zero delay runs the placement on a later pass of the
     * UI thread, after the current work. x right-aligns the popup 15 dp from the screen edge: on a
     * 1080 px screen at 3 px per dp, 1080 − 690 − 45 = 345. y is the anchor's top minus the
     * content height, which puts the bubble just above it.
     */
    public void showLocation(final View anchor) {
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                showAtLocation(anchor, Gravity.NO_GRAVITY,
                        DensityUtil2.getScreenWidth(context) - getWidth() - DensityUtil2.dpToPx(context, 15),
                        location[1] - measuredHeight);
            }
        }, 0);

        // The timer starts as soon as showLocation is called, and 8000 ms later it dismisses
        // unless the Activity is finishing; onTick does nothing.
        new CountDownTimer(8000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (!((Activity) context).isFinishing()) {

                    dismiss();
                }
            }
        }.start();
    }
}
