/*
 * Robolectric tests of the app's smaller screens: the developer options guide, the update notify
 * screen, the shortcut activity that answers a launcher's create-shortcut request, and a scroll
 * view with a height limit. Each test drives its screen through setup with Robolectric, runs the
 * main looper so that posted work happens, and then checks finishing state, result codes, dialogs,
 * local broadcasts or started activities. The tests share only the application context; developer
 * options state is written into Settings.Global inside each test that needs it.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.notify.UpdateNotifyActivity;
import app.shortcut.ShortcutActivity;

import cn.trinea.android.developertools.MainActivity;
import cn.trinea.android.developertools.R;
import cn.trinea.android.developertools.manager.ToolManager;
import cn.trinea.android.lib.view.ScrollViewWithMaxHeight;
import cn.trinea.android.lib.view.developer.DeveloperOptionsGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * The Robolectric application, used as the context for settings, broadcasts and intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void guideShowsIntroAndFinishesOnTheCheckAfterOptionsAreOn() {
        // Options start off, so the guide has to wait, and the first check one second later must
        // leave it open.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        DeveloperOptionsGuideActivity guide = Robolectric.setupActivity(DeveloperOptionsGuideActivity.class);

        assertEquals(guide.getString(R.string.dev_guide_intro), ((TextView) guide.findViewById(R.attr.guide_status)).getText().toString());
        assertEquals("Go", ((TextView) guide.findViewById(R.attr.guide_action)).getText().toString());
        // Advances the looper clock by one second, the delay with which EnabledChecker posts its
        // next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(guide.isFinishing());

        // Options are turned on between two checks, so only the next check, one more second later,
        // can see them and finish the guide.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(guide.isFinishing());
    }

    @Test
    public void updateNotifyResendsItsActionLocallyAndFinishes() {
        final List<String> received = new ArrayList<>();
        // Registered before the activity starts, so the broadcast it sends during setup is caught.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter("c.t.d.t.c.e"));

        Activity activity = Robolectric.buildActivity(UpdateNotifyActivity.class,
                new Intent(app, UpdateNotifyActivity.class).setAction("c.t.d.t.c.e")).setup().get();
        // LocalBroadcastManager delivers through the main looper, so the looper must run before
        // the count is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one delivery: the action is resent once, not once per lifecycle step.
        assertEquals(1, received.size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateNoticeShowsAndClosesTheScreen() {
        // With this action the screen shows the notice built by UpdateNotifier, whose title is
        // checked below.
        Activity activity = Robolectric.buildActivity(UpdateNotifyActivity.class,
                new Intent(app, UpdateNotifyActivity.class).setAction("op_update_noti")).setup().get();

        ShadowAlertDialog notice = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(R.string.update_notice_title), notice.getTitle().toString());
        // Dismissing fires UpdateNotifier's dismiss listener, which finishes the activity; idle
        // lets the dialog's posted dismiss message run first.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortcutForAToolRunsItAsItsTileDoes() {
        // The component is the alias name for the layout_bounds tool, built the way
        // ShortcutRegistry builds its class names, which ShortcutActivity maps back to that tool.
        ActivityController<ShortcutActivity> controller = Robolectric.buildActivity(ShortcutActivity.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(new ComponentName(app, "cn.trinea.android.developertools.shortcut.layout_bounds")))
                .setup();

        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        Intent result = shadowOf(controller.get()).getResultIntent();
        // The shortcut name is the tool's title.
        assertEquals("Show layout bounds", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent shortcut = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // Clears any tool an earlier test left current, so the check below sees only the one
        // chosen by the shortcut.
        ToolManager.clearCurrentTool();
        // Launching MainActivity with the shortcut's intent, as a launcher would, must select the
        // tool, open the developer options screen and finish.
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class, shortcut).setup().get();
        assertEquals("layout_bounds", ToolManager.getCurrentTool().getKey());
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void shortcutForAnUnknownComponentIsCanceled() {
        // A component that matches no tool alias must give a cancelled result.
        ShortcutActivity activity = Robolectric.buildActivity(ShortcutActivity.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(new ComponentName(app, "com.example.Unknown"))).setup().get();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void scrollViewWithoutALimitKeepsItsContentsHeightWhenTheParentSetsNoBound() {
        ScrollViewWithMaxHeight scrollView = new ScrollViewWithMaxHeight(app);
        View content = new View(app);
        content.setMinimumHeight(100);
        scrollView.addView(content);
        // WRAP_CONTENT height with no maximum set, so nothing should limit the view.
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Width is exactly 200 px and height unspecified; with no limit set, the view must take
        // its content's 100 px minimum height, neither clamping nor stretching it.
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        assertEquals(100, scrollView.getMeasuredHeight());
    }
}
