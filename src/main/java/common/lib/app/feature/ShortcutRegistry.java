package common.lib.app.feature;

import android.content.Context;

import cn.trinea.android.developertools.R;
import cn.trinea.android.developertools.manager.ToolManager;
import cn.trinea.android.developertools.model.ToolItem;

import common.lib.app.module.ModuleInfo;
import common.lib.app.module.ShortcutEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The shortcuts the app offers: one for each tool ToolManager holds. The launcher asks for one
 * through the activity alias named "cn.trinea.android.developertools.shortcut.<tool key>".
 */
public class ShortcutRegistry {

    /**
     * Alias class name to shortcut id, built by ShortcutActivity on first use.
     */
    public static Map<String, String> nameMap;
    /**
     * Set when the entries change, so the map is built again.
     */
    public static boolean             dirty;

    public static List<ModuleInfo> getModules(Context context) {
        List<ShortcutEntry> entries = new ArrayList<>();
        for (ToolItem tool : ToolManager.getTools()) {
            entries.add(new ShortcutEntry(tool, "cn.trinea.android.developertools.shortcut." + tool.getKey(), R.drawable.ic_launcher));
        }
        return Collections.singletonList(new ModuleInfo(entries));
    }

    public static ShortcutEntry findEntry(Context context, String id) {
        for (ModuleInfo module : getModules(context)) {
            for (ShortcutEntry entry : module.entries) {
                if (entry.id.equals(id)) {
                    return entry;
                }
            }
        }
        return null;
    }
}
