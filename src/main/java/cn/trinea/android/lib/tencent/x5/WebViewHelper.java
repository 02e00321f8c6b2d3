/*
 * The activity forwards its callbacks here. initWebView must run first: it finds the
 * ProgressWebView and sets the title and url, and the menu, back key and destroy handlers then act
 * on that webView field. onOptionsItemSelected uses the activity given to the constructor; the
 * other methods use the one passed in.
 */
package cn.trinea.android.lib.tencent.x5;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.trinea.android.lib.R;
import cn.trinea.android.lib.util.ActivityUtils;
import cn.trinea.android.lib.util.ClipboardUtils;

/**
 * The work of a web page screen: loads the url of the launch extras "url" (titled by "title", or
 * else by the page), offers refresh, copy link and open in browser, and goes back in the page
 * history before leaving.
 */
public class WebViewHelper {

    private final Activity  activity;
    /**
     * Null until initWebView runs. onKeyDown and onDestroy check for that, while
     * onOptionsItemSelected assumes it is set.
     */
    private ProgressWebView webView;

    public WebViewHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the action bar's back arrow.
     */
    public void init(Activity activity) {
        // Only an AppCompatActivity has a support action bar; other activities, and themes without
        // a bar, are left as they are.
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    public void initWebView(final Activity activity, Bundle extras) {
        webView = activity.findViewById(R.id.web_view);
        // onDestroy undoes this link with clearProgressBar.
        webView.setProgressBar(activity.findViewById(R.id.progress_bar));
        // extras may be null when the screen was started without any; title and url then count as
        // absent.
        final String title = extras == null ? null : extras.getString("title");
        if (!TextUtils.isEmpty(title)) {
            activity.setTitle(title);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A title from the extras wins; the page's title is used only when none was given,
                // and an empty page title is skipped.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    activity.setTitle(pageTitle);
                }
            }
        });
        String url = extras == null ? null : extras.getString("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public ProgressWebView getWebView() {
        return webView;
    }

    public void onCreateOptionsMenu(Activity activity, Menu menu) {
        activity.getMenuInflater().inflate(R.menu.webview, menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            activity.finish();
        } else if (id == R.id.refresh) {
            webView.reload();
        } else if (id == R.id.copy_link) {
            ClipboardUtils.copyText(activity, String.valueOf(activity.getTitle()), webView.getUrl(), true);
        } else if (id == R.id.open_in_browser) {
            // Opens the current url in a new task; if no app takes it, ActivityUtils logs this and
            // returns false, which is not checked here.
            ActivityUtils.startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl())), true);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Back goes back in the page history while there is one.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // false lets the activity's default back handling run, such as leaving the screen.
        return false;
    }

    public void onDestroy() {
        if (webView != null) {
            webView.clearProgressBar();
            // Detaches the web view from its layout before destroying it.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }
}
