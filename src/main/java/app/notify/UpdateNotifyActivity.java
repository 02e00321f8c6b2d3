/*
 * Activity that acts on the action of the intent that launched it. One action shows an update
 * notice. Two others are re-sent as local broadcasts, after which the activity closes.
 */
package app.notify;

import common.lib.app.feature.UpdateNotifier;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.trinea.android.developertools.R;
import cn.trinea.android.lib.view.BaseActivity;

/**
 * activity of update notification to receive intent to execute update action
 */
public class UpdateNotifyActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_);
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                // On the update action the activity stays open; only the two broadcast actions
                // call finish.
                if (action.equals("op_update_noti")) {
                    UpdateNotifier.showUpdateNotice(this, "op_source_noti_update");
                } else if ("c.t.d.t.c.e".equals(action)
                        || "c.t.d.l.v.e".equals(action)) {
                    // The new intent carries only the action, so extras of the launch intent are
                    // not forwarded.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
                    finish();
                }
            }
        }
    }

}
