/*
 * Wraps a LayoutDelegate so it can be passed where a ContentFrameLayout.OooO00o is expected.
 */
package app.widget.holder;

import androidx.appcompat.widget.ContentFrameLayout;

public class FrameCallbackHolder implements ContentFrameLayout.OooO00o {
	public final LayoutDelegate callback;

	public FrameCallbackHolder(LayoutDelegate callback) {
		this.callback = callback;
	}
}
