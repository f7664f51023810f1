// Stand-in for the maker's base library (not served by any registry): called members only.
package com.dtk.lib_base.entity;

import java.io.Serializable;

/** What a push or a jump carries: its type, its url and the event route that led to it. */
public class IntentDataBean implements Serializable {

    private int type;
    private String url;
    private String eventRoute;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEventRoute() {
        return eventRoute;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }
}
