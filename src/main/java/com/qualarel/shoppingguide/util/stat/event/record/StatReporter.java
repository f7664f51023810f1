package com.qualarel.shoppingguide.util.stat.event.record;

import android.content.Context;
import android.net.Uri;

import com.qualarel.shoppingguide.util.common.LogUtil;

/**
 * Records click events to the log with their fields, and builds an event's tag from its page and name.
 */
public class StatReporter {

    public static void recordEvent(Context context, String type, String name, String page, String mode, String extra) {
        LogUtil.log("event type=" + type + " name=" + name + " page=" + page + " mode=" + mode + " extra=" + extra);
    }

    public static void reportEvent(Context context, String type, String name, String page, String mode, String extra) {
        recordEvent(context, type, name, page, mode, extra);
    }

    /** page/name; encoded for a URL when encode is true. */
    public static String buildEventTag(boolean encode, String page, String name) {
        String tag = page + "/" + name;
        return encode ? Uri.encode(tag) : tag;
    }

    public static String buildEventRoute(boolean encode, String page, String name) {
        return buildEventTag(encode, page, name);
    }
}
