/*
 * Tests push as the application wires it: PushHelper.initPush picks MiPush or Umeng from its
 * cached manufacturer, and PushMessageDispatcher turns a clicked message into a HomeActivity
 * launch whose KEY_NOTIFICATION_REWARD extra says which kind it was. Each test forces the
 * manufacturer through the static field by reflection, and tearDown puts back "NOINIT". The
 * application's own click handler is read from TaocheApplicationLike, so clicks take the same path
 * as at runtime. nextHome pops the next started intent and checks it targets HomeActivity.
 */
package com.lorvalix.taocheapp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.activity.home.HomeActivity;
import com.lorvalix.taocheapp.util.PushMessageDispatcher;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** Push as the application sets it up: MiPush on Xiaomi, else Umeng; a clicked message opens Home with its extras. */
@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {

    private Application app;
    private UmengNotificationClickHandler appClickHandler;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The device id is set first because the Xiaomi test expects it as the registered alias.
        AppPreferences.setDeviceId("d-42");
        // The handler is read by reflection from the application instance rather than built anew.
        appClickHandler = ReflectionHelpers.getField(TaocheApplicationLike.getInstance(), "notificationClickHandler");
    }

    @After
    public void tearDown() {
        // Restores the cached manufacturer after every test, so a value forced in one test does
        // not pick the branch in another.
        ReflectionHelpers.setStaticField(PushHelper.class, "cachedManufacturer", "NOINIT");
    }

    /** On a Xiaomi device MiPush registers, its manifest receiver sets the device id as alias, and a clicked web push opens Home with the url. */
    @Test
    public void xiaomiRegistersWithTheDeviceIdAndAClickOpensHome() {
        // Forcing "Xiaomi" takes the MiPush branch without changing the device's build values.
        ReflectionHelpers.setStaticField(PushHelper.class, "cachedManufacturer", "Xiaomi");
        PushHelper.initPush(app, appClickHandler);
        // Idling lets registration and the manifest receiver that sets the alias run.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one alias must be set, the device id.
        assertEquals(Collections.singletonList("d-42"), MiPushClient.getAllAlias(app));

        MiPushMessage message = new MiPushMessage();
        message.getExtra().put("type", PushMessageDispatcher.TYPE_WEBVIEW);
        message.getExtra().put(PushMessageDispatcher.KEY_WEBVIEW_URL, "http://127.0.0.1/page/loan.html");
        MiPushClient.deliverClick(app, message);
        shadowOf(Looper.getMainLooper()).idle();

        Intent home = nextHome();
        // A web push carrying only a url is reported as REWARD_WEBVIEW_URL with the url passed on.
        assertEquals(PushMessageDispatcher.REWARD_WEBVIEW_URL, home.getIntExtra(PushMessageDispatcher.KEY_NOTIFICATION_REWARD, 0));
        assertEquals("http://127.0.0.1/page/loan.html", home.getStringExtra(PushMessageDispatcher.KEY_WEBVIEW_URL));
        // Masking with the two flags checks both are set while ignoring any other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                home.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /** Elsewhere Umeng gets the application's click handler; a clicked message goes through the dispatcher. */
    @Test
    public void umengClickReachesTheDispatcher() {
        // Any manufacturer other than Xiaomi takes the Umeng branch.
        ReflectionHelpers.setStaticField(PushHelper.class, "cachedManufacturer", "Google");
        PushHelper.initPush(app, appClickHandler);

        UMessage article = new UMessage();
        article.extra.put("type", PushMessageDispatcher.TYPE_WEBVIEW);
        article.extra.put(PushMessageDispatcher.KEY_WEBVIEW_URL, "http://127.0.0.1/article/7.html");
        article.extra.put(PushMessageDispatcher.KEY_AID, "7");
        PushAgent.deliver(app, article);
        Intent home = nextHome();
        // With both a url and an aid, the launch is reported as REWARD_WEBVIEW_AID and carries the
        // aid.
        assertEquals(PushMessageDispatcher.REWARD_WEBVIEW_AID, home.getIntExtra(PushMessageDispatcher.KEY_NOTIFICATION_REWARD, 0));
        assertEquals("7", home.getStringExtra(PushMessageDispatcher.KEY_AID));

        UMessage reward = new UMessage();
        // The type " 30 " has surrounding spaces and must still map to REWARD_TYPE_3.
        reward.extra.put("type", " 30 ");
        PushAgent.deliver(app, reward);
        assertEquals(PushMessageDispatcher.REWARD_TYPE_3, nextHome().getIntExtra(PushMessageDispatcher.KEY_NOTIFICATION_REWARD, 0));

        // After disablePush a delivered message starts nothing; enablePush then turns push back on
        // for later tests.
        PushHelper.disablePush(app);
        PushAgent.deliver(app, reward);
        assertNull(shadowOf(app).getNextStartedActivity());
        PushHelper.enablePush(app);
    }

    /** A web push without a url, and an unknown type, open nothing. */
    @Test
    public void incompleteMessagesOpenNothing() {
        UMessage noUrl = new UMessage();
        noUrl.extra.put("type", PushMessageDispatcher.TYPE_WEBVIEW);
        noUrl.extra.put(PushMessageDispatcher.KEY_AID, "7");
        // The dispatcher is called directly here, bypassing both push libraries.
        PushMessageDispatcher.dispatchUMessage(app, noUrl);
        UMessage unknown = new UMessage();
        unknown.extra.put("type", "99");
        PushMessageDispatcher.dispatchUMessage(app, unknown);
        // Neither the url-less web push nor type "99" may start an activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        UMessage home = new UMessage();
        home.extra.put("type", PushMessageDispatcher.TYPE_HOME);
        PushMessageDispatcher.dispatchUMessage(app, home);
        // A home-type message opens Home with REWARD_HOME.
        assertEquals(PushMessageDispatcher.REWARD_HOME, nextHome().getIntExtra(PushMessageDispatcher.KEY_NOTIFICATION_REWARD, 0));
    }

    private Intent nextHome() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails with a readable message when nothing was started, rather than a
        // NullPointerException on the next line.
        assertTrue("no activity started", intent != null);
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
