package com.garrilio.lib.util;

/**
 * The engine's clock: the time, in milliseconds, at the start of the current frame.
 */
public final class Clock
{
  public static long time = System.currentTimeMillis();
}
