/*
 * Builds a two-level car picker view: first a list of brands, then a list of series for the chosen
 * brand. The brand list has two header rows on top, a hot-brand strip and an "unlimited brand"
 * row. Brands load through CarBrandLoader, and the result goes through BrandMenuHandler, so
 * handleLoadMessage installs the adapter on the thread that built the menu. A failed load turns
 * the loading panel into a tap-to-retry text, and a tap reruns whichever stage loadStage names.
 * The selection lives in three places that must move together: initialModel (what the adapters
 * highlight), selectedBrand (what BrandChangeListener receives) and selectedBrandId (which brand
 * loadSerials queries).
 */
package com.lorvalix.taocheapp.buy.ui.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvadex.netlib.model.BrandSelectedModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.buy.model.BuyCarCommonParamsModel;
import com.lorvalix.taocheapp.buy.sync.HotDataSyncer;
import com.lorvalix.taocheapp.common.adapter.BrandSelectedLeftFloatCursorAdapter;
import com.lorvalix.taocheapp.common.adapter.BrandSelectedMenuCursorAdapter;
import com.lorvalix.taocheapp.common.listener.BrandChangeListener;
import com.lorvalix.taocheapp.common.loader.CarBrandLoader;
import com.lorvalix.taocheapp.common.ui.SerialIntroActivity;
import com.lorvalix.taocheapp.db.table.BrandTable;
import com.lorvalix.taocheapp.db.table.SeriesTable;
import com.lorvalix.taocheapp.listener.OnBuyCarMenuListener;
import com.lorvalix.taocheapp.listener.OnGetDataListener;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.lorvalix.taocheapp.util.DensityUtil2;
import com.lorvalix.taocheapp.util.DisplayOptionsFactory;
import com.lorvalix.taocheapp.widget.PinnedHeaderListView;
import com.lorvalix.taocheapp.widget.SideBar;

import java.lang.ref.WeakReference;

/**
 * One instance owns rootView and a floating letter view added straight to the window. The host
 * shows getView() and must call release() before dropping the instance, so that view is removed
 * and the cursors are closed.
 */
public class BuyCarBrandMenu {
    /**
     * Change codes passed to BrandChangeListener.onBrandChange. The series list clicks below also
     * pass the literal codes 2 and 4.
     */
    public static final int BRAND_CHANGE_SELECT = 1;//品牌选择
    public static final int BRAND_CHANGE_CLEAR = 3;//清除所有选择
    private final int brandType = 1;
    private final int serialsType = 2;
    private ListView serialsListView;
    private PinnedHeaderListView brandListView;
    private OnBuyCarMenuListener menuListener;
    private CarBrandLoader loader;
    private Cursor brandCursor;
    private TextView floatTextView;
    private Context context;
    private Activity activity;
    private BrandSelectedMenuCursorAdapter brandAdapter;
    private BrandSelectedLeftFloatCursorAdapter serialsAdapter;
    private RelativeLayout brandFirstLevelLayout;
    private TextView brandFirstLevelName;
    private ImageView brandFirstLevelImage, brandFirstLevelClose;
    private LinearLayout serialsLayout, brandLayout;
    private LinearLayout loadingLayout;
    private ProgressBar loadingProgress;
    private TextView loadingText;
    private SideBar sideBar;
    private TextView unlimitedBrandText, unlimitedSerialsText,bottomText;
    /**
     * Passed to every onBrandChange call. It is changed in place and the same instance is passed
     * each time, so a listener that keeps the reference sees later changes.
     */
    private BrandSelectedModel selectedBrand = new BrandSelectedModel();
    /**
     * Selection the adapters highlight, where -1 ids mean nothing is chosen. selectBrand and
     * selectSerials write it, and adapters built later read its ids.
     */
    private BrandSelectedModel initialModel;
    private BrandChangeListener brandChangeListener;
    private Cursor hotBrandCursor;
    private View rootView;
    LinearLayout hotBrandHeader;
    LinearLayout hotBrandContainer;
    TextView title;
    private WindowManager windowManager;
    /**
     * Set to 3 in the constructor. It is passed to querySerials and to the series adapter.
     * Position 0 of the series list clears the series only when this is 3.
     */
    private int listType = 0;
    private int mode;
    /**
     * False only after a brand load fails. It starts true, so reloadBrands does nothing until a
     * failure has happened.
     */
    private boolean loaded = true;
    private HotDataSyncer hotDataSyncer;
    /**
     * 1 while brands are loading, 2 once a series load has started. The retry tap reruns the
     * matching loader.
     */
    private int loadStage = 1;
    /**
     * The global-layout listener in bindListeners resizes the bottom text and side bar only when
     * this is 0. Callers change it through setLayoutThreshold.
     */
    private int layoutThreshold = 100;
    /**
     * Created during field setup, so it uses the Looper of the thread that constructs the menu.
     * handleLoadMessage runs on that thread.
     */
    private BrandMenuHandler handler = new BrandMenuHandler(this);
    /**
     * Brand whose series loadSerials fetches. A value of 0 or below makes loadSerials return
     * without querying.
     */
    private int selectedBrandId;
    private int blackLightColor;

    /**
     * The order matters. initViews must fill the view fields before initSideBar adds the header
     * rows and starts loadBrands, and bindListeners runs last because it attaches to those views.
     * initialModel is filled first because initHotBrands reads its brand id to colour the
     * unlimited label.
     */
    public BuyCarBrandMenu(Context context, Activity activity, BrandSelectedModel model, BrandChangeListener brandChangeListener) {
        blackLightColor = context.getResources().getColor(R.color.black_light);
        this.context = context;
        this.activity = activity;
        this.brandChangeListener = brandChangeListener;
        rootView = LayoutInflater.from(context).inflate(R.layout.buy_car_brand_menu, null);
        loader = new CarBrandLoader(context, activity);
        // initialModel has no initializer, so at this point it is always null and starts as a
        // fresh model with ids -1, -1, -1.
        if (initialModel == null) {
            initialModel = new BrandSelectedModel(-1, -1, -1);
        }
        // Copies the caller's model field by field instead of keeping it. Later selectBrand and
        // selectSerials calls then change only this menu's copy.
        if (model != null) {
            initialModel.setBrandId(model.getBrandId());
            initialModel.setBrandName(model.getBrandName());
            initialModel.setBrandPic(model.getBrandPic());
            initialModel.setCarReferPrice(model.getCarReferPrice());
            initialModel.setCarTypeId(model.getCarTypeId());
            initialModel.setCarTypeName(model.getCarTypeName());
            initialModel.setSerialsId(model.getSerialsId());
            initialModel.setSerialsNmae(model.getSerialsNmae());
            initialModel.setSerialsPicUrl(model.getSerialsPicUrl());
        }
        initViews();
        listType = 3;
        mode = 1;
        initSideBar();
        bindListeners();
    }

    /**
     * Must be set before the bottom text can be tapped, because that click handler calls
     * menuListener directly.
     */
    public void setMenuListener(OnBuyCarMenuListener listener) {
        this.menuListener = listener;
    }

    /**
     * Always stores brandId in initialModel. It refreshes and scrolls the brand list only when the
     * adapter exists and the stored series id is not -1. Example: right after selectSerials(-1,
     * null), selectBrand(5) stores 5 and leaves the list untouched.
     */
    public void selectBrand(int brandId) {
        initialModel.setBrandId(brandId);
        if (brandAdapter != null && initialModel.getSerialsId() != -1) {
            brandAdapter.setmSelectedBrandId(initialModel.getBrandId());
            brandAdapter.notifyDataSetChanged();
            brandListView.setSelection(brandAdapter.getPosFromBrandId(initialModel.getBrandId()));
        }
    }

    /**
     * Stores the series id and name in initialModel and pushes the series highlight to the series
     * adapter. The brand adapter is refreshed only when the id is not -1.
     */
    public void selectSerials(int serialsId, String serialsName) {
        initialModel.setSerialsId(serialsId);
        initialModel.setSerialsNmae(serialsName);
        if (serialsAdapter != null) {
            serialsAdapter.setmSelectedSerialsId(initialModel.getSerialsId());
            serialsAdapter.notifyDataSetChanged();
        }
        if (brandAdapter != null && initialModel.getSerialsId() != -1) {
            brandAdapter.setmSelectedBrandId(initialModel.getBrandId());
            brandAdapter.notifyDataSetChanged();
        }
        // The unlimited-series label is orange only for series id 0, the id the unlimited row
        // sets. Every other id, including -1, makes it gray.
        if (initialModel.getSerialsId() != 0) {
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
     * 接收对象填充应该初始化的变量
     *
     * @param model
     */
    public void applyParams(BuyCarCommonParamsModel model) {
        // A positive bid puts the menu straight into series mode for that brand: it shows the
        // brand header, reports BRAND_CHANGE_SELECT and loads the series. selectSerials runs
        // before selectBrand so selectBrand sees the new series id when it decides whether to
        // refresh the list. A bid of 0 or below resets to the full brand list with the
        // unlimited-brand label orange.
        if (model.getBid() > 0) {
            unlimitedBrandText.setTextColor(blackLightColor);
            brandFirstLevelLayout.setVisibility(View.VISIBLE);
            brandFirstLevelName.setText(model.getBrandName());
            ImageLoader.getInstance().displayImage(model.getBrandPic(), brandFirstLevelImage, DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image, R.drawable.pic_null, R.drawable.pic_failure).build());
            serialsLayout.setVisibility(View.VISIBLE);
            selectedBrand.setBrandPic(model.getBrandPic());
            selectedBrand.setBrandId(model.getBid());
            selectedBrand.setBrandName(model.getBrandName());
            if (brandChangeListener != null) {
                brandChangeListener.onBrandChange(selectedBrand, BRAND_CHANGE_SELECT);
            }

            selectedBrandId = model.getBid();
            selectSerials(model.getSid(), model.getSerialsName());
            selectBrand(selectedBrandId);
            loadSerials();
        } else {
            // selectBrand runs before the series is reset to -1, so it decides whether to refresh
            // the list using the previous series id.
            selectBrand(-1);
            selectSerials(-1, null);
            unlimitedBrandText.setTextColor(context.getResources().getColor(R.color.orange));
            brandFirstLevelLayout.setVisibility(View.GONE);
            serialsLayout.setVisibility(View.GONE);
            brandListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only looks views up. The one exception is initLoadingView, which starts the loading panel in
     * its spinner state before any data is requested.
     */
    private void initViews() {
        serialsLayout = (LinearLayout) rootView.findViewById(R.id.brand_car_serials_linearlayout);

        brandFirstLevelClose = (ImageView) rootView.findViewById(R.id.brand_first_level_close);
        brandFirstLevelLayout = (RelativeLayout) rootView.findViewById(R.id.brand_first_level_layout);
        brandFirstLevelImage = (ImageView) rootView.findViewById(R.id.brand_first_level_image);
        brandFirstLevelName = (TextView) rootView.findViewById(R.id.brand_first_level_name);
        serialsListView = (ListView) rootView.findViewById(R.id.brand_car_serials_listview);

        // ListView shows this text when the series adapter has no rows, for example for a brand
        // with no series.
        TextView emptyView = CommonUtils.addEmptyTextView(context, serialsListView, R.string.no_serials_msg);
        serialsListView.setEmptyView(emptyView);
        brandListView = (PinnedHeaderListView) rootView.findViewById(R.id.brand_selected_list);
        // Inflated without a parent because initSideBar adds it to the window as its own view. It
        // starts invisible and is handed to SideBar through setTextView.
        floatTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.list_position, null);
        floatTextView.setVisibility(View.INVISIBLE);
        sideBar = (SideBar) rootView.findViewById(R.id.sideBar);

        initLoadingView(rootView, 0);

        bottomText = (TextView) rootView.findViewById(R.id.txtBottom);
        brandLayout = (LinearLayout) rootView.findViewById(R.id.linLayBrand);


    }


    /**
     * 加载side
     */
    private void initSideBar() {
        // Adds floatTextView as a separate window that is not focusable or touchable, so it floats
        // over the menu without taking input. release must remove it. The header rows are added
        // here, before loadBrands can set any adapter.
        sideBar.setListView(brandListView);
        sideBar.setTextView(floatTextView);
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(floatTextView, lp);
        initHotBrands();
        loadBrands();
    }

    /**
     * Adds two header rows in a fixed order: position 0 is the hot-brand strip and position 1 is
     * the unlimited-brand row. The brand list click handler subtracts 2 from the position because
     * of this order.
     */
    private void initHotBrands() {
        final LayoutInflater inflater = LayoutInflater.from(activity);
        hotBrandHeader = (LinearLayout) inflater.inflate(R.layout.buy_menu_brand_hot_item, null);
        hotBrandContainer = (LinearLayout) hotBrandHeader.findViewById(R.id.linLayMenuBrandHotItem);
        TextView header = (TextView) hotBrandHeader.findViewById(R.id.city_selected_header);
        header.setText("热门品牌");
        brandListView.addHeaderView(hotBrandHeader);

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.menu_brand_seleted_adapter_item, null);
        TextView strLayout = (TextView) layout.findViewById(R.id.city_selected_header);
        ImageView brandImage = (ImageView) layout.findViewById(R.id.brand_seleted_image);
        brandImage.setImageResource(R.drawable.unlimit_brand);
        strLayout.setVisibility(View.GONE);
        brandImage.setVisibility(View.GONE);
        unlimitedBrandText = (TextView) layout.findViewById(R.id.city_selected_name);
        // The brand image in this row is hidden, so a zero left margin lets the unlimited label
        // fill the whole row.
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textParams.leftMargin = 0;
        unlimitedBrandText.setLayoutParams(textParams);
        // Gray when a starting brand is set, orange (no brand limit) otherwise. Later clicks
        // recolour it.
        if (initialModel != null && initialModel.getBrandId() > 0) {
            unlimitedBrandText.setTextColor(blackLightColor);
        } else {
            unlimitedBrandText.setTextColor(context.getResources().getColor(R.color.orange));
        }
        unlimitedBrandText.setText(R.string.unlimited_brand);
        brandListView.addHeaderView(layout);

        hotDataSyncer = new HotDataSyncer(context, activity);
        // The hot-brand strip fills in whenever the cached brands arrive. On failure the callback
        // does nothing and the strip stays empty.
        hotDataSyncer.loadCachedBrands(new OnGetDataListener() {
            @Override
            public void onGetDataSuccessEnd(Object data) {
                showHotBrands((Cursor) data);
            }

            // Builds one equal-weight column per cursor row, each with a 40dp icon over the brand
            // name. Columns are read by name: car_brand_id, car_brand_name and pic_url. The cursor
            // is kept in hotBrandCursor so release can close it.
            public void showHotBrands(Cursor hotCursor) {
                hotBrandCursor = hotCursor;
                ImageView imageView;
                TextView brandNameText;
                int picWidth = DensityUtil2.dip2px(context, 40);
                hotCursor.moveToFirst();
                do {
                    final BrandSelectedModel model = new BrandSelectedModel();
                    LinearLayout brandLayout = new LinearLayout(context);
                    brandLayout.setLayoutParams(new LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
                    brandLayout.setGravity(Gravity.CENTER);
                    brandLayout.setOrientation(LinearLayout.VERTICAL);

                    imageView = new ImageView(context);
                    LinearLayout.LayoutParams picParams = new LinearLayout.LayoutParams(picWidth, picWidth);
                    imageView.setLayoutParams(picParams);

                    brandNameText = new TextView(context);
                    brandNameText.setTextColor(blackLightColor);
                    brandNameText.setGravity(Gravity.CENTER_HORIZONTAL);

                    brandLayout.addView(imageView);
                    brandLayout.addView(brandNameText);

                    hotBrandContainer.addView(brandLayout);
                    // The tag is set before the model's fields are filled. This works because the
                    // tag holds the same instance that the lines below fill in.
                    brandLayout.setTag(model);
                    brandLayout.setOnClickListener(brandClickListener);

                    ImageLoader.getInstance().displayImage(hotCursor.getString(hotCursor.getColumnIndex("pic_url")), imageView);

                    brandNameText.setText(hotCursor.getString(hotCursor.getColumnIndex("car_brand_name")));
                    model.setBrandId(hotCursor.getInt(hotCursor.getColumnIndex("car_brand_id")));
                    model.setBrandName(hotCursor.getString(hotCursor.getColumnIndex("car_brand_name")));
                    model.setBrandPic(hotCursor.getString(hotCursor.getColumnIndex("pic_url")));
                } while (hotCursor.moveToNext());

                // Refreshes the brand list so it redraws with the filled header, if the brand
                // adapter is already installed.
                if(brandAdapter!=null){
                    brandAdapter.notifyDataSetChanged();
                }
            }

            public void onHotBrandsError(Exception e, Cursor cursor) {

            }

            @Override
            public void onGetDataFailEnd(Exception error, Object data) {
                onHotBrandsError(error,(Cursor)data);
            }
        });

    }

    /**
     * Handles taps on hot-brand columns with the same steps as a brand row: show the brand header,
     * report BRAND_CHANGE_SELECT, load its series. The series is cleared only when the tapped
     * brand differs from initialModel's, so re-tapping the current brand keeps the chosen series.
     */
    View.OnClickListener brandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            BrandSelectedModel model = (BrandSelectedModel) v.getTag();
            brandFirstLevelLayout.setVisibility(View.VISIBLE);
            brandFirstLevelName.setText(model.getBrandName());
            ImageLoader.getInstance().displayImage(model.getBrandPic(),brandFirstLevelImage,
                    DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image,R.drawable.pic_null,
                            R.drawable.pic_failure).build());
            serialsLayout.setVisibility(View.VISIBLE);
            selectedBrand.setBrandPic(model.getBrandPic());
            selectedBrand.setBrandId(model.getBrandId());
            selectedBrand.setBrandName(model.getBrandName());
            if (brandChangeListener != null) {
                brandChangeListener.onBrandChange(selectedBrand, BRAND_CHANGE_SELECT);
            }

            selectedBrandId = model.getBrandId();
            if (initialModel.getBrandId() != selectedBrandId) {
                // Clearing the series first means selectBrand then sees -1 and stores the new
                // brand without refreshing or scrolling the brand list.
                selectSerials(-1, null);
                selectBrand(selectedBrandId);
            }
            loadSerials();
        }
    };

    private void bindListeners() {
        // Positions count the header rows first. With headers, position 0 is the hot strip, 1 the
        // unlimited row, and brands start at 2, so position 5 reads adapter item 3. Without
        // headers, position 0 acts as the unlimited row and brands start at 1.
        brandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (brandListView.getHeaderViewsCount() >= 1) {
                    if (position == 0) {
                        // clicks on the hot brands header row itself are ignored
                    } else if (position == 1){
                        // Clearing takes effect only when a listener exists. initialModel is reset
                        // to brand 0 with no series, and the listener gets BRAND_CHANGE_CLEAR with
                        // selectedBrand, whose fields stay as they were. With no listener the
                        // label just turns gray.
                        if (brandChangeListener != null) {
                            if(unlimitedBrandText!=null) {
                                unlimitedBrandText.setTextColor(context.getResources().getColor(R.color.orange));
                            }
                            selectBrand(0);
                            selectSerials(-1, null);
                            brandChangeListener.onBrandChange(selectedBrand, BRAND_CHANGE_CLEAR);
                        } else {
                            if(unlimitedBrandText!=null) {
                                unlimitedBrandText.setTextColor(blackLightColor);
                            }
                        }
                    } else {
                        // Stops when brands have not loaded yet or the mapped row has no item.
                        if (brandAdapter == null || brandAdapter.getItem(position - 2) == null) {
                            return;
                        }
                        BrandTable table = brandAdapter.getItem(position - 2);
                        brandFirstLevelLayout.setVisibility(View.VISIBLE);
                        brandFirstLevelName.setText(table.getString("master_brand_name"));
                        ImageLoader.getInstance().displayImage(table.getString("image_url"), brandFirstLevelImage,
                                DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image,
                                        R.drawable.pic_null, R.drawable.pic_failure).build());
                        serialsLayout.setVisibility(View.VISIBLE);

                        selectedBrand.setBrandPic(brandAdapter.getItem(position - 2).getString("image_url"));
                        // The brand id comes from the row id the list passes in, not from a cursor
                        // column. The header, selectedBrandId and the series query all use it.
                        selectedBrand.setBrandId(((int) id));
                        selectedBrand.setBrandName(brandAdapter.getItem(position - 2).getString("master_brand_name"));
                        if (brandChangeListener != null) {
                            brandChangeListener.onBrandChange(selectedBrand, BRAND_CHANGE_SELECT);
                        }

                        if (brandChangeListener != null) {
                            brandChangeListener.onBrandChange(selectedBrand, BRAND_CHANGE_SELECT);
                        }

                        selectedBrandId = (int) id;
                        // Same rule as for the hot-brand taps: the stored series survives only if
                        // the same brand is chosen again.
                        if (initialModel.getBrandId() != selectedBrandId) {
                            selectSerials(-1, null);
                            selectBrand(selectedBrandId);
                        }
                        loadSerials();
                    }
                } else {//no hot brand header view
                    if (position == 0) {
                        if (brandChangeListener != null) {
                            if(unlimitedBrandText!=null) {
                                unlimitedBrandText.setTextColor(context.getResources().getColor(R.color.orange));
                            }
                            selectBrand(0);
                            selectSerials(-1, null);
                            brandChangeListener.onBrandChange(selectedBrand, BRAND_CHANGE_CLEAR);
                        } else {
                            if(unlimitedBrandText!=null) {
                                unlimitedBrandText.setTextColor(blackLightColor);
                            }
                        }
                    } else {
                        if (brandAdapter == null || brandAdapter.getItem(position - 1) == null) {
                            return;
                        }
                        BrandTable table = brandAdapter.getItem(position - 1);
                        brandFirstLevelLayout.setVisibility(View.VISIBLE);
                        brandFirstLevelName.setText(table.getString("master_brand_name"));
                        ImageLoader.getInstance().displayImage(table.getString("image_url"), brandFirstLevelImage,
                                DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image,
                                        R.drawable.pic_null, R.drawable.pic_failure).build());
                        serialsLayout.setVisibility(View.VISIBLE);

                        selectedBrand.setBrandPic(brandAdapter.getItem(position - 1).getString("image_url"));
                        selectedBrand.setBrandId(((int) id));
                        selectedBrand.setBrandName(brandAdapter.getItem(position - 1).getString("master_brand_name"));
                        if (brandChangeListener != null) {
                            brandChangeListener.onBrandChange(selectedBrand, BRAND_CHANGE_SELECT);
                        }

                        // Unlike the header branch, this path keeps the stored series when the
                        // brand changes before it loads the new brand's series.
                        selectedBrandId = (int) id;
                        loadSerials();
                    }
                }
            }

        });
        // Position 0 is the unlimited-series header that loadSerials adds, so series rows start at
        // 1. If the brand changed since initialModel was last set, the stored series is cleared
        // and the new brand stored first. Any series click turns the unlimited-brand label gray,
        // since a concrete brand is in use.
        serialsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (initialModel.getBrandId() != selectedBrandId) {
                    selectSerials(-1, null);
                    selectBrand(selectedBrandId);
                }
                if(unlimitedBrandText!=null) {
                    unlimitedBrandText.setTextColor(blackLightColor);
                }
                if (position == 0) {
                    // Acts only when listType is 3. selectSerials(0, null) turns the
                    // unlimited-series label orange, and the listener gets code 4.
                    if (listType == 3) {
                        if (brandChangeListener != null) {
                            if(unlimitedSerialsText!=null) {
                                unlimitedSerialsText.setTextColor(context.getResources().getColor(R.color.orange));
                            }
                            selectSerials(0, null);
                            brandChangeListener.onBrandChange(selectedBrand, 4);
                        } else {
                            if(unlimitedSerialsText!=null) {
                                unlimitedSerialsText.setTextColor(context.getResources().getColor(R.color.gray_txt));
                            }
                        }

                    }
                } else {
                    if(unlimitedSerialsText!=null) {
                        unlimitedSerialsText.setTextColor(context.getResources().getColor(R.color.gray_txt));
                    }
                    if (serialsAdapter == null || serialsAdapter.getItem(position - 1) == null) {
                        return;
                    }
                    // selectedBrand takes the row's series id, name and image before the listener
                    // check, so it holds them even without a listener. Only with a listener is
                    // initialModel updated and code 2 reported.
                    selectedBrand.setSerialsId(serialsAdapter.getItem(position - 1).getInt("car_serials_id"));

                    selectedBrand.setSerialsNmae(serialsAdapter.getItem(position - 1).getString("car_serials_name"));
                    selectedBrand.setSerialsPicUrl(serialsAdapter.getItem(position - 1).getString("serialimgurl"));
                    if (brandChangeListener != null) {
                        selectSerials(serialsAdapter.getItem(position - 1).getInt("car_serials_id"),
                                serialsAdapter.getItem(position - 1).getString("car_serials_name"));
                        brandChangeListener.onBrandChange(selectedBrand, 2);

                    }
                }

            }
        });
        // Tapping the brand header returns to the brand list and hides the series panel, the same
        // as the close icon below.
        brandFirstLevelLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                brandFirstLevelLayout.setVisibility(View.GONE);
                brandListView.setVisibility(View.VISIBLE);
                sideBar.setVisibility(View.VISIBLE);
                serialsLayout.setVisibility(View.GONE);
                // Hides any loading or retry panel left from a load, so it does not cover the
                // brand list.
                hideLoading();
            }
        });
        brandFirstLevelClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                brandFirstLevelLayout.setVisibility(View.GONE);
                brandListView.setVisibility(View.VISIBLE);
                sideBar.setVisibility(View.VISIBLE);
                serialsLayout.setVisibility(View.GONE);
                hideLoading();
            }
        });

        bottomText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports a fixed code with no data, so menuListener must be set before this tap
                // can happen.
                menuListener.onMenuResult(100000000, null);
            }
        });

        // Runs on every layout pass of brandLayout and is never removed. When layoutThreshold is
        // 0, it drops the bottom text's weight and sets the side bar height to the root height
        // minus 100dp. If 100dp comes to 200px, a 1200px root gives a 1000px side bar.
        brandLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                DensityUtil2.dip2px(context,layoutThreshold);
                if(layoutThreshold == 0){
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomText.getLayoutParams();
                    params.weight = 0;
                    bottomText.setLayoutParams(params);
                    int sideBarHeight = DensityUtil2.dip2px(context,100);
                    ViewGroup.LayoutParams sideParams = sideBar.getLayoutParams();
                    sideParams.height = rootView.getHeight()-sideBarHeight;
                    sideBar.setLayoutParams(sideParams);
                }

            }
        });
    }

    /**
     * Retries only after a failed brand load. After a successful load it does nothing, because
     * handleLoadMessage sets loaded back to true.
     */
    public void reloadBrands() {
        if (!loaded) {
            loadBrands();
        }
    }

    /**
     * 加载对话框
     */
    private void initLoadingView(View v, int y) {
        // A retry tap acts only while the progress bar is hidden, which is the state showLoadError
        // leaves. loadStage then picks whether brands or series are reloaded.
        loadingLayout = (LinearLayout) v.findViewById(R.id.loading_layout);
        loadingLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingProgress = (ProgressBar) v.findViewById(R.id.loading_pb);
        loadingText = (TextView) v.findViewById(R.id.loading_tv);

        showLoading();
        loadingText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (loadingProgress.getVisibility() == View.GONE) {
                    if (loadStage == 1) {
                        loadBrands();
                    } else if (loadStage == 2) {
                        loadSerials();
                    }
                }
            }
        });
    }

    /**
     * 加载界面消失
     */
    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * 错误啊
     */
    private void showLoadError() {
        // Keeps the panel visible but swaps the spinner for a tappable retry text. If the colour
        // selector cannot be read, the error is ignored and the previous text colour stays.
        loadingProgress.setVisibility(View.GONE);
        loadingText.setText(R.string.refresh_loading);
        loadingText.setBackgroundColor(context.getResources().getColor(R.color.gray_bg_item_dark));
        try {
            ColorStateList colors = context.getResources().getColorStateList(R.color.orange_btn_txt_selector);
            loadingText.setTextColor(colors);
        } catch (Exception ex) {
        }
    }

    /**
     * 显示加载界面
     */
    private void showLoading() {
        // Undoes every change showLoadError makes, so a retry starts from the normal loading look.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);
        loadingText.setText(R.string.progress_loading);
        loadingText.setBackgroundColor(0);
        loadingText.setTextColor(context.getResources().getColor(R.color.grey));
    }

    /**
     * Once brands have loaded, scrolls the brand list to initialModel's brand each time the view
     * is requested. Before that it only returns the root view.
     */
    public View getView() {
        if (brandListView != null && brandAdapter != null && initialModel != null) {
            brandListView.setSelection(brandAdapter.getPosFromBrandId(initialModel.getBrandId()));
        }
        return rootView;
    }

    /**
     * floatTextView is set to null after removal, so a second call skips the window removal.
     * Cursors are closed only if they are still open.
     */
    public void release() {
        if (windowManager != null && floatTextView != null) {
            windowManager.removeViewImmediate(floatTextView);
            floatTextView = null;
        }

        if (hotBrandCursor != null && !hotBrandCursor.isClosed()) {
            hotBrandCursor.close();
        }

        if (brandCursor != null && !brandCursor.isClosed()) {
            brandCursor.close();
        }

    }

    /**
     * 加载品牌数据
     */
    public void loadBrands() {
        // Sets loadStage to 1 before querying so a later retry reloads brands. A cursor with rows
        // goes to the handler as message 1. A null or empty cursor, or an error, becomes message
        // 2.
        showLoading();
        loadStage = 1;
        loader.queryBrands(new OnGetDataListener() {
            @Override
            public void onGetDataSuccessEnd(Object data) {
                handleBrandCursor((Cursor) data);
            }

            @Override
            public void onGetDataFailEnd(Exception error, Object data) {
                handleBrandError(error, (Cursor) data);
            }

            public void handleBrandCursor(Cursor cursor) {
                if (cursor != null && cursor.getCount() > 0) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = cursor;
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(2);
                }

            }

            public void handleBrandError(Exception error, Cursor cursor) {
                handler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * Message 1 builds the brand adapter highlighting initialModel's brand and keeps the cursor
     * for release. If a starting brand is set, it is copied into selectedBrand and
     * selectedBrandId, and the list is swapped for that brand's header and series. Message 2 marks
     * the load failed so reloadBrands will retry, and shows the retry panel.
     */
    public void handleLoadMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                Cursor c = (Cursor) msg.obj;
                brandCursor = c;
                loaded = true;
                brandAdapter = new BrandSelectedMenuCursorAdapter(context, c, false, initialModel.getBrandId());
                brandListView.setOnScrollListener(brandAdapter);
                brandListView.setAdapter(brandAdapter);
                // The pinned header view is inflated against the list without attaching it, so it
                // gets the list's layout params.
                brandListView.setPinnedHeaderView(activity.getLayoutInflater().inflate(R.layout.brand_selected_adapter_section_title, brandListView, false));
                hideLoading();
                // Scrolls to the starting brand's row before the check below decides whether to
                // jump straight to series mode.
                brandListView.setSelection(brandAdapter.getPosFromBrandId(initialModel.getBrandId()));
                if (initialModel.getBrandId() > 0) {
                    selectedBrandId = initialModel.getBrandId();
                    selectedBrand.setBrandId(selectedBrandId);
                    selectedBrand.setBrandName(initialModel.getBrandName());
                    selectedBrand.setBrandPic(initialModel.getBrandPic());
                    brandListView.setVisibility(View.GONE);
                    brandFirstLevelLayout.setVisibility(View.VISIBLE);
                    brandFirstLevelName.setText(initialModel.getBrandName());
                    ImageLoader.getInstance().displayImage(initialModel.getBrandPic(), brandFirstLevelImage,
                            DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image, R.drawable.pic_null,
                                    R.drawable.pic_failure).build());
                    serialsLayout.setVisibility(View.VISIBLE);
                    loadSerials();
                }
            }
            break;
            case 2: {
                loaded = false;
                showLoadError();
            }
            break;
        }

    }

    /**
     * Does nothing for brand ids of 0 or below. Otherwise it hides the brand list and side bar,
     * sets loadStage to 2 for retries, and queries series for selectedBrandId and listType. The
     * loading panel is not shown here, and a failed query leaves the series panel as it is.
     */
    public void loadSerials() {
        if (selectedBrandId <= 0) {
            return;
        }
        sideBar.setVisibility(View.GONE);
        brandListView.setVisibility(View.GONE);
        loadStage = 2;
        serialsLayout.setVisibility(View.VISIBLE);
        loader.querySerials(new OnGetDataListener() {

            @Override
            public void onGetDataSuccessEnd(Object data) {
                Cursor c = (Cursor) data;
                showSerials(c);
            }

            @Override
            public void onGetDataFailEnd(Exception error, Object data) {
                Cursor c = (Cursor) data;
                showSerialsError(error, c);
            }

            public void showSerials(Cursor c) {
                if (c != null) {
                    // A new adapter is built for every result, highlighting initialModel's series.
                    serialsAdapter = new BrandSelectedLeftFloatCursorAdapter(context, c, true, mode, listType, initialModel.getSerialsId());
                    // The unlimited-series header is added only once, for the first result that
                    // has rows. Later loads reuse it and its unlimitedSerialsText.
                    if (c.getCount() > 0 && serialsListView.getHeaderViewsCount() <= 0) {
                        RelativeLayout introLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.serials_seleted_left_float_adapter_item, null);
                        unlimitedSerialsText = (TextView) introLayout.findViewById(R.id.serials_selected_name);
                        unlimitedSerialsText.setText(activity.getString(R.string.unlimited_serials));
                        TextView intorTv = (TextView) introLayout.findViewById(R.id.brand_introduction);
                        intorTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(context, SerialIntroActivity.class);
                                // The intro screen gets the brand id as a string, and the name
                                // from selectedBrand as it is at tap time.
                                i.putExtra(SerialIntroActivity.MASTERID, selectedBrandId + "");
                                i.putExtra(SerialIntroActivity.NAME, selectedBrand.getBrandName());
                                context.startActivity(i);
                            }
                        });
                        // The adapter is removed before addHeaderView because older ListView
                        // versions do not accept header views while an adapter is set.
                        if (serialsListView.getAdapter() != null) {
                            serialsListView.setAdapter(null);
                        }
                        serialsListView.addHeaderView(introLayout);
                    }
                    serialsListView.setAdapter(serialsAdapter);
                    serialsListView.setSelection(serialsAdapter.getPosFromSerialsId(initialModel.getSerialsId()));
                    // Re-applies the stored series so the highlight and the unlimited label colour
                    // match initialModel for the new adapter.
                    selectSerials(initialModel.getSerialsId(), initialModel.getSerialsNmae());
                }
            }

            public void showSerialsError(Exception e, Cursor c) {

            }
        }, selectedBrandId, listType);
    }

    /**
     * Fills blank names in the params model from the local content provider, with blocking queries
     * on the calling thread. The brand lookup needs a positive bid and sets both the name and the
     * picture. The series lookup needs a positive bid and sid, matches table_type 0 and sets only
     * the name. When no row matches, the fields stay as they were.
     */
    public void fillMissingNames(BuyCarCommonParamsModel model) {
        if(TextUtils.isEmpty(model.getBrandName()) && model.getBid() > 0){
            Cursor cursor = context.getContentResolver().query(BrandTable.getTableUri(), new String[]{"master_brand_name", "image_url"},
                    "master_brand_id" + "=?", new String[]{Integer.toString(model.getBid())}, "first_letter");

            if (cursor!=null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    String masterBrandName = cursor.getString(0);
                    String imageUrl = cursor.getString(1);
                    model.setBrandName(masterBrandName);
                    model.setBrandPic(imageUrl);
                }
                cursor.close();
            }
        }

        if(model.getSid() > 0 && TextUtils.isEmpty(model.getSerialsName()) && model.getBid() > 0) {
            // Values are inlined as quoted strings. For bid 12 and sid 345 this gives car_brand_id
            // = '12' and table_type = '0' and car_serials_id = '345'. The builder grows past its
            // initial capacity of 30 as needed.
            StringBuilder sb = new StringBuilder(30)
                    .append("car_brand_id").append(" = '").append(model.getBid()).append("'")
                    .append(" and ").append("table_type").append(" = '").append(0).append("'")
                    .append(" and ").append("car_serials_id").append(" = '").append(model.getSid()).append("'");

            Cursor cursor = context.getContentResolver().query(SeriesTable.getTableUri(), new String[]{"car_serials_name"}, sb.toString(), null, null);
            if(cursor != null && cursor.getCount() > 0){
                if (cursor.moveToFirst()) {
                    String serialsName = cursor.getString(0);
                    model.setSerialsName(serialsName);
                }
                cursor.close();
            }
        }
    }

    /**
     * Any value other than 0 leaves the bottom text and side bar at their layout sizes.
     */
    public void setLayoutThreshold(int threshold){
        this.layoutThreshold = threshold;
    }

    /**
     * Passing null means clicks on the unlimited rows only recolour their labels and no brand or
     * series changes are reported.
     */
    public void setBrandChangeListener(BrandChangeListener listener){
        this.brandChangeListener = listener;
    }

    /**
     * Holds the menu through a WeakReference, so queued load messages do not keep it reachable.
     * Messages that arrive after the menu has been collected are dropped.
     */
    private static class BrandMenuHandler extends Handler{
        WeakReference<BuyCarBrandMenu> activityRef = null;
        public BrandMenuHandler(BuyCarBrandMenu activity){
            super();
            activityRef = new WeakReference<BuyCarBrandMenu>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BuyCarBrandMenu activity = activityRef.get();
            if (activity != null) {
                activity.handleLoadMessage(msg);
            }
        }
    }
}
