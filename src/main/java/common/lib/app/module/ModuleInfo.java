package common.lib.app.module;

import java.util.List;

/**
 * A group of shortcut entries.
 */
public class ModuleInfo {

    public final List<ShortcutEntry> entries;

    public ModuleInfo(List<ShortcutEntry> entries) {
        this.entries = entries;
    }
}
