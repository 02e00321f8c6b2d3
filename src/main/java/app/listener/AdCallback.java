/*
 * Declares one callback, onEvent, taking no arguments and returning nothing.
 */
package app.listener;

public interface AdCallback {
    void onEvent();
}
