/*
 * Lists installed apps for a screen. The constructor builds an item adapter around the caller's
 * handler that shows each app's package name as the subtitle, and load fills it. load reads the
 * packages on the background executor, then posts back to the main thread to set the items and run
 * the callback, so the adapter is only touched on the main thread. Apps are filtered by the
 * system-app choice fixed at construction and sorted by name, ignoring case.
 */
package cn.trinea.android.developertools.app.loader;

import app.adapter.BaseItemAdapter;
import app.core.ui.common.model.ListItem;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import cn.trinea.android.developertools.util.BackgroundExecutor;
import cn.trinea.android.lib.entity.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Loads the installed apps into a list whose rows, when tapped, send message 1 with their AppInfo
 * to the loader's handler.
 */
public abstract class AppLoader {

    protected final Context   context;
    private final boolean     showSystemApp;
    private final BaseItemAdapter adapter;

    public AppLoader(Context context, boolean showSystemApp, Handler handler) {
        this.context = context;
        this.showSystemApp = showSystemApp;
        this.adapter = new BaseItemAdapter(context, false, handler) {
            @Override
            public void bindSubtitle(ItemHolder holder, ListItem item) {
                // The cast holds because load only ever sets AppInfo items.
                holder.subtitle.setText(((AppInfo) item).packageName);
            }
        };
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setItemClickable(boolean clickable) {
        adapter.clickEnabled = clickable;
    }

    /**
     * Reads the apps off the main thread, then shows them and runs onLoaded on the main thread.
     */
    public void load(final Runnable onLoaded) {
        // Created on the caller's thread but bound to the main looper, so the post lands on the UI
        // thread whatever thread load is called from.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<AppInfo> apps = loadApps();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setItems(apps);
                        onLoaded.run();
                    }
                });
            }
        });
    }

    private List<AppInfo> loadApps() {
        PackageManager packageManager = context.getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // Packages without application info are skipped, because the label and path come from
            // it.
            if (applicationInfo == null) {
                continue;
            }
            AppInfo app = new AppInfo();
            app.isSystemApp = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (app.isSystemApp && !showSystemApp) {
                continue;
            }
            app.name = applicationInfo.loadLabel(packageManager).toString();
            app.title = app.name;
            app.packageName = packageInfo.packageName;
            app.apkPath = applicationInfo.sourceDir;
            apps.add(app);
        }
        Collections.sort(apps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                // Names are compared ignoring case, so for example "camera" sorts before "Chrome".
                return a.name.compareToIgnoreCase(b.name);
            }
        });
        return apps;
    }
}
