/*
 * Base application that does process-wide setup in onCreate and wraps the base context for locale.
 * onCreate first applies the stored dark-mode choice, then sets the debuggable flag only if none
 * was set earlier, then works out privacy agreement before AppConfig.init runs. After that it
 * registers activity callbacks and records the package name. initAds starts ads by reflection, but
 * only when AppConfig allows it.
 */
package cn.trinea.android.lib.view;

import ab.bc.cd.AdsInitializer;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.multidex.MultiDexApplication;

import common.ActivityCallbacks;
import common.AppConfig;
import common.AppInfo;
import common.LocaleHelper;
import common.Logger;
import common.PrivacyUtil;
import common.PrefsHelper;
import common.ThemeHelper;

public abstract class BaseApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Falls back to "follow_system" when no dark-mode choice is stored.
        ThemeHelper.applyMode(PrefsHelper.getString(this, "dark_mode", "follow_system"));
        if (AppConfig.debuggable == null) {
            AppConfig.debuggable = getApplicationInfo() != null
                    && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        Context application = getApplicationContext();
        // Agreed is true when no agreement is required, or when the stored flag says the newest
        // one was accepted; the flag defaults to false.
        AppConfig.agreed = !PrivacyUtil.isAgreementRequired(application)
                || application.getSharedPreferences("TrineaAndroidCommon", Context.MODE_PRIVATE).getBoolean(
                "is_agree_newest_agreement", false);
        AppConfig.init(this);
        registerActivityLifecycleCallbacks(new ActivityCallbacks(0));
        AppInfo.packageName = getPackageName();
    }

    @Override
    public final void attachBaseContext(Context base) {
        try {
            // If the locale wrapper throws, the plain base context is attached so the app still
            // starts.
            super.attachBaseContext(LocaleHelper.wrap(base));
        } catch (Exception e) {
            super.attachBaseContext(base);
        }
    }

    public static void initAds(Context context, String adsKey) {
        if (AppConfig.isInitAllowed(context)) {
            try {
                // Reflection calls static method "a" with the context and key; any failure,
                // including one thrown inside that method, is logged as a warning and not
                // rethrown.
                AdsInitializer.class
                        .getMethod("a", Context.class, String.class)
                        .invoke(null, context, adsKey);
            } catch (Exception e) {
                Logger.warn("ads is null", e);
            }
        }
    }
}
