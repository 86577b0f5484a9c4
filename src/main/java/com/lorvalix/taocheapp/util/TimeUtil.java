/*
 * Parsing uses the device's default time zone, so one string can give different millis on
 * differently set phones.
 */
package com.lorvalix.taocheapp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Times of the server, written "yyyy-MM-dd HH:mm:ss". */
public class TimeUtil {

    /** Milliseconds of the time; 0 when it is empty or not in that form. */
    public static long toMillis(String time) {
        if (time == null || time.length() == 0) {
            return 0;
        }
        try {
            // A new formatter per call avoids sharing a SimpleDateFormat, which isn't thread-safe,
            // across threads.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
