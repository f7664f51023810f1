/*
 * Writes messages to the Android log at info, debug or error level, all under the one
 * ShoppingGuide tag.
 */
package com.qualarel.shoppingguide.util.common;

import android.util.Log;

/**
 * The app's log.
 */
public class LogUtil {

    private static final String TAG = "ShoppingGuide";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
