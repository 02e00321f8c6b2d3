/*
 * Opens the system language settings, falling back to a generic settings screen on one
 * manufacturer's devices or when the locale settings intent cannot be started. It always reports
 * the action as handled.
 */
package app.settings.actions;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Map;

import app.system.SettingsLauncher;
import app.ui.item.ItemAction;
import app.ui.item.ToolItem;
import app.util.ActivityStarter;
import app.util.CommonUtils;

/**
 *
 * Used to open the system language settings.
 *
 */
public class LocaleSettingsOpener implements ItemAction {

	@Override
	public boolean execute(Context context, ToolItem data, boolean isAdjust) {
		Map<String, String> map = CommonUtils.stringMap;
		// Meizu devices go straight to the fallback settings screen.
		if ("meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
			SettingsLauncher.openSettings(context);
		} else if (!ActivityStarter.getInstance().startActivitySafely(context, new Intent(android.provider.Settings.ACTION_LOCALE_SETTINGS), true, false)) {
			SettingsLauncher.openSettings(context);
		}
		return true;
	}

}
