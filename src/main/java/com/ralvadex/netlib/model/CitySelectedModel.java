/*
 * Carries one choice from the city picker as three id and name pairs: region, city and province.
 * Each setter replaces one field on its own, so nothing makes the pairs match each other or the
 * ids match the names.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

/**
 * The region, city and province chosen in the city picker (extra "CitySelectedModel").
 */
public class CitySelectedModel implements Serializable {
    private String regionName;
    /**
     * An int id that reads 0 until set, so 0 can't be told apart from "no region chosen".
     */
    private int regionId;
    private String cityName;
    private int cityId;
    private String proName;
    private int proId;

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public int getProId() {
        return proId;
    }

    public void setProId(int proId) {
        this.proId = proId;
    }
}
