/*
 * Builds and drives a three-level picker, brand then series then car type, inside a host Activity.
 * The choice is either returned through the Activity result or reported step by step to a
 * BrandChangeListener. Each constructor inflates the layout, reads intent extras and flags, adds
 * the header rows and the side-index overlay, starts the brand load and wires the click handlers,
 * in that order. Each level loads asynchronously into a cursor-backed adapter, and a row click
 * records the pick in selectedModel, shows a breadcrumb bar for that level and starts the next
 * load. The preselection model lets a reopened screen jump straight to the series or car type
 * list, and loadStage tells the loading view which load to retry. Callers should call release so
 * the overlay window is removed and the cursors are closed.
 */
package com.lorvalix.taocheapp.common.ui.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvadex.netlib.model.BrandSelectedModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.common.adapter.BrandSelectedCursorAdapter;
import com.lorvalix.taocheapp.common.adapter.BrandSelectedLeftFloatCursorAdapter;
import com.lorvalix.taocheapp.common.adapter.CarTypeSelectedCursorAdapterTest;
import com.lorvalix.taocheapp.common.listener.BrandChangeListener;
import com.lorvalix.taocheapp.common.loader.CarBrandLoader;
import com.lorvalix.taocheapp.common.loader.CarTypeLoader;
import com.lorvalix.taocheapp.common.ui.SerialIntroActivity;
import com.lorvalix.taocheapp.buy.sync.HotDataSyncer;
import com.lorvalix.taocheapp.db.table.BrandTable;
import com.lorvalix.taocheapp.db.table.CarType;
import com.lorvalix.taocheapp.db.table.HotBrandTable;
import com.lorvalix.taocheapp.db.table.SeriesTable;
import com.lorvalix.taocheapp.listener.OnGetDataListener;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.lorvalix.taocheapp.util.DisplayOptionsFactory;
import com.lorvalix.taocheapp.widget.PinnedHeaderListView;
import com.lorvalix.taocheapp.widget.SideBar;

public class BrandSelectedView {
    private SideBar sideBar;
    private TextView overlayText;
    private WindowManager windowManager;

    private TextView loadingText;
    private RelativeLayout titleBar;
    private RelativeLayout leftBar;
    private TextView titleText;
    private View placeholderView;
    private PinnedHeaderListView brandListView;
    private BrandSelectedCursorAdapter brandAdapter;
    private Cursor brandCursor;
    private Cursor serialsCursor;
    private Cursor carTypeCursor;
    private RelativeLayout firstLevelLayout;
    private RelativeLayout secondLevelLayout;
    private ImageView firstLevelImage;
    private TextView firstLevelName;
    private ImageView firstLevelClose;
    private ImageView secondLevelImage;
    private TextView secondLevelName;
    private ImageView secondLevelClose;
    private BrandSelectedLeftFloatCursorAdapter serialsAdapter;
    private CarTypeSelectedCursorAdapterTest carTypeAdapter;
    /**
     * Brand whose series loadSerials fetches. It stays 0 until a brand row is clicked or a
     * preselected brand id above 0 arrives in loadBrands, and loadSerials does nothing while it is
     * 0 or negative.
     */
    private int selectedBrandId;
    /**
     * Series whose car types loadCarTypes fetches. It is set from a clicked row in the series-flow
     * request mode or from a preselected series during auto drill-down, and it must be set before
     * loadCarTypes runs.
     */
    private int selectedSerialsId;
    /**
     * Picks made in this session. This same instance is put in the result intent under
     * KEY_BRAND_SELECTED_MODEL and passed to brandChangeListener. The handlers keep mutating it,
     * so a listener that stores it sees later changes.
     */
    private BrandSelectedModel selectedModel = new BrandSelectedModel();
    /**
     * Screen mode. 1 changes the title. 2 hides the title bar and loads series through the sale
     * query with a loading indicator. 3 hides the title bar and reports picks to
     * brandChangeListener instead of finishing. A positive constructor argument sets it; otherwise
     * the KEY_IS_STATE extra does, and a missing or negative extra gives 0.
     */
    private int stateMode = 0;
    public static final String KEY_SELECTED_BRAND_ID = "selected_brand_id";
    public static final String KEY_SELECTED_SERIALS_ID = "selected_serials_id";
    public static final String KEY_SELECTED_CARTYPE_ID = "selected_cartype_id";
    public static final String KEY_IS_STATE = "is_state";
    public static final int LEVEL_NONE = 0;
    public static final int LEVEL_BRAND = 1;
    public static final int LEVEL_SERIALS = 2;
    public static final int LEVEL_CAR_TYPE = 3;
    /**
     * Tracks only the brand load: it is written by the loadBrands callbacks and read by
     * retryLoadIfNeeded. Series and car type failures leave it unchanged.
     */
    private boolean lastLoadSucceeded = true;
    public static final String KEY_BRAND_SELECTED_MODEL = "brand_selected_model";
    public static final String KEY_SELECTED_BRAND_MODEL = "selected_brand_model_selected";
    private boolean unlimited = false;
    public static final String KEY_REQUEST_ID = "request_id";
    /**
     * REQUEST_RETURN_RESULT and REQUEST_CAR_TYPE_PICK share the value 1. readIntentExtras compares
     * against the first to turn off auto-select, while the series click handler and
     * onActivityResult test the second, so a request id of 1 triggers both behaviours.
     */
    public static final int REQUEST_RETURN_RESULT = 1;
    public static final int REQUEST_CAR_TYPE_PICK = 1;
    public static final int REQUEST_SERIALS_FLOW = 2;
    public static final int DEFAULT_REQUEST_MODE = 3;
    public static final String KEY_UNLIMITED = "unlimited";
    public static final boolean DEFAULT_TRUE = true;
    public static final boolean DEFAULT_FALSE = false;
    private TextView unlimitedBrandText;
    private TextView unlimitedSerialsText;
    private ListView carTypeListView;
    private ListView serialsListView;

    /**
     * Stage tags stored in loadStage when a load starts, so tapping the error text on the loading
     * view reruns the load that failed.
     */
    private final int LOAD_BRAND = 1;
    private final int LOAD_SERIALS = 2;
    private final int LOAD_CAR_TYPE = 3;
    private int loadStage = LOAD_BRAND;
    private Context context;
    private LinearLayout carTypeLayout;
    private LinearLayout serialsLayout;
    private View rootView;
    private Activity activity;
    private CarBrandLoader brandLoader;
    private CarTypeLoader serialsLoader;
    /**
     * Preselection state, named the same as its type. It is filled from the intent extra or the
     * model argument, or built with all three constructor arguments -1 when nothing is given. The
     * adapters read its ids to highlight rows, and selectBrand, selectSerials and selectCarType
     * write to it. Picks bound for the caller go to selectedModel instead.
     */
    private BrandSelectedModel BrandSelectedModel;
    private BrandChangeListener brandChangeListener;
    private LinearLayout loadingLayout;
    private ProgressBar loadingProgress;
    /**
     * Created only when hot-brand headers are requested; it starts a brand sync whose outcome this
     * class never reads.
     */
    private HotDataSyncer buyBrandLoader;
    /**
     * Rows from the hot-brand table queried in the full constructor; addHotBrandHeaders turns them
     * into list headers and release closes the cursor.
     */
    private Cursor headerCursor;
    /**
     * Request mode from the KEY_REQUEST_ID extra or a positive constructor argument, defaulting to
     * DEFAULT_REQUEST_MODE. The series click handler switches on it and has no case for the
     * default 3, so in that mode a series click only records the pick.
     */
    private int requestType;
    /**
     * When true, loadSerials opens the car type list by itself for a preselected series above 0.
     * readIntentExtras forces it to false for request id 1.
     */
    private boolean allowAutoSelect = true;
    /**
     * Adds hot-brand header rows between the unlimited header and the adapter rows. The brand
     * click handler then offsets adapter positions by the full header count.
     */
    private boolean useCursorHeaders = false;

    /**
     * Intent-driven setup. The preselection comes from the KEY_SELECTED_BRAND_MODEL extra, and the
     * request id, unlimited flag and state mode come from readIntentExtras.
     */
    public BrandSelectedView(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        rootView = LayoutInflater.from(context).inflate(R.layout.brand_selected_main, null);
        brandLoader = new CarBrandLoader(context, activity);
        serialsLoader = new CarTypeLoader(context, activity);
        BrandSelectedModel = (BrandSelectedModel) this.activity.getIntent().getSerializableExtra(
                KEY_SELECTED_BRAND_MODEL);
        // Without the extra, every preselected id is -1, so the "> 0" checks in loadBrands and
        // loadSerials fail and the screen opens on the brand list.
        if (BrandSelectedModel == null) {
            BrandSelectedModel = new BrandSelectedModel(-1, -1, -1);
        }
        // initViews must come first because the later steps use the views it finds.
        // readIntentExtras must precede setupView, because setupView branches on stateMode and
        // unlimited and ends by starting the brand load.
        initViews();
        readIntentExtras();
        setupView();
        bindListeners();
    }

    /**
     * Same as the intent-driven constructor, except that a positive stateMode argument replaces
     * the mode read from the intent.
     */
    public BrandSelectedView(Context context, Activity activity, int stateMode) {
        this.context = context;
        this.activity = activity;
        rootView = LayoutInflater.from(context).inflate(R.layout.brand_selected_main, null);
        brandLoader = new CarBrandLoader(context, activity);
        serialsLoader = new CarTypeLoader(context, activity);
        BrandSelectedModel = (BrandSelectedModel) this.activity.getIntent().getSerializableExtra(
                KEY_SELECTED_BRAND_MODEL);
        if (BrandSelectedModel == null) {
            BrandSelectedModel = new BrandSelectedModel(-1, -1, -1);
        }
        initViews();
        readIntentExtras();
        // This is applied after readIntentExtras so a positive argument wins. For example,
        // argument 3 with extra 1 gives mode 3, while argument 0 with extra 1 leaves mode 1.
        if (stateMode > 0) {
            this.stateMode = stateMode;
        }
        setupView();
        bindListeners();
    }

    /**
     * Embedded setup driven by arguments. It never reads the preselection extra and copies the
     * given model instead, and the request code, unlimited flag and listener come from arguments.
     * Hot-brand headers are optional here.
     */
    public BrandSelectedView(Context context, Activity activity, int stateMode, int requestCode,
                             boolean bUnlimited, boolean useCursorHeaders, BrandSelectedModel model,
                             BrandChangeListener brandChangeListener, boolean allowAutoSelect) {
        // This is assigned before readIntentExtras runs, and that method still sets it to false
        // when the intent's request id is 1. A true argument can therefore end up false.
        this.allowAutoSelect = allowAutoSelect;
        this.context = context;
        this.activity = activity;
        this.brandChangeListener = brandChangeListener;
        rootView = LayoutInflater.from(context).inflate(R.layout.brand_selected_main, null);
        brandLoader = new CarBrandLoader(context, activity);
        serialsLoader = new CarTypeLoader(context, activity);
        this.useCursorHeaders = useCursorHeaders;

        if (this.useCursorHeaders) {
            buyBrandLoader = new HotDataSyncer(context, activity);
            // ContentResolver.query runs synchronously, so the hot rows are those already stored
            // when the view is built. setupView turns them into headers.
            headerCursor = this.context.getContentResolver().query(HotBrandTable.getContentUri25(), null, null, null,
                    null);
            buyBrandLoader.syncBrands(null);
        }

        // Nothing has assigned the field yet in this constructor, so a fresh model with all ids -1
        // is always created here and then overwritten from the argument.
        if (BrandSelectedModel == null) {
            BrandSelectedModel = new BrandSelectedModel(-1, -1, -1);
        }

        // Copies field by field into this view's own instance, so later select calls change that
        // instance and not the caller's object.
        if (model != null) {
            BrandSelectedModel.setBrandId(model.getBrandId());
            BrandSelectedModel.setBrandName(model.getBrandName());
            BrandSelectedModel.setBrandPic(model.getBrandPic());
            BrandSelectedModel.setCarReferPrice(model.getCarReferPrice());
            BrandSelectedModel.setCarTypeId(model.getCarTypeId());
            BrandSelectedModel.setCarTypeName(model.getCarTypeName());
            BrandSelectedModel.setSerialsId(model.getSerialsId());
            BrandSelectedModel.setSerialsNmae(model.getSerialsNmae());
            BrandSelectedModel.setSerialsPicUrl(model.getSerialsPicUrl());
        }

        initViews();
        readIntentExtras();
        if (stateMode > 0) {
            this.stateMode = stateMode;
        }
        // A positive request code replaces the intent value; otherwise the intent value, or the
        // default 3, stays.
        if (requestCode > 0) {
            requestType = requestCode;
        }

        // Unlike stateMode and requestCode, this is replaced unconditionally, so the KEY_UNLIMITED
        // extra has no effect with this constructor.
        unlimited = bUnlimited;

        setupView();
        bindListeners();
    }

    /**
     * Returns the last clicked or preselected brand id, or 0 if neither has happened.
     */
    public int getSelectedBrandId() {
        return selectedBrandId;
    }
    /**
     * Writes the id to the preselection model. The brand adapter's highlight is pushed only when
     * the stored series id is not -1. The click handlers call selectSerials(-1, null) just before
     * this, so on those paths only the model changes.
     */
    public void selectBrand(int mid) {
        BrandSelectedModel.setBrandId(mid);
        if (brandAdapter != null && BrandSelectedModel.getSerialsId() != -1) {
            brandAdapter.setmSelectedBrandId(BrandSelectedModel.getBrandId());
            brandAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Stores the series in the preselection model, pushes the highlight to the series adapter and
     * refreshes the brand highlight unless the id is -1. It then colours the unlimited-series
     * header: orange only for id 0, and gray for anything else, including -1 and real ids. For
     * example, selectSerials(0, null) marks "unlimited" and selectSerials(-1, null) clears it.
     */
    public void selectSerials(int sid, String serialsName) {
        BrandSelectedModel.setSerialsId(sid);
        BrandSelectedModel.setSerialsNmae(serialsName);
        if (serialsAdapter != null) {
            serialsAdapter.setmSelectedSerialsId(BrandSelectedModel.getSerialsId());
            serialsAdapter.notifyDataSetChanged();
        }
        if (brandAdapter != null && BrandSelectedModel.getSerialsId() != -1) {
            brandAdapter.setmSelectedBrandId(BrandSelectedModel.getBrandId());
            brandAdapter.notifyDataSetChanged();
        }
        if (BrandSelectedModel.getSerialsId() != 0) {
            if (unlimitedSerialsText != null) {
                unlimitedSerialsText.setTextColor(context.getResources().getColor(R.color.gray_txt));
            }
        } else {
            if (unlimitedSerialsText != null) {
                unlimitedSerialsText.setTextColor(context.getResources().getColor(R.color.orange));
            }
        }
    }
    /**
     * Always updates the model, but touches the adapter only for positive ids. Passing 0 or -1, as
     * the series handler does when the series changes, resets the model without redrawing the car
     * type list.
     */
    public void selectCarType(int ctid) {
        BrandSelectedModel.setCarTypeId(ctid);
        if (carTypeAdapter != null && BrandSelectedModel.getCarTypeId() > 0) {
            carTypeAdapter.setmSelectedCarTypeId(BrandSelectedModel.getCarTypeId());
            carTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Looks up every view the class uses and attaches empty-state text views to the series and car
     * type lists. It also inflates the side-index overlay with no parent, because setupView adds
     * it as its own window.
     */
    private void initViews() {
        carTypeLayout = (LinearLayout) rootView.findViewById(R.id.brand_car_cartype_linearlayout);
        serialsLayout = (LinearLayout) rootView.findViewById(R.id.brand_car_serials_linearlayout);
        firstLevelClose = (ImageView) rootView.findViewById(R.id.brand_first_level_close);
        firstLevelLayout = (RelativeLayout) rootView.findViewById(R.id.brand_first_level_layout);
        firstLevelImage = (ImageView) rootView.findViewById(R.id.brand_first_level_image);
        firstLevelName = (TextView) rootView.findViewById(R.id.brand_first_level_name);
        secondLevelClose = (ImageView) rootView.findViewById(R.id.brand_second_level_close);
        secondLevelLayout = (RelativeLayout) rootView.findViewById(R.id.brand_second_level_layout);
        secondLevelImage = (ImageView) rootView.findViewById(R.id.brand_second_level_image);
        secondLevelName = (TextView) rootView.findViewById(R.id.brand_second_level_name);
        carTypeListView = (ListView) rootView.findViewById(R.id.brand_car_tye_listview);
        serialsListView = (ListView) rootView.findViewById(R.id.brand_car_serials_listview);
        TextView emptySerialsView = CommonUtils.addEmptyTextView(context, serialsListView,
                R.string.no_serials_msg);
        serialsListView.setEmptyView(emptySerialsView);

        TextView emptyCarType = CommonUtils.addEmptyTextView(context, carTypeListView,
                R.string.no_car_type_msg);
        carTypeListView.setEmptyView(emptyCarType);
        brandListView = (PinnedHeaderListView) rootView.findViewById(R.id.brand_selected_list);
        overlayText = (TextView) LayoutInflater.from(context).inflate(R.layout.list_position, null);
        overlayText.setVisibility(View.INVISIBLE);

        titleBar = (RelativeLayout) rootView.findViewById(R.id.wv_titlebar);
        titleText = (TextView) rootView.findViewById(R.id.action_bar_center_title_txtview);
        leftBar = (RelativeLayout) rootView.findViewById(R.id.bar_left);
        sideBar = (SideBar) rootView.findViewById(R.id.sideBar);

        // Starts with the loading view showing, so the screen stays in its loading state until the
        // first brand load reports back.
        initLoadingView(rootView, 0);
    }

    /**
     * 读取启动IntentExtras
     */
    private void readIntentExtras() {
        // A missing extra gives -1, which the check below maps to DEFAULT_REQUEST_MODE (3).
        requestType = activity.getIntent().getIntExtra(KEY_REQUEST_ID, -1);
        unlimited = activity.getIntent().getBooleanExtra(KEY_UNLIMITED, false);
        // Runs before the default mapping, so only an explicit request id of 1 turns off auto
        // drill-down.
        if (requestType == REQUEST_RETURN_RESULT) {
            allowAutoSelect = false;
        }
        if (requestType < 0) {
            requestType = DEFAULT_REQUEST_MODE;
        }
        // Every constructor calls this while stateMode still holds its initial 0, so the extra is
        // always read. A missing extra gives -1, which is mapped back to LEVEL_NONE below.
        if (stateMode == LEVEL_NONE) {
            stateMode = activity.getIntent().getIntExtra(KEY_IS_STATE, -1);
        }
        if (stateMode < 0) {
            stateMode = LEVEL_NONE;
        }
    }

    /**
     * 初始化视图
     */
    private void setupView() {

        // A fixed title is set first and replaced only in mode 1. Modes 2 and 3 hide the whole
        // title bar.
        titleText.setText("车型");
        if (stateMode == 1) {
            titleText.setText(R.string.change_car_newcar);
        } else if (stateMode == 2 || stateMode == 3) {
            titleBar.setVisibility(View.GONE);
        }

        // These run in every mode. The left area finishes the activity even when the title bar is
        // hidden.
        titleText.setVisibility(View.VISIBLE);
        leftBar.setVisibility(View.VISIBLE);
        leftBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        sideBar.setListView(brandListView);
        sideBar.setTextView(overlayText);

        // The overlay goes into its own application window that is neither touchable nor
        // focusable, so touches pass through to the list below. release removes it with
        // removeViewImmediate.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        windowManager.addView(overlayText, lp);

        // The unlimited header is added before the hot-brand headers and before loadBrands sets
        // the adapter, so it always sits at list position 0. The brand click handler relies on
        // that position.
        if (unlimited) {
            LinearLayout headerView = (LinearLayout) LayoutInflater.from(activity).inflate(
                    R.layout.brand_seleted_adapter_item, null);
            TextView headerText = (TextView) headerView.findViewById(R.id.city_selected_header);
            headerText.setText("#");
            ImageView brandImage = (ImageView) headerView.findViewById(R.id.brand_seleted_image);
            brandImage.setImageResource(R.drawable.unlimit_brand);
            unlimitedBrandText = (TextView) headerView.findViewById(R.id.city_selected_name);
            // Orange marks "no brand limit" as the current choice when no brand is preselected (id
            // 0 or -1).
            if (BrandSelectedModel == null || BrandSelectedModel.getBrandId() <= 0) {
                unlimitedBrandText.setTextColor(context.getResources().getColor(R.color.orange));
            } else {
                unlimitedBrandText.setTextColor(context.getResources().getColor(R.color.black_light));
            }
            unlimitedBrandText.setText(activity.getString(R.string.unlimited_brand));
            brandListView.addHeaderView(headerView);
        }

        if(useCursorHeaders) {
            addHotBrandHeaders();
        }

        // Runs last because its callbacks use the views, the flags and the header rows set up
        // above.
        loadBrands();
    }

    /**
     * Adds one header per hot-brand row at cursor positions 0 to 5. Rows at position 6 or later
     * are walked but match no case, so they are dropped. Each header carries a BrandSelectedModel
     * tag with id, name and picture, which the brand click handler reads. The loop leaves the
     * cursor at its end, so a second call would add nothing.
     */
    private void addHotBrandHeaders() {
        if(useCursorHeaders) {
            // A freshly queried cursor sits before its first row, so the first moveToNext lands on
            // row 0.
            while (headerCursor.moveToNext()) {
                LinearLayout headerView = (LinearLayout) LayoutInflater.from(activity).inflate(
                        R.layout.brand_seleted_adapter_item, null);
                TextView headerText = (TextView) headerView.findViewById(R.id.city_selected_header);
                ImageView brandImage = (ImageView) headerView.findViewById(R.id.brand_seleted_image);
                TextView brandName = (TextView) headerView.findViewById(R.id.city_selected_name);
                BrandSelectedModel headerModel = new BrandSelectedModel();

                // The six cases differ only in the section label. Position 0 shows it above the
                // first hot row, and the others hide it so the hot rows read as one group.
                switch (headerCursor.getPosition()) {
                    case 0:
                        ImageLoader.getInstance().displayImage(
                                headerCursor.getString(headerCursor
                                        .getColumnIndex("pic_url")), brandImage);
                        brandName.setText(headerCursor.getString(headerCursor
                                .getColumnIndex("car_brand_name")));
                        headerModel.setBrandId(headerCursor.getInt(headerCursor
                                .getColumnIndex("car_brand_id")));
                        headerModel.setBrandName(headerCursor.getString(headerCursor
                                .getColumnIndex("car_brand_name")));
                        headerModel.setBrandPic(headerCursor.getString(headerCursor
                                .getColumnIndex("pic_url")));
                        headerView.setTag(headerModel);
                        headerText.setText("热门品牌");
                        headerText.setVisibility(View.VISIBLE);
                        brandListView.addHeaderView(headerView);
                        break;
                    case 1:
                        ImageLoader.getInstance().displayImage(
                                headerCursor.getString(headerCursor
                                        .getColumnIndex("pic_url")), brandImage);
                        brandName.setText(headerCursor.getString(headerCursor
                                .getColumnIndex("car_brand_name")));
                        headerModel.setBrandId(headerCursor.getInt(headerCursor
                                .getColumnIndex("car_brand_id")));
                        headerModel.setBrandName(headerCursor.getString(headerCursor
                                .getColumnIndex("car_brand_name")));
                        headerModel.setBrandPic(headerCursor.getString(headerCursor
                                .getColumnIndex("pic_url")));
                        headerView.setTag(headerModel);
                        headerText.setVisibility(View.GONE);
                        brandListView.addHeaderView(headerView);
                        break;
                    case 2:
                        ImageLoader.getInstance().displayImage(
                                headerCursor.getString(headerCursor
                                        .getColumnIndex("pic_url")), brandImage);
                        brandName.setText(headerCursor.getString(headerCursor
                                .getColumnIndex("car_brand_name")));
                        headerModel.setBrandId(headerCursor.getInt(headerCursor
                                .getColumnIndex("car_brand_id")));
                        headerModel.setBrandName(headerCursor.getString(headerCursor
                                .getColumnIndex("car_brand_name")));
                        headerModel.setBrandPic(headerCursor.getString(headerCursor
                                .getColumnIndex("pic_url")));
                        headerView.setTag(headerModel);
                        headerText.setVisibility(View.GONE);
                        brandListView.addHeaderView(headerView);
                        break;
                    case 3:
                        ImageLoader.getInstance().displayImage(
                                headerCursor.getString(headerCursor
                                        .getColumnIndex("pic_url")), brandImage);
                        brandName.setText(headerCursor.getString(headerCursor
                                .getColumnIndex("car_brand_name")));
                        headerModel.setBrandId(headerCursor.getInt(headerCursor
                                .getColumnIndex("car_brand_id")));
                        headerModel.setBrandName(headerCursor.getString(headerCursor
                                .getColumnIndex("car_brand_name")));
                        headerModel.setBrandPic(headerCursor.getString(headerCursor
                                .getColumnIndex("pic_url")));
                        headerView.setTag(headerModel);
                        headerText.setVisibility(View.GONE);
                        brandListView.addHeaderView(headerView);
                        break;
                    case 4:
                        ImageLoader.getInstance().displayImage(
                                headerCursor.getString(headerCursor
                                        .getColumnIndex("pic_url")), brandImage);
                        brandName.setText(headerCursor.getString(headerCursor
                                .getColumnIndex("car_brand_name")));
                        headerModel.setBrandId(headerCursor.getInt(headerCursor
                                .getColumnIndex("car_brand_id")));
                        headerModel.setBrandName(headerCursor.getString(headerCursor
                                .getColumnIndex("car_brand_name")));
                        headerModel.setBrandPic(headerCursor.getString(headerCursor
                                .getColumnIndex("pic_url")));
                        headerView.setTag(headerModel);
                        headerText.setVisibility(View.GONE);
                        brandListView.addHeaderView(headerView);
                        break;
                    case 5:
                        ImageLoader.getInstance().displayImage(
                                headerCursor.getString(headerCursor
                                        .getColumnIndex("pic_url")), brandImage);
                        brandName.setText(headerCursor.getString(headerCursor
                                .getColumnIndex("car_brand_name")));
                        headerModel.setBrandId(headerCursor.getInt(headerCursor
                                .getColumnIndex("car_brand_id")));
                        headerModel.setBrandName(headerCursor.getString(headerCursor
                                .getColumnIndex("car_brand_name")));
                        headerModel.setBrandPic(headerCursor.getString(headerCursor
                                .getColumnIndex("pic_url")));
                        headerView.setTag(headerModel);
                        headerText.setVisibility(View.GONE);
                        brandListView.addHeaderView(headerView);
                        break;
                }
            }
        }
    }

    /**
     * 绑定点击侦听器
     */
    private void bindListeners() {

        // Brand clicks have three position layouts. The first is unlimited with hot headers:
        // position 0 is unlimited, then the tagged hot headers, then adapter rows. The second is
        // unlimited alone: position 0, then adapter rows shifted by one. The third is neither:
        // positions map straight to adapter rows.
        brandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (unlimited) {

                    // This branch runs when hot headers were requested. Position 0 is the
                    // unlimited header, and the remaining header positions take their brand from
                    // the header tags.
                    if(useCursorHeaders) {
                        if (position == 0) {

                            // In mode 3 with a listener, the unlimited header resets the series to
                            // -1 and reports brand 0 and series -1 with level code 3. In mode 3
                            // without a listener it only recolours the text.
                            if (stateMode == 3) {
                                if (brandChangeListener != null) {
                                    if (unlimitedBrandText != null) {
                                        unlimitedBrandText.setTextColor(context.getResources().getColor(
                                                R.color.orange));
                                    }
                                    selectBrand(0);
                                    selectSerials(-1, null);
                                    selectedModel.setBrandId(0);
                                    selectedModel.setSerialsId(-1);
                                    brandChangeListener.onBrandChange(selectedModel, 3);
                                } else {
                                    if (unlimitedBrandText != null) {
                                        unlimitedBrandText.setTextColor(context.getResources().getColor(
                                                R.color.black_light));
                                    }

                                }
                            } else {
                                if (unlimitedBrandText != null) {
                                    unlimitedBrandText.setTextColor(context.getResources().getColor(
                                            R.color.black_light));
                                }

                                // Outside mode 3, the unlimited choice finishes with RESULT_OK and
                                // an intent that carries no KEY_BRAND_SELECTED_MODEL extra.
                                Intent intent = new Intent();
                                activity.setResult(Activity.RESULT_OK, intent);
                                activity.finish();
                            }

                        } else if (position < brandListView.getHeaderViewsCount()) {
                            // Hot headers take their brand from the tag set in addHotBrandHeaders,
                            // not from the row id. This local variable hides the selectedModel
                            // field, hence the qualified BrandSelectedView.this below.
                            BrandSelectedModel selectedModel = (BrandSelectedModel) view.getTag();

                            firstLevelLayout.setVisibility(View.VISIBLE);
                            firstLevelName.setText(selectedModel.getBrandName());
                            ImageLoader.getInstance().displayImage(selectedModel.getBrandPic(), firstLevelImage,
                                    DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image,
                                            R.drawable.pic_null, R.drawable.pic_failure).build());
                            serialsLayout.setVisibility(View.VISIBLE);
                            carTypeLayout.setVisibility(View.GONE);
                            BrandSelectedView.this.selectedModel.setBrandPic(selectedModel.getBrandPic());
                            BrandSelectedView.this.selectedModel.setBrandId(selectedModel.getBrandId());
                            BrandSelectedView.this.selectedModel.setBrandName(selectedModel.getBrandName());
                            if (stateMode == 3) {
                                if (brandChangeListener != null) {
                                    brandChangeListener.onBrandChange(BrandSelectedView.this.selectedModel,
                                            LEVEL_BRAND);
                                }
                            }

                            // When the brand differs from the preselection, the old series is
                            // cleared and the new brand recorded, so an earlier series highlight
                            // does not carry over into this brand's list.
                            selectedBrandId = (int) selectedModel.getBrandId();
                            if (BrandSelectedModel.getBrandId() != selectedBrandId) {
                                selectSerials(-1, null);
                                selectBrand(selectedBrandId);
                            }
                            loadSerials();

                        } else {
                            // the "unlimited" header and the hot brand headers precede the adapter rows
                            if (brandAdapter != null && brandAdapter.getItem(position - brandListView.getHeaderViewsCount()) != null) {

                                // Adapter rows are offset by every header. For example, one
                                // unlimited header plus six hot headers gives a count of 7, so
                                // position 9 reads adapter row 2.
                                BrandTable selectedBrand = brandAdapter.getItem(position - brandListView.getHeaderViewsCount());
                                firstLevelLayout.setVisibility(View.VISIBLE);
                                firstLevelName.setText(selectedBrand.getString("master_brand_name"));
                                ImageLoader.getInstance().displayImage(
                                        selectedBrand
                                                .getString("image_url"),
                                        firstLevelImage,
                                        DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image,
                                                R.drawable.pic_null, R.drawable.pic_failure).build());

                                serialsLayout.setVisibility(View.VISIBLE);
                                carTypeLayout.setVisibility(View.GONE);
                                BrandSelectedView.this.selectedModel.setBrandPic(brandAdapter.getItem(position - brandListView.getHeaderViewsCount())
                                        .getString("image_url"));
                                // Adapter rows use the row id the list passes in as the brand id,
                                // not a cursor column.
                                BrandSelectedView.this.selectedModel.setBrandId((int) id);
                                BrandSelectedView.this.selectedModel.setBrandName(brandAdapter.getItem(position - brandListView.getHeaderViewsCount())
                                        .getString("master_brand_name"));
                                if (stateMode == 3) {
                                    if (brandChangeListener != null) {
                                        brandChangeListener.onBrandChange(BrandSelectedView.this.selectedModel,
                                                LEVEL_BRAND);
                                    }
                                }
                                selectedBrandId = (int) id;
                                if (BrandSelectedModel.getBrandId() != selectedBrandId) {
                                    selectSerials(-1, null);
                                    selectBrand(selectedBrandId);
                                }
                                loadSerials();
                            }
                        }
                    } else {
                        // Here only the unlimited header exists, so position 0 is unlimited and
                        // position 5 reads adapter row 4.
                        if(position == 0) {
                            if (stateMode == 3) {
                                if (brandChangeListener != null) {
                                    if (unlimitedBrandText != null) {
                                        unlimitedBrandText.setTextColor(context.getResources().getColor(
                                                R.color.orange));
                                    }
                                    selectBrand(0);
                                    selectSerials(-1, null);
                                    selectedModel.setBrandId(0);
                                    selectedModel.setSerialsId(-1);
                                    brandChangeListener.onBrandChange(selectedModel, 3);
                                } else {
                                    if (unlimitedBrandText != null) {
                                        unlimitedBrandText.setTextColor(context.getResources().getColor(
                                                R.color.black_light));
                                    }

                                }
                            } else {
                                if (unlimitedBrandText != null) {
                                    unlimitedBrandText.setTextColor(context.getResources().getColor(
                                            R.color.black_light));
                                }

                                Intent intent = new Intent();
                                activity.setResult(Activity.RESULT_OK, intent);
                                activity.finish();
                            }
                        } else if (brandAdapter != null && brandAdapter.getItem(position - 1) != null) {

                                BrandTable selectedBrand = brandAdapter.getItem(position - 1);
                                firstLevelLayout.setVisibility(View.VISIBLE);
                                firstLevelName.setText(selectedBrand.getString("master_brand_name"));
                                ImageLoader.getInstance().displayImage(
                                        selectedBrand
                                                .getString("image_url"),
                                        firstLevelImage,
                                        DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image,
                                                R.drawable.pic_null, R.drawable.pic_failure).build());

                                serialsLayout.setVisibility(View.VISIBLE);
                                carTypeLayout.setVisibility(View.GONE);
                                BrandSelectedView.this.selectedModel.setBrandPic(brandAdapter.getItem(position - 1)
                                        .getString("image_url"));
                                BrandSelectedView.this.selectedModel.setBrandId((int) id);
                                BrandSelectedView.this.selectedModel.setBrandName(brandAdapter.getItem(position - 1)
                                        .getString("master_brand_name"));
                                if (stateMode == 3) {
                                    if (brandChangeListener != null) {
                                        brandChangeListener.onBrandChange(BrandSelectedView.this.selectedModel,
                                                LEVEL_BRAND);
                                    }
                                }
                            selectedBrandId = (int) id;
                            if (BrandSelectedModel.getBrandId() != selectedBrandId) {
                                selectSerials(-1, null);
                                selectBrand(selectedBrandId);
                            }
                            loadSerials();
                            }
                   }
                } else {
                    // No header is added in this branch, so positions map straight to adapter
                    // rows. selectedModel is updated, but brandChangeListener is not called on
                    // this path, even in mode 3.
                    if (brandAdapter != null && brandAdapter.getItem(position) != null) {

                        firstLevelLayout.setVisibility(View.VISIBLE);
                        BrandTable selectedBrand = brandAdapter.getItem(position);
                        firstLevelName.setText(selectedBrand.getString("master_brand_name"));
                        ImageLoader.getInstance().displayImage(selectedBrand.getString("image_url"),
                                firstLevelImage,
                                DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image,
                                        R.drawable.pic_null, R.drawable.pic_failure).build());
                        selectedModel.setBrandId((int) id);
                        selectedModel.setBrandPic(brandAdapter.getItem(position)
                                .getString("image_url"));
                        selectedModel.setBrandName(brandAdapter.getItem(position)
                                .getString("master_brand_name"));
                        carTypeLayout.setVisibility(View.GONE);
                        serialsLayout.setVisibility(View.VISIBLE);
                        selectedBrandId = (int) id;
                        if (BrandSelectedModel.getBrandId() != selectedBrandId) {
                            selectSerials(-1, null);
                            selectBrand(selectedBrandId);
                        }
                        loadSerials();
                    }
                }
            }

        });

        serialsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (unlimited) {
                    // Re-syncs the preselection with the brand whose series are shown before
                    // handling the click, clearing the series if the brand changed.
                    if (BrandSelectedModel.getBrandId() != selectedBrandId) {
                        selectSerials(-1, null);
                        selectBrand(selectedBrandId);
                    }
                    // Any series click removes the "unlimited brand" highlight, since a concrete
                    // brand is now in use.
                    if (unlimitedBrandText != null) {
                        unlimitedBrandText.setTextColor(context.getResources().getColor(R.color.black_light));
                    }
                    // Position 0 is the unlimited-series header. In mode 3 with a listener it
                    // records series 0 and reports it with level code 4. Outside mode 3 it
                    // finishes with RESULT_OK.
                    if (position == 0) {
                        if (stateMode == 3) {
                            if (brandChangeListener != null) {
                                if (unlimitedSerialsText != null) {
                                    unlimitedSerialsText.setTextColor(context.getResources().getColor(
                                            R.color.orange));
                                }
                                selectSerials(0, null);
                                selectedModel.setSerialsId(0);
                                brandChangeListener.onBrandChange(selectedModel, 4);
                            } else {
                                if (unlimitedSerialsText != null) {
                                    unlimitedSerialsText.setTextColor(context.getResources().getColor(
                                            R.color.gray_txt));
                                }

                            }
                        } else {
                            if (unlimitedSerialsText != null) {
                                unlimitedSerialsText.setTextColor(context.getResources().getColor(
                                        R.color.gray_txt));
                            }
                            Intent intent = new Intent();
                            activity.setResult(Activity.RESULT_OK, intent);
                            intent.putExtra(KEY_BRAND_SELECTED_MODEL, selectedModel);
                            activity.finish();
                        }
                    } else {
                        if (unlimitedSerialsText != null) {
                            unlimitedSerialsText.setTextColor(context.getResources().getColor(
                                    R.color.gray_txt));
                        }

                        // Rows sit one below their list position. The header is added only for a
                        // non-empty cursor, so it exists whenever there are rows to click.
                        if (serialsAdapter != null && serialsAdapter.getItem(position - 1) != null) {
                            selectedModel.setSerialsId(serialsAdapter.getItem(position - 1)
                                    .getInt("car_serials_id"));
                            selectedModel.setSerialsNmae(serialsAdapter.getItem(position - 1)
                                    .getString("car_serials_name"));
                            selectedModel.setSerialsPicUrl(serialsAdapter.getItem(position - 1)
                                    .getString("serialimgurl"));
                            // With a listener the screen stays open, highlights the series and
                            // reports LEVEL_SERIALS. Without one it returns the accumulated model
                            // and finishes.
                            if (brandChangeListener != null) {
                                selectSerials(serialsAdapter.getItem(position - 1).getInt(
                                        "car_serials_id"), serialsAdapter.getItem(position - 1)
                                        .getString("car_serials_name"));

                                brandChangeListener.onBrandChange(selectedModel, LEVEL_SERIALS);
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra(KEY_BRAND_SELECTED_MODEL, selectedModel);
                                activity.setResult(Activity.RESULT_OK, intent);
                                activity.finish();
                            }
                        }
                    }

                } else {

                    // Without the unlimited header, positions map straight to adapter rows. The
                    // series is recorded first, and then requestType decides whether to return,
                    // report or drill down.
                    if (serialsAdapter != null && serialsAdapter.getItem(position) != null) {
                        selectedModel
                                .setSerialsId(serialsAdapter.getItem(position).getInt(
                                        "car_serials_id"));
                        selectedModel
                                .setSerialsNmae(serialsAdapter.getItem(position).getString(
                                        "car_serials_name"));
                        selectedModel.setSerialsPicUrl(serialsAdapter.getItem(position).getString(
                                "serialimgurl"));
                        switch (requestType) {
                            // Request mode 1 ends the pick at the series level: it reports to the
                            // listener in mode 3 and otherwise finishes with the model.
                            case REQUEST_CAR_TYPE_PICK:
                                if (stateMode == 3) {
                                    if (brandChangeListener != null) {
                                        selectSerials(serialsAdapter.getItem(position).getInt(
                                                "car_serials_id"), serialsAdapter.getItem(position)
                                                .getString("car_serials_name"));

                                        brandChangeListener.onBrandChange(selectedModel, LEVEL_SERIALS);
                                    }
                                } else {
                                    Intent intent = new Intent();
                                    intent.putExtra(KEY_BRAND_SELECTED_MODEL, selectedModel);
                                    activity.setResult(Activity.RESULT_OK, intent);
                                    activity.finish();
                                }
                                break;
                            // Request mode 2 drills down into the car type list for the clicked
                            // series and hides the series list behind the second breadcrumb.
                            case REQUEST_SERIALS_FLOW:
                                // This check uses the row's car_serials_id column. A different
                                // series resets the car type to 0 and records the new series
                                // before the list switches.
                                if (BrandSelectedModel.getSerialsId() != serialsAdapter.getItem(position)
                                        .getInt("car_serials_id")) {
                                    selectCarType(0);
                                    selectSerials(serialsAdapter.getItem(position).getInt(
                                            "car_serials_id"), serialsAdapter.getItem(position)
                                            .getString("car_serials_name"));

                                }
                                serialsLayout.setVisibility(View.GONE);
                                carTypeLayout.setVisibility(View.VISIBLE);
                                secondLevelLayout.setVisibility(View.VISIBLE);
                                SeriesTable serial = serialsAdapter.getItem(position);
                                secondLevelName.setText(serial
                                        .getString("car_serials_name"));
                                selectedSerialsId = (int) id;
                                // This second check uses the list's row id, so it only fires when
                                // that id differs from the car_serials_id column. In that case the
                                // car type is reset to -1 and the row id becomes the series.
                                if (BrandSelectedModel.getSerialsId() != selectedSerialsId) {
                                    selectCarType(-1);
                                    selectSerials(selectedSerialsId, serial
                                            .getString("car_serials_name"));
                                }
                                // Loads car types for selectedSerialsId, which was set just above.
                                loadCarTypes();
                                break;
                        }
                    }
                }

            }
        });

        carTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (unlimited) {
                    // In unlimited mode, position 0 finishes with RESULT_OK and an intent with no
                    // model extra.
                    if (position == 0) {
                        Intent intent = new Intent();
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } else {
                        // getItemAtPosition reads through the ListView itself, so any header views
                        // are already accounted for and no manual offset is applied.
                        if (carTypeAdapter != null && carTypeListView.getItemAtPosition(position) != null) {

                            CarType carType = (CarType) carTypeListView.getItemAtPosition(position);
                            Intent intent = new Intent();
                            selectedModel.setCarTypeId((int) id);
                            selectedModel.setCarTypeName(carType
                                    .getString("car_type_name"));
                            selectedModel.setCarReferPrice(carType
                                    .getString("car_refer_price"));
                            intent.putExtra(KEY_BRAND_SELECTED_MODEL, selectedModel);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }

                    }

                } else {

                    // The result carries everything gathered so far: brand, series, and now the
                    // car type id, name and reference price.
                    if (carTypeAdapter != null && carTypeListView.getItemAtPosition(position) != null) {

                        CarType carType = (CarType) carTypeListView.getItemAtPosition(position);
                        Intent intent = new Intent();
                        selectedModel.setCarTypeId((int) id);
                        selectedModel.setCarTypeName(carType
                                .getString("car_type_name"));
                        selectedModel.setCarReferPrice(carType
                                .getString("car_refer_price"));
                        selectedModel.setCarReferPrice(carType
                                .getString("car_refer_price"));
                        intent.putExtra(KEY_BRAND_SELECTED_MODEL, selectedModel);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }
            }
        });

        // Tapping the brand breadcrumb returns to the brand list. Both child cursors are closed
        // and their adapters detached, so the hidden lists no longer draw from closed cursors.
        // selectedModel and the selection ids are left as they were.
        firstLevelLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                firstLevelLayout.setVisibility(View.GONE);
                secondLevelLayout.setVisibility(View.GONE);
                brandListView.setVisibility(View.VISIBLE);
                sideBar.setVisibility(View.VISIBLE);
                carTypeLayout.setVisibility(View.GONE);
                serialsLayout.setVisibility(View.GONE);
                hideLoading();
                if (serialsCursor != null && !serialsCursor.isClosed()) {
                    serialsCursor.close();
                    serialsListView.setAdapter(null);
                }

                if (carTypeCursor != null && !carTypeCursor.isClosed()) {
                    carTypeCursor.close();
                    carTypeListView.setAdapter(null);
                }
            }
        });

        // The close icon behaves exactly like a tap on the brand breadcrumb bar.
        firstLevelClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                firstLevelLayout.setVisibility(View.GONE);
                secondLevelLayout.setVisibility(View.GONE);
                brandListView.setVisibility(View.VISIBLE);
                sideBar.setVisibility(View.VISIBLE);
                carTypeLayout.setVisibility(View.GONE);
                serialsLayout.setVisibility(View.GONE);
                hideLoading();
                if (serialsCursor != null && !serialsCursor.isClosed()) {
                    serialsCursor.close();
                    serialsListView.setAdapter(null);
                }

                if (carTypeCursor != null && !carTypeCursor.isClosed()) {
                    carTypeCursor.close();
                    carTypeListView.setAdapter(null);
                }
            }
        });

        // Tapping the series breadcrumb goes back one level to the series list. Only the car type
        // cursor is closed; the series cursor and adapter stay in use.
        secondLevelLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                hideLoading();
                secondLevelLayout.setVisibility(View.GONE);
                carTypeLayout.setVisibility(View.GONE);
                serialsLayout.setVisibility(View.VISIBLE);

                if (carTypeCursor != null && !carTypeCursor.isClosed()) {
                    carTypeCursor.close();
                    carTypeListView.setAdapter(null);
                }
            }
        });

        // The close icon behaves exactly like a tap on the series breadcrumb bar.
        secondLevelClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideLoading();
                secondLevelLayout.setVisibility(View.GONE);
                carTypeLayout.setVisibility(View.GONE);
                serialsLayout.setVisibility(View.VISIBLE);

                if (carTypeCursor != null && !carTypeCursor.isClosed()) {
                    carTypeCursor.close();
                    carTypeListView.setAdapter(null);
                }
            }
        });
    }

    /**
     * Reloads brands only after a failed brand load. Series or car type failures do not set the
     * flag, so they are retried only through the loading view.
     */
    public void retryLoadIfNeeded() {
        if (!lastLoadSucceeded) {
            loadBrands();
        }
    }

    /**
     * Stretches the loading layout to fill its parent and shows it at once. The loading text
     * doubles as the retry button after an error.
     */
    private void initLoadingView(View rootView, int topMargin) {
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading_layout);
        loadingLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.loading_pb);
        loadingText = (TextView) rootView.findViewById(R.id.loading_tv);

        showLoading();
        loadingText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retries only while the progress bar is hidden, which happens only after
                // showLoadError. showLoading makes it visible again, so taps during a load are
                // ignored. The stage comes from loadStage, so a failed car type load reruns
                // loadCarTypes.
                if (loadingProgress.getVisibility() == View.GONE) {
                    if (loadStage == LOAD_BRAND) {
                        loadBrands();
                    } else if (loadStage == LOAD_SERIALS) {
                        loadSerials();
                    } else {
                        loadCarTypes();
                    }
                }
            }
        });
    }

    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Turns the loading view into a retry prompt: the progress bar is hidden, the text changes to
     * the refresh string, and a dark background with a selector text colour is applied. The layout
     * itself stays visible.
     */
    private void showLoadError() {
        loadingProgress.setVisibility(View.GONE);
        loadingText.setText(R.string.refresh_loading);
        loadingText.setBackgroundColor(context.getResources().getColor(R.color.gray_bg_item_dark));
        try {
            ColorStateList csl = (ColorStateList) context.getResources().getColorStateList(
                    R.color.orange_btn_txt_selector);
            loadingText.setTextColor(csl);
        } catch (Exception e) {
        }
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);
        loadingText.setText(R.string.progress_loading);
        // A colour of 0 is fully transparent, which removes the background left by showLoadError.
        loadingText.setBackgroundColor(0);
        loadingText.setTextColor(context.getResources().getColor(R.color.grey));
    }

    /**
     * 获取视图
     *
     * @return View
     */
    public View getView() {
        // Each time the host fetches the view, the brand list is scrolled back to the preselected
        // brand once the adapter exists.
        if (brandListView != null && brandAdapter != null && BrandSelectedModel != null) {
            brandListView.setSelection(brandAdapter
                    .getPosFromBrandId(BrandSelectedModel.getBrandId()));
        }
        return rootView;
    }

    /**
     * The host must forward its results here. Only request code 1 with RESULT_OK is handled: the
     * car type extras are copied into selectedModel, a missing car_type_id becomes -1, and the
     * whole model is returned.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAR_TYPE_PICK && resultCode == Activity.RESULT_OK) {
            int carTypeId = data.getIntExtra("car_type_id", -1);
            String carTypeName = data.getStringExtra("car_type_name");
            String carReferPrice = data.getStringExtra("car_refer_price");
            selectedModel.setCarTypeId(carTypeId);
            selectedModel.setCarTypeName(carTypeName);
            selectedModel.setCarReferPrice(carReferPrice);
            Intent intent = new Intent();
            intent.putExtra(KEY_BRAND_SELECTED_MODEL, selectedModel);
            // -1 is the value of Activity.RESULT_OK.
            activity.setResult(-1, intent);
            activity.finish();
        }
    }

    /**
     * Removes the overlay window and closes every cursor still open. overlayText is set to null
     * and each cursor is checked with isClosed, so a second call does no further work.
     */
    public void release() {
        if (windowManager != null && overlayText != null) {
            windowManager.removeViewImmediate(overlayText);
            overlayText = null;
        }
        if (headerCursor != null && !headerCursor.isClosed()) {
            headerCursor.close();
        }
        if (brandCursor != null && !brandCursor.isClosed()) {
            brandCursor.close();
        }
        if (serialsCursor != null && !serialsCursor.isClosed()) {
            serialsCursor.close();
        }
        if (carTypeCursor != null && !carTypeCursor.isClosed()) {
            carTypeCursor.close();
        }
    }

    /**
     * Shows the loading view, marks the brand stage for retry and queries brands asynchronously;
     * the results arrive in the listener below.
     */
    public void loadBrands() {
        showLoading();
        loadStage = LOAD_BRAND;
        brandLoader.queryBrands(new OnGetDataListener() {

            @Override
            public void onGetDataFailEnd(Exception e, Object data) {
                Cursor cursor = (Cursor) data;
                handleError(e, cursor);
            }

            @Override
            public void onGetDataSuccessEnd(Object data) {
                Cursor cursor = (Cursor) data;
                handleCursor(cursor);
            }

            public void handleCursor(Cursor cursor) {
                // A cursor with no rows counts as a failure, just like null: it marks the load as
                // failed and shows the retry prompt.
                if (cursor != null && cursor.getCount() > 0) {

                    brandCursor = cursor;
                    lastLoadSucceeded = true;
                    // The adapter gets the unlimited and hot-header flags and the preselected
                    // brand id so it can highlight that row.
                    brandAdapter = new BrandSelectedCursorAdapter(context, cursor, false, unlimited,
                            BrandSelectedModel.getBrandId(), useCursorHeaders);
                    // The adapter is also the scroll listener, which lets the pinned-header list
                    // update its section title as the list scrolls.
                    brandListView.setOnScrollListener(brandAdapter);
                    brandListView.setAdapter(brandAdapter);
                    brandListView.setPinnedHeaderView(activity.getLayoutInflater().inflate(
                            R.layout.brand_selected_adapter_section_title, brandListView, false));

                    hideLoading();

                    // Scrolls to the preselected brand's position as reported by the adapter.
                    brandListView.setSelection(brandAdapter.getPosFromBrandId(BrandSelectedModel
                            .getBrandId()));
                    // With a preselected brand above 0, the brand list is skipped: the brand is
                    // copied into selectedModel, the breadcrumb is shown and the series load
                    // starts. selectedBrandId is set first because loadSerials does nothing
                    // without it.
                    if (BrandSelectedModel.getBrandId() > 0) {
                        selectedBrandId = BrandSelectedModel.getBrandId();
                        selectedModel.setBrandId(selectedBrandId);
                        selectedModel.setBrandName(BrandSelectedModel.getBrandName());
                        selectedModel.setBrandPic(BrandSelectedModel.getBrandPic());
                        brandListView.setVisibility(View.GONE);
                        carTypeLayout.setVisibility(View.GONE);
                        firstLevelLayout.setVisibility(View.VISIBLE);
                        firstLevelName.setText(BrandSelectedModel.getBrandName());
                        ImageLoader.getInstance().displayImage(
                                BrandSelectedModel.getBrandPic(), firstLevelImage,
                                DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image,
                                        R.drawable.pic_null, R.drawable.pic_failure).build());

                        serialsLayout.setVisibility(View.VISIBLE);
                        loadSerials();
                    }

                } else {
                    lastLoadSucceeded = false;
                    showLoadError();
                }
            }

            // Any error from the brand query marks the load as failed, so retryLoadIfNeeded and
            // the retry text will rerun loadBrands.
            public void handleError(Exception e, Cursor cursor) {
                lastLoadSucceeded = false;
                showLoadError();
            }
        });
    }

    /**
     * Hides the brand list and side bar and shows the series area, then queries series for
     * selectedBrandId. It does nothing at all when no brand above 0 is selected.
     */
    public void loadSerials() {
        if (selectedBrandId > 0) {
            sideBar.setVisibility(View.GONE);
            brandListView.setVisibility(View.GONE);
            loadStage = LOAD_SERIALS;
            serialsLayout.setVisibility(View.VISIBLE);
            // Mode 2 uses the sale-series query and shows the loading view. The other modes use
            // querySerials without calling showLoading, and their success path does not call
            // hideLoading either.
            if(stateMode == 2) {
                showLoading();
                brandLoader.querySaleSerials(new OnGetDataListener() {

                    @Override
                    public void onGetDataFailEnd(Exception e, Object data) {
                        Cursor cursor = (Cursor) data;
                        handleError(e, cursor);
                    }

                    @Override
                    public void onGetDataSuccessEnd(Object data) {
                        Cursor cursor = (Cursor) data;
                        handleCursor(cursor);
                    }

                    public void handleCursor(Cursor cursor) {
                        hideLoading();
                        // The cursor is stored even when null, and release and the breadcrumb
                        // handlers check for null before closing it.
                        serialsCursor = cursor;
                        if (cursor != null) {
                            serialsAdapter = new BrandSelectedLeftFloatCursorAdapter(context, cursor, true, requestType,
                                    stateMode, BrandSelectedModel.getSerialsId());
                            // The header is added once per list, on the first non-empty load, and
                            // is reused after that. This layout puts the unlimited-brand string in
                            // both text fields and does not set unlimitedSerialsText, so
                            // selectSerials cannot recolour it in this mode.
                            if (unlimited && cursor.getCount() > 0
                                    && serialsListView.getHeaderViewsCount() <= 0) {
                                RelativeLayout headerView = (RelativeLayout) LayoutInflater.from(activity)
                                        .inflate(R.layout.brand_seleted_left_float_adapter_item, null);
                                TextView headerText = (TextView) headerView
                                        .findViewById(R.id.serials_brand_name);
                                headerText.setText(activity.getString(R.string.unlimited_brand));
                                TextView serialsName = (TextView) headerView.findViewById(R.id.serials_selected_name);
                                serialsName.setText(activity.getString(R.string.unlimited_brand));
                                // ListView on older platform versions rejects addHeaderView while
                                // an adapter is set, so the adapter is cleared first.
                                if (serialsListView.getAdapter() != null) {
                                    serialsListView.setAdapter(null);
                                }
                                serialsListView.addHeaderView(headerView);
                            }
                            // Clears any earlier series adapter before attaching the new one.
                            if (serialsListView.getAdapter() != null) {
                                serialsListView.setAdapter(null);
                            }
                            serialsListView.setAdapter(serialsAdapter);
                        } else {
                            showLoadError();
                        }
                    }

                    public void handleError(Exception e, Cursor cursor) {
                        showLoadError();
                    }
                },selectedBrandId, stateMode);
            } else {
                brandLoader.querySerials(new OnGetDataListener() {

                    @Override
                    public void onGetDataFailEnd(Exception e, Object data) {
                        Cursor cursor = (Cursor) data;
                        handleError(e, cursor);
                    }

                    @Override
                    public void onGetDataSuccessEnd(Object data) {
                        Cursor cursor = (Cursor) data;
                        handleCursor(cursor);
                    }

                    public void handleCursor(Cursor cursor) {
                        serialsCursor = cursor;
                        if (cursor != null) {
                            serialsAdapter = new BrandSelectedLeftFloatCursorAdapter(context, cursor, true, requestType,
                                    stateMode, BrandSelectedModel.getSerialsId());
                            // This header type keeps unlimitedSerialsText for selectSerials to
                            // recolour and adds a link to the brand introduction screen.
                            if (unlimited && cursor.getCount() > 0
                                    && serialsListView.getHeaderViewsCount() <= 0) {
                                RelativeLayout headerView = (RelativeLayout) LayoutInflater.from(activity)
                                        .inflate(R.layout.serials_seleted_left_float_adapter_item, null);
                                unlimitedSerialsText = (TextView) headerView
                                        .findViewById(R.id.serials_selected_name);
                                unlimitedSerialsText.setText(activity.getString(R.string.unlimited_serials));
                                TextView brandIntro = (TextView) headerView.findViewById(R.id.brand_introduction);
                                brandIntro.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Intent introIntent = new Intent(context, SerialIntroActivity.class);
                                        // The brand id is sent as a string and, like the name, is
                                        // read when the link is tapped, so it reflects the brand
                                        // shown at that moment.
                                        introIntent.putExtra(SerialIntroActivity.MASTERID, "" + selectedBrandId);
                                        introIntent.putExtra(SerialIntroActivity.NAME, selectedModel.getBrandName());
                                        context.startActivity(introIntent);
                                    }
                                });
                                if (serialsListView.getAdapter() != null) {
                                    serialsListView.setAdapter(null);
                                }
                                serialsListView.addHeaderView(headerView);
                            }

                            serialsListView.setAdapter(serialsAdapter);
                            // Scrolls to the preselected series; the adapter maps the id to a
                            // position.
                            serialsListView.setSelection(serialsAdapter.getPosFromSerialsId(BrandSelectedModel
                                    .getSerialsId()));
                            // Re-applies the series highlight and the unlimited-header colour. For
                            // example, a preselected series of 0 turns the header orange.
                            selectSerials(BrandSelectedModel.getSerialsId(),
                                    BrandSelectedModel.getSerialsNmae());

                            // Auto drill-down needs both a preselected series above 0 and
                            // allowAutoSelect. With request id 1, allowAutoSelect is false, so the
                            // series list stays on screen with the row highlighted.
                            if (BrandSelectedModel.getSerialsId() > 0 && allowAutoSelect) {
                                selectedSerialsId = BrandSelectedModel.getSerialsId();
                                selectedModel.setSerialsId(selectedSerialsId);
                                selectedModel.setSerialsNmae(BrandSelectedModel.getSerialsNmae());
                                selectedModel.setSerialsPicUrl(BrandSelectedModel.getSerialsPicUrl());
                                brandListView.setVisibility(View.GONE);
                                serialsLayout.setVisibility(View.GONE);
                                carTypeLayout.setVisibility(View.VISIBLE);
                                secondLevelLayout.setVisibility(View.VISIBLE);
                                secondLevelName.setText(BrandSelectedModel.getSerialsNmae());
                                ImageLoader.getInstance().displayImage(BrandSelectedModel.getSerialsPicUrl(),
                                        secondLevelImage);
                                loadCarTypes();
                            }
                        }
                    }

                    public void handleError(Exception e, Cursor cursor) {
                    }
                }, selectedBrandId, stateMode);
            }
        }
    }

    /**
     * Marks the car type stage for retry, shows the loading view and queries car types for
     * selectedSerialsId.
     */
    public void loadCarTypes() {
        loadStage = LOAD_CAR_TYPE;
        showLoading();
        serialsLoader.loadCarTypes(new OnGetDataListener() {

            @Override
            public void onGetDataFailEnd(Exception e, Object data) {
                Cursor cursor = (Cursor) data;
                handleError(e, cursor);
            }

            @Override
            public void onGetDataSuccessEnd(Object data) {
                Cursor cursor = (Cursor) data;
                handleCursor(cursor);
            }

            public void handleCursor(Cursor cursor) {
                if (cursor != null) {
                    carTypeCursor = cursor;

                    hideLoading();
                    // Detaches the previous car type adapter before the new cursor's adapter
                    // replaces it.
                    carTypeListView.setAdapter(null);
                    // The adapter gets the unlimited flag and the preselected car type id so it
                    // can highlight that row.
                    carTypeAdapter = new CarTypeSelectedCursorAdapterTest(context, cursor, false, unlimited,
                            BrandSelectedModel.getCarTypeId());

                    carTypeListView.setAdapter(carTypeAdapter);

                } else {
                    showLoadError();
                }
            }

            // On failure the retry prompt is shown. loadStage is LOAD_CAR_TYPE, so tapping it
            // reruns this load.
            public void handleError(Exception e, Cursor cursor) {
                showLoadError();
            }
        }, selectedSerialsId, stateMode);
    }
}
