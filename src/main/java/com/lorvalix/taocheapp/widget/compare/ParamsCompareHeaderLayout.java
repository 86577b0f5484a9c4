/*
 * Builds the header row of a parameter comparison: a toggle on the left for hiding or showing
 * identical parameters, then one card per compared car with an optional image, a two-line name and
 * a close icon. It fills the hooks of ParamsCompareListItemLayout: configParams sets sizes and
 * colours, configParentView builds the toggle, configChildView builds a card around each child
 * text view, and addChildView places the cards with dividers. Clicks go out through
 * OnComponentsClickListener, and deleting a card rebuilds the text and image lists without that
 * index.
 */
package com.lorvalix.taocheapp.widget.compare;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ParamsCompareHeaderLayout extends ParamsCompareListItemLayout {

    /**
     * 已选车型展示控件
     */
    private List<RelativeLayout> vItemChildLayouts = new ArrayList<>();
    /**
     * 已选车型关闭控件
     */
    private List<ImageView> vItemCloseIcons = new ArrayList<>();

    private List<ImageView> vItemChildImages = new ArrayList<>();

    /**
     * 车型图片地址链接数组
     */
    private List<String> mImageUrlList = new ArrayList<>();

    /**
     * 展示/隐藏相同项
     */
    private boolean mShowTheSame = false;

    private int mItemChildBackgroundColor;
    private int mItemImageHeight;
    private Drawable mParentTopHideDrawable;
    private Drawable mParentTopShowDrawable;
    private Drawable mChildCloseDrawable;

    /**
     * 点击代理
     */
    public OnComponentsClickListener mOnComponentsClickListener;

    public ParamsCompareHeaderLayout(Context context) {
        this(context, null);
    }

    public ParamsCompareHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes are in dp: cards are 86 wide, text cells 36 high and images 57 high. The toggle text
     * is orange, and card names are dark grey on a light grey box.
     */
    @Override
    protected void configParams() {
        setOrientation(HORIZONTAL);
        setLayoutParams(generateLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)));
        setPadding(0, dp2px(5f), 0, dp2px(15f));

        mItemWidth = dp2px(86f);
        mItemHeight = dp2px(36f);
        mItemImageHeight = dp2px(57f);

        mItemParentTextColor = Color.parseColor("#FF6D02");
        mItemChildTextColor = Color.parseColor("#333333");
        mItemChildBackgroundColor = Color.parseColor("#ECECEC");

        mItemParentTextSize = 14;
        mItemChildTextSize = 12;

        mParentTopHideDrawable = getResources().getDrawable(R.drawable.ic_params_compare_hide_state);
        mParentTopShowDrawable = getResources().getDrawable(R.drawable.ic_params_compare_show_state);
        mChildCloseDrawable = getResources().getDrawable(R.drawable.ic_params_compare_close);
    }

    @Override
    protected void configParentView(final TextView pv) {
        // Assumes pv already has LinearLayout params, since the cast fails otherwise. Its width of
        // 86 + 2 × 14 = 114 dp matches a card's grey box, so the toggle lines up with the cards.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) pv.getLayoutParams();
        layoutParams.width = mItemWidth + dp2px(14f) * 2;
        layoutParams.height = LayoutParams.WRAP_CONTENT;

        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        layoutParams.rightMargin = dp2px(10f);
        layoutParams.topMargin = dp2px(7f);

        pv.setLayoutParams(layoutParams);
        pv.setPadding(0, 0, 0, 0);
        pv.setGravity(Gravity.CENTER);
        pv.setCompoundDrawablePadding(dp2px(3f));

        mParentTopShowDrawable.setBounds(0, 0, mParentTopShowDrawable.getIntrinsicWidth(), mParentTopShowDrawable.getIntrinsicHeight());
        pv.setCompoundDrawables(null, mParentTopShowDrawable, null, null);

        pv.setText("隐藏相同项");

        // The listener receives the value from before the toggle. Starting from false, the first
        // click switches to the hide icon and the other label, calls
        // onShowSameContentClick(false), and only then stores true.
        pv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean showTheSame = !mShowTheSame;
                String tip = showTheSame ? "显示相同项" : "隐藏相同项";
                Drawable drawable = showTheSame ? mParentTopHideDrawable : mParentTopShowDrawable;
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                pv.setCompoundDrawables(null, drawable, null, null);

                pv.setText(tip);

                if (mOnComponentsClickListener != null) {
                    mOnComponentsClickListener.onShowSameContentClick(mShowTheSame);
                }
                mShowTheSame = showTheSame;

            }
        });
    }

    /**
     * Wraps text view c in a card: a RelativeLayout holding a grey vertical box, with a hidden
     * image above the name, and a close icon pinned to the top right. The card is 86 + 2 × 14 + 10
     * = 124 dp wide, while the grey box wraps to 114 dp and sits 10 dp down, which leaves a strip
     * to its right and above it where the icon sits.
     */
    @Override
    protected void configChildView(TextView c) {
        final int closeIconMargin = dp2px(5f);
        final int childLayoutLeftRightPadding = dp2px(14f);
        int childLayoutTopMargin = dp2px(10f);
        int childLayoutTopBottomPadding = dp2px(9f);

        RelativeLayout childLayout = new RelativeLayout(getContext());
        childLayout.setLayoutParams(generateLayoutParams(new ViewGroup.LayoutParams(mItemWidth + childLayoutLeftRightPadding * 2 + childLayoutTopMargin, LayoutParams.WRAP_CONTENT)));

        LinearLayout textContainerLayout = new LinearLayout(getContext());
        textContainerLayout.setPadding(childLayoutLeftRightPadding, childLayoutTopBottomPadding, childLayoutLeftRightPadding, childLayoutTopBottomPadding);
        textContainerLayout.setOrientation(LinearLayout.VERTICAL);
        textContainerLayout.setBackgroundColor(mItemChildBackgroundColor);

        RelativeLayout.LayoutParams textContainerLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textContainerLp.topMargin = childLayoutTopMargin;
        textContainerLayout.setLayoutParams(textContainerLp);

        ImageView image = new ImageView(getContext());
        LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(mItemWidth, mItemImageHeight);
        ilp.bottomMargin = childLayoutTopBottomPadding;
        image.setLayoutParams(ilp);
        image.setVisibility(GONE);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        textContainerLayout.addView(image);
        vItemChildImages.add(image);

        c.setLayoutParams(new LinearLayout.LayoutParams(mItemWidth, mItemHeight));
        c.setGravity(Gravity.CENTER);
        c.setPadding(0, 0, 0, 0);

        c.setLineSpacing(1.2f, 1.2f);
        c.setEllipsize(TextUtils.TruncateAt.END);
        // Names longer than two lines end with an ellipsis.
        c.setMaxLines(2);

        textContainerLayout.addView(c);

        childLayout.addView(textContainerLayout);

        ImageView closeIcon = new ImageView(getContext());
        closeIcon.setImageDrawable(mChildCloseDrawable);
        RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeLp.topMargin = closeIconMargin;
        closeLp.rightMargin = closeIconMargin;
        closeIcon.setLayoutParams(closeLp);
        childLayout.addView(closeIcon);

        // Each card adds one entry to the layouts, icons and images lists.
        vItemCloseIcons.add(closeIcon);
        vItemChildLayouts.add(childLayout);
    }

    /**
     * Uses the first count cards and dividers, so both lists need at least count entries. Each
     * close icon captures its own index and the count at this moment.
     */
    @Override
    protected void addChildView(int count) {
        for (int i = 0; i < count; i++) {
            vItemChildContainer.addView(vItemChildLayouts.get(i));
            vItemChildContainer.addView(vItemChildDividers.get(i));
            setItemCloseIconClick(i, count);
        }
    }

    /**
     * A click notifies the listener with the index and the new count, removes only that card from
     * the container, and shortens the text and image lists. For example, with three cards, closing
     * index 1 reports (1, 2), and the texts [A, B, C] become [A, C].
     */
    private void setItemCloseIconClick(final int i, final int count) {
        vItemCloseIcons.get(i).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnComponentsClickListener != null) {
                    mOnComponentsClickListener.onDelItemClick(i, count - 1);
                }
                vItemChildContainer.removeView(vItemChildLayouts.get(i));
                resetItemChildProperty(i, count);
            }
        });
    }

    /**
     * Works on copies, which setItemChildText and setItemImageUrlList then receive; the image step
     * is skipped when no URLs were set.
     */
    private void resetItemChildProperty(int i, int count) {
        setItemChildCount(count - 1);
        List<String> childtext = new ArrayList<>();
        childtext.addAll(mItemChildTexts);
        childtext.remove(i);
        setItemChildText(childtext);
        if (mImageUrlList != null && mImageUrlList.size() > 0) {
            List<String> imgUrl = new ArrayList<>();
            imgUrl.addAll(mImageUrlList);
            imgUrl.remove(i);
            setItemImageUrlList(imgUrl);
        }
    }

    public void showChildImage() {
        for (int i = 0; i < vItemChildImages.size(); i++) {
            vItemChildImages.get(i).setVisibility(VISIBLE);
        }
    }

    public void hideChildImage() {
        for (int i = 0; i < vItemChildImages.size(); i++) {
            vItemChildImages.get(i).setVisibility(GONE);
        }
    }

    /**
     * Each divider is an empty Space of width mItemDividerSpace that fills the row's height.
     */
    @Override
    protected View createDivider() {
        Space space = new Space(getContext());
        space.setLayoutParams(generateLayoutParams(new ViewGroup.LayoutParams(mItemDividerSpace, LayoutParams.MATCH_PARENT)));
        return space;
    }

    public void setOnComponentsClickListener(OnComponentsClickListener l) {
        this.mOnComponentsClickListener = l;
    }

    public void setItemChildText(String[] childtext, String[] urls) {
        setItemChildText(childtext);
        setItemImageUrlList(urls);
    }

    public void setItemImageUrlList(String[] urls) {
        setItemImageUrlList(Arrays.asList(urls));
    }

    /**
     * Null leaves everything unchanged. Each URL is shown and loaded into the image of the card
     * with the same index, so the list must not be longer than the number of cards; cards beyond
     * its length keep their earlier visibility.
     */
    public void setItemImageUrlList(List<String> urls) {
        if (urls != null) {
            mImageUrlList.clear();
            mImageUrlList.addAll(urls);

            for (int i = 0; i < urls.size(); i++) {
                vItemChildImages.get(i).setVisibility(VISIBLE);
                ImageLoader.getInstance().displayImage(urls.get(i), vItemChildImages.get(i));
            }
        }
    }

    /**
     * onDelItemClick gets the removed index and the number of cards left; onShowSameContentClick
     * gets the state from before the click.
     */
    public interface OnComponentsClickListener {

        void onDelItemClick(int index, int count);

        void onShowSameContentClick(boolean is);
    }
}
