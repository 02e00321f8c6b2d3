/*
 * Thin wrappers over android.util.Log that each write under the same tag, so the app's output can
 * be filtered by it.
 */
package cn.trinea.android.lib.util;

import android.util.Log;

/**
 * Log with one tag for the whole app.
 */
public class LogUtils {

    private static final String TAG = "DeveloperTools";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Log.e adds the throwable's stack trace after the message.
     */
    public static void error(String msg, Throwable throwable) {
        Log.e(TAG, msg, throwable);
    }
}
