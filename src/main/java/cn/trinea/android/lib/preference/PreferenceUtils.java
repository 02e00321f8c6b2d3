package cn.trinea.android.lib.preference;

import android.content.Context;
import android.content.SharedPreferences;

import cn.trinea.android.lib.R;
import cn.trinea.android.lib.storage.StorageUtils;

/**
 * The app's own preferences, in one file.
 */
public class PreferenceUtils {

    public static SharedPreferences getPreferences(Context context) {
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

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The folder files are saved under: the one the user chose, or else the app's own folder.
     */
    public static String getBaseFolder(Context context) {
        return getString(context, "base_folder", StorageUtils.getAppDir(context));
    }

    /**
     * The storage root that the base folder lies in, which messages leave out of shown paths.
     */
    public static String getRootFolder(Context context) {
        return StorageUtils.getExternalRoot(context);
    }

    /**
     * The address of the app's server: the "server_url" setting, by default this machine.
     */
    public static String getServerUrl(Context context) {
        return getString(context, "server_url", context.getString(R.string.server_url));
    }
}
