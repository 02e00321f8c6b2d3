/*
 * Declares a callback with an enabled check and a dispatch of action requests.
 */
package app.callback;

import common.lib.base.support.action.ActionRequest;

public interface ActionCallback {
    boolean isEnabled();

    boolean dispatch(String packageName, ActionRequest request, int type);
}
