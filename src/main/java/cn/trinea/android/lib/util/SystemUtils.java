package cn.trinea.android.lib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.WebSettings;

public class SystemUtils {

    /**
     * The system's user agent: the WebView's one, or else the HTTP stack's.
     */
    public static String getDefaultUserAgent(Context context, boolean fromWebView) {
        return fromWebView ? WebSettings.getDefaultUserAgent(context) : System.getProperty("http.agent");
    }

    /**
     * The configured user agent suffix, led by a space when asked, or null for none.
     */
    public static String formatUserAgent(Context context, String suffix, boolean leadingSpace) {
        if (TextUtils.isEmpty(suffix)) {
            return null;
        }
        return leadingSpace && !suffix.startsWith(" ") ? " " + suffix : suffix;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The package of the launcher that Home opens, or null when there is none or the user has not
     * chosen one.
     */
    public static String getDefaultLauncherPackage(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo == null || resolveInfo.activityInfo == null || "android".equals(resolveInfo.activityInfo.packageName)) {
            return null;
        }
        return resolveInfo.activityInfo.packageName;
    }
}
