/*
 * Drives the dealer page end to end against the server. It opens DealerInfoActivity with the
 * extras the car page sends and waits until both the dealer answer and its car list have arrived.
 * It then checks the shown details, the favourite button's write to the dealer table, the map
 * page's centre and the call button's dial intent. The map page and the dial are both read from
 * the dealer shadow's started-activity queue, so the order of the clicks decides which intent each
 * read returns.
 */
package com.lorvalix.taocheapp.activity.cardetails;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.db.table.DealerTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The dealer page and its map as the car page opens them for car 1002 of dealer 1 (誉车二手车 in
 * Shanghai, at 31.2304, 121.5050).
 */
@RunWith(RobolectricTestRunner.class)
public class DealerInfoActivityTest {

    /**
     * One server serves every test of the class; it is stopped after the last test.
     */
    @BeforeClass
    public static void startServer() {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @Test
    public void showsTheDealerItsCarsFavouriteAndMap() throws Exception {
        CarPage.emptyStore();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealerInfoActivity.class);
        intent.putExtra("action_type", 2);
        intent.putExtra("vendor_id", 1);
        intent.putExtra("ucar_id", 1002);
        intent.putExtra("dealer_titile", "誉车二手车");
        final DealerInfoActivity dealer = CarPage.start(DealerInfoActivity.class, intent);
        final ListView cars = (ListView) dealer.findViewById(R.id.dealer_detail_good_cars_lv);
        // the dealer and its cars are two answers
        StandIn.waitFor(() -> cars.getCount() > cars.getHeaderViewsCount() + cars.getFooterViewsCount()
                && !CarPage.text(dealer, R.id.dealer_detail_full_name).isEmpty());
        // The page is laid out again now that the name and rows are in, before the texts and
        // counts are read.
        CarPage.layout(dealer);

        assertEquals("上海誉车汽车销售服务有限公司", CarPage.text(dealer, R.id.dealer_detail_full_name));
        assertEquals("上海市浦东新区张杨路100号", CarPage.text(dealer, R.id.dealer_detail_shop_address));
        // The count the page shows must equal the list's rows without header and footer. For
        // example, a shown 3 with one header and one footer needs getCount 5.
        int onSale = Integer.parseInt(CarPage.text(dealer, R.id.dealer_detail_count));
        assertEquals(onSale, cars.getCount() - cars.getHeaderViewsCount() - cars.getFooterViewsCount());

        dealer.getCollectBtn().performClick();
        // is_favourite=1 with tva_id 1 finds the dealer row the click wrote. Exactly one such row
        // shows it was written once.
        Cursor favourite = dealer.getContentResolver().query(DealerTable.getTableUri(), null,
                "is_favourite=1 and tva_id=?", new String[]{"1"}, null);
        assertEquals(1, favourite.getCount());
        favourite.close();

        dealer.findViewById(R.id.dealer_detail_view_map).performClick();
        Intent map = CarPage.next(dealer, DealerBaiduMapActivity.class);
        assertEquals("上海市浦东新区张杨路100号", map.getStringExtra("address"));
        DealerBaiduMapActivity mapPage = CarPage.start(DealerBaiduMapActivity.class, map);
        final MapView mapView = (MapView) mapPage.findViewById(R.id.bmapView);
        // The centre is read only after the map view has exactly one child.
        StandIn.waitFor(() -> mapView.getChildCount() == 1);
        LatLng centre = centre(mapView.getMap());
        assertEquals(31.2304, centre.latitude, 1e-6);
        assertEquals(121.5050, centre.longitude, 1e-6);

        dealer.findViewById(R.id.dealer_detail_call_phone).performClick();
        StandIn.waitFor(() -> shadowOf(dealer).peekNextStartedActivity() != null);
        assertEquals("tel:02150001001", shadowOf(dealer).getNextStartedActivity().getDataString());
    }

    /** Where the map stand-in was centred (it keeps the point the page set). */
    private static LatLng centre(BaiduMap map) throws Exception {
        // Reads BaiduMap's private field center by reflection; setAccessible lets the read pass
        // Java's access checks.
        Field centre = BaiduMap.class.getDeclaredField("center");
        centre.setAccessible(true);
        return (LatLng) centre.get(map);
    }
}
