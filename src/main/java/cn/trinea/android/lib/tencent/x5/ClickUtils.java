package cn.trinea.android.lib.tencent.x5;

import android.os.SystemClock;

/**
 * Lets an action through unless it comes right after the last one, so a double tap acts once.
 */
public class ClickUtils {

    private static final long MIN_INTERVAL_MILLIS = 500;

    private static long lastClickTime = -MIN_INTERVAL_MILLIS;

    public static synchronized boolean isNotFastClick() {
        long now = SystemClock.elapsedRealtime();
        long interval = now - lastClickTime;
        if (interval >= 0 && interval < MIN_INTERVAL_MILLIS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * The same check for a screen that holds the guard as a switch.
     */
    public boolean isEnabled() {
        return isNotFastClick();
    }
}
