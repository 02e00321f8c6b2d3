/*
 * Keeps a fixed list of tools and one static current tool. getToolIntent turns a tool without a
 * screen into the current tool and opens the system developer options. A screen tool opens its own
 * activity and leaves the current tool unchanged. The current tool stays set until
 * clearCurrentTool runs or another screenless tool replaces it.
 */
package cn.trinea.android.developertools.manager;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import cn.trinea.android.developertools.R;
import cn.trinea.android.developertools.apk.ApkPullerActivity;
import cn.trinea.android.developertools.app.AppListActivity;
import cn.trinea.android.developertools.manifest.AppManifestListActivity;
import cn.trinea.android.developertools.model.ToolItem;
import cn.trinea.android.layoutviewer.WindowViewerActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Holds the app's tools and the one whose option ToolAutoService is switching now.
 */
public class ToolManager {

    /**
     * The order here is the launcher's row order. The two entries marked true, overdraw and
     * track_gpu_frame, are the keys for which ToolSettings.getOptionKeys gives dialog option keys.
     */
    private static final List<ToolItem> TOOLS = Arrays.asList(
            new ToolItem("dont_keep_activities", R.string.tool_dont_keep_activities, false),
            new ToolItem("force_gpu_rendering", R.string.tool_force_gpu_rendering, false),
            new ToolItem("gpu_view_update", R.string.tool_gpu_view_update, false),
            new ToolItem("layout_bounds", R.string.tool_layout_bounds, false),
            new ToolItem("overdraw", R.string.tool_overdraw, true),
            new ToolItem("pointer_location", R.string.tool_pointer_location, false),
            new ToolItem("strict_mode", R.string.tool_strict_mode, false),
            new ToolItem("surface_update", R.string.tool_surface_update, false),
            new ToolItem("track_gpu_frame", R.string.tool_track_gpu_frame, true),
            new ToolItem("usb_debugging", R.string.tool_usb_debugging, false),
            new ToolItem("apps", R.string.tool_apps, AppListActivity.class),
            new ToolItem("manifest", R.string.tool_manifest, AppManifestListActivity.class),
            new ToolItem("apk_puller", R.string.tool_apk_puller, ApkPullerActivity.class),
            new ToolItem("top_activity", R.string.tool_top_activity, WindowViewerActivity.class));

    /**
     * Static, so it lives as long as the process and is shared by every caller of ToolManager.
     */
    private static ToolItem sCurrentTool;

    public static List<ToolItem> getTools() {
        return TOOLS;
    }

    public static ToolItem getTool(String key) {
        for (ToolItem tool : TOOLS) {
            // A null key matches nothing, since equals(null) is false, so getTool(null) gives
            // null.
            if (tool.getKey().equals(key)) {
                return tool;
            }
        }
        return null;
    }

    public static ToolItem getCurrentTool() {
        return sCurrentTool;
    }

    public static void setCurrentTool(ToolItem tool) {
        sCurrentTool = tool;
    }

    public static void clearCurrentTool() {
        sCurrentTool = null;
    }

    /**
     * Runs a tool the same way from its tile and from the launcher: an option tool becomes the
     * current tool and gives the system's developer options, where ToolAutoService switches it; a
     * screen tool gives its own screen.
     */
    public static Intent getToolIntent(Context context, ToolItem tool) {
        Intent intent;
        if (tool.getScreen() == null) {
            setCurrentTool(tool);
            intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        } else {
            intent = new Intent(context, tool.getScreen());
        }
        // NEW_TASK lets the intent be started from a non-activity context, such as a tile.
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
