/*
 * Tests how the quick settings tiles and the launcher list start tools. An option tile shows its
 * label and, when tapped, records itself as ToolManager's current tool and opens the developer
 * options screen. A screen tile only starts its own activity. A launcher row runs the same path as
 * its tile. ToolManager's current tool is read through static methods, so each test begins by
 * clearing it.
 */
package cn.trinea.android.developertools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.service.quicksettings.Tile;
import android.widget.ListView;

import cn.trinea.android.developertools.manager.ToolManager;
import cn.trinea.android.developertools.app.AppListActivity;
import cn.trinea.android.developertools.tile.AppsService;
import cn.trinea.android.developertools.tile.OverdrawService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolLaunchTest {

    /**
     * Clearing the tool here means a tool left by one test cannot satisfy or break another test's
     * checks, such as the null check in screenTileOpensItsScreen.
     */
    @Before
    public void clearCurrentTool() {
        ToolManager.clearCurrentTool();
    }

    @Test
    public void optionTileShowsToolAndTapOpensDeveloperOptions() {
        OverdrawService service = Robolectric.buildService(OverdrawService.class).create().get();
        // The label is only checked after onStartListening, which is when the service fills in its
        // tile.
        service.onStartListening();
        assertEquals("Debug GPU overdraw", service.getQsTile().getLabel());
        // The tile is inactive before the tap. The tap then changes ToolManager's state and starts
        // an activity.
        assertEquals(Tile.STATE_INACTIVE, service.getQsTile().getState());

        service.onClick();

        assertEquals("overdraw", ToolManager.getCurrentTool().getKey());
        // The service starts the screen through the application, so the intent is popped from the
        // application's queue of started activities and not from an activity's queue.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, started.getAction());
    }

    @Test
    public void screenTileOpensItsScreen() {
        AppsService service = Robolectric.buildService(AppsService.class).create().get();

        service.onClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppListActivity.class.getName(), started.getComponent().getClassName());
        // A screen tile never sets a current tool. This null only means something because the
        // @Before step cleared the tool first.
        assertNull(ToolManager.getCurrentTool());
    }

    @Test
    public void launcherListsToolsAndRowTapRunsToolAsItsTileDoes() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView toolList = activity.findViewById(R.id.tool_list);
        // The adapter holds 14 rows, and its items are the row labels, so position 3 holds the
        // label of the layout bounds tool.
        assertEquals(14, toolList.getAdapter().getCount());
        assertEquals("Show layout bounds", toolList.getAdapter().getItem(3));

        // Tapping row 3 should record the same "layout_bounds" key and open the same settings
        // screen that its option tile would.
        shadowOf(toolList).performItemClick(3);

        assertEquals("layout_bounds", ToolManager.getCurrentTool().getKey());
        // The launcher activity started the screen this time, so the intent is read from the
        // activity's shadow.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, started.getAction());
    }
}
