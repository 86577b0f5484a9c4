/*
 * Unit tests of SearchListDecorator on hand-built CarListModel pages. insertSearchTop decorates a
 * one-column list and insertSearchBlock a grid of two cells per row. Each adds a marker before the
 * first surroundings car and a search row taken from a UcarSearchGroupModel. A last test checks
 * that CarListAllGridAdapter reads the flat list as pairs of cells.
 */
package com.lorvalix.taocheapp.activity.buy.carlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.lorvalix.taocheapp.adpter.buy.CarListAllGridAdapter;
import com.ralvadex.netlib.model.CarListModel;
import com.ralvadex.netlib.model.SearchItemListModel;
import com.ralvadex.netlib.model.UcarSearchGroupModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchListDecoratorTest {

    /**
     * A singleton: its inserted flags outlive each test, hence the reset before every one.
     */
    private final SearchListDecorator decorator = SearchListDecorator.getInstance();

    @Before
    public void resetFlags() {
        // Both flags are cleared so each test can insert the surroundings marker again.
        decorator.setEnvTopInserted(false);
        decorator.setEnvBlockInserted(false);
    }

    /** Cars 1..n; the ones listed are the first cars from the surroundings ("1"). */
    private static List<CarListModel> cars(int n, int... environs) {
        List<CarListModel> cars = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            CarListModel car = new CarListModel();
            // Ids start at 1, so id 0 can only be a padding cell.
            car.setUcarID(i + 1);
            car.setIsEnvironsCar("0");
            cars.add(car);
        }
        // These are indexes, not ids: cars(6, 3, 5) marks ids 4 and 6.
        for (int i : environs) {
            cars.get(i).setIsEnvironsCar("1");
        }
        return cars;
    }

    private static UcarSearchGroupModel group(int items, String type) {
        UcarSearchGroupModel group = new UcarSearchGroupModel();
        group.setSearchListTypeId(type);
        // The positions are strings: the list row goes at index 3, the grid row at flat index 4.
        group.setStartsPositionListAndroid("3");
        group.setStartsPositionBlockAndroid("4");
        List<SearchItemListModel> list = new ArrayList<>();
        for (int i = 0; i < items; i++) {
            list.add(new SearchItemListModel());
        }
        group.setSearchItemList(list);
        return group;
    }

    /** The surroundings marker fills a whole grid row (two marker cells, after a padding cell when the car would start a row's second cell), once until reset. */
    @Test
    public void surroundingsMarkerFillsOneGridRowOnce() {
        List<CarListModel> cars = cars(6, 3, 5);
        // Trace: the first surroundings car is at index 3, the second cell of row 2..3. So a
        // padding cell (id 0, type 0) fills index 3, marker cells of type 1 take 4 and 5, and that
        // car moves to 6: 6 + 3 = 9. The group has no items, so no search row.
        List<CarListModel> grid = decorator.insertSearchBlock(cars, group(0, "0"));
        assertEquals(9, grid.size());
        assertEquals(0, grid.get(3).getUcarID());
        assertEquals(Arrays.asList(0, 1, 1), Arrays.asList(grid.get(3).getViewType(), grid.get(4).getViewType(), grid.get(5).getViewType()));
        assertSame(cars.get(3), grid.get(6));
        // The block flag is now set, so a second call adds nothing and returns all 6 cars.
        assertEquals(cars.size(), decorator.insertSearchBlock(cars, group(0, "0")).size());

        // The top flag is separate, so the list still gets its one marker at index 3: 6 + 1 = 7.
        List<CarListModel> list = decorator.insertSearchTop(cars, group(0, "0"));
        assertEquals(7, list.size());
        assertEquals(1, list.get(3).getViewType());
        assertSame(cars.get(3), list.get(4));
    }

    /** The search row goes at the server's position: series (type 2) as view type 3, once in the list, in both cells of a grid row. */
    @Test
    public void searchRowAtTheServersPosition() {
        List<CarListModel> cars = cars(8);
        // Eight cars reach position 3, so the row goes there: 8 + 1 = 9.
        List<CarListModel> list = decorator.insertSearchTop(cars, group(3, "2"));
        assertEquals(9, list.size());
        assertEquals(3, list.get(3).getViewType());
        // Flat position 4 starts a grid row (cells 4 and 5), and the same model fills both: 8 + 2
        // = 10.
        List<CarListModel> grid = decorator.insertSearchBlock(cars, group(3, "2"));
        assertEquals(10, grid.size());
        assertEquals(3, grid.get(4).getViewType());
        assertSame(grid.get(4), grid.get(5));
        // Type "7" is expected as view type 4 instead of 3.
        assertEquals(4, decorator.insertSearchTop(cars, group(3, "7")).get(3).getViewType());
    }

    /** A short page (two cars, fewer than the server's positions) gets the search row after its cars. */
    @Test
    public void shortPageGetsTheSearchRowAtItsEnd() {
        List<CarListModel> cars = cars(2);
        // With 2 cars, position 3 is past the end, so the row is appended at index 2.
        List<CarListModel> list = decorator.insertSearchTop(cars, group(3, "2"));
        assertEquals(3, list.size());
        assertEquals(3, list.get(2).getViewType());
        // Index 2 starts the second grid row, and both its cells hold the search row: 2 + 2 = 4.
        List<CarListModel> grid = decorator.insertSearchBlock(cars, group(3, "2"));
        assertEquals(4, grid.size());
        assertSame(grid.get(2), grid.get(3));
    }

    /** A grid row shows flat cells 2r and 2r+1; its item is the row's first cell. */
    @Test
    public void gridRowItemIsItsFirstCell() {
        List<CarListModel> cars = cars(5);
        CarListAllGridAdapter adapter = new CarListAllGridAdapter(RuntimeEnvironment.getApplication(), cars, null);
        // 5 cells make 3 rows: (0, 1), (2, 3) and 4 alone.
        assertEquals(3, adapter.getCount());
        // Row r gives cell 2r: row 1 gives cars[2], row 2 gives cars[4].
        assertSame(cars.get(2), adapter.getItem(1));
        assertSame(cars.get(4), adapter.getItem(2));
    }
}
