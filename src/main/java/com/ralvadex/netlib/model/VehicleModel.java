/*
 * Holds one office entry as five plain strings: province, city, office name, phone and address.
 * Each accessor only reads or replaces its field.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

/**
 * A vehicle administration office: province, city, name, phone and address.
 */
public class VehicleModel implements Serializable {
    private String proName;
    private String cityName;
    private String vehicleName;
    /**
     * Kept as a string, so leading zeros, dashes and extensions survive exactly as set; nothing
     * checks the format.
     */
    private String phone;
    private String address;

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
