/*
 * Stores one news record as a Serializable bean. Most members are plain accessors. Title and
 * contentOfWeb also have two-argument setters that Base64-decode the incoming text when their flag
 * is true and the text is non-empty, and otherwise store it as given. The one-argument setters
 * never decode.
 */
package com.ralvadex.netlib.model;

import android.text.TextUtils;
import android.util.Base64;

import java.io.Serializable;

public class NewsModel implements Serializable {
    private String brandPic;
    private String time;
    private int id;
    private int tvaId;
    private int newsId;
    private String title;
    private String contentOfWeb;
    private int newCarTypeId;
    private String carSerailsName;
    private String author;
    private String newCarName;


    public String getBrandPic() {
        return brandPic;
    }

    public void setBrandPic(String brandPic) {
        this.brandPic = brandPic;
    }

    public int getNewCarTypeId() {
        return newCarTypeId;
    }

    public void setNewCarTypeId(int newCarTypeId) {
        this.newCarTypeId = newCarTypeId;
    }

    /**
     * newCarColor and carSerialsId sit here among the methods, but they are ordinary instance
     * fields like those above.
     */
    private String newCarColor;

    private int carSerialsId;

    public int getCarSerialsId() {
        return carSerialsId;
    }

    public void setCarSerialsId(int carSerialsId) {
        this.carSerialsId = carSerialsId;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setContentOfWeb(String contentOfWeb) {
        this.contentOfWeb = contentOfWeb;
    }

    public String getCarSerailsName() {
        return carSerailsName;
    }

    public void setCarSerailsName(String carSerailsName) {
        this.carSerailsName = carSerailsName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public int getTvaId() {
        return tvaId;
    }

    public void setTvaId(int tvaId) {
        this.tvaId = tvaId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Decodes with Base64.DEFAULT and builds the String with the platform default charset. For
     * example ("SGk=", true) stores "Hi", while ("SGk=", false), null or "" stores the argument
     * unchanged.
     */
    public void setTitle(String title, boolean isEncode) {
        if (!TextUtils.isEmpty(title) && isEncode) {
            // Any decode failure is caught and ignored, so title keeps whatever value it held
            // before this call.
            try {
                this.title = new String(Base64.decode(title, android.util.Base64.DEFAULT));
            } catch (Exception e) {
            }
        } else {
            this.title = title;
        }
    }

    public String getContentOfWeb() {
        return contentOfWeb;
    }

    /**
     * Decodes the same way as setTitle(String, boolean) but has no try block. Malformed Base64
     * makes Base64.decode throw IllegalArgumentException to the caller, and contentOfWeb is left
     * unchanged.
     */
    public void setContentOfWeb(String contentOfWeb, boolean flag) {
        if (!TextUtils.isEmpty(contentOfWeb) && flag) {
            this.contentOfWeb = new String(Base64.decode(contentOfWeb, android.util.Base64.DEFAULT));
        } else {
            this.contentOfWeb = contentOfWeb;
        }
    }


    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * A fixed serialVersionUID keeps already serialized instances readable after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 20052332666867407L;
}
