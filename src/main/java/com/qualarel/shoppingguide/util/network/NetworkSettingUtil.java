/*
 * Starts the system wireless settings screen from the given context.
 */
package com.qualarel.shoppingguide.util.network;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's network settings screen.
 */
public class NetworkSettingUtil {

    public static void openSetting(Context context) {
        // No new-task flag is added, so the context is expected to be an activity.
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
