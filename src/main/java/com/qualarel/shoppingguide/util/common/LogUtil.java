package com.qualarel.shoppingguide.util.common;

import android.util.Log;

/**
 * The app's log, under the names its callers use.
 */
public class LogUtil {

    private static final String TAG = "ShoppingGuide";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String msg) {
        log(msg);
    }

    public static void logInfo(String msg) {
        log(msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg) {
        e(msg);
    }

    public static void logError(String msg) {
        e(msg);
    }
}
