/*
 * Sets up an activity's toolbar and home-as-up button and plays open and close transitions, all
 * governed by the UiConfig given to the constructor. setUpToolbar applies the navigation listener
 * only at the time it runs, so setNavigationClickListener must be called before it. The enter and
 * exit transition methods animate only when both home-as-up and animation are enabled, while
 * handleHomeItem checks animation alone.
 */
package app.toolbar;

import app.core.ui.common.config.UiConfig;

import compat.ui.activity.CompatActivity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

public class ToolbarController extends ToolbarHelper {

    public CompatActivity activity;

    public ToolbarController(CompatActivity activity, UiConfig config) {
        this.activity = activity;
        this.config = config;
    }

    /**
     * Returns true only for the home item, after finishing the activity, so the caller knows the
     * menu event was consumed. Any other item returns false with nothing done.
     */
    public boolean handleHomeItem(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            if (config.isAnimationEnabled()) {
                activity.overridePendingTransition(Anims.closeEnter, Anims.closeExit);
            }
            return true;
        }
        return false;
    }

    public void applyExitTransition() {
        if (config.isHomeAsUpEnabled()) {
            if (config.isAnimationEnabled()) {
                activity.overridePendingTransition(Anims.closeEnter, Anims.closeExit);
            }
        }
    }

    public void applyEnterTransition(Bundle savedInstanceState) {
        enterPending = false;
        if (config.isHomeAsUpEnabled()) {
            if (config.isAnimationEnabled()) {
                activity.overridePendingTransition(Anims.openEnter, Anims.openExit);
            }
        }
    }


    public void setUpToolbar() {
        Toolbar toolbar = activity.findViewById(Ids.toolbar);
        // If no toolbar is found, nothing is attached and no click listener is set on it.
        if (toolbar != null) {
            activity.attachToolbar(toolbar);
        }

        if (activity.getTitleBar() != null) {
            activity.getTitleBar().setHomeAsUpEnabled(config.isHomeAsUpEnabled());
        }

        if (navigationListener != null && toolbar != null) {
            toolbar.setOnClickListener(navigationListener);
        }
    }

    public void setNavigationClickListener(View.OnClickListener listener) {
        navigationListener = listener;
    }
}
