/*
 * Volley request that saves the fully received body to a path and delivers the resulting File.
 * parseNetworkResponse runs off the main thread: it writes the bytes in 8192-byte slices and
 * queues one progress callback per slice on a main-thread Handler. deliverResponse then passes the
 * file to the listener. Because caching is off, every request downloads the file again.
 */
package com.ralvadex.commonlib.net.volley.toolbox;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvadex.commonlib.net.volley.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * GET request that writes the body to a file and answers with that file. Volley hands the body
 * over whole, so progress counts the bytes written to the file; it is posted to the main thread
 * ahead of the answer.
 */
public class FileDownloadRequest extends Request<File> {
    private static final int BUFFER_SIZE = 8192;

    private final String path;
    private final ProgressListener progressListener;
    private final Response.Listener<File> listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileDownloadRequest(String url, String path, ProgressListener progressListener,
                               Response.Listener<File> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.path = path;
        this.progressListener = progressListener;
        this.listener = listener;
        // With caching off, the body is never served from Volley's cache, which matches the null
        // cache entry given to Response.success.
        setShouldCache(false);
    }

    @Override
    protected Response<File> parseNetworkResponse(NetworkResponse response) {
        File file = new File(path);
        byte[] data = response.data;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // An empty body skips the loop: the file is still created, empty, and no progress is
            // posted.
            for (int written = 0; written < data.length; ) {
                // For example, 20000 bytes give slices of 8192, 8192 and 3616, reporting 8192,
                // 16384 and 20000 out of 20000.
                int count = Math.min(BUFFER_SIZE, data.length - written);
                out.write(data, written, count);
                written += count;
                postProgress(written, data.length);
            }
        } catch (IOException e) {
            // A write failure goes to the error listener, and the finally block still closes the
            // stream.
            return Response.error(new VolleyError(e));
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        return Response.success(file, null);
    }

    private void postProgress(final long transferred, final long total) {
        if (progressListener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                progressListener.onProgress(transferred, total);
            }
        });
    }

    @Override
    protected void deliverResponse(File file) {
        if (listener != null) {
            listener.onResponse(file);
        }
    }
}
