/*
 * The start command (see README): Robolectric stands in for the Android host. It starts the Activity
 * or Service named by the property "start" (the launcher activity when none is given), prints the
 * texts on its screen and writes that screen to target/<class name>.png. Not part of the test run.
 */
package cn.trinea.android.developertools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Native graphics mode makes draw produce real pixels; the qualifiers give a 360 by 800 dp screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class StartScreen {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // An empty property counts as not given.
        String name = System.getProperty("start", "");
        if (TextUtils.isEmpty(name)) {
            // Takes the component of the package's launch intent, so the manifest needs a launcher
            // activity for this default.
            name = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName();
        }
        Class<?> cls = Class.forName(name);
        View screen;
        // Activities go through create, start and resume and become visible; their decor view is
        // the whole screen.
        if (Activity.class.isAssignableFrom(cls)) {
            screen = Robolectric.buildActivity(cls.asSubclass(Activity.class)).setup().get().getWindow().getDecorView();
        } else {
            // A service has no view of its own, so the screen is a window it added while starting,
            // if any; startId 1 marks a first start.
            Robolectric.buildService(cls.asSubclass(Service.class)).create().startCommand(0, 1);
            List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
            if (windows.isEmpty()) {
                System.out.println(name + " started and shows no window");
                return;
            }
            // The newest window is taken to be the one the service shows.
            screen = windows.get(windows.size() - 1);
        }
        // Runs work posted during startup, so texts and layout are final before they are printed
        // and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        printTexts(screen);

        // A view that was never laid out reports a size of 0; it is then measured within at most
        // 320 by 470 px and laid out at that size.
        int width = screen.getWidth() > 0 ? screen.getWidth() : 320;
        int height = screen.getHeight() > 0 ? screen.getHeight() : 470;
        if (screen.getWidth() == 0 || screen.getHeight() == 0) {
            screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            screen.layout(0, 0, screen.getMeasuredWidth(), screen.getMeasuredHeight());
            // Kept at least 1, since createBitmap rejects a zero width or height.
            width = Math.max(1, screen.getMeasuredWidth());
            height = Math.max(1, screen.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relative to the working directory; the target folder must already exist, or opening the
        // stream fails.
        String png = "target/" + cls.getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png);
    }

    /**
     * Prints the text of every visible, non-empty TextView, depth first in child order; a view
     * that is not visible hides its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
