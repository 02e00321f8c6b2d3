/*
 * Reports whether the calling thread is the Android main thread by comparing its Looper with the
 * main Looper.
 */
package app.threading;

import android.os.Looper;

public final class MainThread {

    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
