/*
 * Wraps a WebView so that its progress, navigation and download events drive an optional progress
 * bar and hand non-web links to other apps. Every constructor calls initSettings, which uses super
 * to install an internal chrome client, view client and download listener exactly once. The public
 * setters for those three are overridden to only store the caller's object, which the internal
 * handlers forward the events they override to after doing their own work. The progress bar is
 * shown when a page starts, updated as progress arrives, and hidden at 100 percent or when the
 * page finishes.
 */
package cn.trinea.android.lib.tencent.x5;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.trinea.android.lib.R;
import cn.trinea.android.lib.biz.config.AppConfigManager;
import cn.trinea.android.lib.biz.config.model.Config;
import cn.trinea.android.lib.util.LogUtils;
import cn.trinea.android.lib.util.SystemUtils;
import cn.trinea.android.lib.util.ToastUtils;
import cn.trinea.android.lib.util.TrineaUploadException;

import com.tencent.bugly.crashreport.CrashReport;

import java.net.URISyntaxException;

/**
 * ProgressWebView<br/>
 * WebView with progress bar
 */
public class ProgressWebView extends WebView {
    /**
     * Optional; while it is null, setProgress, showProgress and hideProgress do nothing, so the
     * view works without a bar.
     */
    private ProgressBar     progressBar;

    /**
     * Caller-supplied delegates kept by the overridden setters; null means events are handled
     * internally and not forwarded.
     */
    private WebChromeClient webChromeClient;
    private WebViewClient   webViewClient;
    private DownloadListener downloadListener;

    /**
     * Every constructor ends in initSettings, so the internal clients and user agent are set
     * however the view is created or inflated.
     */
    public ProgressWebView(Context context) {
        super(context);
        initSettings(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        initSettings(context);
    }

    /**
     * release the progress bar reference
     */
    public void clearProgressBar() {
        // After this, progress events still arrive but no longer touch any view.
        this.progressBar = null;
    }

    /**
     * set progress bar shown while loading
     */
    public ProgressWebView setProgressBar(ProgressBar progressBar) {
        // Returns this so that it can be chained straight after construction.
        this.progressBar = progressBar;
        return this;
    }

    /**
     * <font color="#66DD00">init settings for common config</font>
     */
    private void initSettings(final Context context) {
        // JavaScript, window opening, DOM storage and app cache are always turned on here, before
        // any page loads.
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);

        //update user agent by app config, if there is no config or no value in config, use default
        String ua = null;
        String uaSuffix = null;
        // A user agent from the app config replaces the default, and the formatted suffix is
        // always appended; for example, a config with an empty ua and a suffix falls back to the
        // default from SystemUtils plus that suffix.
        Config appConfig = AppConfigManager.getInstance(context).getConfig();
        if (appConfig != null && appConfig.net != null) {
            ua = appConfig.net.ua;
            uaSuffix = SystemUtils.formatUserAgent(context, appConfig.net.uaSuffix, true);
        }
        if (TextUtils.isEmpty(ua)) {
            try {
                ua = SystemUtils.getDefaultUserAgent(context, true);
            } catch (Exception e) {
                // When the default lookup fails, ua stays null, the failure goes to the crash
                // reporter and only the suffix is used.
                CrashReport.postCatchedException(new TrineaUploadException(e));
            }
        }
        StringBuilder userAgentString = new StringBuilder();
        userAgentString.append(ua == null ? "" : ua);
        userAgentString.append(uaSuffix == null ? "" : uaSuffix);
        // When both parts are null or empty, the WebView keeps its own user agent rather than
        // getting an empty one.
        if (!TextUtils.isEmpty(userAgentString.toString())) {
            webSettings.setUserAgentString(userAgentString.toString());
        }
        // super is needed because this class's own setWebChromeClient only stores a delegate and
        // would not install this wrapper.
        super.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                setProgress(progress);
                // The bar is hidden at 100 percent as well as in onPageFinished, so it disappears
                // as soon as either event arrives.
                if (progress == 100) {
                    hideProgress();
                }
                if (webChromeClient != null) {
                    webChromeClient.onProgressChanged(webView, progress);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                if (webChromeClient != null) {
                    webChromeClient.onReceivedTitle(webView, title);
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                return webChromeClient != null ? webChromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                        : super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return webChromeClient != null ? webChromeClient.onJsAlert(view, url, message, result)
                        : super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return webChromeClient != null ? webChromeClient.onJsConfirm(view, url, message, result)
                        : super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return webChromeClient != null ? webChromeClient.onJsPrompt(view, url, message, defaultValue, result)
                        : super.onJsPrompt(view, url, message, defaultValue, result);
            }

        });
        super.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // The error toast or log runs first, and only then is the caller's client told.
                onLoadError(context, errorCode);
                if (webViewClient != null) {
                    webViewClient.onReceivedError(webView, errorCode, description, failingUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // false lets the WebView load the URL itself; true means it was handled here and
                // the WebView stays on the current page.
                boolean result = false;
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    // http(s) pages are loaded by the WebView itself
                } else {
                    // scheme != "http" 跳转到app相应的界面
                    result = true;
                    try {
                        // Any parse or launch failure, including no activity to receive the
                        // intent, ends in a toast instead of a crash.
                        Intent intent = parseBrowsableIntent(url);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.show(context, R.string.webview_open_intent_scheme_fail);
                    }
                    if (webViewClient != null) {
                        // The delegate is told about the link, but its return value is ignored, so
                        // non-http(s) links always return true.
                        webViewClient.shouldOverrideUrlLoading(view, url);
                    }
                }

                return result;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hiding here covers loads that finish without reporting progress 100.
                hideProgress();
                if (webViewClient != null) {
                    webViewClient.onPageFinished(view, url);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                showProgress();
                if (webViewClient != null) {
                    webViewClient.onPageStarted(webView, url, favicon);
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (webViewClient != null) {
                    webViewClient.onReceivedHttpError(view, request, errorResponse);
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This newer callback gives no integer error code, so -1 is passed to mark it.
                // It also reports failed subresources, which are no page load error.
                if (request.isForMainFrame()) {
                    onLoadError(context, -1);
                }
                if (webViewClient != null) {
                    webViewClient.onReceivedError(view, request, error);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (webViewClient != null) {
                    webViewClient.onReceivedSslError(view, handler, error);
                } else {
                    super.onReceivedSslError(view, handler, error);
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return webViewClient != null ? webViewClient.shouldInterceptRequest(view, request)
                        : super.shouldInterceptRequest(view, request);
            }
        });
        super.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                                        long contentLength) {
                try {
                    // Downloads are not fetched by the WebView; the URL goes out as a browsable
                    // intent, usually opening a browser or another app, and a failure shows a
                    // toast.
                    context.startActivity(parseBrowsableIntent(url));
                } catch (Exception e) {
                    ToastUtils.show(context, R.string.webview_open_download_link_fail);
                }
                if (downloadListener != null) {
                    downloadListener.onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength);
                }
            }

        });
    }

    @Override
    public void setWebViewClient(WebViewClient webViewClient) {
        // Only the delegate is stored; the internal client installed in initSettings stays in
        // place, so progress and link handling keep working.
        this.webViewClient = webViewClient;
    }

    @Override
    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        this.webChromeClient = client;
    }

    /**
     * parse url into an intent that only targets browsable activities
     */
    private static Intent parseBrowsableIntent(String url) throws URISyntaxException {
        // URI_INTENT_SCHEME lets "intent:" URIs carry their extras and action as well as plain
        // custom schemes.
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        // Adding BROWSABLE and clearing the component means only activities that accept browsable
        // links can receive it, never a component named inside the URL.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        // Intent.setSelector exists only from this API level, so older devices skip clearing it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            intent.setSelector(null);
        }
        return intent;
    }

    /**
     * reaction for load error
     */
    private void onLoadError(Context context, int errorCode) {
        // When there is no network, the user gets a toast; otherwise the error code is only
        // logged, and -1 means the API 23 callback.
        if (!SystemUtils.isNetworkConnected(context)) {
            ToastUtils.show(context, R.string.webview_network_not_contected);
        } else {
            //here can process error code, 404 or something else
            LogUtils.warn("Load page failed, errorCode is " + errorCode);
        }
    }

    /**
     * setProgress by load progress
     *
     * @param newProgress
     */
    private void setProgress(int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
        }
    }

    /**
     * show progress after beginning load
     */
    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * hide progress after load finished
     */
    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

}
