/*
 * Pairs a city's id and name with the id of its province. The accessors only read or replace
 * fields.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

/**
 * A city with its province id.
 */
public class CityModel implements Serializable {
    private int cityId;
    private String cityName;
    /**
     * Only the province's id is kept, not its name; unset, it reads 0.
     */
    private int proId;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getProId() {
        return proId;
    }

    public void setProId(int proId) {
        this.proId = proId;
    }
}
