/*
 * Groups a callback, a service config and a service registry in one object whose fields stay
 * public and can be reassigned.
 */
package app.callback;

public class CallbackHolder {
    public ActionCallback callback;
    public ServiceConfig config;
    public ServiceRegistry registry;

    public CallbackHolder(ActionCallback callback, ServiceConfig config, ServiceRegistry registry) {
        this.callback = callback;
        this.config = config;
        this.registry = registry;
    }
}
