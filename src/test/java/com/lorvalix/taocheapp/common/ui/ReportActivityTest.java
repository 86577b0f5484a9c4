/*
 * Opens the three screens that take a car from the car page (report, certification and warranty
 * badge) and checks what they render. All three are TextPageActivity screens: intent builds an
 * explicit intent on the application context, and row reads one item row as label and content.
 */
package com.lorvalix.taocheapp.common.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.activity.cardetails.CarPage;
import com.ralvadex.netlib.model.CarDetailInfoModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pages the car page hands its car to: report, the certified car's service
 * (car 1002, 认证车) and the warranty badge.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @BeforeClass
    public static void startServer() {
        // StandIn runs for the whole class, around both CarPage.detail and the screens.
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Reads the index-th child of the item layout and joins its label and content with ":", giving
     * for example 报价:11.50万 for row 0 of the report.
     */
    private static String row(TextPageActivity page, int index) {
        ViewGroup row = (ViewGroup) ((ViewGroup) page.findViewById(R.id.layout_text_page_items)).getChildAt(index);
        return ((TextView) row.findViewById(R.id.txt_text_page_row_label)).getText() + ":"
                + ((TextView) row.findViewById(R.id.txt_text_page_row_content)).getText();
    }

    @Test
    public void showTheCarTheyAreHanded() throws Exception {
        CarDetailInfoModel car = CarPage.detail(1002);
        // Report and certification screens both title themselves with brand name, a space, then
        // car name.
        String name = car.getBrandName() + " " + car.getCarName();

        ReportActivity report = CarPage.start(ReportActivity.class, intent(ReportActivity.class).putExtra("REPORT_DATA", car));
        assertEquals(name, CarPage.text(report, R.id.txt_text_page_title));
        // The subtitle uses a full-width colon followed by UC and the car id, 1002.
        assertEquals("车源编号：UC1002", CarPage.text(report, R.id.txt_text_page_sub));
        assertEquals("报价:11.50万", row(report, 0));

        AuthActivity auth = CarPage.start(AuthActivity.class, intent(AuthActivity.class)
                .putExtra("title", "认证介绍").putExtra("model", car));
        assertEquals(name, CarPage.text(auth, R.id.txt_text_page_title));
        assertEquals("认证车:品牌官方认证，原厂延保", row(auth, 0));

        // The warranty screen gets no extras and still shows three rows.
        DraronoZhiBaoActivity warranty = CarPage.start(DraronoZhiBaoActivity.class, intent(DraronoZhiBaoActivity.class));
        assertEquals(3, ((ViewGroup) warranty.findViewById(R.id.layout_text_page_items)).getChildCount());
    }
}
