package common.lib.app.feature;

import android.content.Context;
import android.content.Intent;

import cn.trinea.android.developertools.MainActivity;

import common.lib.app.module.ShortcutEntry;

public class ShortcutUtils {

    /**
     * The shortcut's intent: the launcher runs the tool as its tile does, and knows where the tap
     * came from.
     */
    public static Intent getSourceExtras(Context context, ShortcutEntry entry, String source) {
        return new Intent(context, MainActivity.class).setAction(Intent.ACTION_VIEW)
                .putExtra("tool_key", entry.id).putExtra("source", source);
    }
}
