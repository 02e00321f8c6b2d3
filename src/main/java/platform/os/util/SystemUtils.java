package platform.os.util;

import android.content.Context;
import android.content.Intent;

public class SystemUtils {

    /**
     * Fills the result of a launcher's shortcut request: name, icon and the intent to launch.
     */
    public static void setShortcutResult(Context context, Intent result, String title, int iconRes, Intent launchIntent) {
        result.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
        result.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        result.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconRes));
    }
}
