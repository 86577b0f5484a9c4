/*
 * Receives upload byte counters from executeUpload calls such as CarApiClient.uploadImage.
 */
package com.ralvadex.commonlib.net;

/**
 * Upload progress of a multipart request, in bytes.
 */
public interface VolleyUploadProgressListerner {
    void processing(long current, long total);
}
