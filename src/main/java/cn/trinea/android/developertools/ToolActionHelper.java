package cn.trinea.android.developertools;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.trinea.android.lib.util.LogUtils;

import java.util.List;

/**
 * Steps one attempt of ToolAutoService: waits for the Settings list to settle after each scroll or
 * click, and logs how the attempt ended.
 */
public class ToolActionHelper {

    private static final long STEP_WAIT_MILLIS = 100;

    private int steps;

    public ToolActionHelper(Context context) {
    }

    public void reset() {
        steps = 0;
    }

    public void scroll() {
        steps++;
        SystemClock.sleep(STEP_WAIT_MILLIS);
    }

    public void setResult(boolean isSuccess) {
        LogUtils.info((isSuccess ? "Switched" : "Failed") + " after " + steps + " steps");
        reset();
    }

    /**
     * The first visible text that matches one of the options, ignoring case and surrounding
     * spaces, or null.
     */
    public String pickOptionText(List<String> options, List<String> visibleTexts) {
        if (options == null || visibleTexts == null) {
            return null;
        }
        for (String option : options) {
            for (String text : visibleTexts) {
                if (!TextUtils.isEmpty(text) && text.trim().equalsIgnoreCase(option.trim())) {
                    return text;
                }
            }
        }
        return null;
    }
}
