/*
 * Drives SearchCarActivity against the StandIn server, whose answers the tests also read directly
 * through ListTests.server to know what the screen must show. Both tests end by opening
 * SearchCarResultActivity, checked by assertOpensResultsFor. They then read the search history
 * kept in AppPreferences, a list in which each entry ends with '|' and the newest search comes
 * first.
 */
package com.lorvalix.taocheapp.activity.buy;

import static com.lorvalix.taocheapp.activity.buy.ListTests.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.db.article.FooterPrintManager;
import com.ralvadex.netlib.model.AutoTextResultModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchCarActivityTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class and stopped after its last test, so both tests share the
        // server.
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    /**
     * Reads the next started intent, so each call consumes one. The search screen is also expected
     * to finish itself once the results open.
     */
    private static void assertOpensResultsFor(SearchCarActivity activity, String keyword) {
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchCarResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(keyword, results.getStringExtra("key_word"));
        assertTrue(activity.isFinishing());
    }

    /** The keyword a caller sends (key_word) is typed in and brings the server's suggestions; one opens its results and is kept in history and footprints. */
    @Test
    public void typedKeywordShowsSuggestionsAndOpensResults() throws Exception {
        // The key_word extra is typed into the search box, which is what brings the suggestions
        // below.
        final SearchCarActivity activity = Robolectric.buildActivity(SearchCarActivity.class,
                new Intent().putExtra("key_word", "大众")).setup().get();
        assertEquals("大众", ((EditText) activity.findViewById(R.id.search_car_edit)).getText().toString());
        // The same GetAutoText request, asked directly, gives the expected suggestions in the
        // server's order.
        final JSONArray suggests = ((JSONObject) server("GetAutoText", "kw=大众")).getJSONArray("suggestapp");
        final ListView list = (ListView) activity.findViewById(R.id.search_car_suggest_list);
        // Waits until both hold: the list is visible and every suggestion is in it.
        StandIn.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == suggests.length());
        assertEquals(View.GONE, activity.findViewById(R.id.search_car_default_layout).getVisibility());
        // Index 1 is used so the test shows that the clicked row is the one searched, not simply
        // the first.
        AutoTextResultModel second = (AutoTextResultModel) list.getAdapter().getItem(1);
        assertEquals(suggests.getJSONObject(1).getString("name"), second.getName());

        // Position and id 1 select the second suggestion; the view argument may be null.
        list.performItemClick(null, 1, 1);
        assertOpensResultsFor(activity, second.getName());
        // The history is expected to hold only the clicked name followed by one '|'.
        assertEquals(second.getName() + "|", AppPreferences.getSearchHistory());
        assertEquals(second.getName(), FooterPrintManager.getInstance().getFootprints().get(0).getSearchTxt());
    }

    /** With key_word_buy the hint is searched when nothing is typed; hot keys come from the server, the history from earlier searches. */
    @Test
    public void suggestedKeywordHotKeysAndHistory() throws Exception {
        // Two entries; the trailing '|' yields no third row, as the count of 2 below shows.
        AppPreferences.setSearchHistory("宝马|朗逸|");
        final SearchCarActivity activity = Robolectric.buildActivity(SearchCarActivity.class,
                new Intent().putExtra("key_word_buy", "途观")).setup().get();
        // key_word_buy only sets the hint, so the box stays empty.
        assertEquals("途观", ((EditText) activity.findViewById(R.id.search_car_edit)).getHint().toString());
        ListView history = (ListView) activity.findViewById(R.id.search_car_history_list);
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("宝马", ((AutoTextResultModel) history.getAdapter().getItem(0)).getName());

        // The SuggestItems of this answer are the keys the screen is expected to show, in order.
        JSONArray keys = ((JSONObject) server("GetHotSearchKeys", "cid=0&pid=0")).getJSONArray("SuggestItems");
        final ViewGroup hot = (ViewGroup) activity.findViewById(R.id.search_car_hot_keys);
        StandIn.waitFor(() -> hot.getChildCount() > 0);
        List<String> shown = new ArrayList<>();
        // Hot keys are laid out as rows of TextViews. Flattening them row by row gives screen
        // order, which is checked by count and first key.
        for (int r = 0; r < hot.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) hot.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                shown.add(((TextView) row.getChildAt(i)).getText().toString());
            }
        }
        assertEquals(keys.length(), shown.size());
        assertEquals(keys.getString(0), shown.get(0));

        // Submitting with nothing typed searches the hint.
        activity.findViewById(R.id.search_car_submit).performClick();
        assertOpensResultsFor(activity, "途观");
        // The new search goes in front: "途观|" followed by the old "宝马|朗逸|".
        assertEquals("途观|宝马|朗逸|", AppPreferences.getSearchHistory());
    }
}
