/*
 * The application base that the app's services and screens reach through getInstance. It fetches
 * the app's configuration at start. isEnabled tells whether results and events may be reported,
 * and getAppKey names the key they are reported under; a flavour such as OrdApplication overrides
 * both.
 */
package cn.trinea.android.developertools;

import android.app.Application;
import android.content.Context;

import cn.trinea.android.lib.biz.config.AppConfigManager;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfigManager.getInstance(this).update();
    }

    public static BaseApplication getInstance(Context context) {
        return (BaseApplication) context.getApplicationContext();
    }

    public boolean isEnabled() {
        return true;
    }

    public String getAppKey() {
        return getPackageName();
    }
}
