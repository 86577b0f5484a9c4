/*
 * Builds paths for image files in the app's external Downloads files directory. The directory
 * comes from AppContext2 and is cached in a static field after the first successful lookup.
 * Timestamped names and one fixed user image name are placed there. FILES_DIR is computed when the
 * class loads, so AppContext2 must already supply a context at that point.
 */
package com.ralvadex.commonlib.util;

import android.os.Environment;

import com.ralvadex.commonlib.AppContext2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageFileUtils {

    public static final String USER_IMAGE_DIR = "user_image";

    public static final String FILES_DIR = AppContext2.getContext().getFilesDir().toString();

    private static final String TAG = ImageFileUtils.class.getSimpleName();

    public static String getImagePath(String fileName) {
        return getExternalDir() + File.separator + fileName;
    }

    public static File createTimestampImageFile() {
        return new File(getExternalDir() + File.separator + buildTimestampName() + ".jpg");
    }

    private static String externalDir;
    /**
     * If getExternalFilesDir returns null, getAbsolutePath throws and nothing is cached, so the
     * next call tries again.
     */
    public static String getExternalDir() {
        if (externalDir == null) {
            File mediaStorageDir = AppContext2.getContext().getExternalFilesDir(
                    Environment.DIRECTORY_DOWNLOADS);
            LogUtils.debug(TAG, "getExternalFileDir() -->> file = " + mediaStorageDir);
            externalDir = mediaStorageDir.getAbsolutePath();
        }
        return externalDir;
    }

    private static String buildTimestampName() {
        Date date = new Date(System.currentTimeMillis());
        // Produces names of the form IMG_, then date, underscore and time with second resolution,
        // so two calls within one second return the same file.
        SimpleDateFormat sdf = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String t = sdf.format(date);
        return t;
    }

    public static File getUserImageFile() {
        // Always the same path, user_image.jpg, so each save replaces the previous user image.
        return new File(getExternalDir() + File.separator + USER_IMAGE_DIR + ".jpg");
    }

}
