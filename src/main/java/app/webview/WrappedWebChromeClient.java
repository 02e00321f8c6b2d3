/*
 * Chrome client that reports page progress to its WebViewHost and hides the host's progress bar at
 * 100. It forwards progress and title callbacks to the host's optional inner chrome client.
 */
package app.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WrappedWebChromeClient extends WebChromeClient {
    public final WebViewHost owner;

    public WrappedWebChromeClient(WebViewHost owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        WebViewHost.setProgress(owner, i);
        // Only 100 hides the bar; WrappedWebViewClient.onPageStarted shows it again.
        if (i == 100 && owner.progressBar != null) {
            owner.progressBar.setVisibility(View.GONE);
        }
        if (owner.webChromeClient != null) {
            owner.webChromeClient.onProgressChanged(webView, i);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String str) {
        super.onReceivedTitle(webView, str);
        if (owner.webChromeClient != null) {
            owner.webChromeClient.onReceivedTitle(webView, str);
        }
    }
}
