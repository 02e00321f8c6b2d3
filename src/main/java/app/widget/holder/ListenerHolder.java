/*
 * Holds a LayoutDelegate as a ContentLayout.Callback, adding no behavior of its own.
 */
package app.widget.holder;

import app.widget.layout.ContentLayout;

public class ListenerHolder implements ContentLayout.Callback {
	public final LayoutDelegate callback;

	public ListenerHolder(LayoutDelegate callback) {
		this.callback = callback;
	}
}
