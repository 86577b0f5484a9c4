/*
 * Tests the valuation screens against the StandIn server, which runs once for the whole class.
 * valuate calls CarApiClient and blocks until its callback fires; buyerPage builds the intent the
 * car page would send and starts ValuationBuyerDetailActivity, and the tests read its texts and
 * chart fields. The last test drives ValuateCarFragment through the brand picker and then the type
 * picker, handing each picker's result back to the host by hand, then submits and reads the intent
 * for the result page.
 */
package com.lorvalix.taocheapp.valuation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.activity.cardetails.CarDetailsActivity;
import com.lorvalix.taocheapp.activity.cardetails.CarPage;
import com.lorvalix.taocheapp.common.ui.BrandSelectedActivity;
import com.lorvalix.taocheapp.common.ui.CarTypeSelectedActivity;
import com.lorvalix.taocheapp.view.ColumnChartView;
import com.lorvalix.taocheapp.view.LineChartView;
import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.CarDetailInfoModel;
import com.ralvadex.netlib.model.ValuationPriceByAreaModel;
import com.ralvadex.netlib.model.ValuationDetailModelData;
import com.ralvadex.netlib.netModel.GetValuationDetailModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Valuing car 1002 as its page does, and a car picked on Home's valuate tab (大众 朗逸, the
 * 2017 230TSI type) with the brand, series and type pickers.
 */
@RunWith(RobolectricTestRunner.class)
public class ValuationTest {

    @BeforeClass
    public static void startServer() {
        // One server serves every test in the class.
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    private static ValuationDetailModelData valuate(String cityId, String carId, String year, String mileage) throws Exception {
        // The callback may run on another thread, so the result goes through an AtomicReference.
        // Failure sets it too, so the wait ends either way.
        final AtomicReference<GetValuationDetailModel> answer = new AtomicReference<>();
        CarApiClient.getInstance().getValuationResult(cityId, carId, year, mileage, "2",
                new VolleyReqTask.ReqCallBack<GetValuationDetailModel>() {
                    @Override
                    public void onSuccess(GetValuationDetailModel model) {
                        answer.set(model);
                    }

                    @Override
                    public void onFailure(GetValuationDetailModel model) {
                        answer.set(model);
                    }
                });
        // Blocks until either callback has stored a model.
        StandIn.waitFor(() -> answer.get() != null);
        return answer.get().getData();
    }

    /** The buyer's result with the extras the car page puts. */
    private static ValuationBuyerDetailActivity buyerPage(ValuationDetailModelData data, String price) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ValuationBuyerDetailActivity.class);
        intent.putExtra(CarDetailsActivity.IDENTITY_TYPE, "2");
        intent.putExtra(CarDetailsActivity.CAR_DISPLAY_PRICE, price);
        intent.putExtra("where_from", "car_detail_page");
        intent.putExtra("valuationresultmodel", data);
        return CarPage.start(ValuationBuyerDetailActivity.class, intent);
    }

    @Test
    public void carPageValuationShowsPriceAreasAndTrend() throws Exception {
        CarPage.emptyStore();
        CarDetailInfoModel car = CarPage.detail(1002);
        // Car 1002's city, id and year go in as they are, while its mileage goes in formatted by
        // formatWanTwoDecimal.
        ValuationDetailModelData data = valuate(car.getCityID(), car.getCarID(), car.getOnTheCarYear(),
                CommonUtil.formatWanTwoDecimal(car.getDrivingMileage()));
        // A Succeed of "1" marks a valuation that came back with data.
        assertEquals("1", data.getSucceed());
        ValuationBuyerDetailActivity page = buyerPage(data, car.getDisPlayPrice());
        assertEquals(data.getMidPrice() + "万", CarPage.text(page, R.id.txt_valuation_price));
        assertEquals("估值区间：" + data.getMinPrice() + "-" + data.getMaxPrice() + "万",
                CarPage.text(page, R.id.txt_valuation_price_range));
        // Car 1002's display price is 11.50. Only the prefix is checked, because the rest of the
        // sentence depends on the range.
        assertTrue(CarPage.text(page, R.id.txt_valuation_current_price).startsWith("该车报价11.50万，"));
        // The area chart gets three columns and the trend chart six, from the server's data.
        assertEquals(3, ((ColumnChartView) page.findViewById(R.id.chart_valuation_area)).COLUMN_COUINT);
        assertEquals(6, ((LineChartView) page.findViewById(R.id.chart_valuation_trend)).COLUMN_COUINT);

        // Car id "0" yields a valuation with no data, which the no-data page reports.
        ValuationDetailModelData none = valuate(car.getCityID(), "0", car.getOnTheCarYear(), "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ValuationDetailNoDataActivity.class);
        // seller_page false opens the buyer's form of the no-data page.
        intent.putExtra("seller_page", false);
        intent.putExtra("valuationresultmodel", none);
        ValuationDetailNoDataActivity noData = CarPage.start(ValuationDetailNoDataActivity.class, intent);
        assertEquals("暂无估值数据", CarPage.text(noData, R.id.txt_text_page_sub));
    }

    @Test
    public void askingPriceIsPlacedAgainstTheRange() {
        ValuationDetailModelData data = new ValuationDetailModelData();
        data.setMinPrice("10.00");
        data.setMidPrice("11.00");
        data.setMaxPrice("12.00");
        // The range is 10.00 to 12.00. A price of 9.50 is below it, 12.00 counts as inside because
        // the maximum is included, and 12.01 is above it.
        assertEquals("该车报价9.50万，低于估值区间", CarPage.text(buyerPage(data, "9.50"), R.id.txt_valuation_current_price));
        assertEquals("该车报价12.00万，在估值区间内", CarPage.text(buyerPage(data, "12.00"), R.id.txt_valuation_current_price));
        assertEquals("该车报价12.01万，高于估值区间", CarPage.text(buyerPage(data, "12.01"), R.id.txt_valuation_current_price));
        // With no asking price the sentence is hidden, not shown empty.
        assertEquals(View.GONE, buyerPage(data, "").findViewById(R.id.txt_valuation_current_price).getVisibility());
    }

    /** An area without a price comes before the dearest one: the bars are scaled to the dearest. */
    @Test
    public void areaWithoutPriceLeavesTheBarsScaled() {
        ValuationDetailModelData data = new ValuationDetailModelData();
        data.setMidPrice("11.00");
        List<ValuationPriceByAreaModel> areas = new ArrayList<ValuationPriceByAreaModel>();
        // The empty price comes first, so the test shows it is skipped and the scale still comes
        // out as 12.
        String[] prices = {"", "12.00", "10.00"};
        for (String price : prices) {
            ValuationPriceByAreaModel area = new ValuationPriceByAreaModel();
            area.setCityName("北京");
            area.setPrice(price);
            areas.add(area);
        }
        data.setPriceByArea(areas);
        ColumnChartView chart = (ColumnChartView) buyerPage(data, "11.00").findViewById(R.id.chart_valuation_area);
        // The chart's maximum is exactly the largest price given, 12.00.
        assertEquals(12f, chart.mMaxDataValue, 0f);
    }

    @Test
    public void valuateTabPicksTheCarAndOpensItsResult() throws Exception {
        CarPage.emptyStore();
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ValuateCarFragment tab = new ValuateCarFragment();
        // commitNow adds the fragment synchronously, so getView below is not null.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        tab.getView().findViewById(R.id.txt_valuate_car_type).performClick();
        // Tapping the car type label makes the host start the brand picker; this is its request
        // intent.
        Intent brandRequest = CarPage.next(home, BrandSelectedActivity.class);
        BrandSelectedActivity brands = CarPage.start(BrandSelectedActivity.class, brandRequest);
        final ListView brandList = (ListView) brands.findViewById(R.id.brand_selected_list);
        // The brand list fills from the server, so the test waits for rows before searching them.
        StandIn.waitFor(() -> brandList.getAdapter() != null && brandList.getAdapter().getCount() > 0);
        click(brandList, "master_brand_name", "大众");
        final ListView seriesList = (ListView) brands.findViewById(R.id.brand_car_serials_listview);
        StandIn.waitFor(() -> seriesList.getAdapter() != null && seriesList.getAdapter().getCount() > 0);
        click(seriesList, "car_serials_name", "朗逸");
        // Picking a series finishes the brand picker. Robolectric does not send results back by
        // itself, so the picker's result intent is delivered to the host together with the
        // original request.
        assertTrue(brands.isFinishing());
        shadowOf(home).receiveResult(brandRequest, Activity.RESULT_OK, shadowOf(brands).getResultIntent());

        // Once the brand result arrives, the tab starts the type picker.
        Intent typeRequest = CarPage.next(home, CarTypeSelectedActivity.class);
        CarTypeSelectedActivity types = CarPage.start(CarTypeSelectedActivity.class, typeRequest);
        final ListView typeList = (ListView) types.findViewById(R.id.cartype_selected_list);
        StandIn.waitFor(() -> typeList.getAdapter() != null && typeList.getAdapter().getCount() > 0);
        click(typeList, "car_type_name", "2017款 230TSI DSG豪华版");
        shadowOf(home).receiveResult(typeRequest, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        // The label joins brand, series and type with spaces.
        assertEquals("大众 朗逸 2017款 230TSI DSG豪华版", ((TextView) tab.getView()
                .findViewById(R.id.txt_valuate_car_type)).getText().toString());

        ((EditText) tab.getView().findViewById(R.id.edt_valuate_mileage)).setText("1.8");
        tab.getView().findViewById(R.id.btn_valuate_submit).performClick();
        // Valuation is asynchronous, so the test waits for the result page to be started.
        StandIn.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        ValuationDetailModelData result = (ValuationDetailModelData) CarPage.next(home, ValuationBuyerDetailActivity.class)
                .getSerializableExtra("valuationresultmodel");
        // Product id 10103 is the server's value for the chosen type, and the mileage sent as 1.8
        // comes back formatted with two decimals.
        assertEquals("10103", result.getProductId());
        assertEquals("1.80", result.getMileage());
    }

    /** Taps the row whose column has this text. */
    private static void click(ListView list, String column, String text) {
        // The pickers' lists are cursor-backed; the cursor is moved to each position and read by
        // column name.
        CursorAdapter adapter = (CursorAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Cursor row = adapter.getCursor();
            row.moveToPosition(i);
            if (text.equals(row.getString(row.getColumnIndex(column)))) {
                // Clicks with a null view, the row's position and its id, which runs the list's
                // item-click listener just as a tap would.
                list.performItemClick(null, i, adapter.getItemId(i));
                return;
            }
        }
        // Fails naming the missing text, so a changed server list is easy to spot.
        throw new AssertionError(text + " not listed");
    }
}
