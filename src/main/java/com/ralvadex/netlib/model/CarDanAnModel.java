/*
 * Serializable pair of Title and Content strings with plain accessors. The capitalized fields
 * differ from the getTitle and getContent names, which matters to field-based mappers.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

public class CarDanAnModel implements Serializable {
    private String Content;
    private String Title;

    public String getTitle() {
        return this.Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getContent() {
        return this.Content;
    }

    public void setContent(String content) {
        this.Content = content;
    }
}
