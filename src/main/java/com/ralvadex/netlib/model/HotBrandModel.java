/*
 * Holds one brand entry: id, name, logo URL and how often it was clicked. Each accessor only reads
 * or replaces its field.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

/**
 * A hot brand with its click count and logo.
 */
public class HotBrandModel implements Serializable {
    private int brandId;
    private String brandName;
    /**
     * An int that reads 0 until set, so an entry that was never given a count looks the same as
     * one with no clicks.
     */
    private int clickCount;
    private String picUrl;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
