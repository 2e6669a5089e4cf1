/*
 * Reads and writes single boolean flags in the default SharedPreferences of the given context.
 */
package com.brirovo.coolguru.Utility;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Boolean flags in the app's default shared preferences.
 */
public class PrefrenceUtils {

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background, yet the new value is seen at once by a following
        // readBoolean.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
