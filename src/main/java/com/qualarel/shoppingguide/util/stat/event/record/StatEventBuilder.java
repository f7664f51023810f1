package com.qualarel.shoppingguide.util.stat.event.record;

/**
 * The fields of one click event. The page is also called its source, the mode its attr.
 */
public class StatEventBuilder {

    private String eventType = "";
    private String eventName = "";
    private String eventPage = "";
    private String eventMode = "";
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

    public String getEventPage() {
        return eventPage;
    }

    public void setEventPage(String eventPage) {
        this.eventPage = eventPage;
    }

    public String getEventSource() {
        return eventPage;
    }

    public void setEventSource(String eventSource) {
        this.eventPage = eventSource;
    }

    public String getEventMode() {
        return eventMode;
    }

    public void setEventMode(String eventMode) {
        this.eventMode = eventMode;
    }

    public String getEventAttr() {
        return eventMode;
    }

    public void setEventAttr(String eventAttr) {
        this.eventMode = eventAttr;
    }

    public String getEventExtra() {
        return eventExtra;
    }
}
