package common.lib.app.module;

import android.content.Context;

import cn.trinea.android.developertools.model.ToolItem;

/**
 * A tool that can be put on the home screen as a shortcut; className names the launcher's
 * shortcut entry (an activity alias) that asks for it.
 */
public class ShortcutEntry {

    public final String   id;
    public final String   className;
    public final int      iconRes;
    private final ToolItem tool;

    public ShortcutEntry(ToolItem tool, String className, int iconRes) {
        this.id = tool.getKey();
        this.className = className;
        this.iconRes = iconRes;
        this.tool = tool;
    }

    public String getLabel(Context context) {
        return tool.getTitle(context);
    }
}
