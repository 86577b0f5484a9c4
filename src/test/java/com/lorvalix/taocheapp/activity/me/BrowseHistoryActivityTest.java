/*
 * Robolectric tests cover the browse-history and contact-history lists built from rows in
 * CarItemTable. Each test first fills the table through CarListManager: a car row is cached, then
 * marked as browsed or contacted. Then it opens the activity and checks ordering, the detail
 * intent, how a reused row view is rebound, and deletion in edit mode. The table is emptied before
 * every test because the database helper lives for the whole process.
 */
package com.lorvalix.taocheapp.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.cardetails.CarDetailsActivity;
import com.lorvalix.taocheapp.db.article.CarListManager;
import com.lorvalix.taocheapp.db.helper.DBHelper;
import com.lorvalix.taocheapp.db.table.CarItemTable;
import com.ralvadex.netlib.model.CarListModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The browse history (type 9) and the contact history (type 11). */
@RunWith(RobolectricTestRunner.class)
public class BrowseHistoryActivityTest {

    /** The database outlives a test (one helper per process): each test starts without favourites or history. */
    @Before
    public void emptyTables() {
        // A null selection removes every row of the table, favourites and history alike.
        DBHelper.getInstance().delete(CarItemTable.TABLE_NAME, null);
    }

    /**
     * Caches a car only when it is absent; every test car gets the same display price, since only
     * id and name matter for ordering.
     */
    private static void cache(int ucarId, String name) {
        CarListModel car = new CarListModel();
        car.setUcarID(ucarId);
        car.setCarName(name);
        car.setDisPlayPrice("12.5");
        CarListManager.getInstance().saveCarIfAbsent(car);
    }

    /**
     * Idling the main looper runs the work the click posted, so the list and the title text are up
     * to date when the assertions run.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Browsed cars show newest first and open the car; select all and delete empties the history. */
    @Test
    public void browsedCarsOpenAndDelete() {
        cache(2001, "本田雅阁");
        cache(2002, "丰田凯美瑞");
        // 2002 is marked last, so it is the newest and must sit at position 0.
        CarListManager.getInstance().saveCarByIdAsType9(2001);
        CarListManager.getInstance().saveCarByIdAsType9(2002);
        BrowseHistoryActivity activity = Robolectric.buildActivity(BrowseHistoryActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.main_listview);
        // The footer view is not a car, so it is subtracted from the row count.
        assertEquals(2, list.getCount() - list.getFooterViewsCount());

        shadowOf(list).performItemClick(0);
        Intent car = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarDetailsActivity.class.getName(), car.getComponent().getClassName());
        // Position 0 opens 2002, which confirms the newest-first order.
        assertEquals(2002, car.getIntExtra(CarDetailsActivity.KEY_UCAR_ID, 0));

        TextView right = (TextView) activity.findViewById(R.id.title_right_txt);
        click(right);
        click(right);
        // After two taps the right text reads cancel_all_selected, which is taken to mean every
        // row is selected.
        assertEquals(activity.getString(R.string.cancel_all_selected), right.getText().toString());
        click(activity.findViewById(R.id.delete));
        assertNull(CarListManager.getInstance().getCarByIdAndType(2001, 9));
        assertNull(CarListManager.getInstance().getCarByIdAndType(2002, 9));
        // The count reaching zero shows that the footer went away along with the rows.
        assertEquals(0, list.getCount());
    }

    /** A browsed row reused for a car with no buy date and no labels shows neither of the car before. */
    @Test
    public void reusedRowKeepsNoYearOrLabelsOfTheCarBefore() {
        cache(2001, "本田雅阁");
        CarListModel dated = new CarListModel();
        dated.setUcarID(2002);
        dated.setCarName("丰田凯美瑞");
        dated.setDisPlayPrice("12.5");
        dated.setBuyCarDate_New("2015年");
        // "1|2" holds two labels, which the row shows as two child views.
        dated.setCarLabelList("1|2");
        CarListManager.getInstance().saveCarIfAbsent(dated);
        CarListManager.getInstance().saveCarByIdAsType9(2001);
        // 2002 is marked last, so the dated, labelled car is position 0 and 2001 is position 1.
        CarListManager.getInstance().saveCarByIdAsType9(2002);
        BrowseHistoryActivity activity = Robolectric.buildActivity(BrowseHistoryActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.main_listview);

        // A null convertView makes the adapter inflate a new row, which is then reused for the
        // other car.
        View row = list.getAdapter().getView(0, null, list);
        TextView year = (TextView) row.findViewById(R.id.tv_car_ontheyear_list);
        ViewGroup labels = (ViewGroup) row.findViewById(R.id.layout_car_label_container);
        assertEquals("2015年", year.getText().toString());
        assertEquals(2, labels.getChildCount());
        // Rebinding the same view for 2001, which has no date and no labels, must clear the year
        // and remove the label views, not keep those of 2002.
        list.getAdapter().getView(1, row, list);
        assertEquals("", year.getText().toString());
        assertEquals(0, labels.getChildCount());
    }

    /** Contacted cars: the newer contact comes first, a tap opens the car, a picked row is deleted. */
    @Test
    public void contactHistoryShowsOpensAndDeletes() throws Exception {
        cache(3001, "大众帕萨特");
        cache(3002, "别克君威");
        // 3001 gets a nonzero third time and 3002 a zero one, so only 3001's row has a second
        // contact line.
        CarListManager.getInstance().saveContactHistory(3001, 1500000000000L, 1600000000000L);
        // The pause puts 3002's contact record later in time, so it sorts first as the newer
        // contact.
        Thread.sleep(5);
        CarListManager.getInstance().saveContactHistory(3002, 1500000000000L, 0);
        BrowseCarContactHistoryListActivity activity =
                Robolectric.buildActivity(BrowseCarContactHistoryListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.main_listview);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());

        // Position 1 is 3001, the only car with two contact lines, so both text views are filled.
        View row = adapter.getView(1, null, list);
        TextView first = (TextView) row.findViewById(R.id.browse_car_contact_phone);
        TextView second = (TextView) row.findViewById(R.id.browse_car_contact_sms);
        assertTrue(first.getText().toString().endsWith("最近短信"));
        assertTrue(second.getText().toString().endsWith("最近电话"));
        // the same row view reused for a car contacted by phone only keeps no second line
        adapter.getView(0, row, list);
        assertTrue(first.getText().toString().endsWith("最近电话"));
        assertEquals("", second.getText().toString());

        shadowOf(list).performItemClick(0);
        // Outside edit mode a tap opens the car, and position 0 is 3002.
        assertEquals(3002, shadowOf(activity).getNextStartedActivity().getIntExtra(CarDetailsActivity.KEY_UCAR_ID, 0));

        // The right button turns on edit mode, so the tap that follows picks the row instead of
        // opening it.
        click(activity.findViewById(R.id.action_bar_right_btn));
        shadowOf(list).performItemClick(0);
        click(activity.findViewById(R.id.delete));
        assertFalse(CarListManager.getInstance().hasType11Car(3002));
        assertTrue(CarListManager.getInstance().hasType11Car(3001));
        // Only the picked car 3002 is gone; 3001 stays, in both the table and the adapter.
        assertEquals(1, adapter.getCount());
    }
}
