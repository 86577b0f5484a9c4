/*
 * Opens SearchCarResultActivity with a keyword and compares its car list with the server's own
 * answer to GetCarListByParameters, through ListTests.serverIds and carIds. It then picks a price
 * from the popup menu and checks that the list is fetched again for brand 101 with that price band
 * and without the keyword. Last, it follows the center search button and back.
 */
package com.lorvalix.taocheapp.activity.buy;

import static com.lorvalix.taocheapp.activity.buy.ListTests.carIds;
import static com.lorvalix.taocheapp.activity.buy.ListTests.serverIds;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.activity.home.HomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchCarResultActivityTest {

    @BeforeClass
    public static void startServer() {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    /**
     * A keyword lists the server's cars for it and takes the series its page condition names; the
     * price menu then filters that series without the keyword; search and back go on as the code says.
     */
    @Test
    public void keywordListsItsCarsAndFiltersComeFromThePageCondition() throws Exception {
        final SearchCarResultActivity activity = Robolectric.buildActivity(SearchCarResultActivity.class,
                new Intent().putExtra("key_word", "朗逸")).setup().get();
        // The first-page request expected for the keyword: pid, orderid and ordertype 0, page
        // index 1.
        final List<Integer> found = serverIds("pid=0&orderid=0&ordertype=0&kw=朗逸&pindex=1");
        // Ids are compared as ordered lists, so the screen must keep the server's order and hold
        // no extra car rows.
        StandIn.waitFor(() -> carIds(activity.listCar).equals(found));
        assertEquals("朗逸", ((TextView) activity.findViewById(R.id.btnBrand)).getText().toString());
        assertEquals("朗逸", ((TextView) activity.findViewById(R.id.tv_center_search)).getText().toString());

        // The price menu opens as a PopupWindow, reached through the application's latest popup.
        activity.findViewById(R.id.linLayPrice).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lsvPrice)).performItemClick(null, 3, 3);
        // Price row 3 is expected to ask lp=5&hp=8, with brandid=101 from the page condition and
        // no kw.
        final List<Integer> cheap = serverIds("pid=0&orderid=0&ordertype=0&brandid=101&lp=5&hp=8&pindex=1");
        StandIn.waitFor(() -> carIds(activity.listCar).equals(cheap));
        // The keyword leaves the center search box once the filter replaces it.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_center_search)).getText().toString());

        activity.onCenterSearchBtnClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchCarActivity.class.getName(), search.getComponent().getClassName());
        // With the box empty, the search screen gets an empty key_word, not a missing one.
        assertEquals("", search.getStringExtra("key_word"));
        activity.onBackPressed();
        // Back starts HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
