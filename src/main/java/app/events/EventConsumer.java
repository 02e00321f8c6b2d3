/*
 * Adapts a raw Consumer so each accepted object is routed as an Event.
 */
package app.events;

import java.util.function.Consumer;

public final class EventConsumer implements Consumer {
  public static final EventConsumer INSTANCE = new EventConsumer();

  @Override
  public final void accept(final Object event) {
    EventRouter.route((Event) event);
  }
}
