/*
 * Reads and writes three ad-skip switches as booleans in the preferences through one shared
 * instance. Auto skip and auto identify default to off, and the skipped-ads tips default to on.
 */
package cn.trinea.android.developertools.ad;

import android.content.Context;

import cn.trinea.android.lib.preference.PreferenceUtils;

/**
 * The ad-skip switches, kept in the preferences.
 */
public class AdSkipSettings {

    private static AdSkipSettings instance;

    private final Context context;

    private AdSkipSettings(Context context) {
        // Holding the application context keeps the static instance from holding an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AdSkipSettings getInstance(Context context) {
        // Rebuilds the instance when a different application context comes in, so the preferences
        // are always read through the current application.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AdSkipSettings(context);
        }
        return instance;
    }

    public boolean isAutoSkip() {
        return PreferenceUtils.getBoolean(context, "ad_auto_skip", false);
    }

    public void setAutoSkip(boolean autoSkip) {
        PreferenceUtils.putBoolean(context, "ad_auto_skip", autoSkip);
    }

    public boolean isAutoIdentify() {
        return PreferenceUtils.getBoolean(context, "ad_auto_identify", false);
    }

    public void setAutoIdentify(boolean autoIdentify) {
        PreferenceUtils.putBoolean(context, "ad_auto_identify", autoIdentify);
    }

    public boolean isShowSkippedTips() {
        return PreferenceUtils.getBoolean(context, "ad_show_skipped_tips", true);
    }

    public void setShowSkippedTips(boolean showSkippedTips) {
        PreferenceUtils.putBoolean(context, "ad_show_skipped_tips", showSkippedTips);
    }
}
