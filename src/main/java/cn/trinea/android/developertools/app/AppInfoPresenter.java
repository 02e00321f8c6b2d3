/*
 * Fills the app info screen in one pass when start is called. It looks the package up with its
 * permissions, sends the icon and title first, then builds head, key-value and empty rows and
 * sends them in a single showItems call. The rows cover the basic details and, if the app requests
 * any, each requested permission with whether it is granted. An unknown package yields its name as
 * the title and a single not-found head row.
 */
package cn.trinea.android.developertools.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.format.DateFormat;
import android.text.format.Formatter;

import cn.trinea.android.developertools.R;
import cn.trinea.android.lib.entity.HeadItem;
import cn.trinea.android.lib.entity.KeyValueItem;
import cn.trinea.android.lib.model.EmptyItem;
import cn.trinea.android.lib.multitype.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an installed package's details from the PackageManager: icon, name, and rows of its
 * package, version, SDK levels, times, files and requested permissions.
 */
public class AppInfoPresenter implements AppInfoContract.Presenter {

    private final Context               context;
    private final AppInfoContract.View2 view;
    private final String                packageName;

    public AppInfoPresenter(Context context, AppInfoContract.View2 view, String packageName) {
        this.context = context;
        this.view = view;
        this.packageName = packageName;
    }

    @Override
    public void start() {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            // GET_PERMISSIONS is needed; without it requestedPermissions and its flags come back
            // null and the permission section is left out.
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (Exception e) {
            // Any failure, such as a package that is not installed, falls back to the raw package
            // name as the title, and no icon is sent in this case.
            view.showTitle(packageName);
            List<Item> items = new ArrayList<>();
            items.add(new HeadItem(context.getString(R.string.app_info_not_found)));
            view.showItems(items);
            return;
        }
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        CharSequence appName = applicationInfo.loadLabel(packageManager);
        view.showIcon(applicationInfo.loadIcon(packageManager));
        view.showTitle(appName);

        List<Item> items = new ArrayList<>();
        items.add(new HeadItem(context.getString(R.string.app_info_basic)));
        add(items, R.string.app_info_name, appName);
        add(items, R.string.app_info_package, packageInfo.packageName);
        add(items, R.string.app_info_version_name, packageInfo.versionName);
        add(items, R.string.app_info_version_code, String.valueOf(packageInfo.versionCode));
        add(items, R.string.app_info_target_sdk, String.valueOf(applicationInfo.targetSdkVersion));
        // minSdkVersion exists in ApplicationInfo only from API 24 (N), so older devices get no
        // minimum SDK row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            add(items, R.string.app_info_min_sdk, String.valueOf(applicationInfo.minSdkVersion));
        }
        add(items, R.string.app_info_first_install, formatTime(packageInfo.firstInstallTime));
        add(items, R.string.app_info_last_update, formatTime(packageInfo.lastUpdateTime));
        add(items, R.string.app_info_system_app,
                context.getString((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? R.string.yes : R.string.no));
        add(items, R.string.app_info_apk_path, applicationInfo.sourceDir);
        // The size is read only when the path is known. File.length gives 0 for a missing file,
        // which shows as a size of zero.
        if (applicationInfo.sourceDir != null) {
            add(items, R.string.app_info_apk_size, Formatter.formatFileSize(context, new File(applicationInfo.sourceDir).length()));
        }
        add(items, R.string.app_info_data_dir, applicationInfo.dataDir);
        add(items, R.string.app_info_uid, String.valueOf(applicationInfo.uid));
        items.add(new EmptyItem());

        if (packageInfo.requestedPermissions != null) {
            items.add(new HeadItem(context.getString(R.string.app_info_permissions)));
            for (int i = 0; i < packageInfo.requestedPermissions.length; i++) {
                // requestedPermissionsFlags runs parallel to requestedPermissions, so index i
                // holds the flags of permission i. For example, flags 3 include the granted bit
                // (2) and show as granted, while flags 1 do not.
                boolean granted = packageInfo.requestedPermissionsFlags != null
                        && (packageInfo.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;
                items.add(new KeyValueItem(packageInfo.requestedPermissions[i],
                        context.getString(granted ? R.string.app_info_granted : R.string.app_info_not_granted)));
            }
            items.add(new EmptyItem());
        }
        view.showItems(items);
    }

    private void add(List<Item> items, int keyId, CharSequence value) {
        items.add(new KeyValueItem(context.getString(keyId), value));
    }

    /**
     * Formats an epoch-millisecond time in the device's time zone; for example, time 0 shows as
     * 1970-01-01 00:00:00 on a device set to UTC.
     */
    private CharSequence formatTime(long time) {
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", time);
    }
}
