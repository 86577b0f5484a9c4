/*
 * Sets activity_base as the content view in onCreate and finds its content frame and its loading
 * and error views. init then looks up the title views in the current content view and sends all
 * their taps, and the error view's, to one listener. That listener dispatches by view id to
 * overridable hooks. The builders and the loading and error toggles only change visibility through
 * show, which skips null views, so they also work on layouts that lack some views. Subclasses add
 * their layout with setContentLayout after super.onCreate. One progress dialog is reused and is
 * dismissed in onDestroy.
 */
package com.lorvalix.taocheapp.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;

/**
 * Base of the app's screens: a title bar (layout base_title_bar) over a content frame with a
 * loading and an error view, the title bar builders and their click hooks, and a progress dialog.
 * <p>
 * Title bar types: left 1012 back, 1014 back plus a text ("关闭"); center 1031 title, 1032 search
 * box with the speech button; right 1021 text, 1022 collect, 1023 share, 1024 text and share,
 * 1025 share, 1026 collect and share, 1099 nothing.
 * <p>
 * A screen that sets {@link #isSetBaseContentView} to false before super.onCreate calls
 * setContentView with its own layout and then {@link #init()}, which finds the title views
 * (layout_title, bar_left, action_bar_center_title_txtview, tv_center_search) in that layout and
 * adds the missing ones (layout base_title_extras).
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Only these numbers are compared, so any other int falls to the default branches; for
     * example, a left type other than 1014 shows just the back button.
     */
    public static final int TITLE_LEFT_BACK = 1012;
    public static final int TITLE_LEFT_TEXT = 1014;
    public static final int TITLE_RIGHT_TEXT = 1021;
    public static final int TITLE_RIGHT_COLLECT = 1022;
    public static final int TITLE_RIGHT_SHARE = 1023;
    public static final int TITLE_RIGHT_TEXT_SHARE = 1024;
    public static final int TITLE_RIGHT_SHARE_ONLY = 1025;
    public static final int TITLE_RIGHT_COLLECT_SHARE = 1026;
    public static final int TITLE_CENTER_TITLE = 1031;
    public static final int TITLE_CENTER_SEARCH = 1032;
    public static final int TITLE_NONE = 1099;

    /** Read in onCreate: true puts the base layout as content view. Set it before super.onCreate. */
    protected boolean isSetBaseContentView = true;

    protected View layout_title;
    protected TextView tv_center_search;

    private View mBarLeft;
    private TextView mLeftClose;
    private TextView mCenterTitle;
    private View mCenterSpeech;
    private TextView mRightCity;
    private ImageView mRightImg;
    private TextView mRightTxt;
    private CompoundButton mRightCollect;
    private View mRightShare;

    /**
     * Null when the base layout was not used, and setContentLayout then falls back to
     * setContentView.
     */
    private FrameLayout mContentFrame;
    private View mLoadingLayout;
    private View mErrorLayout;
    private ProgressDialog mProgressDialog;

    /**
     * A single listener for every title view and the error view. It dispatches by view id, so the
     * activity's own onClick is not involved.
     */
    private final View.OnClickListener mTitleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.bar_left) {
                onLeftBtnClick();
            } else if (id == R.id.title_left_close) {
                onLeftTxtClick();
            } else if (id == R.id.tv_center_search) {
                onCenterSearchBtnClick();
            } else if (id == R.id.title_center_speech) {
                onCenterSpeechBtnClick();
            } else if (id == R.id.title_right_txt || id == R.id.title_right_city) {
                // Both overloads are called, so a subclass can override either one. The city text
                // and the right text share these hooks.
                onRightBtnClick();
                onRightBtnClick(v);
            } else if (id == R.id.title_right_img || id == R.id.title_right_share) {
                onRightShareBtnClick();
            } else if (id == R.id.title_right_collect) {
                onRightCollectionBtnClick();
            } else if (id == R.id.base_error_layout) {
                onErrorClick(v);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isSetBaseContentView) {
            super.setContentView(R.layout.activity_base);
            mContentFrame = (FrameLayout) findViewById(R.id.base_content);
            mLoadingLayout = findViewById(R.id.base_loading_layout);
            mErrorLayout = findViewById(R.id.base_error_layout);
            // Taps on the error view go to onErrorClick.
            mErrorLayout.setOnClickListener(mTitleClickListener);
            // Called after activity_base is set, so the title views of that layout are found. On
            // the other path the subclass must call init itself.
            init();
        }
    }

    /**
     * Finds the title views of the current content view and wires their clicks. Views the layout
     * lacks stay null, and the builders then do nothing for them.
     */
    protected void init() {
        layout_title = findViewById(R.id.layout_title);
        // The extras are inflated into the title bar, and attached, only when the bar lacks
        // title_right_layout, so the lookups below find them. A second init does not inflate them
        // twice.
        if (layout_title instanceof ViewGroup && layout_title.findViewById(R.id.title_right_layout) == null) {
            LayoutInflater.from(this).inflate(R.layout.base_title_extras, (ViewGroup) layout_title, true);
        }
        mBarLeft = findViewById(R.id.bar_left);
        // These casts throw if a layout uses an incompatible view type for one of these ids.
        mLeftClose = (TextView) findViewById(R.id.title_left_close);
        mCenterTitle = (TextView) findViewById(R.id.action_bar_center_title_txtview);
        tv_center_search = (TextView) findViewById(R.id.tv_center_search);
        mCenterSpeech = findViewById(R.id.title_center_speech);
        mRightCity = (TextView) findViewById(R.id.title_right_city);
        mRightImg = (ImageView) findViewById(R.id.title_right_img);
        mRightTxt = (TextView) findViewById(R.id.title_right_txt);
        mRightCollect = (CompoundButton) findViewById(R.id.title_right_collect);
        mRightShare = findViewById(R.id.title_right_share);
        // Null entries are skipped, so title views missing from a layout get no listener.
        View[] clickable = {mBarLeft, mLeftClose, tv_center_search, mCenterSpeech, mRightCity, mRightImg,
                mRightTxt, mRightCollect, mRightShare};
        for (View v : clickable) {
            if (v != null) {
                v.setOnClickListener(mTitleClickListener);
            }
        }
    }

    /** Puts the layout into the content frame, under the loading and error views. */
    public void setContentLayout(int layoutResId) {
        // Without a frame the plain setContentView is used, and the title views are found only if
        // the caller then runs init.
        if (mContentFrame == null) {
            setContentView(layoutResId);
            return;
        }
        // Inflating with the frame as parent gives the frame's layout params. Adding at index 0
        // places the content under the loading and error views, which are drawn above it.
        View content = LayoutInflater.from(this).inflate(layoutResId, mContentFrame, false);
        mContentFrame.addView(content, 0);
    }

    public View getView(int id) {
        return findViewById(id);
    }

    /**
     * Empty, so a subclass can register itself as a listener for its own views.
     */
    @Override
    public void onClick(View v) {
    }

    // ---------------------------------------------------------------- title bar builders

    public void addLeftBtn(int type, String text) {
        // The back button is shown for every type.
        show(mBarLeft, true);
        if (type == TITLE_LEFT_TEXT) {
            // Null or empty text keeps the text the layout already has.
            if (mLeftClose != null && text != null && text.length() > 0) {
                mLeftClose.setText(text);
            }
            show(mLeftClose, true);
        } else {
            show(mLeftClose, false);
        }
    }

    public void addCenter(int type, int resId) {
        addCenter(type, getString(resId));
    }

    public void addCenter(int type, String text) {
        if (type == TITLE_CENTER_SEARCH) {
            // In search mode the text becomes the box's hint, not its content.
            show(mCenterTitle, false);
            show(tv_center_search, true);
            show(mCenterSpeech, true);
            if (tv_center_search != null && text != null && text.length() > 0) {
                tv_center_search.setHint(text);
            }
        } else {
            show(tv_center_search, false);
            show(mCenterSpeech, false);
            show(mCenterTitle, true);
            if (mCenterTitle != null) {
                // The text is set even when null or empty, which clears the title.
                mCenterTitle.setText(text);
            }
        }
    }

    public void addRightBtn(int type, int resId) {
        addRightBtn(type, getString(resId));
    }

    /** Replaces what the right side shows with the views of the type. */
    public void addRightBtn(int type, String text) {
        // Hiding everything first, including the city and image, leaves only the views of this
        // type. For example, 1024 with "Edit" shows the text and share. A type that showRight does
        // not handle, such as 1099, leaves the right side empty.
        hideRight();
        // The text is set even for types that do not show it; null keeps the previous text.
        if (mRightTxt != null && text != null) {
            mRightTxt.setText(text);
        }
        showRight(type, true);
    }

    /** Hides the views of the type, e.g. 1021 the text, 1025 the share button, 1099 everything. */
    public void removeRightBtn(int type) {
        // Only 1099 hides the city and image views; the other types change just the text, collect
        // and share views.
        if (type == TITLE_NONE) {
            hideRight();
        } else {
            showRight(type, false);
        }
    }

    /** Right side: the city text (onRightBtnClick) and an image button (onRightShareBtnClick). */
    public void addRightStyleAndCityImageBtn(int imageResId, String city) {
        // Clears the right side first, so only the image and city show.
        hideRight();
        if (mRightImg != null) {
            mRightImg.setImageResource(imageResId);
        }
        show(mRightImg, true);
        refershRightText(city);
        show(mRightCity, true);
    }

    /** Sets the city text of the right side. */
    public void refershRightText(String text) {
        if (mRightCity != null) {
            mRightCity.setText(text);
        }
    }

    public void showTitle() {
        show(layout_title, true);
    }

    public void hideTitle() {
        show(layout_title, false);
    }

    /**
     * Null when the layout has no collect button.
     */
    public CompoundButton getCollectBtn() {
        return mRightCollect;
    }

    private void showRight(int type, boolean visible) {
        switch (type) {
            case TITLE_RIGHT_TEXT:
                show(mRightTxt, visible);
                break;
            case TITLE_RIGHT_COLLECT:
                show(mRightCollect, visible);
                break;
            case TITLE_RIGHT_SHARE:
            // Both share types use the same view.
            case TITLE_RIGHT_SHARE_ONLY:
                show(mRightShare, visible);
                break;
            case TITLE_RIGHT_TEXT_SHARE:
                show(mRightTxt, visible);
                show(mRightShare, visible);
                break;
            case TITLE_RIGHT_COLLECT_SHARE:
                show(mRightCollect, visible);
                show(mRightShare, visible);
                break;
            default:
                break;
        }
    }

    private void hideRight() {
        show(mRightCity, false);
        show(mRightImg, false);
        show(mRightTxt, false);
        show(mRightCollect, false);
        show(mRightShare, false);
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            // GONE, not INVISIBLE, so a hidden view takes no space in the bar.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    // ---------------------------------------------------------------- hooks

    /** Back: closes the screen (it does not go through onBackPressed). */
    public void onLeftBtnClick() {
        finish();
    }

    public void onLeftTxtClick() {
        finish();
    }

    /**
     * Empty hooks for subclasses to override.
     */
    public void onRightBtnClick() {
    }

    public void onRightBtnClick(View view) {
    }

    public void onRightShareBtnClick() {
    }

    public void onRightCollectionBtnClick() {
    }

    public void onCenterSearchBtnClick() {
    }

    public void onCenterSpeechBtnClick() {
    }

    /** A tap on the error view: hides it; screens override to load again. */
    public void onErrorClick(View view) {
        hideErrorLayout();
    }

    // ---------------------------------------------------------------- loading, error, progress

    public void showLoading() {
        // Hides the error view, so only one of the two shows. Neither exists when the base layout
        // was not used, and both calls then do nothing.
        show(mErrorLayout, false);
        show(mLoadingLayout, true);
    }

    public void hideLoading() {
        show(mLoadingLayout, false);
    }

    public void showErrorLayout() {
        // Hides the loading view, for the same reason.
        show(mLoadingLayout, false);
        show(mErrorLayout, true);
    }

    public void hideErrorLayout() {
        show(mErrorLayout, false);
    }

    public void showProgressDialog() {
        showProgressDialog(R.string.progress_loading);
    }

    public void showProgressDialog(int messageResId) {
        // Nothing is shown while the activity is finishing, because its window is going away.
        if (isFinishing()) {
            return;
        }
        // Created once and reused; later calls only change the message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            // A tap outside does not close the dialog, but the back key still cancels it because
            // it stays cancelable.
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(getString(messageResId));
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog was made or it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public boolean isActiveNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False when there is no connectivity service or no active network.
        return info != null && info.isConnected();
    }

    // ---------------------------------------------------------------- lifecycle

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog is not left on the window of a destroyed
        // activity.
        dismissProgressDialog();
        super.onDestroy();
    }
}
