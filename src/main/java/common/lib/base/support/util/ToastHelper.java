package common.lib.base.support.util;

import android.content.Context;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastHelper {

    /**
     * Toast's field that callers may reach into; this helper needs none, so it stays null.
     */
    public static Field toastField;

    /**
     * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    public static void showText(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
