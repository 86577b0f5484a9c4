/*
 * Holds one trade-in news item: its ids, view count, city and car-series reference, and its
 * publish time in two forms. Each accessor only reads or replaces one field, with no checks or
 * derived values.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

/**
 * A trade-in news entry.
 */
public class ChangeNewCarModel implements Serializable {
    private int changeCarId;
    private int newsId;
    /**
     * An int, so a count above Integer.MAX_VALUE can't be held; unset, it reads 0.
     */
    private int totalPvCount;
    private int csId;
    private int cityId;
    /**
     * The long time and the string publishTime are separate fields, and nothing here keeps them in
     * step: setting one leaves the other as it was.
     */
    private long time;
    private String publishTime;
    private String title;
    private String csName;

    public int getChangeCarId() {
        return changeCarId;
    }

    public void setChangeCarId(int changeCarId) {
        this.changeCarId = changeCarId;
    }

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public int getTotalPvCount() {
        return totalPvCount;
    }

    public void setTotalPvCount(int totalPvCount) {
        this.totalPvCount = totalPvCount;
    }

    public int getCsId() {
        return csId;
    }

    public void setCsId(int csId) {
        this.csId = csId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCsName() {
        return csName;
    }

    public void setCsName(String csName) {
        this.csName = csName;
    }
}
