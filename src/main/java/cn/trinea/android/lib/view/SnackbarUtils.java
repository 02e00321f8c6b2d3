package cn.trinea.android.lib.view;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtils {

    /**
     * Shows a snackbar with one action; the duration is in milliseconds or one of Snackbar's
     * LENGTH_ values.
     */
    public static Snackbar show(View view, CharSequence text, int duration, int actionTextId, View.OnClickListener action) {
        Snackbar snackbar = Snackbar.make(view, text, duration).setAction(actionTextId, action);
        snackbar.show();
        return snackbar;
    }
}
