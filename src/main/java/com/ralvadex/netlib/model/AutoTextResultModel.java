/*
 * Plain holder for a name and its pricecount. pricecount is kept as a String, so callers must
 * parse it before any arithmetic.
 */
package com.ralvadex.netlib.model;

public class AutoTextResultModel {
    private String name;
    private String pricecount;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPricecount() {
        return this.pricecount;
    }

    public void setPricecount(String pricecount) {
        this.pricecount = pricecount;
    }
}
