/*
 * Application entry point that runs the base class startup first and then starts crash reporting
 * through the Bugly SDK.
 */
package cn.trinea.android.developertools;

import com.tencent.bugly.crashreport.CrashReport;

public class MyApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }
}
