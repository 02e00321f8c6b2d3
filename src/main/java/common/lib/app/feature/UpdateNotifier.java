/*
 * Reports an update_notice event with the caller's source, then builds and shows the notice
 * dialog.
 */
package common.lib.app.feature;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.trinea.android.developertools.BaseApplication;
import cn.trinea.android.developertools.R;
import cn.trinea.android.developertools.helper.ProjectLauncher;
import cn.trinea.android.developertools.util.ToolStatusUtil;

/**
 * Tells the user that a new version is out; Update opens the project page, where it is, and
 * either answer closes the screen that showed the notice.
 */
public class UpdateNotifier {

    public static void showUpdateNotice(final Activity activity, String source) {
        // The event is sent before the dialog shows, so it counts each showing, not each answer.
        ToolStatusUtil.reportEvent(BaseApplication.getInstance(activity), "update_notice", source);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.update_notice_title)
                .setMessage(R.string.update_notice_message)
                .setPositiveButton(R.string.update_notice_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs before the dialog dismisses itself, so the project opens while the
                        // activity is still alive.
                        ProjectLauncher.openProject(activity);
                    }
                })
                .setNegativeButton(R.string.update_notice_later, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Also runs when the dialog is cancelled with Back, so the screen closes
                        // however the notice ends.
                        activity.finish();
                    }
                })
                .show();
    }
}
