/*
 * Runnable that, when run, turns on the "pro" feature in its host activity.
 */
package app.inspector.ui;

/**
 * 在宿主上应用 "pro" 特性
 */
public class ProRunnable implements Runnable {
    public final InspectorActivity host;

    public ProRunnable(InspectorActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.applyFeature("pro", true);
    }
}
