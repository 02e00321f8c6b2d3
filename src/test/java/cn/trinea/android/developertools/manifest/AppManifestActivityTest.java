/*
 * Tests AppManifestActivity on this app's own manifest, read from the resource APK that the build
 * makes for unit tests. The manifest is shown in a web view either as coloured HTML or as plain
 * text, depending on a stored mode. It can be saved as an XML text file, a failed read is reported
 * with a toast, and the manifest list screen opens the viewer. The helper open installs the given
 * PackageInfo, so a changed sourceDir is what the package manager reports, and then builds the
 * activity with its extras. waitForPage polls the WebView shadow until loadData has been called
 * and returns the HTML.
 */
package cn.trinea.android.developertools.manifest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

import cn.trinea.android.developertools.R;
import cn.trinea.android.developertools.Waits;
import cn.trinea.android.lib.preference.PreferenceUtils;
import cn.trinea.android.lib.tencent.x5.ProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.w3c.dom.Element;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

@RunWith(RobolectricTestRunner.class)
public class AppManifestActivityTest {

    /**
     * This is the app's own package, so it is already known to Robolectric's package manager.
     */
    private static final String PACKAGE = "cn.trinea.android.developertools";

    @Test
    public void pageShowsThePackagesManifestInColour() throws Exception {
        AppManifestActivity activity = open(appResourcePackage());

        String page = waitForPage(activity);
        // Attribute names are wrapped in spans of class "a" and values in spans of class "v", with
        // the quotes escaped as &quot;.
        assertTrue(page.contains("<span class=\"a\">package</span>=<span class=\"v\">&quot;" + PACKAGE + "&quot;</span>"));
        assertTrue(page.contains("MainActivity"));
        assertTrue(page.contains("ToolAutoService"));
    }

    @Test
    public void textModeShowsPlainXml() throws Exception {
        // Mode value 1 makes the page plain text. It is stored before open because the activity
        // reads it as it starts.
        PreferenceUtils.putInt(RuntimeEnvironment.getApplication(), "manifest_mode", 1);
        AppManifestActivity activity = open(appResourcePackage());

        String page = waitForPage(activity);
        assertFalse(page.contains("<span"));
        // The XML is shown as page text, so its markup must be escaped as &lt;.
        assertTrue(page.contains("&lt;manifest"));
    }

    @Test
    public void saveAsTextWritesXmlThatReadsBackToTheManifestsValues() throws Exception {
        PackageInfo packageInfo = appResourcePackage();
        // Points at a meta-data.apk kept in the same folder as the resource APK, whose manifest
        // holds the meta-data value checked below.
        packageInfo.applicationInfo.sourceDir = new File(packageInfo.applicationInfo.sourceDir).getParent() + "/meta-data.apk";
        AppManifestActivity activity = open(packageInfo);
        waitForPage(activity);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Stands in for the system's reply to the storage permission request, under request code
        // 200.
        activity.onRequestPermissionsResult(200, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});

        // The file is written under the base folder in manifest/, named after the package.
        File saved = new File(PreferenceUtils.getBaseFolder(activity) + "/manifest/" + PACKAGE + ".txt");
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).startsWith("<?xml"));
        // The file is parsed with the standard XML parser, so the ampersand, angle brackets and
        // quotes must come back unchanged. This proves they were escaped correctly when saved.
        Element metaData = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(saved)
                .getElementsByTagName("meta-data").item(0);
        assertEquals("a & b <c> \"q\"", metaData.getAttribute("android:value"));
    }

    @Test
    public void unreadableApkToastsAndLeavesMenuDisabled() throws Exception {
        PackageInfo packageInfo = appResourcePackage();
        // The path does not exist, so reading the manifest fails.
        packageInfo.applicationInfo.sourceDir = "/no/such.apk";
        final AppManifestActivity activity = open(packageInfo);

        String failed = activity.getString(R.string.manifest_parse_failed);
        // The failure is reported after the background read, so the test polls for the toast
        // instead of checking it once.
        Waits.until(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        Menu menu = shadowOf(activity).getOptionsMenu();
        // Every item in the options menu stays disabled when no manifest was read.
        for (int i = 0; i < menu.size(); i++) {
            assertFalse(menu.getItem(i).isEnabled());
        }
    }

    @Test
    public void manifestListTapOpensTheAppsManifest() throws Exception {
        final AppManifestListActivity list = Robolectric.setupActivity(AppManifestListActivity.class);
        final RecyclerView apps = list.findViewById(R.id.app_list);
        // The list fills in the background, so the test waits until the app's row appears before
        // tapping it.
        Waits.until(() -> Waits.findRow(apps, "Developer Tools") != null);
        Waits.findRow(apps, "Developer Tools").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(AppManifestActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(PACKAGE, started.getStringExtra("PACKAGE_NAME"));
    }

    /**
     * The app's own package, whose APK is the resource package aapt made for the build.
     */
    private static PackageInfo appResourcePackage() throws Exception {
        Properties config = new Properties();
        // The build's test_config.properties names the resource APK under android_resource_apk.
        // Pointing sourceDir at that file gives the activity a real manifest to read.
        config.load(AppManifestActivityTest.class.getResourceAsStream("/com/android/tools/test_config.properties"));
        PackageInfo packageInfo = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(PACKAGE, 0);
        packageInfo.applicationInfo.sourceDir = config.getProperty("android_resource_apk");
        return packageInfo;
    }

    private static AppManifestActivity open(PackageInfo packageInfo) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppManifestActivity.class)
                .putExtra("PACKAGE_NAME", packageInfo.packageName).putExtra("APP_NAME", "Developer Tools");
        return Robolectric.buildActivity(AppManifestActivity.class, intent).setup().get();
    }

    private static String waitForPage(AppManifestActivity activity) throws Exception {
        final ShadowWebView webView = shadowOf((ProgressWebView) activity.findViewById(R.id.web_view));
        Waits.until(() -> webView.getLastLoadData() != null);
        // The page must be loaded as HTML so that the colour spans and escaped text render.
        assertEquals("text/html", webView.getLastLoadData().mimeType);
        return webView.getLastLoadData().data;
    }
}
