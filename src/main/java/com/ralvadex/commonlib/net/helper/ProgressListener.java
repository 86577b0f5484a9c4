/*
 * Callback that HTTPResponse hands to the progress stream wrapping POST bodies.
 */
package com.ralvadex.commonlib.net.helper;

/**
 * Bytes sent or received so far, out of the total.
 */
public interface ProgressListener {
    void processing(long current, long total);
}
