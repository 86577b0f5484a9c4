/*
 * Stores one boolean in the "push" shared preferences and tells registered listeners after every
 * write. Each instance reads and writes through its own context, but the listener list is static,
 * so a listener added through one instance is also called by writes made through any other
 * instance.
 */
package com.lorvalix.taocheapp.push.recomment;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class PushRecommentControl {

    private static final String PREFS_NAME = "push";
    public static final String HAS_PUSH_CAR_SOURCE_KEY = "is_have_push_car_source";

    /**
     * Static and shared by all instances, so a listener stays registered until removeListener is
     * called with that same object.
     */
    public static List<Listener> listeners = new ArrayList<Listener>();

    public interface Listener {
        void onChange();
    }

    private Context context;

    public PushRecommentControl(Context _context) {
        context = _context;
    }

    public boolean hasPushCarSource() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        return settings.getBoolean(HAS_PUSH_CAR_SOURCE_KEY, false);
    }

    public void setHasPushCarSource(boolean hasPushCarSource) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(HAS_PUSH_CAR_SOURCE_KEY, hasPushCarSource);
        // commit finishes before the loop, so a listener that calls hasPushCarSource from onChange
        // reads the new value.
        editor.commit();

        for (Listener listener : listeners) {
            listener.onChange();
        }
    }

    public void addListener(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }
}
