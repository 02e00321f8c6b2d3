/*
 * Application subclass whose isEnabled always returns false and whose getAppKey returns a fixed
 * key string.
 */
package cn.trinea.android.developertools;

public class OrdApplication extends BaseApplication {

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String getAppKey() {
        return "YOUR_BUGLY_APP_ID";
    }

}
