/*
 * Drives CarDetailsActivity under Robolectric against the server that StandIn runs, which is
 * started once for the class and answers the requests the page makes. Each test opens a page
 * through the app's own startIntent helper, waits on the main looper until the server's data
 * reaches the views, then checks views, started intents, dialogs, toasts, server counters and the
 * local car rows of CarListManager. setUp pauses the frame clock and empties db_ucar_car_item, and
 * leavePages tears down every controller kept in pages, so tests do not see each other's rows or
 * running banners. Time moves only through the looper: waitFor steps it forward, and call and
 * serverList are built on waitFor.
 */
package com.lorvalix.taocheapp.activity.cardetails;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.activity.me.Members;
import com.lorvalix.taocheapp.activity.cardetails.phone.CarListUtil;
import com.lorvalix.taocheapp.activity.home.AppstartActivity;
import com.lorvalix.taocheapp.common.model.CarDetailModel;
import com.lorvalix.taocheapp.common.ui.CarDetailActivity;
import com.lorvalix.taocheapp.common.ui.CommonPriceCommonCarTypeResultActivity;
import com.lorvalix.taocheapp.common.ui.ReportActivity;
import com.lorvalix.taocheapp.common.ui.ReportedActivity;
import com.lorvalix.taocheapp.common.ui.model.convert.CarDetailConverter;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.article.BannerAdManager;
import com.lorvalix.taocheapp.db.article.CarListManager;
import com.lorvalix.taocheapp.db.helper.DBHelper;
import com.lorvalix.taocheapp.util.CarModelConverter;
import com.lorvalix.taocheapp.web.ui.CommonWebActivity;
import com.lorvalix.taocheapp.web.ui.WeixiuRecordWebActivity;
import com.lorvalix.taocheapp.widget.ChooseReservationDateDialog;
import com.lorvalix.taocheapp.widget.CustomGallery;
import com.lorvalix.taocheapp.widget.ReservationSuccessDialog;
import com.lorvalix.taocheapp.widget.cardetails.AskPriceDialog;
import com.lorvalix.taocheapp.widget.cardetails.CallPhoneTipDialog;
import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.BannerAdModel;
import com.ralvadex.netlib.model.CarDetailInfoModel;
import com.ralvadex.netlib.model.CarListModel;
import com.ralvadex.netlib.netModel.CarListByAnyParametersModel;
import com.ralvadex.netlib.netModel.GetCarListModel;
import com.ralvadex.netlib.netModel.GetMemberInfoModel;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The car details page against the stand-in server. Cars of its data: 1002 a certified car of the
 * dealer 誉车二手车 (dynamic number, ask price, reservation, loan, grouped check report, call tips),
 * 1004 a private seller's car (王先生, 13800138001, help-buy).
 */
@RunWith(RobolectricTestRunner.class)
public class CarDetailsActivityTest {
    /**
     * These ids must match cars in the server's data; some tests open other ids (1006, 1011)
     * directly.
     */
    private static final int DEALER_CAR = 1002;
    private static final int PRIVATE_CAR = 1004;

    @BeforeClass
    public static void startServer() {
        // Runs once for the whole class, so StandIn's counters carry over between tests; tests
        // therefore read a count first and compare against it plus one, never against a fixed
        // value.
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    /**
     * The page's phone icons and the loading spinner animate without end: with the frame clock
     * paused, frames (and the layout passes that hold back other messages) run only as far as
     * waitFor advances the clock.
     */
    @Before
    public void setUp() {
        // Must be set before any activity is built, or the page's endless animations would keep
        // the looper busy and idle calls would not return.
        ShadowChoreographer.setPaused(true);
        // The provider is set up before the delete on the next line, which goes through DBHelper
        // and needs it.
        KssProvider.init(RuntimeEnvironment.getApplication(), KssProvider.class);
        // A null where clause deletes every row of the table, so rows left by an earlier test
        // (compare, history and similar) cannot change counts such as the compare badge checked
        // later.
        DBHelper.getInstance().delete("db_ucar_car_item", null);
    }

    /** The car pages the test opened. */
    private static final List<ActivityController<CarDetailsActivity>> pages = new ArrayList<>();

    /** Leaves each car page the test opened, so its banner's auto-scroll stops before the next test. */
    @After
    public void leavePages() {
        // Drives each page through its lifecycle in order (pause, then stop, then destroy), so the
        // activity's own teardown runs and its banner timer ends.
        for (ActivityController<CarDetailsActivity> page : pages) {
            page.pause().stop().destroy();
        }
        // The list is static and outlives the test instance; clearing it keeps the next test from
        // destroying the same controllers again.
        pages.clear();
    }

    /** Runs the main looper a frame at a time until the condition holds (the server's answers arrive there). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The 30 s limit is wall-clock time, not looper time, because server answers arrive on
        // other threads in real time.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Each round moves the paused main-looper clock 20 ms forward and runs whatever became
            // due, including frames and the server answers posted to the main thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Checked only after idling, so even a condition that already holds costs one 20 ms
            // step of looper time.
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + condition);
            }
            // idleFor does not wait in real time, so this sleep gives the network threads time to
            // post their answers before the next round.
            Thread.sleep(20);
        }
    }

    private static Activity caller() {
        // A plain activity used only as the caller of startIntent, so the intent built by the
        // app's own helper can be read back from its shadow.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Builds the page from the intent a caller started, lets the main layout inflate and waits for the car. */
    private static CarDetailsActivity open(Intent intent) throws Exception {
        // setup() takes the page through create, start, resume and visible; the controller is kept
        // so leavePages can tear it down.
        ActivityController<CarDetailsActivity> controller = Robolectric.buildActivity(CarDetailsActivity.class, intent).setup();
        pages.add(controller);
        final CarDetailsActivity page = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        // A non-empty title is taken as the sign that the car's detail has reached the views.
        waitFor(() -> text(page, R.id.car_detail_title).length() > 0);
        // Gives views real sizes and positions; scroll-based tests (the follow tip, pullUp) need
        // non-zero tops.
        layout(page);
        return page;
    }

    private static CarDetailsActivity open(int ucarId) throws Exception {
        Activity from = caller();
        CarDetailsActivity.startIntent(from, ucarId);
        return open(shadowOf(from).getNextStartedActivity());
    }

    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Both specs are EXACTLY, so the decor is forced to 480 by 800 pixels whatever the views
        // ask for.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }

    private static String text(Activity activity, int id) {
        // Throws NullPointerException if the id is missing from the layout, and ClassCastException
        // if the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The call or picture page started for a result (also taken off the plain started list). */
    private static ShadowActivity.IntentForResult forResult(Activity activity) {
        // Consumes the next for-result start; the assertNotNull fails the test if the page started
        // nothing for a result.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        // The same start is also recorded in the plain list; dropping it here keeps a later next()
        // from returning the call or picture intent instead of the screen it expects.
        shadowOf(activity).getNextStartedActivity();
        return started;
    }

    /** Waits for the call the page starts (a call's number may come from the server first). */
    private static ShadowActivity.IntentForResult call(final Activity activity) throws Exception {
        // The lambda can capture only effectively final locals, so the found call is kept in an
        // AtomicReference.
        final AtomicReference<ShadowActivity.IntentForResult> call = new AtomicReference<>();
        waitFor(() -> {
            ShadowActivity.IntentForResult started;
            // Drains every for-result start recorded so far and keeps the first ACTION_CALL one,
            // discarding any others; the plain started list is left as it is, which is why
            // callingAndTextingThePrivateSeller drops that entry itself.
            while (call.get() == null && (started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                if (Intent.ACTION_CALL.equals(started.intent.getAction())) {
                    call.set(started);
                }
            }
            return call.get() != null;
        });
        return call.get();
    }

    private static Intent next(Activity activity, Class<?> screen) {
        // getNextStartedActivity consumes the entry, so successive next() calls must name the
        // screens in the order the page started them.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        // Compares class names, because the component holds a name rather than a Class.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static List<CarListModel> serverList(CarListByAnyParametersModel params) throws Exception {
        final AtomicReference<List<CarListModel>> items = new AtomicReference<>();
        // The callback stores the items on success and an empty list on failure, so the wait below
        // ends either way; a failed request then shows up as a size assertion failing in the
        // caller.
        CarApiClient.getInstance().getCarListByParameters(params, "", "", "", "", "", "", new VolleyReqTask.ReqCallBack<GetCarListModel>() {
            @Override
            public void onSuccess(GetCarListModel result) {
                items.set(result.getData().getItems());
            }

            @Override
            public void onFailure(GetCarListModel result) {
                items.set(new ArrayList<CarListModel>());
            }
        });
        waitFor(() -> items.get() != null);
        return items.get();
    }

    private static CarListByAnyParametersModel seriesFilter(int pageSize) {
        // Every filter here is brand 101 from page 1; only the page size varies, which is how the
        // paging tests control where a page ends, e.g. a size of 1 puts exactly one car on each
        // page.
        CarListByAnyParametersModel params = new CarListByAnyParametersModel("", "", "");
        params.setBrandId(101);
        params.setPageIndex(1);
        params.setPageSize(pageSize);
        return params;
    }

    /** Pulls the page up past the footer, the way a finger does at the bottom of the content. */
    private static void pullUp(CarDetailsActivity page) {
        View content = page.findViewById(R.id.car_details_layout_content);
        // Scrolls far past any real content height, so the content sits at its bottom before the
        // drag begins.
        content.scrollTo(0, 100000);
        View frame = page.findViewById(R.id.rotate_header_web_view_frame);
        long t = SystemClock.uptimeMillis();
        // The drag starts at y 600 and moves to 580, 540, … 100: thirteen moves 40 px apart, 500
        // px in all, all stamped with the same time t.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        for (int y = 580; y >= 100; y -= 40) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
        // idle() runs only the messages already due and does not move the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheCarOfTheServer() throws Exception {
        CarDetailsActivity page = open(DEALER_CAR);
        assertEquals("朗逸 2017款 230TSI DSG豪华版", text(page, R.id.car_detail_title));
        // contains, not equals, because the price text carries more than the number.
        assertTrue(text(page, R.id.car_detail_sell_price).contains("11.50"));
        assertEquals("新车总价：17.15万", text(page, R.id.car_detail_new_car_sale_price_tv));
        // Six pictures in the adapter, matching the "1|6" position label checked next.
        assertEquals(6, ((CustomGallery) page.findViewById(R.id.car_detail_gallery)).getAdapter().getCount());
        // "1|6" means the first of six pictures is showing.
        assertEquals("1|6", text(page, R.id.gallery_pos));
        assertEquals("誉车二手车", text(page, R.id.car_detail_belongs_to_dealers));
        assertEquals("首付  3.45万起", text(page, R.id.car_detail_tv_down_payment));
        assertEquals(page.getString(R.string.car_brand_certification), text(page, R.id.txtZhiBaoName));
        // light points: the four configs of the type, each with its icon
        LinearLayout points = (LinearLayout) page.findViewById(R.id.lin_car_details_light_point);
        String[] names = {"天窗", "倒车影像", "定速巡航", "无钥匙启动"};
        for (int i = 0; i < 4; i++) {
            // In each light-point row, child 1 holds the name (child 0 is the icon), so the four
            // names are checked in order.
            assertEquals(names[i], ((TextView) ((ViewGroup) points.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        // the grouped check report
        assertEquals("该车共检测30项,全部完好", text(page, R.id.car_detail_report_title));
        // Four report groups; the entries test later clicks position 2 of this list.
        assertEquals(4, ((ListView) page.findViewById(R.id.car_detail_report_layout_2)).getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.car_details_check_report_view_configuration).getVisibility());
    }

    /** The banner ads that the app's start stores from the server show under the car, one page each, round and round. */
    @Test
    public void bannerAdsFromTheServerShowOnThePage() throws Exception {
        final AppstartActivity splash = Robolectric.buildActivity(AppstartActivity.class).setup().get();
        // Waits both for the start screen to move on and for two ads to be stored, so the car page
        // finds them when it opens.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null && BannerAdManager.getInstance().getBannerAds().size() == 2);
        CarDetailsActivity page = open(DEALER_CAR);
        ViewPager banner = (ViewPager) page.findViewById(R.id.car_detail_banner_vp);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // An adapter count of Integer.MAX_VALUE lets the pager scroll on without end, cycling
        // through the two ads.
        assertEquals(Integer.MAX_VALUE, banner.getAdapter().getCount());
        List<String> pictures = new ArrayList<>();
        // ViewPager keeps only the current page and its neighbours as children: on item 0 that is
        // items 0 and 1 (two children), on item 1 it is items 0, 1 and 2 (three), which the last
        // assertion checks.
        for (int i = 0; i < banner.getChildCount(); i++) {
            pictures.add(((BannerAdModel) banner.getChildAt(i).findViewById(R.id.adv_img).getTag()).getPicUrl());
        }
        assertEquals(2, pictures.size());
        // The order of the children is not fixed, so either of the two may carry ad1.
        assertTrue(pictures.get(0).endsWith("/img/ad1.png") || pictures.get(1).endsWith("/img/ad1.png"));

        // on the second ad, the pages on both sides are there
        banner.setCurrentItem(1, false);
        assertEquals(3, banner.getChildCount());
    }

    @Test
    public void entriesOpenTheirPages() throws Exception {
        CarDetailsActivity page = open(DEALER_CAR);

        page.findViewById(R.id.car_details_check_report_view_configuration).performClick();
        String report = next(page, CommonWebActivity.class).getStringExtra("web_url");
        assertTrue(report.endsWith("/page/report.html"));
        ListView groups = (ListView) page.findViewById(R.id.car_detail_report_layout_2);
        // Clicking group 2 opens the same report URL with "#engine" appended.
        groups.performItemClick(null, 2, 2);
        assertEquals(report + "#engine", next(page, CommonWebActivity.class).getStringExtra("web_url"));

        page.findViewById(R.id.car_detail_layout_loan).performClick();
        assertTrue(next(page, CommonWebActivity.class).getStringExtra("web_url").endsWith("/page/loan.html"));

        page.findViewById(R.id.llayout_see_all_weixiu).performClick();
        assertTrue(next(page, WeixiuRecordWebActivity.class).getStringExtra("web_url").endsWith("/record/1002.html"));

        page.findViewById(R.id.car_detail_view_configuration).performClick();
        // The configuration screen receives the whole detail model; its ucar id arrives as a
        // String.
        CarDetailInfoModel model = (CarDetailInfoModel) next(page, NewCarConfigurationActivity.class)
                .getSerializableExtra(CarDetailsActivity.KEY_CAR_DETAIL_MODEL);
        assertEquals("1002", model.getUcarID());

        page.findViewById(R.id.car_detail_new_car_koubei_layout).performClick();
        // 10103 is the id this car's koubei page is opened with, passed as an int extra.
        assertEquals(10103, next(page, NewCarKouBeiActvity.class).getExtras().getInt(CarDetailsActivity.KEY_CAR_DETAIL_CARID));

        CustomGallery gallery = (CustomGallery) page.findViewById(R.id.car_detail_gallery);
        // Clicking picture 1 starts the picture page for a result, carrying all six paths and 1 as
        // the selected position.
        gallery.performItemClick(null, 1, 1);
        Intent pictures = forResult(page).intent;
        assertEquals(6, pictures.getStringArrayExtra(GalleryActivity.IMAGEPATHS).length);
        assertEquals(1, pictures.getIntExtra(GalleryActivity.SELECTED_POS, -1));

        page.findViewById(R.id.car_details_business_layout).performClick();
        Intent dealer = next(page, DealerInfoActivity.class);
        // The keys are used as they stand, including "dealer_titile".
        assertEquals(1, dealer.getIntExtra("vendor_id", 0));
        assertEquals("誉车二手车", dealer.getStringExtra("dealer_titile"));
    }

    @Test
    public void similarCarsAndTheirMoreScreen() throws Exception {
        final CarDetailsActivity page = open(DEALER_CAR);
        final ViewPager pager = (ViewPager) page.findViewById(R.id.car_detail_common_tabpager);
        // The similar-car tabs fill in only after the page's later requests, so the test waits for
        // the pager's adapter and its first page.
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        ListView sameSeries = (ListView) pager.getChildAt(0).findViewById(R.id.car_detail_common_serials_price_listview);
        assertTrue(sameSeries.getAdapter().getCount() > 0);
        for (int i = 0; i < sameSeries.getAdapter().getCount(); i++) {
            CarListModel car = (CarListModel) sameSeries.getAdapter().getItem(i);
            assertEquals(101, car.getBrandId());
            // The same-series list never contains the car being shown.
            assertFalse(car.getUcarID() == DEALER_CAR);
        }

        // the same-price tab: cars in the price band of 11.50 (8-12万)
        page.findViewById(R.id.car_detail_common_price).performClick();
        // Clicking the price tab moves the pager to item 1.
        assertEquals(1, pager.getCurrentItem());
        // A new layout pass makes the pager create the views of the page it just moved to.
        layout(page);
        ListView samePrice = null;
        // The pager's children are not in position order, so the same-price list is found as a
        // list that is not sameSeries.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.car_detail_common_serials_price_listview);
            if (list != sameSeries) {
                samePrice = list;
            }
        }
        assertTrue(samePrice.getAdapter().getCount() > 0);
        for (int i = 0; i < samePrice.getAdapter().getCount(); i++) {
            // Each same-price car must lie in the 8-12 band around 11.50, both ends included.
            double price = Double.parseDouble(((CarListModel) samePrice.getAdapter().getItem(i)).getDisPlayPrice());
            assertTrue(price >= 8 && price <= 12);
        }

        page.findViewById(R.id.btnSeeMoreSeemCar).performClick();
        Intent more = next(page, CommonPriceCommonCarTypeResultActivity.class);
        assertEquals(101, more.getIntExtra("car_serials_id", 0));
        // The current car travels as exucarids so the results screen can leave it out, and the
        // price travels as the float 11.5.
        assertEquals(DEALER_CAR, more.getIntExtra("exucarids", 0));
        assertEquals(11.5f, more.getFloatExtra("price", 0f), 0.001f);

        final CommonPriceCommonCarTypeResultActivity result = Robolectric.buildActivity(CommonPriceCommonCarTypeResultActivity.class, more).setup().get();
        final ListView list = (ListView) result.findViewById(R.id.common_price_common_car_type_list);
        // The adapter counts header and footer views too, so the wait holds until at least one
        // real row sits between them.
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        CarListModel first = (CarListModel) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals(101, first.getBrandId());
        assertFalse(first.getUcarID() == DEALER_CAR);
        // Position getHeaderViewsCount() is the first real row, skipping the headers.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals(first.getUcarID(), next(result, CarDetailsActivity.class).getIntExtra(CarDetailsActivity.KEY_UCAR_ID, 0));
    }

    @Test
    public void pullUpOpensTheNextCarOfTheFilter() throws Exception {
        CarListByAnyParametersModel params = seriesFilter(20);
        List<CarListModel> cars = serverList(params);
        assertTrue(cars.size() >= 3);
        // For n cars the ids after the first number n - 1, since a plain server list has no
        // padding rows or other row types.
        int[] after = CarListUtil.getUcarIdsAfter(cars.get(0), cars);
        assertEquals(cars.size() - 1, after.length);

        Activity from = caller();
        // Opens car 0 on page 1 of the filter with next-car allowed and the remaining ids passed
        // along.
        CarDetailsActivity.startIntent(from, cars.get(0).getUcarID(), 1, true, after, params);
        CarDetailsActivity page = open(shadowOf(from).getNextStartedActivity());
        assertEquals(View.VISIBLE, page.findViewById(R.id.li_lay_next_car).getVisibility());

        pullUp(page);
        // The next page takes the head of the list as its car and the rest as its list: for after
        // = {a, b, c} it gets car a and list {b, c}, still on page 1 with next-car allowed.
        Intent next = next(page, CarDetailsActivity.class);
        assertEquals(after[0], next.getIntExtra(CarDetailsActivity.KEY_UCAR_ID, 0));
        assertArrayEquals(Arrays.copyOfRange(after, 1, after.length), next.getIntArrayExtra(CarDetailsActivity.KEY_UCAR_ID_LIST));
        assertEquals(1, next.getIntExtra(CarDetailsActivity.KEY_CAR_DETAIL_PAGEID, 0));
        assertTrue(next.getBooleanExtra(CarDetailsActivity.KEY_CAN_NEXT_CAR, false));
        // Within 1600 ms of looper time the old page must be finishing, so stepping to the next
        // car leaves one page open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(page.isFinishing());
    }

    /** With the page's ids used up, the next page of the filter comes with the car; on the last page pull-up only tells so. */
    @Test
    public void usedUpIdsFetchTheNextPageUntilTheLast() throws Exception {
        List<CarListModel> cars = serverList(seriesFilter(20));
        int count = cars.size();

        // one car a page: page 2 of count is not the last, so its id is the next car
        CarListByAnyParametersModel params = seriesFilter(1);
        // With one car a page and no ids left, pull-up fetches page 2, whose only car is
        // cars.get(1); the next intent carries page 2 and an empty list.
        Activity from = caller();
        CarDetailsActivity.startIntent(from, cars.get(0).getUcarID(), 1, true, new int[0], params);
        CarDetailsActivity page = open(shadowOf(from).getNextStartedActivity());
        pullUp(page);
        Intent next = next(page, CarDetailsActivity.class);
        assertEquals(cars.get(1).getUcarID(), next.getIntExtra(CarDetailsActivity.KEY_UCAR_ID, 0));
        assertEquals(2, next.getIntExtra(CarDetailsActivity.KEY_CAR_DETAIL_PAGEID, 0));
        assertEquals(0, next.getIntArrayExtra(CarDetailsActivity.KEY_UCAR_ID_LIST).length);

        // all cars on one page beyond the first: page 2 is the last one
        params = seriesFilter(count - 1);
        from = caller();
        // Opens car count - 2 on page 1 with null ids and count - 1 cars a page; pull-up must
        // start nothing and show only the bottom toast.
        CarDetailsActivity.startIntent(from, cars.get(count - 2).getUcarID(), 1, true, null, params);
        page = open(shadowOf(from).getNextStartedActivity());
        pullUp(page);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("已经到底了哦", ShadowToast.getTextOfLatestToast());
    }

    /** Pull-up past the used-up ids opens the next page with id 0: the car the server sends is the one kept in the history. */
    @Test
    public void pageOpenedWithIdZeroKeepsTheServersCar() throws Exception {
        List<CarListModel> cars = serverList(seriesFilter(20));
        Activity from = caller();
        // Opens with id 0 on page 1, one car a page and no ids; the history row checked next is
        // the car the server answered with, not id 0.
        CarDetailsActivity.startIntent(from, 0, 1, true, new int[0], seriesFilter(1));
        open(shadowOf(from).getNextStartedActivity());
        // Type 9 rows are the browsing history, as browsingIsKeptInHistoryAndAsFootprint also
        // checks.
        assertNotNull(CarListManager.getInstance().getCarByIdAndType(cars.get(1).getUcarID(), 9));
    }

    @Test
    public void callingTheDealerDialsTheNumberFromTheServer() throws Exception {
        CarDetailsActivity page = open(DEALER_CAR);
        // Read before the click, since the counter already includes calls from earlier tests.
        int calls = StandIn.count("call:" + DEALER_CAR);
        page.findViewById(R.id.car_detail_user_ta_btn).performClick();
        ShadowActivity.IntentForResult call = call(page);
        assertEquals("tel:02150001001", call.intent.getDataString());
        // Request code 25, the same value that callingAndTextingThePrivateSeller writes as 0x19.
        assertEquals(25, call.requestCode);
        assertEquals(calls + 1, StandIn.count("call:" + DEALER_CAR));
        // A type 11 row records that this car's seller was called; noCallTipOnceTheSellerWasCalled
        // relies on it.
        assertTrue(CarListManager.getInstance().hasType11Car(DEALER_CAR));
    }

    @Test
    public void callingAndTextingThePrivateSeller() throws Exception {
        CarDetailsActivity page = open(PRIVATE_CAR);
        assertEquals("13800138001", text(page, R.id.car_detail_user_ta_btn_persional_two_phone));
        assertEquals("王先生", text(page, R.id.tv_persional_seller_name));
        page.findViewById(R.id.car_detail_user_ta_btn_persional_two).performClick();
        ShadowActivity.IntentForResult call = call(page);
        // Drops the plain started entry of the call, so the next getNextStartedActivity returns
        // the SMS intent.
        shadowOf(page).getNextStartedActivity();
        assertEquals("tel:13800138001", call.intent.getDataString());
        assertEquals(0x19, call.requestCode);
        assertTrue(CarListManager.getInstance().getType11Car(PRIVATE_CAR) != null);

        page.findViewById(R.id.linLayCarDetailMsg).performClick();
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800138001", sms.getDataString());
        // The SMS body names the car's series.
        assertTrue(sms.getStringExtra("sms_body").contains("迈腾"));

        // help-buy is offered for a private seller's car
        page.findViewById(R.id.linLayCarDetailHelp).performClick();
        assertTrue(next(page, CommonWebActivity.class).getStringExtra("web_url").endsWith("/page/helpbuy.html"));
        // The reservation form is hidden for a private seller's car.
        assertEquals(View.GONE, page.findViewById(R.id.layout_car_detail_reservation).getVisibility());
    }

    /** A detail without the seller's sex or the report count still gives the fields after them. */
    @Test
    public void blankSexAndReportCountKeepTheLaterFields() throws Exception {
        CarDetailInfoModel detail = CarPage.detail(PRIVATE_CAR);
        // Blank strings stand where the converter expects numbers; the fields after them (link
        // man, wap url) must still be copied.
        detail.setSex("");
        detail.setFalseInfomationCount("");
        CarDetailModel model = CarDetailConverter.fromDetailInfoModel(detail);
        assertEquals("王先生", model.getLinkMan());
        // Checked first so the equality below cannot pass as null equals null.
        assertNotNull(detail.getWapUrl());
        assertEquals(detail.getWapUrl(), model.getWapUrl());
    }

    @Test
    public void favouriteAndCompareToggle() throws Exception {
        CarDetailsActivity page = open(DEALER_CAR);
        View collect = page.findViewById(R.id.base_title_iv_right_collect);
        // The first click stores a type 3 (favourite) row and shows the success toast; the second
        // click removes the row.
        collect.performClick();
        assertTrue(CarListManager.getInstance().hasType3Car(DEALER_CAR));
        assertEquals(page.getString(R.string.car_detail_store_success), ShadowToast.getTextOfLatestToast());
        collect.performClick();
        assertFalse(CarListManager.getInstance().hasType3Car(DEALER_CAR));

        TextView badge = (TextView) page.findViewById(R.id.compare_count_new);
        View compare = page.findViewById(R.id.linLayCarDetailCompare);
        compare.performClick();
        // Type 7 rows are the compare list; the badge shows their count, and at zero it is
        // INVISIBLE, not GONE.
        assertEquals(1, CarListManager.getInstance().countAllType7Cars());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        assertEquals(page.getString(R.string.cancel_compare), text(page, R.id.car_detail_compare_btn));
        compare.performClick();
        assertEquals(0, CarListManager.getInstance().countAllType7Cars());
        assertEquals(View.INVISIBLE, badge.getVisibility());

        // a car already in the compare list opens with "cancel" and its count
        compare.performClick();
        // The third click left the car in the compare list, so a newly opened page starts with
        // "cancel" and a badge of 1.
        CarDetailsActivity again = open(DEALER_CAR);
        assertEquals(again.getString(R.string.cancel_compare), text(again, R.id.car_detail_compare_btn));
        assertEquals("1", text(again, R.id.compare_count_new));
    }

    private static int coins() throws Exception {
        final AtomicReference<GetMemberInfoModel> member = new AtomicReference<>();
        CarApiClient.getInstance().getMemberInfo(new VolleyReqTask.ReqCallBack<GetMemberInfoModel>() {
            @Override
            public void onSuccess(GetMemberInfoModel result) {
                member.set(result);
            }

            @Override
            public void onFailure(GetMemberInfoModel result) {
                // A failed member request fails the test instead of leaving waitFor to time out.
                throw new AssertionError(result.getMsg());
            }
        });
        waitFor(() -> member.get() != null);
        // The coin count of the member currently logged in.
        return member.get().getData().getUserCoinNumber();
    }

    /** A member's first favourite completes mission 3002 (5 coins); taking it back earns nothing. */
    @Test
    public void favouriteCompletesTheMissionOfAMember() throws Exception {
        Members.fresh();
        Members.login("details-favourite");
        int before = coins();
        CarDetailsActivity page = open(PRIVATE_CAR);
        View collect = page.findViewById(R.id.base_title_iv_right_collect);
        collect.performClick();
        // Waits until the coins rise by exactly 5.
        waitFor(() -> coins() == before + 5);
        collect.performClick();
        // Un-favouriting and favouriting again must not pay a second time; after 500 ms of looper
        // time the coins are still before + 5.
        collect.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(before + 5, coins());
    }

    /** A member's share of the car succeeds and completes mission 3001 (5 coins) on the server. */
    @Test
    public void sharesTheCarThroughUmeng() throws Exception {
        Members.fresh();
        Members.login("details-share");
        int before = coins();
        CarDetailsActivity page = open(DEALER_CAR);
        page.findViewById(R.id.base_title_iv_right_share).performClick();
        // Item 0 of the share chooser starts the share.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        ShareAction shared = ShareAction.getLastShared();
        // The share text puts the series in brackets, then the year and trim, mileage and price,
        // joined by "|".
        assertTrue(shared.getText().startsWith("惊爆！【朗逸】2017款 230TSI DSG豪华版|1.8万公里|11.50万元"));
        assertTrue(shared.getTargetUrl().endsWith("/page/share.html"));
        waitFor(() -> coins() == before + 5);
        assertTrue(ShadowToast.showedToast("分享成功"));
    }

    @Test
    public void reservationWithADateShowsTheDealersOtherCars() throws Exception {
        final CarDetailsActivity page = open(DEALER_CAR);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_car_detail_reservation).getVisibility());
        EditText phone = (EditText) page.findViewById(R.id.et_car_detail_reservation_phone_number);

        // A five-digit number is rejected with the phone toast and no dialog opens.
        phone.setText("12345");
        page.findViewById(R.id.btn_car_detail_reservation_submit).performClick();
        assertEquals(page.getString(R.string.tip_please_input_correct_phone_num), ShadowToast.getTextOfLatestToast());

        phone.setText("13912345678");
        page.findViewById(R.id.btn_car_detail_reservation_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChooseReservationDateDialog);
        Dialog dates = ShadowDialog.getLatestDialog();
        dates.findViewById(R.id.choose_reservation_date_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReservationSuccessDialog);
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        // The success dialog reports 3 other cars on sale by the same dealer.
        assertEquals(page.getString(R.string.reservation_success_selling_count, 3),
                ((TextView) success.findViewById(R.id.reservation_success_selling_count)).getText().toString());
        // The accepted phone number is saved in the app preferences, and so is a chosen date, ten
        // characters long.
        assertEquals("13912345678", com.lorvalix.taocheapp.AppPreferences.getAskCarPricePhoneNum());
        assertEquals(10, com.lorvalix.taocheapp.AppPreferences.getReservationDate().length());

        success.findViewById(R.id.reservation_success_picture_layout).performClick();
        // Tapping the dealer's pictures in the success dialog opens the dealer page for vendor 1.
        assertEquals(1, next(page, DealerInfoActivity.class).getIntExtra("vendor_id", 0));
    }

    @Test
    public void reservationLaterWithoutDate() throws Exception {
        final CarDetailsActivity page = open(1011);
        ((EditText) page.findViewById(R.id.et_car_detail_reservation_phone_number)).setText("13912345678");
        page.findViewById(R.id.btn_car_detail_reservation_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChooseReservationDateDialog);
        // Choosing "later" skips the date but still reaches the success dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_reservation_date_later).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReservationSuccessDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A report needs a phone; once sent, the car's page shows it was reported and the list shows the report. */
    @Test
    public void reportingTheCarShowsOnItsPageAndInItsReports() throws Exception {
        CarDetailsActivity page = open(PRIVATE_CAR);
        assertEquals(View.GONE, page.findViewById(R.id.car_detail_reported).getVisibility());
        page.findViewById(R.id.car_detail_report).performClick();
        ShadowActivity.IntentForResult started = forResult(page);
        assertEquals(CarDetailActivity.REPORT_REQUEST_ID, started.requestCode);
        final ReportActivity report = Robolectric.buildActivity(ReportActivity.class, started.intent).setup().get();
        ((RadioButton) report.findViewById(1)).setChecked(true);
        ((EditText) report.findViewById(R.id.edt_report_remark)).setText("车况与描述不符");
        // Sent without a phone, the report is refused with the phone toast and the screen stays
        // open.
        report.findViewById(R.id.btn_report_submit).performClick();
        assertEquals(report.getString(R.string.tip_please_input_correct_phone_num), ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        ((EditText) report.findViewById(R.id.edt_report_phone)).setText("13912345678");
        report.findViewById(R.id.btn_report_submit).performClick();
        // The report screen finishes itself once the server has taken the report, with RESULT_OK.
        waitFor(report::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());

        page = open(PRIVATE_CAR);
        assertEquals(View.VISIBLE, page.findViewById(R.id.car_detail_reported).getVisibility());
        // After one report the reopened page shows the report count.
        assertEquals("已有1人举报此车源", text(page, R.id.car_detail_reported_txt));
        page.findViewById(R.id.car_detail_reported).performClick();
        final ReportedActivity reported = Robolectric.buildActivity(ReportedActivity.class, forResult(page).intent).setup().get();
        final ViewGroup rows = (ViewGroup) reported.findViewById(R.id.layout_text_page_items);
        // Two rows: the first holds the count, the second the reason and the remark.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("1", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_text_page_row_content)).getText().toString());
        assertEquals("虚假车源", ((TextView) rows.getChildAt(1).findViewById(R.id.txt_text_page_row_label)).getText().toString());
        assertTrue(((TextView) rows.getChildAt(1).findViewById(R.id.txt_text_page_row_content)).getText().toString().startsWith("车况与描述不符\n"));
    }

    @Test
    public void askPriceLeadsToTheLowestPriceForm() throws Exception {
        CarDetailsActivity page = open(DEALER_CAR);
        page.findViewById(R.id.llayout_cardetail_ask_price).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AskPriceDialog);
        dialog.findViewById(R.id.ask_price_dialog_submit).performClick();
        CarDetailInfoModel car = (CarDetailInfoModel) next(page, AskLowestPriceActivity.class)
                .getSerializableExtra(AskLowestPriceActivity.ASK_LOWEST_INFO_KEY);
        assertEquals("1002", car.getUcarID());
    }

    @Test
    public void followTipWhenScrolledAndCallTipAfterTheDealersWait() throws Exception {
        CarDetailsActivity page = open(DEALER_CAR);
        // The call tip dialog exists as soon as the page opens, but its window stays GONE until
        // the dealer's wait is over.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof CallPhoneTipDialog);
        assertEquals(View.GONE, tip.getWindow().getDecorView().getVisibility());

        View source = page.findViewById(R.id.txtCarSource);
        View content = page.findViewById(R.id.car_details_layout_content);
        // Adds up getTop along the parent chain to get txtCarSource's offset inside the scrolling
        // content; scrolling to it makes the page show the follow tip.
        int top = 0;
        for (View v = source; v != content; v = (View) v.getParent()) {
            top += v.getTop();
        }
        content.scrollTo(0, top);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow follow = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(follow.isShowing());
        assertEquals("致电陈经理时请说明在淘车看到此车", ((TextView) follow.getContentView().findViewById(R.id.tv_followcar_tip)).getText().toString());

        // After 30 s of looper time the tip window shows and the follow popup is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.VISIBLE, tip.getWindow().getDecorView().getVisibility());
        assertFalse(follow.isShowing());
        tip.findViewById(R.id.btn_callphone_tip_ask).performClick();
        assertEquals("tel:02150001001", call(page).intent.getDataString());
    }

    @Test
    public void noCallTipOnceTheSellerWasCalled() throws Exception {
        // Car 1006 is called before the wait ends, so the stored type 11 row keeps the tip hidden
        // even after 31 s.
        CarDetailsActivity page = open(1006);
        page.findViewById(R.id.car_detail_user_ta_btn).performClick();
        waitFor(() -> CarListManager.getInstance().hasType11Car(1006));
        Dialog tip = null;
        // Keeps the last CallPhoneTipDialog among the shown dialogs; if none was shown, tip stays
        // null and the check below throws.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CallPhoneTipDialog) {
                tip = d;
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.GONE, tip.getWindow().getDecorView().getVisibility());
    }

    @Test
    public void browsingIsKeptInHistoryAndAsFootprint() throws Exception {
        // Read first, since the footprint counter spans tests.
        final int footprints = StandIn.count("footprint:" + PRIVATE_CAR);
        open(PRIVATE_CAR);
        assertNotNull(CarListManager.getInstance().getCarByIdAndType(PRIVATE_CAR, 9));
        waitFor(() -> StandIn.count("footprint:" + PRIVATE_CAR) == footprints + 1);
    }

    /** Padding rows and other row types of the list are no next car. */
    @Test
    public void nextCarIdsSkipOtherRowsAndPadding() {
        // The rows get ids 100, 101, 102, 0 and 104; row 2 is of view type 1 and row 3 has id 0.
        List<CarListModel> rows = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            CarListModel row = new CarListModel();
            row.setUcarID(i == 3 ? 0 : 100 + i);
            row.setViewType(i == 2 ? 1 : 0);
            rows.add(row);
        }
        // After row 0: 101 is kept, 102 is skipped for its view type, 0 is skipped as padding and
        // 104 is kept, giving {101, 104}.
        assertArrayEquals(new int[]{101, 104}, CarListUtil.getUcarIdsAfter(rows.get(0), rows));
    }

    /** A detail without a car source is still kept as a list row, its source left unset. */
    @Test
    public void detailWithoutCarSourceBecomesAListRow() {
        // A detail with a blank carSource1l still converts; the row's int carSource1l stays at its
        // default 0.
        CarDetailInfoModel car = new CarDetailInfoModel();
        car.setUcarID("1004");
        car.setCarSource1l("");
        CarListModel row = CarModelConverter.toCarListModel(car);
        assertEquals(1004, row.getUcarID());
        assertEquals(0, row.getCarSource1l());
    }
}
