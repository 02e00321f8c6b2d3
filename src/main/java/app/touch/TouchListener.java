/*
 * Relays each touch on a view to the touch handler of the host AdViewHolder, when one is set.
 */
package app.touch;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.ads.zzaqk;

public final class TouchListener implements View.OnTouchListener {
    public final AdViewHolder host;

    public TouchListener(AdViewHolder adViewHolder) {
        this.host = adViewHolder;
    }

    /**
     * Forwards the touch event to the host's handler without consuming it.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The handler is read on every touch, so a handler set or cleared later takes effect. A
        // null handler is skipped.
        zzaqk listener = host.touchHandler;
        if (listener != null) {
            listener.zzd(event);
        }
        return false;
    }
}
