package com.garrilio.lib.util;

/**
 * Turns the engine's debug messages on.
 */
public final class Debug
{
  public static boolean enabled;
}
