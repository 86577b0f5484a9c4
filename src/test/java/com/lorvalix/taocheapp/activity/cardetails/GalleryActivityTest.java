/*
 * Opens the gallery with the big-picture URLs of car 1002, as fetched by CarPage.detail. It checks
 * the position label as the pager moves and that the help-buy bar is hidden. It also checks that
 * ask-price shows an AskPriceDialog and that the call button starts an ACTION_CALL intent with the
 * dealer's number.
 */
package com.lorvalix.taocheapp.activity.cardetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.widget.cardetails.AskPriceDialog;
import com.ralvadex.netlib.model.CarDetailInfoModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The car's big pictures as the car page opens them (car 1002 of dealer 1: six pictures, the
 * number from the server).
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @BeforeClass
    public static void startServer() {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @Test
    public void pagesThePicturesAndCallsTheDealer() throws Exception {
        CarPage.emptyStore();
        CarDetailInfoModel car = CarPage.detail(1002);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class);
        // The URLs come as one string joined by |. split takes a regex, so the bar is escaped. Six
        // parts give the 6 in the label.
        intent.putExtra(GalleryActivity.IMAGEPATHS, car.getBigImagesUrl().split("\\|"));
        // Position 1 is the second picture, and the label counts from one, so it reads 2 | 6.
        intent.putExtra(GalleryActivity.SELECTED_POS, 1);
        intent.putExtra(GalleryActivity.KEY_CAR_DETAIL, car);
        final GalleryActivity gallery = CarPage.start(GalleryActivity.class, intent);

        assertEquals("2 | 6", CarPage.text(gallery, R.id.tv_big_pic_pos));
        ((ViewPager) gallery.findViewById(R.id.activity_imageview_gallery)).setCurrentItem(5);
        // setCurrentItem(5) moves to index 5, the last of six, which the label shows as 6 | 6.
        assertEquals("6 | 6", CarPage.text(gallery, R.id.tv_big_pic_pos));
        assertEquals(View.GONE, gallery.findViewById(R.id.llayout_big_pic_helpbuy).getVisibility());

        gallery.findViewById(R.id.llayout_big_pic_askprice).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AskPriceDialog);

        gallery.findViewById(R.id.llayout_big_pic_callphone).performClick();
        // The test waits for the call intent before taking it from the queue.
        StandIn.waitFor(() -> shadowOf(gallery).peekNextStartedActivity() != null);
        Intent call = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02150001001", call.getDataString());
    }
}
