package cn.trinea.android.developertools.helper;

import cn.trinea.android.developertools.model.IconGroup;

import java.util.Arrays;
import java.util.List;

/**
 * Standard icon sizes in pixels per screen density, by launcher. Both launchers follow Android's
 * own icon guidelines: launcher icons 48dp, notification icons 24dp, action-bar icons 24dp inside
 * 32dp.
 */
public class IconGroupProvider {

    private static final String LAUNCHER_ICONS     = "mdpi 48×48\nhdpi 72×72\nxhdpi 96×96\nxxhdpi 144×144\nxxxhdpi 192×192\nGoogle Play 512×512";
    private static final String NOTIFICATION_ICONS = "mdpi 24×24\nhdpi 36×36\nxhdpi 48×48\nxxhdpi 72×72\nxxxhdpi 96×96";
    private static final String ACTION_BAR_ICONS   = "mdpi 32×32 (24×24 inside)\nhdpi 48×48 (36×36)\nxhdpi 64×64 (48×48)\n"
            + "xxhdpi 96×96 (72×72)\nxxxhdpi 128×128 (96×96)";

    public static List<IconGroup> getAll() {
        return Arrays.asList(
                new IconGroup("com.android.launcher3", "Android (Launcher3)", LAUNCHER_ICONS, NOTIFICATION_ICONS, ACTION_BAR_ICONS),
                new IconGroup("com.google.android.apps.nexuslauncher", "Pixel Launcher", LAUNCHER_ICONS, NOTIFICATION_ICONS,
                        ACTION_BAR_ICONS));
    }
}
