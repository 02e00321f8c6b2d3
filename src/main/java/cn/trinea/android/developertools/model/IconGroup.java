/*
 * Holds the texts of one package's icon sizes as an Item, so a multitype list can show it. The
 * constructor sets all five fields once, and the getters only return them.
 */
package cn.trinea.android.developertools.model;

import cn.trinea.android.lib.multitype.Item;

/**
 * The icon sizes of one launcher: launcher, notification and action-bar icons, each as text.
 */
public class IconGroup implements Item {

    private final String packageName;
    private final String title;
    private final String launcherIcons;
    private final String notificationIcons;
    private final String actionBarIcons;

    /**
     * The arguments are stored in field order with no checks, so a null passes straight through to
     * its getter.
     */
    public IconGroup(String packageName, String title, String launcherIcons, String notificationIcons, String actionBarIcons) {
        this.packageName = packageName;
        this.title = title;
        this.launcherIcons = launcherIcons;
        this.notificationIcons = notificationIcons;
        this.actionBarIcons = actionBarIcons;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getLauncherIcons() {
        return launcherIcons;
    }

    public String getNotificationIcons() {
        return notificationIcons;
    }

    public String getActionBarIcons() {
        return actionBarIcons;
    }
}
