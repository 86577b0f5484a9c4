/*
 * Describes a picture by url, with its widthDpi and heightDpi, a webViewUrl and a longTime
 * integer, all set and read through plain accessors. The int fields read 0 until set, so a reader
 * cannot tell an unset size or time from a real zero.
 */
package com.ralvadex.netlib.model;

public class BootPicUrlModel {
    private int heightDpi;
    private int longTime;
    private String url;
    private String webViewUrl;
    private int widthDpi;

    public String getWebViewUrl() {
        return this.webViewUrl;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }

    public int getWidthDpi() {
        return this.widthDpi;
    }

    public void setWidthDpi(int widthDpi) {
        this.widthDpi = widthDpi;
    }

    public int getHeightDpi() {
        return this.heightDpi;
    }

    public void setHeightDpi(int heightDpi) {
        this.heightDpi = heightDpi;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLongTime() {
        return this.longTime;
    }

    public void setLongTime(int longTime) {
        this.longTime = longTime;
    }
}
