/*
 * Implements each state callback with an empty body, so begin, end and cancel events are ignored.
 */
package app.core;

public class NoOpStateListener implements Operation.StateListener {

    @Override
    public void onBegin(Operation operation) {
    }

    @Override
    public void onEnd(Operation operation) {
    }

    @Override
    public void onCancel(Operation operation) {
    }
}
