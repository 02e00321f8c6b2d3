package cn.trinea.android.developertools.manifest;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import cn.trinea.android.developertools.manifest.model.ManifestDocument;
import cn.trinea.android.lib.util.LogUtils;

import net.dongliu.apk.parser.ApkFile;

import java.io.File;

/**
 * Reads an installed app's binary AndroidManifest.xml from its APK.
 */
public class ManifestLoader {

    /**
     * @return the manifest, or null when the package or its APK can't be read
     */
    public static ManifestDocument load(Context context, String packageName) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            ApkFile apkFile = new ApkFile(new File(applicationInfo.sourceDir));
            try {
                return ManifestDocument.parse(apkFile.getManifestXml());
            } finally {
                apkFile.close();
            }
        } catch (Exception e) {
            LogUtils.error("Read manifest of " + packageName + " failed", e);
            return null;
        }
    }
}
