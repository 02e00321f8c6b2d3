package cn.trinea.android.lib.view;

import adsdk.AdView;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import cn.trinea.android.lib.R;
import cn.trinea.android.lib.tencent.x5.ClickUtils;

/**
 * The base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Enabled unless an action came right before, so a double tap on a menu acts once.
     */
    protected final ClickUtils debugSwitch = new ClickUtils();

    /**
     * Shows the ad of the unit in the screen's ad_container, when its layout has one.
     */
    protected void loadAd(String adUnitId) {
        ViewGroup container = findViewById(R.id.ad_container);
        if (container != null) {
            AdView adView = new AdView(this);
            container.addView(adView);
            adView.loadAd(adUnitId);
        }
    }
}
