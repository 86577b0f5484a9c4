/*
 * Keeps the Application it was built with; nothing else is stored or done here.
 */
package com.lorvalix.taocheapp.util;

import android.app.Application;

/** The application's image cache, made once by TaocheApplicationLike.getImageCache. */
public class ImageCache {
    private final Application application;

    public ImageCache(Application application) {
        this.application = application;
    }
}
