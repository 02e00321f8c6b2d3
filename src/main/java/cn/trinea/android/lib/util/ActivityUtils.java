package cn.trinea.android.lib.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class ActivityUtils {

    public static boolean startActivity(Context context, Intent intent) {
        return startActivity(context, intent, false);
    }

    /**
     * Starts the activity, in a new task if asked; false when no activity takes the intent.
     */
    public static boolean startActivity(Context context, Intent intent, boolean newTask) {
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtils.error("No activity for " + intent, e);
            return false;
        }
    }
}
