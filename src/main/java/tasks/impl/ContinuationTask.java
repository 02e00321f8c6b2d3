/*
 * Links a continuation that returns a task to a TaskCompletionSource. onComplete runs the
 * continuation on the given executor through a ContinuationRunnable. The success, failure and
 * cancel callbacks copy a result, an exception or a cancellation into the source's task.
 */
package tasks.impl;

import java.util.concurrent.Executor;

public final class ContinuationTask<TResult, TContinuationResult> implements SuccessListener<TContinuationResult>,
        FailureListener,
        CancelListener,
        CompleteListener {

    public final TaskCompletionSource<TContinuationResult> task;
    public final Continuation<TResult, Task<TContinuationResult>> continuation;
    public final Executor executor;

    /**
     * Constructors
     */
    public ContinuationTask(final Executor executor,
                            final Continuation<TResult, Task<TContinuationResult>> continuation,
                            final TaskCompletionSource<TContinuationResult> task) {
        this.executor = executor;
        this.continuation = continuation;
        this.task = task;
    }

    /**************************************************************************
     * Methods
     *************************************************************************/
    @Override
    public final void onSuccess(final TContinuationResult successResult) {
        // The argument has type TContinuationResult, so this handles the outcome of the task the
        // continuation produced, not the original task.
        this.task.setResult(successResult);
    }

    @Override
    public final void onCanceled() {
        this.task.setCanceled();
    }

    @Override
    public final void onComplete(final Task task) {
        // The continuation is handed off to the executor, so it does not run on the thread that
        // completed the task.
        this.executor.execute(new ContinuationRunnable(this, task));
    }

    @Override
    public final void onFailure(final Exception e) {
        this.task.setException(e);
    }
}
