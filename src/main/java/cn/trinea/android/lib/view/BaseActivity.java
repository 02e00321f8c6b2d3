package cn.trinea.android.lib.view;

import android.support.v7.app.AppCompatActivity;

import cn.trinea.android.lib.tencent.x5.ClickUtils;

/**
 * The base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Enabled unless an action came right before, so a double tap on a menu acts once.
     */
    protected final ClickUtils debugSwitch = new ClickUtils();
}
