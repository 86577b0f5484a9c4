/*
 * Callback that FileDownloadRequest posts through its main-thread Handler after each slice it
 * writes.
 */
package com.ralvadex.commonlib.net.volley;

/**
 * Download progress of a FileDownloadRequest, in bytes, called on the main thread.
 */
public interface ProgressListener {
    void onProgress(long transferredBytes, long totalSize);
}
