/*
 * Shows details of one installed app through a presenter-driven view. onCreate reads the package
 * name from the "package_name" extra, builds an AppInfoPresenter with this activity as its view,
 * and starts it. The presenter then supplies the icon, title and rows through the View2 callbacks.
 * The title callback also keeps the app name, which the options menu forwards along with the
 * package name when opening the manifest screen.
 */
package cn.trinea.android.developertools.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import cn.trinea.android.developertools.R;
import cn.trinea.android.developertools.manifest.AppManifestActivity;
import cn.trinea.android.lib.entity.HeadItem;
import cn.trinea.android.lib.entity.KeyValueItem;
import cn.trinea.android.lib.model.EmptyItem;
import cn.trinea.android.lib.multitype.EmptyItemBinder;
import cn.trinea.android.lib.multitype.HeadItemBinder;
import cn.trinea.android.lib.multitype.Item;
import cn.trinea.android.lib.multitype.KeyValueItemBinder;
import cn.trinea.android.lib.multitype.MultiTypeAdapter;
import cn.trinea.android.lib.util.ActivityUtils;
import cn.trinea.android.lib.util.PackageUtils;
import cn.trinea.android.lib.view.BaseActivity;

import java.util.List;

public class AppInfoActivity extends BaseActivity implements AppInfoContract.View2 {
    private AppInfoContract.Presenter presenter;
    private ImageView                    iconView;
    private RecyclerView keyValueList;
    private MultiTypeAdapter             adapter;
    private Context                      context;

    private CharSequence                 appName;
    private String                       packageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_info);
        context = this;

        iconView = findViewById(R.id.icon);

        keyValueList = findViewById(R.id.keyValueRV);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        keyValueList.setLayoutManager(linearLayoutManager);
        // With no intent or no extra, the package name stays null; the presenter receives it as
        // is, and the menu hides the manifest entry.
        packageName = getIntent() != null ? getIntent().getStringExtra("package_name") : null;
        presenter = new AppInfoPresenter(this, this, packageName);
        presenter.start();
    }

    @Override
    public void showItems(List<Item> items) {
        // A fresh adapter is built on every call. Every item class the presenter may send must
        // have a binder registered here: key-value rows, head items and empty items.
        adapter = new MultiTypeAdapter(context, items);
        adapter.register(KeyValueItem.class,
                new KeyValueItemBinder(context));
        adapter.register(HeadItem.class,
                new HeadItemBinder(context));
        adapter.register(EmptyItem.class,
                new EmptyItemBinder(this));
        keyValueList.setAdapter(adapter);
    }

    @Override public void showIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    @Override public void showTitle(CharSequence appName) {
        // Kept for the manifest screen's extra; it stays null if the presenter has not yet called
        // this method when the menu is used.
        this.appName = appName;
        setTitle(getString(R.string.app_info_title, appName));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.app_info, menu);
        MenuItem menuItem = menu.findItem(R.id.to_manifest);
        // Hiding the entry keeps the manifest screen from being opened with no package name to
        // read.
        if (menuItem != null && TextUtils.isEmpty(packageName)) {
            menuItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu entries are acted on only while debugSwitch is enabled; in both branches the
        // returned value comes from the superclass.
        if (debugSwitch.isEnabled()) {
            int itemId = item.getItemId();
            if (itemId == R.id.to_manifest) {
                // The manifest screen receives the upper-case keys PACKAGE_NAME and APP_NAME, not
                // the lower-case key this screen reads.
                ActivityUtils.startActivity(context, new Intent(context, AppManifestActivity.class)
                        .putExtra("PACKAGE_NAME", packageName)
                        .putExtra("APP_NAME", appName));

            } else if (itemId == R.id.about) {
                // Opens the details for packageName, which can be null or empty here because this
                // entry is not hidden.
                PackageUtils.showAppDetails(context, packageName);

            }
            return super.onOptionsItemSelected(item);
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
