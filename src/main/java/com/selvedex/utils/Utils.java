/*
 * Static helpers that open Constant.SHARED_PREFS on every call and read or write one typed value.
 * Writes use commit, so they finish before the method returns.
 */
package com.selvedex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Patterns;

/**
 * Reads and writes the app's settings, all kept in the one SharedPreferences file
 * Constant.SHARED_PREFS.
 */
public class Utils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
    }

    public static void saveToUserDefaults(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /** Returns "" when the key is unset. */
    public static String getFromUserDefaults(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveIntegerToUserDefaults(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    /** Returns 0 when the key is unset. */
    public static int getIntegerFromUserDefaults(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void saveBooleanPreferences(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static void setTagAns(Context context, String key, String value) {
        // Writes to the same store as saveToUserDefaults. The only difference is in getTagAns,
        // which defaults to null.
        saveToUserDefaults(context, key, value);
    }

    /** Returns null when the key is unset. */
    public static String getTagAns(Context context, String key) {
        // Unlike getFromUserDefaults, an unset key gives null here, so callers can tell an unset
        // key from an empty stored answer.
        return prefs(context).getString(key, null);
    }

    public static boolean isValidEmailAddress(String email) {
        // matches requires the whole string to fit the platform's email pattern, so leading or
        // trailing spaces make it fail.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
