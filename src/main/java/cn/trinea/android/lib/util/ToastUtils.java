/*
 * Shows short toasts. The resource id form loads the text with its styling kept, then shows it
 * like plain text.
 */
package cn.trinea.android.lib.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, int resId) {
        show(context, context.getText(resId));
    }

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
