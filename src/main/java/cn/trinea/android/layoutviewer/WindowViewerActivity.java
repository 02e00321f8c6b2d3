/*
 * Starts the window viewer: keeps WindowViewerWindowService running, shows its floating window
 * once the app may draw over other apps (asking for that first), and lists the class names it has
 * recorded. A tap on the floating list brings this screen back, and its window_item_clicked
 * broadcast refreshes the list.
 */
package cn.trinea.android.layoutviewer;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.trinea.android.layoutviewer.adapter.WindowItemAdapter;
import cn.trinea.android.layoutviewer.model.WindowItem;
import cn.trinea.android.layoutviewer.res.R;
import cn.trinea.android.lib.model.EmptyItem;
import cn.trinea.android.lib.multitype.EmptyItemBinder;
import cn.trinea.android.lib.multitype.Item;
import cn.trinea.android.lib.multitype.MultiTypeAdapter;
import cn.trinea.android.lib.util.VersionUtils;
import cn.trinea.android.lib.view.BaseActivity;

import java.util.ArrayList;

/**
 * The service binding and the receiver registration made in onCreate are both undone in onDestroy,
 * before super.
 */
public class WindowViewerActivity extends BaseActivity {

    /**
     * Set only while bound. It is null before onServiceConnected and after a disconnect, so
     * callers other than the connection check it first.
     */
    private WindowViewerWindowService service;
    /**
     * Its rows are replaced as a whole by showItems.
     */
    private MultiTypeAdapter<Item>    adapter;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast expects the service's binder to be its LocalBinder, which hands out the
            // running service instance directly.
            service = ((WindowViewerWindowService.LocalBinder) binder).getService();
            // The window comes first and then the list; the list needs only the bound service, not
            // the overlay permission.
            showWindow();
            showItems();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this when the connection is lost, not on unbind. Later onResume and
            // showItems calls then do nothing.
            service = null;
        }
    };

    private final BroadcastReceiver itemClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are ignored, so any window_item_clicked broadcast reloads the
            // whole list.
            showItems();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_window_viewer);
        // The list starts empty, and rows appear once the service connects.
        adapter = new MultiTypeAdapter<Item>(this, new ArrayList<Item>());
        // Each row type needs its own registered binder: one for WindowItem rows and one for
        // EmptyItem placeholders.
        adapter.register(WindowItem.class, new WindowItemAdapter(this));
        adapter.register(EmptyItem.class, new EmptyItemBinder(this));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        Intent intent = new Intent(this, WindowViewerWindowService.class);
        // Starting the service as well as binding to it keeps it running after onDestroy unbinds.
        // Binding alone would let it end with the last unbind.
        startService(intent);
        bindService(intent, connection, BIND_AUTO_CREATE);
        LocalBroadcastManager.getInstance(this).registerReceiver(itemClickReceiver, new IntentFilter("window_item_clicked"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // back from the overlay permission screen
        if (service != null && canDrawOverlays()) {
            service.show();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(itemClickReceiver);
        // The service keeps running after this unbind, because it was also started.
        unbindService(connection);
        super.onDestroy();
    }

    private void showWindow() {
        if (canDrawOverlays()) {
            service.show();
        } else {
            // Opens the system screen for this package's overlay permission; onResume shows the
            // window once the user returns with it granted.
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
        }
    }

    private void showItems() {
        if (service != null) {
            // The service's items are copied, so the adapter's rows change only on this call and
            // not whenever the service's own list does.
            adapter.setItems(new ArrayList<>(service.getItems()));
            adapter.notifyDataSetChanged();
        }
    }

    private boolean canDrawOverlays() {
        // Below Android M the overlay permission is granted at install, so it counts as given;
        // Settings.canDrawOverlays exists only from M onwards.
        return !VersionUtils.isAtLeast(Build.VERSION_CODES.M) || Settings.canDrawOverlays(this);
    }
}
