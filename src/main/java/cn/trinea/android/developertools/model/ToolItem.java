package cn.trinea.android.developertools.model;

import android.content.Context;

/**
 * One tool of the app. An option tool has ToolAutoService switch a developer option in the system
 * Settings; a direct-only one is switched in a dialog that its row opens. A screen tool opens its
 * own screen.
 */
public class ToolItem {

    private final String   key;
    private final int      titleId;
    private final boolean  directOnly;
    private final Class<?> screen;

    private boolean checked;
    private boolean pendingState;
    /**
     * The state the last switch left the option in, null before any switch.
     */
    private Boolean lastResult;

    public ToolItem(String key, int titleId, boolean directOnly) {
        this(key, titleId, directOnly, null);
    }

    public ToolItem(String key, int titleId, Class<?> screen) {
        this(key, titleId, false, screen);
    }

    private ToolItem(String key, int titleId, boolean directOnly, Class<?> screen) {
        this.key = key;
        this.titleId = titleId;
        this.directOnly = directOnly;
        this.screen = screen;
    }

    public String getKey() {
        return key;
    }

    public String getTitle(Context context) {
        return context.getString(titleId);
    }

    /**
     * The tool's own screen, null for an option tool.
     */
    public Class<?> getScreen() {
        return screen;
    }

    public boolean isDirectOnly() {
        return directOnly;
    }

    /**
     * After an option is switched, Back leaves the Settings screen again.
     */
    public boolean shouldGoBack() {
        return screen == null;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        this.lastResult = checked;
    }

    public Boolean getLastResult() {
        return lastResult;
    }

    public void setPendingState(boolean pendingState) {
        this.pendingState = pendingState;
    }
}
