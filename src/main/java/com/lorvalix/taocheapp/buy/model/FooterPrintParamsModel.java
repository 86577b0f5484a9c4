/*
 * Adds two plain bean values to the buy-car filter fields it inherits: the entry kind as an int,
 * with no range check, and the search text, which stays null until it is set.
 */
package com.lorvalix.taocheapp.buy.model;

/**
 * A saved footprint: the filters, the search text shown for it and the kind of entry
 * (car_table_type: 1 is a saved filter, described from its fields; others show the search text).
 */
public class FooterPrintParamsModel extends BuyCarCommonParamsModel {
    private int tableType;
    private String searchTxt;

    public int getTableType() {
        return tableType;
    }

    public void setTableType(int tableType) {
        this.tableType = tableType;
    }

    public String getSearchTxt() {
        return searchTxt;
    }

    public void setSearchTxt(String searchTxt) {
        this.searchTxt = searchTxt;
    }
}
