/*
 * Upserts one parameter record per car, keyed by CARPARAMETER_UCARID, through the
 * CarParamsValueDao singleton.
 */
package com.lorvalix.taocheapp.db.article;

import com.ralvadex.netlib.model.CarParamsValueModel;
import com.lorvalix.taocheapp.db.dao.CarParamsValueDao;

public class CarParamsManager {

    private static CarParamsManager instance;

    private CarParamsManager() {
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static CarParamsManager getInstance() {
        if (instance == null) {
            instance = new CarParamsManager();
        }
        return instance;
    }

    public CarParamsValueModel getParamsByCarId(int carId) {
        String condition = "CARPARAMETER_UCARID=" + carId;
        return CarParamsValueDao.getInstance().queryByCondition(condition);
    }

    public long saveParams(CarParamsValueModel model) {
        long result = 0;
        // An existing record is updated and 0 is returned, discarding the update count; otherwise
        // the insert result is returned.
        if (getParamsByCarId(model.getUcarId()) != null) {
            updateParams(model);
        } else {
            result = CarParamsValueDao.getInstance().insert(model);
        }
        return result;
    }

    public long updateParams(CarParamsValueModel model) {
        return CarParamsValueDao.getInstance().update(model);
    }
}
