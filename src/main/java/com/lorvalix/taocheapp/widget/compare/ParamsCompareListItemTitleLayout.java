/*
 * Builds the grey 33dp header shown above a group of comparison rows, with a title on the left and
 * a legend of three icon-and-label entries on the right. The legend icons use the same drawables
 * and enabled states that ParamsCompareListItemLayout applies to its cells, so a cell can be read
 * against the header. After construction, setTitleText changes the title and setTypeVisible shows
 * or hides the legend.
 */
package com.lorvalix.taocheapp.widget.compare;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.support.v4.widget.Space;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;

/**
 * 公共参数，全部配置项，选装配置项 Item 分组标题布局
 */
public class ParamsCompareListItemTitleLayout extends FrameLayout{
    private TextView vTitle;
    private LinearLayout vTypeContainer;
    private TextView vTypeStandardConfig;
    private TextView vTypeMatchConfig;

    public ParamsCompareListItemTitleLayout(Context context) {
        this(context, null);
    }

    public ParamsCompareListItemTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView();
    }

    /**
     * 设置 View
     */
    private void setContentView() {
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setBackgroundColor(Color.parseColor("#ECECEC"));
        // Header height is fixed at 33dp, and generateLayoutParams gives FrameLayout params for
        // the child added at the end.
        layout.setLayoutParams(generateLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(33))));

        vTitle = new TextView(getContext());
        vTitle.setTextSize(14);
        vTitle.setTextColor(Color.parseColor("#666666"));
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title is vertically centred and pinned left with a 15dp inset, the same left padding
        // createItem gives row cells.
        titleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleLayoutParams.leftMargin = dp2px(15);
        layout.addView(vTitle,titleLayoutParams);

        vTypeContainer = new LinearLayout(layout.getContext());
        vTypeContainer.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The legend is pinned to the right edge with a matching 15dp margin.
        layoutParams.rightMargin = dp2px(15);
        layout.addView(vTypeContainer,layoutParams);

        vTypeStandardConfig = new TextView(vTypeContainer.getContext());
        vTypeStandardConfig.setTextColor(Color.parseColor("#999999"));
        vTypeStandardConfig.setTextSize(12);
        vTypeStandardConfig.setText("标配");
        vTypeStandardConfig.setCompoundDrawablePadding(dp2px(5));
        Drawable dr = getResources().getDrawable(R.drawable.circle_params_compare_type_selector);
        dr.setBounds(0,0,dr.getIntrinsicWidth(),dr.getIntrinsicHeight());
        // Bounds must be set before setCompoundDrawables, or the icon draws with empty bounds.
        vTypeStandardConfig.setCompoundDrawables(dr,null,null,null);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        vTypeContainer.addView(vTypeStandardConfig,layoutParams1);
        // Disabled, so the icon takes the same state as cells marked by
        // setItemChildStandardConfig.
        vTypeStandardConfig.setEnabled(false);

        // 20dp gaps separate the three legend entries.
        vTypeContainer.addView(createSpace(dp2px(20)));

        vTypeMatchConfig = new TextView(vTypeContainer.getContext());
        vTypeMatchConfig.setTextColor(Color.parseColor("#999999"));
        vTypeMatchConfig.setTextSize(12);
        vTypeMatchConfig.setText("选配");
        vTypeMatchConfig.setCompoundDrawablePadding(dp2px(5));
        Drawable dr1 = getResources().getDrawable(R.drawable.circle_params_compare_type_selector);
        dr1.setBounds(0,0,dr1.getIntrinsicWidth(),dr1.getIntrinsicHeight());
        vTypeMatchConfig.setCompoundDrawables(dr1,null,null,null);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // The 选配 entry stays enabled, matching setItemChildMatchConfig.
        vTypeContainer.addView(vTypeMatchConfig,layoutParams2);

        vTypeContainer.addView(createSpace(dp2px(20)));

        // The 无 entry is not kept in a field, so after construction it can only be reached through
        // the container.
        TextView vTypeNoneConfig = new TextView(getContext());
        vTypeNoneConfig.setTextColor(Color.parseColor("#999999"));
        vTypeNoneConfig.setTextSize(12);
        vTypeNoneConfig.setText("无");
        vTypeNoneConfig.setCompoundDrawablePadding(dp2px(5));
        Drawable dr2 = getResources().getDrawable(R.drawable.car_paramshead_no);
        dr2.setBounds(0,0,dr1.getIntrinsicWidth(),dr1.getIntrinsicHeight());
        vTypeNoneConfig.setCompoundDrawables(dr2,null,null,null);

        vTypeContainer.addView(vTypeNoneConfig);

        // The background RelativeLayout is the only direct child of this FrameLayout.
        addView(layout);
    }

    public void setTitleText(String title) {
        if (vTitle != null) {
            vTitle.setText(title);
        }
    }

    public void setTitleText(@StringRes int resId) {
        if (vTitle != null) {
            vTitle.setText(resId);
        }
    }

    /**
     * 设置配置说明是否可见
     */
    public void setTypeVisible(int isVisible) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
        // whole legend, while the title stays visible.
        if (vTypeContainer!= null) {
            vTypeContainer.setVisibility(isVisible);
        }
    }

    private Space createSpace(int width){
        Space space = new Space(getContext());
        // A fixed width with MATCH_PARENT height makes the Space only a horizontal gap.
        space.setLayoutParams(new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.MATCH_PARENT));
        return space;
    }

    private int dp2px(float dp) {
        // Same dp conversion as ParamsCompareListItemLayout, truncating to whole pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

}
