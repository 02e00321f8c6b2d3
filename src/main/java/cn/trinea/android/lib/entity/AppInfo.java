package cn.trinea.android.lib.entity;

import app.core.ui.common.model.ListItem;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * An installed app as a row of the app lists; the title is the app's name.
 */
public class AppInfo extends ListItem {

    public String  name;
    public String  packageName;
    public String  apkPath;
    public boolean isSystemApp;

    @Override
    public Drawable getIcon(Context context) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return context.getPackageManager().getDefaultActivityIcon();
        }
    }
}
