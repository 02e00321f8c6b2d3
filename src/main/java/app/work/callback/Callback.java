/*
 * Listener with one method for text messages and one for completion.
 */
package app.work.callback;

public interface Callback {

    void onMessage(String message);

    void onComplete();
}
