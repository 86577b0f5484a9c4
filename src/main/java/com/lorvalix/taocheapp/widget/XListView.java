/*
 * ListView that draws its own pull header and load-more footer and tracks how far its content has
 * moved. Touch events drive the header's height and hint. On release the header either starts a
 * refresh or animates shut. The list's own scroll callbacks drive load-more on reaching the end
 * and the offset tracking, then pass on to any scroll listener the caller set. The header and
 * footer are added once in init. mPullRefreshing and mPullLoading stop a refresh or load from
 * starting twice before the matching stop call.
 */
package com.lorvalix.taocheapp.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A ListView with pull-to-refresh and load-more.
 * <ul>
 * <li>Pulling down at the top opens the header; let go past its height and the list refreshes:
 * the header stays open with a spinner and {@link IXListViewListener#onRefresh()} is called, until
 * {@link #stopRefresh()}. {@link #refresh(boolean)} opens the header as refreshing without the
 * callback (the caller loads itself).</li>
 * <li>With load-more enabled the footer shows; reaching it (or tapping it) calls
 * {@link IXListViewListener#onLoadMore()} until {@link #stopLoadMore()}. After
 * {@link #stopLoadMore()} reaching it loads again only once the list is scrolled or load-more is
 * enabled again; a tap loads at once.</li>
 * <li>{@link #setInitHeaderViewHeight(int)} puts a blank of that many dp above everything, for a
 * title bar laid over the list.</li>
 * <li>{@link OnScrollChangedListener} gets the content's offset (0 at the top, negative further
 * down) whenever it changes.</li>
 * </ul>
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnScrollChangedListener {
        void onChanged(int oldValue, int newValue);
    }

    /**
     * Finger movement is divided by this, so a 90 px drag opens the header by 50 px.
     */
    private static final float PULL_RATIO = 1.8f;
    /**
     * These states only pick the hint text and whether the spinner shows.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;

    private IXListViewListener mListener;
    private OnScrollChangedListener mScrollChangedListener;
    private OnScrollListener mScrollListener;

    private View mTopSpacer;
    private View mHeaderView;
    private View mHeaderContent;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private ProgressBar mHeaderProgress;
    private int mHeaderContentHeight;
    private ValueAnimator mHeaderAnimator;

    private View mFooterView;
    private View mFooterContent;
    private TextView mFooterHint;
    private ProgressBar mFooterProgress;

    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    /**
     * Cleared by stopLoadMore, so a list resting at its end does not load again at once. It is set
     * again by any scroll state other than idle, or by enabling load-more.
     */
    private boolean mLoadOnReach = true;
    private boolean mIsTitleBarHide;
    /**
     * -1 means no gesture is tracked; a MOVE with no DOWN before it starts from its own position.
     */
    private float mLastY = -1;

    /**
     * Accumulated content offset, never above 0, reported to the scroll-changed listener.
     */
    private int mOffset;
    /**
     * Adapter position of the row whose top was last recorded; -1 means nothing is anchored yet.
     */
    private int mTrackPosition = -1;
    private int mTrackTop;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The list's scroll callbacks go to this class. The setOnScrollListener override stores a
        // caller's listener for forwarding instead of replacing this one.
        super.setOnScrollListener(this);
        // The blank and the pull header are one header view, so the first row is at position 1.
        LinearLayout headerBox = new LinearLayout(context);
        headerBox.setOrientation(LinearLayout.VERTICAL);
        mTopSpacer = new View(context);
        // The spacer starts at height 0, so no blank shows unless setInitHeaderViewHeight is
        // called.
        headerBox.addView(mTopSpacer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        mHeaderView = LayoutInflater.from(context).inflate(R.layout.xlistview_header, headerBox, false);
        mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
        mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
        mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
        // The content's layout height from the header XML is both the ready threshold and the
        // height the header rests at while refreshing.
        mHeaderContentHeight = mHeaderContent.getLayoutParams().height;
        // The pull header starts collapsed at height 0; pulling grows it.
        headerBox.addView(mHeaderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Added as non-selectable, so it counts in getHeaderViewsCount and shifts every row down
        // by one position.
        addHeaderView(headerBox, null, false);

        mFooterView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
        mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
        mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
        // Only the footer's content is hidden; the footer view itself stays in the list until
        // load-more is enabled.
        mFooterContent.setVisibility(View.GONE);
        // A tap goes through startLoadMore, which ignores it while disabled or already loading but
        // does not check mLoadOnReach, so a tap loads right after stopLoadMore.
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooterView, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mScrollChangedListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    /** A blank of the given dp above the list's content. */
    public void setInitHeaderViewHeight(int dp) {
        ViewGroup.LayoutParams params = mTopSpacer.getLayoutParams();
        // Converts dp to px rounded to nearest; 45 dp at density 1.5 gives 67.5 + 0.5, so 68.
        params.height = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        mTopSpacer.setLayoutParams(params);
    }

    /** While the title bar over the list is hidden, pulling does not open the header. */
    public void setIsTitleBarHide(boolean hide) {
        mIsTitleBarHide = hide;
    }

    /** The adapter was swapped: the next layout is not reported as a scroll. */
    public void setIsSwitchMode() {
        mTrackPosition = -1;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            // Enabling clears any pending load, re-arms loading on reach and resets the footer to
            // its idle hint.
            mPullLoading = false;
            mLoadOnReach = true;
            setFooterState(false);
            mFooterContent.setVisibility(View.VISIBLE);
        } else {
            mFooterContent.setVisibility(View.GONE);
        }
    }

    /** Opens the header as refreshing, without calling the listener. */
    public void refresh(boolean fromPull) {
        // A pull-based call while a refresh runs does nothing. A non-pull call always resets the
        // state and restarts the open animation.
        if (!mPullRefreshing || !fromPull) {
            mPullRefreshing = true;
            setHeaderState(STATE_REFRESHING);
            animateHeaderTo(mHeaderContentHeight);
        }
    }

    public void refresh() {
        refresh(false);
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderState(STATE_NORMAL);
        }
        // Closes the header even when no refresh was running, which also shuts a header left
        // partly open.
        animateHeaderTo(0);
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            // Keeps the footer from firing again while the list still rests at its end.
            mLoadOnReach = false;
            setFooterState(false);
        }
    }

    /** Shows the current time as the time of the last update. */
    public void updateRefreshTime() {
        // Formats the current time as 24-hour hours and minutes.
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        mHeaderTime.setText(getResources().getString(R.string.xlistview_header_last_time, time));
        mHeaderTime.setVisibility(View.VISIBLE);
    }

    // ---------------------------------------------------------------- header

    private int getHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mHeaderView.getLayoutParams();
        // Negative heights clamp to 0, so dragging back up past closed just keeps the header
        // closed.
        params.height = Math.max(0, height);
        mHeaderView.setLayoutParams(params);
    }

    private void animateHeaderTo(int height) {
        // Cancels the running animation first so two animators never write the height in turn; the
        // new one starts from wherever the old one stopped.
        if (mHeaderAnimator != null) {
            mHeaderAnimator.cancel();
        }
        mHeaderAnimator = ValueAnimator.ofInt(getHeaderHeight(), height);
        mHeaderAnimator.setDuration(250);
        mHeaderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        mHeaderAnimator.start();
    }

    private void setHeaderState(int state) {
        mHeaderProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        if (state == STATE_REFRESHING) {
            mHeaderHint.setText(R.string.xlistview_header_hint_loading);
        } else if (state == STATE_READY) {
            mHeaderHint.setText(R.string.xlistview_header_hint_ready);
        } else {
            mHeaderHint.setText(R.string.xlistview_header_hint_normal);
        }
    }

    private boolean isAtTop() {
        // The list counts as at the top when it is empty, or when position 0 (the header box) is
        // visible and its top has not moved above the top padding.
        return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The pull takes over only when pull-refresh is on, no refresh runs, the title bar
                // is shown and the list is at its top. The header must also be open already or the
                // finger be moving down; an upward move with a closed header scrolls normally.
                if (mEnablePullRefresh && !mPullRefreshing && !mIsTitleBarHide && isAtTop()
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    if (mHeaderAnimator != null) {
                        mHeaderAnimator.cancel();
                    }
                    // With the header at 100 and the finger moving down 36, the header becomes 100
                    // + 36 / 1.8 = 120.
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / PULL_RATIO));
                    // Past the content height the hint switches to ready, meaning a release now
                    // refreshes.
                    setHeaderState(getHeaderHeight() > mHeaderContentHeight ? STATE_READY : STATE_NORMAL);
                    // Keeps the list at its top while the header grows.
                    setSelection(0);
                    // The list gets a cancel instead of the move, so it drops its own scroll or
                    // press handling, and returning true keeps the move away from it.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // Release only handles a header opened by the user while no refresh runs; during a
                // refresh, closing is left to stopRefresh.
                if (!mPullRefreshing && getHeaderHeight() > 0) {
                    // Releasing beyond the content height refreshes and settles the header at that
                    // height; otherwise the header springs shut.
                    if (mEnablePullRefresh && getHeaderHeight() > mHeaderContentHeight) {
                        mPullRefreshing = true;
                        setHeaderState(STATE_REFRESHING);
                        animateHeaderTo(mHeaderContentHeight);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        animateHeaderTo(0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    // ---------------------------------------------------------------- footer

    private void setFooterState(boolean loading) {
        mFooterProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        mFooterHint.setText(loading ? R.string.xlistview_footer_hint_loading : R.string.xlistview_footer_hint_normal);
    }

    private void startLoadMore() {
        // Does nothing while disabled or already loading, so a tap and a reach arriving together
        // start one load.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        setFooterState(true);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    // ---------------------------------------------------------------- scrolling

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any drag or fling re-arms loading when the end is reached.
        if (scrollState != SCROLL_STATE_IDLE) {
            mLoadOnReach = true;
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        trackOffset(firstVisibleItem);
        // The row count leaves out the header box and footer, so an empty adapter never triggers a
        // load.
        int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        // Reaching the end means the last visible position is the last one, which is the footer.
        if (mEnablePullLoad && mLoadOnReach && rows > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /** Follows one row across layouts to tell how far the content moved. */
    private void trackOffset(int firstVisibleItem) {
        // Remembers one row's position and top. On the next scroll it finds that row among the
        // children again and adds how far its top moved. If the row left the screen or nothing was
        // anchored, it re-anchors without reporting.
        if (getChildCount() == 0) {
            return;
        }
        int index = mTrackPosition - firstVisibleItem;
        if (mTrackPosition >= 0 && index >= 0 && index < getChildCount()) {
            // If the tracked row's top was 40 and is now -60, the delta is -100 and an offset of 0
            // becomes -100.
            int delta = getChildAt(index).getTop() - mTrackTop;
            if (delta != 0) {
                int old = mOffset;
                // Clamped at 0, so moves down past the top never give a positive offset.
                mOffset = Math.min(0, mOffset + delta);
                // At the very top the offset resets to exactly 0, dropping any drift from rows
                // that changed size.
                if (firstVisibleItem == 0 && getChildAt(0).getTop() >= getPaddingTop()) {
                    mOffset = 0;
                }
                if (mScrollChangedListener != null && old != mOffset) {
                    mScrollChangedListener.onChanged(old, mOffset);
                }
            }
        }
        // Each call re-anchors on the current first visible row and its top.
        mTrackPosition = firstVisibleItem;
        mTrackTop = getChildAt(0).getTop();
    }
}
