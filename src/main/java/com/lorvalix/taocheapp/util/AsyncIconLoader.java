/*
 * Loads and scales down pictures from a file path or an http(s) URL on a shared pool of two
 * threads. Results go to the callback on the main thread. Each instance keeps an LRU cache of
 * about 8 MiB measured in bitmap bytes. It also keeps a generation counter: every load records it
 * when queued, and cancel() moves it on. A load whose recorded value no longer matches is skipped
 * before starting, or its result is dropped before the callback. Decoding reads the bounds first,
 * picks a power-of-two sample size from the instance's limits, then decodes.
 */
package com.lorvalix.taocheapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures (a file path or an http(s) URL) off the main thread, scaled down to fit the
 * bounds given at construction. loadImage returns a cached picture at once; otherwise it returns
 * null and hands the picture (or null) to the callback on the main thread. cancel() drops the
 * callbacks of the loads under way.
 */
public class AsyncIconLoader {
    /**
     * Static, so all instances share the two threads, and at most two pictures are fetched or
     * decoded at once.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    private final int maxWidth;
    private final int maxHeight;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because pool threads read it while the main thread changes it in cancel().
     */
    private volatile int generation;
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Sized in bytes rather than entries: a 100×100 picture with 4 bytes per pixel has 400
            // row bytes × 100 = 40000.
            return value.getRowBytes() * value.getHeight();
        }
    };

    public interface ImageCallback {
        void imageLoaded(Bitmap bitmap);
    }

    public AsyncIconLoader(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    public Bitmap loadImage(Context context, final String path, final boolean useCache, final ImageCallback callback) {
        // An empty or null path returns null and never calls back.
        if (path == null || path.length() == 0) {
            return null;
        }
        // With useCache false the cache is neither read nor filled for this load.
        if (useCache) {
            Bitmap cached = cache.get(path);
            if (cached != null) {
                return cached;
            }
        }
        // Captured when the load is queued; cancel() changes generation and orphans this load.
        final int started = generation;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // A load cancelled before a thread picks it up is skipped entirely, with no
                // callback.
                if (started != generation) {
                    return;
                }
                final Bitmap bitmap = decode(path);
                // Pictures are cached even when the load is later cancelled, so a repeat request
                // can be served at once.
                if (bitmap != null && useCache) {
                    cache.put(path, bitmap);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the main thread, so a cancel made during decoding still
                        // drops the callback. A failed decode reaches the callback as null.
                        if (callback != null && started == generation) {
                            callback.imageLoaded(bitmap);
                        }
                    }
                });
            }
        });
        return null;
    }

    /** The loads under way no longer call back. */
    public void cancel() {
        generation++;
    }

    private Bitmap decode(String path) {
        try {
            byte[] data = null;
            if (path.startsWith("http://") || path.startsWith("https://")) {
                data = download(path);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the size, so the sample size can be chosen before any pixels
            // are allocated.
            options.inJustDecodeBounds = true;
            if (data != null) {
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
            } else {
                BitmapFactory.decodeFile(path, options);
            }
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            return data != null ? BitmapFactory.decodeByteArray(data, 0, data.length, options)
                    : BitmapFactory.decodeFile(path, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private int sampleSize(int width, int height) {
        int sample = 1;
        // Doubles while half the size still reaches a limit. With width 1600 and maxWidth 300: 800
        // ≥ 300 gives 2, 400 ≥ 300 gives 4, 200 < 300 stops at 4, so the decoded width is 400.
        // Either dimension can drive it. A limit of 0 or less is ignored, and with both ignored
        // the sample stays 1.
        while ((maxWidth > 0 && width / (sample * 2) >= maxWidth) || (maxHeight > 0 && height / (sample * 2) >= maxHeight)) {
            sample *= 2;
        }
        return sample;
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both connect and read give up after 10 seconds, ending in an IOException and a null
        // picture.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads until the stream reports its end, collecting the whole body in memory.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Runs on success and on failure, so the stream and the connection are always
            // released.
            in.close();
            connection.disconnect();
        }
    }
}
