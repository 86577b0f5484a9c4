/*
 * Keeps one shared, lazily created list of open activities; register adds an activity at most once
 * and unregister drops it.
 */
package com.lorvalix.taocheapp.activity.cardetails.phone;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The car detail and dealer screens that are open, registered in onCreate and removed in
 * onDestroy.
 */
public class CarDetailsRegistry {
    private static CarDetailsRegistry instance;
    private final List<Activity> activities = new ArrayList<>();

    private CarDetailsRegistry() {
    }

    public static CarDetailsRegistry getInstance() {
        if (instance == null) {
            instance = new CarDetailsRegistry();
        }
        return instance;
    }

    public void register(Activity activity) {
        // contains compares with equals, so registering the same activity twice leaves one entry,
        // and a single unregister then removes it completely.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
    }
}
