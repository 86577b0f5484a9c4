/*
 * Holds one banner ad's picture, target and action data as five private fields with plain
 * accessors and no behaviour; it serializes as is because every field is a String or an int.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

/**
 * One banner ad: picture, click target, action type (2 download the app at apkUrl, 3 open clickUrl), app url and name.
 */
public class BannerAdModel implements Serializable {
    private String picUrl;
    private String clickUrl;
    /**
     * A banner whose type is never set reads 0 here, which is neither of the action values named
     * above.
     */
    private int operaType;
    private String apkUrl;
    private String apkName;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public int getOperaType() {
        return operaType;
    }

    public void setOperaType(int operaType) {
        this.operaType = operaType;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }
}
