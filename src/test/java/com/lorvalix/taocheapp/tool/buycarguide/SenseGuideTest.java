/*
 * Robolectric tests of the buying-guide page views SenseFiveStepView, SenseNewsCarView and
 * SenseTopLineView. Each page is hosted in a plain BaseActivity and filled from the StandIn
 * server. Each test builds a host with newHost, waits for the page's list to fill, clicks a row
 * and reads the article id from the started NewsWebAcitivity intent through openedAid. Two tests
 * add an article to the server, pull the list to refresh and check that the new article appears
 * once, at the top.
 */
package com.lorvalix.taocheapp.tool.buycarguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.db.article.ArticleManager;
import com.lorvalix.taocheapp.tool.buycarguide.adater.SenseTopLineAdapter;
import com.lorvalix.taocheapp.tool.buycarguide.ui.SenseFiveStepAllItemActivity;
import com.lorvalix.taocheapp.tool.buycarguide.ui.model.SenseFiveStepView;
import com.lorvalix.taocheapp.tool.buycarguide.ui.model.SenseNewsCarView;
import com.lorvalix.taocheapp.tool.buycarguide.ui.model.SenseTopLineView;
import com.lorvalix.taocheapp.web.ui.NewsWebAcitivity;
import com.lorvalix.taocheapp.widget.XListView;
import com.lorvalix.taocheapp.widget.viewflow.ViewFlow;
import com.ralvadex.netlib.model.SenseArticleModel;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The buying-guide pages (no screen hosts them; a bare BaseActivity does here) and a step's full list. */
@RunWith(RobolectricTestRunner.class)
public class SenseGuideTest {

    @BeforeClass
    public static void startServer() {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    private static String openedAid(BaseActivity host) {
        // getNextStartedActivity consumes the intent, so each call checks exactly one click. The
        // call fails unless NewsWebAcitivity was started, and it returns the aid of the
        // SenseArticleModel under "articleinfo".
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsWebAcitivity.class.getName(), intent.getComponent().getClassName());
        return ((SenseArticleModel) intent.getSerializableExtra("articleinfo")).getAid();
    }

    /** Pulls the list down (from below the slides) past its header and waits for the refreshed page. */
    private static void pullToRefresh(final XListView list) throws Exception {
        // One gesture drags 400 pixels, from y 300 to 700 at the same x. The hint must read the
        // loading text right after release, which shows the pull passed the refresh point. The
        // wait ends when the hint changes as the refresh completes.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 700, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 700, 0));
        final TextView hint = (TextView) list.findViewById(R.id.xlistview_header_hint_textview);
        assertEquals(list.getContext().getString(R.string.xlistview_header_hint_loading), hint.getText().toString());
        StandIn.waitFor(() -> !hint.getText().toString().equals(list.getContext().getString(R.string.xlistview_header_hint_loading)));
    }

    private static BaseActivity newHost() {
        // As under a finger: no row is selected, so the list starts at its header.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        return Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private static XListView show(BaseActivity host, View page, int listId) {
        host.setContentView(page);
        // Idling runs the work the page posted while attaching before the list is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return (XListView) page.findViewById(listId);
    }

    /** The five-step page's "more" of a step opens the step's full list, which opens its articles marked read. */
    @Test
    public void stepMoreOpensTheStepsArticles() throws Exception {
        BaseActivity host = newHost();
        SenseFiveStepView page = new SenseFiveStepView(host);
        host.setContentView(page.getView());
        final ListView steps = (ListView) page.getView().findViewById(R.id.main_listview);
        // The five steps come from the server.
        StandIn.waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 5);
        // Row 1 is built straight from the adapter, and its own "more" button is clicked.
        steps.getAdapter().getView(1, null, steps).findViewById(R.id.more).performClick();
        Intent more = shadowOf(host).getNextStartedActivity();
        assertEquals(SenseFiveStepAllItemActivity.class.getName(), more.getComponent().getClassName());

        final SenseFiveStepAllItemActivity step = Robolectric.buildActivity(SenseFiveStepAllItemActivity.class, more).setup().get();
        final ListView list = (ListView) step.findViewById(R.id.sense_five_step_all_list);
        // The step's full list holds one article.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("选车型", ((TextView) step.findViewById(R.id.action_bar_center_title_txtview)).getText().toString());
        list.performItemClick(null, 0, 0);
        assertEquals("5102", openedAid(step));
        // Opening the article records it as read in ArticleManager.
        assertTrue(new ArticleManager().isRead("5102"));
    }

    /** The news page lists type 3; a refresh after a new article replaces page 1 (new one first) instead of adding it again. */
    @Test
    public void newsPageRefreshesWithoutDuplicates() throws Exception {
        BaseActivity host = newHost();
        SenseNewsCarView page = new SenseNewsCarView(host, host);
        final XListView list = show(host, page.getView(), R.id.hot_car_list);
        // XListView wraps its adapter with a header and a footer, so four articles count as 4 + 2,
        // and position 1 is the first article.
        final ListAdapter rows = list.getAdapter();
        StandIn.waitFor(() -> rows.getCount() == 4 + 2);
        list.performItemClick(null, 1, 0);
        assertEquals("5201", openedAid(host));

        // The type "3" matches the news page's list. After the refresh, 5 + 2 shows the new
        // article was not added twice, and position 1 now opens it.
        String aid = StandIn.addArticle("3", "新款轩逸上市");
        pullToRefresh(list);
        StandIn.waitFor(() -> rows.getCount() == 5 + 2);
        list.performItemClick(null, 1, 0);
        assertEquals(aid, openedAid(host));
    }

    /**
     * The top-line page: the carousel row shows the slides with the caption of the shown one and
     * opens its article; a refresh after a new article keeps the carousel row and adds no article twice.
     */
    @Test
    public void topLinePageWithSlides() throws Exception {
        BaseActivity host = newHost();
        SenseTopLineView page = new SenseTopLineView(host, host, new ViewPager(host));
        final XListView list = show(host, page.getView(), R.id.top_line_lv);
        // Unwrapping the header adapter counts only the page's own rows. Row 0 with view type 0 is
        // the carousel, so 6 rows are the carousel plus five others.
        final SenseTopLineAdapter rows = (SenseTopLineAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        StandIn.waitFor(() -> rows.getCount() == 6 && rows.getItemViewType(0) == 0);

        View carousel = rows.getView(0, null, list);
        assertEquals("二手车限迁政策全面取消", ((TextView) carousel.findViewById(R.id.top_line_item_tv_top)).getText().toString());
        ((ViewFlow) carousel.findViewById(R.id.top_line_item_vf_top)).getSelectedView().performClick();
        assertEquals("5001", openedAid(host));

        String aid = StandIn.addArticle("1", "二手车交易量创新高");
        pullToRefresh(list);
        // There are 7 rows after the refresh, with the carousel still at 0. In the list, position
        // 0 is the header, 1 the carousel and 2 the new article.
        StandIn.waitFor(() -> rows.getCount() == 7);
        assertEquals(0, rows.getItemViewType(0));
        list.performItemClick(null, 2, 0);
        assertEquals(aid, openedAid(host));
    }
}
