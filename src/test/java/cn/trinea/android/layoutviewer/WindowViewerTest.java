/*
 * Tests the floating window of WindowViewerWindowService, which records window class names sent as
 * local "window_state_changed" broadcasts. The tests check how names and empty separator rows are
 * recorded, pausing with the stop button, copying a name with a long click, ToolAutoService
 * passing on settings window events, and WindowViewerActivity binding to and showing the window.
 * The service is created before each test but only shown inside the tests. The window is taken to
 * be the last view added to WindowManagerGlobal. Every broadcast is followed by idling the main
 * looper, because LocalBroadcastManager delivers through it.
 */
package cn.trinea.android.layoutviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.accessibility.AccessibilityEvent;

import cn.trinea.android.developertools.ToolAutoService;
import cn.trinea.android.developertools.Waits;
import cn.trinea.android.layoutviewer.model.WindowItem;
import cn.trinea.android.layoutviewer.res.R;
import cn.trinea.android.lib.model.EmptyItem;
import cn.trinea.android.lib.multitype.MultiTypeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WindowViewerTest {

    private ServiceController<WindowViewerWindowService> controller;
    private WindowViewerWindowService                      service;

    @Before
    public void startService() {
        // Only create is run here. Each test decides whether and when show puts the window up.
        controller = Robolectric.buildService(WindowViewerWindowService.class).create();
        service = controller.get();
    }

    @Test
    public void recordsNamesWithEmptyRowsBetweenAndOnlyTheLastLatest() {
        service.show();
        windowChanged("com.example.A");
        // This empty name is sent between real names, and the test below expects no row for it.
        windowChanged("");
        windowChanged("com.example.B");
        windowChanged("com.example.C");

        MultiTypeAdapter<?> adapter = adapter();
        // Three real names give A, empty, B, empty, C: five items, with an EmptyItem between each
        // pair of neighbouring names.
        assertEquals(5, adapter.getItemCount());
        assertTrue(adapter.getItem(1) instanceof EmptyItem);
        assertTrue(adapter.getItem(3) instanceof EmptyItem);
        // Only the last recorded item is marked latest. Earlier items lose the mark as new names
        // arrive.
        assertFalse(((WindowItem) adapter.getItem(0)).isLatest());
        assertFalse(((WindowItem) adapter.getItem(2)).isLatest());
        assertEquals("com.example.C", ((WindowItem) adapter.getItem(4)).getClassName());
        assertTrue(((WindowItem) adapter.getItem(4)).isLatest());
    }

    @Test
    public void stopPausesRecording() {
        service.show();
        // After the stop button, broadcasts are ignored, so the list stays empty.
        windowView().findViewById(R.id.stop).performClick();

        windowChanged("com.example.A");

        assertEquals(0, adapter().getItemCount());
    }

    @Test
    public void longClickCopiesTheClassName() {
        service.show();
        windowChanged("com.example.Main");

        // A long click on the row puts its class name on the system clipboard.
        Waits.findRow((RecyclerView) windowView().findViewById(R.id.recycler_view), "com.example.Main").performLongClick();

        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("com.example.Main", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void toolAutoServiceRebroadcastsSettingsWindowChangesWhileViewerRuns() {
        service.show();
        ToolAutoService autoService = Robolectric.buildService(ToolAutoService.class).create().get();
        // A window state change from the settings package, which ToolAutoService should pass on to
        // the viewer while the window is showing.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.android.settings");
        event.setClassName("com.android.settings.SubSettings");

        autoService.onAccessibilityEvent(event);
        // The forwarded broadcast is only delivered once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        // The list was empty before, so the forwarded name lands at position 0.
        assertEquals("com.android.settings.SubSettings", ((WindowItem) adapter().getItem(0)).getClassName());
    }

    @Test
    public void viewerScreenShowsTheWindowAndTheRecordedNames() {
        // The name is recorded before the window is shown, and the activity is still expected to
        // list it.
        windowChanged("com.example.Main");
        // With overlay drawing allowed, the activity can put up the floating window.
        ShadowSettings.setCanDrawOverlays(true);
        Context app = RuntimeEnvironment.getApplication();
        // Makes bindService in the activity return this test's service binder, so the activity
        // talks to the same service instance the test checks.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, WindowViewerWindowService.class), service.onBind(null));

        WindowViewerActivity activity = Robolectric.setupActivity(WindowViewerActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(service.isShowing());
        assertNotNull(Waits.findRow((RecyclerView) activity.findViewById(R.id.recycler_view), "com.example.Main"));

        Waits.findRow((RecyclerView) windowView().findViewById(R.id.recycler_view), "com.example.Main").performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WindowViewerActivity.class.getName(), started.getComponent().getClassName());
        // The service starts the activity from a non-activity context, which Android requires to
        // use FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private void windowChanged(String className) {
        // Sends the same local broadcast that the service listens for. Delivery is posted to the
        // main looper, so the looper is idled right after.
        LocalBroadcastManager.getInstance(service).sendBroadcast(new Intent("window_state_changed").putExtra("class_name", className));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View windowView() {
        // The most recently added window view is taken to be the service's floating window.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1);
    }

    private static MultiTypeAdapter<?> adapter() {
        return (MultiTypeAdapter<?>) ((RecyclerView) windowView().findViewById(R.id.recycler_view)).getAdapter();
    }
}
