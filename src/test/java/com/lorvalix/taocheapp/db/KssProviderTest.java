/*
 * Checks KssProvider's insert, bulk insert, query, update and delete through a ContentResolver on
 * the province table and its row URIs. An observer registered on the table URI records every
 * change notification, and the final count ties each write to one notification on the table URI.
 */
package com.lorvalix.taocheapp.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.lorvalix.taocheapp.db.table.ProvinceTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KssProviderTest {

    private static ContentValues province(int id, String name) {
        ContentValues v = new ContentValues();
        v.put(ProvinceTable.PVC_ID, id);
        v.put(ProvinceTable.PVC_NAME, name);
        // Every row gets the same FIRST_LETTER value, so rows differ only in id and name.
        v.put(ProvinceTable.FIRST_LETTER, "X");
        return v;
    }

    /** Insert, bulk insert, query (sort order passed through), update and delete by table and id URI; each write notifies the table URI. */
    @Test
    public void crudOnTableAndIdUrisNotifiesTheTable() {
        Application app = RuntimeEnvironment.getApplication();
        KssProvider.init(app, KssProvider.class);
        ContentResolver cr = app.getContentResolver();
        Uri table = ProvinceTable.getTableUri();
        assertEquals("content://" + KssProvider.AUTHORITY + "/db_ucar_province", table.toString());
        // The table is cleared before the observer is registered, so this delete's notification is
        // not counted.
        cr.delete(table, null, null);

        final List<Uri> changes = new ArrayList<Uri>();
        // With descendants off, only notifications on the table URI itself reach the observer; a
        // row URI notification would not be recorded.
        cr.registerContentObserver(table, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                changes.add(uri);
            }
        });

        // The returned row URI ends in the new _id and is reused below for update and delete.
        Uri row = cr.insert(table, province(1, "上海"));
        assertNotNull(row);
        assertEquals(2, cr.bulkInsert(table, new ContentValues[]{province(2, "北京"), province(3, "广东")}));

        // The sort-order string reaches SQL as written: ordering by -_id gives descending ids, and
        // limit 2 keeps two rows, the first being 广东, inserted last.
        Cursor c = cr.query(table, null, null, null, "-_id limit 2 Offset 0 ");
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals("广东", c.getString(c.getColumnIndex(ProvinceTable.PVC_NAME)));
        c.close();

        ContentValues renamed = new ContentValues();
        renamed.put(ProvinceTable.PVC_NAME, "上海市");
        // Updating through the row URI changes exactly one row. The query by its new name confirms
        // it has the same _id.
        assertEquals(1, cr.update(row, renamed, null, null));
        c = cr.query(table, null, "pvc_name = ?", new String[]{"上海市"}, null);
        assertTrue(c.moveToFirst());
        assertEquals(ContentUris.parseId(row), c.getLong(c.getColumnIndex("_id")));
        c.close();

        assertEquals(1, cr.delete(row, null, null));
        // One delete goes by row URI and one by selection (pvc_id 2), leaving only 广东.
        assertEquals(1, cr.delete(table, "pvc_id = ?", new String[]{"2"}));
        c = cr.query(table, null, null, null, null);
        assertEquals(1, c.getCount());
        c.close();

        // Five notifications in all: insert 1, bulk insert 1 for both rows, update 1, and 2
        // deletes.
        assertEquals(5, changes.size());
        for (Uri uri : changes) {
            assertEquals(table, uri);
        }
    }
}
