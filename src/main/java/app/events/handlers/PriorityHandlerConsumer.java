/*
 * Raw Consumer forwarding each event to EventHandler.handleWithPriority.
 */
package app.events.handlers;

import app.events.Event;
import java.util.function.Consumer;

public final class PriorityHandlerConsumer implements Consumer {
  /**
   * Fixed at construction and passed unchanged with every event.
   */
  public final int priority;

  public PriorityHandlerConsumer(int priority) {
    this.priority = priority;
  }

  @Override
  public final void accept(final Object event) {
    EventHandler.handleWithPriority(this.priority, (Event) event);
  }
}
