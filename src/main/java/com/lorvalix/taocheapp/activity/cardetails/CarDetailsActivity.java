/*
 * Shows one used-car listing. onCreate waits 50 ms on mHandler, then inflates the main view stub,
 * binds the views and calls initData, which requests the car detail by id or through the list
 * filter. The detail arrives in reqCarDetailCall, which fills the page through setViewDataBefore
 * and setViewDataAfter and stores the shared carDetailInfoModel that many click handlers read at
 * tap time. When the intent turns on browsing, pulling up past the end starts a new instance of
 * this activity with the next id from ucarListId and finishes this one. DetailHandler runs on the
 * main thread and takes two kinds of message: banner ticks from a five-second scheduler and
 * image-position updates from the gallery. The remaining callbacks handle calls, valuation,
 * comparison, favourites and reservations.
 */
package com.lorvalix.taocheapp.activity.cardetails;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.commonlib.util.LogUtils;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.BannerAdModel;
import com.ralvadex.netlib.model.CarDanAnModel;
import com.ralvadex.netlib.model.CarDetailInfoModel;
import com.ralvadex.netlib.model.CarFileModel;
import com.ralvadex.netlib.model.CheckGroupListModel;
import com.ralvadex.netlib.model.FeatureListModel;
import com.ralvadex.netlib.model.MemberInfoModel;
import com.ralvadex.netlib.model.NewCarParamsInfo;
import com.ralvadex.netlib.model.SenseArticleModel;
import com.ralvadex.netlib.model.ValuationDetailModelData;
import com.ralvadex.netlib.netModel.CarListByAnyParametersModel;
import com.ralvadex.netlib.netModel.GetCarDetailInfoModel;
import com.ralvadex.netlib.netModel.GetNewCarGroup;
import com.ralvadex.netlib.netModel.GetPhoneNumModel;
import com.ralvadex.netlib.netModel.GetValuationDetailModel;
import com.ralvadex.netlib.netModel.ReservationRespModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.activity.SwipeBackActivity;
import com.lorvalix.taocheapp.activity.cardetails.phone.CarDetailsRegistry;
import com.lorvalix.taocheapp.activity.cardetails.phone.PhoneCallHelper;
import com.lorvalix.taocheapp.activity.me.sign.SignManager;
import com.lorvalix.taocheapp.adpter.cardetails.CarDetailsCheckReportListAdapter;
import com.lorvalix.taocheapp.adpter.cardetails.CarPhotoListAdapter;
import com.lorvalix.taocheapp.common.AppConstants;
import com.lorvalix.taocheapp.common.adapter.BannerAdapter;
import com.lorvalix.taocheapp.common.adapter.CarDetailGalleryAdapter;
import com.lorvalix.taocheapp.common.loader.CarParamsLoader;
import com.lorvalix.taocheapp.common.loader.CarParamsLoader2;
import com.lorvalix.taocheapp.common.model.CarDetailModel;
import com.lorvalix.taocheapp.common.store.CarInserter;
import com.lorvalix.taocheapp.common.ui.AuthActivity;
import com.lorvalix.taocheapp.common.ui.CarDetailActivity;
import com.lorvalix.taocheapp.common.ui.CollectCompareCarActivity;
import com.lorvalix.taocheapp.common.ui.ReportActivity;
import com.lorvalix.taocheapp.common.ui.ReportedActivity;
import com.lorvalix.taocheapp.common.ui.DraronoZhiBaoActivity;
import com.lorvalix.taocheapp.common.ui.model.convert.CarDetailConverter;
import com.lorvalix.taocheapp.db.article.BannerAdManager;
import com.lorvalix.taocheapp.db.article.CarListManager;
import com.lorvalix.taocheapp.db.article.CarTableManager;
import com.lorvalix.taocheapp.fragment.cardetails.FragmentCommonSerialsAndPrice;
import com.lorvalix.taocheapp.listener.OnGetDataListener;
import com.lorvalix.taocheapp.util.AppDownloadHelper;
import com.lorvalix.taocheapp.util.CarModelConverter;
import com.lorvalix.taocheapp.util.CityManager;
import com.lorvalix.taocheapp.util.DensityUtil2;
import com.lorvalix.taocheapp.util.DisplayOptionsFactory;
import com.lorvalix.taocheapp.util.ShareAuthHelper;
import com.lorvalix.taocheapp.util.ShareInfo;
import com.lorvalix.taocheapp.util.ToastUtil;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.lorvalix.taocheapp.util.UmengShareManager;
import com.lorvalix.taocheapp.valuation.ui.ValuationBuyerDetailActivity;
import com.lorvalix.taocheapp.valuation.ui.ValuationDetailNoDataActivity;
import com.lorvalix.taocheapp.valuation.ui.ValuationSellerDetailActivity;
import com.lorvalix.taocheapp.view.PhoneAnimView;
import com.lorvalix.taocheapp.view.dialog.CardetailIvDialog;
import com.lorvalix.taocheapp.view.dialog.CustomDialog;
import com.lorvalix.taocheapp.web.ui.CommonWebActivity;
import com.lorvalix.taocheapp.web.ui.NewsWebAcitivity;
import com.lorvalix.taocheapp.web.ui.WeixiuRecordWebActivity;
import com.lorvalix.taocheapp.widget.ArrowProgressView;
import com.lorvalix.taocheapp.widget.ChooseReservationDateDialog;
import com.lorvalix.taocheapp.widget.CustomGallery;
import com.lorvalix.taocheapp.widget.PullPushLayout;
import com.lorvalix.taocheapp.widget.ReservationSuccessDialog;
import com.lorvalix.taocheapp.widget.SoftKeyBoardSizeWatchLayout;
import com.lorvalix.taocheapp.widget.TitleBarFadeView;
import com.lorvalix.taocheapp.widget.cardetails.AskPriceDialog;
import com.lorvalix.taocheapp.widget.cardetails.CallPhoneTipDialog;
import com.lorvalix.taocheapp.widget.cardetails.FollowCarTipPop;
import com.lorvalix.taocheapp.widget.recycleview.GridViewPageDialog;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CarDetailsActivity extends SwipeBackActivity implements SignManager.OnMissionCompletedListener, ChooseReservationDateDialog.OnChooseReservationDateListener, PullPushLayout.OnMyScrollListener, TitleBarFadeView.OnTitleBarClickListener {
    /**
     * Seconds between automatic banner page changes. It is used both as the first delay and as the
     * period of every BannerScrollTask schedule.
     */
    private static final long BANNER_TIME_INTERVAL = 5L;
    /**
     * Extra key under which setOnSuccess passes the listing's display price to the buyer valuation
     * screen.
     */
    public static final String CAR_DISPLAY_PRICE = "current_car_price";
    /**
     * Extra key for the seller identity sent to the valuation screen: "3" when CarSource1l is "1",
     * otherwise "2". This matches the value doValuation sends in its request.
     */
    public static final String IDENTITY_TYPE = "identity_type";
    /**
     * Request code for both gallery launches. onActivityResult passes it to the share manager and
     * otherwise does not branch on it.
     */
    public static final int REQUEST_FOR_GALLERY_CODE = 10001;
    /**
     * Intent extra holding the listing id to load. initData reads it with -1 as the default when
     * it is absent.
     */
    public static final String KEY_UCAR_ID = "car_details_ucarid";
    /**
     * Intent extra with the listing ids still to browse by pulling up. Each next-car step removes
     * the first id and passes the rest to the new instance.
     */
    public static final String KEY_UCAR_ID_LIST = "car_details_ucarid_list";
    /**
     * Intent extra that turns on the pull-up footer and the filter-based detail request. It
     * defaults to false.
     */
    public static final String KEY_CAN_NEXT_CAR = "can_next_car";
    /**
     * Intent extra carrying the list filter. In browsing mode initData passes it to the filter
     * request, and calls setPageIndex on it when no ids are left, so browsing callers must supply
     * it.
     */
    public static final String KEY_CAR_SCREEN_PARAMS = "car_screen_params";
    /**
     * Intent extra for the list page index. It defaults to 1, and initData moves it one page ahead
     * when it has to fetch a fresh id list.
     */
    public static final String KEY_CAR_DETAIL_PAGEID = "key_car_detail_pageid";
    /**
     * Bundle keys (this one and the next two) under which the new-car score tap passes the brand,
     * car and listing ids. Each id is parsed to int from the detail model.
     */
    public static final String KEY_CAR_DETAIL_BRANDID = "key_car_detail_brand_id";
    public static final String KEY_CAR_DETAIL_CARID = "key_car_detail_car_id";
    public static final String KEY_CAR_DETAIL_UCARID = "key_car_detail_ucar_id";
    /**
     * Extra key for the whole detail model sent to the configuration screen.
     */
    public static final String KEY_CAR_DETAIL_MODEL = "key_car_detail_model";
    /**
     * Number of photos the bottom list shows before the load-more toggle expands it. It is also
     * the cut-off that decides whether that toggle is visible.
     */
    private static final int SHOW_PHOTO_DEFAULT_COUNT = 3;
    protected ImageView imvGuaranteeDealer;
    protected TextView mTvDealersAddress;
    /**
     * What-code for DetailHandler telling it to set the image position text from arg1 and arg2.
     * The scroll code below advances the banner, and onStop removes any scroll messages still
     * queued.
     */
    private static final int KEY_HANDLE_POSTTEXT = 1;
    private static final int KEY_HANDLE_MESSAGE_SCROLL = 0;
    /**
     * Filled asynchronously by loadNewCarGroup after initLetSize. It stays null until then, and
     * also stays null if either load fails. The compare action passes it on as is.
     */
    protected GetNewCarGroup mGetNewCarGroup = null;
    /**
     * Created with the activity on the main thread, so its messages run there. It holds the
     * activity only weakly. onCreate also uses it to post the delayed inflation.
     */
    private DetailHandler mHandler = new DetailHandler(this);
    private TextView mReportLayout;
    private PullPushLayout mPullLayoutContent;
    private TitleBarFadeView mTitleBar;
    /**
     * Private-seller info block. setViewDataBefore shows it for private listings, and tapping it
     * calls the seller.
     */
    protected LinearLayout mBelongsToPersonalSellerLayout;
    private TextView mPersonalSellerAddress;

    private TextView mPersonalSellerPhone;
    /**
     * Dealer address row. It is hidden unless both a city name and a decoded address exist, and
     * tapping it opens the map screen.
     */
    protected LinearLayout mDealersAddressLayout;
    /**
     * Dealer block. Tapping it goes through redirectToDealer to the dealer page.
     */
    protected LinearLayout mBelongsToDealersLayout;
    protected ImageView mBelongsToDealersArrow;
    protected LinearLayout btnSeeMoreSeemCar;
    private TextView txtCarLicenseDate;
    private TextView txtSeeMore;
    private TextView txtCarTip;
    private ImageView mIvCollect;
    private ImageView mIvPk;
    private ImageView mIvShare;
    private CarDetailGalleryAdapter mCarDetailGalleryAdapter;
    protected LinearLayout mCarPhotoListLayout;
    private CarPhotoListAdapter mCarPhotoListAdapter;
    private ListView mCarPhotoListView;
    /**
     * Every image URL of the listing, used when the bottom photo list is expanded.
     */
    private List<String> mAllPhotoListData;
    /**
     * At most the first three image URLs, used while the photo list is collapsed. Both lists are
     * prefixes of mImagePaths, so list positions match gallery positions.
     */
    private List<String> mPartPhotoListData;
    private TextView mTvViewMorePhoto;
    protected LinearLayout mViewConfigurationLayout;
    private LinearLayout mCommonPriceSerialsLl;
    /**
     * Added into car_detail_common_layout by initCommonFragment. setViewDataBefore gives it the
     * brand, listing id and price, and onResume forwards to it.
     */
    private FragmentCommonSerialsAndPrice mCommonFragment;
    protected LinearLayout mReportedLayout;

    private TextView mCarTitleTextView;
    private TextView mReportedTextView;
    protected TextView mBelongsToPersonalName;
    protected TextView mBelongsToDealersName;
    private TextView mDescribeTextView;
    private TextView mCarPriceTextView;
    private TextView mNewPriceTextView;
    protected TextView mValuationTextView;
    private TextView mYearlyCheckDueTextView;
    private LinearLayout mNewCarKouBeiLayout;
    /**
     * Spacer that is shown and hidden together with the new-car score layout.
     */
    private View mNewCarKouBeiSpace;
    protected RatingBar mScoreRatingBar;
    protected TextView mTvScore;
    protected TextView mImagePosTextView;
    protected CustomGallery mCustomGallery;
    /**
     * Pager pages built by pagerAddViews. setBannerVpItem only advances the banner when there is
     * more than one page.
     */
    private ArrayList<View> mBannerImageList;
    private ViewPager mBannerVp;
    /**
     * Banner ads read from BannerAdManager in onCreate. A null or empty list leaves the banner
     * hidden and starts no scheduler.
     */
    private List<BannerAdModel> mBannerAdModels;
    private BannerAdapter mBannerAdapter;

    private TextView mCarBodyTextView;
    private TextView mCarColorTextView;
    private TextView txtCarSource;
    protected RelativeLayout linLayZhiBao;
    protected LinearLayout linLayCarSmallTip;
    protected ImageView imvZhiBaoIcon;
    protected TextView txtYanchang;

    protected LinearLayout btnLinearLayout;
    protected LinearLayout mBottomLinViewCar;

    /********* 安心验车报告 ***********/
    private LinearLayout mVehicleReportLayout;
    /**
     * Report layouts 1, 2 and 3 match check types "1", "2" and "3" in setVehicleReportData. Layout
     * 2 is the per-group list.
     */
    private LinearLayout mVehicleReportLayout1;
    private ListView mVehicleReportLayout2;
    private LinearLayout mVehicleReportLayout3;
    private TextView mReportCheckCount;
    private TextView mReportTitle;
    private LinearLayout mCheckReportViewConfiguration;

    private CarDetailsCheckReportListAdapter mCheckReportListAdapter;
    protected LinearLayout linLayCarDetailMsg;
    protected LinearLayout linLayCarDetailCompare;
    protected LinearLayout linLayCarDetailHelp;
    protected LinearLayout linLayCarDetailAskPrice;
    protected LinearLayout linLayCarDetailDelear;
    protected LinearLayout linLayCarDetailPersionalPhoneHor;
    protected LinearLayout linLayCarDetailPersionalPhoneVer;
    protected View vMsg;
    protected View vAudio;
    protected View vHelp;
    protected ImageView imvCarCompare;
    protected TextView mCompareImageView;
    private LinearLayout mHelpBuyLayout;
    private LinearLayout mBtHelpBuy;
    protected TextView tvCarDetailAskPrice;

    /********* 车辆亮点 *********/
    private LinearLayout mLinLightSpotLayout;
    private LinearLayout mLinLightSpot;

    private View mBannerLine;
    TextView mBottomPersionalHorPhone;
    TextView mBottomPersionalHorName;
    TextView mBottomPersionalVerPhone;
    TextView mBottomPersionalVerName;

    /**
     * Real bottom action bar. It replaces the view-this-car bar once setViewDataBefore runs.
     */
    private LinearLayout mBottomLin;
    private LinearLayout mHelpBuyIntruduceLayout;
    protected ImageView mUpToTopImg;
    private View mReportLine;
    private LinearLayout mActivityTop;
    private LinearLayout mActivityBottom;
    private View mActivityLine;
    private PhoneAnimView vImgCarDetailBottomDealerPhone;
    private PhoneAnimView vImgCarDetailBottomPersonPhone;
    private ImageView vImgCarDetailFestivalLogo;
    private TextView vTxtCarDetailFestivalDesc;
    private ImageView ivShouHouEnsure;

    private TextView mTvRightPkCount;

    private View vError;
    private View vLoading;

    private View mContantLayout;
    private LinearLayout lLayoutSeeAllWeixiu;

    protected ImageView mZhiBaoImg;
    protected TextView txtZhiBaoLine;
    protected TextView txtZhiBaoName;
    protected TextView txtCarDetailMsg;
    protected RelativeLayout rlCarDetailHelpBuy;
    protected RelativeLayout rlCarDetailCutPrice;
    protected RelativeLayout rlCarDetailAskCar;
    private View vShouHouEnsure;
    /**
     * App-side model converted from the detail response. Comparison and favourite actions use it,
     * and it is sent to the valuation screens.
     */
    private CarDetailModel mCarDetailModel;
    /**
     * Detail response data set by reqCarDetailCall. It is null until the first successful
     * response, and handlers that read it without a check assume it has been set by then.
     */
    private CarDetailInfoModel carDetailInfoModel;

    protected TextView txtCarTipPhone;
    protected TextView txtMianFei;
    protected TextView txtJianChe;
    /**
     * 车源汇总
     */
    protected TextView txtSelling;
    protected TextView txtHasSold;

    /**
     * Replaced by the response's IsDynamicPhone in setViewDataAfter. A value of "1" makes the
     * private-seller call buttons fetch a number through reqCallPhone instead of decoding LinkTel.
     */
    public String isDynamicPhone = "1";

    /**
     * Loan entry. The detail callback stores the loan URL as a tag keyed by the view's own id, and
     * the click reads it back with that same key.
     */
    private ViewGroup mLayoutLoan;
    private View mLoanSpaceLayout;
    private TextView mTvDownPayment;
    private TextView mTvMonthlyPayment;
    protected LinearLayout mValuationImage;

    private TextView tv4S;
    private TextView tv4SContent;
    private TextView tvIv;
    private TextView tvIvContent;
    private TextView tvEnsure;
    private TextView tvEnsureContent;
    private TextView tvDealChange;
    private TextView tvDealChangeContent;
    private TextView tvMaLi;
    private TextView tvMaLiContent;
    private TextView tvOilExpense;
    private TextView tvOilExpenseContent;
    private TextView tvPaizhao;
    private TextView tvCarDetailBrand;
    private TextView tvCarDetailRanyou;
    private TextView tvBrand4SOffer;
    private TextView tvWeixiuTime;
    private TextView tvWeixiuStatuGongli;
    private View vWeixiuRecord;
    private TextView tvBaoxiuLeftTime;
    private TextView tvBaoxiuTitle;
    private LinearLayout liLayBaoxiuIcons;
    /**
     * Copied from the response. A value of "1" lets onScroll show the follow-car popup.
     */
    private String isShowPhoneTips;
    /**
     * Set the first time the follow-car popup opens, so it opens at most once per page.
     */
    private boolean isFollowTipShow = false;
    private String zhibao;
    private ChooseReservationDateDialog vChooseReservationDateDialog;

    /**
     * Image URLs split from the pipe-separated string. Both gallery launches pass this array, and
     * it stays null when the response has no images.
     */
    private String[] mImagePaths = null;
    private LinearLayout mLinBottomViewCar;
    /**
     * Whether the bottom photo list is expanded to all photos. The load-more text toggles it.
     */
    private boolean isShowAllPhotos = false;
    /**
     * True while the description is collapsed. The see-more toggle flips it.
     */
    private boolean flagSee = true;
    /**
     * Cleared when the valuation range is missing or cannot be parsed, which also hides the
     * valuation entry. A click requests a valuation only while this is true.
     */
    boolean isShowValuationImage = true;
    /**
     * Receiver registered in regBroadcastRecv. onDestroy unregisters it only when it is non-null.
     */
    private ChatBroadcastReceiver chatReceiver;
    /**
     * Tip dialog built by showCallPhoneTipDialog and shown when the countdown ends. onPause
     * dismisses it.
     */
    private CallPhoneTipDialog callPhoneTipDialog;
    /**
     * Counts down the server-given wait before the call tip appears. onPause cancels it.
     */
    private CountDownTimer countDownTimer30Seconds;
    private boolean isNeedHideViewCarBt = false;
    /**
     * List page index. It is passed on to the next car and reported with the page view.
     */
    private int mPageId = 1;
    private SoftKeyBoardSizeWatchLayout vLayoutCarDetailParent;
    private EditText vEtCarDetailReservationPhoneNumber;
    private Button vBtnCarDetailReservationSubmit;
    private LinearLayout vLayoutCarDetailReservation;
    /**
     * Whether the listing is in the comparison list. setBottomViewData sets it from the database,
     * a click toggles it, and the ACTION_CAR_DETAIL broadcast clears it.
     */
    private boolean mIsCompare;
    /**
     * Starts as the intent extra: -1 when missing, 0 when a next-car step had no id left. It is
     * replaced by the id from the response.
     */
    private int mUcarId;
    /**
     * Favourite state. setViewDataBefore sets it from type 3 entries, and onRightBtnClick toggles
     * it.
     */
    private boolean mIsCollect;
    /**
     * Reservation result dialog, created once and reused.
     */
    private ReservationSuccessDialog vReservationSuccessDialog = null;
    /**
     * Pull frame wrapping the content. It is only configured in browsing mode.
     */
    private PtrClassicFrameLayout mPtrFrame;
    private ArrowProgressView progressArrow;
    private TextView tvPullNextCar;

    /**
     * Browsing flag from the intent. It chooses the filter request and sets up pull-up.
     */
    private boolean canNextCar = false;
    /**
     * Next-car prompt row, shown only in browsing mode.
     */
    private LinearLayout liLayNextCar;

    /**
     * Filter sent with each browsing request and passed to the next instance.
     */
    private CarListByAnyParametersModel carListParameters;

    private FollowCarTipPop followCarTipPop;

    /**
     * Single-thread scheduler that advances the banner. It is shut down while the banner is
     * touched and recreated on release, and onDestroy stops it.
     */
    private ScheduledExecutorService scheduledExecutorService;

    /**
     * A value of 1 asks the filter request to also return a fresh page of ids. It is reset to 0
     * once the response's id list has been taken.
     */
    private int getlist = 0;
    /**
     * Ids still to browse by pulling up; each next-car step uses up the first one. It can be null
     * when the intent carries no list.
     */
    private int[] ucarListId = new int[0];
    /**
     * Set when the returned page index has reached the page count. Pulling up then only shows the
     * end-of-list toast.
     */
    private boolean toastTip = false;
    /**
     * Comparison loader. It receives the converted model, mGetNewCarGroup and zhibao when the car
     * is added to the comparison list.
     */
    protected CarParamsLoader mCarTypeCompareControl;

    /**
     * Loads the banner ads and creates the compare loader straight away. All view inflation and
     * binding is deferred 50 ms onto mHandler, so any code that touches views before that runnable
     * runs sees null fields. This is why onDestroy and refreshReservationPhoneNum check for null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "car_exposure");
        setContentView(R.layout.activity_cardetails_layout);
        mBannerAdModels = BannerAdManager.getInstance().getBannerAds();
        mCarTypeCompareControl = new CarParamsLoader(this, this);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The stub has to be inflated before initUi, because the views bound there live
                // inside it.
                ViewStub stub = ((ViewStub) findViewById(R.id.view_stub_car_detail_main));
                stub.inflate();
                // initUi must come first, since initData, initTitleView and setListener use the
                // fields it binds.
                initUi();

                initData();

                initTitleView();

                setListener();

                // Registers the ACTION_CAR_DETAIL receiver. onDestroy can only unregister it if
                // this line has run.
                regBroadcastRecv();
                queryPkCount();
                refreshReservationPhoneNum();
                // The dealer arrow is made visible here, after the views exist.
                mBelongsToDealersArrow.setVisibility(View.VISIBLE);
            }
        }, 50);
        // Registers for sign-mission completion. onStop clears this listener, and only onCreate
        // sets it again.
        SignManager.getInstance().setOnMissionCompletedListener(this);
        // The registry entry is removed in onDestroy.
        CarDetailsRegistry.getInstance().register(this);
    }

    /**
     * Binds the title bar's collect, compare and share icons and the compare badge. It runs after
     * initData, so queryPkCount checks the badge for null.
     */
    private void initTitleView() {
        mIvCollect = (ImageView) findViewById(R.id.base_title_iv_right_collect);
        mIvPk = (ImageView) findViewById(R.id.base_title_iv_right_pk);
        mIvShare = (ImageView) findViewById(R.id.base_title_iv_right_share);
        mIvShare = (ImageView) findViewById(R.id.base_title_iv_right_share);
        mTvRightPkCount = (TextView) findViewById(R.id.compare_count_new);


        mIvPk.setVisibility(View.VISIBLE);
        mIvCollect.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the number of type 7 cars in CarListManager, the comparison list, on the badge and
     * hides the badge at zero. It does nothing before initTitleView has bound the badge. It is
     * called from onCreate's runnable, from onResume and after each compare toggle.
     */
    public void queryPkCount() {
        if (mTvRightPkCount != null) {
            if (CarListManager.getInstance().countAllType7Cars() == 0) {
                mTvRightPkCount.setVisibility(View.INVISIBLE);
                return;
            }
            mTvRightPkCount.setVisibility(View.VISIBLE);
            mTvRightPkCount.setText(CarListManager.getInstance().countAllType7Cars() + "");
        }
    }

    public void loadingGone() {
        vLoading.setVisibility(View.GONE);
    }

    /**
     * Shows only the loading view, hiding the error view and the content.
     */
    public void loadingVisible() {
        errorGone();
        contantGone();
        vLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the content keeps its place in the layout while it is
     * hidden.
     */
    private void contantGone() {
        mContantLayout.setVisibility(View.INVISIBLE);
    }

    private void contantVisible() {
        mContantLayout.setVisibility(View.VISIBLE);
    }

    public void errorGone() {
        vError.setVisibility(View.GONE);
    }

    /**
     * Shows only the error view. Tapping it, as wired in setListener, reloads through initData.
     */
    public void errorVisible() {
        loadingGone();
        contantGone();
        vError.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the title text and removes the share-only right button, using helpers from the base
     * activity.
     */
    private void initFirstUiData() {
        addCenter(TITLE_CENTER_TITLE, R.string.car_detail);
        removeRightBtn(TITLE_RIGHT_SHARE_ONLY);
    }

    /**
     * Reads the intent and sends one detail request. Browsing mode uses the filter request, which
     * also returns an id list when getlist is 1; otherwise the plain by-id request is used. The
     * error view calls this again, so the follow popup and phoneRandom are recreated on each load.
     */
    private void initData() {
        followCarTipPop = new FollowCarTipPop(this);
        // A new timestamp for each load. reqCallPhone sends it with the dynamic-number request.
        phoneRandom = System.currentTimeMillis();
        loadingVisible();

        initFirstUiData();

        if (getIntent() != null) {
            //获取车源id号
            mUcarId = getIntent().getIntExtra(CarDetailsActivity.KEY_UCAR_ID, -1);
            //获取页面id号
            mPageId=getIntent().getIntExtra(KEY_CAR_DETAIL_PAGEID, 1);
            //获取是否有上拉浏览功能
            canNextCar=getIntent().getBooleanExtra(KEY_CAN_NEXT_CAR, false);
            //获取ucarid集合
            ucarListId=getIntent().getIntArrayExtra(KEY_UCAR_ID_LIST);
            carListParameters=(CarListByAnyParametersModel) getIntent().getSerializableExtra(KEY_CAR_SCREEN_PARAMS);
            // With no ids left, ask for the next list page: getlist=1 makes the response carry
            // that page's ids, and the page index moves one ahead. For example, arriving from page
            // 1 with an empty list requests page 2.
            if (canNextCar){
                if (ucarListId==null||ucarListId.length<1){
                    getlist=1;
                    mPageId+=1;
                    carListParameters.setPageIndex(mPageId);
                }
                //拿到ucarid拉去详情
                CarApiClient.getInstance().getCarDetailsByFilter(carListParameters, CityManager.getBuyCarCityName(), CityManager.getBuyCarCityId(), CityManager.getBuyCarProvinceName(), CityManager.getBuyCarProvinceId(), CityManager.getBuyCarRegionId(), AppPreferences.getGuid(), mUcarId, getlist,reqCarDetailCall);
            }else{
                CarApiClient.getInstance().getCarDetailsByUcarId(mUcarId, reqCarDetailCall);
            }
        }
        // Pull-up browsing is wired only in browsing mode, after the request has been sent.
        if (canNextCar) {
            liLayNextCar.setVisibility(View.VISIBLE);
            initPtrFrame();
        }
    }

    /**
     * Sets up the pull frame for pulling up only. Pull-down refresh is disabled, and pulling the
     * content past its end loads the next car. The header stays shown while the load runs.
     */
    private void initPtrFrame() {
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.0f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setFooterView(LayoutInflater.from(this).inflate(R.layout.cube_ptr_classic_cardetail_footer, null));
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            // Closes the footer at once, then either shows the end-of-list toast or opens the next
            // car. The first id in ucarListId becomes the next listing and the rest travel with
            // it; for example, with ids [11, 12], id 11 opens and carries [12]. With no ids, 0 is
            // passed and the new instance requests a fresh page. This activity finishes 1.5 s
            // later.
            @Override
            public void onLoadMoreBegin(PtrFrameLayout footer) {
                mPtrFrame.refreshComplete();
                if (toastTip){
                    ToastUtil.showShortToast("已经到底了哦");
                } else {
                    int ucarId = 0;
                    if (ucarListId != null && ucarListId.length > 0) {
                        ucarId = ucarListId[0];
                        ucarListId = Arrays.copyOfRange(ucarListId, 1, ucarListId.length);
                    }
                    MobclickAgent.onEvent(CarDetailsActivity.this, "car_nextone");
                    CarDetailsActivity.startIntent(CarDetailsActivity.this, ucarId, mPageId, true, ucarListId,carListParameters);
                    overridePendingTransition(R.anim.flow_top_in, 0);
                    mPtrFrame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1500);
                }
            }

            // Checks scrollability against the scroll content rather than the frame's own content
            // view, so pull-up starts only once that content can scroll no further.
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return super.checkCanDoLoadMore(frame, mPullLayoutContent, footer);
            }

            // Returning false turns off pull-down refresh completely.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }
        });
        mPtrFrame.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame, boolean isHeader) {

            }

            // Turns the pull fraction into 0–100 for the arrow. Above 99 the label switches to the
            // orange release prompt; otherwise it shows the gray pull prompt. For example, a
            // fraction of 0.995 rounds to 100 and shows the release prompt.
            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
                int progress = Math.round(ptrIndicator.getCurrentPercent() * 100);
                progressArrow.setProgress(progress);
                if (progress > 99) {
                    tvPullNextCar.setTextColor(getResources().getColor(R.color.orange4));
                    tvPullNextCar.setText("释放查看");

                } else {
                    tvPullNextCar.setTextColor(getResources().getColor(R.color.gray_txt));
                    tvPullNextCar.setText("上拉浏览下一辆车源");

                }
            }

        });
    }

    /**
     * 设置图片位置文字
     *
     * @param message arg1 为当前位置，arg2 为总数
     */
    private void setImagePostText(Message message) {
        if (null != mImagePosTextView) {
            // arg1 is zero-based, so the first of 8 images shows "1" in orange followed by "|8".
            String imagePost = "<font color=" + "'#ff6d02'" + ">" + (message.arg1 + 1) + "</font>|" + message.arg2;
            mImagePosTextView.setText(Html.fromHtml(imagePost));
        }
    }

    /**
     * Moves the banner forward one page with animation, on each DetailHandler scroll message. A
     * single page never moves.
     */
    private void setBannerVpItem() {
        if (mBannerImageList != null && mBannerImageList.size() > 1) {
            int currentPos = mBannerVp.getCurrentItem();
            mBannerVp.setCurrentItem(currentPos + 1, true);
        }
    }

    /**
     * Reads CarService as a string of flag digits. Positions 0 to 3 stand for free transfer,
     * extended warranty, factory warranty and certified car. All four "0" hides the warranty
     * block, a "1" at position 3 shows the certified style and returns, and otherwise each "1"
     * shows its own label; for example, "0100" shows only the extended-warranty label with the
     * guarantee image. Shorter strings change nothing.
     */
    private void setZhibaoView() {
        if (carDetailInfoModel != null) {
            String carService = carDetailInfoModel.getCarService();
            if (CommonUtil.isNullOrEmpty(carService)) {
                return;
            }
            // The four indexed reads below need at least four characters.
            char[] array = carService.toCharArray();
            if (array != null && array.length >= 4) {
                if ("0".equals(String.valueOf(array[0]))
                        && "0".equals(String.valueOf(array[1]))
                        && "0".equals(String.valueOf(array[2]))
                        && "0".equals(String.valueOf(array[3]))) {
                    linLayZhiBao.setVisibility(View.GONE);
                    txtZhiBaoLine.setVisibility(View.GONE);
                    mZhiBaoImg.setVisibility(View.GONE);
                    linLayCarSmallTip.setVisibility(View.VISIBLE);
                    mReportLine.setVisibility(View.VISIBLE);
                    return;
                }
                txtZhiBaoLine.setVisibility(View.VISIBLE);
                linLayZhiBao.setVisibility(View.VISIBLE);
                mZhiBaoImg.setVisibility(View.VISIBLE);

                /**
                 * 认证车
                 */
                if ("1".equals(String.valueOf(array[3]))) {
                    linLayCarSmallTip.setVisibility(View.VISIBLE);
                    mReportLine.setVisibility(View.VISIBLE);
                    imvZhiBaoIcon.setImageResource(R.drawable.ic_car_brand_certificate);
                    mZhiBaoImg.setImageResource(R.drawable.pic_rengzhengche);
                    imvZhiBaoIcon.setVisibility(View.VISIBLE);
                    txtZhiBaoName.setText(R.string.car_brand_certification);
                    txtZhiBaoName.setVisibility(View.VISIBLE);
                    txtYanchang.setVisibility(View.GONE);
                    // These listeners replace the DraronoZhiBaoActivity listener that setListener
                    // put on linLayZhiBao earlier, because this runs later, from the detail
                    // callback.
                    linLayZhiBao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(CarDetailsActivity.this, "car_service");
                            Intent intent = new Intent(CarDetailsActivity.this, AuthActivity.class);
                            intent.putExtra("title", getString(R.string.renzheng_introduce));
                            intent.putExtra("model", carDetailInfoModel);
                            startActivity(intent);
                        }
                    });
                    mZhiBaoImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(CarDetailsActivity.this, "car_service");
                            Intent intent = new Intent(CarDetailsActivity.this, AuthActivity.class);
                            intent.putExtra("title", getString(R.string.renzheng_introduce));
                            intent.putExtra("model", carDetailInfoModel);
                            startActivity(intent);
                        }
                    });
                    return;
                }
                // Not certified, so hide the certified icon and name and use the guarantee image.
                imvZhiBaoIcon.setVisibility(View.GONE);
                txtZhiBaoName.setVisibility(View.GONE);
                // The three labels below are only ever made visible. A flag of "0" leaves a label
                // with whatever visibility the layout gave it.
                mZhiBaoImg.setImageResource(R.drawable.pic_baozhangche);
                /**
                 * 免费过户
                 */
                if ("1".equals(String.valueOf(array[0]))) {
                    txtMianFei.setVisibility(View.VISIBLE);
                    txtMianFei.setText("免费过户");
                }
                /**
                 * 延长质保
                 */
                if ("1".equals(String.valueOf(array[1]))) {
                    txtYanchang.setVisibility(View.VISIBLE);
                    txtYanchang.setCompoundDrawablesWithIntrinsicBounds(R.drawable.car_is_quality_ensure, 0, 0, 0);
                    txtYanchang.setTextColor(getResources().getColor(R.color.car_info_zhibao));
                    txtYanchang.setText("延长质保");
                }
                /**
                 * 原厂质保
                 */
                if ("1".equals(String.valueOf(array[2]))) {
                    txtJianChe.setVisibility(View.VISIBLE);
                    txtJianChe.setText("原厂质保");
                }
                // These replace the listeners from setListener with ones that also log the tap.
                linLayZhiBao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(CarDetailsActivity.this, "car_service");
                        Intent intent = new Intent(CarDetailsActivity.this, DraronoZhiBaoActivity.class);
                        startActivity(intent);
                    }
                });
                mZhiBaoImg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(CarDetailsActivity.this, "car_service");
                        Intent intent = new Intent(CarDetailsActivity.this, DraronoZhiBaoActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Sets up the bottom action bar from the seller type and the listing's flags. Private sellers
     * get a call button in one of two layouts, chosen by whether the decoded phone looks like a
     * mobile number; dealers get the dealer call button. It also reads the compare state from the
     * database, and shows the help-buy, ask-price and reservation entries from IsExistsSubject and
     * CarSource1l.
     */
    private void setBottomViewData(CarDetailInfoModel carDetailInfoModel) {
        String carSource = carDetailInfoModel.getCarSource();
        // The seller type is compared with a localized string resource, so the server text must
        // match it exactly.
        if (getResources().getString(R.string.person).equals(carSource)) {
            linLayCarDetailDelear.setVisibility(View.GONE);
            String phone = CommonUtils.decodeBase64(carDetailInfoModel.getLinkTel());
            // Accepts exactly 11 characters starting with 1. Any other decoded value falls back to
            // the horizontal layout, which does not show the number.
            boolean phoneValuable = !TextUtils.isEmpty(phone) && phone.length() == 11 && (phone.startsWith("1"));
            if (phoneValuable) {
                mBottomPersionalVerPhone.setText(phone);
                if (TextUtils.isEmpty(CommonUtils.decodeBase64(carDetailInfoModel.getLinkMan()))) {
                    mBottomPersionalVerName.setVisibility(View.GONE);
                } else {
                    mBottomPersionalVerName.setVisibility(View.VISIBLE);
                    mBottomPersionalVerName.setText("打电话");
                }
                vImgCarDetailBottomPersonPhone.startPhoneAnimation();
                linLayCarDetailPersionalPhoneVer.setVisibility(View.VISIBLE);
                linLayCarDetailPersionalPhoneHor.setVisibility(View.GONE);
            } else {
                mBottomPersionalHorName.setText("打电话");

                linLayCarDetailPersionalPhoneHor.setVisibility(View.VISIBLE);
                linLayCarDetailPersionalPhoneVer.setVisibility(View.GONE);
            }
        } else {
            vImgCarDetailBottomDealerPhone.startPhoneAnimation();
            linLayCarDetailDelear.setVisibility(View.VISIBLE);
            linLayCarDetailPersionalPhoneVer.setVisibility(View.GONE);
            linLayCarDetailPersionalPhoneHor.setVisibility(View.GONE);
        }
        // UcarID is parsed as an int, so a non-numeric id throws here.
        boolean type7Car = CarListManager.getInstance().hasType7Car(Integer.parseInt(carDetailInfoModel.getUcarID()));
        if (type7Car) {
            mIsCompare = true;
            imvCarCompare.setImageResource(R.drawable.ic_car_details_bottom_reduce);
            mCompareImageView.setText(R.string.cancel_compare);
        } else {
            mIsCompare = false;
            mCompareImageView.setText(R.string.compare_new);
            imvCarCompare.setImageResource(R.drawable.ic_car_details_bottom_add);
        }
        // When IsExistsSubject is empty, the help-buy views keep their current visibility.
        String isExistsSubject = carDetailInfoModel.getIsExistsSubject();
        if (!CommonUtil.isNullOrEmpty(isExistsSubject)) {
            if ("1".equals(isExistsSubject.trim())) {
                linLayCarDetailHelp.setVisibility(View.VISIBLE);
                mHelpBuyLayout.setVisibility(View.VISIBLE);
                rlCarDetailHelpBuy.setVisibility(View.VISIBLE);
            } else {
                rlCarDetailHelpBuy.setVisibility(View.GONE);
                linLayCarDetailHelp.setVisibility(View.GONE);
                mHelpBuyLayout.setVisibility(View.GONE);
            }
        }

        // Ask-price and cut-price start hidden. They appear only for CarSource1l "2" together with
        // IsExistsSubject "0", while the reservation form appears for every "2" listing. If either
        // value is empty, the reservation form keeps its layout visibility.
        btnLinearLayout.setVisibility(View.VISIBLE);
        linLayCarDetailAskPrice.setVisibility(View.GONE);
        rlCarDetailCutPrice.setVisibility(View.GONE);
        if (!CommonUtil.isNullOrEmpty(carDetailInfoModel.getCarSource1l()) && !CommonUtil.isNullOrEmpty(isExistsSubject)) {
            if (carDetailInfoModel.getCarSource1l().equals("2")) {
                if("0".equals(isExistsSubject.trim())) {
                    linLayCarDetailAskPrice.setVisibility(View.VISIBLE);
                    rlCarDetailCutPrice.setVisibility(View.VISIBLE);
                }
                vLayoutCarDetailReservation.setVisibility(View.VISIBLE);
            } else {
                vLayoutCarDetailReservation.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the sections after the main info: service terms, the car file grid, the maintenance
     * record, the after-sales block and the phone-tip flag. The detail callback runs it right
     * after setViewDataBefore. IsShowMR and IsShowSalesService are compared with equals directly,
     * so both must be non-null.
     */
    protected void setViewDataAfter(CarDetailInfoModel carDetailInfoModel) {
        isDynamicPhone = carDetailInfoModel.getIsDynamicPhone();
        //服务标签
        if (!CommonUtil.isNullOrEmpty(carDetailInfoModel.getSSContent())) {
            // When SSContent is present, its decoded HTML is shown; otherwise the branch below
            // builds one icon row per term.
            tvBaoxiuLeftTime.setText(Html.fromHtml(CommonUtils.decodeBase64(carDetailInfoModel.getSSContent())));
            tvBaoxiuLeftTime.setVisibility(View.VISIBLE);
        } else {
            tvBaoxiuLeftTime.setVisibility(View.GONE);
            for (String term : carDetailInfoModel.getSSTerms()) {
                TextView tvTerm = new TextView(this);
                tvTerm.setText(term);
                // Padding values are given in dp and converted to pixels for this screen.
                tvTerm.setPadding(0, DensityUtil2.dip2px(this, 10), 0, 0);
                tvTerm.setCompoundDrawablePadding(DensityUtil2.dip2px(this, 5));
                Drawable drawable = getResources().getDrawable(R.drawable.tc_paoxiu_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTerm.setCompoundDrawables(drawable, null, null, null);
                tvTerm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvTerm.setGravity(Gravity.LEFT);
                tvTerm.setTextColor(getResources().getColor(R.color.gray_txt));
                liLayBaoxiuIcons.addView(tvTerm);
            }
        }
        tvBaoxiuTitle.setText(carDetailInfoModel.getSSTitle());
        //车辆档案
        setCarDanAnViewData(carDetailInfoModel);
        //品牌4S店特色服务
        tvBrand4SOffer.setText(carDetailInfoModel.getMRDescription());
        tvWeixiuTime.setText("最近维保时间" + carDetailInfoModel.getLastMRDate());
        tvWeixiuStatuGongli.setText(carDetailInfoModel.getLastMRType() + "|维保公里数" + carDetailInfoModel.getLastMRDrivingMileage());
        vWeixiuRecord.setVisibility(View.GONE);
        // The maintenance record shows only for "1" and starts hidden on every call.
        if (carDetailInfoModel.getIsShowMR().equals("1")) {
            vWeixiuRecord.setVisibility(View.VISIBLE);
        }
        vShouHouEnsure.setVisibility(View.GONE);
        if (carDetailInfoModel.getIsShowSalesService().equals("1")) {
            vShouHouEnsure.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().displayImage(carDetailInfoModel.getSSIcon(), ivShouHouEnsure,
                DisplayOptionsFactory.withImageResources(R.drawable.tc_shouhou_ensure, R.drawable.tc_shouhou_ensure).build());
        //是否显示弹窗
        isShowPhoneTips = carDetailInfoModel.getIsShowPhoneTips();
    }


    /**
     * Copies the first six car-file entries (title, description, warning colour) and the first six
     * car-info entries into fixed text views by position. Extra entries are ignored, and missing
     * ones leave their views unchanged. CarFileList must be non-null; CarInfoList may be null.
     */
    private void setCarDanAnViewData(CarDetailInfoModel carDetailInfoModel) {
        List<CarFileModel> carFileModels = carDetailInfoModel.getCarFileList();
        List<CarDanAnModel> carDanAnModels = carDetailInfoModel.getCarInfoList();
        int orangeColor = getResources().getColor(R.color.orange);
        for (int i = 0; i < carFileModels.size(); i++) {
            CarFileModel carFileModel = carFileModels.get(i);
            if (i == 0) {
                tv4S.setText(carFileModel.getTitle());
                tv4SContent.setText(carFileModel.getDescription());
                // A description flagged "1" turns orange; otherwise the view keeps its layout
                // colour.
                if (carFileModel.getIsDescriptionWarn().equals("1")) {
                    tv4SContent.setTextColor(orangeColor);
                }
            }
            if (i == 1) {
                tvIv.setText(carFileModel.getTitle());
                tvIvContent.setText(carFileModel.getDescription());
                if (carFileModel.getIsDescriptionWarn().equals("1")) {
                    tvIvContent.setTextColor(orangeColor);
                }

            }
            if (i == 2) {
                tvEnsure.setText(carFileModel.getTitle());
                tvEnsureContent.setText(carFileModel.getDescription());
                if (carFileModel.getIsDescriptionWarn().equals("1")) {
                    tvEnsureContent.setTextColor(orangeColor);
                }
            }
            if (i == 3) {
                tvDealChange.setText(carFileModel.getTitle());
                tvDealChangeContent.setText(carFileModel.getDescription());
                if (carFileModel.getIsDescriptionWarn().equals("1")) {
                    tvDealChangeContent.setTextColor(orangeColor);
                }

            }
            if (i == 4) {
                tvMaLi.setText(carFileModel.getTitle());
                tvMaLiContent.setText(carFileModel.getDescription());
                if (carFileModel.getIsDescriptionWarn().equals("1")) {
                    tvMaLiContent.setTextColor(orangeColor);
                }
            }
            if (i == 5) {
                tvOilExpense.setText(carFileModel.getTitle());
                tvOilExpenseContent.setText(carFileModel.getDescription());
                if (carFileModel.getIsDescriptionWarn().equals("1")) {
                    tvOilExpenseContent.setTextColor(orangeColor);
                }
            }
        }
        if (carDanAnModels != null) {
            for (int i = 0; i < carDanAnModels.size(); i++) {
                CarDanAnModel carDanAnModel = carDanAnModels.get(i);
                if (i == 0) {
                    txtCarSource.setText(carDanAnModel.getContent());
                }
                if (i == 1) {
                    mYearlyCheckDueTextView.setText(carDanAnModel.getContent());
                }
                if (i == 2) {
                    tvPaizhao.setText(carDanAnModel.getContent());
                }
                if (i == 3) {
                    mCarBodyTextView.setText(carDanAnModel.getContent());
                }
                if (i == 4) {
                    tvCarDetailBrand.setText(carDanAnModel.getContent());
                }
                if (i == 5) {
                    tvCarDetailRanyou.setText(carDanAnModel.getContent());
                }
            }
        }

    }

    /**
     * Fills the main page from the detail model, and returns when the model is null.
     * setImagePathListData must run before initCarPhotosData. CarID, BrandId and a non-empty
     * DisPlayPrice are parsed as numbers here, so non-numeric values throw (an empty price gives
     * 0). Some lines read the carDetailInfoModel field instead of infoModel, which is the same
     * object when called from the detail callback.
     */
    protected void setViewDataBefore(CarDetailInfoModel infoModel) {
        // The later steps read the model freely, so a null model stops here before anything is
        // touched.
        if (infoModel == null) {
            return;
        }
        // initGallery needs mImagePosTextView, which initUi has bound.
        initGallery(infoModel);
        // initLetSize returns at once for car id 0. Otherwise it loads the car group that the
        // compare action sends later.
        initLetSize(Integer.parseInt(infoModel.getCarID()));
        setVehicleReportData(infoModel);
        setLightSpotViewData(infoModel);
        mCommonFragment.setData(Integer.parseInt(infoModel.getBrandId()), mUcarId, CommonUtil.isNullOrEmpty(infoModel.getDisPlayPrice()) ? 0f : Float.parseFloat(infoModel.getDisPlayPrice()));
        setImagePathListData(infoModel);
        setBottomViewData(infoModel);
        // Swaps the placeholder bar for the real bottom action bar.
        mBottomLinViewCar.setVisibility(View.GONE);
        mBottomLin.setVisibility(View.VISIBLE);
        carDetailInfoModel.getIsExistsSubject();
        mHelpBuyIntruduceLayout.setVisibility(View.GONE);
        mCommonPriceSerialsLl.setVisibility(View.VISIBLE);
        initCarPhotosData();
        setZhibaoView();
        String gearBoxType = infoModel.getGearBoxType();
        String exhaustValue = infoModel.getExhaustValue();
        String reportNumber = infoModel.getReportNumber();
        String carTitle = (CommonUtil.isNullOrEmpty(infoModel.getBrandName()) ? "" : infoModel.getBrandName() + " ") + infoModel.getCarName();
        String drivingMileage = infoModel.getDrivingMileage();
        String disPlayPrice = infoModel.getDisPlayPrice();
        String color = infoModel.getColor();
        String evaPrice = infoModel.getEvaPrice();
        String carSource = infoModel.getCarSource();
        String buyCarDate = infoModel.getBuyCarDate_New();
        String totalPrice = infoModel.getTotalPrice();
        String stateDescription = CommonUtils.decodeBase64(infoModel.getStateDescription());
        String stateDescriptionTip = CommonUtils.decodeBase64(infoModel.getStateDescriptionTip());
        String vendorName = CommonUtils.decodeBase64(infoModel.getVendorName());
        String vendorAddress = CommonUtils.decodeBase64(infoModel.getVendorAddress());
        // Empty counts become 0, and non-numeric counts throw.
        int soldCount = CommonUtil.isNullOrEmpty(infoModel.getSoldCount()) ? 0 : Integer.parseInt(infoModel.getSoldCount());
        int salingCount = CommonUtil.isNullOrEmpty(infoModel.getSalingCount()) ? 0 : Integer.parseInt(infoModel.getSalingCount());
        int warrantyDealer = CommonUtil.isNullOrEmpty(infoModel.getIsWarrantyDealer()) ? 0 : Integer.parseInt(infoModel.getIsWarrantyDealer());
        String theNewCarScore = infoModel.getTheNewCarScore();
        // The score section shows only when a score exists. A score that cannot be parsed leaves
        // the section visible with the rating and text unset.
        if (TextUtils.isEmpty(theNewCarScore)) {
            mNewCarKouBeiLayout.setVisibility(View.GONE);
            mNewCarKouBeiSpace.setVisibility(View.GONE);
        } else {
            mNewCarKouBeiLayout.setVisibility(View.VISIBLE);
            mNewCarKouBeiSpace.setVisibility(View.VISIBLE);
            try {
                mScoreRatingBar.setRating(Float.valueOf(theNewCarScore));
                mTvScore.setText(theNewCarScore);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Private listings show the seller's area, name and phone. Dealer listings show the name,
        // warranty badge, sold and selling counts and the address.
        if (getResources().getString(R.string.person).equals(carSource)) {
            mBelongsToDealersLayout.setVisibility(View.GONE);
            mDealersAddressLayout.setVisibility(View.GONE);
            mBelongsToPersonalSellerLayout.setVisibility(View.VISIBLE);
            mPersonalSellerAddress.setText(carDetailInfoModel.getMobileArea());
            mBelongsToPersonalName.setText(CommonUtils.decodeBase64(carDetailInfoModel.getLinkMan()));
            mPersonalSellerPhone.setText(CommonUtils.decodeBase64(carDetailInfoModel.getLinkTel()));
        } else {
            mBelongsToPersonalSellerLayout.setVisibility(View.GONE);
            mBelongsToDealersLayout.setVisibility(View.VISIBLE);
            mDealersAddressLayout.setVisibility(View.VISIBLE);
            if (!CommonUtil.isNullOrEmpty(CommonUtils.decodeBase64(carDetailInfoModel.getVendorName()))) {
                mBelongsToDealersName.setText(vendorName);
            }
            imvGuaranteeDealer.setVisibility(warrantyDealer == 1 ? View.VISIBLE : View.GONE);
            txtHasSold.setText("已售" + soldCount + "辆");
            txtSelling.setText("在售" + salingCount + "辆");
            // The dealer address row needs both a city name and a decoded address; otherwise it is
            // hidden.
            if (!CommonUtil.isNullOrEmpty(carDetailInfoModel.getCityName()) && !CommonUtil.isNullOrEmpty(vendorAddress)) {
                mTvDealersAddress.setText(vendorAddress);
            } else {
                mDealersAddressLayout.setVisibility(View.GONE);
            }
        }
        // Type 3 entries are favourites, matching saveCarByIdAsType3 in onRightBtnClick. The tag
        // records the state, and the unselected branch leaves the icon as it is.
        if (CarListManager.getInstance().hasType3Car(Integer.parseInt(carDetailInfoModel.getUcarID()))) {
            mIsCollect = true;
            mIvCollect.setTag("selected");
            mIvCollect.setImageResource(R.drawable.btn_nav_collect_white_sel);
        } else {
            mIsCollect = false;
            mIvCollect.setTag("unSelected");
        }
        mCarTitleTextView.setText(CommonUtil.nullToEmpty(carTitle));
        if (!CommonUtil.isNullOrEmpty(disPlayPrice)) {
            mCarPriceTextView.setText(String.format(getResources().getString(R.string.sell_car_item_price_value), disPlayPrice));
        } else {
            mCarPriceTextView.setText(R.string.valuation_detail_newcar_price_sum_nodata);
        }
        // The new-car total shows the none text by default and is overwritten when TotalPrice is
        // present.
        mNewPriceTextView.setText("新车总价：" + getString(R.string.new_car_total_price_none));
        if (!CommonUtil.isNullOrEmpty(totalPrice)) {
            mNewPriceTextView.setText("新车总价：" + totalPrice);
        }
        mValuationTextView.setText(R.string.no_data_now);
        // EvaPrice is read as "low-high". Values above 100 are cut to whole numbers and others are
        // shown as sent; for example, "12.5-14.8" stays "12.5-14.8" while "120.6-130.2" becomes
        // "120-130", each with the 万 unit appended.
        if (!CommonUtil.isNullOrEmpty(evaPrice)) {
            // With no dash, indexOf gives -1 and substring throws. Like a number that cannot be
            // parsed, this hides the valuation entry.
            int separatorIndex = evaPrice.indexOf("-");
            try {
                String lowPrice = evaPrice.substring(0, separatorIndex);
                String highPrice = evaPrice.substring(separatorIndex + 1);
                double lowValue = Double.parseDouble(lowPrice);
                double highValue = Double.parseDouble(highPrice);
                String valuationText = String.format("%1s-%2s万", lowValue > 100.0 ? "" + (int) lowValue : lowPrice,
                        highValue > 100.0 ? "" + (int) highValue : highPrice);
                mValuationTextView.setText(valuationText);
            } catch (Exception e) {
                isShowValuationImage = false;
                mValuationImage.setVisibility(View.GONE);
            }
        } else {
            isShowValuationImage = false;
            mValuationImage.setVisibility(View.GONE);
        }
        // A count of zero or less hides the reported link, and a count that cannot be parsed
        // leaves it as laid out.
        if (!TextUtils.isEmpty(reportNumber)) {
            try {
                if (Integer.valueOf(reportNumber).intValue() <= 0) {
                    mReportedLayout.setVisibility(View.GONE);
                } else {
                    mReportedLayout.setVisibility(View.VISIBLE);
                    mReportedTextView.setText(String.format(getString(R.string.reported_count_new), reportNumber));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String mileageText;
        // Missing mileage shows the no-data text inside the licence line.
        if (!CommonUtil.isNullOrEmpty(drivingMileage)) {
            String mileageWan = CommonUtil.formatWanTwoDecimal(drivingMileage);
            mileageText = String.format(getResources().getString(R.string.sell_car_detail_mileage_value), mileageWan);
        } else {
            mileageText = (String) getResources().getText(R.string.car_detail_no_data_soon);
        }
        mCarColorTextView.setText(CommonUtil.nullToEmpty(color));
        txtCarTip.setText(stateDescriptionTip);
        mDescribeTextView.setText(stateDescription);
        // More than five lines shows the see-more toggle and removes the bottom padding. Otherwise
        // the padding is 15 dp.
        if (mDescribeTextView.getLineCount() > 5) {
            txtSeeMore.setVisibility(View.VISIBLE);
            mDescribeTextView.setPadding(0, 0, 0, 0);
        } else {
            txtSeeMore.setVisibility(View.GONE);
            mDescribeTextView.setPadding(0, 0, 0, DensityUtil2.dip2px(this, 15));
        }
        // Joins the registration date, mileage, displacement and gearbox into one line, with null
        // parts shown as empty text.
        String licenseText = CommonUtil.nullToEmpty(buyCarDate) + "  " + mileageText + "  |  " + CommonUtil.nullToEmpty(exhaustValue) + "  " + CommonUtil.nullToEmpty(gearBoxType);
        txtCarLicenseDate.setText(licenseText);
        // The festival banner is made visible only in the image's load-complete callback.
        if ("1".equals(infoModel.getIsActivity())) {
            vTxtCarDetailFestivalDesc.setText(infoModel.getActivitySlogan());
            ImageLoader.getInstance().loadImage(infoModel.getActivityImage(), DisplayOptionsFactory.defaultDisplayOptions().build(),
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            mActivityTop.setVisibility(View.VISIBLE);
                            mActivityLine.setVisibility(View.VISIBLE);
                            vImgCarDetailFestivalLogo.setImageBitmap(loadedImage);
                        }
                    });
        }
    }

    /**
     * Binds the bottom photo list to the collapsed list and sets its height from
     * CommonUtils.getListViewHeightByCount. It must run after setImagePathListData, which fills
     * both lists. The load-more text shows only with more than three photos.
     */
    public void initCarPhotosData() {
        if (mPartPhotoListData != null && mPartPhotoListData.size() > 0) {
            mCarPhotoListLayout.setVisibility(View.VISIBLE);
            if (mPartPhotoListData != null) {
                mCarPhotoListView.setFocusable(false);
                mCarPhotoListAdapter = new CarPhotoListAdapter(this, mPartPhotoListData);
                mCarPhotoListView.setAdapter(mCarPhotoListAdapter);
                mCarPhotoListView.getLayoutParams().height = CommonUtils.getListViewHeightByCount(mCarPhotoListView, isShowAllPhotos, SHOW_PHOTO_DEFAULT_COUNT);
                if (mAllPhotoListData.size() <= SHOW_PHOTO_DEFAULT_COUNT) {
                    mTvViewMorePhoto.setVisibility(View.GONE);
                } else {
                    mTvViewMorePhoto.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mCarPhotoListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the pipe-separated image URLs into mImagePaths, the full list and the first-three
     * list. It uses ImageURL when ismIs2gPic is true and BigImagesUrl otherwise. For example, five
     * URLs give a full list of 5 and a collapsed list of 3, and two URLs give two lists of 2. With
     * no URLs both lists become empty, and mImagePaths keeps its earlier value.
     */
    private void setImagePathListData(CarDetailInfoModel carDetailInfoModel) {
        if (carDetailInfoModel != null) {
            String imagePaths = "";
            if (TaocheApplicationLike.getInstance().ismIs2gPic()) {
                imagePaths = carDetailInfoModel.getImageURL();
            } else {
                imagePaths = carDetailInfoModel.getBigImagesUrl();
            }
            if (!CommonUtil.isNullOrEmpty(imagePaths)) {
                mImagePaths = imagePaths.split("\\|");
            }

            if (mImagePaths != null && mImagePaths.length > 0) {
                if (mImagePaths.length > SHOW_PHOTO_DEFAULT_COUNT) {
                    // Arrays.asList returns fixed-size lists backed by the array.
                    mAllPhotoListData = Arrays.asList(mImagePaths);
                    mPartPhotoListData = Arrays.asList(Arrays.copyOf(mImagePaths, SHOW_PHOTO_DEFAULT_COUNT));
                } else {
                    mAllPhotoListData = Arrays.asList(mImagePaths);
                    mPartPhotoListData = Arrays.asList(mImagePaths);
                }

            } else {
                mAllPhotoListData = new ArrayList<>();
                mPartPhotoListData = new ArrayList<>();
            }
        }
    }

    private void initLightSpotUi() {
        mLinLightSpotLayout = (LinearLayout) findViewById(R.id.car_detail_light_spot_layout);
        mLinLightSpot = (LinearLayout) findViewById(R.id.lin_car_details_light_point);
    }

    /**
     * Fills up to four feature slots. With more than four features, the first three show their own
     * icon and name and the fourth becomes a "more" slot that opens a dialog listing all features;
     * for example, six features give three plus the more slot, and exactly four show all four.
     * Each feature Id indexes CAR_DETAIL_LIGHT_POINT_ICONS, so a bad id throws into the catch and
     * the later slots stay unfilled.
     */
    private void setLightSpotViewData(CarDetailInfoModel carDetailInfoModel) {
        if (carDetailInfoModel == null) {
            return;
        }
        final List<FeatureListModel> featureListModels = carDetailInfoModel.getFeatureList();
        if (featureListModels != null && featureListModels.size() > 0) {
            try {
                mLinLightSpotLayout.setVisibility(View.VISIBLE);
                if (featureListModels.size() > 4) {
                    for (int i = 0; i < 4; i++) {
                        mLinLightSpot.getChildAt(i).setVisibility(View.VISIBLE);
                        // Each slot is a LinearLayout whose first child is a FrameLayout holding
                        // the icon and whose second child is the name. These casts depend on that
                        // layout.
                        ImageView imageView = (ImageView) ((FrameLayout) ((LinearLayout) mLinLightSpot.getChildAt(i)).getChildAt(0)).getChildAt(0);
                        TextView textView = (TextView) ((LinearLayout) mLinLightSpot.getChildAt(i)).getChildAt(1);
                        if (i == 3) {
                            // The more slot uses entry 0 of the icon table.
                            imageView.setImageResource(Integer.valueOf(AppConstants.CAR_DETAIL_LIGHT_POINT_ICONS[0]));
                            textView.setText(getString(R.string.car_details_light_point_txt_0));
                            mLinLightSpot.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MobclickAgent.onEvent(CarDetailsActivity.this, "car_spec");
                                    GridViewPageDialog gridViewDial = new GridViewPageDialog(CarDetailsActivity.this, featureListModels);
                                    gridViewDial.setBlurringView(findViewById(R.id.car_detail_contant));
                                    gridViewDial.showDialog();
                                }
                            });
                        } else {
                            int index = Integer.valueOf(featureListModels.get(i).getId());
                            imageView.setImageResource(Integer.valueOf(AppConstants.CAR_DETAIL_LIGHT_POINT_ICONS[index]));
                            textView.setText(featureListModels.get(i).getName());

                        }
                    }
                } else {
                    for (int i = 0; i < featureListModels.size(); i++) {
                        mLinLightSpot.getChildAt(i).setVisibility(View.VISIBLE);
                        ImageView imageView = (ImageView) ((FrameLayout) ((LinearLayout) mLinLightSpot.getChildAt(i)).getChildAt(0)).getChildAt(0);
                        TextView textView = (TextView) ((LinearLayout) mLinLightSpot.getChildAt(i)).getChildAt(1);
                        textView.setText(featureListModels.get(i).getName());
                        int index = Integer.valueOf(featureListModels.get(i).getId());
                        imageView.setImageResource(Integer.valueOf(AppConstants.CAR_DETAIL_LIGHT_POINT_ICONS[index]));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mLinLightSpotLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the bottom action bar. The SMS entry and its divider are hidden from the start.
     */
    private void initBottomUi() {
        vMsg = findViewById(R.id.vMsg);
        vAudio = findViewById(R.id.vAudio);
        vHelp = findViewById(R.id.vHelp);
        linLayCarDetailMsg = (LinearLayout) findViewById(R.id.linLayCarDetailMsg);
        linLayCarDetailHelp = (LinearLayout) findViewById(R.id.linLayCarDetailHelp);
        linLayCarDetailAskPrice = (LinearLayout) findViewById(R.id.llayout_cardetail_ask_price);
        linLayCarDetailCompare = (LinearLayout) findViewById(R.id.linLayCarDetailCompare);
        linLayCarDetailDelear = (LinearLayout) findViewById(R.id.car_detail_user_ta_btn);
        linLayCarDetailPersionalPhoneHor = (LinearLayout) findViewById(R.id.car_detail_user_ta_btn_persional_one);
        linLayCarDetailPersionalPhoneVer = (LinearLayout) findViewById(R.id.car_detail_user_ta_btn_persional_two);
        mBottomPersionalHorPhone = (TextView) findViewById(R.id.car_detail_user_ta_btn_persional_one_phone);
        mBottomPersionalHorName = (TextView) findViewById(R.id.car_detail_user_ta_btn_persional_one_name);
        mBottomPersionalVerPhone = (TextView) findViewById(R.id.car_detail_user_ta_btn_persional_two_phone);
        mBottomPersionalVerName = (TextView) findViewById(R.id.car_detail_user_ta_btn_persional_two_name);
        btnLinearLayout = (LinearLayout) findViewById(R.id.btn_layout);
        mBottomLinViewCar = (LinearLayout) findViewById(R.id.lin_view_this_car);
        imvCarCompare = (ImageView) findViewById(R.id.imvCarCompare);
        mCompareImageView = (TextView) findViewById(R.id.car_detail_compare_btn);

        vMsg.setVisibility(View.GONE);
        linLayCarDetailMsg.setVisibility(View.GONE);
        vImgCarDetailBottomDealerPhone = (PhoneAnimView) getView(R.id.img_car_detail_bottom_dealer_phone);
        vImgCarDetailBottomPersonPhone = (PhoneAnimView) getView(R.id.img_car_detail_bottom_person_phone);
    }

    /**
     * Binds every view from the inflated stub, then sets up the banner, the common fragment, the
     * inspection report, the bottom bar and the feature slots. The three views registered with
     * this activity as listener are handled in onClick. It must run after the stub is inflated and
     * before any other setup.
     */
    protected void initUi() {
        mLinBottomViewCar = (LinearLayout) findViewById(R.id.lin_view_this_car);
        mTitleBar = (TitleBarFadeView) findViewById(R.id.car_details_nav_bar);
        mTitleBar.setOnTitleBtnClickListener(this);
        mPullLayoutContent = (PullPushLayout) findViewById(R.id.car_details_layout_content);
        mPullLayoutContent.setHeaderHeight(DensityUtil2.dip2px(this, 200));
        mPullLayoutContent.setOnScrollListener(this);
        vLoading = findViewById(R.id.vLoadingLayout);
        mContantLayout = findViewById(R.id.car_detail_contant);
        vError = findViewById(R.id.vErrorLayout);

        mTvViewMorePhoto = (TextView) findViewById(R.id.tv_load_more_photo);
        mCarPhotoListView = (ListView) findViewById(R.id.lv_car_details_car_photo);
        mPersonalSellerAddress = (TextView) findViewById(R.id.tv_persional_seller_address);
        mPersonalSellerPhone = (TextView) findViewById(R.id.tv_persional_seller_phone);
        mCommonPriceSerialsLl = (LinearLayout) findViewById(R.id.car_detail_common_layout);
        mBannerImageList = new ArrayList<>();
        mBannerVp = (ViewPager) findViewById(R.id.car_detail_banner_vp);
        mBannerLine = findViewById(R.id.banner_vp_line);
        mValuationTextView = (TextView) findViewById(R.id.car_detail_tcgj_tv);
        mCarColorTextView = (TextView) findViewById(R.id.car_detail_color);
        mNewPriceTextView = (TextView) findViewById(R.id.car_detail_new_car_sale_price_tv);
        mCarTitleTextView = (TextView) findViewById(R.id.car_detail_title);
        mCarBodyTextView = (TextView) findViewById(R.id.car_detail_car_body);
        mReportedTextView = (TextView) findViewById(R.id.car_detail_reported_txt);
        mYearlyCheckDueTextView = (TextView) findViewById(R.id.car_detail_yearly_check_due);
        mNewCarKouBeiLayout = (LinearLayout) findViewById(R.id.car_detail_new_car_koubei_layout);
        mNewCarKouBeiSpace = findViewById(R.id.buy_car_detail_new_car_koubei_space);
        mReportedLayout = (LinearLayout) findViewById(R.id.car_detail_reported);
        mViewConfigurationLayout = (LinearLayout) findViewById(R.id.car_detail_view_configuration);
        mBelongsToPersonalName = (TextView) findViewById(R.id.tv_persional_seller_name);
        mBelongsToDealersName = (TextView) findViewById(R.id.car_detail_belongs_to_dealers);
        mDescribeTextView = (TextView) findViewById(R.id.car_detail_describe);
        mCarPriceTextView = (TextView) findViewById(R.id.car_detail_sell_price);
        mImagePosTextView = (TextView) findViewById(R.id.gallery_pos);
        mCustomGallery = (CustomGallery) findViewById(R.id.car_detail_gallery);
        mBelongsToPersonalSellerLayout = (LinearLayout) findViewById(R.id.car_details_persional_layout);
        mDealersAddressLayout = (LinearLayout) findViewById(R.id.lin_car_details_location_layout);
        mTvDealersAddress = (TextView) findViewById(R.id.tv_car_details_location_address);
        mBelongsToDealersLayout = (LinearLayout) findViewById(R.id.car_details_business_layout);
        mBelongsToDealersArrow = (ImageView) findViewById(R.id.car_details_business_arrow);
        btnSeeMoreSeemCar = (LinearLayout) findViewById(R.id.btnSeeMoreSeemCar);
        txtCarLicenseDate = (TextView) findViewById(R.id.txtCarLicenseDate);
        txtSeeMore = (TextView) findViewById(R.id.txtSeeMore);
        txtCarTip = (TextView) findViewById(R.id.txtCarTip);
        txtCarDetailMsg = (TextView) findViewById(R.id.txtCarDetailMsg);
        tvCarDetailAskPrice= (TextView) findViewById(R.id.tv_cardetail_ask_price);
        mHelpBuyIntruduceLayout = (LinearLayout) findViewById(R.id.car_detail_help_buy_intruduce);
        mBottomLin = (LinearLayout) findViewById(R.id.car_details_bottom_lin);
        mValuationImage = (LinearLayout) findViewById(R.id.valuation_image_layout);
        mCarPhotoListLayout = (LinearLayout) findViewById(R.id.car_photo_list_layout);
        txtCarSource = (TextView) findViewById(R.id.txtCarSource);
        linLayZhiBao = (RelativeLayout) findViewById(R.id.linLayZhiBao);
        imvZhiBaoIcon = (ImageView) findViewById(R.id.imvZhiBaoIcon);
        txtZhiBaoName = (TextView) findViewById(R.id.txtZhiBaoName);
        txtYanchang = (TextView) findViewById(R.id.txtYanchang);
        txtMianFei = (TextView) findViewById(R.id.txtMianFei);
        txtJianChe = (TextView) findViewById(R.id.txtJianChe);
        txtSelling = (TextView) findViewById(R.id.txtSelling);
        txtHasSold = (TextView) findViewById(R.id.txtHasSold);
        mReportLayout = (TextView) findViewById(R.id.car_detail_report);
        mHelpBuyLayout = (LinearLayout) findViewById(R.id.lin_help_buy_layout);
        mBtHelpBuy = (LinearLayout) findViewById(R.id.bt_help_buy);
        mScoreRatingBar = (RatingBar) findViewById(R.id.car_detail_kou_bei_ratingbar);
        mTvScore = (TextView) findViewById(R.id.car_detail_score);
        imvGuaranteeDealer = (ImageView) findViewById(R.id.imvGuaranteeDealer);
        txtZhiBaoLine = (TextView) findViewById(R.id.txtZhiBaoLine);
        mZhiBaoImg = (ImageView) findViewById(R.id.zhibao_img);
        mUpToTopImg = (ImageView) findViewById(R.id.im_up_to_top);
        linLayCarSmallTip = (LinearLayout) findViewById(R.id.linLayCarSmallTip);
        mReportLine = findViewById(R.id.car_details_report_linr);
        mLayoutLoan = (ViewGroup) findViewById(R.id.car_detail_layout_loan);
        mLoanSpaceLayout = (View) findViewById(R.id.loan_space_view);
        mTvDownPayment = (TextView) findViewById(R.id.car_detail_tv_down_payment);
        mTvMonthlyPayment = (TextView) findViewById(R.id.car_detail_tv_monthly_payment);
        txtCarTipPhone = (TextView) findViewById(R.id.txtCarTipPhone);
        mActivityTop = (LinearLayout) findViewById(R.id.car_details_activity_top);
        mActivityBottom = (LinearLayout) findViewById(R.id.car_details_activity_bottom);
        mActivityLine = findViewById(R.id.car_details_activity_line);
        vImgCarDetailFestivalLogo = (ImageView) findViewById(R.id.img_car_detail_festival_logo);
        vTxtCarDetailFestivalDesc = (TextView) findViewById(R.id.txt_car_detail_festival_desc);
        rlCarDetailHelpBuy=(RelativeLayout) findViewById(R.id.rl_cardetail_helpbuy);
        rlCarDetailCutPrice=(RelativeLayout) findViewById(R.id.rl_cardetail_cutprice);
        rlCarDetailAskCar=(RelativeLayout) findViewById(R.id.rl_cardetail_askcar);
        mLinBottomViewCar.setOnClickListener(this);
        mActivityTop.setOnClickListener(this);
        mActivityBottom.setOnClickListener(this);

        tv4S = (TextView) getView(R.id.tv_4s);
        tv4SContent = (TextView) getView(R.id.tv_4s_content);
        tvIv = (TextView) getView(R.id.tv_iv);
        tvIvContent = (TextView) getView(R.id.tv_iv_content);
        tvEnsure = (TextView) getView(R.id.tv_ensure);
        tvEnsureContent = (TextView) getView(R.id.tv_ensure_content);
        tvDealChange = (TextView) getView(R.id.tv_deal_change);
        tvDealChangeContent = (TextView) getView(R.id.tv_deal_change_content);
        tvMaLi = (TextView) getView(R.id.tv_mali);
        tvMaLiContent = (TextView) getView(R.id.tv_mali_content);
        tvOilExpense = (TextView) getView(R.id.tv_oil_expense);
        tvOilExpenseContent = (TextView) getView(R.id.tv_oil_expense_content);
        tvPaizhao = (TextView) getView(R.id.tv_paizhao);
        tvCarDetailBrand = (TextView) getView(R.id.tv_car_detail_brand);
        tvCarDetailRanyou = (TextView) getView(R.id.tv_car_detail_ranyou);
        tvBrand4SOffer = (TextView) getView(R.id.tv_brand_4s_offer);
        tvWeixiuTime = (TextView) getView(R.id.tv_weixiu_time);
        tvWeixiuStatuGongli = (TextView) getView(R.id.tv_weixiu_statu_gongli);
        lLayoutSeeAllWeixiu = (LinearLayout) getView(R.id.llayout_see_all_weixiu);
        vWeixiuRecord = (View) getView(R.id.v_weixiu_record);
        tvBaoxiuLeftTime = (TextView) getView(R.id.tv_baoxiu_left_time);
        tvBaoxiuTitle = (TextView) getView(R.id.tv_baoxiu_title);
        liLayBaoxiuIcons = (LinearLayout) getView(R.id.li_lay_baoxiu_icons);

        ivShouHouEnsure = (ImageView) getView(R.id.iv_shouhou_ensure);
        vShouHouEnsure = getView(R.id.v_shouhou_ensure);

        vLayoutCarDetailParent = (SoftKeyBoardSizeWatchLayout) getView(R.id.layout_car_detail_parent);
        vEtCarDetailReservationPhoneNumber = (EditText) getView(R.id.et_car_detail_reservation_phone_number);
        vEtCarDetailReservationPhoneNumber.setTextColor(Color.parseColor("#999999"));
        // Fills in the saved reservation phone as soon as the field exists.
        refreshReservationPhoneNum();
        vBtnCarDetailReservationSubmit = (Button) getView(R.id.btn_car_detail_reservation_submit);
        vLayoutCarDetailReservation = (LinearLayout) getView(R.id.layout_car_detail_reservation);

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_web_view_frame);
        progressArrow = (ArrowProgressView) findViewById(R.id.progress_arrow);
        tvPullNextCar = (TextView) findViewById(R.id.tv_pull_next_car);
        liLayNextCar = (LinearLayout) findViewById(R.id.li_lay_next_car);

        // The banner scheduler starts only when ads exist. It first ticks after five seconds and
        // then every five seconds, posting a scroll message to mHandler.
        if (mBannerAdModels != null && mBannerAdModels.size() > 0) {
            showBanner();
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            scheduledExecutorService.scheduleAtFixedRate(new BannerScrollTask(this), BANNER_TIME_INTERVAL, BANNER_TIME_INTERVAL, TimeUnit.SECONDS);
        }
        initCommonFragment();
        initVehicleReport();
        initBottomUi();
        initLightSpotUi();
    }

    /**
     * 车辆检测报告
     */
    private void initVehicleReport() {
        mVehicleReportLayout = (LinearLayout) findViewById(R.id.car_details_vehicle_report_layout);
        mVehicleReportLayout1 = (LinearLayout) findViewById(R.id.car_detail_report_layout_1);
        mVehicleReportLayout2 = (ListView) findViewById(R.id.car_detail_report_layout_2);
        mCheckReportViewConfiguration = (LinearLayout) findViewById(R.id.car_details_check_report_view_configuration);
        mVehicleReportLayout3 = (LinearLayout) findViewById(R.id.car_detail_report_layout_3);
        mReportCheckCount = (TextView) findViewById(R.id.tv_car_details_report_check_count);
        mReportTitle = (TextView) findViewById(R.id.car_detail_report_title);
        mVehicleReportLayout2.setFocusable(false);
        // Both report handlers read the loaded model at tap time.
        mCheckReportViewConfiguration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(CarDetailsActivity.this, "car_allcheck");
                String checkImageUrl = carDetailInfoModel.getCheckReportUrl();
                Intent intent = new Intent(CarDetailsActivity.this, CommonWebActivity.class);
                intent.putExtra("web_url", checkImageUrl);
                startActivity(intent);
            }
        });
        mVehicleReportLayout2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The event name gets the 1-based row, so the first row logs car_check1.
                MobclickAgent.onEvent(CarDetailsActivity.this, "car_check" + (position + 1));
                String reportHttpUrl = carDetailInfoModel.getCheckReportUrl();
                String anchor = ((CheckGroupListModel) parent.getAdapter().getItem(position)).getAnchor();
                // Opens the report at the row's anchor, as the report URL plus "#" plus the
                // anchor. Nothing happens when either part is empty.
                if (!TextUtils.isEmpty(reportHttpUrl) && !TextUtils.isEmpty(anchor)) {
                    String url = reportHttpUrl + "#" + anchor;
                    Intent intent = new Intent(CarDetailsActivity.this, CommonWebActivity.class);
                    intent.putExtra("web_url", url);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Picks the inspection layout by CheckType: "1" shows the factory-check layout with its item
     * count, "2" shows the per-group list when groups exist, "3" shows the third layout, and any
     * other or empty value hides the whole section. The title reports counts and issues when
     * CheckNumber is non-zero; otherwise types 1 and 3 get a fixed sentence.
     */
    private void setVehicleReportData(CarDetailInfoModel carDetailInfoModel) {
        if (carDetailInfoModel != null) {
            String checkType = carDetailInfoModel.getCheckType();
            if (!TextUtils.isEmpty(checkType)) {
                // 有无汽车质检报告
                if (!TextUtils.isEmpty(carDetailInfoModel.getCheckNumber()) && !carDetailInfoModel.getCheckNumber().equals("0")) {
                    // 有无质检问题存在
                    if (!TextUtils.isEmpty(carDetailInfoModel.getIssueNumber()) && !carDetailInfoModel.getIssueNumber().equals("0")) {
                        // 质检 有问题
                        String problemNum = carDetailInfoModel.getIssueNumber();
                        // The issue count is colored from its last occurrence in the title, for
                        // the length of its text. For example, 30 checks and 2 issues give
                        // "该车共检测30项,发现2项问题" with "2" in the price color.
                        String reportTitle = "该车共检测" + carDetailInfoModel.getCheckNumber() + "项,发现" + problemNum + "项问题";
                        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(reportTitle);
                        ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.car_item_price));//设置颜色发红
                        int start = reportTitle.lastIndexOf(problemNum);
                        int end = reportTitle.lastIndexOf(problemNum);
                        mSpannableStringBuilder.setSpan(mForegroundColorSpan, start, end + problemNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mReportTitle.setText(mSpannableStringBuilder);

                    } else {
                        // 质检全部完好
                        mReportTitle.setText("该车共检测" + carDetailInfoModel.getCheckNumber() + "项,全部完好");
                    }
                } else {
                    // 没有存在质检
                    if ("1".equals(checkType)) {
                        mReportTitle.setText("该车经过原厂严格检测，全部完好");
                    } else if ("3".equals(checkType)) {
                        mReportTitle.setText("该车经过严格检测");
                    }
                }

                mVehicleReportLayout.setVisibility(View.VISIBLE);

                // Each type shows one layout and hides the others. Type "2" without groups hides
                // all three while keeping the section and its title.
                if ("1".equals(checkType)) {
                    mVehicleReportLayout1.setVisibility(View.VISIBLE);
                    mVehicleReportLayout2.setVisibility(View.GONE);
                    mCheckReportViewConfiguration.setVisibility(View.GONE);
                    mVehicleReportLayout3.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(carDetailInfoModel.getCheckNumber()) && !carDetailInfoModel.getCheckNumber().equals("0")) {
                        mReportCheckCount.setText(carDetailInfoModel.getCheckNumber() + "项严格检测");
                    } else {
                        mReportCheckCount.setText("经过严格检测");
                    }
                } else if ("2".equals(checkType)) {
                    if (carDetailInfoModel.getCheckGroupList() != null && carDetailInfoModel.getCheckGroupList().size() > 0) {
                        mVehicleReportLayout1.setVisibility(View.GONE);
                        mVehicleReportLayout2.setVisibility(View.VISIBLE);
                        mCheckReportViewConfiguration.setVisibility(View.VISIBLE);
                        mVehicleReportLayout3.setVisibility(View.GONE);

                        mCheckReportListAdapter = new CarDetailsCheckReportListAdapter(this, carDetailInfoModel.getCheckGroupList());
                        mVehicleReportLayout2.setAdapter(mCheckReportListAdapter);
                        // The list height is set from its rows, so every group shows at once.
                        mVehicleReportLayout2.getLayoutParams().height = CommonUtils.getListViewHeight(mVehicleReportLayout2);
                    } else {
                        mVehicleReportLayout1.setVisibility(View.GONE);
                        mVehicleReportLayout2.setVisibility(View.GONE);
                        mCheckReportViewConfiguration.setVisibility(View.GONE);
                        mVehicleReportLayout3.setVisibility(View.GONE);
                    }
                } else if ("3".equals(checkType)) {
                    mVehicleReportLayout1.setVisibility(View.GONE);
                    mVehicleReportLayout2.setVisibility(View.GONE);
                    mCheckReportViewConfiguration.setVisibility(View.GONE);
                    mVehicleReportLayout3.setVisibility(View.VISIBLE);
                } else {
                    mVehicleReportLayout.setVisibility(View.GONE);
                }
            } else {
                mVehicleReportLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Re-reads the compare count and the saved reservation phone so that changes made while the
     * page was away show up. It also forwards onResume to the common fragment and starts page
     * tracking.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mCommonFragment != null) {
            mCommonFragment.onResume();
        }
        queryPkCount();
        EventBuilder.startPage("cardetail");
        refreshReservationPhoneNum();
    }

    /**
     * Copies the saved phone into the reservation field and removes focus from it. The null check
     * covers onResume, which can run before the field is bound.
     */
    public void refreshReservationPhoneNum() {
        String askCarPricePhoneNum = AppPreferences.getAskCarPricePhoneNum();
        if (vEtCarDetailReservationPhoneNumber != null) {
            vEtCarDetailReservationPhoneNumber.setText(askCarPricePhoneNum);
            vEtCarDetailReservationPhoneNumber.clearFocus();
        }
    }

    /**
     * Stops the call-tip countdown and closes its dialog so it cannot appear over another screen.
     * onResume does not restart the countdown.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventBuilder.endPage("cardetail");
        if (countDownTimer30Seconds != null) {
            countDownTimer30Seconds.cancel();
        }
        if (callPhoneTipDialog != null) {
            callPhoneTipDialog.dismiss();
        }
    }

    /**
     * Adds the common fragment into car_detail_common_layout when none exists. If one already
     * exists, the transaction hides and then shows it.
     */
    private void initCommonFragment() {
        FragmentTransaction mDetailFragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (null != mCommonFragment) {
            mDetailFragmentTransaction.hide(mCommonFragment);
        }

        if (mCommonFragment == null) {
            mCommonFragment = new FragmentCommonSerialsAndPrice();
            mDetailFragmentTransaction.add(R.id.car_detail_common_layout, mCommonFragment);

        } else {
            mDetailFragmentTransaction.show(mCommonFragment);
        }
        mDetailFragmentTransaction.commit();
    }

    /**
     * Builds the top gallery with the same image-source rule as setImagePathListData. With no
     * images it shows one default image and the no-image text, and hides the new-car tag. The
     * position text is hidden for a single image. Selection updates go through mHandler after 200
     * ms, while the first "1|n" text is set directly.
     */
    private void initGallery(CarDetailInfoModel carDetailInfoModel) {
        if ("true".equals(carDetailInfoModel.getIsNewCarPic())) {
            findViewById(R.id.newcarpic).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.newcarpic).setVisibility(View.GONE);
        }

        String imagePaths = "";
        if (TaocheApplicationLike.getInstance().ismIs2gPic()) {
            imagePaths = carDetailInfoModel.getImageURL();
        } else {
            imagePaths = carDetailInfoModel.getBigImagesUrl();
        }
        List<String> datas = new ArrayList<>();
        if (!CommonUtil.isNullOrEmpty(imagePaths)) {
            datas.addAll(Arrays.asList(imagePaths.split("\\|")));
        }

        // The default image keeps the gallery non-empty; with one entry, the size check below
        // hides the position text.
        if (datas.isEmpty()) {
            datas.add(CarDetailActivity.DEF_IMAGE);
            mImagePosTextView.setText(R.string.detail_no_image);
            findViewById(R.id.newcarpic).setVisibility(View.GONE);
        }
        if (datas.size() == 1) {
            mImagePosTextView.setVisibility(View.GONE);
        } else {
            mImagePosTextView.setVisibility(View.VISIBLE);
        }
        mCustomGallery.setCallbackDuringFling(false);
        mCustomGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position and count travel in arg1 and arg2 for setImagePostText.
                int size = parent.getCount();
                Message msg = mHandler.obtainMessage();
                msg.what = KEY_HANDLE_POSTTEXT;
                msg.arg1 = position;
                msg.arg2 = size;
                mHandler.sendMessageDelayed(msg, 200);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mCarDetailGalleryAdapter = new CarDetailGalleryAdapter(this, datas);
        Message msg = Message.obtain();
        msg.arg1 = 0;
        msg.arg2 = datas.size();
        setImagePostText(msg);
        mCustomGallery.setAdapter(mCarDetailGalleryAdapter);
    }

    /**
     * The registry entry is removed before super.onDestroy. The receiver and the phone animations
     * are null-checked because the inflation runnable may not have run yet. The banner's
     * auto-scroll thread ends with the page.
     */
    @Override
    protected void onDestroy() {
        CarDetailsRegistry.getInstance().unregister(this);
        super.onDestroy();
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        if (chatReceiver != null) {
            unregisterReceiver(chatReceiver);
        }
        UmengShareManager.getInstance().release();
        if (vImgCarDetailBottomDealerPhone != null) {
            vImgCarDetailBottomDealerPhone.cancelPhoneAnimation();
        }
        if (vImgCarDetailBottomPersonPhone != null) {
            vImgCarDetailBottomPersonPhone.cancelPhoneAnimation();
        }
    }

    /**
     * 友盟分享
     */
    private void UMShare() {
        String wapUrl = "";
        String image_url = "";
        // Sharing needs a loaded model with a WAP URL. Without one, a toast asks the user to try
        // again after loading.
        if (carDetailInfoModel != null && !CommonUtil.isNullOrEmpty(carDetailInfoModel.getWapUrl())) {
            wapUrl = carDetailInfoModel.getWapUrl();
            String URLs = carDetailInfoModel.getImageURL();
            if (!CommonUtil.isNullOrEmpty(URLs)) {
                String[] split = URLs.split("\\|");
                image_url = split[0];
            }
        } else {
            ToastUtil.showShortToast("请数据加载完成后再试");
            return;
        }
        String brandAndCar = carDetailInfoModel.getBrandName() + carDetailInfoModel.getCarName();
        String disPlayPrice = carDetailInfoModel.getDisPlayPrice();
        String onTheCarYear = carDetailInfoModel.getOnTheCarYear();
        String substring = "";
        if (!CommonUtil.isNullOrEmpty(onTheCarYear) && onTheCarYear.length() > 4) {
            substring = onTheCarYear.substring(0, 4);
        }

        String drivingMileage = carDetailInfoModel.getDrivingMileage();
        try {
            // Mileage is shared in units of ten thousand, so 32000 becomes 3.2. A value that
            // cannot be parsed is shared as sent.
            float mileage = Float.parseFloat(drivingMileage) / 10000;
            drivingMileage = "" + mileage;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String shareForWB = "";
        String shareTitle = "";
        String shareBody = "";
        shareTitle = "淘车二手车";
        shareBody = "惊爆！【" + carDetailInfoModel.getBrandName() + "】" + carDetailInfoModel.getCarName() + "|" + drivingMileage + "万公里";
        if (!CommonUtil.isNullOrEmpty(disPlayPrice)) {
            shareBody = shareBody + "|" + disPlayPrice + "万元";
        }
        // Sharing stops without a message when the joined name or the display price is empty.
        if (CommonUtil.isNullOrEmpty(brandAndCar) || CommonUtil.isNullOrEmpty(disPlayPrice)) {
            return;
        }
        if (CommonUtil.isNullOrEmpty(image_url)) {
            image_url = "2130837580";
        }
        // The other-body text is the body followed directly by the WAP URL.
        shareForWB = shareBody + wapUrl;
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setBody(shareBody);
        shareInfo.setOtherbody(shareForWB);
        shareInfo.setTitle(shareTitle);
        shareInfo.setClickUrl(wapUrl);
        shareInfo.setIconUrl(image_url);
        UmengShareManager.getInstance().setRewardType(1).share(this, shareInfo);
    }

    /**
     * Passes every result to the share manager first. Request 0x19, the code callPhoneDialog uses
     * for the call intent, is then treated as a finished call: with a ready SIM, mission "3003"
     * goes through recordMission when logged out and requestMission when logged in.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UmengShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
        LogUtils.print("打电话回调!");
        if (requestCode == 0x19) {
            final TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                if (!ShareAuthHelper.isLoggedIn()) {
                    SignManager.getInstance().recordMission(this, "3003");
                } else {
                    SignManager.getInstance().requestMission(this, "3003");
                }
            }
        }
    }

    /**
     * 车辆估价，请求网络
     */
    private void doValuation() {
        String drivingMileage = carDetailInfoModel.getDrivingMileage();
        String drivingMileageWan = "";
        if (!CommonUtil.isNullOrEmpty(drivingMileage)) {
            drivingMileageWan = CommonUtil.formatWanTwoDecimal(drivingMileage);
        }
        showProgressDialog(R.string.wait);
        // Identity "3" is used for CarSource1l "1", and "2" for anything else, including empty;
        // setOnSuccess uses the same mapping.
        String identityType = "2";
        if (!CommonUtil.isNullOrEmpty(carDetailInfoModel.getCarSource1l())) {
            if (carDetailInfoModel.getCarSource1l().equals("1")) {
                identityType = "3";
            }
        }
        // The result arrives in reqGetValuationResultCallBack, which also dismisses the progress
        // dialog.
        CarApiClient.getInstance().getValuationResult(carDetailInfoModel.getCityID(), "" + carDetailInfoModel.getCarID(),
                carDetailInfoModel.getOnTheCarYear(), drivingMileageWan, identityType, reqGetValuationResultCallBack);
    }

    /**
     * Shows a one-button notice unless the activity is finishing. A null title becomes empty.
     */
    protected void createDialog(String title, String msg) {
        if (this != null && !isFinishing()) {
            CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
            String t = "";
            if (title != null) {
                t = title;
            }
            builder.setTitle(t).setMessage(msg).setButton(R.string.change_car_i_know, null).create().show();
        }
    }

    /**
     * Routes a valuation response. Succeed "1" opens the buyer screen with the identity type and
     * display price; any other value opens the no-data screen. The listing's share URL and first
     * image are copied into the data first. A null response, data or model shows the
     * system-failure dialog instead.
     */
    private void setOnSuccess(GetValuationDetailModel reqDetailInfo) {
        if (reqDetailInfo != null && reqDetailInfo.getData() != null && carDetailInfoModel != null) {
            ValuationDetailModelData data = reqDetailInfo.getData();
            if (!CommonUtil.isNullOrEmpty(carDetailInfoModel.getWapUrl()))
                data.setSharedUrl(carDetailInfoModel.getWapUrl());
            String URLs = carDetailInfoModel.getImageURL();
            if (!CommonUtil.isNullOrEmpty(URLs)) {
                String[] split = URLs.split("\\|");
                if (!CommonUtil.isNullOrEmpty(split[0])) {
                    data.setImage(split[0]);
                }
            }
            // The intent is created for the seller screen, but setClass replaces the target in
            // both branches below.
            Intent nextIntet = new Intent(this, ValuationSellerDetailActivity.class);
            boolean valuationResult = data != null && data.getSucceed().equals("1");
            if (valuationResult) {
                if (!CommonUtil.isNullOrEmpty(carDetailInfoModel.getCarSource1l()))
                    nextIntet.putExtra(IDENTITY_TYPE, carDetailInfoModel.getCarSource1l().equals("1") ? "3" : "2");
                nextIntet.putExtra(CAR_DISPLAY_PRICE, carDetailInfoModel.getDisPlayPrice());
                nextIntet.setClass(this, ValuationBuyerDetailActivity.class);
            } else {
                nextIntet.putExtra("seller_page", false);
                nextIntet.setClass(this, ValuationDetailNoDataActivity.class);
            }
            nextIntet.putExtra("where_from", "car_detail_page");
            nextIntet.putExtra("valuationresultmodel", data);
            nextIntet.putExtra("car_model", mCarDetailModel);
            startActivity(nextIntet);
        } else {
            createDialog(getString(R.string.valuation_car_fail_title), getString(R.string.valuation_car_fail_system));
        }
    }

    /**
     * Wires the click and input handlers once, after initUi. Many of them read carDetailInfoModel
     * at tap time. setZhibaoView later replaces the listeners on linLayZhiBao and mZhiBaoImg. The
     * reservation flow starts here with local validation, then goes through reqCheckPhoneNumber,
     * the date dialog and reqReservation.
     */
    protected void setListener() {
        mBottomLinViewCar.setOnClickListener(this);
        lLayoutSeeAllWeixiu.setOnClickListener(this);
        mPullLayoutContent.setOnTouchEventMoveListenre(mTitleBar);
        // Tapping the error view sends the same request again.
        vError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingVisible();
                initData();
            }
        });
        mUpToTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(CarDetailsActivity.this,"car_back2top");
                mPullLayoutContent.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        mBelongsToPersonalSellerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(CarDetailsActivity.this, "car_personalinfo");
                // With dynamic phones, the number is fetched first. Otherwise a non-empty LinkTel
                // is decoded and dialled through callPhoneDialog.
                if ("1".equals(isDynamicPhone)) {
                    reqCallPhone();
                } else {
                    if (!TextUtils.isEmpty(carDetailInfoModel.getLinkTel())) {
                        String phone = CommonUtils.decodeBase64(carDetailInfoModel.getLinkTel());
                        callPhoneDialog(phone);
                    }
                }
            }
        });

        rlCarDetailAskCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(CarDetailsActivity.this, "car_sellerinfo_callseller");
                EventBuilder.trackEvent("car_sellerinfo_callseller");
                // Dialling is left to PhoneCallHelper, which is given the whole model.
                PhoneCallHelper.getInstance().dial(CarDetailsActivity.this, carDetailInfoModel);
            }
        });
        /**
         * 对比功能
         */
        mIvPk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(CarDetailsActivity.this, "car_pk");
                EventBuilder.trackEvent("cardetail_comparison");
                EventBuilder.createNamed("name").addParam2("clicktype", "cardetail_comparison").addIntParam("ucarid", mUcarId).report();
                Intent intent = new Intent(CarDetailsActivity.this, CollectCompareCarActivity.class);
                intent.putExtra("ucarid", mUcarId);
                startActivity(intent);

            }
        });

        linLayZhiBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CarDetailsActivity.this, DraronoZhiBaoActivity.class);
                startActivity(intent);
            }
        });

        /**
         * UM 友盟分享
         */
        mIvShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(CarDetailsActivity.this, "car_share");
                EventBuilder.trackEvent("cardetail_share");
                EventBuilder.createNamed("cardetailintra").addParam2("clicktype", "cardetail_share").addParam2("ucarid", mUcarId + "").report();
                UMShare();
            }
        });

        mNewCarKouBeiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(CarDetailsActivity.this, "car_comments");
                EventBuilder.trackEvent("cardetail_praise");
                EventBuilder.createNamed("cardetailintra").addParam2("clicktype", "cardetail_praise").addParam2("ucarid", mUcarId + "").report();
                Bundle bundle = new Bundle();
                // All three ids are parsed as ints, so non-numeric values throw.
                bundle.putInt(KEY_CAR_DETAIL_UCARID, Integer.parseInt(carDetailInfoModel.getUcarID()));
                bundle.putInt(KEY_CAR_DETAIL_BRANDID, Integer.parseInt(carDetailInfoModel.getBrandId()));
                bundle.putInt(KEY_CAR_DETAIL_CARID, Integer.parseInt(carDetailInfoModel.getCarID()));
                NewCarKouBeiActvity.startIntent(CarDetailsActivity.this, bundle);
            }
        });
        mCustomGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(CarDetailsActivity.this, "car_topimages");
                EventBuilder.trackEvent("cardetail_clickpic");
                EventBuilder.createNamed("cardetailintra").addParam2("clicktype", "cardetail_clickpic").addParam2("ucarid", mUcarId + "").report();
                Intent intent = new Intent(CarDetailsActivity.this, GalleryActivity.class);
                // The gallery receives the full image array and the tapped position. mImagePaths
                // is null when the listing has no images.
                intent.putExtra(GalleryActivity.IMAGEPATHS, mImagePaths);
                intent.putExtra(GalleryActivity.SELECTED_POS, position);
                intent.putExtra(GalleryActivity.KEY_CAR_DETAIL, carDetailInfoModel);
                startActivityForResult(intent, REQUEST_FOR_GALLERY_CODE);
            }
        });
        mCarPhotoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(CarDetailsActivity.this, "car_bottomimages");
                EventBuilder.trackEvent("cardetail_clickpic");
                EventBuilder.createNamed("cardetailintra").addParam2("clicktype", "cardetail_clickpic").addParam2("ucarid", mUcarId + "").report();
                Intent intent = new Intent(CarDetailsActivity.this, GalleryActivity.class);
                // Positions in the bottom list match mImagePaths, because both photo lists are
                // prefixes of it.
                intent.putExtra(GalleryActivity.IMAGEPATHS, mImagePaths);
                intent.putExtra(GalleryActivity.SELECTED_POS, position);
                intent.putExtra(GalleryActivity.KEY_CAR_DETAIL, carDetailInfoModel);
                startActivityForResult(intent, REQUEST_FOR_GALLERY_CODE);
            }
        });
        //举报
        mReportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(CarDetailsActivity.this, "car_report");
                EventBuilder.trackEvent("cardetail_report");
                EventBuilder.createNamed("cardetailintra").addParam2("clicktype", "cardetail_report").addParam2("ucarid", mUcarId + "").report();
                if (carDetailInfoModel != null) {
                    Intent intent = new Intent(CarDetailsActivity.this, ReportActivity.class);
                    intent.putExtra("REPORT_DATA", carDetailInfoModel);
                    startActivityForResult(intent, CarDetailActivity.REPORT_REQUEST_ID);
                } else {
                    ToastUtil.showShortToastById(R.string.no_report);
                }
            }
        });
        //被举报
        mReportedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(CarDetailsActivity.this, "car_reportinfo");
                if (carDetailInfoModel != null) {
                    Intent intent = new Intent(CarDetailsActivity.this, ReportedActivity.class);
                    intent.putExtra("REPORTED_DATA", carDetailInfoModel);
                    startActivityForResult(intent, CarDetailActivity.REPORTED_REQUEST_ID);
                }

            }
        });
        //查看更多配置
        mViewConfigurationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(CarDetailsActivity.this, "car_morepara");
                Intent intent = new Intent(CarDetailsActivity.this, NewCarConfigurationActivity.class);
                intent.putExtra(KEY_CAR_DETAIL_MODEL, carDetailInfoModel);
                startActivity(intent);
            }
        });

        //车辆估价
        mValuationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(CarDetailsActivity.this, "car_price");
                EventBuilder.trackEvent("cardetail_valuation");
                EventBuilder.createNamed("cardetailintra").addParam2("clicktype", "cardetail_valuation").addParam2("ucarid", mUcarId + "").report();
                // The click is logged even when no valuation can be requested.
                if (isShowValuationImage) {
                    doValuation();
                }
            }
        });
        //官方热线
        txtCarTipPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(CarDetailsActivity.this, "car_servicephone");
                EventBuilder.trackEvent("cardetail_officialmobile");
                EventBuilder.createNamed("cardetailintra").addParam2("clicktype", "cardetail_officialmobile").addParam2("ucarid", mUcarId + "").report();
                // The hotline is Base64-decoded. An empty result does nothing, and a non-empty one
                // goes through a confirmation dialog.
                String hotline = CommonUtils.decodeBase64(carDetailInfoModel.getHotline());
                if (!TextUtils.isEmpty(hotline)) {
                    callSellerPhoneDialog(hotline);
                }
            }
        });
        //私人车源
        linLayCarDetailPersionalPhoneHor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(CarDetailsActivity.this, "car_callseller");
                // Same rule as the seller-info tap, but without the empty-LinkTel check before
                // decoding.
                if ("1".equals(isDynamicPhone)) {
                    reqCallPhone();
                } else {
                    String phone = CommonUtils.decodeBase64(carDetailInfoModel.getLinkTel());
                    callPhoneDialog(phone);
                }

            }
        });
        //私人车源2
        linLayCarDetailPersionalPhoneVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(CarDetailsActivity.this, "car_callseller");
                if ("1".equals(isDynamicPhone)) {
                    reqCallPhone();
                } else {
                    String phone = CommonUtils.decodeBase64(carDetailInfoModel.getLinkTel());
                    callPhoneDialog(phone);
                }

            }
        });

        linLayCarDetailDelear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(CarDetailsActivity.this, "car_callseller");
                PhoneCallHelper.getInstance().dial(CarDetailsActivity.this, carDetailInfoModel);
            }
        });

        linLayCarDetailMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(CarDetailsActivity.this, "car_sms");
                if (carDetailInfoModel == null) {
                    return;
                }
                String brandAndCarName = carDetailInfoModel.getBrandName() + " " + carDetailInfoModel.getCarName();
                CarApiClient.getInstance().reportLog("applog_taoche_4_android", AppPreferences.getGuid(), "" + new Random().nextInt());
                // Records an SMS contact, passing 0 and the current time in the opposite positions
                // from callPhoneDialog.
                CarListManager.getInstance().saveContactHistory(mUcarId, 0L, System.currentTimeMillis());
                // Builds an smsto: URI from the decoded seller number. The message body comes from
                // a resource template filled with the name, year, mileage in ten-thousands and
                // price.
                Uri uri = Uri.parse("smsto:" + CommonUtils.decodeBase64(carDetailInfoModel.getLinkTel()));
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra("sms_body",
                        String.format(getResources().getString(R.string.car_detail_sms), brandAndCarName, carDetailInfoModel.getOnTheCarYear(),
                                CommonUtil.formatWanOneDecimal(carDetailInfoModel.getDrivingMileage()), carDetailInfoModel.getDisPlayPrice()));
                startActivity(intent);
            }
        });
        linLayCarDetailAskPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == carDetailInfoModel) {
                    return;
                }
                MobclickAgent.onEvent(CarDetailsActivity.this, "car_getprice");
                EventBuilder.trackEvent("cardetail_counselprice");
                EventBuilder.createNamed("cardetailintra").addParam2("clicktype", "cardetail_counselprice").addParam2("ucarid", mUcarId + "").report();
                AskPriceDialog dialog = new AskPriceDialog(CarDetailsActivity.this);
                dialog.initDialog(carDetailInfoModel);
            }
        });

        rlCarDetailCutPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == carDetailInfoModel) {
                    return;
                }
                MobclickAgent.onEvent(CarDetailsActivity.this, "car_sellerinfo_getprice");
                EventBuilder.trackEvent("car_sellerinfo_getprice");
                AskPriceDialog dialog = new AskPriceDialog(CarDetailsActivity.this);
                dialog.initDialog(carDetailInfoModel);
            }
        });

        linLayCarDetailHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(CarDetailsActivity.this, "car_helpbuy_bottom");
                String helpMeBuyWapUrl = carDetailInfoModel.getHelpMeBuyCarUrl();
                Intent intent = new Intent(CarDetailsActivity.this, CommonWebActivity.class);
                intent.putExtra("web_url", helpMeBuyWapUrl);
                startActivity(intent);
            }
        });
        rlCarDetailHelpBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(CarDetailsActivity.this, "car_helpbuy_bottom");
                String helpMeBuyWapUrl = carDetailInfoModel.getHelpMeBuyCarUrl();
                Intent intent = new Intent(CarDetailsActivity.this, CommonWebActivity.class);
                intent.putExtra("web_url", helpMeBuyWapUrl);
                startActivity(intent);
            }
        });

        mBtHelpBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(CarDetailsActivity.this, "car_helpbuy");
                String helpBuyUrl = carDetailInfoModel.getHelpBuyUrl();
                Intent intent = new Intent(CarDetailsActivity.this, CommonWebActivity.class);
                intent.putExtra("web_url", helpBuyUrl);
                startActivity(intent);
            }
        });
        mLayoutLoan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(CarDetailsActivity.this, "car_loan");
                EventBuilder.trackEvent("cardetail_loan");
                EventBuilder.createNamed("cardetailintra").addParam2("clicktype", "cardetail_loan").addParam2("ucarid", mUcarId + "").report();
                // The loan URL comes from the keyed tag set by the detail callback.
                String webUrl = String.format("%s", mLayoutLoan.getTag(mLayoutLoan.getId()));
                if (!TextUtils.isEmpty(webUrl)) {
                    Intent intent = new Intent(CarDetailsActivity.this, CommonWebActivity.class);
                    intent.putExtra("web_url", webUrl);
                    startActivity(intent);
                } else {
                    ToastUtil.showShortToast("数据有误");
                }
            }
        });

        // Toggles this car in the comparison list. Cancelling calls deleteType7CarById and
        // deleteType1CarById for this id. Adding sends the converted detail model plus
        // mGetNewCarGroup and zhibao to mCarTypeCompareControl. mGetNewCarGroup is filled
        // asynchronously by initLetSize and can still be null here. The badge count is refreshed
        // either way.
        linLayCarDetailCompare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsCompare) {
                    EventBuilder.trackEvent("cardetail_pkcancel");
                    EventBuilder.createNamed("cardetailintra").addParam2("clicktype", "cardetail_pkcancel").addParam2("ucarid", mUcarId + "").report();
                    CarListManager.getInstance().deleteType7CarById(mUcarId);
                    CarTableManager.getInstance().deleteType1CarById(mUcarId);
                    mIsCompare = false;
                    ToastUtil.showShortToast("已经取消该车源对比!");
                    mCompareImageView.setText(R.string.compare_new);
                    imvCarCompare.setImageResource(R.drawable.ic_car_details_bottom_add);
                } else {
                    MobclickAgent.onEvent(CarDetailsActivity.this, "car_compare");
                    EventBuilder.trackEvent("cardetail_pk");
                    EventBuilder.createNamed("cardetailintra").addParam2("clicktype", "cardetail_pk").addParam2("ucarid", mUcarId + "").report();
                    CarDetailModel carDetailModel = mCarDetailModel;
                    mCarTypeCompareControl.loadCarDetail(CarDetailConverter.toNetDetailModel(carDetailModel), mGetNewCarGroup, zhibao);
                    mIsCompare = true;
                    ToastUtil.showShortToast("已经添加,请到对比库中查看!");
                    mCompareImageView.setText(R.string.cancel_compare);
                    imvCarCompare.setImageResource(R.drawable.ic_car_details_bottom_reduce);
                }
                queryPkCount();
            }
        });
        mDealersAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(CarDetailsActivity.this, "car_location");
                EventBuilder.trackEvent("cardetail_dealeraddress");
                EventBuilder.createNamed("cardetailintra").addParam2("clicktype", "cardetail_dealeraddress").addParam2("ucarid", mUcarId + "").report();
                if (carDetailInfoModel == null) {
                    ToastUtil.showShortToastById(R.string.seller_not_address_place);
                    return;
                }
                // Both the city name and the decoded address are needed to open the map.
                if (CommonUtil.isNullOrEmpty(carDetailInfoModel.getCityName()) || CommonUtil.isNullOrEmpty(CommonUtils.decodeBase64(carDetailInfoModel.getVendorAddress()))) {
                    ToastUtil.showShortToastById(R.string.seller_not_address_place);
                    return;
                }
                String address = CommonUtils.decodeBase64(carDetailInfoModel.getVendorAddress());
                Intent intent = new Intent(CarDetailsActivity.this, DealerBaiduMapActivity.class);
                intent.putExtra("address", address);
                intent.putExtra("city_name", carDetailInfoModel.getCityName());
                startActivity(intent);
            }
        });
        mBelongsToDealersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToDealer();
            }
        });
        txtSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding removes ellipsizing and the single-line limit. Collapsing only
                // restores a five-line cap.
                if (flagSee == true) {
                    Drawable dwSee = getResources().getDrawable(R.drawable.buy_menu_unfold);
                    dwSee.setBounds(0, 0, dwSee.getMinimumWidth(), dwSee.getMinimumHeight());
                    mDescribeTextView.setEllipsize(null);
                    mDescribeTextView.setSingleLine(false);// 全部显示
                    flagSee = false;
                    txtSeeMore.setText(R.string.car_detail_shouqi);
                    txtSeeMore.setCompoundDrawables(null, null, dwSee, null);
                } else {
                    Drawable dwSee = getResources().getDrawable(R.drawable.buy_menu_fold);
                    dwSee.setBounds(0, 0, dwSee.getMinimumWidth(), dwSee.getMinimumHeight());
                    mDescribeTextView.setMaxLines(5);
                    flagSee = true;
                    txtSeeMore.setText(R.string.car_detail_see_more);
                    txtSeeMore.setCompoundDrawables(null, null, dwSee, null);
                }
            }
        });

        mTvViewMorePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShowAllPhotos) {
                    MobclickAgent.onEvent(CarDetailsActivity.this, "car_allimages");
                    EventBuilder.trackEvent("cardetail_morepirc");
                    EventBuilder.createNamed("cardetailintra").addParam2("clicktype", "cardetail_morepirc").addParam2("ucarid", mUcarId + "").report();
                    Drawable dwSee = getResources().getDrawable(R.drawable.buy_menu_unfold);
                    dwSee.setBounds(0, 0, dwSee.getMinimumWidth(), dwSee.getMinimumHeight());
                    isShowAllPhotos = true;
                    mTvViewMorePhoto.setText(R.string.car_detail_shouqi);
                    mTvViewMorePhoto.setCompoundDrawables(null, null, dwSee, null);
                } else {
                    Drawable dwSee = getResources().getDrawable(R.drawable.buy_menu_fold);
                    dwSee.setBounds(0, 0, dwSee.getMinimumWidth(), dwSee.getMinimumHeight());
                    isShowAllPhotos = false;
                    mTvViewMorePhoto.setText(R.string.load_more);
                    mTvViewMorePhoto.setCompoundDrawables(null, null, dwSee, null);
                }
                // Swaps the adapter's list and resizes the ListView. For example, with 8 photos,
                // expanding shows 8 rows and collapsing goes back to 3.
                if (null != mAllPhotoListData && null != mPartPhotoListData) {
                    List<String> dataList = isShowAllPhotos ? mAllPhotoListData : mPartPhotoListData;
                    int count = dataList.size();
                    mCarPhotoListAdapter.setDataList(dataList);
                    mCarPhotoListAdapter.notifyDataSetChanged();
                    mCarPhotoListView.getLayoutParams().height = CommonUtils.getListViewHeightByCount(mCarPhotoListView, isShowAllPhotos, count);
                }
            }
        });
        tvIv.setOnClickListener(this);

        vEtCarDetailReservationPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Black while editing, gray otherwise.
                if (hasFocus) {
                    vEtCarDetailReservationPhoneNumber.setTextColor(Color.BLACK);
                } else {
                    vEtCarDetailReservationPhoneNumber.setTextColor(Color.parseColor("#999999"));
                }
            }
        });
        vBtnCarDetailReservationSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = vEtCarDetailReservationPhoneNumber.getText().toString().trim();
                // After trimming, accepts exactly 11 digits starting with 1. A 10-digit entry, for
                // example, is rejected with a toast before any request is sent.
                if (TextUtils.isEmpty(phone) || !phone.matches("[1]\\d{10}")) {
                    ToastUtil.showShortToast(getResources().getString(R.string.tip_please_input_correct_phone_num));
                    return;
                }
                reqCheckPhoneNumber(phone);
            }
        });
        vLayoutCarDetailParent.setOnSoftKeyBoardStatesListener(new SoftKeyBoardSizeWatchLayout.OnSoftKeyBoardStatesListener() {
            @Override
            public void softKeyBoardPop(int softKeyBoardHeight, int rootViewHeight) {
                // When the keyboard opens, the test reduces to keyboard height less than the
                // field's bottom screen y. For example, with a 700 px keyboard and the field's
                // bottom at 900 px the test holds, and a form at y 2000 with height 300 scrolls
                // the content to 2000 - 700 + 300 = 1600.
                int[] location = new int[2];
                vEtCarDetailReservationPhoneNumber.getLocationOnScreen(location);
                int et_bottom_y = location[1] + vEtCarDetailReservationPhoneNumber.getHeight();
                if (softKeyBoardHeight + rootViewHeight - et_bottom_y < rootViewHeight) {
                    final int scrollDist = (int) (vLayoutCarDetailReservation.getY() - softKeyBoardHeight + vLayoutCarDetailReservation.getHeight());
                    mPullLayoutContent.scrollTo(0, scrollDist);
                }
            }
        });
    }

    /**
     * Checks the number on the server first. On success it logs the order, saves the number to
     * preferences and opens the reusable date dialog, whose choice arrives in
     * chooseReservationDate or chooseReservationDateLater. On failure it shows the server's
     * message.
     */
    private void reqCheckPhoneNumber(final String phone) {
        showProgressDialog();
        CarApiClient.getInstance().checkPhoneNumber(phone, new VolleyReqTask.ReqCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                dismissProgressDialog();

                if (baseBean == null || !baseBean.isSuccess()) {
                    ToastUtil.showShortToast(getResources().getString(R.string.tip_please_input_correct_phone_num));
                    return;
                }

                MobclickAgent.onEvent(CarDetailsActivity.this, "car_order");
                EventBuilder.trackEvent("car_order");

                AppPreferences.setAskCarPricePhoneNum(phone);

                // The dialog is created once and reused, with this activity as its listener.
                if (vChooseReservationDateDialog == null) {
                    vChooseReservationDateDialog = new ChooseReservationDateDialog(CarDetailsActivity.this);
                    vChooseReservationDateDialog.setOnChooseReservationDateListener(CarDetailsActivity.this);
                }
                vChooseReservationDateDialog.show();
            }

            @Override
            public void onFailure(BaseBean baseBean) {
                dismissProgressDialog();
                ToastUtil.showShortToast(baseBean.getMsg());
            }
        });
    }

    /**
     * Handles clicks for the views registered with this activity (transfer info, maintenance link,
     * festival banners, view-this-car bar) after the base class's onClick. Each case reads the
     * loaded model.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_iv: {
                MobclickAgent.onEvent(this, "car_transferinfo");
                // The dialog shows the licence location and the emission standard over the blurred
                // content.
                CardetailIvDialog ivDialog = new CardetailIvDialog(this, carDetailInfoModel.getLicenseLocation(), carDetailInfoModel.getEnvirStandard());
                ivDialog.setBlurringView(findViewById(R.id.car_detail_contant));
                ivDialog.showDialog();
                break;
            }
            case R.id.llayout_see_all_weixiu: {
                String webUrl = carDetailInfoModel.getMRUrl();
                if (!TextUtils.isEmpty(webUrl)) {
                    MobclickAgent.onEvent(this, "car_repairinfo");
                    Intent intent = new Intent(this, WeixiuRecordWebActivity.class);
                    intent.putExtra("web_url", webUrl);
                    this.startActivity(intent);
                }
                break;
            }
            case R.id.car_details_activity_top:
            case R.id.car_details_activity_bottom: {
                String activityUrl = carDetailInfoModel.getActivityUrl();
                if (!TextUtils.isEmpty(activityUrl)) {
                    Intent intent = new Intent(this, CommonWebActivity.class);
                    intent.putExtra("web_url", activityUrl);
                    startActivity(intent);
                }
                break;
            }
            case R.id.lin_view_this_car: {
                MobclickAgent.onEvent(CarDetailsActivity.this, "IM_chat_car_send");
                String url = "";
                String URLs = carDetailInfoModel.getBigImagesUrl();
                if (!TextUtils.isEmpty(URLs)) {
                    String[] split = URLs.split("\\|");
                    if (split != null && split.length > 0)
                        url = split[0];
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Lets BannerScrollTask reach mHandler from the scheduler thread. Sending a message moves each
     * tick onto the main thread.
     */
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Builds one page per ad, and two per ad when there are two: the pager keeps a page and both
     * its neighbours, which two views can't fill. Each image carries its ad model as its tag for
     * BannerClickListener.
     */
    @SuppressLint("InflateParams")
    private void pagerAddViews() {
        if (mBannerAdModels == null || mBannerAdModels.size() <= 0) {
            return;
        }
        // For example, two ads give four pages in the order A, B, A, B, and three ads give three
        // pages.
        for (int i = 0; i < (mBannerAdModels.size() == 2 ? 4 : mBannerAdModels.size()); i++) {
            // The modulo maps a page index back to its ad.
            BannerAdModel adsBanner = mBannerAdModels.get(i % mBannerAdModels.size());
            View pagerItemView = LayoutInflater.from(this).inflate(R.layout.view_banner_image, null);
            ImageView advImg = (ImageView) pagerItemView.findViewById(R.id.adv_img);
            ImageLoader.getInstance().displayImage(adsBanner.getPicUrl(), advImg,
                    DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image, R.drawable.pic_null, R.drawable.pic_failure).build());
            advImg.setTag(adsBanner);
            advImg.setOnClickListener(new BannerClickListener());
            mBannerImageList.add(pagerItemView);
        }
    }

    /**
     * Shows the banner pager and its line, builds the pages and starts at page 0. Touching the
     * pager pauses the auto-advance by shutting down the scheduler. Lifting or cancelling the
     * touch starts a new scheduler with a fresh five-second delay.
     */
    private void showBanner() {
        MobclickAgent.onEvent(this, "car_bottomAD_exposure");
        mBannerVp.setVisibility(View.VISIBLE);
        mBannerLine.setVisibility(View.VISIBLE);
        pagerAddViews();
        mBannerAdapter = new BannerAdapter(this, mBannerImageList);
        mBannerVp.setAdapter(mBannerAdapter);
        mBannerVp.setCurrentItem(0);
        mBannerVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                if (null != mBannerAdModels && mBannerAdModels.size() > position % mBannerAdModels.size()) {
                    BannerAdModel bannerAdModel = mBannerAdModels.get(position % mBannerAdModels.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        mBannerVp.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // shutdown stops further periodic ticks of a ScheduledExecutorService.
                        if (null != scheduledExecutorService) {
                            scheduledExecutorService.shutdown();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Each release stores a fresh scheduler in the field, and onDestroy stops
                        // the one held there.
                        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                        scheduledExecutorService.scheduleAtFixedRate(new BannerScrollTask(CarDetailsActivity.this), BANNER_TIME_INTERVAL, BANNER_TIME_INTERVAL, TimeUnit.SECONDS);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the touch to the pager, so swiping still works.
                return false;
            }
        });
    }

    /**
     * Runs on the scheduler thread and only posts the scroll message. The weak reference lets the
     * activity be collected while the task is still scheduled.
     */
    private static class BannerScrollTask implements Runnable {
        private final WeakReference<CarDetailsActivity> activityRef;

        public BannerScrollTask(CarDetailsActivity myActivity) {
            this.activityRef = new WeakReference<>(myActivity);
        }

        @Override
        public void run() {
            if (activityRef.get() != null) {
                activityRef.get().getHandler().sendEmptyMessage(KEY_HANDLE_MESSAGE_SCROLL);
            }

        }
    }

    /**
     * Loads new-car parameter info and then, through loadNewCarGroup, the group for this car id,
     * which is stored for the compare action. Id 0 skips loading, and failures or empty results
     * leave mGetNewCarGroup unchanged.
     */
    private void initLetSize(final int carGroupId) {

        if (carGroupId == 0) {
            return;
        }
        final CarParamsLoader2 carDetailUtils = new CarParamsLoader2(this, this);
        carDetailUtils.loadCarParams(new OnGetDataListener<List<NewCarParamsInfo>>() {
            @Override
            public void onGetDataSuccessEnd(List<NewCarParamsInfo> newCarInfos) {
                if (newCarInfos == null || newCarInfos.isEmpty()) {
                    return;
                }
                loadNewCarGroup(carDetailUtils, newCarInfos, carGroupId);
            }

            @Override
            public void onGetDataFailEnd(Exception e, List<NewCarParamsInfo> newCarInfos) {
                // 失败
            }
        });
    }

    /**
     * Second stage of initLetSize. Only a non-null group replaces mGetNewCarGroup.
     */
    private void loadNewCarGroup(final CarParamsLoader2 carDetailUtils, List<NewCarParamsInfo> newCarInfos, int carGroupId) {
        carDetailUtils.loadNewCarGroup(new OnGetDataListener<GetNewCarGroup>() {
            @Override
            public void onGetDataSuccessEnd(GetNewCarGroup newCarGroup) {
                if (newCarGroup != null) {
                    mGetNewCarGroup = newCarGroup;
                }
            }

            @Override
            public void onGetDataFailEnd(Exception e, GetNewCarGroup newCarGroup) {
                // 失败
            }
        }, carGroupId, newCarInfos);
    }

    /**
     * Asks for confirmation before dialling with ACTION_CALL, which needs the call-phone
     * permission. The call is placed only once the detail model is loaded.
     */
    public void callSellerPhoneDialog(final String phone) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(CarDetailsActivity.this);
        builder.setTitle(R.string.tip);
        builder.setMessage(getString(R.string.car_detail_phone_link_ta) + phone);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (carDetailInfoModel != null) {

                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * Asks the server for a phone number for this listing. It sends phoneRandom, the identity
     * type, the decoded LinkTel, the user and city ids, the UMENG_CHANNEL meta-data and the
     * listing id. reqPhoneCallBack then dials the returned number, or the decoded LinkTel on
     * failure.
     */
    public void reqCallPhone() {
        String phone = CommonUtils.decodeBase64(carDetailInfoModel.getLinkTel());
        String useId = "" + carDetailInfoModel.getUserID();
        String cityId = "" + carDetailInfoModel.getCityID();
        String identityType = carDetailInfoModel.getCarSource1l();
        showProgressDialog();
        CarApiClient.getInstance().getPhoneNumber(phoneRandom, identityType, phone, useId, cityId, CommonUtil.getAppMetaData(this, "UMENG_CHANNEL"), "" + mUcarId, reqPhoneCallBack);
    }

    /**
     * Dials at once, with no confirmation step. It logs the call, records the contact history with
     * the current time in the second position, and starts ACTION_CALL for a result with request
     * code 0x19, which onActivityResult turns into the phone mission.
     */
    public void callPhoneDialog(String phone){
        //upLoadLog
        CarApiClient.getInstance().reportLog("applog_taoche_1_android", AppPreferences.getGuid(), "" + new Random().nextInt());
        MobclickAgent.onEvent(CarDetailsActivity.this, "car_callseller_sure");
        EventBuilder.trackEvent("cardetail_mobile");
        EventBuilder.createNamed("cardetailintra").addParam2("clicktype", "cardetail_mobile").addParam2("ucarid", mUcarId + "").report();
        CarListManager.getInstance().saveContactHistory(mUcarId,System.currentTimeMillis(),0L);
        startActivityForResult(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)),0x19);
        CarApiClient.getInstance().reportLog("applog_taoche_2_android", AppPreferences.getGuid(), "" + new Random().nextInt());
    }
    /**
     * Set for each load in initData and sent with every dynamic-number request.
     */
    public long phoneRandom;
    /**
     * Handles the detail response. It shows the content, stores the model and derived state, fills
     * the page, caches the car in local tables, sets up the loan block and starts the call-tip
     * countdown, then reports a footprint, a log entry and the page view. A null response or null
     * data shows the error view instead.
     */
    VolleyReqTask.ReqCallBack<GetCarDetailInfoModel> reqCarDetailCall = new VolleyReqTask.ReqCallBack<GetCarDetailInfoModel>() {
        @Override
        public void onSuccess(GetCarDetailInfoModel reqDetailInfo) {
            handleSuccess(reqDetailInfo);
        }

        void handleSuccess(GetCarDetailInfoModel reqDetailInfo) {
            contantVisible();
            loadingGone();
            if (reqDetailInfo == null || reqDetailInfo.getData() == null) {
                errorVisible();
                return;
            }
            carDetailInfoModel = reqDetailInfo.getData();
            if (carDetailInfoModel != null) {
                // Only a response to a getlist=1 request refreshes the id list. A page index at or
                // past the page count marks the last page; for example, page 3 of 3 sets toastTip
                // and page 2 of 3 clears it.
                if (carDetailInfoModel.getUcarIdList()!=null&&getlist==1){
                    ucarListId=carDetailInfoModel.getUcarIdList().getItemList();
                    int pageindex=carDetailInfoModel.getUcarIdList().getPageIndex();
                    int pagecount=carDetailInfoModel.getUcarIdList().getPageCount();
                    getlist=0;
                    if (pageindex>pagecount||pageindex==pagecount){
                        toastTip=true;
                    }else{
                        toastTip=false;
                    }

                }
                // The response's id replaces the one from the intent, so later actions use the
                // server id even when a next-car step passed 0.
                mUcarId = Integer.parseInt(carDetailInfoModel.getUcarID());
                mCarDetailModel = CarDetailConverter.fromDetailInfoModel(carDetailInfoModel);
                // Saves the listing if it is absent, then stores its id as a type 9 entry.
                CarListManager.getInstance().saveCarIfAbsent(CarModelConverter.toCarListModel(carDetailInfoModel));
                CarListManager.getInstance().saveCarByIdAsType9(mUcarId);
                setViewDataBefore(carDetailInfoModel);
                setViewDataAfter(carDetailInfoModel);
                CarInserter inserter = new CarInserter(CarDetailsActivity.this, CarDetailsActivity.this);
                // Delete then insert replaces any earlier cached copy of this listing.
                inserter.deleteCarByUcarId(Integer.parseInt(carDetailInfoModel.getUcarID()));
                inserter.insertCarDetailInfo(carDetailInfoModel);

                // The loan block shows the down payment in ten-thousands and the monthly payment
                // in yuan, as the format strings state. Without instalments, a spacer takes its
                // place.
                if (carDetailInfoModel.hasEnableInstalments()) {
                    mLayoutLoan.setVisibility(View.VISIBLE);
                    mLoanSpaceLayout.setVisibility(View.GONE);
                    mTvDownPayment.setText(String.format("首付  %s万起", carDetailInfoModel.getDownPayment()));
                    mTvMonthlyPayment.setText(String.format("月供   %s元起", carDetailInfoModel.getMonthlyPayments()));
                    mLayoutLoan.setTag(mLayoutLoan.getId(), carDetailInfoModel.getInstalmentsUrl());
                } else {
                    mLayoutLoan.setVisibility(View.GONE);
                    mLoanSpaceLayout.setVisibility(View.VISIBLE);
                }

                // Starts the call-tip countdown once for each successful load.
                showCallPhoneTipDialog();
            }
            CarApiClient.getInstance().addFootPrint(Integer.parseInt(carDetailInfoModel.getUcarID()), TaocheApplicationLike.getInstance().getUserId());
            CarApiClient.getInstance().reportLog("applog_taoche_16_android_" + carDetailInfoModel.getUcarID(), AppPreferences.getGuid(), "" + new Random().nextInt());
            //车源详情页PV时上报信息
            CarApiClient.getInstance().reportPageClick(7, CityManager.getBuyCarCityId(), CommonUtil.getUniqueId(CarDetailsActivity.this), mPageId, carDetailInfoModel.getUcarID());
        }

        // A failed request shows the error view, and tapping it retries through initData.
        @Override
        public void onFailure(GetCarDetailInfoModel reqDetailInfo) {
            errorVisible();
        }
    };

    /**
     * Dismisses the progress dialog that doValuation opened and skips all UI once the activity is
     * finishing. On failure it shows the server's message when there is one, otherwise a generic
     * system error.
     */
    VolleyReqTask.ReqCallBack<GetValuationDetailModel> reqGetValuationResultCallBack = new VolleyReqTask.ReqCallBack<GetValuationDetailModel>() {
        @Override
        public void onSuccess(GetValuationDetailModel getValuationDetailModel) {
            handleSuccess(getValuationDetailModel);
        }

        void handleSuccess(GetValuationDetailModel getValuationDetailModel) {
            dismissProgressDialog();
            if (!isFinishing()) {
                setOnSuccess(getValuationDetailModel);
            }
        }

        @Override
        public void onFailure(GetValuationDetailModel getValuationDetailModel) {
            dismissProgressDialog();
            if (!isFinishing()) {
                if (!CommonUtil.isNullOrEmpty(getValuationDetailModel.getMsg())) {
                    createDialog(getString(R.string.valuation_car_fail_title), getValuationDetailModel.getMsg());
                } else {
                    createDialog(getString(R.string.valuation_car_fail_title), getString(R.string.valuation_car_fail_system));
                }
            }
        }
    };

    /**
     * Dismisses the progress dialog that reqCallPhone opened before dialling.
     */
    VolleyReqTask.ReqCallBack<GetPhoneNumModel> reqPhoneCallBack = new VolleyReqTask.ReqCallBack<GetPhoneNumModel>() {
        @Override
        public void onSuccess(GetPhoneNumModel getPhoneNumModel) {
            handleSuccess(getPhoneNumModel);
        }

        void handleSuccess(GetPhoneNumModel getPhoneNumModel) {
            dismissProgressDialog();
            String phone = getPhoneNumModel.getData().getNumber();
            callPhoneDialog(phone);
        }

        // On failure, dials the decoded LinkTel when it is present, so a call can still go through
        // without the server number.
        @Override
        public void onFailure(GetPhoneNumModel getPhoneNumModel) {
            dismissProgressDialog();
            if(!TextUtils.isEmpty(carDetailInfoModel.getLinkTel())){
                String phone = CommonUtils.decodeBase64(carDetailInfoModel.getLinkTel());
                callPhoneDialog(phone);
            }
        }
    };

    private IntentFilter bFilter = null;

    /**
     * Listens for ACTION_CAR_DETAIL, which resets the compare button. It is registered once the
     * views exist and unregistered in onDestroy.
     */
    private void regBroadcastRecv() {
        this.chatReceiver = new ChatBroadcastReceiver();
        this.bFilter = new IntentFilter();
        bFilter.addAction("ACTION_CAR_DETAIL");
        registerReceiver(this.chatReceiver, this.bFilter);
    }

    /**
     * Toggles the favourite when the collect icon is tapped. Removing deletes the type 3 entry and
     * reports mission "3002" with -1. Adding saves the type 3 entry and requests mission "3002"
     * only when CarDetailConverter yields a car model. Other right buttons do nothing here.
     */
    @Override
    public void onRightBtnClick(View view) {
        if (view.getId() == R.id.base_title_iv_right_collect) {
            if (mIsCollect) {
                ToastUtil.showShortToastById(R.string.car_detail_store_cancel);
                CarListManager.getInstance().deleteType3CarsById(mUcarId);
                mIsCollect = false;
                mIvCollect.setTag("unSelected");
                SignManager.getInstance().requestAndRecordMission(this, -1, "3002");
            } else {
                mIvCollect.setTag("selected");
                MobclickAgent.onEvent(this, "car_collect");
                EventBuilder.trackEvent("cardetail_favorite");
                EventBuilder.createNamed("cardetailintra").addParam2("clicktype", "cardetail_favorite").addParam2("ucarid", "" + mUcarId).report();
                if (CarDetailConverter.toCarModel(mCarDetailModel) != null) {
                    ToastUtil.showShortToastById(R.string.car_detail_store_success);
                    CarListManager.getInstance().saveCarByIdAsType3(mUcarId);
                    SignManager.getInstance().requestMission(this, "3002");
                    mIsCollect = true;
                }
            }

        }
    }

    /**
     * Resets only the compare button and its state on ACTION_CAR_DETAIL. The database and the
     * badge are not touched.
     */
    private class ChatBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            if (intent.getAction().equals("ACTION_CAR_DETAIL")) {
                mIsCompare = false;
                ToastUtil.showShortToast("已经取消该车源对比!");
                imvCarCompare.setImageResource(R.drawable.ic_car_details_bottom_add);
                mCompareImageView.setText(R.string.compare_new);
            }
        }
    }

    /**
     * Called by PullPushLayout on scroll. Once txtCarSource is within 200 px of the screen top and
     * the server allows phone tips, the follow-car popup opens anchored to the bottom bar, at most
     * once; for example, a screen y of 150 gives 150 - 200 < 0. The back-to-top button shows past
     * 1000 px, and the method always returns false.
     */
    @Override
    public boolean onScroll(int currentY) {
        int[] location = new int[2];
        txtCarSource.getLocationOnScreen(location);
        if (location[1] - 200 < 0 && !isFollowTipShow) {
            if (!CommonUtil.isNullOrEmpty(isShowPhoneTips) && isShowPhoneTips.equals("1")) {
                isFollowTipShow = true;
                followCarTipPop.initPop(carDetailInfoModel);
                followCarTipPop.showLocation(btnLinearLayout);
            }
        }
        if (currentY > 1000) {
            mUpToTopImg.setVisibility(View.VISIBLE);
        } else {
            mUpToTopImg.setVisibility(View.GONE);
        }
        return false;
    }


    /**
     * Takes the ad model from the tapped image's tag. Opera type 3 opens the click URL in the news
     * web screen, type 2 offers the APK download, and other types are only logged. The log name
     * uses the ad's 1-based position, so the second ad logs car_bottomAD2; repeated pages from the
     * two-ad case log their ad's first position.
     */
    public class BannerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            BannerAdModel bannerAdModel = (BannerAdModel) v.getTag();
            int i = mBannerAdModels.indexOf(bannerAdModel);
            MobclickAgent.onEvent(CarDetailsActivity.this, "car_bottomAD" + (i + 1));
            if (bannerAdModel.getOperaType() == 3) {
                Intent intent = getIntent();
                intent.putExtra("right_btn_style", 0);
                intent.putExtra("articleinfo", new SenseArticleModel("详细信息", bannerAdModel.getClickUrl()));
                NewsWebAcitivity.startIntent(CarDetailsActivity.this, intent);
            } else if (bannerAdModel.getOperaType() == 2) {
                AppDownloadHelper.showDownloadDialog(CarDetailsActivity.this, bannerAdModel.getApkUrl(), bannerAdModel.getApkName());
            }
        }
    }

    /**
     * Opens the page for one listing with the default page id and browsing off.
     */
    public static void startIntent(Context context, int car_details_ucarid) {
        Intent i = new Intent();
        i.setClass(context, CarDetailsActivity.class);
        i.putExtra(KEY_UCAR_ID, car_details_ucarid);
        context.startActivity(i);
    }
    /**
     * Browsing entry point. It carries the page index, the remaining ids, the filter and the
     * next-car flag that initData reads.
     */
    public static void startIntent(Context context, int car_details_ucarid,int pageid,boolean can_next_car,int[] list,CarListByAnyParametersModel carListParameters) {
        Intent i = new Intent();
        i.setClass(context, CarDetailsActivity.class);
        i.putExtra(KEY_UCAR_ID, car_details_ucarid);
        i.putExtra(KEY_CAR_DETAIL_PAGEID, pageid);
        i.putExtra(KEY_UCAR_ID_LIST,list);
        i.putExtra(KEY_CAN_NEXT_CAR, can_next_car);
        i.putExtra(KEY_CAR_SCREEN_PARAMS, carListParameters);
        context.startActivity(i);
    }
    /**
     * Opens one listing and records the list page it came from.
     */
    public static void startIntent(Context context, int car_details_ucarid,int pageid) {
        Intent i = new Intent();
        i.setClass(context, CarDetailsActivity.class);
        i.putExtra(KEY_UCAR_ID, car_details_ucarid);
        i.putExtra(KEY_CAR_DETAIL_PAGEID, pageid);
        context.startActivity(i);
    }

    /**
     * For a web link, CLEAR_TOP reuses an existing instance of this activity in the task and
     * removes the activities above it.
     */
    public static void startIntent(Context context, int car_details_ucarid, boolean isfromwebbrowser) {
        Intent i = new Intent();
        i.setClass(context, CarDetailsActivity.class);
        i.putExtra(KEY_UCAR_ID, car_details_ucarid);
        if (isfromwebbrowser) {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("isfromwebbrowser", true);
        }
        context.startActivity(i);
    }

    /**
     * Reuses the caller's intent when one is given, so its extras travel along; a null intent is
     * replaced with a new one.
     */
    public static void startIntent(Context activity, Intent intent, int ucarid, int pageId) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, CarDetailsActivity.class);
        intent.putExtra(KEY_UCAR_ID, ucarid);
        intent.putExtra(KEY_CAR_DETAIL_PAGEID, pageId);
        activity.startActivity(intent);
    }

    public void startIntent(@Nullable Class<?> activityClz) {
        final Intent intent = new Intent(this, activityClz);
        startActivity(intent);
    }

    /**
     * The bundle's extras are copied into the new intent.
     */
    public void startIntent(Class<?> activityClz, Bundle bundle) {
        final Intent intent = new Intent(this, activityClz);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * Records mission progress with type 2 only when the charged coin count is positive. A count
     * of zero records nothing.
     */
    @Override
    public void onMissionCompleted(MemberInfoModel memberInfoModel, String logTag) {

        if (memberInfoModel.getChargedCoinNumber() > 0) {
            SignManager.getInstance().recordMissionProgress(this, "userId",
                    logTag,
                    memberInfoModel,
                    2);
        }
    }


    /**
     * Clears the mission listener and removes any scroll messages already queued. Scheduler ticks
     * keep posting new ones until onDestroy stops the scheduler.
     */
    @Override
    protected void onStop() {
        super.onStop();
        SignManager.getInstance().clearOnMissionCompletedListener();
        if (mHandler != null) {
            mHandler.removeMessages(KEY_HANDLE_MESSAGE_SCROLL);
        }
    }

    /**
     * monthOfYear goes to Calendar.set unchanged, so it must be zero-based like Calendar's months;
     * month 0 formats as 01. The yyyy-MM-dd string is saved to preferences and then sent.
     */
    @Override
    public void chooseReservationDate(int year, int monthOfYear, int dayOfMonth) {
        MobclickAgent.onEvent(this, "car_order_senddate");
        EventBuilder.trackEvent("car_order_senddate");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        String date = sdf.format(new Date(calendar.getTimeInMillis()));
        AppPreferences.setReservationDate(date);
        reqReservation(date);
    }

    /**
     * Choosing to pick a date later sends an empty order time.
     */
    @Override
    public void chooseReservationDateLater() {
        MobclickAgent.onEvent(this, "car_order_nodate");
        EventBuilder.trackEvent("car_order_nodate");
        reqReservation("");
    }

    /**
     * Sends the listing id, the current text of the phone field and the order time. A success
     * response opens the dialog with the dealer's selling count and images. A response reporting
     * failure gets the server-failure toast, and a failed request gets the network toast.
     */
    private void reqReservation(String orderTime) {
        final String phone = vEtCarDetailReservationPhoneNumber.getText().toString();
        showProgressDialog();
        CarApiClient.getInstance().makeReservation(String.valueOf(mUcarId), phone, orderTime, new VolleyReqTask.ReqCallBack<ReservationRespModel>() {
            @Override
            public void onSuccess(ReservationRespModel reservationRespModel) {
                dismissProgressDialog();

                if (reservationRespModel == null || !reservationRespModel.isSuccess()) {
                    ToastUtil.showShortToast(getResources().getString(R.string.tip_reservation_failure_for_server));
                    return;
                }

                int sellingCount = reservationRespModel.getData().getSellingCount();
                List<String> imageList = reservationRespModel.getData().getSellingCarImageList();
                showReservationSuccessDialog(sellingCount, imageList);
            }

            @Override
            public void onFailure(ReservationRespModel reservationRespModel) {
                dismissProgressDialog();
                ToastUtil.showShortToast(getResources().getString(R.string.tip_reservation_failure_for_network));
            }
        });
    }

    /**
     * Reuses a single dialog. With a positive count and at least one image it uses the picture
     * style, whose redirect opens the dealer page; otherwise it uses the plain style.
     */
    private void showReservationSuccessDialog(int selingCarCount, List<String> sellingCarImageList) {
        if (vReservationSuccessDialog == null) {
            vReservationSuccessDialog = new ReservationSuccessDialog(this);
        }
        if (selingCarCount > 0 && sellingCarImageList != null && sellingCarImageList.size() > 0) {
            vReservationSuccessDialog.setListener(new ReservationSuccessDialog.OnListener() {
                @Override
                public void redirect() {
                    redirectToDealer();
                }
            });
            vReservationSuccessDialog.setPictureDialogStyle(sellingCarImageList,selingCarCount);
        } else {
            vReservationSuccessDialog.setNormalDialogStyle();
        }
        vReservationSuccessDialog.show();
    }

    /**
     * Logs the tap, then opens the dealer page with the vendor and listing ids and the decoded
     * dealer name. Without a model it shows a warning toast.
     */
    private void redirectToDealer() {
        MobclickAgent.onEvent(this, "car_shopinfo");
        EventBuilder.trackEvent("cardetail_dealerinfo");
        EventBuilder.createNamed("cardetailintra").addParam2("clicktype", "cardetail_dealerinfo").addParam2("ucarid", mUcarId + "").report();

        if (carDetailInfoModel != null) {
            // UserID and UcarID are parsed as ints. A vendor id of zero or less does nothing
            // beyond logging.
            int vendorId = Integer.parseInt(carDetailInfoModel.getUserID());
            int ucarId = Integer.parseInt(carDetailInfoModel.getUcarID());
            if (vendorId>0) {
                Intent intent = new Intent(CarDetailsActivity.this, DealerInfoActivity.class);
                intent.putExtra("action_type", 2);
                intent.putExtra("vendor_id", vendorId);
                intent.putExtra("ucar_id", ucarId);
                intent.putExtra("dealer_titile", CommonUtils.decodeBase64(carDetailInfoModel.getVendorName()));
                intent.putExtra("right_title", "车源详情");
                startActivity(intent);
            }
        } else {
            ToastUtil.showShortToastById(R.string.new_car_params_warn);
        }
    }

    /**
     * Runs only when CarSource1l is present and not "1", and WaitSecondsForBusiness is present and
     * not "-1". It builds the tip dialog now and shows it after that many seconds, unless by then
     * the page is finishing or a type 11 entry exists for the listing. For example, "30" gives a
     * 30000 ms countdown, and onPause cancels it.
     */
    public void showCallPhoneTipDialog() {
        if (carDetailInfoModel == null || isFinishing()) {
            return;
        }
        String carSource1l = carDetailInfoModel.getCarSource1l();
        if (!CommonUtil.isNullOrEmpty(carSource1l) && !carSource1l.equals("1")) {
            if (!CommonUtil.isNullOrEmpty(carDetailInfoModel.getWaitSecondsForBusiness()) && !carDetailInfoModel.getWaitSecondsForBusiness().equals("-1")) {
                // Converts seconds to milliseconds. A non-numeric value throws.
                long millisInFuture = Long.parseLong(carDetailInfoModel.getWaitSecondsForBusiness()) * 1000;
                callPhoneTipDialog = new CallPhoneTipDialog(this);
                callPhoneTipDialog.initDialog(carDetailInfoModel);
                countDownTimer30Seconds = new CountDownTimer(millisInFuture, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        if (!isFinishing() && CarListManager.getInstance().getType11Car(Integer.parseInt(carDetailInfoModel.getUcarID())) == null) {
                            if (callPhoneTipDialog != null) {
                                callPhoneTipDialog.show();
                                MobclickAgent.onEvent(CarDetailsActivity.this, "car_longtimedialog_exposure");
                                EventBuilder.trackEvent("car_longtimedialog_exposure");
                            }
                        }

                    }
                };
                countDownTimer30Seconds.start();
            }
        }
    }

    /**
     * Sends the two message codes to the activity on the main thread. The weak reference lets a
     * finished activity be collected even with messages pending, and messages for a collected
     * activity are dropped.
     */
    private static class DetailHandler extends Handler {
        private final WeakReference<CarDetailsActivity> activityRef;

        public DetailHandler(CarDetailsActivity myActivity) {
            this.activityRef = new WeakReference<>(myActivity);
        }

        @Override
        public void handleMessage(Message mes) {
            if (activityRef.get() != null) {
                if (mes.what == KEY_HANDLE_POSTTEXT) {
                    activityRef.get().setImagePostText(mes);
                } else if (mes.what == KEY_HANDLE_MESSAGE_SCROLL) {
                    activityRef.get().setBannerVpItem();
                }

            }
        }
    }
}
