/*
 * Lazy singleton that passes bulk insert, clear and count for the city table straight to the
 * CityDao singleton. DatabaseInitializer uses the count to decide whether to reseed.
 */
package com.lorvalix.taocheapp.db.article;

import com.ralvadex.netlib.model.CityModel;
import com.lorvalix.taocheapp.db.dao.CityDao;

import java.util.List;

/**
 * 城市表内容管理类
 *
 */
public class CityManager {

    private static CityManager instance;

    private CityManager() {
    }

    public static CityManager getInstance() {
        if (instance == null) {
            instance = new CityManager();
        }
        return instance;
    }

    public boolean saveCities(List<CityModel> cities) {
        return CityDao.getInstance().insertAll(cities);
    }

    public void clearCities() {
        CityDao.getInstance().clear();
    }

    public int countCities() {
        return CityDao.getInstance().count();
    }
}
