/*
 * Holds one city's emission-standard answer: name, standard text and details, plus the city and
 * province ids and the city name it was asked for. Each accessor only reads or replaces its field.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

/**
 * Emission standard of a city for moving a car there: name, standard and its details, plus the
 * city (cid, cName) and province (pid) it was looked up for.
 */
public class MoveCityModel implements Serializable {
    /**
     * The accessors keep the lowercase c, so they are getcName and setcName.
     */
    private String cName;
    private String name;
    private String des;
    private String size;
    /**
     * The ids are ints, so unset they read 0 and can't be told apart from a real id 0.
     */
    private int cid;
    private int pid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }
}
