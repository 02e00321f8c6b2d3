/*
 * Checks that Robolectric starts the app's MyApplication from the manifest, and that
 * BaseApplication.getInstance, given the base context rather than the application itself, returns
 * that same object.
 */
package cn.trinea.android.developertools;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startsMyApplicationAndGetInstanceGivesIt() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof MyApplication);
        assertSame(application, BaseApplication.getInstance(application.getBaseContext()));
    }
}
