/*
 * Shows a horizontal row of badge images for a car, one view per label, with an image when the
 * label's id is a known code. ImageViews are cached in mCarLabels by position and reused on every
 * call, so once enough views exist a repeated bind creates no new ones. Each call removes all
 * children and then adds views for the current labels in list order. The second overload works the
 * same way but can leave out labels with id 4.
 */
package com.lorvalix.taocheapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.mobileim.appmonitor.tiptool.DensityUtil;
import com.ralvadex.netlib.model.UCarLabel;
import com.lorvalix.taocheapp.R;

import java.util.ArrayList;
import java.util.List;

public class LayoutCarLabelContainer extends LinearLayout {

    /**
     * Grows to the largest label count seen and never shrinks, and a cached view keeps its last
     * image until it is given a new one.
     */
    private List<ImageView> mCarLabels = new ArrayList<ImageView>();

    public LayoutCarLabelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LayoutCarLabelContainer(Context context) {
        this(context, null);
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    /**
     * 设置特色标签
     */
    public void setUCarLabelList(List<UCarLabel> labels) {
        // Children are removed first so the cached views can be added again, since adding a view
        // that still has a parent throws IllegalStateException.
        removeAllViews();
        // A null or empty list leaves the row empty.
        if (labels != null && labels.size() > 0) {
            for (int i = 0; i < labels.size(); i++) {
                ImageView carLabelImageView = null;
                // Here the cache index matches the label position, so the third label reuses the
                // third cached view.
                if (i < mCarLabels.size()) {
                    carLabelImageView = mCarLabels.get(i);
                }
                if (carLabelImageView == null) {
                    carLabelImageView = new ImageView(getContext());
                    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    // The 3 dp right margin separates neighbouring badges.
                    lp.rightMargin = DensityUtil.dip2px(getContext(), 3);
                    carLabelImageView.setLayoutParams(lp);
                    carLabelImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    mCarLabels.add(carLabelImageView);
                }
                int drawableResId = -1;
                // getId() must not be null, because a switch on a null String throws
                // NullPointerException.
                switch (labels.get(i).getId()) {
                    case "1":
                        drawableResId = R.drawable.car_list_quality_ensure_icon;
                        break;
                    case "2":
                        drawableResId = R.drawable.car_list_renzheng_icon;
                        break;
                    case "3":
                        drawableResId = R.drawable.car_weibao_icon;
                        break;
                    case "4":
                        drawableResId = R.drawable.car_overflow_price_icon;
                        break;
                    case "5":
                        drawableResId = R.drawable.car_list_4s_safe_icon;
                        break;
                    case "6":
                        drawableResId = R.drawable.car_low_mileage;
                        break;
                    case "7":
                        drawableResId = R.drawable.car_list_eletric_icon;
                        break;
                    case "8":
                        drawableResId = R.drawable.car_new_energy_icon;
                        break;
                    default:
                        drawableResId = -1;
                        break;
                }
                // An unknown id leaves the reused view's earlier image, or no image on a new view,
                // and the view is still added.
                if (drawableResId != -1) {
                    carLabelImageView.setImageResource(drawableResId);
                }
                addView(carLabelImageView);
            }
        }
    }

    public void setUCarLabelList(List<UCarLabel> labels, boolean isYouXuan) {
        removeAllViews();
        if (labels != null && labels.size() > 0) {
            for (int i = 0; i < labels.size(); i++) {
                // When isYouXuan is set, a label with id 4 is skipped and gets no view.
                if (isYouXuan && "4".equals(labels.get(i).getId())) {
                    continue;
                }
                ImageView carLabelImageView = null;
                // The lookup still uses the label index i, so a skipped label leaves its cache
                // slot unused in this call. A newly created view is appended to the end of the
                // cache whatever i is.
                if (i < mCarLabels.size()) {
                    carLabelImageView = mCarLabels.get(i);
                }
                if (carLabelImageView == null) {
                    carLabelImageView = new ImageView(getContext());
                    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    lp.rightMargin = DensityUtil.dip2px(getContext(), 3);
                    carLabelImageView.setLayoutParams(lp);
                    carLabelImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    mCarLabels.add(carLabelImageView);
                }
                int drawableResId = -1;
                switch (labels.get(i).getId()) {
                    case "1":
                        drawableResId = R.drawable.car_list_quality_ensure_icon;
                        break;
                    case "2":
                        drawableResId = R.drawable.car_list_renzheng_icon;
                        break;
                    case "3":
                        drawableResId = R.drawable.car_weibao_icon;
                        break;
                    case "4":
                        drawableResId = R.drawable.car_overflow_price_icon;
                        break;
                    case "5":
                        drawableResId = R.drawable.car_list_4s_safe_icon;
                        break;
                    case "6":
                        drawableResId = R.drawable.car_low_mileage;
                        break;
                    case "7":
                        drawableResId = R.drawable.car_list_eletric_icon;
                        break;
                    case "8":
                        drawableResId = R.drawable.car_new_energy_icon;
                        break;
                    default:
                        drawableResId = -1;
                        break;
                }
                // Same rule as the first overload: an unknown id adds the view without setting an
                // image.
                if (drawableResId != -1) {
                    carLabelImageView.setImageResource(drawableResId);
                }
                addView(carLabelImageView);
            }
        }
    }
}
