// Stand-in for the load-more fork of android-Ultra-Pull-To-Refresh (the served 1.0.11 lacks load-more):
// a ViewGroup holding an optional header (first of two children), the content (the last child) and
// an optional footer (setFooterView). A vertical drag from the content's top (header) or bottom
// (footer), when the handler allows it, pulls the views by drag / resistance; releasing past
// ratio * header-or-footer height calls onRefreshBegin or onLoadMoreBegin, and refreshComplete()
// closes again. UI handlers get prepare, position, begin, complete and reset callbacks.
package in.srain.cube.views.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

public class PtrFrameLayout extends ViewGroup {
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private final List<PtrUIHandler> mUIHandlers = new ArrayList<PtrUIHandler>();
    private final PtrIndicator mIndicator = new PtrIndicator();
    private View mHeaderView;
    private View mContent;
    private View mFooterView;
    private PtrDefaultHandler2 mHandler;
    private float mResistance = 1.7f;
    private float mRatioOfHeaderHeightToRefresh = 1.2f;
    private int mDurationToClose = 200;
    private int mDurationToCloseHeader = 1000;
    private boolean mPullToRefresh;
    private boolean mKeepHeaderWhenRefresh = true;

    private byte mStatus = PTR_STATUS_INIT;
    // > 0: the header is pulled down; < 0: the footer is pulled up
    private int mOffset;
    private boolean mHeaderSide;
    private boolean mUnderTouch;
    // true once the children were sent a cancel and the moves pull this frame
    private boolean mPulling;
    private float mLastY;
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        mKeepHeaderWhenRefresh = keep;
    }

    public void setFooterView(View footer) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPtrHandler(PtrDefaultHandler2 handler) {
        mHandler = handler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        mUIHandlers.add(handler);
    }

    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler h : new ArrayList<PtrUIHandler>(mUIHandlers)) {
            h.onUIRefreshComplete(this, mHeaderSide);
        }
        if (mOffset == 0) {
            reset();
        } else {
            animateTo(0, mDurationToCloseHeader);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            mHeaderView = getChildAt(0);
        }
        if (getChildCount() > 0) {
            mContent = getChildAt(getChildCount() - 1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        if (mHeaderView != null) {
            mHeaderView.layout(0, mOffset - mHeaderView.getMeasuredHeight(), w, mOffset);
        }
        if (mContent != null) {
            mContent.layout(0, mOffset, w, mOffset + h);
        }
        if (mFooterView != null) {
            mFooterView.layout(0, h + mOffset, w, h + mOffset + mFooterView.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || mContent == null || mHandler == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getY();
                mUnderTouch = true;
                mPulling = false;
                if (mStatus == PTR_STATUS_PREPARE && mAnimator != null) {
                    mAnimator.removeAllUpdateListeners();
                    mAnimator.cancel();
                }
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mLastY;
                mLastY = e.getY();
                if (!mPulling) {
                    boolean start;
                    if (mOffset != 0) {
                        start = mStatus == PTR_STATUS_PREPARE;
                    } else if (mStatus != PTR_STATUS_INIT) {
                        start = false;
                    } else if (dy > 0) {
                        start = mHeaderView != null && mHandler.checkCanDoRefresh(this, mContent, mHeaderView);
                    } else {
                        start = dy < 0 && mFooterView != null && mHandler.checkCanDoLoadMore(this, mContent, mFooterView);
                    }
                    if (!start) {
                        return super.dispatchTouchEvent(e);
                    }
                    mPulling = true;
                    sendToChildren(e, MotionEvent.ACTION_CANCEL);
                }
                if (mStatus == PTR_STATUS_INIT || mStatus == PTR_STATUS_PREPARE) {
                    int to = mOffset + Math.round(dy / mResistance);
                    boolean header = mOffset != 0 ? mOffset > 0 : dy > 0;
                    moveTo(header ? Math.max(0, to) : Math.min(0, to));
                    if (mOffset == 0) {
                        // back at rest: the content takes the next moves again
                        mPulling = false;
                        sendToChildren(e, MotionEvent.ACTION_DOWN);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mUnderTouch = false;
                boolean pulled = mPulling;
                mPulling = false;
                if (mStatus == PTR_STATUS_PREPARE) {
                    if (Math.abs(mOffset) >= sideHeight() * mRatioOfHeaderHeightToRefresh) {
                        begin();
                    } else {
                        animateTo(0, mDurationToClose);
                    }
                }
                return pulled || super.dispatchTouchEvent(e);
            default:
                return super.dispatchTouchEvent(e);
        }
    }

    private void sendToChildren(MotionEvent e, int action) {
        MotionEvent copy = MotionEvent.obtain(e);
        copy.setAction(action);
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }

    private int sideHeight() {
        View side = mHeaderSide ? mHeaderView : mFooterView;
        return side == null ? 0 : side.getMeasuredHeight();
    }

    private void moveTo(int to) {
        int from = mOffset;
        if (to == from) {
            return;
        }
        mOffset = to;
        for (View v : new View[]{mHeaderView, mContent, mFooterView}) {
            if (v != null) {
                v.offsetTopAndBottom(to - from);
            }
        }
        invalidate();
        if (from == 0 && mStatus == PTR_STATUS_INIT) {
            mHeaderSide = to > 0;
            mStatus = PTR_STATUS_PREPARE;
            for (PtrUIHandler h : new ArrayList<PtrUIHandler>(mUIHandlers)) {
                h.onUIRefreshPrepare(this);
            }
        }
        mIndicator.set(to, sideHeight());
        if (mUnderTouch && mPullToRefresh && mStatus == PTR_STATUS_PREPARE
                && Math.abs(to) >= sideHeight() * mRatioOfHeaderHeightToRefresh) {
            begin();
        }
        for (PtrUIHandler h : new ArrayList<PtrUIHandler>(mUIHandlers)) {
            h.onUIPositionChange(this, mUnderTouch, mStatus, mIndicator);
        }
        if (mOffset == 0 && mStatus != PTR_STATUS_LOADING && mStatus != PTR_STATUS_INIT) {
            reset();
        }
    }

    private void begin() {
        mStatus = PTR_STATUS_LOADING;
        for (PtrUIHandler h : new ArrayList<PtrUIHandler>(mUIHandlers)) {
            h.onUIRefreshBegin(this);
        }
        animateTo(mKeepHeaderWhenRefresh ? (mHeaderSide ? sideHeight() : -sideHeight()) : 0, mDurationToClose);
        if (mHeaderSide) {
            mHandler.onRefreshBegin(this);
        } else {
            mHandler.onLoadMoreBegin(this);
        }
    }

    private void reset() {
        mStatus = PTR_STATUS_INIT;
        for (PtrUIHandler h : new ArrayList<PtrUIHandler>(mUIHandlers)) {
            h.onUIReset(this);
        }
    }

    private void animateTo(int to, int duration) {
        if (mAnimator != null) {
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, to);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }
}
