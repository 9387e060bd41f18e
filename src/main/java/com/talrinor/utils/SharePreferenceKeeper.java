/*
 * Saves and reads string and boolean values by key in one private preferences file, so any context
 * of the app sees the same values.
 */
package com.talrinor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 的读写工具,所有值都存在同一个文件里
 */
public class SharePreferenceKeeper {

    private static final String PREFS_NAME = "talrinor_prefs";

    private SharePreferenceKeeper() {
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void keepStringValue(Context context, String key, String value) {
        // commit writes synchronously on the calling thread, and a null value removes the key, so
        // getStringValue then returns null.
        getPrefs(context).edit().putString(key, value).commit();
    }

    /**
     * Returns null when nothing was saved under key.
     */
    public static String getStringValue(Context context, String key) {
        return getPrefs(context).getString(key, null);
    }

    public static void keepBooleanValue(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    /**
     * Returns false when nothing was saved under key.
     */
    public static boolean getBooleanValue(Context context, String key) {
        // A stored false and a key that was never saved read the same.
        return getPrefs(context).getBoolean(key, false);
    }

}
