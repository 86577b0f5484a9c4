/*
 * Describes one popular car series: its id, name and click count, plus the master brand's id, name
 * and image. The values are independent and set through plain accessors.
 */
package com.ralvadex.netlib.model;

public class HotCarSerialsModel {
    private int carSerialsId;
    public int getCarSerialsId() {
        return carSerialsId;
    }
    public void setCarSerialsId(int carSerialsId) {
        this.carSerialsId = carSerialsId;
    }
    public int getClickCount() {
        return clickCount;
    }
    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }
    public String getCarSerialsName() {
        return carSerialsName;
    }
    public void setCarSerialsName(String carSerialsName) {
        this.carSerialsName = carSerialsName;
    }
    /**
     * clickCount is an int defaulting to 0. The setter accepts any value, so negative counts are
     * not rejected.
     */
    private int clickCount;
    private String carSerialsName;
    
    /**
     * The master fields are separate from the series fields. Nothing here ties masterId to
     * carSerialsId, so callers must keep the pair consistent.
     */
    private String masterSrc;
    private String masterName  ;
    /**
     * masterId defaults to 0 when unset, the same default as carSerialsId, so 0 is the only
     * "missing" signal for either id.
     */
    private int   masterId;
    
    public String getMasterSrc() {
        return masterSrc;
    }
    public void setMasterSrc(String masterSrc) {
        this.masterSrc = masterSrc;
    }
    public String getMasterName() {
        return masterName;
    }
    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }
    public int getMasterId() {
        return masterId;
    }
    public void setMasterId(int masterId) {
        this.masterId = masterId;
    }
    
}
