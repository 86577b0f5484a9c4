/*
 * Simple serializable name/content pair for a word-of-mouth report line, with plain get/set
 * accessors.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

public class KouBeiReportModel implements Serializable{

    private String Name;
    private String Content;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
