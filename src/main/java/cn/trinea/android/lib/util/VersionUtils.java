/*
 * Compares the running device's API level with a given level, as an at-least or a below check.
 */
package cn.trinea.android.lib.util;

import android.os.Build;

public class VersionUtils {

    public static boolean isAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    public static boolean isBelow(int apiLevel) {
        return Build.VERSION.SDK_INT < apiLevel;
    }
}
