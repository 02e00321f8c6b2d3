package cn.trinea.android.developertools.apk;

import android.content.Context;
import android.os.Handler;

import cn.trinea.android.developertools.app.loader.AppLoader;

/**
 * The installed apps; a tap sends message 1 with the app to the puller's handler.
 */
public class ApkLoader extends AppLoader {

    public ApkLoader(Context context, boolean showSystemApp, Handler handler) {
        super(context, showSystemApp, handler);
    }
}
