/*
 * Callback for item clicks and a readiness check, both returning booleans.
 */
package app.callback;

import app.tools.common.base.item.Item;

public interface ResultListener {
    boolean onItemClicked(String text, Item item, int index);

    boolean isReady();
}
