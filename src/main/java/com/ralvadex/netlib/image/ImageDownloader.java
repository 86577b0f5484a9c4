/*
 * Fetches a URL with HTTP GET into a local file and derives a file name for each URL.
 * downloadIfMissing calls downloadToFile only when the target file is absent or zero bytes long.
 * toCacheKey builds that file name from the URL.
 */
package com.ralvadex.netlib.image;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader {
    private static final String TAG = "AsyncImageLoader";

    // Downloads only when the target is missing or empty
    public static void downloadIfMissing(Context context, String fileName, String url) {
        File file = new File(fileName);
        // A directory at this path is left alone and nothing is downloaded.
        if (!file.isDirectory()) {
            if (!file.exists()) {
                downloadToFile(url, file);
            } else if (file.length() < 1) {
                downloadToFile(url, file);
            }
        }
    }

    /**
     * Only a 10-second connect timeout is set. HttpURLConnection's getInputStream throws for error
     * statuses, and that exception reaches the caller.
     */
    public static InputStream openStream(String urlStr) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(10000);
        return conn.getInputStream();
    }

    private static void downloadToFile(String urlStr, File file) {
        InputStream is = null;
        FileOutputStream os = null;
        try {
            // Opening the output first truncates any existing file. Failures are printed, not
            // thrown; the partial file is deleted, so the next call downloads it again.
            os = new FileOutputStream(file);
            is = openStream(urlStr);
            if (is != null) {
                for (int b = is.read(); b != -1; b = is.read()) {
                    os.write(b);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String toCacheKey(String url) {
        if (url == null) {
            throw new RuntimeException("Null url passed in");
        }
        return "" + url.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
    }
}
