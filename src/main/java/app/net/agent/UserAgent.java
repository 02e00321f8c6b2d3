/*
 * Supplies one fixed user-agent string, returned unchanged on every call.
 */
package app.net.agent;

public final class UserAgent {

    public static String getUserAgent() {
        return "okhttp/3.3.0";
    }

}
