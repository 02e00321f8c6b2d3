/*
 * Click listener that looks up the text_copy action, launches the intent its handler builds, then
 * shows a message through Logger. A missing action or handler shows a toast and stops there; an
 * inspector_refresh event is logged whenever FindState's counter is positive.
 */
package app.inspector.ui.find.click;

import app.analytics.Analytics;
import app.inspector.ui.action.ActionUtil;
import app.inspector.ui.model.ActionItem;
import app.inspector.ui.model.ActionHandler;
import app.inspector.ui.model.IntentProvider;
import app.stats.ReportParams;
import app.util.IntentRouter;
import app.util.Logger;
import app.util.ToastHelper;

import android.content.Intent;
import android.view.View;

import cn.trinea.android.developertools.R;

/**
 * 文本复制按钮的点击监听器
 */
public class TextCopyClickListener implements View.OnClickListener {

    public final ClickHost host;

    public TextCopyClickListener(ClickHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        final ActionItem action = ActionUtil.findAction(host.context, "text_copy");
        if (action == null || action.handler == null) {
            ToastHelper.show(host.context, R.string.iv);
            return;
        }
        final ActionHandler handler = action.handler;
        if (FindState.counter.get() > 0) {
            Analytics.logEvent("inspector_refresh", ReportParams.create(host.getApplicationContext()));
        }
        // Handlers that cannot build an intent are skipped, but the message below is still shown.
        if (handler instanceof IntentProvider) {
            final Intent intent = ((IntentProvider) handler).createIntent(host.context, action);
            intent.putExtra("source", "control_bar");
            // If the first start attempt fails, the same intent is started again with
            // FLAG_ACTIVITY_NEW_TASK, which replaces any flags it already had.
            if (!IntentRouter.getInstance().tryStart(host.context, intent, false)) {
                IntentRouter.getInstance().startIntent(host.context, intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
        Logger.show(host, host.getString(R.string.db));
    }
}
