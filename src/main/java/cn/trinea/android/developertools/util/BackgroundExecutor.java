/*
 * Gives one process-wide executor with a single worker thread, so tasks passed to execute run in
 * the order they were submitted and never at the same time.
 */
package cn.trinea.android.developertools.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread, one task after another.
 */
public class BackgroundExecutor {

    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    /**
     * Tasks wait in an unbounded queue behind the one that is running.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
