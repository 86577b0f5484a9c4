/*
 * Follows the lowest-price request for car 1002 across its screens, using CarPage to get the
 * server's detail and to start screens from the intents they receive. With no phone kept, the
 * AskPriceDialog's submit opens AskLowestPriceActivity. Sending that form stores the phone in
 * AppPreferences and opens AskPriceSuccessActivity, whose similar cars can be asked one by one. A
 * second submit from the dialog then finds the phone and shows AskPriceSuccessDialog at once, so
 * the steps must run in this order.
 */
package com.lorvalix.taocheapp.activity.cardetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.widget.cardetails.AskPriceDialog;
import com.lorvalix.taocheapp.widget.cardetails.AskPriceSuccessDialog;
import com.ralvadex.netlib.model.CarDetailInfoModel;
import com.ralvadex.netlib.model.LowerPriceModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/**
 * Asking the lowest price of car 1002: the first time through the form, which keeps the phone;
 * then at once from the dialog. The server answers with up to four similar cars.
 */
@RunWith(RobolectricTestRunner.class)
public class AskLowestPriceActivityTest {

    @BeforeClass
    public static void startServer() {
        // One server for the class.
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @Test
    public void formThenSimilarCarsThenAtOnce() throws Exception {
        CarDetailInfoModel car = CarPage.detail(1002);
        // A plain activity hosts the dialog and receives the screens it starts.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new AskPriceDialog(page).initDialog(car);
        // No phone is kept yet, so submit opens the form instead of asking.
        ShadowDialog.getLatestDialog().findViewById(R.id.ask_price_dialog_submit).performClick();
        final AskLowestPriceActivity form = CarPage.start(AskLowestPriceActivity.class,
                CarPage.next(page, AskLowestPriceActivity.class));
        // The wanted price starts at the car's price from the server.
        assertEquals("11.50", ((EditText) form.findViewById(R.id.edt_ask_price_want)).getText().toString());
        ((EditText) form.findViewById(R.id.edt_ask_price_phone)).setText("13812345678");
        form.findViewById(R.id.btn_submmit_ask_price).performClick();
        // The answer arrives asynchronously, and the success screen starts only after it.
        StandIn.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent success = CarPage.next(form, AskPriceSuccessActivity.class);
        assertEquals("13812345678", success.getStringExtra(AskPriceSuccessActivity.ASK_PRICE_PHONE_NUM));
        assertEquals("13812345678", AppPreferences.getAskCarPricePhoneNum());

        AskPriceSuccessActivity done = CarPage.start(AskPriceSuccessActivity.class, success);
        ListView similar = (ListView) done.findViewById(R.id.lsv_ask_price);
        final ListAdapter rows = similar.getAdapter();
        // Four rows, the most similar cars the server sends.
        assertEquals(4, rows.getCount());
        View row = rows.getView(0, null, similar);
        View ask = row.findViewById(R.id.btn_ask_price_item_ask);
        assertTrue(ask.isEnabled());
        ask.performClick();
        // Waits on the row's model, not its view: the state changes when the server answers.
        StandIn.waitFor(() -> ((LowerPriceModel) rows.getItem(0)).getAskState() == 1);
        // Rebinding with the old row as convertView shows the button disabled once the car is
        // asked.
        assertFalse(rows.getView(0, row, similar).findViewById(R.id.btn_ask_price_item_ask).isEnabled());

        new AskPriceDialog(page).initDialog(car);
        // The phone is now kept, so submit asks at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.ask_price_dialog_submit).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AskPriceSuccessDialog);
        Dialog asked = ShadowDialog.getLatestDialog();
        // The dialog's second part shows, listing the same four similar cars.
        assertEquals(View.VISIBLE, asked.findViewById(R.id.li_lay_askprice_success_2).getVisibility());
        assertEquals(4, ((ListView) asked.findViewById(R.id.lsv_pricesucces_more)).getAdapter().getCount());
    }
}
