/*
 * Wraps a PackageManager that is passed in at construction and kept in a final field.
 */
package com.lorvalix.taocheapp.image;

import android.content.pm.PackageManager;

/** Holds the application's PackageManager; made once by TaocheApplicationLike.getSafePackageManager. */
public class SafePackageManager {
    private final PackageManager packageManager;

    public SafePackageManager(PackageManager packageManager) {
        this.packageManager = packageManager;
    }
}
