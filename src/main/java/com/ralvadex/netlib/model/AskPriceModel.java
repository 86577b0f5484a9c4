/*
 * Serializable pair of a ucarId string and a long askTime, with plain accessors. askTime reads 0
 * and ucarId reads null until they are set.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

public class AskPriceModel implements Serializable {
    private long askTime;
    private String ucarId;

    public String getUcarId() {
        return this.ucarId;
    }

    public void setUcarId(String ucarId) {
        this.ucarId = ucarId;
    }

    public long getAskTime() {
        return this.askTime;
    }

    public void setAskTime(long askTime) {
        this.askTime = askTime;
    }
}
