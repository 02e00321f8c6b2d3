package cn.trinea.android.developertools;

/**
 * Features that depend on the build; this build has them all.
 */
public class FeatureGate {

    public static boolean isAvailable() {
        return true;
    }
}
