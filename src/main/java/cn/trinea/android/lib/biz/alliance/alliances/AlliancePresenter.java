/*
 * loadData checks the network, then fetches and parses the list on a new thread and posts the
 * result to the main thread, where data and failed are set and show runs. show delivers only while
 * subscribed, so a result that arrives off screen waits until subscribe calls show again. Each
 * show recomputes every item's status from the installed package versions before it passes the
 * list to the view.
 */
package cn.trinea.android.lib.biz.alliance.alliances;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import cn.trinea.android.lib.biz.R;
import cn.trinea.android.lib.biz.alliance.model.Alliance;
import cn.trinea.android.lib.biz.alliance.model.AlliancesResponse;
import cn.trinea.android.lib.preference.PreferenceUtils;
import cn.trinea.android.lib.util.HttpUtils;
import cn.trinea.android.lib.util.LogUtils;
import cn.trinea.android.lib.util.SystemUtils;

import com.alibaba.fastjson.JSON;

/**
 * Fetches the useful apps from the server off the main thread and marks each one to install, open
 * or update by the installed packages.
 */
public class AlliancePresenter implements AllianceContract.Presenter {

    private final Context                       context;
    private final AllianceContract.AllianceView view;
    /**
     * Bound to the main looper, so results reach the view on the UI thread whichever thread runs
     * the fetch.
     */
    private final Handler                       mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Gates show. It starts false, so nothing is delivered before the first subscribe.
     */
    private boolean           subscribed;
    private AlliancesResponse data;
    /**
     * True when the last fetch gave no response or no list; show checks it before data.
     */
    private boolean           failed;

    public AlliancePresenter(Context context, AllianceContract.AllianceView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadData() {
        if (!SystemUtils.isNetworkConnected(context)) {
            // No request is made while offline, and tapping the tip opens the wireless settings.
            view.showTipRes(R.string.alliance_no_network, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            return;
        }
        final String url = PreferenceUtils.getServerUrl(context) + "/alliances";
        // Each call starts its own thread. With two calls in flight, whichever result is posted
        // last is the one kept.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AlliancesResponse response = null;
                try {
                    response = JSON.parseObject(HttpUtils.get(url), AlliancesResponse.class);
                } catch (Exception e) {
                    // A network or parse failure leaves response null, which marks the load as
                    // failed.
                    LogUtils.error("Load alliances failed", e);
                }
                final AlliancesResponse result = response;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Written even on failure, so a failed reload replaces a list that was
                        // loaded earlier.
                        data = result;
                        failed = result == null || result.getAllianceArray() == null;
                        show();
                    }
                });
            }
        }).start();
    }

    @Override
    public void subscribe() {
        // Showing on subscribe also refreshes the statuses when the screen returns, for example
        // after an app was installed from it.
        subscribed = true;
        show();
    }

    @Override
    public void unsubscribe() {
        subscribed = false;
    }

    private void show() {
        if (!subscribed) {
            return;
        }
        // Before any load finishes, neither branch runs and the view keeps whatever it shows.
        if (failed) {
            view.showTipRes(R.string.alliance_load_failed, null);
        } else if (data != null) {
            for (Alliance alliance : data.getAllianceArray()) {
                alliance.setStatus(getStatus(alliance));
            }
            view.showAlliances(data);
        }
    }

    private int getStatus(Alliance alliance) {
        try {
            PackageInfo installed = context.getPackageManager().getPackageInfo(alliance.getPackageName(), 0);
            // For example, an installed versionCode of 10 against the server's 12 gives update,
            // while 12 or higher gives open.
            return installed.versionCode < alliance.getVersionCode() ? Alliance.STATUS_UPDATE : Alliance.STATUS_OPEN;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not found counts as not installed.
            return Alliance.STATUS_INSTALL;
        }
    }
}
