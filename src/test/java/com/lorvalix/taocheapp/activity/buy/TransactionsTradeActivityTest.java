/*
 * Checks that TransactionsTradeActivity lists the hot traded series the server returns for
 * GetHotSaleSerial. It also checks that tapping one opens CarListAllActivity with a
 * BuyCarCommonParamsModel built from that series. The expected rows come from the server's own
 * answer, read directly through ListTests.server.
 */
package com.lorvalix.taocheapp.activity.buy;

import static com.lorvalix.taocheapp.activity.buy.ListTests.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.buy.model.BuyCarCommonParamsModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransactionsTradeActivityTest {

    @BeforeClass
    public static void startServer() {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    /** The server's hot traded series are listed; one opens the car list of that series. */
    @Test
    public void hotTradedSeriesOpenTheirList() throws Exception {
        final TransactionsTradeActivity activity = Robolectric.buildActivity(TransactionsTradeActivity.class).setup().get();
        // An empty query sends only action and v=1. The rows expected are the array under the key
        // 全部.
        final JSONArray all = ((JSONObject) server("GetHotSaleSerial", "")).getJSONArray("全部");
        final ListView list = (ListView) activity.findViewById(R.id.transactions_trade_list);
        // Waits until the adapter holds exactly as many rows as that array.
        StandIn.waitFor(() -> list.getAdapter().getCount() == all.length());
        // With rows present, the empty view is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.transactions_trade_empty).getVisibility());
        JSONObject first = all.getJSONObject(0);
        // Bound with a null convertView, as the list first shows it.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(first.getString("SerialName"), ((TextView) row.findViewById(R.id.screen_hot_trade_item_name)).getText().toString());

        // Position 0, id 0: the first series.
        list.performItemClick(row, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarListAllActivity.class.getName(), intent.getComponent().getClassName());
        BuyCarCommonParamsModel condition = (BuyCarCommonParamsModel) intent.getSerializableExtra("screen_condition");
        // SerialID becomes the sid, MasterId the bid and SerialName the series name of the
        // condition.
        assertEquals(first.getInt("SerialID"), condition.getSid());
        assertEquals(first.getInt("MasterId"), condition.getBid());
        assertEquals(first.getString("SerialName"), condition.getSerialsName());
    }
}
