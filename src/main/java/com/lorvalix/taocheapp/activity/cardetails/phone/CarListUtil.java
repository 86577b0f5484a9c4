package com.lorvalix.taocheapp.activity.cardetails.phone;

import com.ralvadex.netlib.model.CarListModel;

import java.util.Arrays;
import java.util.List;

public class CarListUtil {
    /**
     * Returns the ucarIds of view-type-0 cars after carListModel. Other types and the
     * empty padding rows (id 0) are left out. If carListModel is absent, the whole
     * list is scanned.
     */
    public static int[] getUcarIdsAfter(CarListModel carListModel, List<CarListModel> sources) {
        int begin = sources.indexOf(carListModel);
        begin++;
        List<CarListModel> cars = sources.subList(begin, sources.size());
        int[] ucarIds = new int[cars.size()];
        int idx = 0;
        for (CarListModel model : cars) {
            if (model.getViewType() == 0 && model.getUcarID() > 0) {
                ucarIds[idx] = model.getUcarID();
                idx++;
            }
        }
        return Arrays.copyOf(ucarIds, idx);
    }
}
