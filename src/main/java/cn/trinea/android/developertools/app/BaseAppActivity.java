/*
 * Sets up a list screen of installed apps and reloads it whenever the system-apps menu item is
 * toggled. onCreate finds the views, then calls initHandler, onSetup and loadApps in that order.
 * That order means a subclass's handlers exist before createLoader builds the loader that uses
 * them. Each load shows the progress layout, installs a fresh loader's adapter and hides the
 * layout once the loader reports it is done.
 */
package cn.trinea.android.developertools.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.trinea.android.developertools.R;
import cn.trinea.android.developertools.app.loader.AppLoader;
import cn.trinea.android.lib.view.BaseActivity;

/**
 * A screen that lists the installed apps through the loader its subclass creates; the menu shows
 * or hides the system apps.
 */
public abstract class BaseAppActivity extends BaseActivity {

    protected Context      context;
    protected RecyclerView appList;
    protected View         progressLayout;
    protected TextView     progressText;

    /**
     * Starts false, so system apps stay hidden until the menu item turns them on; the value is not
     * kept in the saved instance state.
     */
    private boolean showSystemApp;

    public int getLayoutId() {
        return R.layout.activity_app_list;
    }

    /**
     * Creates the handlers the loader needs, before the loader is created.
     */
    protected void initHandler() {
    }

    /**
     * Runs once the views are found, before the apps load.
     */
    protected void onSetup() {
    }

    public abstract AppLoader createLoader(Context context, boolean showSystemApp);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        context = this;
        appList = findViewById(R.id.app_list);
        appList.setLayoutManager(new LinearLayoutManager(this));
        progressLayout = findViewById(R.id.progress_layout);
        progressText = findViewById(R.id.progress_text);
        initHandler();
        onSetup();
        loadApps();
    }

    private void loadApps() {
        progressText.setText(R.string.loading);
        progressLayout.setVisibility(View.VISIBLE);
        // A new loader is made for each load, so the system-app choice in effect now is fixed into
        // it.
        AppLoader loader = createLoader(this, showSystemApp);
        appList.setAdapter(loader.getAdapter());
        loader.load(new Runnable() {
            @Override
            public void run() {
                progressLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.app_list, menu);
        // Syncs the check mark with showSystemApp, since the menu is inflated from XML each time
        // it is created.
        menu.findItem(R.id.show_system_apps).setChecked(showSystemApp);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.show_system_apps) {
            showSystemApp = !showSystemApp;
            item.setChecked(showSystemApp);
            loadApps();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
