/*
 * Looks up the "text_copy" tool item and, if it has an action, broadcasts a refresh while the
 * shared counter is positive, launches its intent tagged with source "control_bar", and shows a
 * confirmation; a missing item or action yields a toast instead.
 */
package app.search.click;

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

/**
 *
 * Opens the text copy tool.
 *
 */
public class TextCopyClickListener implements View.OnClickListener {
	public final ControlBar host;

	public TextCopyClickListener(ControlBar host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		ControlBar controlBar = host;
		ToolItem data = ToolItemRegistry.findByKey(controlBar.context, "text_copy");
		if (data != null) {
		 ItemAction menuCallback = data.action;
			if (menuCallback != null) {
				if (ControlBarState.activeCount.get() > 0) {
					BroadcastHelper.sendAction("inspector_refresh", BroadcastBus.getInstance(controlBar.getApplicationContext()));
				}
				if (menuCallback instanceof IntentAction) {
					Intent localIntent = ((IntentAction) menuCallback).buildIntent(controlBar.context, data);
					// The source extra is added before both start attempts, so the retry with
					// NEW_TASK carries it too.
					localIntent.putExtra("source", "control_bar");
					if (!ActivityStarter.getInstance().tryStartActivity(controlBar.context, localIntent, false)) {
						ActivityStarter.getInstance().startActivity(controlBar.context, localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					}
				}
				// Shown for any non-null action, even one that is not an IntentAction and starts
				// nothing.
				CommonUtils.showMessage(controlBar, controlBar.getString(R.string.db));
				return;
			}
		}
		ToastUtils.show(controlBar.context, R.string.it);
	}
}
