/*
 * Opens the project page in the app's web view screen, titled with the app name. The project_url
 * preference wins; otherwise the server URL with /project appended is used.
 */
package cn.trinea.android.developertools.helper;

import android.content.Context;
import android.content.Intent;

import cn.trinea.android.developertools.R;
import cn.trinea.android.lib.preference.PreferenceUtils;
import cn.trinea.android.lib.tencent.x5.WebViewActivity;
import cn.trinea.android.lib.util.ActivityUtils;

/**
 * Opens the project's page, at the "project_url" setting, by default on the app's server.
 */
public class ProjectLauncher {

    public static void openProject(Context context) {
        String url = PreferenceUtils.getString(context, "project_url", PreferenceUtils.getServerUrl(context) + "/project");
        ActivityUtils.startActivity(context, new Intent(context, WebViewActivity.class)
                .putExtra("url", url).putExtra("title", context.getString(R.string.app_name)));
    }
}
