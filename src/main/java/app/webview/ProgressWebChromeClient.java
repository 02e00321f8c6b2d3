/*
 * Web chrome callbacks that update the host's progress bar and then pass each event on to the
 * optional WebChromeClient stored on the host.
 */
package app.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressWebChromeClient extends WebChromeClient {
    public final WebViewHost host;

    public ProgressWebChromeClient(WebViewHost webViewHost) {
        this.host = webViewHost;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        WebChromeClient webChromeClient = this.host.webChromeClient;
        if (webChromeClient != null) {
            webChromeClient.onReceivedTitle(webView, title);
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        // Progress goes to the host first; at 100 the bar is hidden with View.GONE, so a
        // listener's progress call arrives after the hide.
        WebViewHost.reportProgress(this.host, progress);
        if (progress == 100 && this.host.progressBar != null) {
            this.host.progressBar.setVisibility(8);
        }
        WebChromeClient webChromeClient = this.host.webChromeClient;
        if (webChromeClient != null) {
            webChromeClient.onProgressChanged(webView, progress);
        }
    }
}
