/*
 * Click listener that, unless the host is busy, finds the layout_inspector action, starts the
 * intent its handler builds and shows a message through Logger; a missing action or handler shows
 * a toast instead.
 */
package app.inspector.ui.layout.click;

import android.content.Intent;
import android.view.View;

import app.analytics.Analytics;
import app.inspector.ui.action.ActionUtil;
import app.inspector.ui.model.ActionHandler;
import app.inspector.ui.model.ActionItem;
import app.inspector.ui.model.IntentProvider;
import app.stats.ReportParams;
import app.util.IntentRouter;
import app.util.Logger;
import app.util.ToastHelper;

import cn.trinea.android.developertools.R;

/**
 * 布局检查按钮的点击处理
 */
public class LayoutInspectorClickListener implements View.OnClickListener {

    public final LayoutInspectorHost owner;

    public LayoutInspectorClickListener(LayoutInspectorHost owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A busy host ignores the click entirely, with no toast, event or message.
        if (LayoutInspectorHost.isBusy(owner)) {
            return;
        }
        final ActionItem action = ActionUtil.findAction(owner.context, "layout_inspector");
        if (action == null || action.handler == null) {
            ToastHelper.show(owner.context, R.string.iv);
            return;
        }
        final ActionHandler handler = action.handler;
        // ProState's counter, not FindState's, decides whether inspector_refresh is logged.
        if (ProState.counter.get() > 0) {
            Analytics.logEvent("inspector_refresh", ReportParams.create(owner.getApplicationContext()));
        }
        if (handler instanceof IntentProvider) {
            final Intent intent = ((IntentProvider) handler).createIntent(owner.context, action);
            // No source extra is added here; on a failed start the intent is started again with
            // FLAG_ACTIVITY_NEW_TASK, which replaces its existing flags.
            if (!IntentRouter.getInstance().tryStart(owner.context, intent, false)) {
                IntentRouter.getInstance().startIntent(owner.context, intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
        Logger.show(owner, owner.getString(R.string.db));
    }
}
