/*
 * Full-screen activity that shows a web page by handing almost all of its work to a WebViewHelper.
 * onCreate sets the layout, creates the helper, then calls initHelper and setupWebView in that
 * order; both are protected so subclasses can change them. Menu, key and destroy events go to the
 * helper first, with the platform default used when the helper returns false.
 */
package cn.trinea.android.lib.tencent.x5;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import cn.trinea.android.lib.R;
import cn.trinea.android.lib.view.BaseActivity;

/**
 * Common WebViewActivity
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Obtained from the helper only after initWebView, so it is null until setupWebView has run.
     */
    protected ProgressWebView webView;
    private   WebViewHelper   helper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_webview);

        helper = new WebViewHelper(this);

        initHelper();
        setupWebView();
    }

    /**
     * init common helper
     */
    protected void initHelper() {
        helper.init(this);
    }

    /**
     * init webView
     */
    protected void setupWebView() {
        // The launching intent's extras go to the helper, which is asked for the web view only
        // after this call.
        helper.initWebView(this, getIntent().getExtras());
        webView = helper.getWebView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        helper.onCreateOptionsMenu(this, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When ClickUtils.isNotFastClick() returns false, the helper is skipped and the item gets
        // default handling only.
        if (!ClickUtils.isNotFastClick()) {
            return super.onOptionsItemSelected(item);
        }

        return helper.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The helper is torn down before the activity's own destroy work.
        helper.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events the helper does not consume, by returning false, fall through to the default
        // handling.
        return helper.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
