/*
 * Keeps at most one handler per event type and source in a map of maps, where a type's inner map
 * is made on its first register. Registering again replaces the handler, and every access is
 * synchronized on the class.
 */
package com.garrilio.lib.engine;

import java.util.HashMap;
import java.util.Map;

/**
 * The handlers of each event type, by source.
 */
public final class EventManager
{
  private static final Map<Integer, Map<Events.Source, Events.Handler>> handlers = new HashMap<Integer, Map<Events.Source, Events.Handler>>();

  public static synchronized void register(int type, Events.Source source, Events.Handler handler)
  {
    Map<Events.Source, Events.Handler> ofType = handlers.get(type);
    if (ofType == null)
    {
      ofType = new HashMap<Events.Source, Events.Handler>();
      handlers.put(type, ofType);
    }
    ofType.put(source, handler);
  }

  public static synchronized void unregister(int type, Events.Source source)
  {
    Map<Events.Source, Events.Handler> ofType = handlers.get(type);
    if (ofType != null) {
      ofType.remove(source);
    }
  }

  /**
   * Null when the type, or the source within that type, has no handler.
   */
  public static synchronized Events.Handler getHandler(int type, Events.Source source)
  {
    Map<Events.Source, Events.Handler> ofType = handlers.get(type);
    return ofType == null ? null : ofType.get(source);
  }
}
