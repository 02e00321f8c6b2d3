package cn.trinea.android.developertools.util;

import android.os.Build;

/**
 * Tells the vendors whose Settings app needs its own handling.
 */
public class DeviceVendorUtil {

    public static boolean isSmartisan() {
        return isVendor("smartisan");
    }

    public static boolean isVivo() {
        return isVendor("vivo");
    }

    private static boolean isVendor(String vendor) {
        return vendor.equalsIgnoreCase(Build.MANUFACTURER) || vendor.equalsIgnoreCase(Build.BRAND);
    }
}
