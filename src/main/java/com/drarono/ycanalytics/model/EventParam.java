/*
 * The type apps pass in; it adds nothing to EventAttribute.
 */
package com.drarono.ycanalytics.model;

/**
 * A parameter the app passes with an event.
 */
public class EventParam extends EventAttribute {

    public EventParam(String key, String value) {
        super(key, value);
    }
}
