/*
 * Robolectric test of CarListByAnyParametersModel.getMaps, which turns a model's set filters into
 * a map. With brand 12 and the price pair 5 and 10 set, the map must hold "12", "5" and "10" under
 * BRANDID, LP and HP. The CID key must be absent from the map, while the model itself still
 * reports "201" for CID through getValue.
 */
package com.ralvadex.netlib.netModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.ralvadex.commonlib.AppContext2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CarListByAnyParametersModelTest {

    /** getMaps keeps the set filter keys named by R.array.search_keys (read through netlib's pinned R) and leaves the location out. */
    @Test
    public void searchHistoryMapHoldsTheSetFilterKeys() {
        Context context = RuntimeEnvironment.getApplication();
        AppContext2.application = RuntimeEnvironment.getApplication();
        CarListByAnyParametersModel model = new CarListByAnyParametersModel("北京", "201", "1");
        model.setBrandId(12);
        // One call fills two keys: the assertions read LP back as "5" and HP as "10", both as
        // strings.
        model.setPriceLp(5, 10);

        Map<String, Object> maps = model.getMaps(context, "北京", "201", "北京", "1", "");

        assertEquals("12", maps.get(CarListByAnyParametersModel.BRANDID));
        assertEquals("5", maps.get(CarListByAnyParametersModel.LP));
        assertEquals("10", maps.get(CarListByAnyParametersModel.HP));
        assertFalse(maps.containsKey(CarListByAnyParametersModel.CID));
        assertEquals("201", model.getValue(CarListByAnyParametersModel.CID));
    }
}
