/*
 * Robolectric tests submit the phone-and-password login form against the StandIn server. submit
 * builds LoginActivity with the caller's intent, fills both fields and taps submit, then returns
 * without waiting. Each test decides what to wait for: the activity finishing, or a toast. A fresh
 * SignManager before every test keeps pending screens from leaking between tests.
 */
package com.lorvalix.taocheapp.activity.me.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.activity.me.Members;
import com.lorvalix.taocheapp.activity.me.sign.SignInActivity;
import com.lorvalix.taocheapp.activity.me.sign.SignManager;
import com.lorvalix.taocheapp.util.ShareAuthHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startServer() {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @Before
    public void freshSignManager() throws Exception {
        // Also waits for the device id, so no login is sent before the start-up answer has
        // arrived.
        Members.fresh();
    }

    /**
     * Returns right after the click, because a valid phone goes to the server and the outcome
     * arrives later.
     */
    private static LoginActivity submit(Intent intent, String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText(password);
        login.findViewById(R.id.btn_login_submit).performClick();
        return login;
    }

    /** A phone's first login registers it: the session is stored and the result goes back with the caller's type. */
    @Test
    public void loginStoresTheSessionAndReturnsTheResult() throws Exception {
        // The type extra 1000 has to come back unchanged in the result intent.
        final LoginActivity login = submit(new Intent().putExtra("type", 1000), "13900000001", "secret1");
        StandIn.waitFor(login::isFinishing);
        assertTrue(ShareAuthHelper.isLoggedIn());
        assertEquals("13900000001", AppPreferences.getLoginInfo().get("user_name"));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(1000, shadowOf(login).getResultIntent().getIntExtra("type", 0));
    }

    /** With isRedirect, the screen SignManager holds as pending opens in the login's place. */
    @Test
    public void redirectOpensThePendingScreen() throws Exception {
        // The pending screen is set before submitting, so the redirect has a target when the login
        // succeeds.
        SignManager.getInstance().setPendingClass(SignInActivity.class);
        final LoginActivity login = submit(new Intent().putExtra("type", 1003).putExtra("isRedirect", true),
                "13900000002", "secret2");
        StandIn.waitFor(login::isFinishing);
        assertEquals(SignInActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** A wrong password for a known phone, or a malformed phone, leaves the user logged out on the form. */
    @Test
    public void wrongPasswordOrPhoneStaysLoggedOut() throws Exception {
        // The first login registers phone 13900000003, and clearing the stored login logs the user
        // out again while the phone stays known to the server.
        LoginActivity first = submit(new Intent(), "13900000003", "secret3");
        StandIn.waitFor(first::isFinishing);
        AppPreferences.clearLogin();

        final LoginActivity login = submit(new Intent(), "13900000003", "other-3");
        // The wrong password is rejected by the server, so the test polls for its toast instead of
        // checking at once.
        StandIn.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShareAuthHelper.isLoggedIn());
        assertFalse(login.isFinishing());

        // A 10-digit phone number is rejected before any request is sent, so the toast can be
        // checked without waiting.
        submit(new Intent(), "2390000000", "secret3");
        assertEquals(login.getString(R.string.tip_please_input_correct_phone_num), ShadowToast.getTextOfLatestToast());
    }
}
