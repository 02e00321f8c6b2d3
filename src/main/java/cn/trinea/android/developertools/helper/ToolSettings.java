package cn.trinea.android.developertools.helper;

import android.content.Context;
import android.text.TextUtils;

import cn.trinea.android.developertools.R;
import cn.trinea.android.lib.preference.PreferenceUtils;

import java.util.Arrays;
import java.util.List;

/**
 * What ToolAutoService looks for in the system Settings for each tool. The texts the system shows
 * are string arrays named by their key (res/values/tool_settings.xml).
 */
public class ToolSettings {

    /**
     * The option text to search for: the text a failed search picked last time, or else the
     * first of the tool's known titles.
     */
    public static String getSearchText(Context context, String key) {
        String targetText = PreferenceUtils.getString(context, "target_text_" + key, null);
        if (!TextUtils.isEmpty(targetText)) {
            return targetText;
        }
        List<String> titles = getDialogOptions(context, key);
        return titles.isEmpty() ? key : titles.get(0);
    }

    public static void saveTargetText(Context context, String key, String text) {
        PreferenceUtils.putString(context, "target_text_" + key, text);
    }

    /**
     * Tools whose option sits at the top of the developer options, where the list needs no
     * re-reading while it scrolls.
     */
    public static boolean isNoScroll(Context context, String key) {
        return Arrays.asList(context.getResources().getStringArray(R.array.no_scroll_tools)).contains(key);
    }

    /**
     * The texts the system shows for a key: a tool's option titles, or the options of a dialog.
     */
    public static List<String> getDialogOptions(Context context, String key) {
        int arrayId = context.getResources().getIdentifier(key, "array", context.getPackageName());
        return Arrays.asList(arrayId == 0 ? new String[0] : context.getResources().getStringArray(arrayId));
    }

    /**
     * The dialog option keys of a tool whose option opens a dialog: index 0 closes, index 1 shows.
     */
    public static List<String> getOptionKeys(String key) {
        if ("overdraw".equals(key) || "track_gpu_frame".equals(key)) {
            return Arrays.asList("debug_" + key + "_close", "debug_" + key + "_show");
        }
        return null;
    }

    public static void setPendingClick(Context context, String key, boolean pending) {
        PreferenceUtils.putBoolean(context, "pending_click_" + key, pending);
    }
}
