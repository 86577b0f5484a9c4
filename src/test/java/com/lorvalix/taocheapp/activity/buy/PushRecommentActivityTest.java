/*
 * Checks that PushRecommentActivity, started through its own startIntent with type 1, fills its
 * recommendation grid from a server and clears the application's pushed-car-source flag. Each test
 * starts a StandInServer and points NetConstant.host at it. The previous host is put back
 * afterwards so other tests keep theirs.
 */
package com.lorvalix.taocheapp.activity.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.lorvalix.standin.server.StandInServer;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.ralvadex.commonlib.NetConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The buy tab's "more recommendations": the recommended cars of the server, and the pushed-source flag cleared. */
@RunWith(RobolectricTestRunner.class)
public class PushRecommentActivityTest {

    private StandInServer server;
    private String host;

    @Before
    public void setUp() {
        // Port 0 is passed, and the host below is built from getPort(), so it must be read after
        // start.
        server = StandInServer.start(0);
        host = NetConstant.host;
        NetConstant.host = "127.0.0.1:" + server.getPort();
    }

    @After
    public void tearDown() {
        // The host is restored before the server stops, so later tests don't reach a stopped
        // server through the changed host.
        NetConstant.host = host;
        server.stop();
    }

    @Test
    public void showsTheRecommendedCars() throws Exception {
        // The flag is set true first, so the final assertFalse shows the activity cleared it
        // rather than it never being set.
        TaocheApplicationLike.getInstance().getmPushRecommentControl().setHasPushCarSource(true);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PushRecommentActivity.startIntent(caller, 1);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // The default 0 makes a missing extra fail instead of pass.
        assertEquals(1, intent.getIntExtra(PushRecommentActivity.EXTRA_TYPE, 0));

        PushRecommentActivity activity = Robolectric.buildActivity(PushRecommentActivity.class, intent).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gv_push_recomment);
        // Polls for at most 30 s of real time. Idling the main looper runs the answer's callback
        // once it is posted, and the sleep gives the network thread time to post it.
        long end = System.currentTimeMillis() + 30000;
        while (grid.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails after the timeout if the grid stayed empty.
        assertTrue(grid.getAdapter().getCount() > 0);
        assertFalse(TaocheApplicationLike.getInstance().getmPushRecommentControl().hasPushCarSource());
    }
}
