/*
 * Keeps one boolean, first_login, in the default shared preferences; it reads false until
 * setFirstLogin stores a value.
 */
package com.norvenex.fragments.modelClass;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Remembers whether the app has already been started once on this device.
 */
public class LocaleHelper {

    private static final String FIRST_LOGIN = "first_login";

    public static boolean getFirstLogin(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(FIRST_LOGIN, false);
    }

    public static void setFirstLogin(Context context, boolean value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        // apply saves in the background, but the in-memory preferences change at once, so an
        // immediate getFirstLogin sees the new value.
        shared.edit().putBoolean(FIRST_LOGIN, value).apply();
    }
}
