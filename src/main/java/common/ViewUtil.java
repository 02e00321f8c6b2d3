package common;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public class ViewUtil {

    /**
     * Makes a step icon answer a long press with haptic feedback.
     */
    public static void prepareView(View view) {
        view.setLongClickable(true);
        view.setHapticFeedbackEnabled(true);
    }

    /**
     * Keeps the view's content clear of the system bars.
     */
    public static void applyInsets(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    v.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                            insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                    return insets;
                }
            });
            view.requestApplyInsets();
        }
    }
}
