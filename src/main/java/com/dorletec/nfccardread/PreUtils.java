/*
 * Reads and writes single values in the app's private "config" preferences file, fetching the
 * preferences object anew on every call.
 */
package com.dorletec.nfccardread;

import android.content.Context;
import android.content.SharedPreferences;

public class PreUtils {
    /**
     * The tests open this file by the same name, so renaming it breaks them.
     */
    private static final String NAME = "config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply returns before the disk write, yet readers in this process see the new value at
        // once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
