/*
 * On the control bar's find button, sends a "find" broadcast when the shared active counter is
 * positive; otherwise starts FindActivity in a new task, tagged with source "control_bar_find".
 */
package app.search.click;

import android.content.Intent;
import android.view.View;

import app.broadcast.BroadcastBus;
import app.events.BroadcastHelper;
import app.find.FindActivity;

/**
 *
 * Handles the find button of the control bar.
 *
 */
public class FindClickListener implements View.OnClickListener {
	public final ControlBar host;
	public FindClickListener(ControlBar host) {
		this.host = host;
	}
	@Override
	public void onClick(View view) {
		ControlBar controlBar = host;
		// The counter is read at each click, so which path runs can change between clicks.
		if (ControlBarState.activeCount.get() > 0) {
			BroadcastHelper.sendAction("find", BroadcastBus.getInstance(controlBar.getApplicationContext()));
		} else {
			controlBar.startActivity(new Intent(controlBar.context, FindActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("source", "control_bar_find"));
		}
	}
}
