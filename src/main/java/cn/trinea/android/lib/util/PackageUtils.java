package cn.trinea.android.lib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PackageUtils {

    /**
     * Opens the system's details screen of the app.
     */
    public static boolean showAppDetails(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        return ActivityUtils.startActivity(context, intent, true);
    }

    /**
     * Starts the app's launcher activity; false when it has none.
     */
    public static boolean startApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent != null && ActivityUtils.startActivity(context, intent, true);
    }
}
