/*
 * Covers SettingActivity's wifi-picture and push switches and its picture cache, the about page it
 * opens, and RecommentActivity's list filled from the server started for the class. image reads,
 * through the Robolectric shadow, which drawable resource an ImageView was created from, so switch
 * state is compared as resource ids. The about intent captured from the settings screen is used to
 * build a real AboutActivity, so the settings to about to guide chain is followed with the real
 * extras.
 */
package com.lorvalix.taocheapp.more.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.activity.home.AppGuideActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @BeforeClass
    public static void startServer() {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    /**
     * Compares icons by the resource id the drawable was created from, not by drawable instance.
     */
    private static int image(SettingActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The wifi-picture and push switches flip their setting and icon; clearing the picture cache after the confirm shows 0M. */
    @Test
    public void switchesAndCache() throws Exception {
        final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The test expects the wifi-picture switch to start on.
        assertEquals(R.drawable.bt_on, image(activity, R.id.setting_wifi_image));
        // One tap must both turn the setting off and swap the icon.
        activity.findViewById(R.id.setting_wifi_image).performClick();
        assertFalse(AppPreferences.isWifiImage());
        assertEquals(R.drawable.bt_off, image(activity, R.id.setting_wifi_image));

        // Push is tapped twice, checking the off state and then leaving the setting on again.
        activity.findViewById(R.id.setting_push_image).performClick();
        assertFalse(AppPreferences.isOpenPush());
        assertEquals(R.drawable.bt_off, image(activity, R.id.setting_push_image));
        activity.findViewById(R.id.setting_push_image).performClick();
        assertTrue(AppPreferences.isOpenPush());

        final TextView size = (TextView) activity.findViewById(R.id.setting_cache_size);
        // Waits until the size label shows something other than "0.0M", so there is a cache to
        // clear.
        StandIn.waitFor(() -> !"0.0M".equals(size.getText().toString()));
        activity.findViewById(R.id.setting_clear_pic_cache).performClick();
        // Clearing asks first; the positive button of the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        // After clearing, the label reads "0M", not the "0.0M" format waited on above.
        assertEquals("0M", size.getText().toString());
    }

    /** About shows the version; its guide row opens the guide from the about page. */
    @Test
    public void aboutOpensTheGuide() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_about).performClick();
        // The started intent is removed as it is read.
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        // The captured intent is passed in so AboutActivity starts with the extras settings gave
        // it.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // Only checks that some version text longer than three characters is shown.
        assertTrue(((TextView) activity.findViewById(R.id.txt_about_version)).getText().toString().length() > 3);
        activity.findViewById(R.id.txt_about_guide).performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppGuideActivity.class.getName(), guide.getComponent().getClassName());
        // The guide is told it was opened from the about page.
        assertEquals("about_page", guide.getStringExtra("redirect_from"));
    }

    /** Recommended apps come from the server; a tap offers the download. */
    @Test
    public void recommendedAppsOfferTheirDownload() throws Exception {
        RecommentActivity activity = Robolectric.buildActivity(RecommentActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list_recommend_app);
        // The adapter is filled once the server's answer arrives, with two apps.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 2);
        // getView with a null convertView inflates a fresh row for position 0.
        TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_recommend_app_title);
        assertEquals("示例估价", title.getText().toString());
        // Tapping the second row must show an alert dialog with this title.
        shadowOf(list).performItemClick(1);
        assertEquals("下载提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
