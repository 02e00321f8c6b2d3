/*
 * Click listener for the find button: while the shared FindState counter is positive it only logs
 * a find analytics event, otherwise it starts FindActivity in a new task, tagged with its source.
 */
package app.inspector.ui.find.click;

import android.content.Intent;
import android.view.View;

import app.analytics.Analytics;
import app.find.FindActivity;
import app.stats.ReportParams;

/**
 * 查找按钮的监听器
 */
public class FindClickListener implements View.OnClickListener {

    public final ClickHost ownerthis;

    public FindClickListener(ClickHost owner) {
        this.ownerthis = owner;
    }

    @Override
    public void onClick(final View v) {
        // A counter of zero or below means the activity is opened instead of logging.
        if (FindState.counter.get() > 0) {
            Analytics.logEvent("find", ReportParams.create(ownerthis.getApplicationContext()));
            return;
        }
        final Intent intent = new Intent(ownerthis.context, FindActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("source", "control_bar_find");
        ownerthis.startActivity(intent);
    }
}
