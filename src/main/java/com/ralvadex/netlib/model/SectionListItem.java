/*
 * Wraps any object as one row of a sectioned list. It has no setters, so all three values are
 * fixed in the constructor.
 */
package com.ralvadex.netlib.model;

/**
 * A row of a sectioned list: the item it shows, the title of its section and the item's index
 * inside that section.
 */
public class SectionListItem {
    /**
     * Typed as Object, so a caller must cast it back to the type it put in; a wrong cast fails
     * only at run time.
     */
    private Object item;
    private String section;
    private int position;

    public SectionListItem(Object item, String section, int position) {
        this.item = item;
        this.section = section;
        this.position = position;
    }

    public Object getItem() {
        return item;
    }

    public String getSection() {
        return section;
    }

    public int getPosition() {
        return position;
    }
}
