package com.lorvalix.taocheapp.listener;

/**
 * Registered with CityManager to follow changes of the chosen city.
 */
public interface OnCityChangeListener {
}
