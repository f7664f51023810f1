/*
 * Writes page views and page events as info lines of key=value pairs through LogUtil.
 */
package com.qualarel.shoppingguide.util.statistics;

import android.content.Context;

import com.qualarel.shoppingguide.util.common.LogUtil;

/**
 * Records page views to the log.
 */
public class PageStatisticsUtil {

    public static void recordPage(Context context, String page) {
        LogUtil.log("page_view page=" + page);
    }

    public static void recordPageEvent(Context context, String position, String type, String name, String page) {
        // Arguments appear in the order position, type, name, page; a null prints as "null".
        LogUtil.log("page_event position=" + position + " type=" + type + " name=" + name + " page=" + page);
    }
}
