/*
 * Checks the reviews page opened the way the car page opens it. It covers the first page of five
 * reviews, the second page loaded once the page is laid out at phone size, the detail page of one
 * review and the report page with the count. The second test sends the next-page request to
 * another host so it fails. It then checks that the list neither grows nor keeps asking, and that
 * a tap on the footer loads the page. openReviews builds a plain activity only to take the intent
 * that startIntent queues on it.
 */
package com.lorvalix.taocheapp.activity.cardetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.common.ui.KouBeiDetailActivity;
import com.lorvalix.taocheapp.common.ui.KouBeiReportActivity;
import com.ralvadex.commonlib.NetConstant;
import com.ralvadex.netlib.model.DiscussItemModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * The reviews of car 1002's series 朗逸 (seven on the server, five a page), one review and the
 * owners' report.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCarKouBeiActvityTest {

    @BeforeClass
    public static void startServer() {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @Test
    public void pagesTheReviewsAndOpensOneAndTheReport() throws Exception {
        // shown at the window's size, where the first page doesn't reach the list's end: the next page loads
        // only once the page is laid out at a phone's size below (were the first page there before that
        // layout, the next one could follow before the first is seen)
        NewCarKouBeiActvity page = openReviews();
        final ListView list = (ListView) page.findViewById(R.id.kou_bei_list);
        // The list's adapter wraps the reviews with header and footer views; rows counts only the
        // wrapped ones, so 5 is the first page.
        StandIn.waitFor(() -> rows(list) == 5);
        assertEquals("(7人参与评价)", CarPage.text(page, R.id.kou_bei_tv_count));

        CarPage.layout(page);
        StandIn.waitFor(() -> rows(list) == 7);
        Set<String> ids = new HashSet<>();
        // The IDs go into a set to show the second page added new reviews rather than the first
        // page again: seven distinct IDs give size 7.
        for (int i = 0; i < 7; i++) {
            ids.add(((DiscussItemModel) wrapped(list).getWrappedAdapter().getItem(i)).getID());
        }
        assertEquals(7, ids.size());

        DiscussItemModel first = (DiscussItemModel) wrapped(list).getWrappedAdapter().getItem(0);
        // The click is on list position 2, and the test expects the detail of wrapped item 0, so
        // the page maps that position to the first review.
        list.performItemClick(null, 2, 2);
        Intent detail = CarPage.next(page, KouBeiDetailActivity.class);
        // The review's ID travels in the guid extra.
        assertEquals(first.getID(), detail.getStringExtra("guid"));
        final KouBeiDetailActivity review = CarPage.start(KouBeiDetailActivity.class, detail);
        StandIn.waitFor(() -> CarPage.text(review, R.id.txt_text_page_title).length() > 0);
        assertEquals(first.getTitle(), CarPage.text(review, R.id.txt_text_page_title));
        // rowTexts joins every row, so contains finds the content in whichever row holds it.
        assertTrue(rowTexts(review).contains(first.getContent()));

        page.findViewById(R.id.kou_bei_layout_judge).performClick();
        final KouBeiReportActivity report = CarPage.start(KouBeiReportActivity.class,
                CarPage.next(page, KouBeiReportActivity.class));
        StandIn.waitFor(() -> CarPage.text(report, R.id.txt_text_page_title).length() > 0);
        // Label and content are appended with no separator, so the label 评价人数 and the content 7
        // read 评价人数7.
        assertTrue(rowTexts(report).contains("评价人数7"));
    }

    /** A page that fails is asked for once, not again and again while the footer shows; a tap on the footer asks for it again. */
    @Test
    public void aFailedPageIsAskedForAgainOnATap() throws Exception {
        NewCarKouBeiActvity page = openReviews();
        final ListView list = (ListView) page.findViewById(R.id.kou_bei_list);
        StandIn.waitFor(() -> rows(list) == 5);
        // The host is swapped only around the request for page two. The finally puts it back even
        // if the wait fails, so later requests and tests reach the server.
        String host = NetConstant.host;
        NetConstant.host = "127.0.0.1:9";
        try {
            // scrolled to the last review: the footer shows and the next page is asked for
            list.setSelection(list.getHeaderViewsCount() + 4);
            // A toast marks the failed request.
            StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            NetConstant.host = host;
        }
        // This gives about a second of main-looper time and wall time. A repeated request while
        // the footer shows would have had room to run, and with the host restored it would succeed
        // and lift the count above 5.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals(5, rows(list));
        // The footer's progress bar is hidden after the failure.
        assertEquals(View.GONE, footer(list).findViewById(R.id.xlistview_footer_progressbar).getVisibility());
        // The tap asks again with the host restored, so the second page arrives and the count
        // reaches 7.
        footer(list).performClick();
        StandIn.waitFor(() -> rows(list) == 7);
    }

    /** The reviews page of car 1002 as its car page opens it, shown at the window's size. */
    private static NewCarKouBeiActvity openReviews() {
        // These are the IDs the car page puts in its bundle, under its own keys.
        Bundle bundle = new Bundle();
        bundle.putInt(CarDetailsActivity.KEY_CAR_DETAIL_UCARID, 1002);
        bundle.putInt(CarDetailsActivity.KEY_CAR_DETAIL_BRANDID, 101);
        bundle.putInt(CarDetailsActivity.KEY_CAR_DETAIL_CARID, 10103);
        // startIntent starts the reviews page from the activity it is given. A plain Activity
        // serves as that source, so the intent can be taken from its queue and built.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NewCarKouBeiActvity.startIntent(from, bundle);
        return Robolectric.buildActivity(NewCarKouBeiActvity.class,
                CarPage.next(from, NewCarKouBeiActvity.class)).setup().get();
    }

    private static View footer(ListView list) {
        // The footer is taken as the adapter's last position, after the wrapped rows.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    private static HeaderViewListAdapter wrapped(ListView list) {
        return (HeaderViewListAdapter) list.getAdapter();
    }

    private static int rows(ListView list) {
        // Zero until the list has an adapter, so a wait can begin before the page sets one.
        return list.getAdapter() == null ? 0 : wrapped(list).getWrappedAdapter().getCount();
    }

    /** The label and content of every row of a text page, one after the other. */
    private static String rowTexts(Activity page) {
        ViewGroup rows = (ViewGroup) page.findViewById(R.id.layout_text_page_items);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            text.append(((TextView) rows.getChildAt(i).findViewById(R.id.txt_text_page_row_label)).getText())
                    .append(((TextView) rows.getChildAt(i).findViewById(R.id.txt_text_page_row_content)).getText())
                    .append('\n');
        }
        return text.toString();
    }
}
