/*
 * Web view client that drives the WebViewHost's progress bar, showing it on page start and hiding
 * it on finish. It reports load errors through the host and forwards each callback to the host's
 * optional inner client. Links with an http or https scheme load in the web view; any other URL is
 * parsed as an intent URI and launched as an activity. The inner client runs after the wrapper's
 * own handling. Its return value is used only in shouldInterceptRequest.
 */
package app.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import common.lib.base.support.util.ToastHelper;

import cn.trinea.android.developertools.R;

public class WrappedWebViewClient extends WebViewClient {
    public final Context context;
    public final WebViewHost owner;

    public WrappedWebViewClient(WebViewHost owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(View.GONE);
        }
        if (owner.webViewClient != null) {
            owner.webViewClient.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(View.VISIBLE);
        }
        if (owner.webViewClient != null) {
            owner.webViewClient.onPageStarted(webView, str, bitmap);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        // The legacy callback passes the WebViewClient error code on to showError.
        WebViewHost.showError(owner, context, i);
        if (owner.webViewClient != null) {
            owner.webViewClient.onReceivedError(webView, i, str, str2);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        if (owner.webViewClient != null) {
            owner.webViewClient.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
        // When an inner client exists its response is returned and super is not consulted.
        return owner.webViewClient != null ? owner.webViewClient.shouldInterceptRequest(webView, str) : super.shouldInterceptRequest(webView, str);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        Uri parse = Uri.parse(str);
        if ("http".equals(parse.getScheme()) || "https".equals(parse.getScheme())) {
            // Returning false lets the WebView load web links itself.
            return false;
        }
        try {
            // Other schemes are parsed as intent URIs; a failure to parse or start is caught and
            // only shows a toast when the host is in debug mode.
            Intent intent = Intent.parseUri(str, Intent.URI_INTENT_SCHEME);
            // Adding CATEGORY_BROWSABLE and clearing the component and selector limit targets to
            // activities that accept browsable links, so the URI cannot name a specific component.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            context.startActivity(intent);
        } catch (Exception ex) {
            if (owner.debug) {
                ToastHelper.show(context, R.string.uv);
            }
        }
        if (owner.webViewClient != null) {
            owner.webViewClient.shouldOverrideUrlLoading(webView, str);
        }
        // true is returned for every non-web URL, even when launching failed, so the WebView never
        // loads it itself.
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // The newer error callback has no int error code, so -1 is passed instead.
        WebViewHost.showError(owner, context, -1);
        if (owner.webViewClient != null) {
            owner.webViewClient.onReceivedError(webView, webResourceRequest, webResourceError);
        }
    }
}
