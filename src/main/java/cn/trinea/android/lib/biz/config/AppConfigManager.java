package cn.trinea.android.lib.biz.config;

import android.content.Context;
import android.text.TextUtils;

import cn.trinea.android.lib.biz.config.model.Config;
import cn.trinea.android.lib.preference.PreferenceUtils;
import cn.trinea.android.lib.util.HttpUtils;
import cn.trinea.android.lib.util.LogUtils;

import com.alibaba.fastjson.JSON;

/**
 * The app's configuration as last fetched from the server, cached in the preferences.
 */
public class AppConfigManager {

    private static AppConfigManager instance;

    private final Context context;

    private AppConfigManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppConfigManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppConfigManager(context);
        }
        return instance;
    }

    /**
     * Fetches the configuration from the server off the main thread and caches it; a failure keeps
     * the cached one.
     */
    public void update() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = HttpUtils.get(PreferenceUtils.getServerUrl(context) + "/config");
                    JSON.parseObject(json, Config.class);
                    PreferenceUtils.putString(context, "app_config", json);
                } catch (Exception e) {
                    LogUtils.error("Update config failed", e);
                }
            }
        }).start();
    }

    /**
     * @return the cached configuration, or null before any was fetched
     */
    public Config getConfig() {
        String json = PreferenceUtils.getString(context, "app_config", null);
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, Config.class);
    }
}
