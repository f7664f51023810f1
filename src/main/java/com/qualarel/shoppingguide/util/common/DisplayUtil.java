/*
 * Converts dp to pixels and reads the status bar height from system resources.
 */
package com.qualarel.shoppingguide.util.common;

import android.content.res.Resources;

/**
 * Sizes from the display's real metrics.
 */
public class DisplayUtil {

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int dp2px(double dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, so
        // 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
