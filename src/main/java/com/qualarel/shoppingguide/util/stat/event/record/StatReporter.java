package com.qualarel.shoppingguide.util.stat.event.record;

import android.content.Context;
import android.net.Uri;

import com.qualarel.shoppingguide.util.common.LogUtil;

/**
 * Records click events to the log with their fields, and builds an event's route from its source and name.
 */
public class StatReporter {

    public static void recordEvent(Context context, String type, String name, String source, String attr, String extra) {
        LogUtil.log("event type=" + type + " name=" + name + " source=" + source + " attr=" + attr + " extra=" + extra);
    }

    /** source/name; encoded for a URL when encode is true. */
    public static String buildEventRoute(boolean encode, String source, String name) {
        String route = source + "/" + name;
        return encode ? Uri.encode(route) : route;
    }
}
