/*
 * WebView client that shows the host's progress bar while a page loads, hides it when loading
 * finishes, reports load errors through WebViewHost and sends non-web links to other apps. Most
 * callbacks do their own work first and then forward the same arguments to the optional
 * WebViewClient stored on the host, so that client observes events rather than replacing this
 * behavior; only shouldInterceptRequest lets its return value replace the default.
 */
package app.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.ToastUtils;

import cn.trinea.android.developertools.R;

public class ProgressWebViewClient extends WebViewClient {
    public final WebViewHost host;
    public final Context context;

    public ProgressWebViewClient(WebViewHost webViewHost, Context context) {
        this.host = webViewHost;
        this.context = context;
    }

    @Override
    @TargetApi(23)
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        WebViewClient webViewClient = this.host.webViewClient;
        if (webViewClient != null) {
            webViewClient.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        WebViewHost webViewHost = this.host;
        if (webViewHost.progressBar != null) {
            webViewHost.progressBar.setVisibility(8);
        }
        WebViewClient webViewClient = this.host.webViewClient;
        if (webViewClient != null) {
            webViewClient.onPageFinished(webView, url);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        WebViewHost webViewHost = this.host;
        if (webViewHost.progressBar != null) {
            // 0 is View.VISIBLE; onPageFinished sets the bar back to 8, View.GONE.
            webViewHost.progressBar.setVisibility(0);
        }
        WebViewClient webViewClient = this.host.webViewClient;
        if (webViewClient != null) {
            webViewClient.onPageStarted(webView, url, bitmap);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // The legacy callback passes the real error code, while the request-based overload below
        // always reports -1.
        WebViewHost.reportError(this.host, this.context, errorCode);
        WebViewClient webViewClient = this.host.webViewClient;
        if (webViewClient != null) {
            webViewClient.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        WebViewClient webViewClient = this.host.webViewClient;
        if (webViewClient != null) {
            // A host client's response, even null, is returned as is, bypassing the superclass
            // default.
            return webViewClient.shouldInterceptRequest(webView, url);
        }
        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    @TargetApi(23)
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        WebViewHost.reportError(this.host, this.context, -1);
        WebViewClient webViewClient = this.host.webViewClient;
        if (webViewClient != null) {
            webViewClient.onReceivedError(webView, webResourceRequest, webResourceError);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        boolean handled;
        Uri parse = Uri.parse(url);
        // Returning false for http and https lets the WebView load the page itself; every other
        // scheme returns true so the WebView never tries to load it.
        if (parse.getScheme().equals("http") || parse.getScheme().equals("https")) {
            handled = false;
        } else {
            // Non-web schemes are handed to other apps as intent URIs
            try {
                // Flag 1 is Intent.URI_INTENT_SCHEME, so intent: URIs are parsed into their action
                // and extras; clearing component and selector keeps the URI from naming a specific
                // activity, and the BROWSABLE category limits matches to activities that accept
                // links.
                Intent intent = Intent.parseUri(url, 1);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                this.context.startActivity(intent);
            } catch (Exception e) {
                // A failed parse and a missing target activity both land here; the toast appears
                // only when the host enables showErrorToast.
                if (this.host.showErrorToast) {
                    ToastUtils.show(this.context, R.string.ug);
                }
            }
            WebViewClient webViewClient = this.host.webViewClient;
            if (webViewClient != null) {
                // The host client's return value is ignored; true is returned regardless.
                webViewClient.shouldOverrideUrlLoading(webView, url);
            }
            handled = true;
        }
        return handled;
    }
}
