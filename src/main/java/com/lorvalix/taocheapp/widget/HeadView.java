/*
 * The header of a pull-to-refresh view. It shows a status text, an image, a progress bar and an
 * updated-at line, and changes the text as the caller reports pull, release, refreshing and
 * completion. isRefreshing keeps the pull and release texts from showing while a refresh runs. The
 * single-argument constructor inflates and measures the header, stores its height in mHeight and
 * prepares two 250 ms half-turn rotations.
 */
package com.lorvalix.taocheapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;

public class HeadView extends RelativeLayout {
    private RotateAnimation mFlipAnimation;
    private RotateAnimation mReverseFlipAnimation;

    private LoadingImageView pullToRefreshImage;
    private TextView pullToRefreshText;
    private TextView pullToRefreshUpdatedAt;
    private ProgressBar pullToRefreshProgress;

    private boolean isRefreshing = false;
    public int mHeight;

    /**
     * This constructor only prepares the rotations; it inflates nothing and looks up no child
     * views.
     */
    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeadView(Context context) {
        super(context);
        // Skipped in the layout editor preview, where mHeight stays 0.
        if (!isInEditMode()) {
            //1、下拉刷新的头部
            final View mMainViewHeader = LayoutInflater.from(context).inflate(R.layout.view_pulltorefresh_head, this, false);
            /** 将头部View计算一下大小 */
            measureView(mMainViewHeader);
            // The header is measured before it is added, so mHeight is known without waiting for a
            // layout pass.
            mHeight = mMainViewHeader.getMeasuredHeight();
            //2、将头部放到布局中。
            addView(mMainViewHeader);
            //3、初始化其中的UI
            findViews();
            //4、初始化动画
            init();
        }
    }

    private void findViews() {
        pullToRefreshText = (TextView) findViewById(R.id.pull_to_refresh_text);
        pullToRefreshProgress = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
        pullToRefreshImage = (LoadingImageView) findViewById(R.id.pull_to_refresh_image);
        pullToRefreshUpdatedAt = (TextView) findViewById(R.id.pull_to_refresh_updated_at);
        pullToRefreshImage.setImageResource(R.drawable.anim_refreshing_center);
    }

    private void init() {
        // Load all of the animations we need in code rather than through XML
        if (!isInEditMode()) {
            // Turns from 0 to -180 degrees about the centre at a constant speed, and fillAfter
            // keeps the final angle; the reverse animation turns it back.
            mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            mFlipAnimation.setInterpolator(new LinearInterpolator());
            mFlipAnimation.setDuration(250);
            mFlipAnimation.setFillAfter(true);
            mReverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
            mReverseFlipAnimation.setDuration(250);
            mReverseFlipAnimation.setFillAfter(true);
        }
    }

    //开始刷新
    public void headerRefreshing() {
        isRefreshing = true;
        pullToRefreshText.setText("正在加载...");
        invalidate();
    }

    //刷新完毕
    public void onHeadeRefreshComplete() {
        // Clearing the flag lets the pull and release texts show again.
        isRefreshing = false;
        pullToRefreshText.setText("下拉刷新...");
        pullToRefreshImage.setVisibility(View.VISIBLE);
        invalidate();
    }

    /**
     * 下拉到一定距离放开更新
     */
    public void onReleaseToRefresh() {
        // Ignored while refreshing, so a drag during a refresh does not replace the loading text.
        if (!isRefreshing) {
            pullToRefreshText.setText("放开以刷新");
            pullToRefreshUpdatedAt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 下拉更新
     */
    public void onPullToRefresh() {
        if (!isRefreshing) {
            pullToRefreshText.setText("下拉刷新");

        }
    }

    /** 测量View */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        // A header without layout params is measured as full width with a wrap-content height.
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // Only a positive fixed height is applied exactly. MATCH_PARENT, WRAP_CONTENT or 0 become
        // UNSPECIFIED, so the header takes the height its content asks for.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }
}
