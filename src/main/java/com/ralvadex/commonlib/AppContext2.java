/*
 * Keeps the application and an optional Context in static fields; getContext prefers the context
 * and falls back to the application.
 */
package com.ralvadex.commonlib;

import android.app.Application;
import android.content.Context;

/**
 * The application, for library code that has no Context of its own. Set at start by
 * TaocheApplicationLike.
 */
public class AppContext2 {
    public static Application application;
    public static Context context;

    public static Context getContext() {
        return context != null ? context : application;
    }
}
