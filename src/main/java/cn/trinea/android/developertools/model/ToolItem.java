package cn.trinea.android.developertools.model;

import android.content.Context;

/**
 * One tool of the app. An option tool switches a developer option through the system Settings; a
 * direct-only tool opens its own screen.
 */
public class ToolItem {

    private final String   key;
    private final int      titleId;
    private final Class<?> screen;
    private final boolean  directOnly;

    private boolean checked;
    private boolean pendingState;
    /**
     * The state the last switch left the option in, null before any switch.
     */
    private Boolean lastResult;

    public ToolItem(String key, int titleId) {
        this(key, titleId, null, false);
    }

    public ToolItem(String key, int titleId, Class<?> screen) {
        this(key, titleId, screen, true);
    }

    private ToolItem(String key, int titleId, Class<?> screen, boolean directOnly) {
        this.key = key;
        this.titleId = titleId;
        this.screen = screen;
        this.directOnly = directOnly;
    }

    public String getKey() {
        return key;
    }

    public String getTitle(Context context) {
        return context.getString(titleId);
    }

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
        return !directOnly;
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

    public boolean isPendingState() {
        return pendingState;
    }

    public void setPendingState(boolean pendingState) {
        this.pendingState = pendingState;
    }
}
