/*
 * The application base that the app's services and screens reach through getInstance. isEnabled
 * tells whether results and events may be reported, and getAppKey names the key they are reported
 * under; a flavour such as OrdApplication overrides both.
 */
package cn.trinea.android.developertools;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {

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
