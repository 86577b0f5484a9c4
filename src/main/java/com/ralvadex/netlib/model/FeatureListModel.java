/*
 * Read-only feature entry with an id, a name and a text flag.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

public class FeatureListModel implements Serializable {
    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getIsAddtion() {
        return IsAddtion;
    }

    /**
     * The flag is text, so compare it with "1" via equals, and null means unknown.
     */
    private String IsAddtion;//0为正常，1为加装


}
