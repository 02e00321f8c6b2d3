/*
 * Tests the app list screens against two packages installed through the shadow PackageManager.
 * Notes is a user app whose sourceDir is a real 20000-byte file. Phone is a system app whose APK
 * is an empty file. The list activities load off the main thread, so each test waits until the
 * progress layout is gone before looking up rows. Rows are found by their shown text through
 * Waits.findRow, and the screens they start are built by hand from the captured intent. The APK
 * puller tests answer the permission request by calling onRequestPermissionsResult directly, once
 * granted and once denied.
 */
package cn.trinea.android.developertools.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.trinea.android.developertools.R;
import cn.trinea.android.developertools.Waits;
import cn.trinea.android.developertools.apk.ApkPullerActivity;
import cn.trinea.android.developertools.manifest.AppManifestActivity;
import cn.trinea.android.developertools.permission.AppPermissionListActivity;
import cn.trinea.android.lib.storage.StorageUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {

    /**
     * The folder and both APK files are deleted after each test, so every test starts with fresh
     * copies.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Kept so the puller's copy can be compared byte for byte with what was written.
     */
    private byte[] apkBytes;

    @Before
    public void installApps() throws Exception {
        File apk = folder.newFile("notes.apk");
        // Each byte is i * 31 cut to a byte, so the content is not uniform and a truncated or
        // shifted copy fails the comparison. For example, i = 9 gives 279, which is stored as 23.
        apkBytes = new byte[20000];
        for (int i = 0; i < apkBytes.length; i++) {
            apkBytes[i] = (byte) (i * 31);
        }
        Files.write(apk.toPath(), apkBytes);
        install("com.example.notes", "Notes", apk.getPath(), 0);
        // Phone's APK is an empty file, and FLAG_SYSTEM is the flag that the list hides until
        // asked.
        install("com.example.phone", "Phone", folder.newFile("phone.apk").getPath(), ApplicationInfo.FLAG_SYSTEM);
    }

    @Test
    public void listHidesSystemAppsUntilAsked() throws Exception {
        final AppListActivity activity = Robolectric.setupActivity(AppListActivity.class);
        // Rows exist only after the background load ends, so findRow must not run before this
        // wait.
        waitForList(activity);
        assertNotNull(Waits.findRow(activity.appList, "Notes"));
        assertNull(Waits.findRow(activity.appList, "Phone"));

        // The menu item makes the list reload with system apps included, so the test has to wait
        // again.
        shadowOf(activity).clickMenuItem(R.id.show_system_apps);
        waitForList(activity);
        assertNotNull(Waits.findRow(activity.appList, "Phone"));
    }

    @Test
    public void tapOpensAppInfoWithItsRows() throws Exception {
        AppListActivity activity = Robolectric.setupActivity(AppListActivity.class);
        waitForList(activity);
        Waits.findRow(activity.appList, "Notes").performClick();
        // Runs any work that the click posted to the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppInfoActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric does not launch the started screen, so it is built from the captured intent
        // to check what it shows.
        AppInfoActivity info = Robolectric.buildActivity(AppInfoActivity.class, started).setup().get();
        // The title is the app's label followed by " info".
        assertEquals("Notes info", info.getTitle().toString());
        RecyclerView rows = info.findViewById(R.id.keyValueRV);
        assertNotNull(Waits.findRow(rows, "com.example.notes"));
        // The "Version name" row comes from the versionName set in install.
        assertNotNull(Waits.findRow(rows, "Version name"));
    }

    @Test
    public void appInfoMenuOpensManifestAndAppDetails() throws Exception {
        // This screen takes its package under the key "package_name". The manifest screen it opens
        // takes "PACKAGE_NAME" and "APP_NAME", so the two key styles must not be mixed up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppInfoActivity.class).putExtra("package_name", "com.example.notes");
        AppInfoActivity info = Robolectric.buildActivity(AppInfoActivity.class, intent).setup().get();

        shadowOf(info).clickMenuItem(R.id.to_manifest);
        Intent manifest = shadowOf(info).getNextStartedActivity();
        assertEquals(AppManifestActivity.class.getName(), manifest.getComponent().getClassName());
        assertEquals("com.example.notes", manifest.getStringExtra("PACKAGE_NAME"));
        assertEquals("Notes", manifest.getCharSequenceExtra("APP_NAME").toString());

        SystemClock.sleep(1000);
        shadowOf(info).clickMenuItem(R.id.about);
        Intent details = shadowOf(info).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The details screen is addressed by a "package:" URI built from the package name.
        assertEquals("package:com.example.notes", details.getDataString());
    }

    @Test
    public void permissionListTapShowsTheAppsPermissions() throws Exception {
        AppPermissionListActivity activity = Robolectric.setupActivity(AppPermissionListActivity.class);
        waitForList(activity);
        Waits.findRow(activity.appList, "Notes").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        AppInfoActivity info = Robolectric.buildActivity(AppInfoActivity.class, started).setup().get();
        RecyclerView rows = info.findViewById(R.id.keyValueRV);
        // CAMERA is the single permission that install puts in requestedPermissions.
        assertNotNull(Waits.findRow(rows, "android.permission.CAMERA"));
    }

    @Test
    public void pullerCopiesTappedAppsApkAndShowsThePath() throws Exception {
        ApkPullerActivity activity = Robolectric.setupActivity(ApkPullerActivity.class);
        waitForList(activity);
        Waits.findRow(activity.appList, "Notes").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The permission is granted before the result arrives, so any check the activity makes
        // against the context agrees with the granted result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Stands in for the system's reply to a permission request, using request code 202.
        activity.onRequestPermissionsResult(202, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});

        // The copy is expected under the app directory in apk/, named after the app's label.
        final File copy = new File(StorageUtils.getAppDir(activity) + "/apk/Notes.apk");
        // The copy runs off the main thread. Waiting for the progress layout alone could end
        // before the file is written, so the file's existence is checked too.
        Waits.until(() -> activity.progressLayout.getVisibility() == View.GONE && copy.exists());
        assertArrayEquals(apkBytes, Files.readAllBytes(copy.toPath()));
        // The snackbar's text names the file and its folder, found anywhere within
        // snackbar_layout.
        assertTrue(Waits.showsText(activity.findViewById(R.id.snackbar_layout), "Saved Notes.apk to /DeveloperTools/apk"));
    }

    @Test
    public void pullerWithDeniedPermissionToastsAndCopiesNothing() throws Exception {
        ApkPullerActivity activity = Robolectric.setupActivity(ApkPullerActivity.class);
        waitForList(activity);
        Waits.findRow(activity.appList, "Notes").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With the denied result, the activity shows a toast and must not write any file.
        activity.onRequestPermissionsResult(202, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});

        assertEquals(activity.getString(R.string.content_disabled_request_permission), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(StorageUtils.getAppDir(activity) + "/apk/Notes.apk").exists());
    }

    /**
     * Builds just enough PackageInfo for the list, the info rows and the permission list. The
     * label is set as nonLocalizedLabel, so it needs no string resource.
     */
    private static void install(String packageName, String label, String apkPath, int flags) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.versionName = "1.0";
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        packageInfo.applicationInfo.sourceDir = apkPath;
        packageInfo.applicationInfo.flags = flags;
        packageInfo.requestedPermissions = new String[] {Manifest.permission.CAMERA};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
    }

    /**
     * Takes a BaseAppActivity, so the same wait serves all three list screens used here.
     */
    private static void waitForList(final BaseAppActivity activity) throws Exception {
        Waits.until(() -> activity.progressLayout.getVisibility() == View.GONE);
    }
}
