/*
 * Passes tasks that neither succeeded nor were canceled to a CompletionRunnable on the given
 * executor. listener is shared with that runnable under lock.
 */
package vendor.play.services.internal.tasks;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class ResultDispatcher<TResult> implements TaskListener<TResult> {
    public final Executor executor;
    public final Object lock = new Object();
    @GuardedBy("mLock")
    public FailureListener listener;

    public ResultDispatcher(Executor executor, FailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override // vendor.play.services.internal.tasks.TaskListener
    public final void onComplete(Task<TResult> task) {
        // only tasks that neither succeeded nor were canceled are dispatched
        if (!task.isSuccessful() && !((TaskImpl) task).canceled) {
            synchronized (this.lock) {
                // A null listener means nothing is queued. The executor call below runs outside
                // the lock, so the lock is not held while the runnable is handed off.
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new CompletionRunnable(this, task));
        }
    }
}
