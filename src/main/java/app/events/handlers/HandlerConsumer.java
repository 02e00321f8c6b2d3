/*
 * Raw Consumer passing each accepted object to EventHandler.handle.
 */
package app.events.handlers;

import app.events.Event;
import java.util.function.Consumer;

public final class HandlerConsumer implements Consumer {
  public static final HandlerConsumer INSTANCE = new HandlerConsumer();

  @Override
  public final void accept(final Object event) {
    // Non-Event arguments throw ClassCastException at this cast.
    EventHandler.handle((Event) event);
  }
}
