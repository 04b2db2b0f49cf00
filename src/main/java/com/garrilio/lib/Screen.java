package com.garrilio.lib;

/**
 * The engine's screen: the batch every frame draws into.
 */
public final class Screen
{
  public static final com.badlogic.gdx.graphics.g2d.c batch = new com.badlogic.gdx.graphics.g2d.c();

  /** Sends what the batch holds to the screen now. */
  public static void flush()
  {
    batch.flush();
  }
}
