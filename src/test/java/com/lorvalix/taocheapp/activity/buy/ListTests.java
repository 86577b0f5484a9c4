/*
 * Helpers shared by the buy-screen tests. server() asks the running test server directly over
 * HTTP, with the same action and parameters the app would send, and serverIds() reduces a car-list
 * answer to its ucar ids. A test can then compare those ids with carIds() of the list an activity
 * holds. row() and loadMore() drive a ListView through its adapter. NetConstant.host must already
 * point at the server before server() is called.
 */
package com.lorvalix.taocheapp.activity.buy;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralvadex.commonlib.NetConstant;
import com.ralvadex.netlib.model.CarListModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** What the stand-in server answers, and what the car lists show, for the list screens' tests. */
final class ListTests {

    private ListTests() {
    }

    /** The server's data for an action, asked as the app asks it ("k=v&..."). */
    static Object server(String action, String query) throws Exception {
        // Every URL carries action and v=1 before the caller's pairs, so a query never repeats
        // them.
        StringBuilder url = new StringBuilder("http://" + NetConstant.host + "/get?action=" + action + "&v=1");
        // Splitting "" gives one empty pair, which the length check skips, so an empty query adds
        // nothing.
        for (String kv : query.split("&")) {
            if (kv.length() > 0) {
                // Limit 2 keeps any later '=' inside the value, so every non-empty pair needs an
                // '='. Only the value is URL-encoded as UTF-8: kw=朗逸 goes out percent-encoded
                // while the key stays as written.
                String[] p = kv.split("=", 2);
                url.append('&').append(p[0]).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
            }
        }
        try (InputStream in = new URL(url.toString()).openStream()) {
            // The "\\A" delimiter makes next() return the whole stream as one token.
            JSONObject answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            // Answers wrapped in "data" are unwrapped, and any other answer is returned whole;
            // callers cast the result to what the action returns.
            return answer.has("data") ? answer.get("data") : answer;
        }
    }

    /** The ucar ids of the server's car list for these parameters. */
    static List<Integer> serverIds(String query) throws Exception {
        JSONArray items = ((JSONObject) server("GetCarListByParameters", query)).getJSONArray("Items");
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            ids.add(items.getJSONObject(i).getInt("UcarID"));
        }
        return ids;
    }

    /** The ids of the car rows (view type 0) of a decorated list. */
    static List<Integer> carIds(List<CarListModel> list) {
        List<Integer> ids = new ArrayList<>();
        for (CarListModel m : list) {
            // Id 0 is excluded as well as other view types, because grid padding cells have view
            // type 0 and id 0 (see SearchListDecoratorTest), so only real cars remain.
            if (m.getViewType() == 0 && m.getUcarID() > 0) {
                ids.add(m.getUcarID());
            }
        }
        return ids;
    }

    /** The row the list shows at an adapter position (header views counted), bound as on screen. */
    static View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // A null convertView makes the adapter inflate and bind a fresh row.
        return adapter.getView(position, null, list);
    }

    /** Taps the load-more footer of an XListView. */
    static void loadMore(ListView list) {
        // Assumes the footer is the adapter's last position, count − 1.
        row(list, list.getAdapter().getCount() - 1).performClick();
    }
}
