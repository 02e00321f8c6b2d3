/*
 * Action handler that opens the system language settings. It uses the navigator's general settings
 * screen instead when the locale intent cannot be started, or on the one manufacturer matched by
 * name.
 */
package app.inspector.ui.action;

import app.inspector.ui.model.ActionHandler;
import app.inspector.ui.model.ActionItem;
import app.nav.Navigator;
import app.util.IntentRouter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

public class LocaleSettingsAction implements ActionHandler {

    @Override
    public boolean execute(Context context, ActionItem action, boolean root) {
        Checks.requireContext(context);
        // 魅族机型直接走备用入口，其余机型先尝试系统语言设置
        if ("meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            Navigator.openSettings(context);
        } else if (!IntentRouter.getInstance().tryStartWithFlags(context, new Intent(Settings.ACTION_LOCALE_SETTINGS), true, false)) {
            Navigator.openSettings(context);
        }
        // Returns true whichever path was taken, so callers cannot tell which screen opened.
        return true;
    }

}
