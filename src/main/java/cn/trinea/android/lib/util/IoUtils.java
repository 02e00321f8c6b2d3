/*
 * Closes streams quietly: a close failure is logged through LogUtils rather than thrown, so the
 * call can sit in finally blocks.
 */
package cn.trinea.android.lib.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /**
     * Closes quietly; null is allowed.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtils.error("Close failed", e);
            }
        }
    }
}
