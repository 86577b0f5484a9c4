/*
 * Robolectric tests of CarListAllActivity against the server that StandIn starts. Each test opens
 * the activity with open() and changes the filter through its popups, child-screen results or
 * title buttons. It then compares the car ids in listCar with the ids the server lists for the
 * matching query string. Filters appear as parameters appended to ALL, and pindex names the page.
 * Answers arrive on the main looper, so every check that follows a click waits through
 * StandIn.waitFor, mostly via waitForCars, instead of asserting at once.
 */
package com.lorvalix.taocheapp.activity.buy;

import static com.lorvalix.taocheapp.activity.buy.ListTests.carIds;
import static com.lorvalix.taocheapp.activity.buy.ListTests.row;
import static com.lorvalix.taocheapp.activity.buy.ListTests.server;
import static com.lorvalix.taocheapp.activity.buy.ListTests.serverIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.activity.buy.screen.ScreenCarAcitvity;
import com.lorvalix.taocheapp.activity.cardetails.CarDetailsActivity;
import com.lorvalix.taocheapp.activity.home.HomeActivity;
import com.lorvalix.taocheapp.buy.model.BuyCarCommonParamsModel;
import com.lorvalix.taocheapp.common.ui.CitySelectedActvity;
import com.lorvalix.taocheapp.db.article.FooterPrintManager;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.ralvadex.commonlib.NetConstant;
import com.ralvadex.netlib.model.CarListModel;
import com.ralvadex.netlib.model.CitySelectedModel;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarListAllActivityTest {

    /** What the list asks for with no filter: the whole country, default order. */
    private static final String ALL = "pid=0&orderid=0&ordertype=0";

    @BeforeClass
    public static void startServer() {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    /**
     * A null condition opens the list with no filter. The wait accepts either cars in listCar or
     * the empty layout shown, so open() also returns for a filter without cars.
     */
    private static ActivityController<CarListAllActivity> open(BuyCarCommonParamsModel condition) throws Exception {
        Intent intent = new Intent().putExtra(CarListAllActivity.SCREEN_CONDITION, condition);
        final ActivityController<CarListAllActivity> controller = Robolectric.buildActivity(CarListAllActivity.class, intent).setup();
        StandIn.waitFor(() -> !controller.get().listCar.isEmpty()
                || controller.get().findViewById(R.id.layout_car_list_empty).getVisibility() == View.VISIBLE);
        return controller;
    }

    /**
     * Whole-list equality, so the order, missing cars and leftover old cars all fail it.
     */
    private static void waitForCars(final CarListAllActivity activity, final List<Integer> ids) throws Exception {
        StandIn.waitFor(() -> carIds(activity.listCar).equals(ids));
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.lv_car_list);
    }

    private static View popup(int id) {
        // The latest popup is the one the last click opened; asserting isShowing fails at once if
        // the click opened none.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    /** The first page as the server lists it, with the series suggestions as a row; after a sort, load more appends the last page in that order. */
    @Test
    public void listsTheServersCarsAndLoadsTheNextPage() throws Exception {
        CarListAllActivity activity = open(null).get();
        assertEquals(serverIds(ALL + "&pindex=1"), carIds(activity.listCar));
        // The unpaged query's RowCount fills the result tip.
        assertEquals("共找到" + ((JSONObject) server("GetCarListByParameters", ALL)).getString("RowCount") + "条本地车源",
                ((TextView) activity.findViewById(R.id.txt_search_result_tip)).getText().toString());
        // The suggestion row: one row in the list, both cells of a row in the grid.
        assertEquals(3, activity.listCar.get(3).getViewType());
        assertEquals(3, activity.listGridCar.get(4).getViewType());
        assertEquals(3, activity.listGridCar.get(5).getViewType());

        // Sort position 1 adds orderid=2&ordertype=1 to the query and labels the sort button with
        // sort_list_array[1].
        activity.findViewById(R.id.linLaySort).performClick();
        ((ListView) popup(R.id.lsvSort)).performItemClick(null, 1, 1);
        // A mutable copy, because the second page is appended to it below.
        List<Integer> all = new ArrayList<>(serverIds("pid=0&orderid=2&ordertype=1&pindex=1"));
        waitForCars(activity, all);
        assertEquals(activity.getResources().getStringArray(R.array.sort_list_array)[1],
                ((TextView) activity.findViewById(R.id.btnSort)).getText().toString());
        ListTests.loadMore(list(activity));
        // Load more asks for pindex=2 in the same order, and its cars follow the first page's in
        // listCar.
        all.addAll(serverIds("pid=0&orderid=2&ordertype=1&pindex=2"));
        waitForCars(activity, all);
        // The footer is the adapter's last row; its content goes GONE once pindex=2, the last
        // page, is in.
        View footer = row(list(activity), list(activity).getAdapter().getCount() - 1);
        assertEquals(View.GONE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());
    }

    /** After a load-more that fails, the next search shows its own cars, not the old ones with them. */
    @Test
    public void searchAfterAFailedLoadMoreReplacesTheList() throws Exception {
        final CarListAllActivity activity = open(null).get();
        activity.findViewById(R.id.linLaySort).performClick();
        ((ListView) popup(R.id.lsvSort)).performItemClick(null, 1, 1);
        waitForCars(activity, serverIds("pid=0&orderid=2&ordertype=1&pindex=1"));
        // Pointing NetConstant.host away from the server makes the load-more request fail; the
        // finally puts the server's host back even if an assertion throws.
        String host = NetConstant.host;
        NetConstant.host = "127.0.0.1:9";
        try {
            ListTests.loadMore(list(activity));
            final View footer = row(list(activity), list(activity).getAdapter().getCount() - 1);
            // Right after loadMore the footer's progress bar is visible; its going GONE marks the
            // failed request as finished.
            assertEquals(View.VISIBLE, footer.findViewById(R.id.xlistview_footer_progressbar).getVisibility());
            StandIn.waitFor(() -> footer.findViewById(R.id.xlistview_footer_progressbar).getVisibility() == View.GONE);
        } finally {
            NetConstant.host = host;
        }
        activity.findViewById(R.id.linLayPrice).performClick();
        ((ListView) popup(R.id.lsvPrice)).performItemClick(null, 5, 5);
        waitForCars(activity, serverIds("pid=0&orderid=2&ordertype=1&lp=10&hp=15&pindex=1"));
    }

    /** The activity header leaves the list while no car of the list is in the activity, and comes back with one. */
    @Test
    public void activityHeaderComesBack() throws Exception {
        CarListAllActivity activity = open(null).get();
        // For pid=7 the list keeps one header, the activity header being gone. For pid=1 it has
        // two again, and row 1 is the activity header showing that query's ActivityText.
        pickProvince(activity, 7, "湖北");
        waitForCars(activity, serverIds("pid=7&orderid=0&ordertype=0&pindex=1"));
        assertEquals(1, list(activity).getHeaderViewsCount());
        pickProvince(activity, 1, "上海");
        waitForCars(activity, serverIds("pid=1&orderid=0&ordertype=0&pindex=1"));
        assertEquals(2, list(activity).getHeaderViewsCount());
        assertEquals(((JSONObject) server("GetCarListByParameters", "pid=1")).getString("ActivityText"),
                ((TextView) row(list(activity), 1).findViewById(R.id.txt_festival_act_name)).getText().toString());
    }

    /**
     * Plays the city picker: clicks the title's right button, takes the intent it started, and
     * answers it with RESULT_OK and a CitySelectedModel under "CitySelectedModel".
     */
    private static void pickProvince(CarListAllActivity activity, int id, String name) {
        activity.onRightBtnClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        CitySelectedModel province = new CitySelectedModel();
        province.setProName(name);
        province.setProId(id);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("CitySelectedModel", province));
    }

    /** A series of the suggestion row narrows the list to that series. */
    @Test
    public void suggestionRowNarrowsToItsSeries() throws Exception {
        CarListAllActivity activity = open(null).get();
        // Headers plus 3 is the list row of listCar index 3, where the suggestion row sits.
        View seriesRow = row(list(activity), list(activity).getHeaderViewsCount() + 3);
        TextView name = (TextView) seriesRow.findViewById(R.id.tv_quick_carseries_name);
        ((View) name.getParent()).performClick();
        // The first SearchItemList entry is the first cell. Its Text is the shown name, its
        // BrandId becomes the brandid parameter, and its BrandName becomes the brand button's
        // label.
        JSONObject first = ((JSONObject) server("GetCarListByParameters", ALL)).getJSONObject("UcarSearchGroup")
                .getJSONArray("SearchItemList").getJSONObject(0);
        assertEquals(first.getString("Text"), name.getText().toString());
        waitForCars(activity, serverIds(ALL + "&brandid=" + first.getString("BrandId") + "&pindex=1"));
        assertEquals(first.getString("BrandName"), ((TextView) activity.findViewById(R.id.btnBrand)).getText().toString());
    }

    /** A car opens its details with the ids of the cars after it (suggestion rows left out), in list and in grid mode. */
    @Test
    public void carOpensDetailsWithTheFollowingCars() throws Exception {
        CarListAllActivity activity = open(null).get();
        List<Integer> ids = carIds(activity.listCar);
        int headers = list(activity).getHeaderViewsCount();
        // The first row after the headers is the first car. The extras carry its id and the ids
        // after it: for ids [a, b, c, …] they hold a and [b, c, …].
        row(list(activity), headers).findViewById(R.id.re_lay_item).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals((int) ids.get(0), details.getIntExtra(CarDetailsActivity.KEY_UCAR_ID, 0));
        assertEquals(ids.subList(1, ids.size()), toList(details.getIntArrayExtra(CarDetailsActivity.KEY_UCAR_ID_LIST)));
        assertTrue(details.getBooleanExtra(CarDetailsActivity.KEY_CAN_NEXT_CAR, false));

        // This button switches the list to grid mode, which isCarListStyle() then reports as true.
        activity.onRightShareBtnClick();
        assertTrue(AppPreferences.isCarListStyle());
        // The second cell of the first grid row opens ids.get(1) and carries the ids from index 2
        // on.
        row(list(activity), headers).findViewById(R.id.linlay_grid_item2).performClick();
        details = shadowOf(activity).getNextStartedActivity();
        assertEquals((int) ids.get(1), details.getIntExtra(CarDetailsActivity.KEY_UCAR_ID, 0));
        assertEquals(ids.subList(2, ids.size()), toList(details.getIntArrayExtra(CarDetailsActivity.KEY_UCAR_ID_LIST)));
    }

    /** The price menu asks the server again; its button shows the choice. */
    @Test
    public void priceMenuChangesTheList() throws Exception {
        CarListAllActivity activity = open(null).get();
        // Price position 5 sends lp=10&hp=15 and labels the price button with getPriceArray's
        // element 5.
        activity.findViewById(R.id.linLayPrice).performClick();
        ((ListView) popup(R.id.lsvPrice)).performItemClick(null, 5, 5);
        waitForCars(activity, serverIds(ALL + "&lp=10&hp=15&pindex=1"));
        assertEquals(CommonUtils.getPriceArray(activity)[5], ((TextView) activity.findViewById(R.id.btnPrice)).getText().toString());
    }

    /** The brand menu lists the server's brands, then the brand's series; a series filters the list. */
    @Test
    public void brandMenuPicksASeries() throws Exception {
        final CarListAllActivity activity = open(null).get();
        activity.findViewById(R.id.linLayBrand).performClick();
        final ListView brands = (ListView) popup(R.id.brand_selected_list);
        // The brands arrive from the server after the popup opens, so the wait needs more rows
        // than headers; the first row after the headers is clicked.
        StandIn.waitFor(() -> brands.getAdapter() != null && brands.getAdapter().getCount() > brands.getHeaderViewsCount());
        int first = brands.getHeaderViewsCount();
        brands.performItemClick(null, first, brands.getAdapter().getItemId(first));
        final ListView series = (ListView) popup(R.id.brand_car_serials_listview);
        // The same popup then shows the brand's series; at least two rows are needed because
        // position 1 is clicked.
        StandIn.waitFor(() -> series.getAdapter() != null && series.getAdapter().getCount() > 1);
        series.performItemClick(null, 1, 1);
        // Waits until the brand button shows neither empty text nor "品牌" and the listed cars all
        // share one brand id.
        StandIn.waitFor(() -> ((TextView) activity.findViewById(R.id.btnBrand)).getText().length() > 0
                && !"品牌".equals(((TextView) activity.findViewById(R.id.btnBrand)).getText().toString())
                && !activity.listCar.isEmpty() && allOfOneSeries(activity));
        // Which series position 1 held is not known in advance, so its id is read back from the
        // first car before the exact list for that brandid is compared.
        int seriesId = activity.listCar.get(0).getBrandId();
        waitForCars(activity, serverIds("pid=0&orderid=0&ordertype=0&brandid=" + seriesId + "&pindex=1"));
    }

    /**
     * True when all rows of view type 0 share one getBrandId(); rows of other types, such as the
     * suggestion row, are skipped, and an empty list counts as true.
     */
    private static boolean allOfOneSeries(CarListAllActivity activity) {
        int series = -1;
        for (CarListModel m : activity.listCar) {
            if (m.getViewType() == 0) {
                if (series != -1 && m.getBrandId() != series) {
                    return false;
                }
                series = m.getBrandId();
            }
        }
        return true;
    }

    /** With a series the year picker lists its model years; a year keeps only its cars, "不限" shows them all again. */
    @Test
    public void yearPickerKeepsTheYearsCars() throws Exception {
        // the car types are cached for 14 days in a database that outlives a test class
        RuntimeEnvironment.getApplication().getContentResolver()
                .delete(com.lorvalix.taocheapp.db.table.CarType.getContentUri19(), null, null);
        // The condition's sid of 101 is what the query sends as brandid=101.
        BuyCarCommonParamsModel condition = new BuyCarCommonParamsModel();
        condition.setBid(1);
        condition.setSid(101);
        condition.setBrandName("大众");
        condition.setSerialsName("朗逸");
        final CarListAllActivity activity = open(condition).get();
        waitForCars(activity, serverIds("pid=0&orderid=0&ordertype=0&brandid=101&pindex=1"));
        View open = activity.findViewById(R.id.buy_car_open_car_type_imageview);
        // The car-type opener is visible because a series is set.
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        final ListView years = (ListView) activity.findViewById(R.id.buy_car_type_year);
        // Three rows: "不限" first, then the series' model years.
        StandIn.waitFor(() -> years.getAdapter() != null && years.getAdapter().getCount() == 3);
        assertEquals("不限", years.getAdapter().getItem(0));
        int y = 1;
        // Searches from position 1 for the year starting with "2017", so the order of the years
        // doesn't matter.
        while (!String.valueOf(years.getAdapter().getItem(y)).startsWith("2017")) {
            y++;
        }
        years.performItemClick(null, y, y);
        ListView types = (ListView) activity.findViewById(R.id.buy_car_type_list);
        // Clicking type position 0 applies the year: the query gains y=2017 and the type panel
        // goes GONE.
        types.performItemClick(null, 0, 0);
        waitForCars(activity, serverIds("pid=0&orderid=0&ordertype=0&brandid=101&y=2017&pindex=1"));
        assertEquals(View.GONE, activity.findViewById(R.id.buy_car_type_layout).getVisibility());
    }

    /** The festival toggle keeps the activity's cars; a filter without cars shows the empty state with suggestions; the filter is saved as a footprint on pause. */
    @Test
    public void festivalEmptyStateAndFootprint() throws Exception {
        CarListAllActivity activity = open(null).get();
        // The festival toggle adds cia=1 to the query.
        activity.findViewById(R.id.layout_festival_act_filter).performClick();
        waitForCars(activity, serverIds(ALL + "&cia=1&pindex=1"));

        // Brand 4 with level 5 is a filter the server lists no cars for, so open() returns on the
        // empty layout instead of on cars.
        BuyCarCommonParamsModel none = new BuyCarCommonParamsModel();
        none.setBid(4);
        none.setCarLevelId(5);
        ActivityController<CarListAllActivity> controller = open(none);
        activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_car_list_empty).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_car_list_empty_recommend).getVisibility());
        // The empty state's series suggestions are the children of view_car_list_empty_series.
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.view_car_list_empty_series)).getChildCount() > 0);

        // Pausing saves the filter; the footprint at index 0 carrying bid 4 and level 5 shows it
        // was stored.
        controller.pause();
        assertEquals(4, FooterPrintManager.getInstance().getFootprints().get(0).getBid());
        assertEquals(5, FooterPrintManager.getInstance().getFootprints().get(0).getCarLevelId());
    }

    /** The city picker and the filter screen are started with what the list has; their results list the province's cars, then the filter's. */
    @Test
    public void cityAndFilterScreenResultsChangeTheList() throws Exception {
        CarListAllActivity activity = open(null).get();
        activity.onRightBtnClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(CitySelectedActvity.class.getName(), pick.getComponent().getClassName());
        // The city picker is started with "unlimited" set to true.
        assertTrue(pick.getBooleanExtra("unlimited", false));
        CitySelectedModel guangdong = new CitySelectedModel();
        guangdong.setProName("广东");
        guangdong.setProId(3);
        // Answering with 广东 and id 3 makes the query pid=3 and puts that name in the title's city
        // text.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("CitySelectedModel", guangdong));
        waitForCars(activity, serverIds("pid=3&orderid=0&ordertype=0&pindex=1"));
        assertEquals("广东", ((TextView) activity.findViewById(R.id.title_right_city)).getText().toString());

        activity.findViewById(R.id.linLaySelect).performClick();
        Intent screen = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScreenCarAcitvity.class.getName(), screen.getComponent().getClassName());
        BuyCarCommonParamsModel condition = new BuyCarCommonParamsModel();
        condition.setCarLevelId(7);
        condition.setAgeId(3);
        // The filter screen answers under "screen_condition": level 7 becomes carlevelid=7, and
        // age id 3 becomes the range lage=3&hage=5.
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, new Intent().putExtra("screen_condition", condition));
        waitForCars(activity, serverIds("pid=3&orderid=0&ordertype=0&carlevelid=7&lage=3&hage=5&pindex=1"));
        // The two conditions set, level and age, give the count 2.
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_car_list_screen_count)).getText().toString());
    }

    /** The search box shows the server's search text and hands it to the search screen. */
    @Test
    public void searchBoxOpensSearchWithTheServersText() throws Exception {
        final CarListAllActivity activity = open(null).get();
        // GetSearchText with an empty query gives the text the box should show.
        String text = ((JSONObject) server("GetSearchText", "")).getString("Text");
        final TextView box = (TextView) activity.findViewById(R.id.tv_center_search);
        assertEquals(text, box.getHint().toString());
        // the layout's own hint reads the same: click until the server's answer has arrived
        final Intent[] search = new Intent[1];
        // Each round clicks again and takes the newest started intent; the lambda returns true
        // only once its key_word_buy extra holds the server's text.
        StandIn.waitFor(() -> {
            box.performClick();
            search[0] = shadowOf(activity).getNextStartedActivity();
            return text.equals(search[0].getStringExtra("key_word_buy"));
        });
        assertEquals(SearchCarActivity.class.getName(), search[0].getComponent().getClassName());
    }

    /** Opened with the new-user guide, back leads to Home. */
    @Test
    public void backFromTheGuideGoesHome() throws Exception {
        Intent intent = new Intent().putExtra(CarListAllActivity.KEY_IS_SHOW_NEW_USER_GUIDE, true)
                .putExtra(CarListAllActivity.KEY_NEW_USER_TYPE, 1).putExtra(CarListAllActivity.KEY_NEW_USER_MESSAGE, "选品牌");
        CarListAllActivity activity = Robolectric.buildActivity(CarListAllActivity.class, intent).setup().get();
        // With the guide extras set, the left button starts HomeActivity and finishes the list.
        activity.onLeftBtnClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Boxes the int array into a list so it can be compared with a subList of carIds.
     */
    private static List<Integer> toList(int[] ids) {
        List<Integer> out = new ArrayList<>();
        for (int id : ids) {
            out.add(id);
        }
        return out;
    }
}
