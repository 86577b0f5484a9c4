/*
 * A single callback that passes no data about the change.
 */
package com.lorvalix.taocheapp.listener;

/**
 * Told when the new-version state of the app changes.
 */
public interface OnNewVersionListener {
    void onUpdateNewVersion();
}
