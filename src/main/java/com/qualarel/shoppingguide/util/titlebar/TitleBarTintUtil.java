package com.qualarel.shoppingguide.util.titlebar;

import android.app.Activity;
import android.view.View;

import com.qualarel.shoppingguide.util.common.DisplayUtil;

/**
 * Lays a screen's title bar below the status bar.
 */
public class TitleBarTintUtil {

    /** Pads the title bar by the status bar's height when the screen draws under the status bar. */
    public static void applyTitleBar(Activity activity, View titleBar, boolean underStatusBar) {
        if (underStatusBar) {
            titleBar.setPadding(titleBar.getPaddingLeft(), DisplayUtil.getStatusBarHeight(),
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }
}
