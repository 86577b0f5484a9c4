/*
 * Two tests of the configuration page. The first opens the page with the car that CarPage.detail
 * stored. It checks the four-entry index and the row count of the sectioned list, and that picking
 * an index entry scrolls the list to that section and marks the entry selected. The second builds
 * a GetNewCarGroup from a parsed two-car answer and checks that each car keeps its own value for
 * the same field.
 */
package com.lorvalix.taocheapp.activity.cardetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.ListView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.common.adapter.NewCarParamsSectionListAdapter;
import com.lorvalix.taocheapp.common.adapter.ParamsIndexBaseAdapter;
import com.ralvadex.commonlib.json.JsonParser;
import com.ralvadex.netlib.model.NewCarItemInfo;
import com.ralvadex.netlib.model.NewCarParamsInfo;
import com.ralvadex.netlib.model.SectionListItem;
import com.ralvadex.netlib.netModel.GetNewCarGroup;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringReader;
import java.util.Collection;
import java.util.Collections;

/**
 * The new-car configuration of car 1002 (type 10103): the server's four parameter groups, the
 * fourth (配置) first, and the index beside the list.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCarConfigurationActivityTest {

    @BeforeClass
    public static void startServer() {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @Test
    public void listsTheParametersAndJumpsBySection() throws Exception {
        CarPage.emptyStore();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCarConfigurationActivity.class);
        intent.putExtra(CarDetailsActivity.KEY_CAR_DETAIL_MODEL, CarPage.detail(1002));
        NewCarConfigurationActivity page = CarPage.start(NewCarConfigurationActivity.class, intent);
        final ListView list = (ListView) page.findViewById(R.id.car_params_lv);
        // The test waits until the adapter is set and has rows, then lays the page out so the list
        // makes row views.
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        CarPage.layout(page);

        NewCarParamsSectionListAdapter rows = (NewCarParamsSectionListAdapter) list.getAdapter();
        ListView index = (ListView) page.findViewById(R.id.car_params_index);
        assertEquals(4, index.getAdapter().getCount());
        assertEquals("配置", index.getAdapter().getItem(0));
        assertEquals("基本信息", index.getAdapter().getItem(1));
        // There is one row per field, with no header rows. Groups of 1, 5, 3 and 4 fields give 13.
        // Row 0 is the single field of 配置, and row 2 is the second field of 基本信息.
        assertEquals(1 + 5 + 3 + 4, rows.getCount());
        assertEquals("主要配置", field(rows.getItem(0)).getTitle());
        assertEquals("2017款", field(rows.getItem(2)).getValue_unit());

        // The page is laid out at 300 px high before the jump and again after it, so the first
        // visible position reflects the scroll the index click asked for.
        CarPage.layout(page, 300);
        page.findViewById(R.id.car_params_index_more).performClick();
        // Index position 2 is the third group. With 1 and 5 rows before it, its first row is 6,
        // and row 5 belongs to another section, as the asserts below check.
        index.performItemClick(null, 2, 2);
        CarPage.layout(page, 300);
        int first = list.getFirstVisiblePosition();
        assertEquals("发动机", rows.getItem(first).getSection());
        assertEquals("排量", field(rows.getItem(first)).getTitle());
        assertNotEquals("发动机", rows.getItem(first - 1).getSection());
        assertEquals(2, ((ParamsIndexBaseAdapter) index.getAdapter()).getSelectedPos());
    }

    @Test
    public void eachCarOfTheAnswerKeepsItsOwnValues() throws Exception {
        NewCarParamsInfo basics = new NewCarParamsInfo();
        basics.setName("基本信息");
        NewCarItemInfo year = new NewCarItemInfo();
        year.setKey("Car_YearType");
        year.setTitle("年款");
        basics.addFields(year);
        // Two cars under List, each with its own Car_YearType value. The single basics group with
        // one year field is the template applied to both.
        Collection rows = (Collection) JsonParser.parse(new StringReader(
                "[{\"List\":[{\"Car_YearType\":\"2016\"},{\"Car_YearType\":\"2017\"}]}]"));

        GetNewCarGroup group = new GetNewCarGroup(rows, Collections.singletonList(basics));

        // getListOver holds one group list per car, in answer order: car 0 reads 2016 and car 1
        // reads 2017.
        assertEquals("2016", group.getListOver().get(0).getFields().get(0).getValue());
        assertEquals("2017", group.getListOver().get(1).getFields().get(0).getValue());
    }

    private static NewCarItemInfo field(SectionListItem item) {
        // A row's item is its group, and its position is the index of the field within that group.
        return ((NewCarParamsInfo) item.getItem()).getFields().get(item.getPosition());
    }
}
