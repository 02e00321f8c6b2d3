/*
 * Tests UIStandardActivity's icon list and project menu, and AdSkipActivity's two settings
 * switches and saved-time text. The first test sets up a default home activity through the shadow
 * PackageManager before the screen is created. The others write preferences before setup, so the
 * activity reads them as it starts. The ad-skip switch test builds a second activity to show that
 * a tap is stored and not just drawn.
 */
package cn.trinea.android.developertools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.Switch;
import android.widget.TextView;

import cn.trinea.android.developertools.ad.AdSkipActivity;
import cn.trinea.android.developertools.model.IconGroup;
import cn.trinea.android.lib.model.EmptyItem;
import cn.trinea.android.lib.model.SectionItem;
import cn.trinea.android.lib.multitype.MultiTypeAdapter;
import cn.trinea.android.lib.preference.PreferenceUtils;
import cn.trinea.android.lib.tencent.x5.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UIStandardAndAdSkipTest {

    @Test
    public void defaultLaunchersGroupComesFirstWithItsThreeSections() {
        // Registers a fake home launcher as the only match for the MAIN/HOME intent, so the
        // activity finds this package as the default launcher.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.google.android.apps.nexuslauncher";
        home.activityInfo.name = "NexusLauncherActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);

        UIStandardActivity activity = Robolectric.setupActivity(UIStandardActivity.class);

        // The expected layout is: position 0 is the IconGroup of the default launcher, 1 to 3 are
        // the three section titles, 4 is an EmptyItem, and there are 10 items in all.
        MultiTypeAdapter<?> adapter = (MultiTypeAdapter<?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        assertEquals("com.google.android.apps.nexuslauncher", ((IconGroup) adapter.getItem(0)).getPackageName());
        assertEquals("Launcher Icons", ((SectionItem) adapter.getItem(1)).title);
        assertEquals("Notification Icons", ((SectionItem) adapter.getItem(2)).title);
        assertEquals("Action Bar and Tab Icons", ((SectionItem) adapter.getItem(3)).title);
        assertTrue(adapter.getItem(4) instanceof EmptyItem);
        assertEquals(10, adapter.getItemCount());
    }

    @Test
    public void menuOpensTheProjectPageAtItsSetting() {
        // The menu builds its link from the server_url preference by appending "/project". The
        // value must be stored before setup so the activity sees it.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "server_url", "http://localhost:9000");
        UIStandardActivity activity = Robolectric.setupActivity(UIStandardActivity.class);

        shadowOf(activity).clickMenuItem(R.id.open_project);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://localhost:9000/project", started.getStringExtra("url"));
    }

    @Test
    public void toggledSwitchIsStoredAndShownOnANewScreen() {
        AdSkipActivity activity = Robolectric.setupActivity(AdSkipActivity.class);
        Switch autoSkip = activity.findViewById(R.id.auto_skip);
        // With fresh preferences the switch starts off.
        assertFalse(autoSkip.isChecked());

        // The tap both toggles the switch and stores its state. The new screen below can only see
        // the stored state.
        autoSkip.performClick();

        AdSkipActivity again = Robolectric.setupActivity(AdSkipActivity.class);
        assertTrue(((Switch) again.findViewById(R.id.auto_skip)).isChecked());
        // auto_identify staying off shows that the two switches are stored under separate keys.
        assertFalse(((Switch) again.findViewById(R.id.auto_identify)).isChecked());
    }

    @Test
    public void skippedAdsShowTheTimeSaved() {
        // The count is written straight into the shared preferences before the screen exists. 1500
        // ads gives 75 minutes, which is shown split into hours and minutes as "1 h 15 min".
        PreferenceUtils.getPreferences(RuntimeEnvironment.getApplication()).edit().putLong("ad_skip_count", 1500).apply();

        AdSkipActivity activity = Robolectric.setupActivity(AdSkipActivity.class);

        assertEquals("1500 ads skipped, 1 h 15 min saved", ((TextView) activity.findViewById(R.id.ad_info_tv)).getText().toString());
    }
}
