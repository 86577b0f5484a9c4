/*
 * Adds start, finish and early-stop hooks to ProgressListener for download copies.
 */
package com.ralvadex.commonlib.net.helper;

/**
 * Progress of a file download; needStop lets the listener end the copy early.
 */
public interface ProgressListenerForDwonload extends ProgressListener {
    void started();

    void completed();

    boolean needStop();
}
