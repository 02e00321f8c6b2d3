package cn.trinea.android.lib.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences, in one file.
 */
public class PreferenceUtils {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("trinea_android", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
