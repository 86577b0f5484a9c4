/*
 * A plain holder for one row of the store. content holds the text of a JSON object that is parsed
 * again at upload, eventType chooses the upload list (only TYPE_NET goes to the net list), and
 * updateTime holds the milliseconds of the track call.
 */
package com.drarono.ycanalytics.model;

/**
 * A stored event: its JSON content, its type (the upload list it goes into) and when it happened.
 */
public class Event {

    private int id;
    private String content;
    private String eventType;
    private long updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
