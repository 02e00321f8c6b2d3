/*
 * Action handler that checks the context and returns whether system settings are available, as
 * reported by SystemUtils.
 */
package app.inspector.ui.action;

import app.inspector.ui.model.ActionHandler;
import app.inspector.ui.model.ActionItem;
import app.system.SystemUtils;

import android.app.Activity;
import android.content.Context;

public class ActivitySettingsAction implements ActionHandler {

    @Override
    public boolean execute(Context context, ActionItem action, boolean root) {
        // The cast throws ClassCastException when given a context that is not an Activity.
        final Activity activity = (Activity) context;
        Checks.requireContext(activity);
        return SystemUtils.isSettingsAvailable(activity);
    }

}
