/*
 * Describes one label entry as a Serializable bean with an int Id and String text, image, source
 * and link fields, each copied through a plain getter and setter.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

/**
 * 标签列表项
 */
public class PageLabelListModel implements Serializable {

    /**
     * Id is a primitive int, so it reads 0 until set and can never be null, unlike the String
     * fields.
     */
    private int Id;
    // 标签图标，普通尺寸
    private String Image;
    private String Source;
    private String ImageLarge;
    // 跳转地址
    private String Url;
    private String Text;

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getImageLarge() {
        return ImageLarge;
    }

    public void setImageLarge(String imageLarge) {
        ImageLarge = imageLarge;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }
}
