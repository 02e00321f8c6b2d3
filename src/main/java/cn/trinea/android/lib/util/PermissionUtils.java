package cn.trinea.android.lib.util;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class PermissionUtils {

    /**
     * Asks for the permissions; the answer comes to the activity's onRequestPermissionsResult.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
