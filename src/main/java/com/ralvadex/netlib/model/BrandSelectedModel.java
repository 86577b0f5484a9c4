/*
 * Holds one brand, series and type selection: three int ids, plus names, picture links and a
 * reference price as strings. It can be Java-serialized.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

public class BrandSelectedModel implements Serializable {
    /**
     * Fixed so that serialized selections stay readable after compatible class changes.
     */
    private static final long serialVersionUID = -714197039819277613L;
    private String Image;
    private String brandName;
    private String brandPic;
    private int brandId;
    private String carReferPrice;
    private int carTypeId;
    private String carTypeName;
    private String serialsNmae;
    private String serialsPicUrl;
    private int serialsId;

    public String getImage() {
        return this.Image;
    }

    public void setImage(String image) {
        this.Image = image;
    }

    /**
     * Leaves the ids at 0 and the strings at null. That differs from the state reset produces, so
     * code that tests for -1 will not treat a fresh instance as empty.
     */
    public BrandSelectedModel() {
    }

    /**
     * Sets only the three ids, and every string stays null.
     */
    public BrandSelectedModel(int brandId, int serialsId, int carTypeId) {
        this.brandId = brandId;
        this.serialsId = serialsId;
        this.carTypeId = carTypeId;
    }

    /**
     * Returns to the empty selection: every id becomes -1 and every text field becomes "", except
     * Image, which keeps its value.
     */
    public void reset() {
        this.brandId = -1;
        this.serialsId = -1;
        this.carTypeId = -1;
        this.brandName = "";
        this.serialsNmae = "";
        this.carTypeName = "";
        this.serialsPicUrl = "";
        this.carReferPrice = "";
        this.brandPic = "";
    }

    public String getBrandPic() {
        return this.brandPic;
    }

    public void setBrandPic(String brandPic) {
        this.brandPic = brandPic;
    }

    public String getCarReferPrice() {
        return this.carReferPrice;
    }

    public void setCarReferPrice(String carReferPrice) {
        this.carReferPrice = carReferPrice;
    }

    public String getSerialsPicUrl() {
        return this.serialsPicUrl;
    }

    public void setSerialsPicUrl(String serialsPicUrl) {
        this.serialsPicUrl = serialsPicUrl;
    }

    public String getBrandName() {
        return this.brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * The accessor pair is spelled serialsNmae like the field. Renaming it would change the
     * property name that bean-based mappers see.
     */
    public String getSerialsNmae() {
        return this.serialsNmae;
    }

    public void setSerialsNmae(String serialsNmae) {
        this.serialsNmae = serialsNmae;
    }

    public String getCarTypeName() {
        return this.carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public int getBrandId() {
        return this.brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getSerialsId() {
        return this.serialsId;
    }

    public void setSerialsId(int serialsId) {
        this.serialsId = serialsId;
    }

    public int getCarTypeId() {
        return this.carTypeId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }
}
