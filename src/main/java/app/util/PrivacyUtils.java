/*
 * Static privacy and debug checks. They use a cached debuggable flag, an agreement flag refreshed
 * from the platform's agreement state and shared preferences, and a time cutoff. The combined
 * checks require the platform privacy permission. They also require either that no agreement is
 * needed or, in the cutoff variants, that the current time is before the cutoff.
 */
package app.util;

import platform.os.util.SystemUtils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PrivacyUtils {
    public static Boolean debuggable;
    public static boolean enabled = true;
    public static boolean needsAgreement;

    public static void initDebuggable(Context context) {
        if (debuggable == null) {
            // Flag bit 2 is ApplicationInfo.FLAG_DEBUGGABLE; the value is computed once and later
            // calls keep it.
            debuggable = context.getApplicationInfo() != null && (context.getApplicationInfo().flags & 2) != 0;
        }
    }

    public static boolean isAllowedAfterAgreement(Context context) {
        return SystemUtils.isPrivacyAllowed(context) && !needsAgreement;
    }

    public static boolean isAllowedUntilCutoff(Context context) {
        return SystemUtils.isPrivacyAllowed(context) && isBeforeCutoff();
    }

    public static boolean isAllowedUntilCutoffAlt(Context context) {
        return SystemUtils.isPrivacyAllowedAlt(context) && isBeforeCutoff();
    }

    public static boolean isDebuggable() {
        Boolean bool = debuggable;
        // Returns false until initDebuggable has run.
        return bool != null && bool.booleanValue();
    }

    public static boolean isDateFlagSet(Context context) {
        return context.getSharedPreferences("AcmeAndroidCommon", 0).getBoolean("dateacme", false);
    }

    public static boolean isLegacyMode(Context context) {
        int state = SystemUtils.getAgreementState(context);
        return state == 1;
    }

    public static void refreshNeedsAgreement(Context context) {
        int state = SystemUtils.getAgreementState(context);
        // needsAgreement becomes false only when the state is 1 and the stored newest-agreement
        // flag is false or absent.
        needsAgreement = state != 1 || context.getSharedPreferences("AcmeAndroidCommon", 0).getBoolean("is_agree_newest_agreement", false);
    }

    public static boolean isBeforeCutoff() {
        Calendar cutoffDate = Calendar.getInstance();
        // Fields are set by their Calendar constant numbers (year, zero-based month, day of month,
        // hour of day, minute, second, millisecond) in the default time zone.
        cutoffDate.set(1, 2023);
        cutoffDate.set(2, 6);
        cutoffDate.set(5, 12);
        cutoffDate.set(11, 16);
        cutoffDate.set(12, 0);
        cutoffDate.set(13, 0);
        cutoffDate.set(14, 0);
        SimpleDateFormat formatter = DateFormats.millisisoDateFormat;
        // Past the cutoff the result depends only on needsAgreement.
        return System.currentTimeMillis() < cutoffDate.getTimeInMillis() || !needsAgreement;
    }
}
