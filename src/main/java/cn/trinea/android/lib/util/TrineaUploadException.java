/*
 * Checked exception that wraps another throwable so it can be posted to the crash reporter.
 */
package cn.trinea.android.lib.util;

/**
 * inherit exception for upload to bugly
 */
public class TrineaUploadException extends Exception {

    public TrineaUploadException(String message, Throwable cause) {
        super(message, cause);
    }

    public TrineaUploadException(Throwable cause) {
        super(cause);
    }

}
