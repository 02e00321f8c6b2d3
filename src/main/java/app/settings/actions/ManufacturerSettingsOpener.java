/*
 * Tool action that delegates entirely to NetworkUtils.openSettings and returns its result as the
 * handled flag.
 */
package app.settings.actions;

import android.content.Context;

import app.ui.item.ItemAction;
import app.ui.item.ToolItem;
import app.widget.holder.NetworkUtils;

public class ManufacturerSettingsOpener implements ItemAction {

	@Override
	public boolean execute(Context context, ToolItem data, boolean isAdjust) {
		return NetworkUtils.openSettings(context);
	}
}
