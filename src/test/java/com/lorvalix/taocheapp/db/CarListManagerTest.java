/*
 * Checks that CarListManager keeps a car's favourite copy (type 3) and history copy (type 9) as
 * separate rows and deletes by type. The provider is initialised and the car table emptied before
 * the cached car is saved.
 */
package com.lorvalix.taocheapp.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorvalix.taocheapp.db.article.CarListManager;
import com.lorvalix.taocheapp.db.helper.DBHelper;
import com.ralvadex.netlib.model.CarListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarListManagerTest {

    /** A cached car copied as favourite (type 3) and as browse history (type 9) lives in two rows; deleting the favourite leaves the history. */
    @Test
    public void favouritesAndHistoryAreKeptApartByType() {
        // The provider is initialised before DBHelper is used, and the literal table delete then
        // clears rows left by other tests.
        KssProvider.init(RuntimeEnvironment.getApplication(), KssProvider.class);
        DBHelper.getInstance().delete("db_ucar_car_item", null);
        CarListManager manager = CarListManager.getInstance();
        CarListModel car = new CarListModel();
        car.setUcarID(1001);
        car.setCarName("A4L 2015");
        // The cache row must exist first, because both typed copies are made from it.
        manager.saveCarIfAbsent(car);

        manager.saveCarByIdAsType3(1001);
        manager.saveCarByIdAsType9(1001);
        assertTrue(manager.hasType3Car(1001));
        assertFalse(manager.hasType3Car(1002));
        CarListModel history = manager.getCarByIdAndType(1001, 9);
        assertNotNull(history);
        // The history copy carries the cached car's name.
        assertEquals("A4L 2015", history.getCarName());

        // The delete returns how many rows it removed: one, the type 3 row. The type 9 row
        // survives, and the type 3 lookup then gives null.
        assertEquals(1, manager.deleteType3CarsById(1001));
        assertFalse(manager.hasType3Car(1001));
        assertNotNull(manager.getCarByIdAndType(1001, 9));
        assertNull(manager.getCarByIdAndType(1001, 3));
    }
}
