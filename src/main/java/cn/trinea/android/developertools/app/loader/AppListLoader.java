/*
 * Builds the app list loader with a main-thread handler. On message 1 carrying an AppInfo, it
 * opens AppInfoActivity with that app's package name under the package_name extra; other messages
 * are ignored.
 */
package cn.trinea.android.developertools.app.loader;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.trinea.android.developertools.app.AppInfoActivity;
import cn.trinea.android.lib.entity.AppInfo;
import cn.trinea.android.lib.util.ActivityUtils;

/**
 * The installed apps; a tap opens the app's info.
 */
public class AppListLoader extends AppLoader {

    public AppListLoader(final Context context, boolean showSystemApp) {
        super(context, showSystemApp, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // msg.obj must be an AppInfo here, or the cast throws.
                    ActivityUtils.startActivity(context, new Intent(context, AppInfoActivity.class)
                            .putExtra("package_name", ((AppInfo) msg.obj).packageName));
                }
            }
        });
    }
}
