/*
 * Checks that FooterPrintManager keeps a capped, most-recent-first search history. The footprint
 * table is emptied, seven keys are saved and one is repeated, then the list is read back.
 */
package com.lorvalix.taocheapp.db;

import static org.junit.Assert.assertEquals;

import com.lorvalix.taocheapp.buy.model.FooterPrintParamsModel;
import com.lorvalix.taocheapp.db.article.FooterPrintManager;
import com.lorvalix.taocheapp.db.helper.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FooterPrintManagerTest {

    /** Seven searches leave the newest five, newest first; repeating one moves it to the front. */
    @Test
    public void keepsTheNewestFive() {
        KssProvider.init(RuntimeEnvironment.getApplication(), KssProvider.class);
        DBHelper.getInstance().delete("db_ucar_footerprint", null);
        FooterPrintManager manager = FooterPrintManager.getInstance();
        // After the seven saves the newest five are key7, key6, key5, key4, key3. Saving key4
        // again moves it to the front and drops nothing: key4, key7, key6, key5, key3.
        for (int i = 1; i <= 7; i++) {
            manager.saveFootprintForKey("key" + i, 2);
        }
        manager.saveFootprintForKey("key4", 2);

        List<FooterPrintParamsModel> prints = manager.getFootprints();
        assertEquals(5, prints.size());
        String[] expected = {"key4", "key7", "key6", "key5", "key3"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], prints.get(i).getSearchTxt());
        }
    }
}
