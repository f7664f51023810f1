/*
 * Keeps the user's token in the private user_info preferences; a user counts as signed in exactly
 * when the stored token is neither null nor empty.
 */
package com.qualarel.shoppingguide.util.common;

import android.content.Context;
import android.text.TextUtils;

/**
 * The signed-in state: a signed-in user's token is saved in the app's preferences.
 */
public class LoginUtil {

    private static final String PREFS = "user_info";
    private static final String KEY_TOKEN = "token";

    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }

    public static String getToken(Context context) {
        // A missing token reads as an empty string, so isLogin answers false.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }

    public static void saveToken(Context context, String token) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply();
    }
}
