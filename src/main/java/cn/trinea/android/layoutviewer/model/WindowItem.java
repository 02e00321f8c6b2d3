package cn.trinea.android.layoutviewer.model;

import cn.trinea.android.lib.multitype.Item;

/**
 * The class name of a window the user passed through; latest marks the newest one.
 */
public class WindowItem implements Item {

    private final String className;
    private boolean      latest;

    public WindowItem(String className, boolean latest) {
        this.className = className;
        this.latest = latest;
    }

    public String getClassName() {
        return className;
    }

    public boolean isLatest() {
        return latest;
    }

    public void setLatest(boolean latest) {
        this.latest = latest;
    }
}
