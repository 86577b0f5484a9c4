/*
 * Holds the four share fields a web page sends: title, text, link and image. Each accessor only
 * reads or replaces one string.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

/**
 * Share data a web page sends through the jsShareSignature prompt, parsed with Gson.
 */
public class EntityJs implements Serializable {
    private String shareTitle;
    private String shareContent;
    /**
     * Gson matches JSON keys to field names by default, so the incoming key must be exactly
     * "shareurl", all lower case; renaming the field would leave it null after parsing.
     */
    private String shareurl;
    private String shareImg;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }
}
