/*
 * A RelativeLayout hosting an auto-scrolling ad pager with a row of indicator dots in its
 * bottom-right corner. Callers configure it through the setters and then pass the ads to
 * notifyAdapter, which sets the item count, rebuilds the dot row and installs an
 * AdViewPagerAdapter, wrapped in CyclicPagerAdapter when recycling is on. The layout listens to
 * its own pager, and onPageSelected maps each page to a dot and moves the enabled state onto it.
 * setRecycling and setIndicatorRes only take effect for later notifyAdapter calls, because both
 * values are read there.
 */
package com.lorvalix.taocheapp.widget.viewpager.autoscroll;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * description: viewpager广告位的layout
 */

public class AdViewPagerLayout extends RelativeLayout implements ViewPager.OnPageChangeListener{

    private AutoScrollViewPager vAutoScrollViewPager;

    private LinearLayout vLayoutIndicatorContainer;   //有多少个就放几个ImageView到该LinearLayout里面

    /**
     * Dot views are cached and reused across refills; the list only grows, so it can hold more
     * dots than the current item count.
     */
    private List<ImageView> mViewPagerIndicators = new ArrayList<>();

    private int mItemCount;

    /**
     * Index of the dot that is currently enabled, always in the real item range, not the pager's
     * virtual range.
     */
    private int mCurrentPosition = 0;

    private boolean mIsShowIndicator = true;

    private boolean mIsRecycling = false;

    private int mIndicatorRes;

    private CyclicPagerAdapter mCyclicPagerAdapter;

    public AdViewPagerLayout(Context context) {
        this(context, null);
    }

    public AdViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        initView();
    }

    //初始化View
    private void initView() {

        vAutoScrollViewPager = createAutoScrollViewPager();
        // Default interval; setAutoScrollTime passes its value unchanged to this same setter.
        vAutoScrollViewPager.setInterval(2000);
        // Registering this layout is what keeps the dots in step with page changes.
        vAutoScrollViewPager.setOnPageChangeListener(this);
        addView(vAutoScrollViewPager);

        vLayoutIndicatorContainer = createIndicatorContainer();
        addView(vLayoutIndicatorContainer);

    }


    //创建广告栏容器
    private AutoScrollViewPager createAutoScrollViewPager() {
        AutoScrollViewPager autoScrollViewPager = new AutoScrollViewPager(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        autoScrollViewPager.setLayoutParams(params);
        return autoScrollViewPager;
    }


    //创建指示点的容器
    private LinearLayout createIndicatorContainer() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = dp2px(17f);
        params.rightMargin = dp2px(15f);
        linearLayout.setLayoutParams(params);
        return linearLayout;
    }

    //创建单个指示灯的ImageView
    private ImageView createIndicator() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = dp2px(7f);
        ImageView imageView = new ImageView(getContext());
        // The drawable is read at creation time, so dots created before a later setIndicatorRes
        // call keep the old background.
        imageView.setBackgroundResource(mIndicatorRes);
        imageView.setLayoutParams(params);
        // Dots start disabled; the enabled flag is what marks the current page's dot.
        imageView.setEnabled(false);
        return imageView;
    }

    //根据item个数和是否需要显示小点，创建小点的布局
    private void fillIndicatorContainer() {
        vLayoutIndicatorContainer.removeAllViews();
        // Nothing is added when dots are hidden or there is only one ad, so the container stays
        // empty.
        if(mIsShowIndicator && mItemCount > 1) {  //只有一个轮播广告时也不显示指示小点
            ImageView imageView = null;
            for (int i = 0; i < mItemCount; i++) {
                // Reuses cached dots first and creates only the missing ones, e.g. growing from 3
                // to 5 items keeps 3 and adds 2.
                if (i < mViewPagerIndicators.size()) {
                    imageView = mViewPagerIndicators.get(i);
                } else {
                    imageView = createIndicator();
                    mViewPagerIndicators.add(imageView);
                }
                vLayoutIndicatorContainer.addView(imageView);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Folds the pager position back into the item range; with 3 items and recycling, page 301
        // maps to dot 1.
        int indicatorIndex = position % mItemCount;
        // With one dot or none there is nothing to toggle.
        if (mViewPagerIndicators != null && mViewPagerIndicators.size() > 1) {
            // Bounds checks guard against a stale index left from a larger earlier list.
            if (mCurrentPosition < mViewPagerIndicators.size()) {
                mViewPagerIndicators.get(mCurrentPosition).setEnabled(false);
            }
            if (indicatorIndex < mViewPagerIndicators.size()) {
                mViewPagerIndicators.get(indicatorIndex).setEnabled(true);
            }
        }
        mCurrentPosition = indicatorIndex;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
    *@说明：设置是否显示指示小点
     */
    public void setShowIndicator(boolean isShow) {
        mIsShowIndicator = isShow;
        // Hiding also empties the container through the refill below.
        vLayoutIndicatorContainer.setVisibility(mIsShowIndicator ? VISIBLE : GONE);
        fillIndicatorContainer();
    }

    /**
    *@说明：设置指示点的图片
     */
    public void setIndicatorRes(@DrawableRes int res) {
        mIndicatorRes = res;
    }

    /**
    *@说明：设置是否需要轮播播放
     */
    public void setAutoScroll(boolean isAutoScroll) {
        if (vAutoScrollViewPager != null) {
            if (isAutoScroll) {
                // Enabling also turns cycling on; stopping leaves the cycle setting as it was.
                vAutoScrollViewPager.startAutoScroll();
                vAutoScrollViewPager.setCycle(true);
            }else{
                vAutoScrollViewPager.stopAutoScroll();
            }
        }
    }

    /**
    *@说明：设置轮播间隔时间
     */
    public void setAutoScrollTime(Integer second) {
        if (vAutoScrollViewPager != null) {
            vAutoScrollViewPager.setInterval(second);
        }
    }

    /**
    *@说明：设置循环播放
     */
    public void setRecycling() {
        mIsRecycling = true;
    }

    /**
    *@说明：通知适配器更新广告信息
     */
    public void notifyAdapter(List<AdItem> items) {
        // Null or empty lists are ignored and the previous ads stay shown.
        if (items == null || items.size() == 0) return;
        mItemCount = items.size();
        // Dots must exist before the adapter is set so that page selection finds them.
        fillIndicatorContainer();
        AdViewPagerAdapter adapter = new AdViewPagerAdapter(items);

        if(mIsRecycling) {  //循环播放，则要设置一个mCyclicPagerAdapter来适配
            mCyclicPagerAdapter = new CyclicPagerAdapter(adapter);
            vAutoScrollViewPager.setAdapter(mCyclicPagerAdapter);
            // Starts a hundred laps into the virtual range so the user can also swipe backwards;
            // with 3 items this is page 300, which maps to item 0.
            vAutoScrollViewPager.setCurrentItem(mItemCount * 100);
        }else{
            vAutoScrollViewPager.setAdapter(adapter);
            // Resets the highlight to the first dot, since a new non-cyclic adapter starts at page
            // 0.
            if (mCurrentPosition < mViewPagerIndicators.size()) {
                mViewPagerIndicators.get(mCurrentPosition).setEnabled(false);
                mViewPagerIndicators.get(0).setEnabled(true);
            }
            mCurrentPosition = 0;
        }
    }

    //把dp转换为px
    private int dp2px(float dp) {
        Resources r = getResources();
        // The result is truncated, e.g. 17dp at density 1.5 gives 25.5 and then 25 pixels.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return (int) px;
    }

}
