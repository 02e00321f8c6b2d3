/*
 * Static policy flags shared app-wide: a debug flag filled once from the application info, and an
 * agreement flag read from shared preferences. loadAgreement and initDebug must run first, since
 * until then agreed stays false and isDebug returns false.
 */
package app.util;

import android.content.Context;

import app.widget.holder.NetworkUtils;

import java.util.Calendar;

public class PolicyUtils {
    public static Boolean debug;
    public static boolean agreed;
    public static boolean enabled = true;

    public static boolean isDebug() {
        Boolean debugFlag = debug;
        return debugFlag != null && debugFlag.booleanValue();
    }

    public static boolean isAllowed(Context context) {
        // True only while the network is available and no agreement is recorded.
        return NetworkUtils.isAvailable(context) && !agreed;
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils.getNetworkType(context) == 1;
    }

    public static boolean isWithinGrace(Context context) {
        // May 31, 2023, 21:00:00.000 local time
        Calendar deadline = Calendar.getInstance();
        deadline.set(1, 2023);
        deadline.set(2, 4);
        deadline.set(5, 31);
        deadline.set(11, 21);
        deadline.set(12, 0);
        deadline.set(13, 0);
        deadline.set(14, 0);
        // Returns false when the network is unavailable, or once the deadline has passed and
        // agreed is set; before the deadline it stays true even after agreement.
        if (!NetworkUtils.isAvailable(context) || (System.currentTimeMillis() >= deadline.getTimeInMillis() && agreed)) {
            return false;
        }
        return true;
    }

    public static boolean hasDateFlag(Context context) {
        return context.getSharedPreferences("SampleAndroidCommon", 0).getBoolean("datesample", false);
    }

    public static void loadAgreement(Context context) {
        // Agreement counts as given whenever isConnected is false, so the stored preference is
        // only consulted when the network type is 1.
        agreed = !isConnected(context) || context.getSharedPreferences("SampleAndroidCommon", 0).getBoolean("is_agree_newest_agreement", false);
    }

    public static void initDebug(Context context) {
        // Computed once; later calls keep the first value.
        if (debug == null) {
            // 2 = ApplicationInfo.FLAG_DEBUGGABLE
            debug = Boolean.valueOf(context.getApplicationInfo() != null && (context.getApplicationInfo().flags & 2) != 0);
        }
    }
}
