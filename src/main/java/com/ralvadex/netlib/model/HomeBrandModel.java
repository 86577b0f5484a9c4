/*
 * Holds one brand entry: id, display text, image, main brand id and a low/high price pair. All
 * values are Strings with plain accessors.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

public class HomeBrandModel implements Serializable {
    private String Id;
    private String Text;
    private String Image;
    private String MainBrandId;
    /**
     * The low and high prices are independent strings. Nothing checks that LowPrice is at or below
     * HighPrice, or that either one is numeric.
     */
    private String LowPrice;
    private String HighPrice;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    /**
     * MainBrandId is a separate string from Id, and the two are not linked or checked against each
     * other here.
     */
    public String getMainBrandId() {
        return MainBrandId;
    }

    public void setMainBrandId(String mainBrandId) {
        MainBrandId = mainBrandId;
    }

    public String getLowPrice() {
        return LowPrice;
    }

    public void setLowPrice(String lowPrice) {
        LowPrice = lowPrice;
    }

    public String getHighPrice() {
        return HighPrice;
    }

    public void setHighPrice(String highPrice) {
        HighPrice = highPrice;
    }
}
