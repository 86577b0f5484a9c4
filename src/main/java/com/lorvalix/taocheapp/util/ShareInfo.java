/*
 * Plain holder read by UmengShareManager.shareTo: body is the default text, otherbody replaces it
 * only for Sina, and title, clickUrl and iconUrl go into the ShareAction.
 */
package com.lorvalix.taocheapp.util;

/**
 * What a share sends: title, body (the text), otherbody (the text for Weibo, which carries the
 * link in the text), the link and the picture (a URL, or a drawable id written as a number).
 */
public class ShareInfo {
    private String body;
    private String otherbody;
    private String title;
    private String clickUrl;
    private String iconUrl;

    /**
     * Leaves every field null; a null iconUrl makes the share go out without a picture.
     */
    public ShareInfo() {
    }

    /**
     * All five parameters are Strings, so passing them in an order other than body, otherbody,
     * title, clickUrl, iconUrl still compiles.
     */
    public ShareInfo(String body, String otherbody, String title, String clickUrl, String iconUrl) {
        this.body = body;
        this.otherbody = otherbody;
        this.title = title;
        this.clickUrl = clickUrl;
        this.iconUrl = iconUrl;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getOtherbody() {
        return otherbody;
    }

    public void setOtherbody(String otherbody) {
        this.otherbody = otherbody;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
