/*
 * Robolectric tests for the car-compare flow. A plain activity loads the parameter catalogue and
 * stores cars 1002 and 1003 with their parameter values. Intents then start the chooser, the
 * side-by-side compare screen and the gallery card screen, and the tests check what each one shows
 * and returns. Background loads are awaited with StandIn.waitFor, and each test clears the store
 * first. The helpers item, indexOf and findText read adapter items and view trees so that
 * assertions check data rather than drawn views.
 */
package com.lorvalix.taocheapp.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.activity.cardetails.CarPage;
import com.lorvalix.taocheapp.common.loader.CarParamsLoader;
import com.lorvalix.taocheapp.common.loader.CarParamsLoader2;
import com.lorvalix.taocheapp.common.store.CarIfAbsentInserter;
import com.lorvalix.taocheapp.common.ui.model.ChoiceItem;
import com.lorvalix.taocheapp.common.ui.model.convert.CarDetailConverter;
import com.lorvalix.taocheapp.db.article.CarParamsManager;
import com.lorvalix.taocheapp.db.helper.DBHelper;
import com.lorvalix.taocheapp.listener.OnGetDataListener;
import com.ralvadex.netlib.model.CarParamsValueModel;
import com.ralvadex.netlib.model.NewCarParamsInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Cars 1002 (朗逸 1.4T DSG) and 1003 (another type) added for comparison as the car page adds
 * them, then chosen, compared side by side and taken out again.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectCompareCarActivityTest {

    @BeforeClass
    public static void startServer() {
        // Runs once for the whole class, so every test shares what StandIn.start sets up until
        // stopServer runs after the last one.
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    /** What the car page's compare button stores: the car and its parameter values. */
    private static void addToCompare(Activity page, final int ucarId) throws Exception {
        // The page detail is converted to the net model before loading. loadCarDetail finishes in
        // the background, so the wait below keeps this method from returning until the values are
        // stored.
        new CarParamsLoader(page, page).loadCarDetail(
                CarDetailConverter.toNetDetailModel(CarDetailConverter.fromDetailInfoModel(CarPage.detail(ucarId))), null, null);
        // Keeps polling while the stored model or its value string is null or empty, so a later
        // compare screen never starts on a car with no values.
        StandIn.waitFor(() -> {
            CarParamsValueModel values = CarParamsManager.getInstance().getParamsByCarId(ucarId);
            return values != null && values.getCarParameterValue() != null && values.getCarParameterValue().length() > 0;
        });
    }

    private static Activity carPageWithTwoCars() throws Exception {
        // Clearing the store first keeps cars left by another test out of counts such as the
        // chooser's two rows.
        CarPage.emptyStore();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicBoolean params = new AtomicBoolean();
        // The catalogue loads before any car. The failure callback does nothing, so a failed load
        // leaves the flag false and waitFor never sees it set.
        new CarParamsLoader2(page, page).loadCarParams(new OnGetDataListener<List<NewCarParamsInfo>>() {
            @Override
            public void onGetDataSuccessEnd(List<NewCarParamsInfo> data) {
                params.set(true);
            }

            @Override
            public void onGetDataFailEnd(Exception e, List<NewCarParamsInfo> data) {
            }
        });
        StandIn.waitFor(params::get);
        // The cars are added one after the other, and each call waits for its own values before
        // the next starts.
        addToCompare(page, 1002);
        addToCompare(page, 1003);
        return page;
    }

    @Test
    public void choosesComparesHidesSameRowsAndJumpsBySection() throws Exception {
        Activity page = carPageWithTwoCars();
        Intent intent = new Intent(page, CollectCompareCarActivity.class);
        // Car 1003 comes in as the current car and counts as already chosen, which is why the
        // button reads "(1)".
        intent.putExtra("ucarid", 1003);
        CollectCompareCarActivity chooser = CarPage.start(CollectCompareCarActivity.class, intent);
        ListView cars = (ListView) chooser.findViewById(R.id.lsv_compare_car);
        assertEquals(2, cars.getCount());
        assertEquals("开始对比(1)", CarPage.text(chooser, R.id.btn_compare_car_start));
        chooser.findViewById(R.id.btn_compare_car_start).performClick();
        // With only one car chosen, pressing start opens no screen.
        assertEquals(null, shadowOf(chooser).getNextStartedActivity());
        // Row order isn't assumed. If rows hold ids [1003, 1002], row 0 isn't 1002, so other = 1
        // and the 1002 row is clicked.
        int other = cars.getItemIdAtPosition(0) == 1002 ? 0 : 1;
        cars.performItemClick(null, other, 1002);
        chooser.findViewById(R.id.btn_compare_car_start).performClick();
        Intent compare = CarPage.next(chooser, CarTypeCompareExtActivity.class);
        // The current car comes first and the added car second.
        assertEquals(Arrays.asList(1003, 1002), compare.getIntegerArrayListExtra(CarTypeCompareExtActivity.COMPARE_CARIDS));

        CarTypeCompareExtActivity sideBySide = CarPage.start(CarTypeCompareExtActivity.class, compare);
        CarPage.layout(sideBySide, 400);
        ListView rows = (ListView) sideBySide.findViewById(R.id.list_car_params_compare_data);
        // All rows are counted before hiding so that the shrink can be checked.
        int all = rows.getCount();
        assertEquals("基本车况", item(rows, 0).text);
        assertEquals("售价", item(rows, 1).text);
        // Prices follow the compare order: 1003, then 1002.
        assertEquals(Arrays.asList("14.80万", "11.50万"), Arrays.asList(item(rows, 1).subValues.values));

        // The hide-same toggle is found by its label anywhere inside the header rather than by id.
        findText((ViewGroup) sideBySide.findViewById(R.id.layout_car_params_compare_header), "隐藏相同项").performClick();
        assertTrue(rows.getCount() < all);
        // No row left after hiding may have all values equal. The row text serves as the failure
        // message.
        for (int i = 0; i < rows.getCount(); i++) {
            assertFalse(item(rows, i).text, item(rows, i).subValues.allSame);
        }

        sideBySide.findViewById(R.id.txt_car_params_compare_list_float).performClick();
        // The section index opens as a popup, and the application's latest popup is taken to be
        // it.
        PopupWindow index = shadowOf(sideBySide.getApplication()).getLatestPopupWindow();
        GridView sections = (GridView) index.getContentView().findViewById(R.id.data);
        int engine = indexOf(sections, "发动机");
        // The clicked view is built by the adapter for that position, and position and id are both
        // the index.
        sections.performItemClick(sections.getAdapter().getView(engine, null, sections), engine, engine);
        // A second layout lets the jump take effect before the first visible position is read.
        CarPage.layout(sideBySide, 400);
        assertEquals("发动机", item(rows, rows.getFirstVisiblePosition()).text);

        sideBySide.onDelItemClick(0, 1);
        // Going back sets the result intent to the ids still in the comparison, which is only 1002
        // here.
        sideBySide.onBackPressed();
        assertEquals(new ArrayList<>(Arrays.asList(1002)), shadowOf(sideBySide).getResultIntent()
                .getIntegerArrayListExtra(CarTypeCompareExtActivity.COMPARE_CARIDS));
    }

    @Test
    public void galleryCardTakesACarOut() throws Exception {
        Activity page = carPageWithTwoCars();
        Intent intent = new Intent(page, CarTypeCompareActivity.class);
        // Same id order as the chooser produces.
        intent.putIntegerArrayListExtra(CarTypeCompareExtActivity.COMPARE_CARIDS, new ArrayList<>(Arrays.asList(1003, 1002)));
        CarTypeCompareActivity cards = CarPage.start(CarTypeCompareActivity.class, intent);
        GridView grid = (GridView) cards.findViewById(R.id.grid_car_type_compare);
        assertEquals(2, grid.getAdapter().getCount());
        // Cancelling the first card, 1003, drops it from the grid and leaves only 1002 in the
        // result.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.car_type_compare_cancel).performClick();
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(Arrays.asList(1002), shadowOf(cards).getResultIntent()
                .getIntegerArrayListExtra(CarTypeCompareExtActivity.COMPARE_CARIDS));
    }

    /** A compared car whose parameter values aren't stored yet gets them by its car type. */
    @Test
    public void carWithoutStoredValuesGetsThemWhenCompared() throws Exception {
        CarPage.emptyStore();
        // A null where clause deletes every row of the values table, so 1002 starts with no stored
        // values.
        DBHelper.getInstance().delete("db_ucar_car_params_value", null);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the car detail is stored here, with no parameter values.
        new CarIfAbsentInserter(page, page).insertCarDetailIfAbsent(
                CarDetailConverter.toNetDetailModel(CarDetailConverter.fromDetailInfoModel(CarPage.detail(1002))));
        Intent intent = new Intent(page, CarTypeCompareExtActivity.class);
        intent.putIntegerArrayListExtra(CarTypeCompareExtActivity.COMPARE_CARIDS, new ArrayList<>(Arrays.asList(1002)));
        CarPage.start(CarTypeCompareExtActivity.class, intent);
        StandIn.waitFor(() -> CarParamsManager.getInstance().getParamsByCarId(1002).getCarParameterValue().length() > 0);
    }

    private static ChoiceItem item(ListView rows, int position) {
        // The cast assumes that the compare list adapter holds ChoiceItem rows.
        return (ChoiceItem) rows.getAdapter().getItem(position);
    }

    private static int indexOf(GridView grid, String text) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The call is made on the search text, so a null adapter item compares as unequal
            // instead of throwing.
            if (text.equals(grid.getAdapter().getItem(i))) {
                return i;
            }
        }
        // Throwing instead of returning -1 makes the test report the missing section by name.
        throw new AssertionError(text + " not in the index");
    }

    /**
     * Searches depth first in child order and returns the first match. It returns null when
     * nothing matches, so the caller's performClick would then fail.
     */
    private static View findText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // The text must match exactly. TextView subclasses such as Button match as well.
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findText((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
