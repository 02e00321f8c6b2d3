package cn.trinea.android.lib.view.uri;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class UriUtils {

    /**
     * A content URI of the app's file provider for a file or folder, which other apps may open.
     */
    public static Uri fromFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
