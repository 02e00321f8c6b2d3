/*
 * Continuation that post-processes the info client's finished task. Successful and cancelled tasks
 * pass through unchanged, and so do failures that are not ApiException. Some status codes trigger
 * a second request through the owning client's shared manager. Two other codes replace the failure
 * with a plain exception that carries a readable message. The do/while(false) block lets each
 * pass-through case break straight to the final return.
 */
package appset.client;

import vendor.shared.runtime.helpers.Tasks;
import com.google.android.gms.common.api.ApiException;
import tasks.impl.Continuation;
import tasks.impl.Task;

public final class AppSetFailureMapper implements Continuation {

    public final AppSetClient owner;

    /**
     * Constructors
     */
    public AppSetFailureMapper(final AppSetClient client) {
        owner = client;
    }

    /**
     * Methods
     */
    @Override
    public final Object then(Task task) {
        do {
            if (task.isSuccessful() || task.isCanceled()) {
                break;
            }

            Exception exception = task.getException();
            if (!(exception instanceof ApiException)) {
                break;
            }

            // Example: status 17 returns the manager's new task in place of the failed one, while
            // a code outside every list leaves the original failed task to be returned.
            int statusCode = ((ApiException) exception).mStatus.getStatusCode();

            // For these status codes the request is retried through the shared manager.
            if (statusCode == 43001 || statusCode == 43002 ||
                    statusCode == 43003 || statusCode == 17) {
                return owner.appSetManager.getAppSetIdInfo();
            }

            // The new exception replaces the ApiException, so callers lose the status code and see
            // only the message.
            if (statusCode == 43000) {
                task = Tasks.forException(new Exception("Failed to get app set ID due to an internal error. " +
                        "Please try again later."));
            } else if (statusCode == 15) {
                task = Tasks.forException(new Exception("The operation to get app set ID timed out. " +
                        "Please try again later."));
            }
        } while (false);

        return task;
    }
}
