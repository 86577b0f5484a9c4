/*
 * Robolectric tests cover the daily sign-in screen, the coin mall and help links, and the mission
 * rewards handled by SignManager. Before each test SignManager is reset through Members and the
 * mission table is emptied, and most tests then log in a member whose uid is unique to that test.
 * loaded waits for the mission list, and coins advances the main looper one second before reading
 * the coin header. The last test stays logged out and counts how often a mission brings up the
 * login guide.
 */
package com.lorvalix.taocheapp.activity.me.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.activity.me.Members;
import com.lorvalix.taocheapp.activity.me.login.LoginActivity;
import com.lorvalix.taocheapp.db.helper.DBHelper;
import com.lorvalix.taocheapp.db.table.SignMissionTable;
import com.lorvalix.taocheapp.web.ui.CommonWebActivity;
import com.lorvalix.taocheapp.widget.MissionStatusDisplayDialog;
import com.ralvadex.commonlib.NetConstant;
import com.ralvadex.netlib.model.MemberInfoModel;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @BeforeClass
    public static void startServer() {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    /** Mission progress is kept in the database, which outlives a test: each test starts without any. */
    @Before
    public void freshSignManager() throws Exception {
        Members.fresh();
        // The mission progress table is emptied as well, so mission counts do not carry over from
        // an earlier test.
        DBHelper.getInstance().delete(SignMissionTable.TABLE_NAME, null);
    }

    /**
     * Builds the screen and polls until its mission list holds more than one row.
     */
    private static SignInActivity loaded() throws Exception {
        final SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list_sign_mission);
        StandIn.waitFor(() -> list.getAdapter().getCount() > 1);
        return activity;
    }

    private static String coins(SignInActivity activity) {
        // Runs one second of main-looper time so any delayed update of the coin header has
        // happened before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        return ((TextView) activity.findViewById(R.id.txt_sign_header_coin)).getText().toString();
    }

    /** The mission list loads; signing in gives the first day's coins, a second tap that day gives none. */
    @Test
    public void signInOnceADayGivesCoinsOnce() throws Exception {
        // A separate uid per test keeps each member's coins and sign-in state on the server apart.
        Members.login("sign-once");
        SignInActivity activity = loaded();
        final Button sign = (Button) activity.findViewById(R.id.btn_sign_header_submit);
        assertEquals(activity.getString(R.string.text_sign), sign.getText().toString());
        assertEquals("0", coins(activity));

        sign.performClick();
        StandIn.waitFor(() -> sign.getText().toString().equals(sign.getContext().getString(R.string.text_signed)));
        assertEquals("连续第1天签到\n车币+5", ShadowToast.getTextOfLatestToast());
        // The first day's sign-in adds 5 coins to the starting 0.
        assertEquals("5", coins(activity));

        sign.performClick();
        // The repeat tap is answered at once, without waiting on the server.
        assertEquals("今天已签到\n请明天再来", ShadowToast.getTextOfLatestToast());
        // A new screen loaded from the server still shows 5 coins and the signed label, so the
        // second tap added nothing.
        SignInActivity again = loaded();
        assertEquals("5", coins(again));
        assertEquals(activity.getString(R.string.text_signed),
                ((Button) again.findViewById(R.id.btn_sign_header_submit)).getText().toString());
    }

    /** Exchange opens the coin mall at the member's mall URL; help opens the coin help page. */
    @Test
    public void exchangeOpensTheMallAndHelpItsPage() throws Exception {
        Members.login("sign-mall");
        SignInActivity activity = loaded();
        activity.findViewById(R.id.txt_sign_header_exchange).performClick();
        Intent mall = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreditActivity.class.getName(), mall.getComponent().getClassName());
        CreditActivity credit = Robolectric.buildActivity(CreditActivity.class, mall).setup().get();
        // The mall URL is built from the current host and the member's appuk.
        assertEquals("http://" + NetConstant.getHost() + "/page/mall.html?appuk=" + AppPreferences.getAppUk(),
                shadowOf((WebView) credit.findViewById(R.id.web_credit)).getLastLoadedUrl());

        activity.findViewById(R.id.title_right_txt).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra("web_url").endsWith("/page/coinhelp.html"));
    }

    /** A mission's coins come once: the first report shows the reward dialog (leading to sign-in), the second nothing. */
    @Test
    public void missionCoinsComeOnce() throws Exception {
        Members.login("sign-mission");
        SignInActivity activity = loaded();
        // The first report of mission 3002 pays out, which shows the reward dialog with 5 coins.
        SignManager.getInstance().requestMission(activity, SignManager.MISSION_ID_3002);
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MissionStatusDisplayDialog);
        MissionStatusDisplayDialog dialog = (MissionStatusDisplayDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.toast_coin_add, 5),
                ((TextView) dialog.findViewById(R.id.mission_status_coin)).getText().toString());
        assertEquals("5", coins(activity));
        dialog.findViewById(R.id.mission_status_submit).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The number of dialogs is recorded so the test can show that the second report opens
        // none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        final MemberInfoModel[] seen = new MemberInfoModel[1];
        // The listener catches the member info from the second report, because no dialog will
        // appear for it.
        SignManager.getInstance().addMemberInfoListener(member -> seen[0] = member);
        SignManager.getInstance().requestMission(activity, SignManager.MISSION_ID_3002);
        StandIn.waitFor(() -> seen[0] != null);
        // Nothing is charged the second time, and the total stays at 5.
        assertEquals(0, seen[0].getChargedCoinNumber());
        assertEquals(5, seen[0].getUserCoinNumber());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** Logged out, a mission shows the login guide on its first and fourth time only; it opens login (type 1004). */
    @Test
    public void loggedOutMissionsGuideToLoginTwice() {
        // No Members.login here, so the member is logged out.
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        int guides = 0;
        for (int i = 0; i < 5; i++) {
            // Five reports of mission 3001; recordMission returns true only when it shows the
            // login guide.
            if (SignManager.getInstance().recordMission(activity, SignManager.MISSION_ID_3001)) {
                guides++;
            }
        }
        assertEquals(2, guides);
        // The latest dialog is the guide from the fourth report, and its button leads to login.
        ShadowDialog.getLatestDialog().findViewById(R.id.mission_status_submit).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1004, login.getIntExtra("type", 0));
        // Only that one activity was started, so the earlier guides opened nothing on their own.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
