/*
 * Adds a time limit to the count-based retries of DefaultHttpRequestRetryHandler. The limit is
 * measured with SystemClock.elapsedRealtime against a start time stored in the HttpContext.
 */
package com.ralvadex.commonlib.net.http;

import android.os.SystemClock;

import java.io.IOException;

import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * Retries a failed request up to retryCount times, but not once retryTimeout ms have passed since
 * the request started (LoggingHttpClient.CONNECT_START_KEY).
 */
public class RetryHandler extends DefaultHttpRequestRetryHandler {
    private final int retryTimeout;

    public RetryHandler(int retryCount, boolean requestSentRetryEnabled, int retryTimeout) {
        super(retryCount, requestSentRetryEnabled);
        this.retryTimeout = retryTimeout;
    }

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        Object start = context.getAttribute(LoggingHttpClient.CONNECT_START_KEY);
        // If the attribute is missing or is not a Long, only the base checks apply. For example,
        // with retryTimeout 10000, start 5000 and now 16000, the elapsed 11000 exceeds 10000, so
        // there is no retry.
        if (start instanceof Long && SystemClock.elapsedRealtime() - (Long) start > retryTimeout) {
            return false;
        }
        return super.retryRequest(exception, executionCount, context);
    }
}
