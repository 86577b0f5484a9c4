/*
 * Gives the app's fragments page tracking, a title bar and dialogs. onAttach keeps the context,
 * and onResume and onPause start and end the tracked page named by getTagName. A subclass inflates
 * mView and then calls initTitleUi, which looks up the title views and routes their taps through
 * one listener to the overridable onLeftTvClick, onCenterSearchClick and onCenterSpeechBtnClick
 * hooks. The add and transparent methods change those views and do nothing for a view the layout
 * lacks. The progress dialog is created once, reused, and dismissed in onDestroy.
 */
package com.lorvalix.taocheapp.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.view.dialog.CustomDialog;

/**
 * Base of the app's fragments. The subclass inflates {@link #mView}; {@link #initTitleUi()} then
 * finds the title views of that layout (layout_title, bar_left, action_bar_center_title_txtview,
 * tv_center_search) and adds the missing ones (layout base_title_extras). getTagName names the page
 * for the page tracking (null: not tracked).
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Must be set before initTitleUi is called, since every title lookup searches inside it.
     */
    protected View mView;
    protected Context mContext;
    /**
     * Null until initTitleUi runs, and also when the layout has no title_right_img;
     * addRightImageBtn checks for that.
     */
    protected ImageView mImvRight;

    private View mLayoutTitle;
    private TextView mLeftText;
    private TextView mCenterTitle;
    private TextView mCenterSearch;
    private View mCenterSpeech;
    /**
     * Created by the first showProgressDialog and kept, so later calls update the same dialog
     * instead of stacking new ones.
     */
    private ProgressDialog mProgressDialog;

    protected abstract String getTagName();

    /**
     * One listener for all title views, dispatching by view id; any other id is ignored.
     */
    private final View.OnClickListener mTitleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.bar_left) {
                onLeftTvClick();
            } else if (id == R.id.tv_center_search) {
                onCenterSearchClick();
            } else if (id == R.id.title_center_speech) {
                onCenterSpeechBtnClick();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null opts the fragment out of tracking; the same check in onPause keeps every start
        // paired with an end.
        if (getTagName() != null) {
            EventBuilder.startPage(getTagName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getTagName() != null) {
            EventBuilder.endPage(getTagName());
        }
    }

    @Override
    public void onClick(View v) {
    }

    /** Detaches the kept mView from its former container, so it can be returned again. */
    protected void removeParentView() {
        // A fragment that keeps mView across onCreateView calls must call this before returning
        // it, because Android refuses to add a view that still has a parent to a new container.
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    // ---------------------------------------------------------------- title bar

    protected void initTitleUi() {
        mLayoutTitle = mView.findViewById(R.id.layout_title);
        // title_right_layout marks that the extras are already there, so base_title_extras is
        // inflated into layout_title once, and only when layout_title is a ViewGroup.
        if (mLayoutTitle instanceof ViewGroup && mLayoutTitle.findViewById(R.id.title_right_layout) == null) {
            LayoutInflater.from(mView.getContext()).inflate(R.layout.base_title_extras, (ViewGroup) mLayoutTitle, true);
        }
        View barLeft = mView.findViewById(R.id.bar_left);
        // The left bar may be a TextView or a group holding one; findText returns the text either
        // way, or null.
        mLeftText = findText(barLeft);
        mCenterTitle = (TextView) mView.findViewById(R.id.action_bar_center_title_txtview);
        mCenterSearch = (TextView) mView.findViewById(R.id.tv_center_search);
        mCenterSpeech = mView.findViewById(R.id.title_center_speech);
        mImvRight = (ImageView) mView.findViewById(R.id.title_right_img);
        // Views the layout lacks come back null and are skipped, so layouts without a search box
        // or speech button still work.
        View[] clickable = {barLeft, mCenterSearch, mCenterSpeech};
        for (View v : clickable) {
            if (v != null) {
                v.setOnClickListener(mTitleClickListener);
            }
        }
    }

    /** The text of the left bar: the view itself or its first TextView. */
    private static TextView findText(View view) {
        // Depth-first search: the first TextView in child order wins. For example, in a group
        // holding an icon and then a label, the label is returned.
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = findText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    protected void addLeftText(String text) {
        if (mLeftText != null) {
            mLeftText.setText(text);
        }
    }

    protected void addCenterTitle(int resId) {
        // The title and the search modes exclude each other: showing the title hides the search
        // box and speech button, and addCenterSearch does the reverse.
        if (mCenterSearch != null) {
            mCenterSearch.setVisibility(View.GONE);
        }
        if (mCenterSpeech != null) {
            mCenterSpeech.setVisibility(View.GONE);
        }
        if (mCenterTitle != null) {
            mCenterTitle.setVisibility(View.VISIBLE);
            mCenterTitle.setText(resId);
        }
    }

    protected void addCenterSearch() {
        if (mCenterTitle != null) {
            mCenterTitle.setVisibility(View.GONE);
        }
        if (mCenterSearch != null) {
            mCenterSearch.setVisibility(View.VISIBLE);
        }
        if (mCenterSpeech != null) {
            mCenterSpeech.setVisibility(View.VISIBLE);
        }
    }

    /** Sets the prompt shown in the search box. */
    protected void addCenterSearchText(String text) {
        // A null or empty text leaves the hint that the layout or an earlier call set.
        if (mCenterSearch != null && text != null && text.length() > 0) {
            mCenterSearch.setHint(text);
        }
    }

    protected void addRightImageBtn(int resId) {
        if (mImvRight != null) {
            mImvRight.setImageResource(resId);
            mImvRight.setVisibility(View.VISIBLE);
        }
    }

    protected void transparentTitleBar() {
        if (mLayoutTitle != null) {
            // Color 0 is fully transparent, so the content behind the title bar shows through.
            mLayoutTitle.setBackgroundColor(0);
        }
    }

    protected void onLeftTvClick() {
    }

    protected void onCenterSearchClick() {
    }

    protected void onCenterSpeechBtnClick() {
    }

    // ---------------------------------------------------------------- dialogs

    protected void showProgressDialog(int messageResId) {
        // A dialog needs a live activity window, so nothing is shown when the fragment has no
        // activity or the activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(getString(messageResId));
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    protected void dismissDialogFragment() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /** A dialog with a title, a message, a negative and a positive button. */
    protected void showCustomDialog(String title, String message, String negativeText,
                                    DialogInterface.OnClickListener negativeListener, String positiveText,
                                    DialogInterface.OnClickListener positiveListener) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        new CustomDialog.CustomDialogBuilder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener)
                .show();
    }

    @Override
    public void onDestroy() {
        // Dismissed here so the progress dialog does not outlive the fragment.
        dismissDialogFragment();
        super.onDestroy();
    }
}
