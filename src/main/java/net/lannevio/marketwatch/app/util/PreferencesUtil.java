/*
 * Reads and writes single string or int values in a named private SharedPreferences file, opened
 * anew on each call.
 */
package net.lannevio.marketwatch.app.util;

import android.content.Context;

/**
 * Reads and writes values of a SharedPreferences file (the app uses "save_file").
 */
public class PreferencesUtil {

    /**
     * A missing key gives null here.
     */
    public static String readString(Context context, String fileName, String key) {
        return readString(context, fileName, key, null);
    }

    public static String readString(Context context, String fileName, String key, String defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * A missing key reads as 0, the same as a stored 0.
     */
    public static int readInt(Context context, String fileName, String key) {
        return readInt(context, fileName, key, 0);
    }

    public static int readInt(Context context, String fileName, String key, int defValue) {
        // A key stored with another type makes SharedPreferences throw ClassCastException.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void write(Context context, String fileName, String key, String value) {
        // apply updates the in-memory values at once, so later reads in this process see them, and
        // writes to disk in the background.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void write(Context context, String fileName, String key, int value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
