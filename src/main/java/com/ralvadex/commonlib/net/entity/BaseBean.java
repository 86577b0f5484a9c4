/*
 * Common parent of the response models: it holds the status and msg that every answer carries, and
 * it decides success from status alone.
 */
package com.ralvadex.commonlib.net.entity;

import java.io.Serializable;

/**
 * Response envelope {"status":"100","msg":"…","data":…}. Each subclass declares its own data.
 * content holds the raw response body and is not part of the JSON.
 */
public class BaseBean implements Serializable {
    private String status;
    private String msg;
    /**
     * transient keeps content out of Java serialization and out of Gson's default binding, so only
     * setContent ever fills it.
     */
    private transient String content;

    public BaseBean() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * This is an exact string match, so a null status or any text other than "100" counts as
     * failure.
     */
    public boolean isSuccess() {
        return "100".equals(getStatus());
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
