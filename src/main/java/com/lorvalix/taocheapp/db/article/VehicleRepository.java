/*
 * Passes vehicle storage straight to the shared VehicleDao. Saving a list, clearing all vehicles
 * and counting them each make one DAO call and return its result.
 */
package com.lorvalix.taocheapp.db.article;

import com.ralvadex.netlib.model.VehicleModel;
import com.lorvalix.taocheapp.db.dao.VehicleDao;

import java.util.List;

public class VehicleRepository {

    private VehicleRepository() {
    }

    private static VehicleRepository instance;

    public static VehicleRepository getInstance() {
        if (instance == null) {
            instance = new VehicleRepository();
        }
        return instance;
    }

    public boolean saveVehicles(List<VehicleModel> models) {
        return VehicleDao.getInstance().saveVehicles(models);
    }

    public void clearVehicles() {
        VehicleDao.getInstance().clearVehicles();
    }

    public int countVehicles(){
        return VehicleDao.getInstance().countVehicles();
    }


}
