/*
 * Runnable that ResultDispatcher.onComplete queues on its executor. Under the dispatcher's lock,
 * it counts down the listener's latch if a listener is still set.
 */
package vendor.play.services.internal.tasks;

public final class CompletionRunnable implements Runnable {
    public final ResultDispatcher dispatcher;
    public final Task task;

    public CompletionRunnable(ResultDispatcher dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (this.dispatcher.lock) {
            FailureListener listener = this.dispatcher.listener;
            // This is checked again here because the listener may be cleared between queuing and
            // running. The listener must be an AwaitListener, or the cast below fails.
            if (listener != null) {
                // waits until the task releases its lock before signalling
                synchronized (((TaskImpl) this.task).lock) {
                }
                ((AwaitListener) listener).latch.countDown();
            }
        }
    }
}
