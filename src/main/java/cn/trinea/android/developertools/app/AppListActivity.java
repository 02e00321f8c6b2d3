/*
 * Shows the installed-app list. BaseAppActivity does the work, and this class only supplies an
 * AppListLoader that honours the system-app flag.
 */
package cn.trinea.android.developertools.app;

import android.content.Context;

import cn.trinea.android.developertools.app.loader.AppListLoader;
import cn.trinea.android.developertools.app.loader.AppLoader;

public class AppListActivity extends BaseAppActivity {

    @Override
    public AppLoader createLoader(Context context, boolean showSystemApp) {
        return new AppListLoader(this, showSystemApp);
    }

}
