package common;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import cn.trinea.android.lib.util.ActivityUtils;

/**
 * The system's developer options: whether they are on, and the Settings screens around them.
 */
public class DevOptionsUtil {

    public static boolean isEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    /**
     * Opens the developer options while they are on; false when they are off or can't be opened.
     */
    public static boolean tryEnable(Context context, boolean newTask) {
        return isEnabled(context)
                && ActivityUtils.startActivity(context, new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS), newTask);
    }

    /**
     * Opens the Settings page that holds the build number, where developer options are turned on.
     */
    public static void openSettings(Context context) {
        if (!ActivityUtils.startActivity(context, new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS))) {
            ActivityUtils.startActivity(context, new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
