package common;

import android.content.Context;

import cn.trinea.android.developertools.R;

/**
 * Where the setting that turns developer options on lies in the system Settings.
 */
public class AdbUtil {

    /**
     * The Settings page of the build number, as "page -> sub page" when it lies one level down.
     */
    public static String getActivityPath(Context context) {
        return context.getString(R.string.dev_guide_settings_path);
    }

    public static String getSettingName(Context context) {
        return context.getString(R.string.dev_guide_setting_name);
    }
}
