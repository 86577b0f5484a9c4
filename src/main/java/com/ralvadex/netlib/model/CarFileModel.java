/*
 * Holds the text of one car file entry as three plain strings, each read and written through its
 * own accessor with no checks, so null or empty values pass through unchanged.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

/**
 * One supporting file of a car (CarFileList): title, description and the warning flag ("1" warns).
 */
public class CarFileModel implements Serializable {
    private String Title;
    private String Description;
    /**
     * The warning flag is a string, not a boolean, so any value other than the one the class
     * comment names is simply stored as given.
     */
    private String IsDescriptionWarn;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getIsDescriptionWarn() {
        return IsDescriptionWarn;
    }

    public void setIsDescriptionWarn(String isDescriptionWarn) {
        IsDescriptionWarn = isDescriptionWarn;
    }
}
