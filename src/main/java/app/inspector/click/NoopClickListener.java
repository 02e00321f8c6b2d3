/*
 * A click listener for the inspector panel that ignores every click.
 */
package app.inspector.click;

import android.view.View;

public class NoopClickListener implements View.OnClickListener {
	public NoopClickListener(InspectorPanel host) {
	}

	@Override
	public void onClick(View v) {
	}
}
