package com.lorvalix.taocheapp.activity.cardetails.phone;

import com.ralvadex.netlib.model.CarListModel;

import java.util.List;

public class CarListUtil {
    /**
     * Returns the ucarIds of view-type-0 cars after carListModel. The array has one slot per
     * following car, so skipped types leave trailing zeros. If carListModel is absent, the whole
     * list is scanned.
     */
    public static int[] getUcarIdsAfter(CarListModel carListModel, List<CarListModel> sources) {
        int begin = sources.indexOf(carListModel);
        begin++;
        List<CarListModel> cars = sources.subList(begin, sources.size());
        int[] ucarIds = new int[cars.size()];
        int idx = 0;
        for (CarListModel model : cars) {
            if (model.getViewType() == 0) {
                ucarIds[idx] = model.getUcarID();
                idx++;
            }
        }
        return ucarIds;
    }
}
