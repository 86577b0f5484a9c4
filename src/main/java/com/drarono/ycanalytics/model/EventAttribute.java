/*
 * An immutable key/value pair, set only by the constructor. The payload builder's
 * buildNamedEntries gets these as a list.
 */
package com.drarono.ycanalytics.model;

/**
 * A key/value entry of an event.
 */
public class EventAttribute {

    private String key;
    private String value;

    public EventAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
