/*
 * Checks the favourites screen's three tabs (cars, dealers, saved articles) by filling the
 * database directly, starting CollectCarActivity and clicking through it. The tables are emptied
 * before each test. The list helper idles the main looper before reading the view, and the click
 * helper idles it after each click, so work the activity posts has run before any assert. The
 * right button is pressed once to enter edit mode and again to select everything, and the delete
 * button removes whatever is selected.
 */
package com.lorvalix.taocheapp.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.cardetails.CarDetailsActivity;
import com.lorvalix.taocheapp.activity.cardetails.DealerInfoActivity;
import com.lorvalix.taocheapp.db.article.ArticleManager;
import com.lorvalix.taocheapp.db.article.CarListManager;
import com.lorvalix.taocheapp.db.helper.DBHelper;
import com.lorvalix.taocheapp.db.table.CarItemTable;
import com.lorvalix.taocheapp.db.table.DealerTable;
import com.ralvadex.netlib.model.CarListModel;
import com.ralvadex.netlib.model.SenseArticleModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CollectCarActivityTest {

    /** The database outlives a test (one helper per process): each test starts without favourites or history. */
    @Before
    public void emptyTables() {
        // A null where clause deletes every row. The article table is addressed by its literal
        // name.
        DBHelper.getInstance().delete(CarItemTable.TABLE_NAME, null);
        DBHelper.getInstance().delete(DealerTable.TABLE_NAME, null);
        DBHelper.getInstance().delete("db_ucar_article", null);
    }

    /**
     * The car is first saved to the cache and then copied as a type 3 favourite row. The copy is
     * made from the cached row, so this order matters.
     */
    private static void favouriteCar(int ucarId, String name) {
        CarListModel car = new CarListModel();
        car.setUcarID(ucarId);
        car.setCarName(name);
        car.setDisPlayPrice("12.5");
        CarListManager.getInstance().saveCarIfAbsent(car);
        CarListManager.getInstance().saveCarByIdAsType3(ucarId);
    }

    /**
     * The looper is idled first so the adapter reflects the latest reload before the list is read.
     */
    private static ListView list(CollectCarActivity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) activity.findViewById(id);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Favourite cars show newest first and open the car; edit, pick one, delete; select all, delete empties the list. */
    @Test
    public void favouriteCarsShowOpenAndDelete() {
        favouriteCar(1001, "宝马3系");
        favouriteCar(1002, "奥迪A4L");
        CollectCarActivity activity = Robolectric.buildActivity(CollectCarActivity.class).setup().get();
        ListView cars = list(activity, R.id.main_listview);
        assertEquals(2, cars.getAdapter().getCount());

        // Position 0 holds 1002, the car favourited last, because favourites show newest first.
        // Outside edit mode a click opens CarDetailsActivity with that id.
        shadowOf(cars).performItemClick(0);
        Intent car = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarDetailsActivity.class.getName(), car.getComponent().getClassName());
        assertEquals(1002, car.getIntExtra(CarDetailsActivity.KEY_UCAR_ID, 0));

        TextView right = activity.getRightButton();
        Button delete = activity.getDeleteButton();
        // The first press enters edit mode, and the button's label then offers select-all.
        click(right);
        assertEquals(activity.getString(R.string.all_selected), right.getText().toString());
        // In edit mode a row click toggles selection instead of opening the car. The delete
        // button's label formats the selected count, here 1, into delete_count.
        shadowOf(cars).performItemClick(0);
        assertEquals(String.format(activity.getString(R.string.delete_count), 1), delete.getText().toString());
        // Deleting removes only 1002's type 3 row, and the reloaded list keeps 1001.
        click(delete);
        assertFalse(CarListManager.getInstance().hasType3Car(1002));
        assertEquals(1, list(activity, R.id.main_listview).getAdapter().getCount());

        // The second press, while still in edit mode, selects all, and the label flips to
        // cancel_all_selected.
        click(right);
        assertEquals(activity.getString(R.string.cancel_all_selected), right.getText().toString());
        click(delete);
        assertFalse(CarListManager.getInstance().hasType3Car(1001));
        assertEquals(0, list(activity, R.id.main_listview).getAdapter().getCount());
        // Once the list is empty the right button is hidden.
        assertEquals(View.GONE, right.getVisibility());
    }

    /** A favourite dealer opens its page at once (no edit mode before "edit"); in edit mode it is deleted. */
    @Test
    public void favouriteDealerOpensThenDeletes() {
        // The dealer row is built from literal column names: tva_id 301, marked as a favourite
        // with is_favourite 1 and action_type 2.
        ContentValues dealer = new ContentValues();
        dealer.put("tva_id", 301);
        dealer.put("is_favourite", 1);
        dealer.put("action_type", 2);
        dealer.put("short_name", "北京车行");
        CollectCarActivity activity = Robolectric.buildActivity(CollectCarActivity.class).setup().get();
        // The row is inserted after setup but before the dealer tab is chosen. The count below
        // shows that the tab's list includes it.
        activity.getContentResolver().insert(DealerTable.getContentUri23(), dealer);
        click(activity.findViewById(R.id.rb_collect_dealer));
        // Dealers use main_listview_line, a separate list from the one shared by cars and
        // articles.
        ListView dealers = list(activity, R.id.main_listview_line);
        assertEquals(1, dealers.getAdapter().getCount());

        shadowOf(dealers).performItemClick(0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(DealerInfoActivity.class.getName(), page.getComponent().getClassName());
        // The dealer page receives the row's tva_id (301) as its vendor_id extra.
        assertEquals(301, page.getIntExtra("vendor_id", 0));

        // Edit mode, then select all, then delete.
        click(activity.getRightButton());
        click(activity.getRightButton());
        click(activity.getDeleteButton());
        assertEquals(0, list(activity, R.id.main_listview_line).getAdapter().getCount());
    }

    /** Saved articles show under their tab; select all and delete un-collects them. */
    @Test
    public void savedArticlesDeleteByUncollecting() {
        SenseArticleModel article = new SenseArticleModel();
        article.setAid("7001");
        article.setShortTitle("二手车过户指南");
        // The article is flagged as collected and read before it is saved through ArticleManager.
        article.setCollect("1");
        article.setReaded("1");
        new ArticleManager().saveArticles(Arrays.asList(article));
        CollectCarActivity activity = Robolectric.buildActivity(CollectCarActivity.class).setup().get();
        click(activity.findViewById(R.id.rb_collect_article));
        ListView articles = list(activity, R.id.main_listview);
        assertEquals(1, articles.getAdapter().getCount());

        click(activity.getRightButton());
        click(activity.getRightButton());
        // After select all, the delete button is enabled.
        assertTrue(activity.getDeleteButton().isEnabled());
        click(activity.getDeleteButton());
        // The article row is checked by its aid, 7001.
        assertFalse(new ArticleManager().isCollected("7001"));
        assertEquals(0, list(activity, R.id.main_listview).getAdapter().getCount());
    }
}
