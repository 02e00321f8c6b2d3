package cn.trinea.android.lib.storage;

import android.content.Context;
import android.os.Environment;

import cn.trinea.android.lib.R;
import cn.trinea.android.lib.preference.PreferenceUtils;

import java.io.File;

/**
 * Where the app keeps the files it saves for the user.
 */
public class StorageUtils {

    public static String getExternalRoot(Context context) {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * The app's own folder on the external storage, named after the app.
     */
    public static String getAppDir(Context context) {
        return getExternalRoot(context) + File.separator + context.getString(R.string.app_folder);
    }

    /**
     * A number the app keeps in its preferences.
     */
    public static long getLong(Context context, String key, long defaultValue) {
        return PreferenceUtils.getPreferences(context).getLong(key, defaultValue);
    }
}
