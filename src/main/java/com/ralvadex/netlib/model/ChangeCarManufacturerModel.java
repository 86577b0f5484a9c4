/*
 * Groups a new-car offer: ids, names, picture URL and colour as flat fields, plus the exchange
 * terms as a nested ExchangeModel. Every accessor only reads or replaces its field; nothing is
 * derived or checked. Because ExchangeModel also implements Serializable, the whole object,
 * including its terms, can be written out as one unit.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

/**
 * A trade-in offer for a new car, with the dealer's exchange terms.
 */
public class ChangeCarManufacturerModel implements Serializable {
    /**
     * The nested terms must stay Serializable, since Java serialization of this object would throw
     * NotSerializableException on a field type that isn't. The accessors keep the m prefix, so
     * they are named getmExchangeModel and setmExchangeModel.
     */
    private ExchangeModel mExchangeModel;
    /**
     * The ids are ints, so on an instance that was never filled they read 0, not null, and callers
     * can't tell unset from a real 0.
     */
    private int vendorId;
    private int carSerialId;
    private int newCarTypeId;
    /**
     * Kept as the raw URL string; nothing here checks that it is well formed or not empty.
     */
    private String serialsPicUrl;
    private String carSerialsName;
    private String newCarName;
    private String newCarColor;
    private String newCarTypeName;
    private String vendorName;

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public int getCarSerialId() {
        return carSerialId;
    }

    public void setCarSerialId(int carSerialId) {
        this.carSerialId = carSerialId;
    }

    public int getNewCarTypeId() {
        return newCarTypeId;
    }

    public void setNewCarTypeId(int newCarTypeId) {
        this.newCarTypeId = newCarTypeId;
    }

    public String getSerialsPicUrl() {
        return serialsPicUrl;
    }

    public void setSerialsPicUrl(String serialsPicUrl) {
        this.serialsPicUrl = serialsPicUrl;
    }

    public String getCarSerialsName() {
        return carSerialsName;
    }

    public void setCarSerialsName(String carSerialsName) {
        this.carSerialsName = carSerialsName;
    }

    public String getNewCarName() {
        return newCarName;
    }

    public void setNewCarName(String newCarName) {
        this.newCarName = newCarName;
    }

    public String getNewCarColor() {
        return newCarColor;
    }

    public void setNewCarColor(String newCarColor) {
        this.newCarColor = newCarColor;
    }

    public String getNewCarTypeName() {
        return newCarTypeName;
    }

    public void setNewCarTypeName(String newCarTypeName) {
        this.newCarTypeName = newCarTypeName;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public ExchangeModel getmExchangeModel() {
        return mExchangeModel;
    }

    public void setmExchangeModel(ExchangeModel mExchangeModel) {
        this.mExchangeModel = mExchangeModel;
    }
}
