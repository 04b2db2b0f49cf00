package com.garrilio.lib.engine;

/**
 * Event sources and the handlers EventManager keeps for them.
 */
public final class Events
{
  public interface Source
  {
    /** Sets the handler of the event type; null removes it. */
    void setHandler(int type, Handler handler);
  }

  public interface Handler
  {
    /** Whether the handler has no more work. */
    boolean isFinished();
  }
}
