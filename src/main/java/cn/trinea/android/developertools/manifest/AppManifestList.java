/*
 * Builds the app list loader with a main-thread handler. On message 1 carrying an AppInfo, it
 * opens AppManifestActivity with the app's package name and display name under the PACKAGE_NAME
 * and APP_NAME extras; other message codes are ignored.
 */
package cn.trinea.android.developertools.manifest;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.trinea.android.developertools.app.loader.AppLoader;
import cn.trinea.android.lib.entity.AppInfo;
import cn.trinea.android.lib.util.ActivityUtils;

/**
 * The installed apps; a tap opens the app's manifest.
 */
public class AppManifestList extends AppLoader {

    public AppManifestList(final Context context, boolean showSystemApp) {
        super(context, showSystemApp, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // msg.obj must be the tapped AppInfo; any other object makes this cast throw.
                    AppInfo app = (AppInfo) msg.obj;
                    ActivityUtils.startActivity(context, new Intent(context, AppManifestActivity.class)
                            .putExtra("PACKAGE_NAME", app.packageName)
                            .putExtra("APP_NAME", app.name));
                }
            }
        });
    }
}
