/*
 * Guide screen that leads the user to turn on developer options in system settings. The step text
 * is built from a settings path and a setting name. While the activity waits for the option to be
 * enabled, a checker runnable is posted on the main-thread handler. onResume runs that check at
 * once, then refreshes the status and button labels. Static accessors give code outside the class
 * the handler and the waiting flag.
 */
package cn.trinea.android.lib.view.developer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.Keep;

import cn.trinea.android.developertools.R;
import cn.trinea.android.lib.view.BaseActivity;

import android.support.design.button.MaterialButton;

import common.AdbUtil;
import common.DevOptionsUtil;
import common.EnabledChecker;
import common.GuideDemo;
import common.ViewUtil;

@Keep
public class DeveloperOptionsGuideActivity extends BaseActivity {
    private static final String STATE_WAITING_FOR_ENABLE = "waitingForEnable";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable checkEnabled = new EnabledChecker(6, this);
    private boolean waitingForEnable;
    private GuideDemo demo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On first creation the screen waits only if the option is off; after recreation the saved
        // flag is restored.
        waitingForEnable = savedInstanceState == null ?
                !DevOptionsUtil.isEnabled(this) : savedInstanceState.getBoolean(STATE_WAITING_FOR_ENABLE);

        setContentView(R.layout.activity_developer_options_guide);

        ((ImageView) findViewById(R.attr.guide_app_icon))
                .setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));

        String page = AdbUtil.getActivityPath(this);
        String setting = AdbUtil.getSettingName(this);
        // Splits at most once; "A -> B -> C" gives "A" and "B -> C", which picks the step text
        // with a sub-page.
        String[] path = page.split(" -> ", 2);
        final int step1Res;
        if (path.length > 1) {
            step1Res = R.string.dev_guide_step1_with_sub_page;
        } else {
            step1Res = R.string.dev_guide_step1;
        }
        ((TextView) findViewById(R.attr.guide_step_title_1))
                .setText(path.length > 1 ? getString(step1Res, getString(R.string.dev_guide_go), path[0], path[1])
                        : getString(step1Res, getString(R.string.dev_guide_go), path[0]));
        ((TextView) findViewById(R.attr.guide_step_title_2))
                .setText(getString(R.string.dev_guide_step2, setting));

        final int[] step = {R.attr.guide_step_1, R.attr.guide_step_2};
        for (int stepId : step) {
            final View icon = findViewById(stepId);
            ViewUtil.prepareView(icon);
            // Returning true consumes the long click after the haptic pulse.
            icon.setOnLongClickListener(DeveloperOptionsGuideActivity::performLongClickFeedback);
        }

        demo = new GuideDemo(findViewById(android.R.id.content));
        ViewUtil.applyInsets(findViewById(android.R.id.content));

        findViewById(R.attr.guide_later).setOnClickListener(this::handleLaterClick);
        findViewById(R.attr.guide_action).setOnClickListener(this::handleEnableClick);
    }

    @Override
    public void onDestroy() {
        // Drops any pending check so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        demo.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any delayed check is removed before the immediate one, so only one check runs.
        handler.removeCallbacks(checkEnabled);
        checkEnabled.run();
        // If the activity is finishing after the check, the demo and labels are skipped.
        if (isFinishing()) {
            return;
        }

        demo.start(5000L);

        boolean enabled = DevOptionsUtil.isEnabled(this);
        ((TextView) findViewById(R.attr.guide_status)).setText(enabled ? R.string.dev_guide_enabled
                : R.string.dev_guide_intro);
        ((MaterialButton) findViewById(R.attr.guide_later))
                .setText(enabled ? R.string.dev_guide_back : R.string.dev_guide_later);
        ((MaterialButton) findViewById(R.attr.guide_action))
                .setText(enabled ? R.string.dev_guide_open : R.string.dev_guide_go);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STATE_WAITING_FOR_ENABLE, waitingForEnable);
        super.onSaveInstanceState(outState);
    }

    private static boolean performLongClickFeedback(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        return true;
    }

    private void handleLaterClick(View v) {
        finish();
    }

    private void handleEnableClick(View v) {
        // When the option is already on and tryEnable reports success, settings are not opened.
        if (DevOptionsUtil.isEnabled(this) && DevOptionsUtil.tryEnable(this, false)) {
            return;
        }
        if (!DevOptionsUtil.isEnabled(this)) {
            waitingForEnable = true;
            // Only one delayed check is kept pending, 1 second after settings open.
            handler.removeCallbacks(checkEnabled);
            handler.postDelayed(checkEnabled, 1000L);
        }
        DevOptionsUtil.openSettings(this);
    }

    public static Handler getHandler(DeveloperOptionsGuideActivity activity) {
        return activity.handler;
    }

    public static boolean isWaitingForEnable(DeveloperOptionsGuideActivity activity) {
        return activity.waitingForEnable;
    }

    public static void clearWaitingForEnable(DeveloperOptionsGuideActivity activity) {
        activity.waitingForEnable = false;
    }

}
