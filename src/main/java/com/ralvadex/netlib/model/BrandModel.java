/*
 * Plain Serializable holder for one master brand, with fields set and read only through accessor
 * pairs. There is no validation, equality or ordering logic, so sorting by firstLetter or removing
 * duplicates by masterBrandId is left to callers.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

/**
 * A master brand as stored in the brand tables.
 */
public class BrandModel implements Serializable {
    private int masterBrandId;
    private String masterBrandName;
    private String firstLetter;
    private String imageUrl;
    /**
     * requestTime is a long, while updateTime and pv are Strings; the class does no conversion
     * between them, and unset values read 0 and null respectively.
     */
    private long requestTime;
    private String updateTime;
    private String pv;

    public int getMasterBrandId() {
        return masterBrandId;
    }

    public void setMasterBrandId(int masterBrandId) {
        this.masterBrandId = masterBrandId;
    }

    public String getMasterBrandName() {
        return masterBrandName;
    }

    public void setMasterBrandName(String masterBrandName) {
        this.masterBrandName = masterBrandName;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }
}
