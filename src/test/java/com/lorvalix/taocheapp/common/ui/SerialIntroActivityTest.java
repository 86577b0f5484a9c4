/*
 * Starts SerialIntroActivity as the brand menus do and checks that it shows a brand's introduction
 * or, when the brand has none, the error view. open passes the brand id as a string and the brand
 * name. text reads a TextView by id.
 */
package com.lorvalix.taocheapp.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SerialIntroActivityTest {

    private static SerialIntroActivity open(String masterId, String name) {
        // As the brand menus start it: the brand id as a string and the brand's name.
        return Robolectric.buildActivity(SerialIntroActivity.class, new Intent()
                .putExtra(SerialIntroActivity.MASTERID, masterId).putExtra(SerialIntroActivity.NAME, name)).setup().get();
    }

    private static String text(SerialIntroActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The brand's introduction comes from its asset; a brand without one shows the error view. */
    @Test
    public void showsTheBrandsIntroduction() {
        // The NAME extra fills both the action-bar title and the name field. The content and logo
        // texts come from brand 4's asset.
        SerialIntroActivity intro = open("4", "宝马");
        assertEquals("宝马", text(intro, R.id.action_bar_center_title_txtview));
        assertEquals("宝马", text(intro, R.id.serial_intro_name));
        assertTrue(text(intro, R.id.serial_intro_content).startsWith("宝马创立于1916年"));
        assertTrue(text(intro, R.id.serial_intro_logo).contains("巴伐利亚"));

        // Brand 99 has no introduction, so the error layout shows and the scroll view is gone.
        SerialIntroActivity none = open("99", "无");
        assertEquals(View.VISIBLE, none.findViewById(R.id.base_error_layout).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.serial_intro_scroll).getVisibility());
    }
}
