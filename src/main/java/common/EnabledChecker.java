package common;

import cn.trinea.android.lib.view.developer.DeveloperOptionsGuideActivity;

/**
 * Checks every second, while the guide waits for the user to turn developer options on in
 * Settings, and finishes the guide once they are on. It gives up after the given minutes.
 */
public class EnabledChecker implements Runnable {

    private final int                           maxChecks;
    private final DeveloperOptionsGuideActivity activity;
    private int                                 checks;

    public EnabledChecker(int maxMinutes, DeveloperOptionsGuideActivity activity) {
        this.maxChecks = maxMinutes * 60;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!DeveloperOptionsGuideActivity.isWaitingForEnable(activity)) {
            return;
        }
        if (DevOptionsUtil.isEnabled(activity)) {
            DeveloperOptionsGuideActivity.clearWaitingForEnable(activity);
            activity.finish();
        } else if (++checks < maxChecks) {
            DeveloperOptionsGuideActivity.getHandler(activity).postDelayed(this, 1000L);
        }
    }
}
