/*
 * Runnable that asks the main controller to handle the "pro" action with the flag true.
 */
package app.ui;

public class ProVersionTask implements Runnable {

    public final MainController controller;

    public ProVersionTask(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void run() {
        this.controller.handleAction("pro", true);
    }
}
