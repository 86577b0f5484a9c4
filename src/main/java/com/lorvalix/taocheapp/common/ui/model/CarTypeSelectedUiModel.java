/*
 * Builds the car-type picking screen for one car series. It inflates the layout and reads the
 * series id, name, brand picture, state code and unlimited flag from the hosting activity's
 * intent. It then asks CarTypeLoader for a cursor of car types and binds that cursor to a
 * pinned-header list. A loading panel covers the list until the load answers, and on failure the
 * panel becomes a tappable retry label. Picking a row returns the chosen type id, name and
 * reference price to the caller through setResult and closes the activity; when the unlimited flag
 * is set, an extra first row returns an empty result instead.
 */
package com.lorvalix.taocheapp.common.ui.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.common.adapter.CarTypeSelectedCursorAdapter;
import com.lorvalix.taocheapp.common.loader.CarTypeLoader;
import com.lorvalix.taocheapp.db.table.CarType;
import com.lorvalix.taocheapp.listener.OnGetDataListener;
import com.lorvalix.taocheapp.util.ImageViewUtils;
import com.lorvalix.taocheapp.widget.PinnedHeaderListView;

/**
 * Acts as its own list click listener, and the constructor does all setup, so getView can be
 * attached right away.
 */
public class CarTypeSelectedUiModel implements AdapterView.OnItemClickListener {
    private Context mContext;
    private Activity mActivity;
    private View mCarTypeSelectedView;
    private PinnedHeaderListView mCarTypeListView;
    private TextView mActionBarTitle;
    private TextView mSerialsNameTextView;
    private ImageView mBrandImageView;
    private CarTypeSelectedCursorAdapter mCarTypeSelectedCursorAdapter;
    /**
     * Loader that produces the car-type cursor; every getData call, including each retry, issues a
     * new request through it.
     */
    private CarTypeLoader mCarTypeSelectedControl;
    /**
     * Cursor from the last successful load; the adapter reads from it and onDestory closes it.
     */
    private Cursor mCursor;
    /**
     * Series id from the CAR_SERIALS_ID intent extra, or -1 when the extra is absent; it is passed
     * to the loader.
     */
    private int mCarSerialsId;
    /**
     * Intent extra keys shared by the code that starts this screen and the code that reads its
     * result.
     */
    public static final String CAR_SERIALS_ID = "car_serials_id";
    public static final String CAR_SERIALS_NAME = "car_serials_name";
    public static final String CAR_REFER_PRICE = "car_refer_price";
    public static final String CAR_TYPE_NAME = "car_type_name";
    public static final String CAR_TYPE_ID = "car_type_id";
    public static final String BRAND_PIC = "brand_pic";
    public static final String UNLIMITED = "unlimited";
    public static final boolean UNLIMITED_TRUE = true;
    public static final boolean UNLIMITED_FALSE = false;
    /**
     * When true, a header row is added at list position 0, and tapping it returns a result without
     * a car type.
     */
    private boolean mIsUnlimit = UNLIMITED_FALSE;
    private LinearLayout loadingLayout;
    private ProgressBar loadingProgressBar;
    private TextView loadingTextView;
    private RelativeLayout mLeftButton;
    /**
     * State code from the is_state intent extra, set to 0 when missing or negative and passed to
     * the loader with the series id.
     */
    private int isState;

    public CarTypeSelectedUiModel(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;

        // The layout is inflated with a null parent, so the caller must attach it. initUi must run
        // before initData because initData uses the views that initUi looks up.
        mCarTypeSelectedView = LayoutInflater.from(context).inflate(R.layout.car_type_list, null);
        mCarTypeSelectedControl = new CarTypeLoader(context, activity);

        initUi();
        initData();
    }

    /**
     * UI初始化
     */
    private void initUi() {
        mLeftButton = (RelativeLayout) mCarTypeSelectedView.findViewById(R.id.bar_left);
        mCarTypeListView = (PinnedHeaderListView) mCarTypeSelectedView.findViewById(R.id.cartype_selected_list);
        // The empty view only shows once the list is visible and its adapter has no rows.
        TextView emptyView = ImageViewUtils.addEmptyView(mContext, mCarTypeListView, R.string.empty_02);
        mCarTypeListView.setEmptyView(emptyView);
        mActionBarTitle = (TextView) mCarTypeSelectedView.findViewById(R.id.action_bar_center_title_txtview);
        mSerialsNameTextView = (TextView) mCarTypeSelectedView.findViewById(R.id.serials_name);
        mBrandImageView = (ImageView) mCarTypeSelectedView.findViewById(R.id.brand_image);
        initLoading();
    }

    private void initLoading() {
        loadingLayout = (LinearLayout) mCarTypeSelectedView.findViewById(R.id.loading_layout);
        loadingProgressBar = (ProgressBar) mCarTypeSelectedView.findViewById(R.id.loading_pb);
        loadingTextView = (TextView) mCarTypeSelectedView.findViewById(R.id.loading_tv);
        // The screen starts in the loading state, with the list hidden until a load succeeds.
        loadingVisible();
        loadingTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The progress bar is gone only after loadingFail. Taps on the label therefore
                // retry only in the failed state and do nothing while a load is running.
                if (loadingProgressBar.getVisibility() == View.GONE) {
                    getData();
                }
            }
        });
    }

    private void loadingGone() {
        loadingLayout.setVisibility(View.GONE);
        mCarTypeListView.setVisibility(View.VISIBLE);
    }

    /**
     * Failed state: hides the spinner and restyles the label as a retry button, while the list
     * stays hidden.
     */
    private void loadingFail() {
        loadingProgressBar.setVisibility(View.GONE);
        loadingTextView.setText(R.string.refresh_loading);
        loadingTextView.setBackgroundColor(mContext.getResources().getColor(R.color.gray_bg_item_dark));
        // If the selector color can't be loaded, the label keeps its current text color.
        try {
            ColorStateList colorStates = mContext.getResources().getColorStateList(R.color.orange_btn_txt_selector);
            loadingTextView.setTextColor(colorStates);
        } catch (Exception e) {

        }

    }

    /**
     * Restores the loading state and undoes the retry styling that loadingFail applied.
     */
    private void loadingVisible() {
        loadingLayout.setVisibility(View.VISIBLE);
        mCarTypeListView.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.VISIBLE);
        loadingTextView.setText(R.string.progress_loading);
        loadingTextView.setBackgroundColor(Color.TRANSPARENT);
        loadingTextView.setTextColor(mContext.getResources().getColor(R.color.grey));
    }

    public View getView() {
        return mCarTypeSelectedView;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mLeftButton.setVisibility(View.VISIBLE);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mActivity.finish();
            }
        });

        // Every setting comes from the starting intent, so this model must be built by an activity
        // that was started with these extras.
        mCarSerialsId = mActivity.getIntent().getIntExtra(CAR_SERIALS_ID, -1);
        String serialsName = mActivity.getIntent().getStringExtra(CAR_SERIALS_NAME);
        mSerialsNameTextView.setText(serialsName);

        String pic = mActivity.getIntent().getStringExtra(BRAND_PIC);
        if (CommonUtil.isNullOrEmpty(pic)) {
            mBrandImageView.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(pic, mBrandImageView);
        }

        isState = mActivity.getIntent().getIntExtra("is_state", -1);
        mIsUnlimit = mActivity.getIntent().getBooleanExtra(UNLIMITED, UNLIMITED_FALSE);
        if (mCarSerialsId < 0) {
            mActivity.finish();
        }
        // A missing is_state extra reads as -1 here and becomes 0; for example, an absent extra
        // gives 0 and is_state 2 stays 2.
        if (isState < 0) {
            isState = 0;
        }
        mActionBarTitle.setText("车型名称");
        mActionBarTitle.setVisibility(View.VISIBLE);
        // The header is built from the brand list item layout with fixed labels. It takes position
        // 0 and shifts every car-type row down by one.
        if (mIsUnlimit) {
            RelativeLayout relateLayout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.brand_seleted_left_float_adapter_item, null);
            relateLayout.findViewById(R.id.brand_layout).setBackgroundColor(Color.TRANSPARENT);
            TextView brandName = (TextView) relateLayout.findViewById(R.id.serials_brand_name);
            brandName.setText("#");
            brandName.setVisibility(View.VISIBLE);
            TextView selectedName = (TextView) relateLayout.findViewById(R.id.serials_selected_name);
            selectedName.setText(mActivity.getString(R.string.unlimited));
            mCarTypeListView.addHeaderView(relateLayout);
        }

        // Loading starts before the click listener is set, and clicks do nothing until an adapter
        // exists.
        getData();

        mCarTypeListView.setOnItemClickListener(this);
    }

    /**
     * Closes the cursor from the last successful load; after this the list must not be used,
     * because its adapter reads from that cursor.
     */
    public void onDestory() {
        if (mCursor != null) {
            mCursor.close();
        }
    }


    /**
     * Shows the loading panel, then requests car types for the series and state. The anonymous
     * listener sends each outcome to the matching handler.
     */
    private void getData() {
        loadingVisible();
        mCarTypeSelectedControl.loadCarTypes(new OnGetDataListener() {

            @Override
            public void onGetDataSuccessEnd(Object result) {
                handleSuccess((Cursor) result);
            }

            @Override
            public void onGetDataFailEnd(Exception e, Object result) {
                handleFailure(e, (Cursor) result);
            }

            public void handleSuccess(Cursor result) {
                // A success callback that carries a null cursor is handled like a failure and
                // shows the retry label.
                if (result != null) {
                    mCursor = result;

                    loadingGone();
                    // The adapter also serves as the scroll listener, which the pinned-header list
                    // needs to update its floating section title.
                    mCarTypeSelectedCursorAdapter = new CarTypeSelectedCursorAdapter(mContext, mCursor, true, mIsUnlimit);
                    mCarTypeListView.setOnScrollListener(mCarTypeSelectedCursorAdapter);
                    mCarTypeListView.setAdapter(mCarTypeSelectedCursorAdapter);
                    mCarTypeListView.setPinnedHeaderView(mActivity.getLayoutInflater().inflate(
                            R.layout.brand_selected_adapter_section_title, mCarTypeListView, false));
                } else {
                    loadingFail();
                }
            }

            public void handleFailure(Exception e, Cursor result) {
                loadingFail();
            }
        }, mCarSerialsId, isState);
    }


    /**
     * Each chosen car-type row returns the list id as CAR_TYPE_ID along with the row's name and
     * reference price, then closes the activity.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mIsUnlimit) {
            // Position 0 is the unlimited header, so an OK result with no extras means no
            // particular car type.
            if (position == 0) {
                Intent intent = new Intent();
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            } else if (null != mCarTypeSelectedCursorAdapter && null != mCarTypeListView.getItemAtPosition(position)) {
                CarType carTypeModel = (CarType) mCarTypeListView.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra(CAR_TYPE_ID, (int) id);
                intent.putExtra(CAR_TYPE_NAME, carTypeModel.getString("car_type_name"));
                intent.putExtra(CAR_REFER_PRICE, carTypeModel.getString("car_refer_price"));
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        } else {
            // Without the header, positions map straight to car-type rows.
            if (null != mCarTypeSelectedCursorAdapter && null != mCarTypeListView.getItemAtPosition(position)) {
                CarType carTypeModel = (CarType) mCarTypeListView.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra(CAR_TYPE_ID, (int) id);
                intent.putExtra(CAR_TYPE_NAME, carTypeModel.getString("car_type_name"));
                intent.putExtra(CAR_REFER_PRICE, carTypeModel.getString("car_refer_price"));
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        }
    }
}
