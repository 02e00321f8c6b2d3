package cn.trinea.android.developertools.util;

import cn.trinea.android.developertools.BaseApplication;
import cn.trinea.android.developertools.model.ToolItem;
import cn.trinea.android.lib.preference.PreferenceUtils;

/**
 * Counts the tools' results and the app's events in the preferences.
 */
public class ToolStatusUtil {

    /**
     * Counts the result of a tool's switch; a success also counts towards success_count, which
     * chooses the tips ToolAutoService shows, and success_total_count.
     */
    public static void recordResult(BaseApplication application, ToolItem item, String action) {
        increase(application, "result_" + item.getKey() + "_" + action);
        if ("success".equals(action)) {
            increase(application, "success_count");
            increase(application, "success_total_count");
        }
        reportEvent(application, item.getKey(), action);
    }

    public static void saveLastTip(BaseApplication application, String dialogKey) {
        PreferenceUtils.putString(application, "last_tip", dialogKey);
    }

    /**
     * Counts an event with its value, while the application allows reporting.
     */
    public static void reportEvent(BaseApplication application, String event, String value) {
        if (application.isEnabled()) {
            increase(application, "event_" + event + "_" + value);
        }
    }

    private static void increase(BaseApplication application, String key) {
        PreferenceUtils.putInt(application, key, PreferenceUtils.getInt(application, key, 0) + 1);
    }
}
