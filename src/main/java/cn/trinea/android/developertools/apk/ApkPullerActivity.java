/*
 * Saves a copy of a chosen app's APK into this app's own storage folder. The ApkLoader built in
 * createLoader is handed messageHandler, and each step comes back as a message. A pick (what 1)
 * stores the AppInfo and asks for write-storage permission; the permission result starts pullApk;
 * the background copy then posts what 2 with the saved path, or what 3 on failure. showSavingState
 * and showIdleState bracket the copy, locking and dimming the list until the result arrives.
 */
package cn.trinea.android.developertools.apk;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.trinea.android.developertools.R;
import cn.trinea.android.developertools.app.BaseAppActivity;
import cn.trinea.android.developertools.app.loader.AppLoader;
import cn.trinea.android.developertools.util.BackgroundExecutor;
import cn.trinea.android.lib.entity.AppInfo;
import cn.trinea.android.lib.storage.StorageUtils;
import cn.trinea.android.lib.util.ActivityUtils;
import cn.trinea.android.lib.util.FileUtils;
import cn.trinea.android.lib.util.PermissionUtils;
import cn.trinea.android.lib.util.ToastUtils;
import cn.trinea.android.lib.view.SnackbarUtils;
import cn.trinea.android.lib.view.uri.UriUtils;

import java.io.File;

public class ApkPullerActivity extends BaseAppActivity {
    /**
     * Kept so that starting a new save can dismiss the previous result's snackbar.
     */
    private Snackbar       snackbar;
    private AppLoader           listLoader;
    /**
     * Set only by what 1 and read later by pullApk, so it always holds the most recent pick.
     */
    private AppInfo      apkInfo;
    private Handler        messageHandler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_list_with_snack;
    }

    @Override
    protected void initHandler() {
        super.initHandler();
        // messageHandler must exist before createLoader runs, because the loader receives it at
        // construction. A Handler built without a looper argument delivers to the looper of the
        // thread that created it, which is how results from the background copy reach the view
        // code.
        messageHandler = new MessageHandler();
    }

    @Override
    protected void onSetup() {
        super.onSetup();
    }

    @Override
    public AppLoader createLoader(Context context, boolean showSystemApp) {
        listLoader = new ApkLoader(context, showSystemApp, messageHandler);
        return listLoader;
    }

    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // an app was chosen for saving
                case 1:
                    apkInfo = (AppInfo) msg.obj;
                    requestStoragePermission();
                    break;
                // apk saved, obj is the target path
                case 2:
                    showSavedSnackbar((String) msg.obj);
                    break;
                // saving failed
                case 3:
                    showSaveFailure();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 202 matches the request code used in requestStoragePermission; other request codes are
        // left to the superclass.
        if (requestCode == 202) {
            // The copy runs only if the first result is granted and a fresh permission check
            // confirms it. An empty result array falls through to the denial toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                pullApk();
            } else {
                ToastUtils.show(context, R.string.content_disabled_request_permission);
            }
        }
    }

    private void requestStoragePermission() {
        PermissionUtils.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                202);
    }

    private void pullApk() {
        // The list is locked first, so every path below must end in showIdleState, either directly
        // here or through messages 2 and 3.
        showSavingState();
        if (apkInfo != null) {
            final String apkPath = apkInfo.apkPath;
            if (!TextUtils.isEmpty(apkPath)) {
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The file is named after the app's name field, so two apps with the same
                        // name write to the same target path.
                        File target = new File(StorageUtils.getAppDir(context) + File.separator + "apk" + File.separator
                                + apkInfo.name + ".apk");
                        // Folders are created only when the file is missing, since an existing
                        // file implies its folder already exists.
                        if (!target.exists()) {
                            target.getParentFile().mkdirs();
                        }
                        try {
                            // Any exception from the copy is logged and reported as what 3,
                            // returning before the success message can be sent.
                            FileUtils.copyFile(apkPath, target.getPath());
                        } catch (Exception e) {
                            messageHandler.sendMessage(
                                    messageHandler.obtainMessage(3));
                            Log.e("ApkPullerActivity", "", e);
                            return;
                        }
                        messageHandler.sendMessage(messageHandler.obtainMessage(
                                2, target.getPath()));
                    }
                });
                // Returning here leaves the list locked until the background result arrives.
                // Falling through happens only for a null pick or an empty apk path, which fail at
                // once.
                return;
            }
        }
        showIdleState();
        showSaveFailure();
    }

    private void showSavedSnackbar(final String apkPath) {
        showIdleState();
        // The message shows the file name and its folder with the external storage root stripped
        // off. The snackbar stays for 5000 ms and offers an Open action.
        snackbar = SnackbarUtils.show(findViewById(R.id.snackbar_layout),
                getString(R.string.save_to_path_success, FileUtils.getFileName(apkPath), FileUtils.getFolderName(apkPath)
                        .replace(StorageUtils.getExternalRoot(context), "")),
                5000, R.string.open, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Open launches a chooser over ACTION_GET_CONTENT aimed at the saved
                        // file's parent folder, with the folder URI built by UriUtils.
                        Intent openIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        openIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        openIntent.setDataAndType(UriUtils.fromFile(context, new File(apkPath).getParentFile()),
                                "file/*");
                        ActivityUtils.startActivity(context,
                                Intent.createChooser(openIntent, context.getString(R.string.open_file)),
                                true);
                    }
                });
    }

    private void showSaveFailure() {
        showIdleState();
        ToastUtils.show(context, R.string.save_failed);
    }

    private void showSavingState() {
        if (listLoader != null) {
            // Item clicks are disabled so that no second pick can start another copy while one is
            // running.
            listLoader.setItemClickable(false);
        }
        if (snackbar != null) {
            snackbar.dismiss();
        }
        progressText.setText(R.string.saving);
        progressLayout.setVisibility(View.VISIBLE);
        // Alpha 0.1 nearly hides the list behind the progress layout; showIdleState restores it to
        // 1.
        appList.setAlpha(0.1f);
        appList.setEnabled(false);
    }

    private void showIdleState() {
        if (listLoader != null) {
            listLoader.setItemClickable(true);
        }
        progressLayout.setVisibility(View.GONE);
        appList.setAlpha(1);
        appList.setEnabled(true);
    }
}
