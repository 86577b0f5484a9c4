/*
 * Exercises the me tab of HomeActivity: login and logout through WeChat, the entries that open
 * other screens, and sign-in while logged out. meTab builds the activity, taps the rlMe tab and
 * idles the main looper so the fragment tagged "me" has a view. view and text look ids up inside
 * that fragment's view, and opens clicks one and checks the next launched screen. The server
 * started once for the class answers login, member info and logout, and Members.fresh() runs
 * before every test.
 */
package com.lorvalix.taocheapp.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.FeedbackActivity;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.activity.home.HomeActivity;
import com.lorvalix.taocheapp.activity.me.BrowseCarContactHistoryListActivity;
import com.lorvalix.taocheapp.activity.me.BrowseHistoryActivity;
import com.lorvalix.taocheapp.activity.me.Members;
import com.lorvalix.taocheapp.activity.me.login.LoginActivity;
import com.lorvalix.taocheapp.activity.me.sign.CreditActivity;
import com.lorvalix.taocheapp.activity.me.sign.SignInActivity;
import com.lorvalix.taocheapp.activity.sell.ReleaseCarListActivity;
import com.lorvalix.taocheapp.common.ui.CollectCarActivity;
import com.lorvalix.taocheapp.more.ui.RecommentActivity;
import com.lorvalix.taocheapp.more.ui.SettingActivity;
import com.lorvalix.taocheapp.util.ShareAuthHelper;
import com.lorvalix.taocheapp.web.ui.CommonWebActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FragmentMeTest {

    /**
     * Started once per class; login, member info and device id requests all go to it.
     */
    @BeforeClass
    public static void startServer() {
        StandIn.start();
    }

    /**
     * Stopped after the last test so other test classes can start their own.
     */
    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    /**
     * Runs before each test, unlike the server start and stop, which run once per class.
     */
    @Before
    public void freshSignManager() throws Exception {
        Members.fresh();
    }

    private static HomeActivity meTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The tab switch commits a fragment change; idling the main looper runs it and any posted
        // work before views are read.
        home.findViewById(R.id.rlMe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** A view of the me tab (the buy tab's title bar has the same ids). */
    private static View view(HomeActivity home, int id) {
        // Searching inside the me fragment's view, not the activity, avoids getting the buy tab's
        // title bar view that shares the id.
        return home.getSupportFragmentManager().findFragmentByTag("me").getView().findViewById(id);
    }

    private static String text(HomeActivity home, int id) {
        // The id must belong to a TextView, otherwise the cast throws.
        return ((TextView) view(home, id)).getText().toString();
    }

    private static Intent opens(HomeActivity home, int id, Class<?> screen) {
        view(home, id).performClick();
        // The started intent is removed as it is read, so each call checks the launch its own
        // click caused.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** WeChat login goes on to oauthLogin and member info; logout after the confirm ends the server's session. */
    @Test
    public void weChatLoginShowsTheMemberAndLogoutEndsIt() throws Exception {
        final HomeActivity home = meTab();
        // Before login the logged-out layout is showing.
        assertEquals(View.VISIBLE, view(home, R.id.linLayLoginOut).getVisibility());

        view(home, R.id.txtWeixin).performClick();
        // The car-coin view turns visible only after the whole login chain has answered, so
        // waiting on it covers oauthLogin and member info.
        StandIn.waitFor(() -> view(home, R.id.txt_car_coin).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view(home, R.id.linLayLoginIn).getVisibility());
        // Name, coin count and sign-in text are the values the server returns for a fresh WeChat
        // member.
        assertEquals("weixin用户", text(home, R.id.txtUN));
        assertEquals("0", text(home, R.id.txt_car_coin));
        assertEquals(home.getString(R.string.text_go_sign_in), text(home, R.id.txt_sign_in_desc));
        // The stored app uk is captured now so the end of the session can be seen later as a
        // change of uk.
        final String sessionUk = AppPreferences.getAppUk();

        view(home, R.id.btnLoginOut).performClick();
        // Logout asks for confirmation first; the positive button of the latest dialog confirms
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        // The local state switches at once: not logged in, logged-out layout shown, coins hidden.
        assertFalse(ShareAuthHelper.isLoggedIn());
        assertEquals(View.VISIBLE, view(home, R.id.linLayLoginOut).getVisibility());
        assertEquals(View.GONE, view(home, R.id.txt_car_coin).getVisibility());
        // The server-side end of the session shows up only later, as a new app uk replacing the
        // captured one.
        StandIn.waitFor(() -> !sessionUk.equals(AppPreferences.getAppUk()));
    }

    /** A start asking for the device id keeps the member's session; the coins show; each entry opens its screen. */
    @Test
    public void entriesOpenTheirScreens() throws Exception {
        Members.login("me-entries");
        String session = AppPreferences.getAppUk();
        // With the device id cleared, reqGetDeviceId asks the server again; the wait ends once the
        // stored id is no longer "0".
        AppPreferences.clearDeviceId();
        TaocheApplicationLike.getInstance().reqGetDeviceId();
        StandIn.waitFor(() -> !"0".equals(AppPreferences.getDeviceId()));
        // The member's session uk must survive the device id request unchanged.
        assertEquals(session, AppPreferences.getAppUk());
        final HomeActivity home = meTab();
        // Visible coins mean member info has loaded before the entries are tapped.
        StandIn.waitFor(() -> view(home, R.id.txt_car_coin).getVisibility() == View.VISIBLE);

        opens(home, R.id.txtMyCollect, CollectCarActivity.class);
        // The coupon entry opens a web page whose url contains "mycoupon".
        assertTrue(opens(home, R.id.tv_youhuiquan, CommonWebActivity.class).getStringExtra("web_url").contains("mycoupon"));
        opens(home, R.id.txtMyScanHistory, BrowseHistoryActivity.class);
        opens(home, R.id.txtMyContactsHistory, BrowseCarContactHistoryListActivity.class);
        opens(home, R.id.txtMyReleaseCar, ReleaseCarListActivity.class);
        opens(home, R.id.txt_feed_back, FeedbackActivity.class);
        opens(home, R.id.tv_app_recommend, RecommentActivity.class);
        opens(home, R.id.title_right_img, SettingActivity.class);
        // This entry opens LoginActivity with type 1000 even while logged in.
        assertEquals(1000, opens(home, R.id.txtDrarono, LoginActivity.class).getIntExtra("type", 0));
        opens(home, R.id.txt_sign_in_to_get_coin, SignInActivity.class);
        opens(home, R.id.txt_car_coin_market, CreditActivity.class);
    }

    /** Logged out, sign-in goes through login (type 1003, redirect) and the new-function mark clears. */
    @Test
    public void signInWhenLoggedOutGoesThroughLogin() {
        HomeActivity home = meTab();
        // Logged out, the sign-in new-function mark shows.
        assertEquals(View.VISIBLE, view(home, R.id.img_sign_in_new_function_mark).getVisibility());
        // Tapping sign-in while logged out opens LoginActivity instead of SignInActivity.
        Intent login = opens(home, R.id.txt_sign_in_to_get_coin, LoginActivity.class);
        assertEquals(1003, login.getIntExtra("type", 0));
        assertTrue(login.getBooleanExtra("isRedirect", false));
        // The same tap clears the stored mark, hides the mark view and hides the home me news dot.
        assertFalse(AppPreferences.isSignInNewFunctionMark());
        assertEquals(View.GONE, view(home, R.id.img_sign_in_new_function_mark).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.view_home_me_news).getVisibility());
    }
}
