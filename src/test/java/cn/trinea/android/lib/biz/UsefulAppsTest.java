/*
 * Tests the "useful apps" screen, the web view screens and the config download against a local
 * HTTP server started before each test. The server's address is stored as the server_url
 * preference, which the code under test reads. The list, the config and the tips arrive
 * asynchronously, so the tests poll with Waits.until, which also idles the main looper. The last
 * test parses the server's stub JSON files and checks that Config and AlliancesResponse survive
 * being written to and read back from a Parcel.
 */
package cn.trinea.android.lib.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Parcel;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.trinea.android.developertools.Waits;
import cn.trinea.android.lib.biz.alliance.alliances.AlliancesActivity;
import cn.trinea.android.lib.biz.alliance.model.Alliance;
import cn.trinea.android.lib.biz.alliance.model.AlliancesResponse;
import cn.trinea.android.lib.biz.config.AppConfigManager;
import cn.trinea.android.lib.biz.config.model.Config;
import cn.trinea.android.lib.preference.PreferenceUtils;
import cn.trinea.android.lib.tencent.x5.ProgressWebView;
import cn.trinea.android.lib.tencent.x5.WebViewActivity;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class UsefulAppsTest {

    private HttpServer server;
    private Context    app;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port. The real port is read back from the server's
        // address.
        server = AppServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // Every request in the test goes to this local server, because the screens build their
        // URLs from this preference.
        PreferenceUtils.putString(app, "server_url", "http://localhost:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Stopping with no delay frees the port for the next test's server.
        server.stop(0);
    }

    @Test
    public void listFromServerShowsHeaderRowsAndOpenForInstalledApp() throws Exception {
        final AlliancesActivity activity = Robolectric.setupActivity(AlliancesActivity.class);
        final TextView header = activity.findViewById(R.id.header_text);
        // The header only shows once the list response has been handled.
        Waits.until(() -> header.isShown());

        assertEquals("Apps by the same makers, for Android developers", header.getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        View installed = Waits.findRow(list, "Developer Tools");
        // "Developer Tools" is installed in the test environment, so its row offers Open. The
        // "Layout Viewer" row below is not installed and offers Install.
        assertEquals("Open", ((Button) installed.findViewById(R.id.action)).getText().toString());
        View other = Waits.findRow(list, "Layout Viewer");
        assertEquals("Install", ((Button) other.findViewById(R.id.action)).getText().toString());
    }

    @Test
    public void withoutNetworkTheTipOpensNetworkSettings() {
        // No active network makes the screen show its no-network tip right away, without any
        // request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AlliancesActivity activity = Robolectric.setupActivity(AlliancesActivity.class);

        TextView tip = activity.findViewById(R.id.tip);
        assertEquals(activity.getString(R.string.alliance_no_network), tip.getText().toString());
        tip.performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void serverErrorShowsTheFailureTip() throws Exception {
        // Points the base URL at a path below the server's root. The test then expects the
        // load-failed tip.
        PreferenceUtils.putString(app, "server_url", "http://localhost:" + server.getAddress().getPort() + "/missing");
        final AlliancesActivity activity = Robolectric.setupActivity(AlliancesActivity.class);
        final TextView tip = activity.findViewById(R.id.tip);

        Waits.until(() -> tip.isShown());
        assertEquals(activity.getString(R.string.alliance_load_failed), tip.getText().toString());
    }

    @Test
    public void webPageLoadsUrlAndBackGoesBackFirst() {
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("url", "https://example.com/a").putExtra("title", "Example");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ProgressWebView webView = activity.findViewById(R.id.web_view);
        assertEquals("https://example.com/a", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Example", activity.getTitle().toString());

        // While the page can go back, the back key goes back in the page history, is consumed, and
        // the activity stays open.
        shadowOf(webView).setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // Once the page can no longer go back, the key does not call goBack again, and back
        // finishes the activity.
        shadowOf(webView).setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webViewHandsTheCallersChromeClientItsJavaScriptDialogs() {
        ProgressWebView webView = new ProgressWebView(app);
        List<String> alerts = new ArrayList<>();
        // This client is given to the view, but the client the shadow holds is asked below. The
        // alert has to reach this one through it.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // add returns true, so the alert counts as handled.
                return alerts.add(message);
            }
        });

        // A null JsResult is enough, because the client above never uses it.
        assertTrue(shadowOf(webView).getWebChromeClient().onJsAlert(webView, "https://example.com/a", "Saved", null));
        assertEquals(List.of("Saved"), alerts);
    }

    @Test
    public void configIsFetchedCachedAndSetsTheUserAgent() throws Exception {
        // Each test starts with fresh preferences, so nothing is cached before the first update.
        assertNull(AppConfigManager.getInstance(app).getConfig());
        AppConfigManager.getInstance(app).update();
        // The update runs asynchronously, so the test waits until a config is available.
        Waits.until(() -> AppConfigManager.getInstance(app).getConfig() != null);

        Config config = AppConfigManager.getInstance(app).getConfig();
        assertEquals(86400000, config.update.localDlValidTime);
        // The user agent ends with the uaSuffix "trinea" from the fetched config, so it is checked
        // only after the config has arrived.
        assertEquals("DeveloperTools/1.0 trinea", new ProgressWebView(app).getSettings().getUserAgentString());
    }

    @Test
    public void configAndAlliancesSurviveAParcelRoundTrip() throws Exception {
        // The stub files are read by a path relative to the working directory, so tests must run
        // from the module folder.
        Config config = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/config.json")), "UTF-8"), Config.class);
        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        // The position is reset to the start before reading; otherwise the reader would start
        // after the written data.
        parcel.setDataPosition(0);
        Config copy = Config.CREATOR.createFromParcel(parcel);
        // The two objects are compared through their JSON text, so every serialized field has to
        // match.
        assertEquals(JSON.toJSONString(config), JSON.toJSONString(copy));
        assertEquals("trinea", copy.net.uaSuffix);
        assertTrue(copy.alliance.isShowBrothers);
        assertEquals("cn.trinea.android.donation", copy.donation.packageName);

        AlliancesResponse alliances = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/alliances.json")), "UTF-8"), AlliancesResponse.class);
        // Sets one item's status to STATUS_UPDATE, so the round trip must carry the status field
        // as well.
        alliances.getAllianceArray()[1].setStatus(Alliance.STATUS_UPDATE);
        // A new Parcel is used so the earlier config data cannot mix with the alliances data.
        parcel = Parcel.obtain();
        alliances.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AlliancesResponse alliancesCopy = AlliancesResponse.CREATOR.createFromParcel(parcel);
        assertEquals(JSON.toJSONString(alliances), JSON.toJSONString(alliancesCopy));
        assertNotNull(alliancesCopy.getAllianceArray()[0].getUrl());
        assertEquals(Alliance.STATUS_UPDATE, alliancesCopy.getAllianceArray()[1].getStatus());
    }
}
