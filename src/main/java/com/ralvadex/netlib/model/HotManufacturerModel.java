/*
 * Holds one manufacturer entry: id, position, name, description, logo and link. Each accessor only
 * reads or replaces its field, with no checks.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

/**
 * A hot manufacturer entry.
 */
public class HotManufacturerModel implements Serializable {
    private int manufactureID;
    /**
     * The accessors keep this spelling, getPostion and setPostion. Unset, the int reads 0, the
     * same as a real first position.
     */
    private int postion;
    private String manufactureName;
    private String manufactureDesc;
    private String logo;
    /**
     * The link is stored as given; nothing here checks it or ties it to the logo URL.
     */
    private String url;

    public int getManufactureID() {
        return manufactureID;
    }

    public void setManufactureID(int manufactureID) {
        this.manufactureID = manufactureID;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public String getManufactureName() {
        return manufactureName;
    }

    public void setManufactureName(String manufactureName) {
        this.manufactureName = manufactureName;
    }

    public String getManufactureDesc() {
        return manufactureDesc;
    }

    public void setManufactureDesc(String manufactureDesc) {
        this.manufactureDesc = manufactureDesc;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
