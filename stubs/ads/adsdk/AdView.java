/*
 * Stand-in for an ad SDK's banner, which is not rebuilt here: a plain grey placeholder that shows
 * where the ad goes and which ad unit it is for. It loads nothing.
 */
package adsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        setTextColor(Color.rgb(0x61, 0x61, 0x61));
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    public void loadAd(String adUnitId) {
        setText("Ad · " + adUnitId);
    }
}
