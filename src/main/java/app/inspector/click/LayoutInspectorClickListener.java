/*
 * Launches the registered "layout_inspector" tool from the inspector panel: it finds the tool
 * item, may broadcast a refresh, starts the item's intent and shows a confirmation, or shows a
 * toast when the item or its action is missing.
 */
package app.inspector.click;

import android.content.Intent;
import android.view.View;

import app.broadcast.BroadcastBus;
import app.events.BroadcastHelper;
import app.settings.actions.ToolItemRegistry;
import app.ui.item.IntentAction;
import app.ui.item.ItemAction;
import app.ui.item.ToolItem;
import app.util.ActivityStarter;
import app.util.CommonUtils;
import app.util.ToastUtils;

import cn.trinea.android.developertools.R;

public class LayoutInspectorClickListener implements View.OnClickListener {

	public final InspectorPanel activity;

	public LayoutInspectorClickListener(InspectorPanel activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Skipped clicks return before the lookup, so not even the toast appears.
		if (InspectorPanel.shouldSkipClick(activity)) {
			return;
		}
		// Look up the layout inspector item and launch its screen.
		ToolItem data = ToolItemRegistry.findByKey(activity.context, "layout_inspector");
		if (data != null) {
			ItemAction menuCallback = data.action;
			if (menuCallback != null) {
				// The refresh goes out only while the shared active counter is positive.
				if (InspectorState.activeCount.get() > 0) {
					BroadcastHelper.sendAction("inspector_refresh", BroadcastBus.getInstance(activity.getApplicationContext()));
				}
				if (menuCallback instanceof IntentAction) {
					Intent localIntent = ((IntentAction) menuCallback).buildIntent(activity.context, data);
					// A failed first start is retried with setFlags(NEW_TASK), which replaces any
					// flags the built intent had.
					if (!ActivityStarter.getInstance().tryStartActivity(activity.context, localIntent, false)) {
						ActivityStarter.getInstance().startActivity(activity.context, localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					}
				}
				CommonUtils.showMessage(activity, activity.getString(R.string.db));
				return;
			}
		}
		ToastUtils.show(activity.context, R.string.it);
	}
}
