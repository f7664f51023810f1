/*
 * Holds the type, name, source, attribute and extra text of one click event as plain string fields
 * with getters and setters.
 */
package com.qualarel.shoppingguide.util.stat.event.record;

/**
 * The fields of one click event.
 */
public class StatEventBuilder {

    /**
     * Every field starts as an empty string, so a field never set reads as "" rather than null; a
     * setter given null stores null.
     */
    private String eventType = "";
    private String eventName = "";
    private String eventSource = "";
    private String eventAttr = "";
    private String eventExtra = "";

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventSource() {
        return eventSource;
    }

    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }

    public String getEventAttr() {
        return eventAttr;
    }

    public void setEventAttr(String eventAttr) {
        this.eventAttr = eventAttr;
    }

    public String getEventExtra() {
        return eventExtra;
    }
}
