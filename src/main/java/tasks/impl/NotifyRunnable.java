/*
 * Runnable that notifies the cancel listener stored in a TaskState, reading and calling it under
 * the state's lock. If no listener is set, it does nothing.
 */
package tasks.impl;

public final class NotifyRunnable implements Runnable {

    public final TaskState owner;

    /**
     * Constructors
     */
    public NotifyRunnable(TaskState owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized (owner.lock) {
            CancelListener listener = owner.cancelListener;
            if (listener != null) {
                listener.onCanceled();
            }
        }
    }
}
