package cn.trinea.android.lib.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class ActivityUtils {

    /**
     * Starts the activity, in a new task when the context is no Activity, as Android requires.
     */
    public static boolean startActivity(Context context, Intent intent) {
        return startActivity(context, intent, !(context instanceof Activity));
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
