/*
 * Seeds the province, city and vehicle tables from string-array resources when those tables hold
 * no rows. init runs the region check first and the vehicle check second. Each check counts rows
 * through its manager singleton. Only when a table is empty does it clear that table, parse every
 * resource entry into a model and bulk-insert the list. Region seeding and vehicle seeding are
 * independent, so a filled vehicle table does not stop regions from being reloaded.
 */
package com.lorvalix.taocheapp.db;

import com.ralvadex.netlib.model.CityModel;
import com.ralvadex.netlib.model.ProvinceModel;
import com.ralvadex.netlib.model.VehicleModel;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.db.article.CityManager;
import com.lorvalix.taocheapp.db.article.ProvinceManager;
import com.lorvalix.taocheapp.db.article.VehicleRepository;
import com.lorvalix.taocheapp.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class DatabaseInitializer {

    /**
     * 执行所有的数据库初始化
     * The splash's thread and the first location fix both call this; one at a time, so the second
     * finds the tables filled and does not seed them again.
     */
    public static synchronized void init() {
        // 初始化省市
        loadRegionsIfEmpty();

        // 初始化车型数据
        loadVehiclesIfEmpty();
    }

    /**
     * 如果省市数据为空，则加载默认省市数据
     */
    private static void loadRegionsIfEmpty() {
        // 省份为空时不再查询城市数量，直接加载省市数据
        if (ProvinceManager.getInstance().countProvinces() <= 0 || CityManager.getInstance().countCities() <= 0) {
            // Both tables are wiped and reloaded together even when only one of them is empty, so
            // cities and provinces always come from the same resource load.
            loadRegionData();
        }

    }

    /**
     * 加载省市数据到数据库
     */
    private static void loadRegionData() {
        // 1、清空已有省市数据
        ProvinceManager.getInstance().clearProvinces();
        // Clearing before inserting means rows from an earlier load are not kept beside the new
        // ones.
        CityManager.getInstance().clearCities();

        // 2、加载省份数据

        // 2.1 填充省份数据列表
        String[] provinceArray = TaocheApplicationLike.getInstance().mContext.getResources().getStringArray(R.array.province_array);
        List<ProvinceModel> provinces = new ArrayList<>();
        for (String itemStr : provinceArray) {
            // Entries have the form "id|name". The pipe is escaped because split takes a regex and
            // a bare pipe would mean alternation. The id goes through parseIntOr with 0 as its
            // fallback.
            String[] item = itemStr.split("\\|");
            ProvinceModel provinceModel = new ProvinceModel();
            provinceModel.setPvcId(com.ralvadex.commonlib.util.CommonUtil.parseIntOr(item[0], 0));
            provinceModel.setPvcName(item[1]);
            // The first letter is derived from the name by CommonUtil.getFirstLetter, so the
            // resource needs no separate column for it.
            provinceModel.setFirstLetter(CommonUtil.getFirstLetter(item[1]));
            provinces.add(provinceModel);
        }

        // 2.2 插入省份数据到数据库
        ProvinceManager.getInstance().saveProvinces(provinces);

        // 3、加载城市数据

        // 3.1 填充城市数据列表
        String[] cityArray = TaocheApplicationLike.getInstance().mContext.getResources().getStringArray(R.array.city_array);
        List<CityModel> cities = new ArrayList<>();
        for (String itemStr : cityArray) {
            // City entries have the form "provinceId|cityId|name", which orders fields differently
            // from province entries: index 1 is the city id and index 0 links the city to a
            // province's pvcId.
            String[] item = itemStr.split("\\|");
            CityModel cityModel = new CityModel();
            cityModel.setCityId(com.ralvadex.commonlib.util.CommonUtil.parseIntOr(item[1], 0));
            cityModel.setCityName(item[2]);
            cityModel.setProId(com.ralvadex.commonlib.util.CommonUtil.parseIntOr(item[0], 0));
            cities.add(cityModel);
        }

        // 3.2 插入城市数据到数据库
        CityManager.getInstance().saveCities(cities);
    }

    /**
     * 如果车型表为空，则加载默认的车型数据
     */
    private static void loadVehiclesIfEmpty() {
        // 1、判断是否需要初始化车型数据
        boolean needLoad = VehicleRepository.getInstance().countVehicles() <= 0;

        // 2、加载车型数据
        if (needLoad) {
            VehicleRepository.getInstance().clearVehicles();
            String[] vehicleArray = TaocheApplicationLike.getInstance().mContext.getResources().getStringArray(R.array.vehicle_array);
            List<VehicleModel> vehicles = new ArrayList<>();
            for (String itemStr : vehicleArray) {
                String[] item = itemStr.split("\\|");
                // Only entries with exactly five fields are kept, and the others are skipped
                // silently. String.split drops trailing empty strings, so "a|b|c|d|" yields four
                // fields and is skipped as well.
                if (item != null && item.length == 5) {
                    VehicleModel vm = new VehicleModel();
                    vm.setProName(item[0]);
                    vm.setCityName(item[1]);
                    vm.setVehicleName(item[2]);
                    vm.setPhone(item[3]);
                    vm.setAddress(item[4]);
                    vehicles.add(vm);
                }
            }
            // The whole filtered list is saved in one call. If no entry passed the field check,
            // the table stays empty and the next init tries again.
            VehicleRepository.getInstance().saveVehicles(vehicles);
        }
    }
}
