/*
 * Lazy singleton that hands bulk insert, clear and count for the province table to the ProvinceDao
 * singleton. DatabaseInitializer reloads regions whenever countProvinces is zero or less.
 */
package com.lorvalix.taocheapp.db.article;

import com.ralvadex.netlib.model.ProvinceModel;
import com.lorvalix.taocheapp.db.dao.ProvinceDao;

import java.util.List;

/**
 * 省份表内容管理类
 *
 */
public class ProvinceManager {

    private static ProvinceManager instance;

    private ProvinceManager() {
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static ProvinceManager getInstance() {
        if (instance == null) {
            instance = new ProvinceManager();
        }
        return instance;
    }

    public boolean saveProvinces(List<ProvinceModel> provinces) {
        return ProvinceDao.getInstance().insertAll(provinces);
    }

    public void clearProvinces() {
        ProvinceDao.getInstance().clear();
    }

    public int countProvinces() {
        return ProvinceDao.getInstance().count();
    }
}
