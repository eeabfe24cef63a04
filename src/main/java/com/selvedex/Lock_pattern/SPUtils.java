/*
 * Thin wrapper over one private SharedPreferences file whose name the caller chooses.
 */
package com.selvedex.Lock_pattern;

import android.content.Context;
import android.content.SharedPreferences;

/** Strings kept in the SharedPreferences file that the second argument names. */
public class SPUtils {
    private SharedPreferences sp;

    public SPUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // commit writes synchronously, so the value is stored by the time put returns.
        sp.edit().putString(key, value).commit();
    }

    /** Returns "" when the key is unset. */
    public String getString(String key) {
        return sp.getString(key, "");
    }
}
