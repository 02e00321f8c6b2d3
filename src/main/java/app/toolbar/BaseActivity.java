/*
 * Application class that runs AppInitializer once the superclass's onCreate has finished.
 */
package app.toolbar;

import app.core.ui.common.startup.AppInitializer;

import compat.app.CompatApplication;

public abstract class BaseActivity extends CompatApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.initialize(this);
    }

}
