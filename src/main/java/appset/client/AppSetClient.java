/*
 * Supplies app set ID info from a per-client info client, and sends certain failures to one
 * process-wide AppSetManager instead. The manager is created lazily from the application context
 * and shared by every AppSetClient.
 */
package appset.client;

import ads.parcel.intent.ApiOptions;
import android.content.Context;
import vendor.sdk.services.api.appset.AppSetApi;
import vendor.sdk.services.api.appset.AppSetIdInfo;
import tasks.impl.Task;

public final class AppSetClient implements AppSetApi {

    public final AppSetApi infoClient;
    public final AppSetApi appSetManager;

    /**
     * Constructors
     */
    public AppSetClient(final Context context) {
        infoClient = new AppSetInfoClient(context, ApiOptions.DEFAULT);
        AppSetApi manager;
        // The class lock makes sure only one manager is created, even when clients are built on
        // several threads at once.
        synchronized (AppSetManager.class) {
            support.core.base.util.checks.Checks.checkNotNull(context, "Context must not be null");
            if (AppSetManager.instance == null) {
                AppSetManager.instance = new AppSetManager(context.getApplicationContext());
            }
            manager = AppSetManager.instance;
        }

        appSetManager = manager;
    }

    @Override
    public final Task<AppSetIdInfo> getAppSetIdInfo() {
        // The failure mapper sees the info client's task once it finishes, and it can swap that
        // task for a fresh request through appSetManager.
        return infoClient.getAppSetIdInfo().continueWithTask(new AppSetFailureMapper(this));
    }
}
