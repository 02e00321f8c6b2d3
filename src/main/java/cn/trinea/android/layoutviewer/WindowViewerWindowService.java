/*
 * Keeps a floating overlay window that lists class names arriving as local "window_state_changed"
 * broadcasts, one row per name with blank rows between them. onCreate creates the shared item
 * list, sets the static enabled flag and registers StateReceiver, which passes each "class_name"
 * extra to addClassName while recording is enabled. Bound clients get the service through
 * LocalBinder and call show() and hide(), which attach and remove the view and keep the showing
 * flag. The adapter exists only after the first show(), so names received before then are only
 * stored in the list and appear when the overlay opens.
 */
package cn.trinea.android.layoutviewer;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.trinea.android.developertools.ToolAutoService;
import cn.trinea.android.layoutviewer.adapter.WindowItemAdapter;
import cn.trinea.android.layoutviewer.model.WindowItem;
import cn.trinea.android.layoutviewer.res.R;
import cn.trinea.android.lib.adapter.RecyclerCallbacks;
import cn.trinea.android.lib.model.EmptyItem;
import cn.trinea.android.lib.multitype.EmptyItemBinder;
import cn.trinea.android.lib.multitype.Item;
import cn.trinea.android.lib.multitype.MultiTypeAdapter;
import cn.trinea.android.lib.util.ActivityUtils;
import cn.trinea.android.lib.util.ClipboardUtils;
import cn.trinea.android.lib.util.ListUtils;
import cn.trinea.android.lib.util.ToastUtils;
import cn.trinea.android.lib.util.VersionUtils;

import java.util.ArrayList;
import java.util.List;

public class WindowViewerWindowService extends Service {

    private Context      context;
    private WindowManager windowManager;

    private View    rootView;
    /**
     * Records whether rootView is currently attached to the window manager; writes happen under
     * the class lock and reads do not lock, so volatile keeps reads current.
     */
    private volatile boolean showing = false;

    private RecyclerView recyclerView;

    private MultiTypeAdapter<Item> adapter;
    private List<Item>             items;

    private StateReceiver stateReceiver;

    private LocalBinder binder;
    /**
     * Static switch for recording: true on create and on close, flipped by the stop button, false
     * on destroy; StateReceiver ignores broadcasts while it is false.
     */
    private static boolean enabled = false;

    /**
     * Handed out by onBind so clients bound in the same process can reach this instance through
     * getService.
     */
    public class LocalBinder extends Binder {

        WindowViewerWindowService getService() {
            return WindowViewerWindowService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;

        binder = new LocalBinder();

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        items = new ArrayList<>();

        enabled = true;
        // Event broadcasting is switched on here and off again in onDestroy, matching the life of
        // the receiver.
        ToolAutoService.setEventBroadcastEnabled(true);

        stateReceiver = new StateReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(stateReceiver, new IntentFilter("window_state_changed"));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Null or empty names are dropped before the list changes.
     */
    private void addClassName(String className) {
        if (TextUtils.isEmpty(className)) return;

        // A separator goes in before every name except the first, so entries a, b give [W(a),
        // Empty, W(b)].
        if (!ListUtils.isEmpty(items)) {
            items.add(new EmptyItem());
        }

        items.add(new WindowItem(className, true));

        // Scans from the end so that only the newest WindowItem stays marked latest; in [W(a),
        // Empty, W(b)], W(b) keeps the flag and W(a) is cleared.
        boolean isLast = true;
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) instanceof WindowItem) {
                if (isLast) {
                    isLast = false;
                } else {
                    ((WindowItem) items.get(i)).setLatest(false);
                }
            }
        }

        // Before show() there is no adapter or RecyclerView, so only the list is updated here.
        if (adapter != null) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(items.size() - 1);
        }
    }

    /**
     * Returns the same list the service appends to, not a snapshot.
     */
    List<Item> getItems() {
        return items;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (showing) return;

        synchronized (WindowViewerWindowService.class) {
            showing = true;
        }

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);


        // On Android O and later the overlay window type replaces the system error type set above.
        if (VersionUtils.isAtLeast(Build.VERSION_CODES.O)) {
            //noinspection all
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        // Top-left gravity makes params.x and params.y absolute screen offsets, which the drag
        // code below relies on.
        params.gravity = Gravity.LEFT | Gravity.TOP;

        rootView = LayoutInflater.from(this).inflate(R.layout.window_window_viewer, null);
        rootView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing also switches recording back on, so a name added while hidden still
                // appears at the next show().
                enabled = true;
                hide();
            }
        });
        // 获取FloatingView中的的ImageView引用
        final ImageView stopView = (ImageView) rootView.findViewById(R.id.stop);
        stopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon shows the action the next tap will take: start while recording, stop
                // while paused.
                if (enabled) {
                    stopView.setImageResource(R.drawable.start);
                } else {
                    stopView.setImageResource(R.drawable.stop);
                }
                enabled = !enabled;
            }
        });



        rootView.setOnTouchListener(new View.OnTouchListener() {

            float[] downPosition = new float[]{0, 0};
            // Minus one marks the status bar height as not measured yet; it is read once, on the
            // first move, and then cached.
            float offsetTop = -1;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downPosition[0] = event.getX();
                        downPosition[1] = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //获取状态栏高度
                        if (offsetTop < 0) {
                            View v_root = rootView.getRootView();
                            Rect rect = new Rect();
                            v_root.getWindowVisibleDisplayFrame(rect);
                            offsetTop = rect.top;
                        }

                        //更新绘制位置
                        params.x = (int) ((event.getRawX() - downPosition[0]));
                        // The window's top-left follows the finger minus the touch point inside
                        // the view and the status bar: raw (300, 500), down (20, 30) and top 60
                        // give x 280, y 410.
                        params.y = (int) ((event.getRawY() - downPosition[1] - offsetTop));

                        // A move that arrives after hide() skips the update, because the view is
                        // no longer attached.
                        if (showing) {
                            windowManager.updateViewLayout(rootView, params);
                        }
                        break;
                    default:
                        break;
                }
                // The touch is always consumed, so the down event is kept and the move events that
                // follow reach this listener.
                return true;
            }
        });

        adapter = new MultiTypeAdapter<>(this, items);
        adapter.register(WindowItem.class, new WindowItemAdapter(this));
        adapter.register(EmptyItem.class, new EmptyItemBinder(this));

        adapter.setItems(items);
        // A tap opens WindowViewerActivity and also announces the click on a local broadcast.
        adapter.setOnItemClickListener(new RecyclerCallbacks.ItemClickListener<RecyclerView.ViewHolder>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int i) {
                ActivityUtils.startActivity(context, new Intent(context, WindowViewerActivity.class));
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("window_item_clicked"));
            }

            @Override
            public boolean onItemLongClick(RecyclerView.ViewHolder viewHolder, int i) {
                if (viewHolder instanceof WindowItemAdapter.WindowItemViewHolder) {
                    // The row's content view carries its WindowItem as a tag; its class name is
                    // copied to the clipboard.
                    Object items = ((WindowItemAdapter.WindowItemViewHolder) viewHolder).getContentView().getTag();
                    if (items != null && items instanceof WindowItem) {
                        ClipboardUtils.copyText(context, "", ((WindowItem) items).getClassName(), false);
                        ToastUtils.show(context, R.string.copy_success);
                    }
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });


        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                ((LinearLayoutManager) layoutManager).getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
        // Names collected while the overlay was hidden are already in the list, so the view
        // scrolls to the newest one.
        if (items.size() > 1) {
            recyclerView.scrollToPosition(items.size() - 1);
        }

        windowManager.addView(rootView, params);
    }

    public void hide() {
        if (windowManager != null && rootView != null) {

            // removeView runs only while the view is attached, so calling hide() twice or before
            // show() skips it.
            if (showing) {
                windowManager.removeView(rootView);
            }
        }

        synchronized (WindowViewerWindowService.class) {
            showing = false;
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered and recording turned off before the overlay is removed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stateReceiver);
        enabled = false;
        ToolAutoService.setEventBroadcastEnabled(false);
        hide();
        super.onDestroy();
    }

    private class StateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (enabled) {
                addClassName(intent.getStringExtra("class_name"));
            }
        }
    }
}
