/*
 * Holds the code of the server's upload answer; stored events are deleted only when it equals
 * CODE_OK.
 */
package com.drarono.ycanalytics.response;

/**
 * The server's answer to an upload; code 200 means the events were received.
 */
public class UploadResponse {

    public static final int CODE_OK = 200;

    /**
     * Stays 0 unless set, which does not count as success.
     */
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
