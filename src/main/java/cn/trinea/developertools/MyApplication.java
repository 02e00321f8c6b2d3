/*
 * Sets up the app process at startup and runs a periodic background update check. In the main
 * process, onCreate installs crash, event and config callbacks, then initializes the tool
 * libraries. It records version and first-open data, registers and starts the modules, and finally
 * schedules OPUpdateWorker. On Android P and later, a secondary process only installs the
 * callbacks and gives WebView its own data directory suffix. The worker reads the last-access time
 * from preferences, calls the update service at most once an hour, stores the returned count, and
 * sends a broadcast.
 */
package cn.trinea.developertools;

import base.upload.exception.TrineaUploadException;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.bugly.crashreport.CrashReport;

import lib.common.app.core.base.BaseApplication;
import lib.common.app.core.config.EventTracker;
import lib.common.app.core.net.client.ApiClient;
import lib.common.app.core.net.model.ApiResult;
import lib.common.app.core.net.update.api.UpdateService;
import lib.common.app.core.net.update.model.UpdateInfo;
import lib.common.app.core.prefs.PrefsUtils;
import lib.common.app.core.prefs.ProcessPrefs;
import lib.common.app.core.report.ErrorReporter;
import lib.common.app.core.setup.BaseConfig;
import lib.common.app.core.util.AppContextHolder;
import lib.common.app.core.util.AppUtils;
import lib.common.app.core.util.DisplayUtils;
import lib.common.app.core.util.LanguageUtils;
import lib.common.app.core.util.LogUtils;
import lib.common.app.core.util.SdkUtils;
import lib.common.app.core.util.TimeUtils;
import lib.common.tools.ToolsSettings;
import lib.common.tools.analytics.AnalyticsUtils;
import lib.common.tools.init.ToolsInitializer;
import lib.common.tools.module.CoreModule;
import lib.common.tools.module.ModuleManager;
import lib.common.tools.module.ToolModule;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

import shared.helper.AppHelper;

public abstract class MyApplication extends BaseApplication implements Configuration.Provider {
  public static FirebaseAnalytics firebaseAnalytics;

  /**
   * Lazily creates the shared analytics instance using a double check under the class lock. If
   * getInstance throws, the error is reported and null is returned, and the field stays null so a
   * later call tries again.
   */
  public static FirebaseAnalytics getFirebaseAnalytics(Context context) {
    if (firebaseAnalytics == null) {
      synchronized (MyApplication.class) {
        if (firebaseAnalytics == null) {
          try {
            firebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.getContext(context));
          } catch (Exception e) {
            ErrorReporter.report(e);
          }
        }
      }
    }
    return firebaseAnalytics;
  }


  /**
   * Supplies WorkManager's configuration; only the minimum log level is changed.
   */
  @Override
  public Configuration getWorkManagerConfiguration() {
    final Configuration.Builder builder = new Configuration.Builder();
    //set minimum logging level
    builder.setMinimumLoggingLevel(Log.INFO);
    return builder.build();
  }

  public static class OPUpdateWorker extends Worker {
    public OPUpdateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
      super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
      LogUtils.log(getApplicationContext(), "devtest", "doWork begin");
      final Context context = getApplicationContext();
      // The value from process prefs wins, and the shared prefs value is only its default. If
      // neither holds a value, 0 is used, so the elapsed-time check below passes and the update
      // request is made.
      final long lastAccessedTime = ProcessPrefs.getLong(context, "op_accessed_time",
              PrefsUtils.getLong(context, "op_accessed_time", 0L));
      // Example: last access 30 minutes ago gives a diff of 1,800,000 ms, which is at most
      // 3,600,000, so the worker reports success without a request or a broadcast.
      if (TimeUtils.currentTimeMillis() - lastAccessedTime <= 60 * 60 * 1000L) { // ignore update in one hour
        LogUtils.log(getApplicationContext(), "devtest", "doWork ignore1, lastAccessedTime is " + lastAccessedTime + ", diff is: " + (TimeUtils.currentTimeMillis() - lastAccessedTime) / 1000L / 60L + "min");
        return Result.success();
      }
      boolean success;
      Call<ApiResult<UpdateInfo>> call = ApiClient.getInstance(context).create(UpdateService.class).getUpdate(lastAccessedTime, LanguageUtils.getLanguageTag(context));
      try {
        Response<ApiResult<UpdateInfo>> response = call.execute();
        ApiResult<UpdateInfo> result = null;
        UpdateInfo data;
        // The assignments inside the condition run in short-circuit order, so result is non-null
        // here only when a body was parsed. This branch returns failure before the broadcast,
        // unlike the IOException path.
        if (response == null || (result = response.body()) == null || result.getCode() != 0
                || (data = result.getData()) == null) {
          if (result != null) {
            LogUtils.log(g(context), "devtest", "doWork getUpdate failure, code is " + result.getCode() + ", msg is" + result.getMessage());
          }
          return Result.failure();
        }
        // The count and the check time are written only when the code is 0 and data is present.
        ProcessPrefs.putInt(context, "c", data.getCount());
        LogUtils.log(getApplicationContext(), "devtest", "doWork found count is " + data.getCount());
        ProcessPrefs.putLong(context, "op_checked_time", TimeUtils.currentTimeMillis());
        success = true;
      } catch (IOException e) {
        LogUtils.logException(e);
        ErrorReporter.report(e);
        LogUtils.log(getApplicationContext(), "devtest", "doWork getUpdate exception, " + e.toString());
        success = false;
      }

      // Reached after a stored result or after an IOException, so listeners also hear about
      // network failures.
      LogUtils.log(getApplicationContext(), "devtest", "doWork sendBroadcast");
      AppHelper.sendBroadcast(context, "c.t.d.o.p.u");
      return success ? Result.success() : Result.failure();
    }

    /**
     * The argument is ignored; the worker's application context is always returned.
     */
    private Context g(Context context) {
      return getApplicationContext();
    }
  }

  public boolean isFeatureEnabled() {
    return false;
  }


  /**
   * Returns whether work is now scheduled. When the feature is off, any existing "opu" work is
   * cancelled.
   */
  public static boolean scheduleOpUpdate(Context context) {
    if (!AppHelper.isOpUpdateEnabled(context)) {
      WorkManager.getInstance(context).cancelUniqueWork("opu");
      return false;
    }

    // The 60-minute period matches the worker's one-hour skip window.
    final PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(MyApplication.OPUpdateWorker.class, 60L, TimeUnit.MINUTES)
            .addTag("opu")
            .build();
    // REPLACE means each call swaps out any pending "opu" request, so calling this on every launch
    // restarts the period.
    WorkManager.getInstance(context).enqueueUniquePeriodicWork("opu", ExistingPeriodicWorkPolicy.REPLACE, workRequest);
    return true;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    //日志
    CrashReport.initCrashReport(getApplicationContext());
    // The callbacks are installed before the early return below, so every process gets them.
    EventTracker.setCallback(new cn.trinea.developertools.EventCallback(this));
    ErrorReporter.setCallback(new cn.trinea.developertools.ErrorCallback(this));
    BaseConfig.setProvider(new cn.trinea.developertools.ConfigProvider(this));

    try {
      CrashReport.putUserData(this.getApplicationContext(), "lang", LanguageUtils.getLanguageName(this));
    } catch (Exception e) {
      CrashReport.postCatchedException(new TrineaUploadException("putCrashReportUserData", e));
    }

    AppContextHolder.getInstance().addListener(new AppStateListener(this));
    // 非主进程设置 WebView 数据目录后缀
    String processName = AppUtils.getProcessName(this);
    // Example: "cn.trinea.developertools:remote" cuts at the colon, giving the suffix "remote".
    // With no colon, the name is cut at its last dot. If neither is present, end is -1 and no
    // suffix is set. Secondary processes below P skip this branch and run the full setup.
    if (processName != null && !getPackageName().equals(processName) && SdkUtils.isAtLeast(Build.VERSION_CODES.P)) {
      int end = processName.lastIndexOf(":");
      int dotPos = processName.lastIndexOf(".");
      if (end <= dotPos) {
        end = dotPos;
      }

      if (end >= 0 && end <= processName.length() - 1) {
        WebView.setDataDirectorySuffix(processName.substring(end + 1));
      }
      return;
    }

    ToolsInitializer.init(this);

    // Overwritten on every main-process start.
    PrefsUtils.putInt(this, "current_version_code", AppUtils.getVersionCode(this));
    // 获取app第一次打开的时间
    if (-1L == PrefsUtils.getLong(this, "first_open_time", -1L).longValue()) {
      PrefsUtils.putLong(this, "first_open_time", TimeUtils.currentTimeMillis());
    }

    if (!PrefsUtils.getBoolean(this, "uploaded_dpi", false)) {
      // The flag is set before logging, so the event is attempted at most once, even when the dpi
      // name is empty or analytics is null.
      PrefsUtils.putBoolean(this, "uploaded_dpi", true);
      String dpi = DisplayUtils.getDpiName(this);
      if (!TextUtils.isEmpty(dpi)) {
        AnalyticsUtils.logEvent(getFirebaseAnalytics(this), "dpi_" + dpi);
      }
    }

    // Modules are registered before the listener, initialization, start and refresh run, in that
    // order.
    ModuleManager.register(this, CoreModule.getInstance());
    ModuleManager.register(this, ToolModule.getInstance());
    ModuleManager.setListener(this, new ModuleListener(MyApplication.this));
    ModuleManager.initialize(this);
    ModuleManager.start();
    ModuleManager.refresh();
    ToolsSettings.apply(this);

    scheduleOpUpdate(this);
  }

}
