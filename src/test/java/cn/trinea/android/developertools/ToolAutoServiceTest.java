/*
 * Tests ToolAutoService, the accessibility service that turns a tool's developer setting on or off
 * by acting on Settings screens, using node trees built by hand and fed in as window-state events
 * from the Settings package. Each test first makes a tool current through ToolManager, then sends
 * events whose class name is a Settings sub page or an AlertDialog, and records the actions each
 * node receives. It then checks clicks and scrolls, the tool's checked state, whether the current
 * tool was cleared, global Back actions and toasts. ShadowSettingsNode supplies search by text on
 * these trees.
 */
package cn.trinea.android.developertools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import cn.trinea.android.developertools.manager.ToolManager;
import cn.trinea.android.developertools.model.ToolItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Installs the text-search shadow for every AccessibilityNodeInfo in these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToolAutoServiceTest.ShadowSettingsNode.class)
public class ToolAutoServiceTest {

    private ToolAutoService service;

    @Before
    public void setUp() {
        // A new service is created for each test, so none of its state carries over between tests.
        service = Robolectric.buildService(ToolAutoService.class).create().get();
    }

    @Test
    public void listBelowTheWindowRootIsScrolledToTheRowWhichIsClickedThenBack() {
        ToolItem tool = startTool("layout_bounds");
        // The first page of the list holds only another tool's row, so the service has to scroll
        // to find its target.
        AccessibilityNodeInfo list = node(ListView.class, null, row("Pointer location", false));
        AccessibilityNodeInfo row = row("Show layout bounds", false);
        List<Integer> rowActions = recordActions(row);
        List<Integer> listActions = new ArrayList<>();
        // On the first forward scroll the target row is added, as if the list had moved to its
        // second page; later scrolls add nothing.
        shadowOf(list).setOnPerformActionListener((action, arguments) -> {
            if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD && listActions.isEmpty()) {
                shadowOf(list).addChild(row); // the list's second page
            }
            // List.add returns true, so every action reports success to the service.
            return listActions.add(action);
        });
        // The list sits two levels below the window root, so the service has to search down to
        // reach it.
        AccessibilityNodeInfo windowRoot = node(FrameLayout.class, null, node(LinearLayout.class, null, list));
        // The same tree is both the event's source and the root of the active window.
        shadowOf(service).setRootInActiveWindow(windowRoot);

        service.onAccessibilityEvent(settingsEvent("com.android.settings.SubSettings", windowRoot));

        // Only the first list action is checked, and it must be a forward scroll.
        assertEquals(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, (int) listActions.get(0));
        // The target row is clicked exactly once.
        assertEquals(List.of(AccessibilityNodeInfo.ACTION_CLICK), rowActions);
        assertTrue(tool.isChecked());
        // On success the current tool is cleared, and a single Back leaves the Settings page.
        assertNull(ToolManager.getCurrentTool());
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void rowThatIsNotClickableIsToggledByClickingItsSwitch() {
        ToolItem tool = startTool("pointer_location");
        AccessibilityNodeInfo toggle = node(Switch.class, null);
        // The row holding this switch is not clickable, so the checkable switch is the only node
        // there that can be clicked.
        toggle.setCheckable(true);
        List<Integer> toggleActions = recordActions(toggle);

        service.onAccessibilityEvent(settingsEvent("com.android.settings.SubSettings",
                node(ListView.class, null, node(LinearLayout.class, null, node(TextView.class, "Pointer location"), toggle))));

        assertEquals(List.of(AccessibilityNodeInfo.ACTION_CLICK), toggleActions);
        assertTrue(tool.isChecked());
    }

    @Test
    public void overdrawDialogPicksShowOrCloseWhenShowIsChecked() {
        ToolItem tool = startTool("overdraw");
        AccessibilityNodeInfo row = node(LinearLayout.class, null, node(TextView.class, "Debug GPU overdraw"));
        row.setClickable(true);
        service.onAccessibilityEvent(settingsEvent("com.android.settings.SubSettings", node(ListView.class, null, row)));
        // Clicking this row only opens the overdraw dialog, so the tool stays current and waits
        // for it.
        assertSame(tool, ToolManager.getCurrentTool());

        AccessibilityNodeInfo show = node(CheckedTextView.class, "Show overdraw areas");
        List<Integer> showActions = recordActions(show);
        // Show is not checked, so the service picks it to turn overdraw on.
        AccessibilityNodeInfo dialog = node(FrameLayout.class, null, node(CheckedTextView.class, "Off"), show);
        service.onAccessibilityEvent(settingsEvent(AlertDialog.class.getName(), dialog));
        assertEquals(List.of(AccessibilityNodeInfo.ACTION_CLICK), showActions);
        assertTrue(tool.isChecked());

        // Made current again for a second round, this time to turn overdraw off.
        ToolManager.setCurrentTool(tool);
        show = node(CheckedTextView.class, "Show overdraw areas");
        // With Show already checked, Off is the choice, and the tool ends unchecked.
        show.setChecked(true);
        AccessibilityNodeInfo off = node(CheckedTextView.class, "Off");
        List<Integer> offActions = recordActions(off);
        service.onAccessibilityEvent(settingsEvent(AlertDialog.class.getName(), node(FrameLayout.class, null, off, show)));
        assertEquals(List.of(AccessibilityNodeInfo.ACTION_CLICK), offActions);
        assertFalse(tool.isChecked());
    }

    @Test
    public void overdrawDialogWithoutShowOptionReportsOnlyItsOwnFailure() {
        startTool("overdraw");

        service.onAccessibilityEvent(settingsEvent(AlertDialog.class.getName(),
                node(FrameLayout.class, null, node(CheckedTextView.class, "Off"))));

        // Only the error for the missing Show option is toasted, once, and the tool is no longer
        // current.
        assertEquals(service.getString(R.string.error_no_show_overdraw_areas), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(ToolManager.getCurrentTool());
    }

    @Test
    public void usbDebuggingWaitsForConfirmationThenClicksIt() {
        ToolItem tool = startTool("usb_debugging");
        service.onAccessibilityEvent(settingsEvent("com.android.settings.SubSettings",
                node(ListView.class, null, row("USB debugging", false))));
        // Clicking the USB debugging row leaves the tool current while it waits for the
        // confirmation dialog.
        assertSame(tool, ToolManager.getCurrentTool());

        AccessibilityNodeInfo confirm = node(Button.class, "OK");
        List<Integer> confirmActions = recordActions(confirm);
        service.onAccessibilityEvent(settingsEvent(AlertDialog.class.getName(),
                node(FrameLayout.class, null, node(TextView.class, "Allow USB debugging?"), confirm)));

        // The confirmation button is clicked once, which completes the tool and clears it.
        assertEquals(List.of(AccessibilityNodeInfo.ACTION_CLICK), confirmActions);
        assertTrue(tool.isChecked());
        assertNull(ToolManager.getCurrentTool());
    }

    @Test
    public void screenWithoutListFailsWithToastOnRetry() {
        startTool("pointer_location");

        // The page shows the row title but holds no ListView.
        service.onAccessibilityEvent(settingsEvent("com.android.settings.SubSettings",
                node(FrameLayout.class, null, node(TextView.class, "Pointer location"))));

        // A single toast names the missing list, and the tool is dropped.
        assertEquals(service.getString(R.string.error_no_list_options), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(ToolManager.getCurrentTool());
    }

    @Test
    public void successTipsReachTheLauncher() {
        // The launcher is set up first, so its screen exists when the service sends the tips.
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        startTool("strict_mode");

        service.onAccessibilityEvent(settingsEvent("com.android.settings.SubSettings",
                node(ListView.class, null, row("Strict mode enabled", false))));
        // Runs posted work before the tips view is read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView tips = launcher.findViewById(R.id.tips);
        assertEquals("Turned on Strict mode enabled. Tap the tool again to turn it off.", tips.getText().toString());
    }

    /**
     * Tools live in ToolManager's static state, so the checked state is reset to keep an earlier
     * test's result out.
     */
    private static ToolItem startTool(String key) {
        ToolItem tool = ToolManager.getTool(key);
        tool.setChecked(false);
        ToolManager.setCurrentTool(tool);
        return tool;
    }

    /**
     * Builds a window-state change from the Settings package; the class name tells a sub page from
     * a dialog.
     */
    private static AccessibilityEvent settingsEvent(String className, AccessibilityNodeInfo source) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.android.settings");
        event.setClassName(className);
        // The source is set on the shadow, since a plain event has no connection from which to
        // fetch its node.
        shadowOf(event).setSourceNode(source);
        return event;
    }

    /** A clickable Settings row with its title and a switch. */
    private static AccessibilityNodeInfo row(String title, boolean checked) {
        // The switch gets the given checked state, so callers can build rows that are already on
        // or off.
        AccessibilityNodeInfo toggle = node(Switch.class, null);
        toggle.setCheckable(true);
        toggle.setChecked(checked);
        AccessibilityNodeInfo row = node(LinearLayout.class, null, node(TextView.class, title), toggle);
        row.setClickable(true);
        return row;
    }

    /**
     * Builds an enabled node with the given class name and text and attaches the children through
     * the shadow, in order.
     */
    private static AccessibilityNodeInfo node(Class<?> cls, String text, AccessibilityNodeInfo... children) {
        AccessibilityNodeInfo node = new AccessibilityNodeInfo();
        node.setClassName(cls.getName());
        node.setText(text);
        node.setEnabled(true);
        for (AccessibilityNodeInfo child : children) {
            shadowOf(node).addChild(child);
        }
        return node;
    }

    /** The service acts on copies of the nodes, as on a device: their listener reaches the test. */
    private static List<Integer> recordActions(AccessibilityNodeInfo node) {
        List<Integer> actions = new ArrayList<>();
        // The listener returns true for each action, so every action counts as done.
        shadowOf(node).setOnPerformActionListener((action, arguments) -> actions.add(action));
        return actions;
    }

    /** The device's search of a node tree by text, which Robolectric lacks. */
    @Implements(AccessibilityNodeInfo.class)
    public static class ShadowSettingsNode extends ShadowAccessibilityNodeInfo {
        @Implementation
        protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text) {
            // Matches a substring of each child's text, ignoring case, then searches that child's
            // subtree, so parents come before their descendants; for example, "pointer location"
            // finds a TextView with the text "Pointer location".
            List<AccessibilityNodeInfo> found = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                AccessibilityNodeInfo child = getChild(i);
                // A child without text is not matched, but its subtree is still searched; the
                // node's own text is never compared.
                if (child.getText() != null && child.getText().toString().toLowerCase().contains(text.toLowerCase())) {
                    found.add(child);
                }
                found.addAll(child.findAccessibilityNodeInfosByText(text));
            }
            return found;
        }
    }
}
