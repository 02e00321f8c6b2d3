/*
 * Worker whose static initializer passes a tag to NativeLoader when the class loads. Its
 * constructor ignores both arguments and stores nothing.
 */
package app.work.progress;

import app.work.NativeLoader;
import app.work.Worker;

import androidx.work.impl.WorkDatabase;

public class ProgressUpdater implements Worker {

    static {
        NativeLoader.tag("WorkProgressUpdater");
    }

    public ProgressUpdater(WorkDatabase workDatabase,
            app.work.progress.executor.TaskExecutor executor) {
    }

}
